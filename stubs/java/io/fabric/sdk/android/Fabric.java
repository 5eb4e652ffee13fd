/*
 * Stand-in for the Fabric SDK (io.fabric.sdk.android, not served by any registry): Fabric, written
 * from the app's calls. It reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the given kits once per process; later calls return the running instance.
 */
public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
