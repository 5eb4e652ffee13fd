package com.galnevel.entities.menu;

/**
 * Option choice copied into a legacy CartItem: the same record as an add-on choice (id, parentID,
 * name, the option group's title, ...), kept in the cart's own list of options.
 */
public class CartItemOption extends CartItemAddon {

}
