package com.galnevel.style.datamodel;

/**
 * Style for the cells of the left slider menu, from "all.left_bar". Colors are hex digits without
 * "#"; LeftSliderView prepends it before Color.parseColor.
 */
public class LeftSliderStyle {

    private String backGroundColor;
    private String textColor;

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
