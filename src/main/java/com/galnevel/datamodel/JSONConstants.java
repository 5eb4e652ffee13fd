/*
 * Holds the program's shared vocabulary of string values: one class made only of public static
 * final String literals. Block comments group them into model type names, field keys, colour and
 * layout settings, payment codes and similar. It has no methods and no state beyond these
 * constants. Each value is a compile-time constant, so the compiler copies its text into every
 * class that names it, and editing a value takes effect in those callers only once they are
 * recompiled. Several names share one value, and several values differ only in letter case, so
 * trace uses by the exact text.
 */
package com.galnevel.datamodel;

/**
 * The suppression names an IDE inspection for unused declarations, and javac ignores it, so a
 * constant that nothing reads is never flagged; deleting one still needs a project-wide search.
 */
@SuppressWarnings("UnusedDeclaration")
public class JSONConstants {

    /*
     * Types
     */

    public static final String ACTIVITY = "Activity";
    /**
     * The capitalized values in this block, such as Album, sit beside lowercase ones such as
     * bottombar and short_name; String.equals and map lookups are case-sensitive, so keep the
     * exact case when adding or editing a value.
     */
    public static final String ALBUM = "Album";
    public static final String APPTAB = "Apptab";
    public static final String BOTTOMBAR = "bottombar";
    public static final String CARD = "Card";
    public static final String CHANNEL = "Channel";
    public static final String CONTACT = "Contact";
    public static final String CUSTOMTAB = "Customtab";
    public static final String EVENT = "Event";
    /**
     * FANWALL holds Post with a capital P, while POST further down holds lowercase post; they are
     * different strings, and neither matches the other in an exact comparison.
     */
    public static final String FANWALL = "Post";
    public static final String LOCATIONSPROXIMITYALERT = "LocationsProximityalert";
    public static final String LOCATIONS_CATALOG = "LocationsCatalog";
    public static final String LOYALITIESLOCATION = "LoyalitiesLocation";
    public static final String LOYALITY = "Loyality";
    /**
     * A lowercase key with an _id suffix, unlike the capitalized Loyality value on the line above;
     * both spellings are kept as written, so a search for this key must use this exact text.
     */
    public static final String LOYALITY_ID = "loyality_id";
    public static final String MENUCATEGORY = "Menucategory";
    public static final String MOBAPP = "Mobapp";
    public static final String MULTIBIOCATEGORY = "Multibiocategory";
    public static final String MULTIBIO = "Multibio";
    public static final String MUSIC = "Music";
    public static final String ORDER = "Order";
    public static final String POST = "post";
    public static final String PROMOTION = "Promotion";
    public static final String RESERVATION = "Reservation";
    public static final String RESERVATION_DETAIL = "ReservationDetail";
    public static final String REWARD = "Reward";
    public static final String GENERIC_PAGE = "GenericPage";
    public static final String GENERIC_PAGE_FIELD = "GenericPageField";
    public static final String SHORT_NAME = "short_name";
    public static final String LONG_NAME = "long_name";
    public static final String ACTIVITY_MESSAGE = "activity_message";
    public static final String CUSTOM = "custom";


    /**
     * TABNAME and PAGETABNAME hold camelCase values, while most keys below use snake_case; each
     * constant carries its own spelling, so no key can be derived from another by changing its
     * style.
     */
    public static final String TABNAME = "tabName";
    public static final String PAGETABNAME = "pageTabName";
    public static final String SECTION = "section";
    public static final String NEWS = "News";
    public static final String TAXISERVICE = "Taxiservice";
    public static final String NOTES = "notes";
    public static final String SETTING = "Setting";
    /**
     * The mail and mobile keys carry a galnevel_ prefix and stay separate from the plain email and
     * phone keys further down, so a lookup by one never finds a value stored under the other.
     */
    public static final String GALNEVEL_EMAIL = "galnevel_email";
    public static final String GALNEVEL_MOBILE = "galnevel_mobile";
    public static final String PUBLIC_PHONE = "public_phone";
    public static final String STORE = "Store";
    /**
     * The value is is_24_hours_timeformat, longer than the constant's name, so searching stored
     * text for the name alone will not find this key.
     */
    public static final String IS_24_HOURS_FORMAT = "is_24_hours_timeformat";

    public static final String TICKET = "Ticket";
    public static final String MENU = "Menu";
    public static final String VIDEO = "Video";
    public static final String LOCATIONS = "Locations";
    public static final String LOGIN = "Login";
    public static final String PAYPAL_CUSTOMER = "PaypalCustomer";
    public static final String STRIPE_CUSTOMER = "StripeCustomer";
    public static final String USER = "User";
    /**
     * TAX holds the lowercase tax key; the LocationTax value under LOCATION_TAX and the tax_id key
     * under TAX_ID are distinct strings.
     */
    public static final String TAX = "tax";
    public static final String LOCATION = "Location";
    public static final String VENUE = "venue";
    public static final String TAXISERVICESLOCATION = "TaxiservicesLocation";
    public static final String PAYMENT_SETTING = "PaymentSetting";
    /**
     * PAYPAL, STRIPE and COD are lowercase codes; two more codes in the same style, 2checkout and
     * ccavenue, sit under SHORT CODE near the end, so any list of every such code must take those
     * as well.
     */
    public static final String PAYPAL = "paypal";
    public static final String STRIPE = "stripe";
    public static final String COD = "cod";
    public static final String LOCATION_PROPERTY = "LocationProperty";
    public static final String OFF_DAY = "offday";
    /**
     * Three is_ flags for dine-in, pickup and delivery; in the keys that follow, each of these
     * modes has its own start and end hour key.
     */
    public static final String IS_DINE_IN = "is_dine_in";
    public static final String IS_PICKUP = "is_pickup";
    public static final String IS_DELIVERY = "is_delivery";
    public static final String DELIVERY_TIME = "delivery_time";
    public static final String DINE_IN_HOURS_START = "dinein_hours_start";
    /**
     * DINE_HOURS_END pairs with DINE_IN_HOURS_START above; its value dinein_hours_end carries the
     * same dinein_ prefix as that start key, though the constant's name has no IN.
     */
    public static final String DINE_HOURS_END = "dinein_hours_end";
    public static final String PICKUP_HOURS_START = "pickup_hours_start";
    public static final String PICKUP_HOURS_END = "pickup_hours_end";
    public static final String DELIVERY_HOURS_START = "delivery_hours_start";
    public static final String DELIVERY_HOURS_END = "delivery_hours_end";
    public static final String PICKUP_TIME = "pickup_time";
    public static final String CREATED = "created";
    public static final String MODIFIED = "modified";
    /**
     * Minimum-order keys are separate strings: pickup_min_order, delivery_charge_min_order, and
     * later packaging_charge_min_order and a bare min_order, so none of them matches another.
     */
    public static final String PICKUP_MIN_ORDER = "pickup_min_order";
    public static final String DELIVERY_CHARGE_MIN_ORDER = "delivery_charge_min_order";
    public static final String DELIVERY_CHARGE = "delivery_charge";
    public static final String RADIUS = "radius";
    public static final String CLASS = "class";
    public static final String PROXIMITYALERT = "Proximityalert";
    public static final String LOCATION_PROPERTY_TIMING = "LocationPropertyTiming";
    /**
     * STATUS_MAP holds the capitalized Status, while STATUS under Login holds status; CATEGORY_MAP
     * and CATEGORY split the same way, with the _MAP name holding the capitalized value in both
     * pairs.
     */
    public static final String STATUS_MAP = "Status";
    public static final String CITY = "city";
    public static final String USERNAME_HINT = "username_hint";
    public static final String PASSWORD_HINT = "password_hint";
    public static final String REENTER_PASSWORD_HINT = "reenter_password_hint";
    public static final String IS_GALNEVEL_LOGIN = "is_galnevel_login";
    public static final String IS_SOCIAL_LOGIN = "is_social_login";
    public static final String DISPLAYADS = "displayAds";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String ZIP = "zip";
    public static final String DISABLE_MESSAGE = "disable_message";
    public static final String SECRET_CODE_REDEMPTION = "secret_code_redemption";
    public static final String TRACKING_INTERVAL = "tracking_interval";
    public static final String IS_LEADER_BOARD = "is_leader_board";

    public static final String POINTS = "points";
    public static final String LOGINVIA = "loginVia";
    public static final String CATEGORY_MAP = "Category";
    public static final String ORDERS_ITEM = "OrdersItem";
    public static final String ORDER_MESSAGE = "OrderMessage";
    public static final String SHIPPING_ADDRESS = "ShippingAddress";
    public static final String CALLING_CODE = "calling_code";
    /**
     * VIDEO_MAP holds the same text as VIDEO, so both names reach one key; changing only one of
     * them would split the two.
     */
    public static final String VIDEO_MAP = "Video";

    /*
     * Album
     */

    public static final String ALBUMNAME = "albumName";
    /**
     * The Album keys are camelCase (albumName, artistName, musicFile, recordLabel), unlike the
     * snake_case keys of most other blocks.
     */
    public static final String ARTISTNAME = "artistName";
    public static final String IMGTHUMB = "imgThumb";
    public static final String IMG = "img";
    public static final String MUSICFILE = "musicFile";
    public static final String RECORDLABEL = "recordLabel";

    /*
     * AppTab constant
     */

    public static final String THEME = "Theme";
    /**
     * Backgroundimage and Homeimage are capitalized only at the start, while SECTION_TOP_BAR_IMAGE
     * holds SectionTopBarImage; copy each exact value rather than rebuilding it from its name.
     */
    public static final String BACKGROUNDIMAGE = "Backgroundimage";
    /**
     * TEXT_COLOR and BACKGROUND_COLOR hold the same strings as LEFT_BAR_CELL_TEXT_COLOR and
     * LEFT_BAR_CELL_BG further down, so both names of a pair reach one key, and editing only one
     * of a pair makes them diverge.
     */
    public static final String TEXT_COLOR = "text_color";
    public static final String BACKGROUND_COLOR = "background_color";
    public static final String COLORSTHEME = "colorstheme";
    public static final String FONT = "font";
    public static final String SECTION_TOP_BAR_IMAGE = "SectionTopBarImage";
    /**
     * IMGTHUMBBIG and IMGTHUMBSMALL add size suffixes to the imgThumb key of the Album block; the
     * three stay separate keys.
     */
    public static final String IMGTHUMBBIG = "imgThumbBig";
    public static final String IMGTHUMBSMALL = "imgThumbSmall";
    public static final String APP_ICON_114 = "appIcon114by114";
    public static final String BUTTON = "button";
    public static final String BUTTON_NAME = "button_name";
    public static final String ICON = "icon";
    public static final String ICONCOLOR = "iconcolor";
    public static final String SELECTEDICONCOLOR = "selectediconcolor";
    public static final String HOMEIMAGE = "Homeimage";
    /**
     * link_apptab_id differs from APPTAB_ID's apptab_id and from TAB_ID's tab_id; each is its own
     * key.
     */
    public static final String LINK_APPTAB_ID = "link_apptab_id";

    /*
     *  Album Field
     */

    public static final String ALBUM_ID = "album_id";

    /*
     * catalog
     */

    public static final String CATALOG = "Catalog";
    public static final String MENUIMGORIGINAL = "menuImgOriginal";
    public static final String MENUTHUMBIMGBIG = "menuThumbImgBig";
    public static final String MENUTHUMBIMGSMALL = "menuThumbImgSmall";

    /*
     *  Catalog Field
     */

    public static final String CATALOG_ID = "catalog_id";

    /*
     *  menu category Field
     */

    public static final String COLOR = "color";

    /*
     * CatalogItem
     */

    public static final String CATALOGS_ITEM = "CatalogsItem";
    /**
     * CatalogsItem, just above, is the only capitalized value in this block; the other values,
     * such as ticketURL and videoThumbURL, keep URL in capitals inside camelCase.
     */
    public static final String TICKETURL = "ticketURL";
    public static final String DESCRIPTION = "description";
    public static final String VIDEOTHUMBURL = "videoThumbURL";
    public static final String COMMENTSMODERATIONREQUIRED = "commentsModerationRequired";

    /*
     *  CatalogItem Field
     */

    public static final String PRIVACY_URL = "privacy_URL";
    /**
     * This value writes useragreement as one word, while PRIVACY_URL's value is privacy_URL; both
     * end in upper-case URL.
     */
    public static final String USER_AGREEMENT_URL = "useragreement_URL";
    public static final String MENU_CATEGORY_ID = "menu_category_id";
    public static final String LAYOUT_ID = "layout_id";
    public static final String PAYMENT_OPTION = "payment_option";
    public static final String BUY_WALLET_POINTS = "buy_wallet_points";
    public static final String CITRUS_PAYMENT = "citrus_payment";
    public static final String TAX_ID = "tax_id";
    public static final String HAS_NOW_PAY = "hasNowPay";
    /**
     * item_si_field and item_si_field_hint are distinct from the si_field, si_field_hint and
     * si_field_required keys near the end, because the item_ prefix keeps the two sets apart.
     */
    public static final String ITEM_SI_FIELD = "item_si_field";
    public static final String ITEM_SI_FIELD_HINT = "item_si_field_hint";


    /*
     *  Sidebar Field
     */
    public static final String USERNAME = "username";
    /**
     * USERNAME, PASSWORD and REENTER_PASSWORD pair with the hint keys in the Types block, each
     * hint value being the field key plus _hint, as password becomes password_hint.
     */
    public static final String PASSWORD = "password";
    public static final String REENTER_PASSWORD = "reenter_password";
    /**
     * The welcome keys shorten message to msg, unlike ACTIVITY_MESSAGE and DISABLE_MESSAGE, so use
     * the constant rather than typing the text.
     */
    public static final String WELCOME_MESSAGE = "welcome_msg";
    public static final String WELCOME_MESSAGE_HEADING = "welcome_msg_heading";
    public static final String PHONE = "phone";
    public static final String CHECKIN = "checkin";
    public static final String GENDER = "gender";
    public static final String BIRTHYEAR = "birthYear";
    /**
     * ZIPCODE is one of three postal keys: zip under ZIP, zipcode here, and postalCode under
     * POSTALCODE; none of them matches another.
     */
    public static final String ZIPCODE = "zipcode";
    public static final String EMAIL = "email";

    /*
     *    Tab
     */

    public static final String APPTAB_ID = "apptab_id";


    /*
     *    Tab Field
     */

    public static final String TICK_TIME = "tick_time";
    public static final String IMAGE = "image";
    public static final String ITUNEURL = "iTuneURL";
    public static final String DOWNLOADURL = "downloadURL";
    public static final String TITLE = "title";
    public static final String ADDRESS1 = "address1";
    public static final String ADDRESS2 = "address2";
    public static final String TABCUSTOMNAME = "tabCustomName";
    public static final String TEXT = "text";
    /**
     * TYPE holds type and USERTYPE holds userType; neither matches MESSAGE_TYPE's message_type.
     */
    public static final String TYPE = "type";
    public static final String USERTYPE = "userType";
    public static final String POSTALCODE = "postalCode";
    public static final String REQUIRED = "required";
    public static final String STATUS_ID = "status_id";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String MESSAGE = "message";
    public static final String DETAIL_BACKGROUND_COLOR = "detail_background_color";
    public static final String TEXT_BACKGROUND_COLOR = "text_background_color";
    public static final String TRANSPARENCY = "transparency";
    /**
     * These time keys use snake_case (end_time, start_time, min_time, max_time), while the Reserve
     * Menu keys timeFrom and timeTo use camelCase.
     */
    public static final String END_TIME = "end_time";
    public static final String START_TIME = "start_time";
    public static final String MIN_TIME = "min_time";
    public static final String MAX_TIME = "max_time";
    /**
     * delivery_tax and packaging_tax are distinct from delivery_vat and packaging_vat in the
     * location property block, so tax and vat keys exist side by side for both charges.
     */
    public static final String DELIVERY_TAX = "delivery_tax";
    public static final String PACKAGING_TAX = "packaging_tax";
    /*
     *  Mobapp Field
     */

    public static final String TAB_ID = "tab_id";
    /**
     * The name ends in a lowercase s that Java treats as part of the identifier, so callers must
     * write LOCATION_TAB_IDs exactly.
     */
    public static final String LOCATION_TAB_IDs = "location_tab_ids";

    /*
     *  TopBar Field
     */
    public static final String TOPBAR_MSG = "topbar_msg";
    /**
     * topbar_msg_img adds _img to topbar_msg; TOPBAR near the end holds the bare topbar key.
     */
    public static final String TOPBAR_MSG_IMG = "topbar_msg_img";

    /*
     *  News Field
     */

    public static final String PHOTO_COUNT = "photo_count";
    public static final String FACEBOOK_PAGE = "facebook_page";

    /*
     *  Taxi Service Field
     */

    public static final String USERPHOTO = "userPhoto";

    /*
     *  location
     */


    public static final String CURRENCY_CODE = "currency_code";

    /*
     *  location property
     */

    public static final String LOCATION_CATEGORY_ID = "location_category_id";
    /**
     * SYMBOL and CURRENCY hold lowercase keys, while CURRENCY_MODEL holds the capitalized Currency
     * and CURRENCY_CODE holds currency_code.
     */
    public static final String SYMBOL = "symbol";
    public static final String WALLET_POINTS_CONVERSION = "wallet_points_conversion";
    public static final String UN_MEMBER = "un_member";
    public static final String VAT = "vat";
    public static final String DELIVERY_VAT = "delivery_vat";
    public static final String PACKAGING_VAT = "packaging_vat";
    public static final String COUNTRY = "country";
    public static final String IS_TRACKING = "is_tracking";
    public static final String IS_WALLET = "is_wallet";
    public static final String CURRENCY = "currency";
    public static final String IS_EMAIL = "is_email";
    public static final String IS_PHONE = "is_phone";

    /*
     *  location property timing
     */

    public static final String DAY = "day";
    /**
     * AMOUNT sits under the timing comment, but its value carries no timing prefix; these block
     * comments group constants by position only.
     */
    public static final String AMOUNT = "amount";

    /*
     *  Proximityalert
     */

    public static final String PROXIMITYALERT_ID = "proximityalert_id";

    /**
     * SOURCE, DEVICEID and SECTION_ID mix a lowercase word, camelCase and snake_case across three
     * lines, so each key's spelling has to be copied rather than inferred.
     */
    public static final String SOURCE = "source";
    public static final String DEVICEID = "deviceId";
    public static final String SECTION_ID = "section_id";

    public static final String ID = "id";
    public static final String SECONDARY_COLOR = "secondary_color";
    public static final String PRIMARY_COLOR = "primary_color";
    public static final String SECONDARY_TEXT_COLOR = "secondary_text_color";
    public static final String PRIMARY_BUTTON_COLOR = "primary_button_color";
    public static final String SECONDARY_BUTTON_COLOR = "secondary_button_color";
    public static final String TERTIARY_BUTTON_COLOR = "tertiary_button_color";
    public static final String PRIMARY_TEXT_COLOR = "primary_text_color";
    public static final String TERTIARY_COLOR = "tertiary_color";
    /**
     * LEFT_BAR_CELL_BG and LEFT_BAR_CELL_TEXT_COLOR reuse background_color and text_color; the
     * value, not the name, decides which key is read, and LEFT_BAR's left_bar prefix is not part
     * of either.
     */
    public static final String LEFT_BAR_CELL_BG = "background_color";
    public static final String LEFT_BAR_CELL_TEXT_COLOR = "text_color";
    /**
     * Two pairs of row colour keys: list_even_row_color and list_odd_row_color, then
     * list_item_color_even and list_item_color_odd with the parity word last; the four are
     * separate keys.
     */
    public static final String LIST_EVEN_ROW_COLOR = "list_even_row_color";
    public static final String LIST_ODD_ROW_COLOR = "list_odd_row_color";
    public static final String LIST_TEXT_COLOR = "list_text_color";
    public static final String HEADING_TEXT_COLOR = "heading_text_color";
    public static final String LIST_ITEM_COLOR_EVEN = "list_item_color_even";
    public static final String LIST_ITEM_COLOR_ODD = "list_item_color_odd";
    public static final String LEFT_BAR = "left_bar";

    /**
     * MOBAPP_SETTING holds MobappSetting, capitalized like MOBAPP's Mobapp, while MOBAPP_ID holds
     * snake_case mobapp_id.
     */
    public static final String MOBAPP_SETTING = "MobappSetting";
    public static final String MOBAPP_ID = "mobapp_id";

    /*
     *  Login
     */

    public static final String STATUS = "status";

    public static final String TIMEZONE = "timezone";

    /*
     *  Multibio
     */

    public static final String ISPUBLICPAGE = "isPublicPage";
    public static final String COMMUNITYACTIVE = "communityActive";
    public static final String MORESCREEN = "morescreen";
    /**
     * The constant's name is in mixed case and its value matches the name exactly, so callers
     * write JSONConstants.MultibioContact.
     */
    public static final String MultibioContact = "MultibioContact";


    public static final String DEVICETYPE = "deviceType";

    public static final String COPYRIGHT = "Copyright";
    public static final String RATE_PER_KM = "rate_per_km";
    public static final String LOCATION_ID = "location_id";
    public static final String IS_3_LEVEL_MULTIBIO = "is_3_level_multibio";
    public static final String THUMBIMG = "thumbImg";
    public static final String IS_ORIGINAL_PRICE_VISIBLE = "is_original_price_visible";

    public static final String TOPIC_ARN = "topic_arn";
    public static final String MOBAPP_FAN = "MobappFan";
    public static final String FAN_ID = "fan_id";
    public static final String COUNTRY_ID = "country_id";
    public static final String GCM_ARN = "gcm_arn";
    public static final String IOS_ARN = "ios_arn";
    /**
     * These three keys are camelCase is/has forms, while is_3_level_multibio and
     * is_original_price_visible above use is_ with snake_case; both styles exist.
     */
    public static final String IS_VIDEO_INTERSTITIAL = "isVideoInterstitial";
    public static final String HAS_DEFAULT_OPTION = "hasDefaultOption";
    public static final String IS_AND_FILTER = "isAndFilter";

    /*
     *  Video
     */

    public static final String RECORD_ID = "record_id";

    /*
     *  EVENT
     */
    public static final String MULTIPLEALLOWED = "multipleAllowed";
    public static final String DATE = "date";
    /**
     * STARTDATAE's value is startDate, matching the camelCase of ENDDATE's endDate; refer to the
     * constant by its name exactly as written.
     */
    public static final String STARTDATAE = "startDate";
    public static final String ENDDATE = "endDate";
    public static final String MONTHLYPRICE = "monthlyPrice";
    public static final String ANNUALPRICE = "annualPrice";
    public static final String VIEWS = "views";

    /*
     *  Music
     */

    public static final String TRACKID = "trackId";
    public static final String TRACKTITLE = "trackTitle";
    public static final String MUSICSOURCE = "musicSource";
    public static final String ENABLEDOWNLOAD = "enableDownload";
    public static final String VIDEOTITLE = "videoTitle";
    public static final String VIDEOURL = "videoURL";
    public static final String VIDEOSOURCE = "videoSource";
    public static final String IMPORTSITEID = "importSiteId";
    public static final String IMPORTARTISTID = "importArtistId";
    public static final String FACEBOOKALBUMID = "facebookAlbumId";
    public static final String FACEBOOKID = "facebookId";
    public static final String VIDEOMETA = "videoMeta";
    public static final String POSTSMODERATIONREQUIRED = "postsModerationRequired";
    public static final String PHOTOSMODERATIONREQUIRED = "photosModerationRequired";
    /**
     * INTERESTS holds the capitalized Interests among the lowercase-first camelCase keys of the
     * Music block.
     */
    public static final String INTERESTS = "Interests";
    public static final String LYRICS = "lyrics";

    /*
     *  Country
     */


    public static final String ISO2 = "iso2";

    /*
     *  Currency
     */

    public static final String ISO3 = "iso3";
    public static final String NUMCODE = "numcode";

    /*
     *  Locations Catalog
     */


    public static final String ISROOT = "isRoot";
    public static final String AUTOUPDATE = "autoUpdate";
    public static final String SORTORDER = "sortOrder";
    /**
     * The value is payment_settings_id, plural, while PAYMENT_SETTING holds PaymentSetting; search
     * by value when tracing this key.
     */
    public static final String PAYMENT_SETTING_ID = "payment_settings_id";

    /*
     *  Content
     */


    public static final String CONTENT = "content";
    /**
     * FBID holds fbId and FACEBOOKID holds facebookId; they are different keys.
     */
    public static final String FBID = "fbId";
    public static final String LASTLOGIN = "lastLogin";

    public static final String CATEGORY = "category";

    public static final String BUYURL = "buyURL";

    /*
     * LocationMessage
     */

    public static final String LOCATION_MESSAGE = "LocationMessage";
    /**
     * tempStatus is distinct from STATUS's status and STATUS_MAP's Status.
     */
    public static final String TEMPSTATUS = "tempStatus";

    public static final String USER_ID = "user_id";

    public static final String CHANNELNAME = "channelName";
    public static final String CHANNELURL = "channelURL";
    /**
     * VIDEO_ID holds videoId and VIDEO_URL holds video_url, while VIDEOURL holds videoURL, so
     * these three video keys differ only in spelling.
     */
    public static final String VIDEO_ID = "videoId";
    public static final String VIDEO_URL = "video_url";
    public static final String PROMOTIONAL_TEXT = "promotional_text";

    public static final String NAME = "name";

    public static final String ANALYTICSID = "analyticsId";
    public static final String GIGATOOLSID = "gigatoolsId";
    public static final String INMOBIID = "inmobiId";

    public static final String ANDROID_URL = "androidUrl";

    /**
     * isQRCodeLoyalty is camelCase with an upper-case acronym, while auto_scroll on the next line
     * is snake_case.
     */
    public static final String IS_QRCODE_LOYALTY = "isQRCodeLoyalty";
    public static final String AUTO_SCROLL = "auto_scroll";


    /*
     *  Location Category
     */

    public static final String STATE = "state";
    /**
     * CATEGORY_ID holds category_id, distinct from the prefixed location_category_id and
     * multibio_category_id.
     */
    public static final String CATEGORY_ID = "category_id";

    public static final String LOCATION_TAX = "LocationTax";
    public static final String TAXISERVICE_ID = "taxiservice_id";
    public static final String LOCATION_PROPERTY_ID = "location_property_id";

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String CODE = "code";
    /**
     * COUNTRY_TAG and COUNTRY_MODEL both hold Country, so either name reaches the same key, while
     * COUNTRY holds lowercase country.
     */
    public static final String COUNTRY_TAG = "Country";

    /*
     * Country, Currency
     */
    public static final String COUNTRY_MODEL = "Country";
    /**
     * CURRENCY_MODEL holds Currency, the capitalized counterpart of CURRENCY's currency.
     */
    public static final String CURRENCY_MODEL = "Currency";


    /*
     * Reserve Menu
     */

    public static final String TIMEFROM = "timeFrom";
    public static final String TIMETO = "timeTo";
    public static final String COMMENT = "comment";

    public static final String INGREDIENT = "Ingredient";


    /*
     * Log error
     */

    public static final String MODEL_NAME = "modelName";

    public static final String CCTID = "cctld";



    public static final String STRIPE_PUBLISHABLE_KEY = "stripe_publishable_key";
    public static final String CLIENT_ID = "client_id";
    public static final String PAYMENT_LIVE = "payment_live";
    /**
     * Three counter keys are kept apart by value: no_of_punches here, total_count next, and
     * current_no_of_punches, which is reached through the constant NO_OF_ROCORD.
     */
    public static final String NO_OF_PUNCHES = "no_of_punches";
    public static final String TOTAL_COUNT = "total_count";
    public static final String NO_OF_ROCORD = "current_no_of_punches";
    /**
     * secret_code is distinct from SECRET_CODE_REDEMPTION's secret_code_redemption.
     */
    public static final String SECRET_CODE = "secret_code";

    public static final String PACKAGING_CHARGE_MIN_ORDER = "packaging_charge_min_order";
    public static final String MIN_ORDER = "min_order";
    public static final String VALID_FROM = "valid_from";

    public static final String CONTACT_TEXT = "contact_text";
    public static final String GIFT_MESSAGE = "gift_message";
    public static final String NAME_OF_CARD = "name_of_card";
    public static final String PAY_BY_POINTS = "pay_by_points";
    public static final String SHOW_SECTION = "show_section";
    /**
     * The name has a lowercase l after SHOW_, so callers must write SHOW_lOGIN_SECTION exactly;
     * its value is show_login_section.
     */
    public static final String SHOW_lOGIN_SECTION = "show_login_section";
    public static final String MSG = "msg";
    public static final String LOST_PIN_TEXT = "lost_pin_text";
    public static final String POST_PHOTO = "post_photo";
    public static final String ROLE = "role";
    public static final String AVATAR = "avatar";
    public static final String CHILDREN = "children";
    public static final String WHITE_LABEL = "white_label";

    public static final String AVG_RATING = "avg_rating";
    public static final String YOUR_RATING = "your_rating";
    public static final String FOREIGN_ID = "foreign_id";
    public static final String CAPTION = "caption";

   /*
    * Tax&Charges
    */
   public static final String PACKAGING_FEE = "packaging_fee";


   public static final String BRANCH = "branch";

    public static final String AUTO_PLAY = "auto_play";



    /**
     * These names end in mixed-case label and hint and must be written exactly as declared; their
     * values si_field, si_field_hint and si_field_required differ from REQUIRED's plain required.
     */
    public static final String SPECIAL_INSTRUCTION_label = "si_field";
    public static final String SPECIAL_INSTRUCTION_hint = "si_field_hint";
    public static final String SPECIAL_INSTRUCTION_REQUIRED = "si_field_required";

   /*
    * SHORT CODE
    */
      public static final String TWO_CHECKOUT = "2checkout";
    public static final String CC_AVENUE = "ccavenue";
    /**
     * valid_thru here pairs by wording with VALID_FROM's valid_from declared earlier; the two sit
     * in different blocks.
     */
    public static final String MULTI_USE = "multi_use";
    public static final String VALID_THRU = "valid_thru";
    public static final String DISCOUNT = "discount";

    /**
     * From here to the end, constants are sorted by name in character order, with FIRSTNAME before
     * FIRST_ORDER_DISCOUNT because N sorts before the underscore; a new name here keeps that order
     * only if placed by the same rule.
     */
    public static final String ALL = "all";
    public static final String ARTWORKURL = "artworkUrl";
    public static final String BIO = "Bio";
    public static final String CATEGORYNAME = "categoryName";
    public static final String CHANNEL_ID = "channel_id";
    public static final String DETAIL_TEXT_COLOR = "detail_text_color";
    public static final String DETAIL_TRANSPARENCY = "detail_transparency";
    /**
     * FAN holds Fan, distinct from MOBAPP_FAN's MobappFan and FAN_ID's fan_id.
     */
    public static final String FAN = "Fan";
    public static final String FIRSTNAME = "firstName";
    public static final String FIRST_ORDER_DISCOUNT = "first_order_discount";
    public static final String GROUPS = "groups";
    /**
     * ITUNES_URL below holds itunesUrl, while ITUNEURL elsewhere holds iTuneURL, so the two URL
     * keys differ in spelling and case.
     */
    public static final String ITUNESTERRITORY = "Itunesterritory";
    public static final String ITUNES_TERRITORY_ID = "itunes_territory_id";
    public static final String ITUNES_URL = "itunesUrl";
    public static final String LARGEIMG = "largeImg";
    public static final String LASTNAME = "lastName";
    public static final String LINK_ID = "link_id";
    public static final String LOCATION_CATEGORY = "LocationCategory";
    public static final String MULTIBIO_CATEGORY_ID = "multibio_category_id";
    /**
     * Two numbered option pairs, each a name key and a value key.
     */
    public static final String OPTION1_NAME = "option1_name";
    public static final String OPTION1_VALUE = "option1_value";
    public static final String OPTION2_NAME = "option2_name";
    public static final String OPTION2_VALUE = "option2_value";
    public static final String PHOTO = "Photo";
    public static final String PICKUP_OPTIONS = "pickup_options";
    /**
     * TAB holds Tab, distinct from APPTAB's Apptab, TAB_ID's tab_id and TABNAME's tabName.
     */
    public static final String TAB = "Tab";
    public static final String TEXT_SIZE = "text_size";
    public static final String TOPBAR = "topbar";
    public static final String URL = "url";
    public static final String VERSION = "version";
    /**
     * YEAR holds year, separate from BIRTHYEAR's birthYear.
     */
    public static final String YEAR = "year";

}
