/*
 * Turns an EditText into a text or number input for a generic form field. setData binds the field,
 * shows its hint and starts the grey-until-filled colouring. getSelectedValue reports the trimmed
 * entry, and setAmount fills in a Number field and can lock it.
 */
package com.galnevel.genericpage;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class GenericEditText extends EditText implements IGenericPageSetData, TextWatcher {

    private GenericPageField genericPageField;

    public GenericEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(GenericPageField genericPageField) {
        this.genericPageField = genericPageField;
        setHint(genericPageField.getHint());
        this.addTextChangedListener(this);
        setTextColor(Color.parseColor("#8A8A8A"));
    }

    /**
     * Text and Number follow the same rule: a required field that is empty after trimming gives
     * "NULL", and otherwise the trimmed text is returned, so " 42 " gives "42". Any other type
     * gives "".
     */
    public String getSelectedValue() {
        String returnStr = "";
        if (genericPageField.getField_type().equalsIgnoreCase("Number")) {
            if (!genericPageField.isRequired()) {
                returnStr = getText().toString().trim();
            } else {
                if (getText().toString().trim().length() == 0)
                    returnStr = "NULL";
                else
                    returnStr = getText().toString().trim();
            }
        } else if (genericPageField.getField_type().equalsIgnoreCase("Text")) {
            if (!genericPageField.isRequired()) {
                returnStr = getText().toString().trim();
            } else {
                if (getText().toString().trim().length() == 0)
                    returnStr = "NULL";
                else
                    returnStr = getText().toString().trim();
            }
        }
        return returnStr;
    }

    public void setAmount(String strAmount) {
        if (genericPageField.getField_type().equalsIgnoreCase("Number")) {
            setText(strAmount);
            // Only a field with id "-1" is locked. A non-empty amount other than "null", in any
            // case, removes the key listener, so the keyboard can no longer edit the field. For
            // such a field strAmount must not be null.
            if (genericPageField.getId().equalsIgnoreCase("-1")) {
                if (!strAmount.equalsIgnoreCase("") && !strAmount.equalsIgnoreCase("null")) {
                    setKeyListener(null);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so whitespace alone stays grey; the setText call in setAmount also
        // triggers this.
        if(getText().toString().trim().length() == 0) {
            setTextColor(Color.parseColor("#8A8A8A"));
        } else {
            setTextColor(Color.BLACK);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }
}
