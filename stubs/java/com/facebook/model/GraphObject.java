/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook.model, not served by any registry):
 * GraphObject, written from the app's calls.
 */
package com.facebook.model;

import org.json.JSONObject;

import java.util.Map;

/**
 * An object returned by the Graph API, backed by its JSON.
 */
public interface GraphObject {

    /**
     * A copy of the properties; JSON null becomes null.
     */
    Map<String, Object> asMap();

    JSONObject getInnerJSONObject();

    /**
     * The raw JSON value (String, Number, Boolean, JSONObject or JSONArray), or null when absent.
     */
    Object getProperty(String propertyName);

    /**
     * Wraps JSON in graph object types.
     */
    final class Factory {

        private Factory() {
        }

        public static GraphObject create(JSONObject json) {
            return new JsonGraphObject(json);
        }

        public static <T extends GraphObject> T create(JSONObject json, Class<T> graphObjectClass) {
            return graphObjectClass.cast(new JsonGraphObject(json));
        }
    }
}
