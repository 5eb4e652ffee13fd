/*
 * Shared key strings for passing values; a value stored under one key is found only by reading
 * with the identical string.
 */
package com.galnevel.utilities;

public class BundleKeys {
    public static final String BUNDLE_HOME_TAB_DATA = "HOME_TAB_DATA";
    public static final String BUNDLE_ANIMATION_TYPE = "animation_type";
    public static final String BUNDLE_STOP_PROGRESS = "STOP_PROGRESS";
    public static final String BUNDLE_CATALOGUE_ORDER_TYPE = "catalogue_order_type";
    public static final String BUNDLE_MENU_CONDITION = "menu_condition";

}
