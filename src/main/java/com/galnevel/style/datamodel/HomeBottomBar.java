/*
 * Adds bar-specific colors to the shared text style for NavBarGridAdapter. Unselected cells use
 * background_color, the highlighted cell uses selectediconcolor as its background, and iconcolor
 * tints both the image and the title.
 */
package com.galnevel.style.datamodel;

public class HomeBottomBar extends TextStyle {

    private String background_color = "eee";
    /**
     * Has six digits, so NavBarGridAdapter's Color.parseColor("#" + value) accepts the default as
     * it stands.
     */
    private String iconcolor = "ffffff";

    private String selectediconcolor = "000";

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public String getSelectediconcolor() {
        return selectediconcolor;
    }

    public void setSelectediconcolor(String selectediconcolor) {
        this.selectediconcolor = selectediconcolor;
    }

}
