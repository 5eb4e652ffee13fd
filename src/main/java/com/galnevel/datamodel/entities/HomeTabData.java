/*
 * Describes one home-screen tab and its navigation flags, and can be passed between Android
 * components through a Parcel. The Parcel constructor and writeToParcel handle the same eleven
 * fields in the same order. showBackButton and show_section are left out of the parcel, so an
 * unparcelled copy has false and null for them. Two setters also raise a companion flag: setting
 * the fragment marks the stack to be cleared, and setting the menu choice marks it as applied.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeTabData implements Parcelable, ITypeData {

    private boolean showBackButton;
    private String show_section;
    /**
     * Starts empty rather than null for a new instance, but the parcel carries whatever was
     * written, including null.
     */
    private String clearUptoFragment = "";
    private String feature_id;
    private String tab_custom_name;
    private String sort_order;
    private String tab_logo_selected_image;
    private String tab_logo_unselected_image;
    private String bg_image;
    private String _id;
    /**
     * Becomes true once setClearUptoFragment runs or setClearStack(true) is called; it travels
     * through the parcel as one byte.
     */
    private boolean doClearStack;
    private boolean isShowMenu;
    /**
     * Records whether setShowMenu has been called, so that a menu setting of false can be told
     * apart from one never given.
     */
    private boolean isShowMenuApplied;

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public String getShow_section() {
        return show_section;
    }


    public void setShow_section(String show_section) {
        this.show_section = show_section;
    }

    public String getClearUptoFragment() {
        return clearUptoFragment;
    }

    /**
     * Sets doClearStack to true for any argument, null or empty included; to store a fragment
     * without clearing, call setClearStack(false) afterwards, because whichever call runs last
     * decides the flag.
     */
    public void setClearUptoFragment(String clearUptoFragment) {
        this.clearUptoFragment = clearUptoFragment;
        doClearStack = true;
    }

    public HomeTabData() {
    }

    public HomeTabData(Parcel in) {
        feature_id = in.readString();
        tab_custom_name = in.readString();
        sort_order = in.readString();
        tab_logo_selected_image = in.readString();
        tab_logo_unselected_image = in.readString();
        bg_image = in.readString();
        _id = in.readString();
        clearUptoFragment = in.readString();
        // Booleans come back from single bytes: any nonzero byte reads as true, matching the 1 or
        // 0 that writeToParcel writes.
        doClearStack = in.readByte() != 0;
        isShowMenu = in.readByte() != 0;
        isShowMenuApplied = in.readByte() != 0;
    }

    public boolean isShowMenu() {
        return isShowMenu;
    }

    /**
     * The applied flag stays true after this call until setIsShowMenuApplied(false) resets it.
     */
    public void setShowMenu(boolean showMenu) {
        isShowMenu = showMenu;
        isShowMenuApplied = true;
    }

    public boolean doClearStack() {
        return doClearStack;
    }

    public void setClearStack(boolean mClearStack) {
        this.doClearStack = mClearStack;
    }

    public boolean isShowMenuApplied() {
        return isShowMenuApplied;
    }

    public void setIsShowMenuApplied(boolean mIsShowMenuApplied) {
        this.isShowMenuApplied = mIsShowMenuApplied;
    }

    public String getFeature_id() {
        return feature_id;
    }

    public void setFeature_id(String feature_id) {
        this.feature_id = feature_id;
    }

    public String getTab_custom_name() {
        return tab_custom_name;
    }

    public void setTab_custom_name(String tab_custom_name) {
        this.tab_custom_name = tab_custom_name;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getTab_logo_selected_image() {
        return tab_logo_selected_image;
    }

    public void setTab_logo_selected_image(String tab_logo_selected_image) {
        this.tab_logo_selected_image = tab_logo_selected_image;
    }

    public String getTab_logo_unselected_image() {
        return tab_logo_unselected_image;
    }

    public void setTab_logo_unselected_image(String tab_logo_unselected_image) {
        this.tab_logo_unselected_image = tab_logo_unselected_image;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay identical to the Parcel constructor, since the parcel holds values
        // without names.
        dest.writeString(feature_id);
        dest.writeString(tab_custom_name);
        dest.writeString(sort_order);
        dest.writeString(tab_logo_selected_image);
        dest.writeString(tab_logo_unselected_image);
        dest.writeString(bg_image);
        dest.writeString(_id);
        dest.writeString(clearUptoFragment);
        dest.writeByte((byte) (doClearStack ? 1 : 0));
        dest.writeByte((byte) (isShowMenu ? 1 : 0));
        dest.writeByte((byte) (isShowMenuApplied ? 1 : 0));
    }

    public static final Parcelable.Creator<HomeTabData> CREATOR = new Parcelable.Creator<HomeTabData>() {

        @Override
        public HomeTabData createFromParcel(Parcel source) {
            return new HomeTabData(source);
        }

        @Override
        public HomeTabData[] newArray(int size) {
            return new HomeTabData[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Always 0, whatever the tab's fields hold.
     */
    @Override
    public int getType() {
        return 0;
    }

}
