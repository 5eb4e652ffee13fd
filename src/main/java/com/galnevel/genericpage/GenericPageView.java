/*
 * Builds one form input inside this LinearLayout from a field description. setDataType inflates
 * one of six layouts, chosen by a type name, and wires the hint, the click handlers and a
 * required-marker star. It also records a numeric fieldType code that every later method switches
 * on. onClick routes taps to a time dialog, a date dialog or an option list; their callbacks store
 * the picked values in the m-prefixed fields and show them on the buttons. getValue reads those
 * fields back as a formatted string, so setDataType must run before any other public method.
 */
package com.galnevel.genericpage;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galnevel.client.R;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class GenericPageView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private GenericPageField genericPageField;
	/**
	 * Code of the inflated layout: 0 Text, 1 Number, 2 Date, 3 Time, 4 DateTime, 5 Dropdown. It
	 * stays -1 until setDataType matches a type name.
	 */
	private short fieldType = -1;
	/**
	 * -1 means nothing has been picked yet, and getValue checks for these sentinels. mHour holds
	 * the 24-hour value in both display formats.
	 */
	private int mHour = -1, mMinute = -1;
	/**
	 * mMonth is 1-based because the date callback adds one, unlike Calendar and DatePicker months.
	 */
	private int mYear = -1, mMonth = -1, mDay = -1;
	private int mSelected24Hour = -1;
	/**
	 * Set while the snapping code moves the minute itself, so the onTimeChanged call this triggers
	 * is ignored instead of snapping again.
	 */
	private boolean mIgnoreEvent = false;
	/**
	 * Minute step that the custom time dialog snaps to.
	 */
	private int TIME_PICKER_INTERVAL = 15;
	private boolean mIsAM = false;
	private ArrayList<String> dropDownList;
	/**
	 * Option last chosen from the list; it is empty until a choice is made.
	 */
	public String mSelectedDropDown;
	/**
	 * Indexed by the 0-based month from DatePicker to build the button label.
	 */
	private final static String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	LayoutInflater mInflater;
	private Button mTimePickerButton;
	private Button mDatePickerButton;
	private View smallStar;
	private TextView tvDropDown;
	View view;

	/**
	 * Stores the chosen time and writes it on the time button, as hh:mm AM/PM in 12-hour mode or
	 * as hh:mm otherwise.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			if (fieldType == 4) {
				if (mYear > year) {
					int laterYear = mYear;
				}

				if (mMonth > month + 1) {
					int laterMonth = mMonth;
				}

				if (mDay > day) {
					int laterDay = mDay;
				}

			}

			Calendar selectedDateTimeCal = Calendar.getInstance();
			selectedDateTimeCal.set(mYear, mMonth - 1, mDay, selectedHour,
					selectedMinute);

			if (!AppConstants.sIs24HoursFormat) {
				int hr = 0;
				int min = selectedMinute;
				mSelected24Hour = selectedHour;
				// Converts to 12-hour display: 0 becomes 12 AM, 12 stays 12 PM and 13 becomes 01
				// PM. mHour still keeps 13, so getValue yields 13:MM:00.
				if (selectedHour >= 12) {
					mIsAM = false;
					hr = selectedHour > 12 ? selectedHour - 12 : selectedHour;
				} else {
					mIsAM = true;
					hr = selectedHour == 0 ? 12 : selectedHour;
				}
				mHour = selectedHour;
				mMinute = selectedMinute;
				mTimePickerButton.setText(new StringBuilder()
						.append(hr < 10 ? ("0" + hr) : hr).append(":")
						.append(min < 10 ? ("0" + min) : min).append(" ")
						.append(mIsAM ? "AM" : "PM").toString());

			} else {
				int hr = selectedHour;
				int min = selectedMinute;
				mSelected24Hour = selectedHour;
				mHour = selectedHour;
				mMinute = selectedMinute;

				mTimePickerButton.setText(new StringBuilder()
						.append(hr < 10 ? ("0" + hr) : hr).append(":")
						.append(min < 10 ? ("0" + min) : min).toString());
			}
		}
	};

	/**
	 * Saves the picked date with the month shifted to 1-based, and labels the button with the day,
	 * month name and two-digit year.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			mYear = selectedYear;
			mMonth = selectedMonth + 1;
			mDay = selectedDay;

			// Example: year 2009, month 2, day 5 gives the label 5 Mar 09. The ternary pads years
			// whose last two digits are below 10.
			mDatePickerButton.setText(mDay + " " + MONTHS[selectedMonth]
					+ " " + (mYear % 100 < 10 ? "0" : "") + mYear % 100);
		}
	};

	public GenericPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	/**
	 * initialize the ui.
	 */
	private void initUI(Context context) {
		// Only caches the context and the inflater; no child views exist until setDataType
		// inflates one.
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * set field type which would be inflated.
	 * 
	 * @param field_type
	 *            : view field type.
	 */
	public void setDataType(String field_type, GenericPageField gpField) {
		// field_type must be one of the six names below, compared ignoring case; otherwise view
		// stays null and the findViewById after the chain fails. Each call inflates into this
		// layout, adding another child.
		this.genericPageField = gpField;
		if (field_type.equalsIgnoreCase("Text")) {
			view = mInflater.inflate(R.layout.generic_page_edittext, this);
			fieldType = 0;
		} else if (field_type.equalsIgnoreCase("Number")) {
			view = mInflater.inflate(R.layout.generic_page_number, this);
			fieldType = 1;
		} else if (field_type.equalsIgnoreCase("Date")) {
			view = mInflater.inflate(R.layout.generic_page_date, this);
			fieldType = 2;
		} else if (field_type.equalsIgnoreCase("Time")) {
			view = mInflater.inflate(R.layout.generic_page_time, this);
			fieldType = 3;
		} else if (field_type.equalsIgnoreCase("DateTime")) {
			view = mInflater.inflate(R.layout.generic_page_datetime, this);
			fieldType = 4;
		} else if (field_type.equalsIgnoreCase("Dropdown")) {
			view = mInflater.inflate(R.layout.generic_page_dropdown, this);
			fieldType = 5;
		}
		
		// Every inflated layout is expected to contain a smallStar view; its visibility is set
		// from isRequired at the end.
		smallStar = view.findViewById(R.id.smallStar);
		switch (fieldType) {
		case 0:
			EditText editTextText = (EditText) view
					.findViewById(R.id.editTextText);
			editTextText.setHint(genericPageField.getHint());
			break;
		case 1:
			EditText editTextNumber = (EditText) view
					.findViewById(R.id.editTextNumber);
			editTextNumber.setHint(genericPageField.getHint());
			break;
		case 2:
			mDatePickerButton = (Button) view
					.findViewById(R.id.datePickerButton);
			mDatePickerButton.setOnClickListener(this);
			mDatePickerButton.setText(genericPageField.getHint());
			break;
		case 3:
			mTimePickerButton = (Button) view
					.findViewById(R.id.timePickerButton);
			mTimePickerButton.setOnClickListener(this);
			mTimePickerButton.setText(genericPageField.getHint());
			break;
		// DateTime wires both buttons to onClick, which tells them apart by id. Neither button
		// gets the hint text.
		case 4:
			mDatePickerButton = (Button) view
					.findViewById(R.id.datePickerButton);
			mDatePickerButton.setOnClickListener(this);
			mTimePickerButton = (Button) view
					.findViewById(R.id.timePickerButton);
			mTimePickerButton.setOnClickListener(this);
			
			break;
		case 5:
			// Options come from a semicolon-separated string; for example a;b;c gives three
			// entries for the selection dialog.
			if (genericPageField != null) {
				String[] splitArray = genericPageField.getDropdown().split(";");
				dropDownList = new ArrayList<String>(Arrays.asList(splitArray));
			} else {
				dropDownList = new ArrayList<String>();
			}

			tvDropDown = (TextView) view.findViewById(R.id.TextView_title);
			mSelectedDropDown = "";

			tvDropDown.setText(genericPageField.getHint());
			tvDropDown.setOnClickListener(this);
			break;

		}
		
		// The star marks required fields. INVISIBLE hides it but keeps its space in the layout.
		if(genericPageField.isRequired()){
			smallStar.setVisibility(View.VISIBLE);
		}else{
			smallStar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, so each inflated layout must use these ids for its clickable
		// views.
		switch (v.getId()) {
		case R.id.timePickerButton:
			onClickTimePickerButton(v);
			break;
		case R.id.datePickerButton:
			onClickDatePickerButton(v);
			break;
		case R.id.TextView_title:
			onClickDropDown(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the literal string NULL when a required field has no value and an empty string when
	 * the field is not required. Otherwise it returns the entered or picked value, formatted for
	 * its type.
	 */
	public String getValue() {
		String returnStr = "NULL";
		switch (fieldType) {
		case 0:
			if (genericPageField.isRequired()) {
				EditText editTextText = (EditText) view
						.findViewById(R.id.editTextText);
				if(editTextText.getText().toString().trim().length() == 0){
					returnStr = "NULL";
				}else{
					returnStr = editTextText.getText().toString().trim();
				}
			} else {
				returnStr = "";
			}
			break;
		case 1:
			if (genericPageField.isRequired()) {
				EditText editTextNumber = (EditText) view
						.findViewById(R.id.editTextNumber);
				if(editTextNumber.getText().toString().trim().length() == 0){
					returnStr = "NULL";
				}else{
					returnStr = editTextNumber.getText().toString().trim();
				}
			} else {
				returnStr = "";
			}
			break;
		case 2:
			if (genericPageField.isRequired()) {
				if (mDay != -1 && mMonth != -1 && mYear != -1) {
					// Example: mYear 2009, mMonth 3 and mDay 5 give 2009-03-05.
					returnStr = mYear + "-"	+ (mMonth < 10 ? "0" + mMonth : mMonth)
							+ "-"
							+ (mDay < 10 ? "0" + mDay : mDay);
				} else {
					returnStr = "NULL";
				}
			} else {
				returnStr = "";
			}
			break;
		case 3:
			if (genericPageField.isRequired()) {
				if (mHour != -1 && mMinute != -1) {
					// Seconds are always 00; for example, mHour 9 and mMinute 30 give 09:30:00.
					returnStr = (mHour < 10 ? ("0" + mHour) : mHour) + ":"
							+ (mMinute < 10 ? ("0" + mMinute) : mMinute) + ":"
							+ "00";
				} else {
					returnStr = "NULL";
				}
			} else {
				returnStr = "";
			}
			break;
		case 4:
			if (genericPageField.isRequired()) {
				// Both a date and a time must have been picked, otherwise the result is NULL.
				if (mHour != -1 && mMinute != -1 && mDay != -1 && mMonth != -1
						&& mYear != -1) {
					returnStr = mYear + "-"
							+ (mMonth < 10 ? "0" + mMonth : mMonth)
							+ "-"
							+ (mDay < 10 ? "0" + mDay : mDay)
							+ " "
							+ (mHour < 10 ? ("0" + mHour) : mHour)
							+ ":"
							+ (mMinute < 10 ? ("0" + mMinute) : mMinute) + ":"
							+ "00";

				} else {
					returnStr = "NULL";
				}
			} else {
				returnStr = "";
			}
			break;

		case 5:
			if (genericPageField.isRequired()) {
				if ((mSelectedDropDown != null)
						&& !mSelectedDropDown.equalsIgnoreCase("")) {
					returnStr = mSelectedDropDown;
				} else {
					returnStr = "NULL";
				}
			} else {
				returnStr = "";
			}

		}
		return returnStr;
	}

	/** Drop Down **/
	/**
	 * onClickDropDown.
	 */
	private void onClickDropDown(View v) {
		if (genericPageField != null) {
			// Copies the option list into an array, because setItems takes an array and the item
			// callback needs a final reference to it.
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
								// which is the tapped index within options. The choice is shown on
								// the label and kept for getValue.
								tvDropDown.setText(options[which]);
								mSelectedDropDown = options[which];
								
							}
							dialog.dismiss();
						}

					}).create();
			listDailog1.show();
		}
	}

	/**
	 * onClickTimePickerButton.
	 */
	public void onClickTimePickerButton(View view) {
		// The dialog opens at the current time, and its 12- or 24-hour layout follows
		// AppConstants.sIs24HoursFormat.
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		TimnePicker dialog = new TimnePicker(context,
				timePickerListener, hour, minute,
				AppConstants.sIs24HoursFormat);
		dialog.show();
	}

	/**
	 * onClickDatePickerButton.
	 */
	public void onClickDatePickerButton(View view) {
		// Calendar.MONTH is 0-based, as DatePickerDialog expects, so no shift is needed here.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(context,
				datePickerListener, year, month, day);
		dialog.show();
	}

	/**
	 * custom implementation of time picker dialog.
	 */
	private class TimnePicker extends TimePickerDialog {
		public TimnePicker(Context context, OnTimeSetListener callBack,
				int hourOfDay, int minute, boolean is24HourView) {
			super(context, callBack, hourOfDay, minute, is24HourView);

		}

		/**
		 * Snaps each minute change to a multiple of TIME_PICKER_INTERVAL. A minute one step above
		 * a multiple rounds up to the next multiple, and any other minute rounds down. With an
		 * interval of 15: 16 gives 30, 14 gives 0, 44 gives 30, and 46 gives 60, which wraps to 0.
		 */
		public void onTimeChanged(TimePicker timePicker, int hourOfDay,
				int minute) {

			super.onTimeChanged(timePicker, hourOfDay, minute);

			if (!mIgnoreEvent) {
				// snap the minute to the picker interval
				if ((minute % TIME_PICKER_INTERVAL) != 0) {
					int minuteFloor = minute - (minute % TIME_PICKER_INTERVAL);
					minute = minuteFloor
							+ (minute == minuteFloor + 1 ? TIME_PICKER_INTERVAL
									: 0);
					if (minute == 60) {
						minute = 0;
					}
					// The flag guards the nested onTimeChanged call that setCurrentMinute fires.
					mIgnoreEvent = true;
					timePicker.setCurrentMinute(minute);
					mIgnoreEvent = false;
				}
			}
		}
	}

	/**
	 * Acts only on Number fields. When the field id is -1 and the value is neither empty nor null,
	 * the key listener is removed, so the text can no longer be typed over.
	 */
	public void setText(String amount) {
		if (fieldType == 1) {
			EditText editTextNumber = (EditText) view
					.findViewById(R.id.editTextNumber);
			editTextNumber.setText(amount);
			if(genericPageField.getId().equalsIgnoreCase("-1")){
				if(!amount.equalsIgnoreCase("") && !amount.equalsIgnoreCase("null")){
					editTextNumber.setKeyListener(null);
				}
			}
			
		}
	}

}
