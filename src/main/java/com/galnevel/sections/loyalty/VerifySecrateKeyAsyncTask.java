/*
 * Sends a form-encoded POST to a given URL on a background thread and reduces the JSON reply to a
 * pass or fail signal for the caller. onPreExecute shows an indeterminate progress dialog on the
 * supplied Context. doInBackground posts the first parameter list and reads result.status from the
 * reply body. onPostExecute dismisses the dialog and sends a Message to the supplied Handler. The
 * Message's what is Activity.RESULT_OK only when status was "1"; every other outcome, including a
 * network or parse failure, arrives as RESULT_CANCELED.
 */
package com.galnevel.sections.loyalty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifySecrateKeyAsyncTask extends
        AsyncTask<List<NameValuePair>, Void, String> {
    private Handler mHandler = null;
    private String mURLStrng;
    /**
     * Created in onPreExecute and dismissed in onPostExecute; both run on the UI thread, so the
     * dialog exists before the result arrives.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Used only to build the progress dialog, so it must be a context that can host a dialog
     * window, such as an Activity.
     */
    private Context mContext = null;

    public VerifySecrateKeyAsyncTask(Context context, String url,
            Handler handler) {

        mHandler = handler;
        mURLStrng = url;
        mContext = context;
    }

    /**
     * Returns "success", "error" or null. It returns null when the parameter list is null, when
     * the request throws, or when the body cannot be read. It returns "error" when the body is not
     * JSON with a result object, lacks status, or has any status other than "1".
     */
    @Override
    protected String doInBackground(List<NameValuePair>... params) {
        String result = null;
        if (params[0] != null) {
            HttpResponse httpResponse = null;

            // Encodes spaces so HttpPost can parse the URL; for example "a b/x" becomes "a%20b/x".
            mURLStrng = mURLStrng.replaceAll(" ", "%20");
            if (!mURLStrng.endsWith("/")) {
                mURLStrng.concat("/");
            }

            // Connection timeout of 120000 ms, which is two minutes; the socket read timeout set
            // below is 30000 ms, or 30 s.
            int timeoutConnection = 120000;

            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is
            // established.
            // The default value is zero, that means the timeout is not used.
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 30000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

            HttpPost httpPost = new HttpPost(mURLStrng);

            try {

                // If encoding fails, the entity is never set and the POST still goes out without a
                // body.
                httpPost.setEntity(new UrlEncodedFormEntity(params[0]));
            } catch (UnsupportedEncodingException e) {
                Log.e("UnsupportedEncodingException", "" + e);
            }

            try {
                // Network errors are logged and leave httpResponse null, which makes the method
                // return null.
                httpResponse = httpClient.execute(httpPost);
            } catch (ClientProtocolException e) {
                Log.e("ClientProtocolException", "" + e);
            } catch (IOException e) {
                Log.e("IOException", "" + e);
            }

            if (httpResponse != null) {
                try {
                    result = EntityUtils.toString(httpResponse.getEntity());
                    Log.i("RESULT", result);
                } catch (ParseException e) {
                    Log.e("ParseException", "" + e);
                } catch (IOException e) {
                    Log.e("IOException RESULT", "" + e);
                }
                if (result != null) {
                    try {
                        // Expects a body like {"result":{"status":"1"}}; a missing result object
                        // throws JSONException, which maps to "error".
                        JSONObject mJsonObject = new JSONObject(result)
                                .getJSONObject("result");
                        if (mJsonObject.has("status")) {
                            String status = mJsonObject.getString("status");
                            // Compared as a string, so a numeric 1 in the JSON also matches,
                            // because getString converts it to "1".
                            if (status.equalsIgnoreCase("1")) {
                                result = "success";
                            } else {
                                result = "error";
                            }
                        } else {
                            result = "error";
                        }
                    } catch (JSONException e) {
                        Log.e("JSONException", "" + e);
                        result = "error";
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        // The handler receives only what; no obj or args are set.
        Message msg = new Message();
        // A null or empty result from a failed request is folded into the same RESULT_CANCELED as
        // a server-side error, so the receiver cannot tell them apart.
        if (result != null && !result.equals("")) {
            if (result.equalsIgnoreCase("success")) {
                msg.what = Activity.RESULT_OK;
            } else {
                msg.what = Activity.RESULT_CANCELED;
            }
        } else {
            msg.what = Activity.RESULT_CANCELED;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();
    }
}
