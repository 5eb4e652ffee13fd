/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry):
 * FacebookOperationCanceledException, written from the app's calls.
 */
package com.facebook;

/**
 * The user cancelled a login or permission request.
 */
public class FacebookOperationCanceledException extends RuntimeException {

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
