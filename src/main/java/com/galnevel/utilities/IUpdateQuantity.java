package com.galnevel.utilities;

import android.view.View;

/**
 * Receives the quantity typed in a QuantitySelectorDialog, together with the list position and
 * the view the dialog was opened for.
 */
public interface IUpdateQuantity {

    void updateQuantity(int quantity, int position, View view);
}
