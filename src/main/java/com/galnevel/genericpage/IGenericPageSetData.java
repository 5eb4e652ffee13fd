/*
 * Lets a view receive its field description through a single setData call.
 */
package com.galnevel.genericpage;

public interface IGenericPageSetData {
	void setData(GenericPageField genericPageField);
}
