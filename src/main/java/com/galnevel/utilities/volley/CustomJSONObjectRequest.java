/*
 * Sends either a JSON body or the base Request body, and turns every reply into a JSONObject for
 * the listener. Volley asks getBodyContentType and getBody while sending. It calls
 * parseNetworkResponse when the reply arrives and passes a successful result to deliverResponse.
 */
package com.galnevel.utilities.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Volley request whose reply is parsed as a JSONObject. With a JSON body it posts that body as
 * JSON; with none (as the app calls it) it sends getParams() as a form-encoded body, the way a
 * StringRequest does.
 */
public class CustomJSONObjectRequest extends Request<JSONObject> {

	private static final String PROTOCOL_CHARSET = "utf-8";
	private static final String JSON_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;

	private final Response.Listener<JSONObject> listener;
	private final JSONObject jsonRequest;

	public CustomJSONObjectRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.jsonRequest = jsonRequest;
	}

	@Override
	public String getBodyContentType() {
		// A null jsonRequest falls back to the base Request's form content type, which matches the
		// body built by super.getBody.
		return jsonRequest != null ? JSON_CONTENT_TYPE : super.getBodyContentType();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (jsonRequest == null) {
			return super.getBody();
		}
		try {
			return jsonRequest.toString().getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException e) {
			// Returning null means the request is sent without a body.
			return null;
		}
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			// A reply that is not a JSON object throws JSONException and reaches the error
			// listener as a ParseError.
			return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// With no listener, a successful response is dropped.
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
