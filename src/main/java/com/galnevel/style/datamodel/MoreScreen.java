/*
 * Adds an icon tint to the shared text style. MoreBtnNavGridAdapter expands the three-digit
 * default before parsing it.
 */
package com.galnevel.style.datamodel;

public class MoreScreen extends TextStyle {

    private String iconcolor = "fff";

    public String getIconcolor() {
        return iconcolor;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }
}
