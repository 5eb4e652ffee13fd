/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry): Request,
 * written from the app's calls. Requests go over HTTPS to the Graph API host, which stubs/hosts
 * points at the backend stand-in (stubs/backend, FacebookGraph).
 */
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * A Graph API request of an opened session, sent with the session's token; the response carries the
 * answer's JSON as a graph object, or an error and no graph object when the Graph API answers one or
 * the session is not open.
 */
public class Request {

    private static final String TAG = "FacebookRequest";
    private static final String GRAPH_API_VERSION = "v2.0";
    private static final String GRAPH_HOST = "https://graph.facebook.com";

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    /**
     * Told of the response of a request.
     */
    public interface Callback {
        void onCompleted(Response response);
    }

    /**
     * Told of the response of newMeRequest with the user it carries (null on error).
     */
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public Request(Session session, String graphPath) {
        this(session, graphPath, null, HttpMethod.GET, null);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
                   Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, response -> {
            if (callback != null) {
                GraphObject user = response.getGraphObject();
                callback.onCompleted(user instanceof GraphUser ? (GraphUser) user : null, response);
            }
        });
    }

    /**
     * Sends the requests in order on a background thread; each callback is told on the main thread.
     */
    public static void executeBatchAsync(final Request... requests) {
        new Thread(() -> {
            for (Request request : requests) {
                Response response = request.answer();
                if (request.callback != null) {
                    Session.post(() -> request.callback.onCompleted(response));
                }
            }
        }, "FacebookRequest").start();
    }

    public final void executeAsync() {
        executeBatchAsync(this);
    }

    /**
     * The Graph API version the stand-in answers as.
     */
    public final String getVersion() {
        return GRAPH_API_VERSION;
    }

    @Override
    public String toString() {
        return "{Request: graphPath: " + graphPath + ", httpMethod: " + httpMethod + ", parameters: "
                + parameters + "}";
    }

    private Response answer() {
        if (session == null || !session.isOpened()) {
            return new Response(null, "Session is not open");
        }
        String path = graphPath.startsWith("/") ? graphPath : "/" + graphPath;
        try {
            StringBuilder form = new StringBuilder("access_token=").append(encode(session.getAccessToken()));
            for (String key : parameters.keySet()) {
                form.append('&').append(encode(key)).append('=').append(encode(String.valueOf(parameters.get(key))));
            }
            boolean post = httpMethod == HttpMethod.POST;
            URL url = new URL(GRAPH_HOST + path + (post ? "" : (path.contains("?") ? "&" : "?") + form));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (post) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            Log.i(TAG, httpMethod + " " + graphPath + " -> " + status);
            if (status >= 400) {
                return new Response(null, status + " " + body);
            }
            return new Response(GraphObject.Factory.create(new JSONObject(body), GraphUser.class), null);
        } catch (IOException | JSONException e) {
            return new Response(null, e.toString());
        }
    }

    private static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
