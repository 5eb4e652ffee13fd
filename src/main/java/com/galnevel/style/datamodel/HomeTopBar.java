/*
 * Adds a background color to the shared text style and marks the type Serializable. The color is
 * never given a default, so it stays null until set.
 */
package com.galnevel.style.datamodel;

import java.io.Serializable;

public class HomeTopBar extends TextStyle implements Serializable {
    private String background_color;

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

}
