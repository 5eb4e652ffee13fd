/*
 * Gives the SMS title resource; the base class stores the activity and parsed result with no
 * decoder result, so getRawResult returns null.
 */
package com.galnevel.quick_response_code.result;

import android.app.Activity;

import com.galnevel.client.R;
import com.google.zxing.client.result.ParsedResult;

/**
 * Handles a scanned SMS address.
 */
public final class SMSResultHandler extends ResultHandler {

	public SMSResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	public int getDisplayTitle() {
		return R.string.result_sms;
	}
}
