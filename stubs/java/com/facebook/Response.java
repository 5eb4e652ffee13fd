/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry): Response,
 * written from the app's calls.
 */
package com.facebook;

import com.facebook.model.GraphObject;

/**
 * The answer to a Request: a graph object on success, or an error message and no graph object.
 */
public class Response {

    private final GraphObject graphObject;
    private final String error;

    Response(GraphObject graphObject, String error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    public final GraphObject getGraphObject() {
        return graphObject;
    }

    @Override
    public String toString() {
        return "{Response: responseCode: " + (error == null ? 200 : 400) + ", graphObject: " + graphObject
                + ", error: " + error + "}";
    }
}
