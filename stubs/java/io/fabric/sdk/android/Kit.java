/*
 * Stand-in for the Fabric SDK (io.fabric.sdk.android, not served by any registry): Kit, the base
 * of the kits handed to Fabric.with.
 */
package io.fabric.sdk.android;

/**
 * A Fabric feature such as crash reporting.
 */
public abstract class Kit {
}
