package com.galnevel.rollmaal;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the app's backend about this device's GCM registration id, so that it can push to it.
 * The calls block: run them off the main thread.
 */
public final class GCMServerUtilities {

    private static final String TAG = "GCMServerUtilities";
    private static final int MAX_ATTEMPTS = 3;
    private static final long BACKOFF_MILLI_SECONDS = 2000;
    private static final int TIMEOUT_MILLI_SECONDS = 30000;

    private GCMServerUtilities() {
    }

    /**
     * Registers the device with the backend, retrying with a growing pause on failure, and records
     * the result with GCMRegistrar.setRegisteredOnServer.
     *
     * @return whether the backend accepted the registration
     */
    public static boolean register(Context context, String regId) {
        Map<String, String> params = deviceParams(context, regId);
        long backoff = BACKOFF_MILLI_SECONDS;
        for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++) {
            try {
                post(APIs.REGISTER_DEVICE_GCM_URL, params);
                GCMRegistrar.setRegisteredOnServer(context, true);
                return true;
            } catch (IOException e) {
                Log.e(TAG, "Failed to register on attempt " + attempt, e);
                if (attempt == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    return false;
                }
                backoff *= 2;
            }
        }
        return false;
    }

    /**
     * Removes the device's registration from the backend. It is marked as no longer registered on
     * the server even when the request fails, as the id is no longer valid with GCM anyway.
     */
    public static void unregister(Context context, String regId) {
        try {
            post(APIs.UNREGISTER_DEVICE_GCM_URL, deviceParams(context, regId));
        } catch (IOException e) {
            Log.e(TAG, "Failed to unregister", e);
        }
        GCMRegistrar.setRegisteredOnServer(context, false);
    }

    private static Map<String, String> deviceParams(Context context, String regId) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("regId", regId);
        params.put("deviceId", Utility.getUniqueIdentifierOfDevice(context));
        params.put("mobapp_id", AppConstants.getAppId());
        return params;
    }

    /**
     * POSTs params form-encoded to url.
     *
     * @throws IOException when the request fails or the status is not 2xx
     */
    private static void post(String url, Map<String, String> params) throws IOException {
        byte[] body = encode(params).getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MILLI_SECONDS);
            conn.setReadTimeout(TIMEOUT_MILLI_SECONDS);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setFixedLengthStreamingMode(body.length);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("Post to " + url + " failed with status " + status);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            sb.append(param.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
