/*
 * Holds the text settings that HomeBottomBar, HomeTopBar and MoreScreen inherit. These are
 * background and text colors as hex digits without a leading '#', a font name, and a size kept as
 * a string. The class is abstract, so these values exist only inside those subclasses.
 */
package com.galnevel.style.datamodel;

public abstract class TextStyle {

    private String text_background_color = "eee";
    private String text_color = "000";
    private String font = "Helvetica";
    /**
     * NavBarGridAdapter reads this with Float.parseFloat as a size in sp, so it must hold a
     * decimal number.
     */
    private String text_size = "14";

    public String getText_background_color() {
        return text_background_color;
    }

    public void setText_background_color(String text_background_color) {
        this.text_background_color = text_background_color;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getText_size() {
        return text_size;
    }

    public void setText_size(String text_size) {
        this.text_size = text_size;
    }

}
