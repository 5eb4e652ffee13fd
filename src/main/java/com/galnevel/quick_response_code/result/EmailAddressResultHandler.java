/*
 * Supplies the e-mail title resource; the two-argument super call leaves the decoder result null,
 * and the shown text is the parsed display result.
 */
package com.galnevel.quick_response_code.result;

import android.app.Activity;

import com.galnevel.client.R;
import com.google.zxing.client.result.ParsedResult;

/**
 * Handles a scanned e-mail address.
 */
public final class EmailAddressResultHandler extends ResultHandler {

	public EmailAddressResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	public int getDisplayTitle() {
		return R.string.result_email_address;
	}
}
