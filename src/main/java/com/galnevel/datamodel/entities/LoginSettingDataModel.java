/*
 * Holds the string settings for a login screen: values and hint texts for the username, the
 * password and a re-entered password, plus two ids, a lost-pin text and an image string. Every
 * field is a String that starts null and is set and read through plain accessors with no checks.
 * Unlike the Parcelable models beside it, this class implements neither Parcelable nor
 * Serializable, so it cannot be put into a Bundle as an object.
 */
package com.galnevel.datamodel.entities;

/**
 * Model class for login information
 */
public class LoginSettingDataModel {
    /**
     * id is a String here, not an int as in the loyalty and location property models.
     */
    private String id;

    private String apptab_id;

    private String mobapp_id;

    private String reenter_password;

    private String reenter_password_hint;

    private String username;

    private String username_hint;

    private String password;

    private String password_hint;

    private String lost_pin_text;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApptab_id() {
        return apptab_id;
    }

    public void setApptab_id(String apptab_id) {
        this.apptab_id = apptab_id;
    }

    public String getMobapp_id() {
        return mobapp_id;
    }

    public void setMobapp_id(String mobapp_id) {
        this.mobapp_id = mobapp_id;
    }

    public String getReenter_password() {
        return reenter_password;
    }

    public void setReenter_password(String reenter_password) {
        this.reenter_password = reenter_password;
    }

    public String getReenter_password_hint() {
        return reenter_password_hint;
    }

    public void setReenter_password_hint(String reenter_password_hint) {
        this.reenter_password_hint = reenter_password_hint;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername_hint() {
        return username_hint;
    }

    public void setUsername_hint(String username_hint) {
        this.username_hint = username_hint;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the string exactly as given; nothing in this class compares it with reenter_password.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword_hint() {
        return password_hint;
    }

    public void setPassword_hint(String password_hint) {
        this.password_hint = password_hint;
    }

    public String getLost_pin_text() {
        return lost_pin_text;
    }

    public void setLost_pin_text(String lost_pin_text) {
        this.lost_pin_text = lost_pin_text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
