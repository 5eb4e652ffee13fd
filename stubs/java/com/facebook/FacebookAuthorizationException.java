/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry):
 * FacebookAuthorizationException, written from the app's calls.
 */
package com.facebook;

/**
 * A login or permission request failed; handed to the session callbacks.
 */
public class FacebookAuthorizationException extends RuntimeException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
