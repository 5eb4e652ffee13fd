/*
 * Turns a Button into a date or time input for a generic form field. setData binds the field
 * definition and the click handling, and a click on a view with id datePickerButton or
 * timePickerButton opens the matching dialog. The dialog listeners store the picked values in
 * member fields, then set a display label. getSelectedValue later formats those fields as
 * "yyyy-MM-dd" or "HH:mm:00", and afterTextChanged shows grey text until a value is picked and
 * black after. getSelectedValue reads genericPageField, so setData must run first; clicks and
 * colour changes start only once setData has attached the listeners.
 */
package com.galnevel.genericpage;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.galnevel.client.R;
import com.galnevel.utilities.AppConstants;

import java.util.Calendar;

public class GenericButton extends Button implements IGenericPageSetData, View.OnClickListener, TextWatcher {

    private Context context;
    private GenericPageField genericPageField;

    /**
     * Indexed by the 0-based month from the date picker, so 0 is "Jan" and 11 is "Dec".
     */
    private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr",
            "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    public GenericButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setData(GenericPageField genericPageField) {
        this.genericPageField = genericPageField;
        // DateTime fields skip the hint, the grey colour and the text watcher, so afterTextChanged
        // never runs for them. Every type gets the click listener.
        if (!genericPageField.getField_type().equalsIgnoreCase(GenericPageField.DATE_TIME)) {
            this.setText(genericPageField.getHint());
            this.addTextChangedListener(this);
            setTextColor(Color.parseColor("#8A8A8A"));
        }
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch uses the layout id, so this button only responds if it carries one of these two
        // ids.
        switch (v.getId()) {
            case R.id.datePickerButton:
                onClickDatePickerButton(v);
                break;
            case R.id.timePickerButton:
                onClickTimePickerButton(v);
                break;
        }
    }

    /**
     * A value of -1 means "not chosen"; getSelectedValue and afterTextChanged test for it. The
     * time and the date are set only when one is picked.
     */
    private int mHour = -1, mMinute = -1;
    private int mYear = -1, mMonth = -1, mDay = -1;
    /**
     * Set around setCurrentMinute, which re-enters onTimeChanged; the flag makes that nested call
     * skip snapping.
     */
    private boolean mIgnoreEvent = false;
    /**
     * The minute step for snapping; 15 allows only :00, :15, :30 and :45.
     */
    private int TIME_PICKER_INTERVAL = 15;
    private boolean mIsAM = false;


    public void onClickTimePickerButton(View view) {
        // The dialog opens on the current time. AppConstants.sIs24HoursFormat picks both the
        // dialog's clock style and the label format used in onTimeSet.
        final Calendar c = Calendar.getInstance();
        // launch time picker dialog...
        TimnePicker dialog = new GenericButton.TimnePicker(context,
                timePickerListener, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), AppConstants.sIs24HoursFormat);
        dialog.show();
    }

    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour,
                              int selectedMinute) {
            Calendar selectedDateTimeCal = Calendar.getInstance();
            selectedDateTimeCal.set(mYear, mMonth - 1, mDay, selectedHour,
                    selectedMinute);
            if (!AppConstants.sIs24HoursFormat) {
                int hr = selectedHour, min = selectedMinute;
                // Converts to 12-hour form: 13 becomes 1 PM, 12 stays 12 PM, 0 becomes 12 AM and 9
                // stays 9 AM.
                if (hr >= 12) {
                    mIsAM = false;
                    hr = hr > 12 ? hr - 12 : hr;
                } else
                    mIsAM = true;
                if (hr == 0)
                    hr = 12;

                // The stored hour stays in 24-hour form for getSelectedValue. It is set before
                // setText, so afterTextChanged already sees a chosen value and turns the text
                // black. Picking 14:05 shows "02:05 PM" and later yields "14:05:00".
                mHour = selectedHour;
                mMinute = selectedMinute;
                setText(new StringBuilder().append(hr < 10 ? "0" + hr : hr).append(":").append(min < 10 ? "0" + min : min)
                        .append(" ").append(mIsAM ? "AM" : "PM").toString());
            } else {
                int hr = selectedHour, min = selectedMinute;
                mHour = selectedHour;
                mMinute = selectedMinute;
                setText(new StringBuilder().append(hr < 10 ? "0" + hr : hr)
                        .append(":").append(min < 10 ? "0" + min : min).toString());
            }
        }
    };

    /**
     * Time picker that snaps the minute to TIME_PICKER_INTERVAL steps.
     */
    private class TimnePicker extends TimePickerDialog {

        public TimnePicker(Context context, OnTimeSetListener callBack,
                           int hourOfDay, int minute, boolean is24HourView) {
            super(context, callBack, hourOfDay, minute, is24HourView);
        }

        @Override
        public void onTimeChanged(TimePicker timePicker, int hourOfDay,
                                  int minute) {
            super.onTimeChanged(timePicker, hourOfDay, minute);
            if (!mIgnoreEvent) {
                int minutes = minute;
                // Only a minute exactly one past a mark rounds up; every other off-step minute
                // floors. With 15, a minute of 16 becomes 30, while 29 and 22 both become 15. A
                // minute of 46 becomes 60, which wraps to 0.
                if (minutes % TIME_PICKER_INTERVAL != 0) {
                    int minuteFloor = minutes - (minutes % TIME_PICKER_INTERVAL);
                    minutes = minuteFloor
                            + (minutes == minuteFloor + 1 ? TIME_PICKER_INTERVAL
                            : 0);
                    if (minutes == 60)
                        minutes = 0;
                    mIgnoreEvent = true;
                    timePicker.setCurrentMinute(minutes);
                    mIgnoreEvent = false;
                }
            }
        }
    }

    public void onClickDatePickerButton(View view) {
        final Calendar c = Calendar.getInstance();
        // The dialog opens on today; only onDateSet stores a date (with a 1-based month), so a
        // cancelled dialog sets none.
        // launch date picker dialog...
        DatePickerDialog dialog = new DatePickerDialog(context,
                datePickerListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // save selected date to member variables...
            mYear = selectedYear;
            // Stored 1-based for the "yyyy-MM-dd" output, while MONTHS is indexed by the 0-based
            // selectedMonth. Years display as two digits, e.g. 2024 becomes "5 Mar 24".
            mMonth = selectedMonth + 1;
            // Set before setText, so afterTextChanged sees a complete date and turns the text
            // black.
            mDay = selectedDay;
            // show selected date...
            setText(mDay + " " + MONTHS[selectedMonth] + " " + (mYear % 100 < 10 ? "0" : "") + mYear % 100);
        }
    };

    /**
     * The type argument, not the field's own type, picks the format, and any other type returns
     * "". An unset value gives "NULL" for a required field and "" otherwise. A set value formats
     * the same either way: mYear 2024, mMonth 3 and mDay 5 give "2024-03-05", and mHour 9 with
     * mMinute 5 gives "09:05:00".
     */
    public String getSelectedValue(String type) {
        String returnStr = "";
        if (type.equalsIgnoreCase("Date")) {
            if (!genericPageField.isRequired()) {
                if ((mDay == -1) || (mMonth == -1) || (mYear == -1))
                    returnStr = "";
                else
                    returnStr =
                            new StringBuilder().append(mYear).append("-").append
                                    (mMonth < 10 ? "0" + mMonth : mMonth)
                                    .append("-").append(mDay < 10 ? "0" + mDay : mDay).toString();
            } else {
                if ((mDay == -1) || (mMonth == -1) || (mYear == -1))
                    returnStr = "NULL";
                else
                    returnStr = new StringBuilder().append(mYear).append("-").append(mMonth < 10 ? "0" + mMonth : mMonth)
                            .append("-").append(mDay < 10 ? "0" + mDay : mDay).toString();
            }
        } else if (type.equalsIgnoreCase("Time")) {
            if (!genericPageField.isRequired()) {
                if ((mHour == -1) || (mMinute == -1))
                    returnStr = "";
                else
                    returnStr = new StringBuilder().append(mHour < 10 ? "0" + mHour : mHour).append(":").append(mMinute < 10 ? "0" + mMinute : mMinute).append(":").append("00").toString();
            } else {
                if ((mHour == -1) || (mMinute == -1))
                    returnStr = "NULL";
                else
                    returnStr = new StringBuilder().append(mHour < 10 ? "0" + mHour : mHour).append(":").append(mMinute < 10 ? "0" + mMinute : mMinute).append(":").append("00").toString();
            }
        }
        return returnStr;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Compares against "Date" and "Time" ignoring case, the same strings as
        // GenericPageField.DATE and TIME. Any other type keeps whatever colour it has.
        if(genericPageField.getField_type().equalsIgnoreCase("Date")) {
            if ((mDay == -1) || (mMonth == -1) || (mYear == -1)) {
                setTextColor(Color.parseColor("#8A8A8A"));
            } else {
                setTextColor(Color.BLACK);
            }
        } else if(genericPageField.getField_type().equalsIgnoreCase("Time")){
            if ((mHour == -1) || (mMinute == -1)) {
                setTextColor(Color.parseColor("#8A8A8A"));
            } else {
                setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This signature also overrides TextView.onTextChanged, so the call passes the change on
        // to TextView's own handling.
        super.onTextChanged(s, start, before, count);
    }
}
