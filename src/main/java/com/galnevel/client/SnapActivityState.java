/*
 * Lifecycle stages an activity can be in; BaseFragmentActivity assigns all except PAUSED.
 */
package com.galnevel.client;

public enum SnapActivityState {

    CREATED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED,
    RESTARTED,
    STARTED
}
