/*
 * Gives the book-number title; it also hands the decoder's Result to the base class through the
 * three-argument constructor, so getRawResult returns it rather than null.
 */
package com.galnevel.quick_response_code.result;

import android.app.Activity;

import com.galnevel.client.R;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Handles a scanned book number (ISBN).
 */
public final class ISBNResultHandler extends ResultHandler {

	public ISBNResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		super(activity, result, rawResult);
	}

	@Override
	public int getDisplayTitle() {
		return R.string.result_isbn;
	}
}
