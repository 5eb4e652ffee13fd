/*
 * Supplies the calendar title for a parsed event; contents come from ResultHandler with carriage
 * returns stripped, and getRawResult returns null here.
 */
package com.galnevel.quick_response_code.result;

import android.app.Activity;

import com.galnevel.client.R;
import com.google.zxing.client.result.ParsedResult;

/**
 * Handles a scanned calendar event.
 */
public final class CalendarResultHandler extends ResultHandler {

	public CalendarResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	public int getDisplayTitle() {
		return R.string.result_calendar;
	}
}
