/*
 * Stores a section's list and detail colors and transparency values, all as plain strings. No
 * field has a default, so any value never set stays null, and callers must allow for that.
 */
package com.galnevel.style.datamodel;

public class SectionTheme {

    private String list_even_row_color;
    private String list_odd_row_color;
    private String list_text_color;
    /**
     * Stored as text and not parsed or range-checked here, so any string a setter receives is kept
     * unchanged.
     */
    private String transparency;
    private String detail_text_color;
    private String detail_background_color;
    /**
     * Kept apart from transparency above, so list and detail values can differ; neither falls back
     * to the other when one is null.
     */
    private String detail_transparency;

    public String getList_even_row_color() {
        return list_even_row_color;
    }

    /**
     * None of the setters validate their input; a malformed color string is stored and only fails
     * in whatever later parses it.
     */
    public void setList_even_row_color(String list_even_row_color) {
        this.list_even_row_color = list_even_row_color;
    }

    public String getList_odd_row_color() {
        return list_odd_row_color;
    }

    public void setList_odd_row_color(String list_odd_row_color) {
        this.list_odd_row_color = list_odd_row_color;
    }

    public String getList_text_color() {
        return list_text_color;
    }

    public void setList_text_color(String list_text_color) {
        this.list_text_color = list_text_color;
    }

    public String getTransparency() {
        return transparency;
    }

    public void setTransparency(String transparency) {
        this.transparency = transparency;
    }

    public String getDetail_text_color() {
        return detail_text_color;
    }

    public void setDetail_text_color(String detail_text_color) {
        this.detail_text_color = detail_text_color;
    }

    public String getDetail_background_color() {
        return detail_background_color;
    }

    public void setDetail_background_color(String detail_background_color) {
        this.detail_background_color = detail_background_color;
    }

    public String getDetail_transparency() {
        return detail_transparency;
    }

    public void setDetail_transparency(String detail_transparency) {
        this.detail_transparency = detail_transparency;
    }

}
