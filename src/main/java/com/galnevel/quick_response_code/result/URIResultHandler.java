/*
 * Gives the URL title resource for a parsed URI; the base class keeps no decoder result, so
 * getRawResult returns null for it.
 */
package com.galnevel.quick_response_code.result;

import android.app.Activity;

import com.galnevel.client.R;
import com.google.zxing.client.result.ParsedResult;

/**
 * Handles a scanned URL.
 */
public final class URIResultHandler extends ResultHandler {

	public URIResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	public int getDisplayTitle() {
		return R.string.result_uri;
	}
}
