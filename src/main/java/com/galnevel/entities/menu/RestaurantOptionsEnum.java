package com.galnevel.entities.menu;

/**
 * Order type chosen for the legacy menu. The first three keep the order of the codes used by
 * Menu.getSelectedRestaurantProvidedOption (0 dine-in, 1 delivery, 2 pickup); NONE means no type
 * is chosen yet.
 */
public enum RestaurantOptionsEnum {
    DINE_IN, DELIVERY, PICKUP, NONE
}
