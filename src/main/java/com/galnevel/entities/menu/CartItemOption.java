package com.galnevel.entities.menu;

import java.io.Serializable;

/**
 * Option choice copied into a legacy CartItem. id is the choice's attribute option id and
 * parentID its attribute (group) id. Serializable because the cart is saved with
 * ObjectSerializer.
 */
public class CartItemOption implements Serializable {

    private int id;
    private int parentID;
    private String name;
    private String title;
    private float price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The option group's title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
