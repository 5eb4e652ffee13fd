/*
 * Picks a handler for a decoded barcode in two steps: ZXing's ResultParser parses the raw result,
 * then the switch picks a handler class from the parsed type. Any type without its own case falls
 * back to the text handler.
 */
package com.galnevel.quick_response_code.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * Manufactures {@link ResultHandler}s based on {@link Result}s.
 */
public final class ResultHandlerFactory {

	private ResultHandlerFactory() {
	}

	/**
	 * Product, text and ISBN handlers also get the raw result, and the others get only the parsed
	 * one. For example, an ISBN-typed scan yields an ISBNResultHandler, and a type listed in no
	 * case yields a TextResultHandler.
	 */
	public static ResultHandler makeResultHandler(Activity activity,
			Result rawResult) {
		ParsedResult result = parseResult(rawResult);
		ResultHandler resultHandler ;
		switch (result.getType()) {
		case ADDRESSBOOK:
			resultHandler = new AddressBookResultHandler(activity, result);
			break;
		case EMAIL_ADDRESS:
			resultHandler = new EmailAddressResultHandler(activity, result);
			break;
		case PRODUCT:
			resultHandler = new ProductResultHandler(activity, result, rawResult);
			break;
		case URI:
			resultHandler = new URIResultHandler(activity, result);
			break;
		case WIFI:
			resultHandler = new WifiResultHandler(activity, result);
			break;
		case TEXT:
			resultHandler = new TextResultHandler(activity, result, rawResult);
			break;
		case GEO:
			resultHandler = new GeoResultHandler(activity, result);
			break;
		case TEL:
			resultHandler = new TelResultHandler(activity, result);
			break;
		case SMS:
			resultHandler = new SMSResultHandler(activity, result);
			break;
		case CALENDAR:
			resultHandler =  new CalendarResultHandler(activity, result);
			break;
		case ISBN: 
			resultHandler =  new ISBNResultHandler(activity, result, rawResult);
			break;
		default:
			resultHandler = new TextResultHandler(activity, result, rawResult);
		}
		return resultHandler;
	}

	private static ParsedResult parseResult(Result rawResult) {
		return ResultParser.parseResult(rawResult);
	}

}
