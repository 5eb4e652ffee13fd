package com.galnevel.quick_response_code.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned code interpreted by its content type (contact, URL, Wi-Fi, ...), as chosen by
 * ResultHandlerFactory: it gives a title naming what was found and the contents to show.
 */
public abstract class ResultHandler {

	private final Activity activity;
	private final ParsedResult result;
	private final Result rawResult;

	ResultHandler(Activity activity, ParsedResult result) {
		this(activity, result, null);
	}

	ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		this.activity = activity;
		this.result = result;
		this.rawResult = rawResult;
	}

	public final ParsedResult getResult() {
		return result;
	}

	/**
	 * The decoder's result; only the product, text and ISBN handlers are given one.
	 */
	public final Result getRawResult() {
		return rawResult;
	}

	protected final Activity getActivity() {
		return activity;
	}

	/**
	 * The readable contents, without carriage returns.
	 */
	public CharSequence getDisplayContents() {
		return result.getDisplayResult().replace("\r", "");
	}

	/**
	 * The string resource naming what kind of content was found.
	 */
	public abstract int getDisplayTitle();
}
