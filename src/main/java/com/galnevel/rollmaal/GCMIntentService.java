/*
 * Receives GCM push callbacks, passes registration ids to GCMServerUtilities, and logs errors and
 * deleted-message notices. Each push with a non-empty message becomes a status-bar notification.
 * generateNotification checks which key the payload carries to choose the screen a tap opens, and
 * to set or clear the push data held on the application object. Order and reservation pushes are
 * shown only when a user id is set, and they are also sent as package-limited broadcasts.
 */
package com.galnevel.rollmaal;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.PushNotificationData;
import com.galnevel.client.LauncherActivity;
import com.galnevel.client.R;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.SplashScreen;
import com.galnevel.processorderflow.OrderDetailsWebView;
import com.galnevel.processorderflow.POFOrdersListWithStatusesActivity;
import com.galnevel.utilities.AppConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        GCMServerUtilities.register(context, registrationId);
    }

    /**
     * Reads the stream line by line with the default charset and joins the lines with no
     * separator, so "a\nb" becomes "ab". Any exception returns null, and closing the stream is
     * left to the caller.
     */
    public static String getString(InputStream in) {
        String line;
        StringBuilder sb = null;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        // The server is told to unregister only when GCMRegistrar marks the device as registered
        // there; otherwise the callback is only logged.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            GCMServerUtilities.unregister(context, registrationId);
        } else {
            Log.i(TAG, "Ignoring unregister callback");
        }
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String message = bundle.getString("message");
        // A missing message counts as empty, and empty messages produce no notification.
        if (message == null) {
            message = "";
        }
        if (!message.isEmpty()) {
            Log.v(TAG, "" + bundle.getString("message"));
            generateNotification(context, intent);
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context,
                                         String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        // The base class's return value decides whether a retry follows.
        return super.onRecoverableError(context, errorId);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void generateNotification(Context context, Intent intent) {
        Log.v("Push", "Received");

        Bundle bundle = intent.getExtras();

        Log.v(TAG, "" + bundle.getString("message"));
        boolean isOrderReceived = false;
        boolean isReservationReceived = false;
        boolean isPOFMessageReceived = false;

        MyGalneVelApplication appobj = (MyGalneVelApplication) context.getApplicationContext();

        if (bundle.containsKey("order_id")) {
            isOrderReceived = true;
            appobj.setPushNotificationData(null);
        } else if (bundle.containsKey("reservation_id")) {
            isReservationReceived = true;
            appobj.setPushNotificationData(null);
        } else if (bundle.containsKey("apptab_id")) {
            PushNotificationData pushIntimationData = new PushNotificationData();
            pushIntimationData.setApptab_id(bundle.getString("apptab_id"));
            pushIntimationData.setTab_id(bundle.getString("tab_id"));
            pushIntimationData.setId(bundle.getString("id"));
            pushIntimationData.setMobapp_id(bundle.getString("mobapp_id"));
            pushIntimationData.setModel_class(bundle.getString("model_class"));
            appobj.setPushNotificationData(pushIntimationData);
        } else if (bundle.containsKey("poorder")) {
            isPOFMessageReceived = true;
            appobj.setPushNotificationData(null);
        } else {
            appobj.setPushNotificationData(null);
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The intent starts as ACTION_MAIN, and each case below sets only its target class, extras
        // and category.
        Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
        if (isOrderReceived) {
            notifyIntent.putExtra("ORDER_ID", bundle.getString("order_id"));
            // Concatenating with "" turns a missing location value into the text "null" instead of
            // a null extra.
            notifyIntent.putExtra("LOCATION_ID", "" + bundle.getString("location_id"));
            notifyIntent.putExtra("LOCATION_NAME", "" + bundle.getString("location_name"));
            notifyIntent.setClass(context, OrderDetailsWebView.class);
        } else if (isReservationReceived) {
            notifyIntent.putExtra("RESERVATION_ID", bundle.getString("reservation_id"));
            notifyIntent.setClass(context, POFOrdersListWithStatusesActivity.class);
        } else if (isPOFMessageReceived) {
            notifyIntent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, LauncherActivity.class);
        } else {
            // A generic push with a non-empty app_Id resource opens SplashScreen and sets the
            // static sIsFromGCMIntent flag. With an empty app_Id it opens LauncherActivity as a
            // launcher intent.
            if (!context.getResources().getString(R.string.app_Id).equalsIgnoreCase("")) {
                notifyIntent.putExtra("IS_FROM_GCM", true);
                AppConstants.sIsFromGCMIntent = true;
                notifyIntent.setClass(context, SplashScreen.class);
            } else {
                notifyIntent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, LauncherActivity.class);
            }
        }


        PendingIntent resultPendingIntent;
        // The single | evaluates both flags and gives the same result as ||. Order and reservation
        // taps start their screen in a new task, clearing activities above it. Other taps get a
        // back stack built from LauncherActivity's declared parents, and FLAG_CANCEL_CURRENT
        // replaces any earlier pending intent with request code 0.
        if (isOrderReceived | isReservationReceived) {
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(LauncherActivity.class);
            stackBuilder.addNextIntent(notifyIntent);
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);


        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        // From API 21 on, the app icon is the large icon and a separate drawable is the small
        // icon; earlier versions use the app icon as the small icon.
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon)).setSmallIcon(R.drawable.ic_notifications_small);
        } else {
            mBuilder.setSmallIcon(R.drawable.icon);
        }

        // A stored ringtone preference overrides the default sound, and vibration uses the system
        // default. The message text fills both the collapsed and the expanded view.
        mBuilder
                .setAutoCancel(true)
                .setAutoCancel(true).setSound(Uri.parse(getRingtone(context))).setDefaults(Notification.DEFAULT_VIBRATE).setContentIntent(resultPendingIntent)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(bundle.getString("message"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("message")));

        // Every post uses id 12, so a new push replaces the notification still showing instead of
        // adding another.
        if (!isReservationReceived && !isOrderReceived) {
            mNotificationManager.notify(12, mBuilder.build());
        } else {
            // Order and reservation notifications are only shown to a logged-in user
            if (AppConstants.USER_ID != null && !AppConstants.USER_ID.isEmpty()) {
                mNotificationManager.notify(12, mBuilder.build());
                if (isOrderReceived) {
                    // The order broadcast is limited to this package and carries the same order
                    // extras as the tap intent plus a fixed message text. It is sent only after
                    // the notification is posted.
                    Intent orderBroadcastIntent = new Intent("New_Order");
                    orderBroadcastIntent.setPackage(context.getPackageName());
                    orderBroadcastIntent.putExtra("message", "new Order Received");
                    orderBroadcastIntent.putExtra("ORDER_ID", bundle.getString("order_id"));
                    orderBroadcastIntent.putExtra("LOCATION_ID", "" + bundle.getString("location_id"));
                    orderBroadcastIntent.putExtra("LOCATION_NAME", "" + bundle.getString("location_name"));
                    context.getApplicationContext().sendBroadcast(orderBroadcastIntent);
                }
                if (isReservationReceived) {
                    // Mirrors the order broadcast but carries RESERVATION_ID and no message extra.
                    Intent reservationBroadcastIntent = new Intent("New_Reservation");
                    reservationBroadcastIntent.setPackage(context.getPackageName());
                    reservationBroadcastIntent.putExtra("LOCATION_ID", "" + bundle.getString("location_id"));
                    reservationBroadcastIntent.putExtra("LOCATION_NAME", "" + bundle.getString("location_name"));
                    reservationBroadcastIntent.putExtra("RESERVATION_ID", bundle.getString("reservation_id"));
                    context.getApplicationContext().sendBroadcast(reservationBroadcastIntent);
                }
            }
        }
    }


    /**
     * Returns the stored ringtonePref string, or the default notification sound URI when none is stored. The caller
     * parses the result as a URI.
     */
    public static String getRingtone(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString
                ("ringtonePref", Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    }
}
