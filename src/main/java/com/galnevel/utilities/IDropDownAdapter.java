/*
 * Returns the View for a position, given a reusable view, the parent and a data list.
 */
package com.galnevel.utilities;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public interface IDropDownAdapter {
    public View getView(int position, View convertView, ViewGroup parent, ArrayList<Object> mObjData);
}
