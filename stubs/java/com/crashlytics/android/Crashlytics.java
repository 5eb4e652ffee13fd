/*
 * Stand-in for the Crashlytics crash-reporting kit (com.crashlytics.android, not served by any
 * registry): a plain kit that reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash-reporting kit handed to Fabric.with; the stand-in collects and sends no reports.
 */
public class Crashlytics extends Kit {
}
