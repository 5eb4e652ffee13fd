/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry):
 * HttpMethod, written from the app's calls.
 */
package com.facebook;

/**
 * The HTTP method of a Graph API Request.
 */
public enum HttpMethod {
    GET,
    POST
}
