/*
 * Shows one app-wide alert dialog at a time. showDialogue dismisses the previous dialog if its
 * activity is still alive, then builds a new SnapAlertDialog wrapping an AlertDialog, applies
 * title, message, OK text and cancelability, and shows it. The static mDialog holds the current
 * wrapper. Each wrapper registers lifecycle callbacks and clears mDialog when its activity is
 * destroyed, so the finished activity is not kept reachable. The context passed in must be an
 * Activity, because the wrapper casts it.
 */
package com.galnevel.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class DialogUtils {

    private static final String TAG = DialogUtils.class.getSimpleName();
    /**
     * Current dialog, shared across calls; set to null by the wrapper's onActivityDestroyed when
     * its activity goes away.
     */
    private static SnapAlertDialog mDialog;

    public static void showDialogue(Context context, String titleString, String msgString, String okButtonString, boolean isCancelable) {
        // Dismisses only when the old dialog's activity is not finishing; a dialog from a
        // finishing activity is left alone and simply replaced below.
        if (doUseProgressDialog(mDialog)) {
            mDialog.dissmissDialog();
        }
        mDialog = new SnapAlertDialog(context);

        if (!TextUtils.isEmpty(titleString)) {
            mDialog.setTitle(titleString);
        }

        if (!TextUtils.isEmpty(msgString)) {
            mDialog.setMessage(msgString);
        }

        // Null or empty button text falls back to the platform OK string; setOkButton repeats the
        // same fallback.
        if (TextUtils.isEmpty(okButtonString)) {
            okButtonString = context.getString(android.R.string.ok);
        }

        mDialog.setOkButton(okButtonString);
        mDialog.setCancelable(isCancelable);

        mDialog.showDialog();
    }

    /**
     * Whether the given dialog exists and its activity is still alive.
     */
    static boolean doUseProgressDialog(SnapAlertDialog progressDialog) {
        // A null mDialog gives false, so the very first call skips the dismiss.
        if (progressDialog != null && progressDialog.activity != null && !progressDialog.activity.isFinishing()) {
            return true;
        }

        return false;
    }

    private static class SnapAlertDialog {

        AlertDialog dialog;
        Activity activity;

        SnapAlertDialog(Context context) {
            // Throws ClassCastException if the context is not an Activity, for example an
            // application context.
            activity = (Activity) context;
            dialog = new AlertDialog.Builder(activity).create();
            // Registered on the Application, which outlives the activity; the callback removes
            // itself once its activity is destroyed.
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // The callbacks fire for every activity in the app, so only the wrapped
                    // activity's destruction is acted on.
                    if (a == activity) {
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                        // Clears the shared reference only if it still points at this wrapper, so
                        // a newer dialog stays in place.
                        if (mDialog == SnapAlertDialog.this) {
                            mDialog = null;
                        }
                    }
                }
            });
        }

        private void dissmissDialog() {
            Log.e(TAG, "dissmissDialog...");
            dialog.dismiss();
        }

        private void showDialog() {
            Log.e(TAG, "showDialog...");
            dialog.show();
        }

        private void setMessage(String message) {
            // isEmpty(null) is true, so this condition skips only a null message; a non-null empty
            // string is still set.
            if (message == null && TextUtils.isEmpty(message)) ;
            else {
                dialog.setMessage(message);
            }
        }

        private void setTitle(String title) {
            // As with the message, only a null title is skipped.
            if (title == null && TextUtils.isEmpty(title)) ;
            else {
                dialog.setTitle(title);
            }
        }

        private void setOkButton(String okButtonString) {
            if (okButtonString == null || TextUtils.isEmpty(okButtonString)) {
                okButtonString = activity.getString(android.R.string.ok);
            }

            // The positive button just dismisses the dialog; no other action runs on click.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, okButtonString, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dissmissDialog();

                }
            });
        }

        private void setCancelable(boolean isCancelable) {
            dialog.setCancelable(isCancelable);
        }
    }
}
