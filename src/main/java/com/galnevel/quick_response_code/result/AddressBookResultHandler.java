/*
 * Names a parsed contact result through the base class, which stores the activity and parsed
 * result; no decoder result is passed up, so getRawResult returns null.
 */
package com.galnevel.quick_response_code.result;

import android.app.Activity;

import com.galnevel.client.R;
import com.google.zxing.client.result.ParsedResult;

/**
 * Handles a scanned contact card (vCard, MECARD).
 */
public final class AddressBookResultHandler extends ResultHandler {

	public AddressBookResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	public int getDisplayTitle() {
		return R.string.result_address_book;
	}
}
