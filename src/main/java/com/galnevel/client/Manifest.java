/*
 * Holds custom permission name strings as constants nested under permission.
 */
package com.galnevel.client;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE = "com.galnevel.demoapp.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.galnevel.demoapp.permission.MAPS_RECEIVE";
    }
}
