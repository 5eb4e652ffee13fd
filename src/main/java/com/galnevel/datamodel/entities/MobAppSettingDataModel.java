/*
 * Holds one mobile app's settings as a flat, mutable bean: identifiers, layout choices, welcome,
 * update and top-bar messages, login and contact switches, store links, and wallet, tracking and
 * special-instruction options. There is no constructor, validation or serialization here, and no
 * field has an initializer. Until a caller sets a value, booleans read false, ints read 0 and
 * Strings read null. Each field is read and written through its own getter and setter, which pass
 * values in and out unchanged. Any parsing of the String-typed flags therefore happens in whatever
 * code uses them.
 */
package com.galnevel.datamodel.entities;

public class MobAppSettingDataModel {
    /**
     * The settings record id and the owning app id are kept as Strings, while layout_id below is a
     * primitive int, so an unset layout reads as 0 rather than null.
     */
    private String id;
    private String mobapp_id;
    private int layout_id;
    private String catalog_layout_id;
    /**
     * Two fields share one declaration; update_msg is exposed through getUpdate_msg and
     * setUpdate_msg at the end of the class.
     */
    private String welcome_msg,update_msg;
    private String topbar_msg;
    /**
     * Unlike its neighbours this field has package access, so other classes in this package can
     * read or write it directly without going through isaddress_last and setIsaddress_last.
     */
    boolean is_address_last;
    private String topbar_msg_img;
    /**
     * Boolean fields named isX get a getter named isX() and a setter named setX(), so the setter
     * drops the prefix; for example, setSocialLogin writes isSocialLogin.
     */
    private boolean isSocialLogin;
    private boolean isGalnevelLogin;
    private boolean isPhone;
    private boolean isVideoInterstitial;
    private boolean isEmail;
    private boolean isAutoPlay;
    private boolean isAutoScrollHomeImage;
    private boolean isFacebookCheckin;
    /**
     * Despite the is prefix this value is a String, not a boolean; getIsQRCodeLoyalty returns the
     * text exactly as stored, or null if it was never set.
     */
    private String isQRCodeLoyalty;
    private String itunesUrl;
    private String androidUrl;
    private String facebook_page, welcome_msg_heading;
    private boolean isCouponApplicable;
    private String SectionTopBarImage;
    private boolean isAndFilter;
    /**
     * enable_rating is likewise a String holding whatever text the caller set; nothing in this
     * class maps it to true or false.
     */
    private String enable_rating;
    private String disable_message;
    private String galnevel_email;

    public String getGalnevel_mobile() {
        return galnevel_mobile;
    }

    public void setGalnevel_mobile(String galnevel_mobile) {
        this.galnevel_mobile = galnevel_mobile;
    }

    /**
     * Declared after its accessors; where a field sits in a Java class does not affect the methods
     * above, which read it when they are called.
     */
    private String galnevel_mobile;

    /**
     * Exposed through isUpdate_required and setUpdate_required further down.
     */
    private boolean update_required;

    public String getOne_link() {
        return one_link;
    }

    public void setOne_link(String one_link) {
        this.one_link = one_link;
    }

    private String one_link;
    private String segmentio_key;

    private boolean isSkipPlaceOrderScreen;

    private String specialInstructionLabel;
    private String specialInstructionHint;
    /**
     * The accessors keep this exact spelling, isSpecialInstuctionMandatory and
     * setSpecialInstuctionMandatory, so callers must use the same name.
     */
    private boolean isSpecialInstuctionMandatory;
    private boolean isLeaderBoard;
    /**
     * Stored without the is prefix, so its getter is isShowLoginSection and its setter assigns
     * through this.showLoginSection.
     */
    private boolean showLoginSection;
    private boolean isWallet;
    private boolean buyWalletPoints;
    /**
     * walletPointsConversion and currencyCode are plain Strings; no numeric conversion or currency
     * lookup happens in this class.
     */
    private String walletPointsConversion;
    private String currencyCode;

    /**
     * Reads the package-access is_address_last field. The getter is isaddress_last and the setter
     * is setIsaddress_last, so the two names differ in more than the usual is/set prefix.
     */
    public boolean isaddress_last() {
        return is_address_last;
    }

    public void setIsaddress_last(boolean is_address_last) { this.is_address_last = is_address_last; }

    public String getSegmentio_key() {
        return segmentio_key;
    }

    public void setSegmentio_key(String segmentio_key) {
        this.segmentio_key = segmentio_key;
    }

    public boolean isTopSectionButton() {
        return isTopSectionButton;
    }

    public void setTopSectionButton(boolean topSectionButton) {
        isTopSectionButton = topSectionButton;
    }

    public boolean isItemTopSection() {
        return isItemTopSection;
    }

    public void setItemTopSection(boolean itemTopSection) {
        isItemTopSection = itemTopSection;
    }

    public String getItemSIField() {
        return itemSIField;
    }

    public void setItemSIField(String itemSIField) {
        this.itemSIField = itemSIField;
    }

    public String getItemSIFieldHint() {
        return itemSIFieldHint;
    }

    public void setItemSIFieldHint(String itemSIFieldHint) {
        this.itemSIFieldHint = itemSIFieldHint;
    }

    /**
     * These four fields back the accessors directly above them.
     */
    private boolean isTopSectionButton;
    private boolean isItemTopSection;
    private String itemSIField;
    private String itemSIFieldHint;

    /**
     * Returns the stored String unchanged; the class does not turn it into a boolean.
     */
    public String getIs_24_hours_timeformat() {
        return is_24_hours_timeformat;
    }

    public void setIs_24_hours_timeformat(String is_24_hours_timeformat) {
        this.is_24_hours_timeformat = is_24_hours_timeformat;
    }

    private String is_24_hours_timeformat;

    public boolean isUpdate_required() {
        return update_required;
    }

    public void setUpdate_required(boolean update_required) {
        this.update_required = update_required;
    }

    public boolean isVideoInterstitial() {
        return isVideoInterstitial;
    }

    public void setVideoInterstitial(boolean videoInterstitial) {
        isVideoInterstitial = videoInterstitial;
    }

    public String getGalnevel_email() {
        return galnevel_email;
    }

    public void setGalnevel_email(String galnevel_email) {
        this.galnevel_email = galnevel_email;
    }

    public boolean isCouponApplicable() {
        return isCouponApplicable;
    }

    public void setCouponApplicable(boolean couponApplicable) {
        isCouponApplicable = couponApplicable;
    }

    public boolean isAndFilter() {
        return isAndFilter;
    }

    public void setAndFilter(boolean andFilter) {
        isAndFilter = andFilter;
    }

    public String getEnable_rating() {
        return enable_rating;
    }

    public void setEnable_rating(String enable_rating) {
        this.enable_rating = enable_rating;
    }

    public String getDisable_message() {
        return disable_message;
    }

    public void setDisable_message(String disable_message) {
        this.disable_message = disable_message;
    }

    public String getCatalog_layout_id() {
        return catalog_layout_id;
    }

    public void setCatalog_layout_id(String catalog_layout_id) {
        this.catalog_layout_id = catalog_layout_id;
    }

    public String getWelcome_msg_heading() {
        return welcome_msg_heading;
    }

    public void setWelcome_msg_heading(String welcome_msg_heading) {
        this.welcome_msg_heading = welcome_msg_heading;
    }

    /**
     * The field name starts with a capital letter, so the setter can assign SectionTopBarImage
     * without this. while its parameter starts in lower case.
     */
    public String getSectionTopBarImage() {
        return SectionTopBarImage;
    }

    public void setSectionTopBarImage(String sectionTopBarImage) {
        SectionTopBarImage = sectionTopBarImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobapp_id() {
        return mobapp_id;
    }

    public void setMobapp_id(String mobapp_id) {
        this.mobapp_id = mobapp_id;
    }

    /**
     * Returns 0 when setLayout_id was never called, because layout_id is a primitive int.
     */
    public int getLayout_id() {
        return layout_id;
    }

    public void setLayout_id(int layout_id) {
        this.layout_id = layout_id;
    }

    public String getWelcome_msg() {
        return welcome_msg;
    }

    public void setWelcome_msg(String welcome_msg) {
        this.welcome_msg = welcome_msg;
    }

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

    public boolean isSocialLogin() {
        return isSocialLogin;
    }

    public void setSocialLogin(boolean socialLogin) {
        isSocialLogin = socialLogin;
    }

    public boolean isGalnevelLogin() {
        return isGalnevelLogin;
    }

    public void setGalnevelLogin(boolean galnevelLogin) {
        isGalnevelLogin = galnevelLogin;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }

    public boolean isEmail() {
        return isEmail;
    }

    public void setEmail(boolean email) {
        isEmail = email;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public boolean isAutoScrollHomeImage() {
        return isAutoScrollHomeImage;
    }

    public void setAutoScrollHomeImage(boolean autoScrollHomeImage) {
        isAutoScrollHomeImage = autoScrollHomeImage;
    }

    public boolean isFacebookCheckin() {
        return isFacebookCheckin;
    }

    public void setFacebookCheckin(boolean facebookCheckin) {
        isFacebookCheckin = facebookCheckin;
    }

    public String getIsQRCodeLoyalty() {
        return isQRCodeLoyalty;
    }

    public void setIsQRCodeLoyalty(String isQRCodeLoyalty) {
        this.isQRCodeLoyalty = isQRCodeLoyalty;
    }

    public String getItunesUrl() {
        return itunesUrl;
    }

    public void setItunesUrl(String itunesUrl) {
        this.itunesUrl = itunesUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getFacebook_page() {
        return facebook_page;
    }

    public void setFacebook_page(String facebook_page) {
        this.facebook_page = facebook_page;
    }

    public String getWhite_label() {
        return white_label;
    }

    public void setWhite_label(String white_label) {
        this.white_label = white_label;
    }

    /**
     * Like several other fields here, white_label is declared after the accessors that use it.
     */
    private String white_label;

    public boolean isSkipPlaceOrderScreen() {
        return isSkipPlaceOrderScreen;
    }

    public void setSkipPlaceOrderScreen(boolean skipPlaceOrderScreen) {
        isSkipPlaceOrderScreen = skipPlaceOrderScreen;
    }

    public String getSpecialInstructionLabel() {
        return specialInstructionLabel;
    }

    public void setSpecialInstructionLabel(String specialInstructionLabel) {
        this.specialInstructionLabel = specialInstructionLabel;
    }

    public String getSpecialInstructionHint() {
        return specialInstructionHint;
    }

    public void setSpecialInstructionHint(String specialInstructionHint) {
        this.specialInstructionHint = specialInstructionHint;
    }

    public boolean isSpecialInstuctionMandatory() {
        return isSpecialInstuctionMandatory;
    }

    public void setSpecialInstuctionMandatory(boolean specialInstuctionMandatory) {
        isSpecialInstuctionMandatory = specialInstuctionMandatory;
    }

    public boolean isLeaderBoard() {
        return isLeaderBoard;
    }

    public void setLeaderBoard(boolean leaderBoard) {
        isLeaderBoard = leaderBoard;
    }

    public boolean isShowLoginSection() {
        return showLoginSection;
    }

    public void setShowLoginSection(boolean showLoginSection) {
        this.showLoginSection = showLoginSection;
    }

    public boolean isWallet() {
        return isWallet;
    }

    public void setWallet(boolean wallet) {
        isWallet = wallet;
    }

    public boolean isBuyWalletPoints() {
        return buyWalletPoints;
    }

    public void setBuyWalletPoints(boolean buyWalletPoints) {
        this.buyWalletPoints = buyWalletPoints;
    }

    public String getWalletPointsConversion() {
        return walletPointsConversion;
    }

    public void setWalletPointsConversion(String walletPointsConversion) {
        this.walletPointsConversion = walletPointsConversion;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * trackingInterval is a primitive int, and the class sets no unit, range or minimum, so 0 or a
     * negative value is stored as given.
     */
    private int trackingInterval;
    private boolean isTracking;
    /**
     * default_segmentio_key is held separately from segmentio_key; each getter returns only its
     * own field, and neither falls back to the other.
     */
    private String default_segmentio_key;

    public boolean isOriginalPriceVisible() {
        return isOriginalPriceVisible;
    }

    public void setOriginalPriceVisible(boolean originalPriceVisible) {
        isOriginalPriceVisible = originalPriceVisible;
    }

    private boolean isOriginalPriceVisible;

    public int getTrackingInterval() {
        return trackingInterval;
    }

    public void setTrackingInterval(int trackingInterval) {
        this.trackingInterval = trackingInterval;
    }

    public boolean isTracking() {
        return isTracking;
    }

    public void setTracking(boolean tracking) {
        isTracking = tracking;
    }

    public String getDefault_segmentio_key() {
        return default_segmentio_key;
    }

    public void setDefault_segmentio_key(String default_segmentio_key) {
        this.default_segmentio_key = default_segmentio_key;
    }

    /**
     * Pairs with welcome_msg from the shared declaration near the top.
     */
    public String getUpdate_msg() {
        return update_msg;
    }

    public void setUpdate_msg(String update_msg) {
        this.update_msg = update_msg;
    }
}
