/*
 * Base activity that records its latest lifecycle callback as a SnapActivityState. It also keeps
 * the application's running-activity count, adding one in onCreate and removing one in onDestroy.
 * Subclasses must call through to these overrides so the count stays balanced.
 */
package com.galnevel.client;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * No onPause override exists, so PAUSED is never assigned here; after onResume the state stays
     * RESUMED until onStop.
     */
    private SnapActivityState mActivityState;
    private static final String TAG = BaseFragmentActivity.class.getSimpleName();

    public SnapActivityState getActivityState() {
        return mActivityState;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the count before this activity is added to it.
        Log.i(TAG,"ACT COUNT : "+ MyGalneVelApplication.getInstance().getRunningActivityCount());
        MyGalneVelApplication.getInstance().increaseRunningActivityCount();
        mActivityState = SnapActivityState.CREATED;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mActivityState = SnapActivityState.RESTARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityState = SnapActivityState.RESUMED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityState = SnapActivityState.STARTED;
    }

    @Override
    protected void onStop() {
        Log.i(TAG,"ACT COUNT : "+ MyGalneVelApplication.getInstance().getRunningActivityCount());
        super.onStop();
        mActivityState = SnapActivityState.STOPPED;
    }

    @Override
    protected void onDestroy() {
        // Decremented before super.onDestroy, balancing the single increment in onCreate.
        MyGalneVelApplication.getInstance().decreaseRunningActivityCount();
        super.onDestroy();
        mActivityState = SnapActivityState.DESTROYED;
    }
}
