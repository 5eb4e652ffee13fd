/*
 * Stand-in for the Google Cloud Messaging client library (gcm.jar, not served by any registry):
 * GCMBaseIntentService, written from the app's calls. It dispatches the registration and message
 * intents that GCMRegistrar (or a test delivering a push) starts it with.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's GCM service. A registration intent goes to onRegistered, onUnregistered or
 * onError; a message intent ("com.google.android.c2dm.intent.RECEIVE", payload as extras) goes to
 * onMessage, or to onDeletedMessages when GCM reports dropped messages.
 */
public abstract class GCMBaseIntentService extends IntentService {

    private static final String EXTRA_MESSAGE_TYPE = "message_type";
    private static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    private static final String EXTRA_TOTAL_DELETED = "total_deleted";
    private static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private final String[] senderIds;

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + String.join(",", senderIds));
        this.senderIds = senderIds;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    /**
     * Called when GCM drops pending messages; subclasses that care override it.
     */
    protected void onDeletedMessages(Context context, int total) {
    }

    /**
     * Returning true retries the registration.
     */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            handleRegistration(context, intent);
        } else if (GCMRegistrar.ACTION_MESSAGE.equals(action)) {
            if (MESSAGE_TYPE_DELETED.equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE))) {
                String total = intent.getStringExtra(EXTRA_TOTAL_DELETED);
                onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
            } else {
                onMessage(context, intent);
            }
        }
    }

    private void handleRegistration(Context context, Intent intent) {
        String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
        String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
        String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
        if (error != null) {
            if (ERROR_SERVICE_NOT_AVAILABLE.equals(error) && onRecoverableError(context, error)) {
                GCMRegistrar.register(context, senderIds);
            } else {
                onError(context, error);
            }
        } else if (unregistered != null) {
            if (unregistered.equals(GCMRegistrar.getRegistrationId(context))) {
                GCMRegistrar.setRegistrationId(context, "");
            }
            onUnregistered(context, unregistered);
        } else if (registrationId != null) {
            GCMRegistrar.setRegistrationId(context, registrationId);
            onRegistered(context, registrationId);
        }
    }
}
