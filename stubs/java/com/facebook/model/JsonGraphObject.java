/*
 * Part of the stand-in for the Facebook Android SDK 3.x (not served by any registry): the one
 * implementation behind GraphObject.Factory.
 */
package com.facebook.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A graph object (and user) read straight from its JSON.
 */
final class JsonGraphObject implements GraphUser {

    private final JSONObject json;

    JsonGraphObject(JSONObject json) {
        this.json = json;
    }

    @Override
    public Map<String, Object> asMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, getProperty(key));
        }
        return map;
    }

    @Override
    public JSONObject getInnerJSONObject() {
        return json;
    }

    @Override
    public Object getProperty(String propertyName) {
        Object value = json.opt(propertyName);
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String getId() {
        return getString("id");
    }

    @Override
    public String getName() {
        return getString("name");
    }

    @Override
    public String getBirthday() {
        return getString("birthday");
    }

    private String getString(String propertyName) {
        Object value = getProperty(propertyName);
        return value == null ? null : value.toString();
    }

    @Override
    public String toString() {
        return "GraphObject" + json;
    }
}
