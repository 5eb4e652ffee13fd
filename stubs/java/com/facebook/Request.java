/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry): Request,
 * written from the app's calls. Nothing is sent to Facebook: requests are answered on the main
 * thread from the account in stubs/signin.properties.
 */
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A Graph API request. Answers for an opened session: GET "me" (or the account id) gives the
 * account's user object, any POST (a feed or photo post) gives {"id": "<owner>_<n>"}, and any other
 * GET gives {"data": []}. Without an opened session the response has an error and no graph object.
 */
public class Request {

    private static final String TAG = "FacebookRequest";
    private static final String GRAPH_API_VERSION = "v2.0";
    private static int postCount;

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
     * Runs the requests in order; each callback is told on the main thread.
     */
    public static void executeBatchAsync(final Request... requests) {
        Session.post(() -> {
            for (Request request : requests) {
                Response response = request.answer();
                if (request.callback != null) {
                    request.callback.onCompleted(response);
                }
            }
        });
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
        Map<String, String> account = SignInAccount.load();
        if (account == null) {
            return new Response(null, "No Facebook account in " + SignInAccount.FILE);
        }
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String node = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        if (node.equals("me")) {
            node = account.get("id");
        }
        try {
            if (httpMethod == HttpMethod.POST) {
                Log.i(TAG, "POST " + graphPath + " " + parameters);
                return new Response(GraphObject.Factory.create(
                        new JSONObject().put("id", node + "_" + nextPostNumber())), null);
            }
            if (path.equals("me") || path.equals(account.get("id"))) {
                JSONObject user = new JSONObject();
                for (Map.Entry<String, String> entry : account.entrySet()) {
                    if (!entry.getKey().equals("token")) {
                        user.put(entry.getKey(), entry.getValue());
                    }
                }
                return new Response(GraphObject.Factory.create(user, GraphUser.class), null);
            }
            return new Response(GraphObject.Factory.create(new JSONObject().put("data", new JSONArray())), null);
        } catch (JSONException e) {
            return new Response(null, e.toString());
        }
    }

    private static synchronized int nextPostNumber() {
        return ++postCount;
    }
}
