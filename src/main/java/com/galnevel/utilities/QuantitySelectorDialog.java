/*
 * Shows a dialog where the user types a quantity, starting from the current quantity, and hands
 * the number back through IUpdateQuantity.updateQuantity together with the stored position and
 * view. setIUpdateQuantityListener must be called before the dialog is shown, because
 * onCreateDialog reads currentQty and both submit paths read the listener and position. The OK
 * button and the keyboard's Done action both submit the number. The keyboard opens when the field
 * gains focus and is hidden after OK or Cancel.
 */
package com.galnevel.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevel.client.R;

public class QuantitySelectorDialog extends DialogFragment {

    private IUpdateQuantity iUpdateQuantity;
    EditText quantityEdit;
    /**
     * Both start at -1, so if the setter is never called the field opens showing "-1".
     */
    int position = -1, currentQty = -1;
    View v;

    public QuantitySelectorDialog() {

    }
    /**
     * The view is only stored here and passed back unchanged as the third argument of
     * updateQuantity, so the caller can tell which row or widget the quantity belongs to.
     */
    public QuantitySelectorDialog(View view) {
        v = view;
    }

    /**
     * Call this before the dialog is shown: onCreateDialog builds the initial text from
     * currentQty, and the click and editor handlers use the listener and position when they run.
     */
    public void setIUpdateQuantityListener(IUpdateQuantity iUpdateQuantity, int position, int currentQty){
        this.iUpdateQuantity = iUpdateQuantity;
        this.position = position;
        this.currentQty = currentQty;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (after a rotation) through the empty constructor, the dialog has
        // no listener or view to pass the quantity to, so it closes.
        if (savedInstanceState != null && iUpdateQuantity == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// Inflate and set the layout for the dialog
// Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.number_picker_layout, null);
        builder.setView(view);

        quantityEdit = (EditText) view.findViewById(R.id.quantityEdit);
        // Concatenating with an empty string turns the int into text, so a current quantity of 3
        // shows as "3".
        quantityEdit.setText(""+currentQty);
        // The whole text is selected, so the first key the user types replaces the old number
        // instead of being added to it. For "12" the selection runs from 0 to 2.
        quantityEdit.setSelection(0, quantityEdit.getText().toString().length());

        quantityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Posting to the field's queue runs the keyboard request after the current message
                // finishes, so the dialog window has been set up by the time the soft input is
                // asked for.
                quantityEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) quantityEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(quantityEdit, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // The focus listener is set first so that this focus change reaches it and can bring up
        // the keyboard.
        quantityEdit.requestFocus();

        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Blank or whitespace-only text submits 0. Surrounding spaces are trimmed, so " 7
                // " submits 7.
                int qty = 0;
                String q = quantityEdit.getText().toString().trim();
                if (!q.equals("")) {
                    qty = Integer.parseInt(q);
                }
                // An AlertDialog button closes the dialog by itself, so this handler only reports
                // the value and then hides the keyboard.
                iUpdateQuantity.updateQuantity(qty, position, v);
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(quantityEdit.getWindowToken(), 0);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is reported on cancel. The dialog is closed and the keyboard hidden.
                dialog.dismiss();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(quantityEdit.getWindowToken(), 0);
            }
        });
        
        quantityEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done on the keyboard submits the same way OK does. It is not a button click, so
                // the dialog is dismissed explicitly below.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int qty = 0;
                    String q = quantityEdit.getText().toString().trim();
                    if (!q.equals("")) {
                        qty = Integer.parseInt(q);
                    }
                    iUpdateQuantity.updateQuantity(qty, position, v);
                    
                  
                     QuantitySelectorDialog.this.dismiss();

                    handled = true;
                }
                // Returning false for any other action lets the editor's default handling run.
                return handled;
            }
        });
        
        return builder.create();
    }

}
