/*
 * Shows a tappable dropdown as a single TextView. setData loads the field's hint and its
 * semicolon-separated options, and a tap opens a list dialog whose choice becomes both the text
 * and mSelectedDropDown. A TextWatcher on its own text turns it black once a choice exists and
 * grey while only the hint shows. setData must be called before any taps or getSelectedValue.
 */
package com.galnevel.genericpage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galnevel.client.R;

import java.util.ArrayList;
import java.util.Arrays;

public class GenericTextView extends TextView implements IGenericPageSetData, View.OnClickListener,  TextWatcher{
	private Context context;
	private GenericPageField genericPageField;
	private ArrayList<String> dropDownList;
	public String mSelectedDropDown = "";
	
	
	public GenericTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void setData(GenericPageField genericPageField) {
		this.genericPageField = genericPageField;
		// The hint is set before the watcher is added, so the grey colour below is applied
		// directly rather than through afterTextChanged.
		setText(genericPageField.getHint());
		String[] splitArray = genericPageField.getDropdown().split(";");
		dropDownList = new ArrayList<String>(Arrays.asList(splitArray));
		mSelectedDropDown = "";
		addTextChangedListener(this);
		setTextColor(Color.parseColor("#8A8A8A"));
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Taps open the list only when this view carries the dropdownTV id from its layout.
		case R.id.dropdownTV:
			onClickDropDown(v);
			break;

		default:
			break;
		}
	}

	/**
	 * onClickDropDown.
	 */
	private void onClickDropDown(View v) {
		if (genericPageField != null) {
			final String[] options = new String[dropDownList.size()]; 
			for(int i=0; i<dropDownList.size(); i++){ 
				options[i]=dropDownList.get(i); 
			}
			AlertDialog listDailog1 = new AlertDialog.Builder(context)
					.setTitle("Select " + genericPageField.getField_name())
					.setItems(options, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (options.length > 0) {
								// The selection is stored before setText, so afterTextChanged sees
								// it and switches the text to black.
								mSelectedDropDown = options[which];
								setText(options[which]);
							}
							dialog.dismiss();
						}

					}).create();
			listDailog1.show();
		}
	}
	
	/**
	 * Required fields give the choice or the literal NULL; optional fields give the choice or an
	 * empty string.
	 */
	public String getSelectedValue(){
		if(mSelectedDropDown == null){
			mSelectedDropDown = "";
		}
		String returnStr = "NULL";
		if(genericPageField.isRequired()){
			if ((mSelectedDropDown != null)
					&& !mSelectedDropDown.equalsIgnoreCase("")) {
				returnStr = mSelectedDropDown;
			}
		}else{
			returnStr = mSelectedDropDown;
		}
		
		return returnStr;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if ((mSelectedDropDown != null)
				&& !mSelectedDropDown.equalsIgnoreCase("")) {
			setTextColor(Color.BLACK);
		}else{
			setTextColor(Color.parseColor("#8A8A8A"));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore,
			int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		
	}

}
