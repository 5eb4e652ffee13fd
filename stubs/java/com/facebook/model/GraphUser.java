/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook.model, not served by any registry):
 * GraphUser, written from the app's calls.
 */
package com.facebook.model;

/**
 * A Facebook user as returned by the "me" request.
 */
public interface GraphUser extends GraphObject {

    String getId();

    String getName();

    /**
     * The birthday as MM/DD/YYYY, or null when the user did not share it.
     */
    String getBirthday();
}
