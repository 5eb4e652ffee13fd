/*
 * Receives the labels checked in the filter dialog when Done is pressed.
 */
package com.galnevel.custom;

import java.util.ArrayList;

public interface IFilterDialogFragment 
{
	void onFilterItemsSelected(ArrayList<String> arrayList);
}
