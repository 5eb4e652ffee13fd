/*
 * Stand-in for Google Play services (play-services-base, not served by any registry):
 * GooglePlayServicesNotAvailableException, written from the app's calls.
 */
package com.google.android.gms.common;

/**
 * Thrown when Google Play services are missing on the device. The stand-in maps never throw it.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {

    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
