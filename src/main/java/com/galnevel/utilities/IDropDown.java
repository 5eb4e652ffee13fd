/*
 * Two void callbacks: one gets a position with row view and parent; one gets a view.
 */
package com.galnevel.utilities;

import android.view.View;
import android.view.ViewGroup;

public interface IDropDown {

    public void getView(int position, View convertView, ViewGroup parent);

    public void setUpView(View viewGroup);
}
