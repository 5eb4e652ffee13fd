/*
 * Entry activity that logs the app's signature hashes, deletes old data files once per install,
 * picks a splash screen from string resources, then finishes itself. The one-time cleanup is keyed
 * by a DELETED_OLD_DATA flag in the SLPref preferences. Before each launch, the IS_FROM_GCM extra
 * is copied into AppConstants.sIsFromGCM only when AppConstants.sIsFromGCMIntent is already true.
 */
package com.galnevel.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.galnevel.preview.PreviewSplashActivity;
import com.galnevel.utilities.AppConstants;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LauncherActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackageInfo info = null;
        try {
            // GET_SIGNATURES makes info.signatures available for the loop below.
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Each signing certificate is hashed with SHA and logged as Base64, one log line per
        // signature.
        for (Signature signature : info.signatures) {
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("SHA");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            md.update(signature.toByteArray());
            Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
        }

        try {
            SharedPreferences myPref = this.getSharedPreferences(
                    "SLPref", Context.MODE_PRIVATE);
            boolean isDelColdummyUserTableOccured = myPref.getBoolean("DELETED_OLD_DATA", false);

            // The flag is committed before anything is deleted, so the cleanup runs at most once
            // even if a deletion fails.
            if (!isDelColdummyUserTableOccured) {
                SharedPreferences.Editor editor = myPref.edit();
                editor.putBoolean("DELETED_OLD_DATA", true);
                editor.commit();

                // Removes the old preferences file whose name includes the app_Id string resource,
                // from the app's private data directory.
                final File oldSharedPrefs = new File("/data/data/" + getPackageName() + "/shared_prefs/AppData_" + getString(R.string.app_Id) + ".xml");
                if (oldSharedPrefs.exists()) {
                    oldSharedPrefs.delete();
                }

                File oldDBFile = new File("/data/data/" + getPackageName() + "/databases");
                if (oldDBFile.exists()) {
                    // Deletes each database file whose name contains "AppData".
                    for (File file : oldDBFile.listFiles()) {
                        if (file.getName().contains("AppData")) {
                            file.delete();
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any failure during cleanup is printed and startup continues.
            e.printStackTrace();

        }

        // Routing order matters. A customized app always goes to SplashScreen. Otherwise, a blank
        // app_Id with both wedding_app and event_app "false" opens PreviewSplashActivity, and
        // every other combination opens SplashScreen.
        if (getResources().getString(R.string.customized_app).equalsIgnoreCase("true")){

            // Set only on this branch; the other branches leave it unchanged.
            AppConstants.isCustomized = true;
            Intent intent = new Intent(this, SplashScreen.class);
            if(getIntent().hasExtra("IS_FROM_GCM") && AppConstants.sIsFromGCMIntent){
                AppConstants.sIsFromGCM = this.getIntent().getBooleanExtra("IS_FROM_GCM", false);
            }
            startActivity(intent);
        } else if (getResources().getString(R.string.app_Id).equalsIgnoreCase("") && getResources().getString(R.string.wedding_app).equalsIgnoreCase("false") && getResources().getString(R.string.event_app).equalsIgnoreCase("false")) {
            Intent intent = new Intent(this, PreviewSplashActivity.class);
            if(getIntent().hasExtra("IS_FROM_GCM") && AppConstants.sIsFromGCMIntent){
                AppConstants.sIsFromGCM = this.getIntent().getBooleanExtra("IS_FROM_GCM", false);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SplashScreen.class);
            if(getIntent().hasExtra("IS_FROM_GCM") && AppConstants.sIsFromGCMIntent){
                AppConstants.sIsFromGCM = this.getIntent().getBooleanExtra("IS_FROM_GCM", false);
            }
            startActivity(intent);
        }

        // Finishing removes the launcher from the back stack, so Back from the splash does not
        // return here.
        finish();
    }
}
