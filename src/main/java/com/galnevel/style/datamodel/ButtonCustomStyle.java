/*
 * Holds three hex color strings for a button. Each has a three-digit default and no leading '#'.
 * The class does not extend TextStyle, so its text_color is separate from TextStyle's field of the
 * same name.
 */
package com.galnevel.style.datamodel;

public class ButtonCustomStyle {

    private String color = "eee";
    private String heading_text_color = "000";
    private String text_color = "000";

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public String getHeading_text_color() {
        return heading_text_color;
    }

    public void setHeading_text_color(String heading_text_color) {
        this.heading_text_color = heading_text_color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
