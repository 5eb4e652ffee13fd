package com.galnevel.quick_response_code.result;

import android.app.Activity;

import com.galnevel.client.R;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Handles scanned plain text, and any content without a handler of its own.
 */
public final class TextResultHandler extends ResultHandler {

	public TextResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		super(activity, result, rawResult);
	}

	@Override
	public int getDisplayTitle() {
		return R.string.result_text;
	}
}
