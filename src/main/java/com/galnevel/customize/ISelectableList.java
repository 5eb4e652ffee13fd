/*
 * Lets a menu view be told which item to show as selected.
 */
package com.galnevel.customize;

public interface ISelectableList {

	public void setItemPosition(int pos);
}
