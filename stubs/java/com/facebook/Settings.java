/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry): Settings,
 * written from the app's calls.
 */
package com.facebook;

import java.util.EnumSet;
import java.util.Set;

/**
 * Process-wide SDK settings: the enabled logging behaviours.
 */
public final class Settings {

    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    private Settings() {
    }

    public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static synchronized boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return loggingBehaviors.contains(behavior);
    }
}
