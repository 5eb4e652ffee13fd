/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook.widget, not served by any registry):
 * FacebookDialog, only the callback types the app's code names. The stand-in never shows a dialog.
 */
package com.facebook.widget;

import android.os.Bundle;

/**
 * A share dialog run through the Facebook app.
 */
public class FacebookDialog {

    private FacebookDialog() {
    }

    /**
     * Told how a dialog started by the app ended.
     */
    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    /**
     * A dialog call waiting for its activity result.
     */
    public static class PendingCall {
    }
}
