package com.galnevel.utilities;

import android.graphics.drawable.Drawable;

import com.galnevel.bigdataapi.IBigDataAPIObserver;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.entities.ActivityDataModel;

import java.util.ArrayList;

/**
 * App-wide settings and state: the id, name and preferences file of the app being shown, the
 * flags read from its settings, and the build switches and constants shared by all screens.
 */
public class AppConstants {

    /** Joins several timing windows of one day into a single string; used as a regular expression too. */
    public static final String SEPARATOR = "#";

    /** Path pieces put between a web host and a record id to build the share links. */
    public static final String EVENT_MENU = "/events/view/";
    public static final String NEWS_MENU = "/news/view/";
    public static final String PROMOTION_MENU = "/promotions/view/";
    public static final String VIDEOS = "/videos/view/";
    public static final String POST_MENU = "/posts/view/";

    /** Build switches. */
    public static final boolean sIsBlackberryApp = false;
    public static final boolean sIsShowGIFSplash = false;
    /** How long the GIF splash is shown, in milliseconds. */
    public static final int sGIFtime = 3000;

    private static String appId = "";

    public static String APP_NAME = "";
    /** Name of the SharedPreferences file of the current app: "AppData_" + app id. */
    public static String APP_PREFS = "AppData_";
    public static String FEATURE_ID = "";
    public static String APPTAB_ID = "";
    public static int APP_CATEGORY;
    public static ViewType LAYOUT_TYPE = ViewType.DEFAULT;
    public static Drawable appIconResourceID;

    public static String ANDROID_URL = "";
    public static String ITUNES_URL = "";
    public static String GALNEVEL_MOBILE = "";
    public static String GALNEVEL_EMAIL = "";
    public static String WELCOME_MESSAGE = "";
    public static String WELCOME_MESSAGE_TITLE = "";
    public static String facebook_link = "";
    public static String topBarMessage = "";
    public static String topBarMessageImg = "";

    /** Account of the preview tool user. */
    public static String USER_ID = "";
    public static String USER_EMAIL_ID = "";

    /** 0 = secret code, 1-2 = QR code, 3-5 = direct redeem. */
    public static short IsQrCodeEnble;
    public static short PAYMENT_TYPE;

    public static String sSelectedCatalogID = "";
    public static String sSelectedCatalogTabID = "";
    public static int sSelectedLocationID;
    public static ArrayList<String> sFavoritedItemsList = new ArrayList<String>();

    public static ActivityDataModel activityData;
    public static IBigDataAPIObserver iBigDataAPIObserver;

    public static boolean IS_DO_NOT_SHOW_GALNEVEL_LOGO;
    public static boolean isCustomized;
    public static boolean isPreviewApp;
    public static boolean isPasswordlessPreviewApp;
    public static boolean isWedding;
    public static boolean isexpress;
    public static boolean isSingleLocation;
    public static boolean isStoreSection;
    public static boolean isVersionChange;
    public static boolean isFirstOrderDiscountFromLogin;
    public static boolean ischeckautorotate;

    public static boolean sIs24HoursFormat;
    public static boolean sIsAndFilter;
    public static boolean sIsAutoPlayMusic;
    public static boolean sIsAutoScrollHomeImages;
    public static boolean sIsFacebookCheckin;
    public static boolean sIsVideoInterstitial;
    public static boolean sIsShowSectionTopBarImageOnAllScreens;
    public static boolean sIsHomeImageClicked;
    public static boolean sIsFromGCM;
    public static boolean sIsFromGCMIntent;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        AppConstants.appId = appId;
    }
}
