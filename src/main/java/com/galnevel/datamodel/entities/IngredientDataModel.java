/*
 * Holds app-wide configuration values: text, image references, login options, display switches and
 * identifiers. It extends the shared tab data base type and declares both Serializable and
 * Parcelable. Every field has a plain getter and setter with no validation or side effects, so
 * each value is exactly what the caller stored. Fields that are never set keep Java defaults: null
 * strings, 0 ints and false booleans.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcelable;

import java.io.Serializable;

public class IngredientDataModel extends BaseClassTabData implements Serializable, Parcelable {

    private String name;
    private String title;
    private String description;
    private String app_icon;
    /**
     * Each size named in a field is a separate string, and nothing here derives one from another,
     * so each must be set on its own.
     */
    private String appIcon48by48;
    private String appIcon52by52;
    private String appIcon57by57;
    private String appIcon114by114;
    private String appIcon512by512;
    private String appIconGlossEffect;
    private String appSplashImage;
    private String appSplashImage640x960;
    private String appOfficialWebsite;
    private String appKeywords;
    private String appStatusMsg;
    private String appStatusMsgSource;
    private int fbId;
    /**
     * Kept as free text; nothing in this class compares or parses it.
     */
    private String cmsVersion;
    private int theme_id;
    /**
     * A string that is separate from the int mobapp_id the four-argument constructor passes to the
     * base class; setting one leaves the other unchanged.
     */
    private String mobAppID;
    /**
     * The login and contact flags are independent booleans; nothing here stops several from being
     * true at once, or all of them from being false.
     */
    private boolean isSocialLogin;
    private boolean isGalnevelLogin;
    private boolean isPhone;
    private boolean isEmail;
    private boolean isAutoPlay;
    private String url;
    private boolean isAutoScrollHomeImage;
    private boolean isFacebookCheckin;

    /**
     * Declared after the other fields but handled the same way, as plain storage that stays null
     * until set.
     */
    private String topbar_msg;
    private String topbar_msg_img;
    private String facebook_page;

    public String getTopbar_msg() {
        return topbar_msg;
    }

    public void setTopbar_msg(String topbar_msg) {
        this.topbar_msg = topbar_msg;
    }

    public String getTopbar_msg_img() {
        return topbar_msg_img;
    }

    public void setTopbar_msg_img(String topbar_msg_img) {
        this.topbar_msg_img = topbar_msg_img;
    }

    public String getFacebook_page() {
        return facebook_page;
    }

    public void setFacebook_page(String facebook_page) {
        this.facebook_page = facebook_page;
    }

    /**
     * An int rather than a boolean, so callers decide which values count as live; it is 0 until
     * set.
     */
    private int payment_live;

    public int getPayment_live() {
        return payment_live;
    }

    public void setPayment_live(int payment_live) {
        this.payment_live = payment_live;
    }

    /**
     * Stays 0 when never set; no default layout is chosen here.
     */
    private int layoutID;

    public int getLayoutID() {
        return layoutID;
    }

    public void setLayoutID(int layoutID) {
        this.layoutID = layoutID;
    }

    /**
     * Leaves every field of this class at its Java default; the base class part comes from its own
     * no-argument constructor.
     */
    public IngredientDataModel() {
    }

    /**
     * Passes only the common identifiers and timestamps to the base class; every field declared
     * here still starts at its default and must be filled through setters.
     */
    public IngredientDataModel(int id, int mobapp_id, String created, String modified) {
        super(id, mobapp_id, created, modified);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getAppIcon48by48() {
        return appIcon48by48;
    }

    public void setAppIcon48by48(String appIcon48by48) {
        this.appIcon48by48 = appIcon48by48;
    }

    public String getAppIcon52by52() {
        return appIcon52by52;
    }

    public void setAppIcon52by52(String appIcon52by52) {
        this.appIcon52by52 = appIcon52by52;
    }

    public String getAppIcon57by57() {
        return appIcon57by57;
    }

    public void setAppIcon57by57(String appIcon57by57) {
        this.appIcon57by57 = appIcon57by57;
    }

    public String getAppIcon114by114() {
        return appIcon114by114;
    }

    public void setAppIcon114by114(String appIcon114by114) {
        this.appIcon114by114 = appIcon114by114;
    }

    public String getAppIcon512by512() {
        return appIcon512by512;
    }

    public void setAppIcon512by512(String appIcon512by512) {
        this.appIcon512by512 = appIcon512by512;
    }

    public String getAppIconGlossEffect() {
        return appIconGlossEffect;
    }

    public void setAppIconGlossEffect(String appIconGlossEffect) {
        this.appIconGlossEffect = appIconGlossEffect;
    }

    public String getAppSplashImage() {
        return appSplashImage;
    }

    public void setAppSplashImage(String appSplashImage) {
        this.appSplashImage = appSplashImage;
    }

    public String getAppSplashImage640x960() {
        return appSplashImage640x960;
    }

    public void setAppSplashImage640x960(String appSplashImage640x960) {
        this.appSplashImage640x960 = appSplashImage640x960;
    }

    public String getAppOfficialWebsite() {
        return appOfficialWebsite;
    }

    public void setAppOfficialWebsite(String appOfficialWebsite) {
        this.appOfficialWebsite = appOfficialWebsite;
    }

    public String getAppKeywords() {
        return appKeywords;
    }

    public void setAppKeywords(String appKeywords) {
        this.appKeywords = appKeywords;
    }

    public String getAppStatusMsg() {
        return appStatusMsg;
    }

    public void setAppStatusMsg(String appStatusMsg) {
        this.appStatusMsg = appStatusMsg;
    }

    public String getAppStatusMsgSource() {
        return appStatusMsgSource;
    }

    public void setAppStatusMsgSource(String appStatusMsgSource) {
        this.appStatusMsgSource = appStatusMsgSource;
    }

    public int getFbId() {
        return fbId;
    }

    public void setFbId(int fbId) {
        this.fbId = fbId;
    }

    public String getCmsVersion() {
        return cmsVersion;
    }

    public void setCmsVersion(String cmsVersion) {
        this.cmsVersion = cmsVersion;
    }

    public int getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(int theme_id) {
        this.theme_id = theme_id;
    }

    /**
     * Returns 0, meaning the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getMobAppID() {
        return mobAppID;
    }

    public void setMobAppID(String mobAppID) {
        this.mobAppID = mobAppID;
    }

    public boolean isSocialLogin() {
        return isSocialLogin;
    }

    /**
     * Each boolean setter stores the value as given and does not affect the other flags.
     */
    public void setSocialLogin(boolean isSocialLogin) {
        this.isSocialLogin = isSocialLogin;
    }

    public boolean isGalnevelLogin() {
        return isGalnevelLogin;
    }

    public void setGalnevelLogin(boolean isGalnevelLogin) {
        this.isGalnevelLogin = isGalnevelLogin;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public boolean isEmail() {
        return isEmail;
    }

    public void setEmail(boolean isEmail) {
        this.isEmail = isEmail;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAutoScrollHomeImage() {
        return isAutoScrollHomeImage;
    }

    public void setAutoScrollHomeImage(boolean isAutoScrollHomeImage) {
        this.isAutoScrollHomeImage = isAutoScrollHomeImage;
    }

    public boolean isFacebookCheckin() {
        return isFacebookCheckin;
    }

    /**
     * Like every other setter here, it stores the value without checks.
     */
    public void setFacebookCheckin(boolean isFacebookCheckin) {
        this.isFacebookCheckin = isFacebookCheckin;
    }

}
