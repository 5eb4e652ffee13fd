/*
 * Central table of backend endpoint URLs, kept as public string constants that network code reads
 * directly. Most are full literal URLs. The account group is built from BASE_URL, and
 * getServiceUrl turns a relative path into a full URL on that host. Constants ending in '=' or '?'
 * are incomplete and expect a value or query pairs appended by the caller. As static final strings
 * set from constant expressions, they are compile-time constants that Java copies into each class
 * using them, so changing one means recompiling those classes too.
 */
package com.galnevel.utilities;

public class APIs {
    public final static int API_RELEASE_VERSION = 8;

    /**
     * Has no trailing slash, so paths appended to it, here and in getServiceUrl, must start with
     * '/'. Most other constants spell out the host themselves, so editing this value does not move
     * them.
     */
    public final static String BASE_URL = "https://api.mobilebackend.example";
    /**
     * Stops at 'app_id=', so the id is concatenated directly: with id 42 the request URL ends in
     * '?app_id=42'.
     */
    public final static String GET_APP_DATA_URL = "https://api.mobilebackend.example/mobapps/api.json?app_id=";
    private static final String appTabID = "/api.json?apptab_id=";
    public final static String POST_LIKE_URL = "https://api.mobilebackend.example/likes/likeapost";
    public final static String POST_COMMENT_URL = "https://api.mobilebackend.example/comments/postacomment";
    /**
     * Path 'getcomments.json' differs from the 'get_comments.json' in URL_SOCIAL_GETCOMMENTS; the
     * two are different server routes.
     */
    public final static String GET_ITEM_URL = "https://api.mobilebackend.example/comments/getcomments.json";
    public final static String PUSH_NOTIFICATION_HASH_KEY_URL = "https://api.mobilebackend.example/notifications/send_push_message.json";

    public final static String URL_SOCIAL_LOGIN = "https://api.mobilebackend.example/fans/signin.json";
    public final static String URL_SOCIAL_GETCOMMENTS = "https://api.mobilebackend.example/comments/get_comments.json";
    /**
     * Same path as POST_COMMENT_URL plus a '.json' suffix; the next line relates to POST_LIKE_URL
     * the same way.
     */
    public final static String URL_SOCIAL_POSTCOMMENT = "https://api.mobilebackend.example/comments/postacomment.json";
    public final static String URL_SOCIAL_POSTLIKE = "https://api.mobilebackend.example/likes/likeapost.json";
    public final static String URL_SOCIAL_POSTRATING = "https://api.mobilebackend.example/ratings/rate.json";
    /**
     * Ends in '?', so the caller adds its own 'name=value' pairs joined by '&'; the leaderboard
     * URL below works the same way. GET_POINTS_SPEND_BASED_LOYALTY uses this same path without the
     * '?'.
     */
    public final static String FAN_TOTAL_POINTS = "https://api.mobilebackend.example/points/get_points.json?";
    public final static String FETCH_LEADER_BOARD = "https://api.mobilebackend.example/fans/fan_leaderboard.json?";

    public final static String REGISTER_DEVICE_GCM_URL = "https://api.mobilebackend.example/deviceregistrations/registerdevice.json";
    public final static String UNREGISTER_DEVICE_GCM_URL = "https://api.mobilebackend.example/deviceregistrations/unregisterdevice.php";
    public final static String REGISTER_MAILING_LIST_URL = "https://api.mobilebackend.example/mailings/subscribe.json";
    public final static String UPDATE_MOVING_LOCATIONS = "https://api.mobilebackend.example/locations/update_moving_locations.json";

    /*SnapLogin APIs*/
    public final static String SNP_LOGIN_CREATE_ACCOUNT = BASE_URL + "/fans/account_create.json";
    /**
     * These account URLs are derived from BASE_URL rather than written out, unlike the literals
     * above, so they follow any edit to BASE_URL.
     */
    public final static String SNP_LOGIN_UPDATE_ACCOUNT = BASE_URL + "/fans/account_update.json";
    public final static String SNP_LOGIN_CHECK_ACCOUNT = BASE_URL + "/fans/account_check.json";
    public final static String SNP_LOGIN_FORGOT_PASSWORD = BASE_URL + "/fans/forgot_password.json";
    public final static String SNP_LOGIN_UPDATE_PASSWORD = BASE_URL + "/fans/update_password.json";
    public final static String SNP_LOGIN_KEY_UPDATE_ACCOUNT = BASE_URL + "/fans/account_key_update.json";

    /*events Api */
    public final static String EVENTS_URL = "http://api.mobilebackend.example/events/api.json";

    /*video Api */
    public final static String VIDEO_URL = "http://api.mobilebackend.example/videos/api.json";

    /*promotions Api */
    public final static String PROMOS_URL = "http://api.mobilebackend.example/promotions/api.json";

    /*Stores API Api */
    public final static String STORE_ID_BASED_URL = "http://api.mobilebackend.example/stores/api.json?";

    /*Catalog API */
    public final static String CATALOG_ID_BASED_URL = "http://api.mobilebackend.example/catalogs/api.json?";

    /**
     * Returns the method unchanged if it is already a full URL, otherwise prefixes it with the base URL.
     */
    public static String getServiceUrl(String method) {
        String baseUrlPrefix;
        if (method.contains("http")) {
            baseUrlPrefix = method;
        } else {
            // Example: '/fans/signin.json' becomes BASE_URL followed by that path; a path without
            // the leading slash would run straight into the host name.
            baseUrlPrefix = BASE_URL + method;
        }

        return baseUrlPrefix;
    }

    /*
    * Preview Application API's ...
    * */
    public static final String PREVIEW_GET_APPS_BY_NAME = "http://api.mobilebackend.example/ingredients/get_preview_apps.json";
    public static final String PREVIEW_GET_APP_DATA = "http://api.mobilebackend.example/users/get_apps.json";
    public static final String PREVIEW_PUSH_GET_APPS_TAB = "http://api.mobilebackend.example/fans/getapptabs.json";
    public final static String PREVIEW_PUSH_APP_TAB_DATA = "http://api.mobilebackend.example/fans/apptabdata.json";
    public static final String PREVIEW_LOGOUT_API = "http://api.mobilebackend.example/users/all_app_logout.json";

    public static final String WEDDING_GET_APP_DATA_URL = "http://api.mobilebackend.example/mobapps/app_search.json?app_name=";


    /*punch card Api */
    public static final String PUNCHCARD_URL = "http://api.mobilebackend.example/loyalities/loyalties_punches.json";

    /*reservation Api */
    public static final String RESERVATION_REQUEST_URL = "http://api.mobilebackend.example/reservations/create_reservation.json";

    /*order Api */
    public static final String PASTORDERS_URL = "http://api.mobilebackend.example/orders/order_history.json";
    /**
     * Ends in '/', so the caller appends a further path segment rather than a query.
     */
    public static final String ORDER_LIST = "http://api.mobilebackend.example/orders/mobile_orders/";

    /*redeem rewards Api */
    public static final String REDEEM_REQUEST_URL = "https://api.mobilebackend.example/loyalities/redeem.json";
    public static final String SEND_DEVICE_DETAIL = "http://api.mobilebackend.example/homeapplists/saveDeviceDetail";

    /*points Api */
    public static final String EARN_POINTS_SPEND_BASED_LOYALTY = "http://api.mobilebackend.example/points/earn_points.json?fan_id=";
    public static final String GET_POINTS_SPEND_BASED_LOYALTY = "http://api.mobilebackend.example/points/get_points.json";
    /**
     * This and the next constant end in an open parameter ('fan_id=' and 'apptab_id='), so the id
     * goes straight after; any further parameter needs a leading '&'.
     */
    public static final String REDEEM_REWARD_SPEND_BASED_LOYALTY = "http://api.mobilebackend.example/rewards/redeem_reward.json?fan_id=";
    public static final String GET_REDEEM_LIST_SPEND_BASED_LOYALTY = "http://api.mobilebackend.example/rewards/get_rewards_list.json?apptab_id=";
    /**
     * Ends in '?', so query pairs are appended by the caller.
     */
    public static final String UPDATE_ACTIVITY_BASED_POINTS = "http://api.mobilebackend.example/activities/save_activity.json?";

    /*payment Api */
    public static final String STRIPE_PAYMENT_URL = "https://api.mobilebackend.example/orders/processnativestripeorder.json";


    // Image resizer service
    public static final String IMAGE_RESIZER_ICON_CROP_URL = "http://imgresizer.mobilebackend.example";

    /*location Api */
    public static final String METHOD_REFRESH_LOCATIONS = "http://api.mobilebackend.example/locations/api.json?";

    /**
     * Ends in '?', expecting the caller's query pairs.
     */
    public static final String CITRUS_PAYMENT_URL = "https://api.mobilebackend.example/orders/citruspayment?";

    public static final String VALIDATE_SECRATE_CODE = "http://api.mobilebackend.example/loyalities/validates.json";
    /**
     * Points at an outside checkout host, not the app backend, so BASE_URL never affects it.
     */
    public static final String URL_2CHECKOUT = "https://www.2checkout.com/checkout/purchase";
    public static final String MUSIC_DOWNLOAD_CHECK = "http://api.mobilebackend.example/mailings/download.json";
    public static final String GOOGLE_ANALYTICS_API = "http://api.mobilebackend.example/homeapplists/settings";

    public final static String FAN_STATUS_DATA_URL = "http://api.mobilebackend.example/fans/fan_status.json";
    public final static String UPLOAD_PHOTO_URL = "http://api.mobilebackend.example/fans/aws_upload.json";
    public final static String URL_MENUS_PLACEORDER = "https://api.mobilebackend.example/orders/order_add.json";
    public final static String URL_MENUS_PLACEORDER_CC_AVENUE = "https://api.mobilebackend.example/orders/place_order.json";
    /**
     * Ends at 'order_id=', so the order id is appended directly.
     */
    public final static String URL_PAYMENT_WITH_ORDERID = "https://api.mobilebackend.example/order?order_id=";
    public final static String URL_SYNC_LOYLITIES = "http://api.mobilebackend.example/loyalities/sync.json";

    public final static String URL_POST_FANWALLPOST = "http://api.mobilebackend.example/fans/post.json";
    /**
     * Ends at 'mobapp_id=', so the app id is appended directly.
     */
    public final static String URL_POST_LIST = "http://api.mobilebackend.example/posts/get_fanwall_posts.json?mobapp_id=";
    public static final String PREPARE_CART = "http://api.mobilebackend.example/orders/prepare_cart.json";

    /**
     * Targets the social network's own credential-check API, not the app backend.
     */
    public final static String TWITTER_OAUTH_URL = "https://api.twitter.com/1.1/account/verify_credentials.json";
    /**
     * Same path as PASTORDERS_URL, already opened with '?mobapp_id=' for the app id.
     */
    public final static String URL_PAST_ORDER = "http://api.mobilebackend.example/orders/order_history.json?mobapp_id=";
    public final static String CHECK_VERSION = "http://api.mobilebackend.example/mobapps/version.json";

    /*delivery address Api */
    public final static String MANAGE_ADDRESS = "http://api.mobilebackend.example/shipping_addresses/update_address";
    public final static String METHOD_ADD_DELIVERY_ADDRESS = "http://api.mobilebackend.example/shipping_addresses/add_address.json";
    public final static String METHOD_DELETE_DELIVERY_ADDRESS = "http://api.mobilebackend.example/shipping_addresses/delete_address.json";
    /**
     * Only the edit URL ends in '?'; the add, delete and fetch URLs carry no query part.
     */
    public final static String METHOD_EDIT_DELIVERY_ADDRESS = "http://api.mobilebackend.example/shipping_addresses/edit_address.json?";
    public final static String METHOD_FETCH_ADDRESS = "http://api.mobilebackend.example/shipping_addresses/get_address.json";

    public final static String ADD_GROUPS_LOCATIONS_INTERESTS = "http://api.mobilebackend.example/fans/add_groups.json";
    public final static String URL_PREVIEW_STATS = "http://api.mobilebackend.example/mobapps/mobapp_stats.json";
    /**
     * Holds the same string as PUSH_NOTIFICATION_HASH_KEY_URL; they are separate constants, so
     * editing one leaves the other unchanged.
     */
    public final static String URL_PREVIEW_PUSH = "https://api.mobilebackend.example/notifications/send_push_message.json";
    public final static String POF_GET_ALL_ORDERS_URL = "http://api.mobilebackend.example/orders/all_orders.json";
    public final static String POF_GET_ORDER_DETAILS_URL = "http://api.mobilebackend.example/orders/get_order.json";
    public final static String POF_ALL_LOCATIONS_ENABLE_URL = "http://api.mobilebackend.example/deviceregistrations/add_all_locations.json";
    public final static String POF_PARTICULAR_LOCATION_ENABLE_URL = "http://api.mobilebackend.example/deviceregistrations/add_device_location.json";
    public final static String POF_SET_ORDER_STATUS_URL = "http://api.mobilebackend.example/orders/set_order_status.json";
    public final static String POF_GET_ALL_LOCATIONS_URL = "http://api.mobilebackend.example/locations/all_locations.json";

    /*PRF*/
    public final static String PRF_GET_ALL_RESERVATIONS_URL = "http://api.mobilebackend.example/reservations/get_all_reservations.json";
    public final static String PRF_SET_RESERVATION_STATUS_URL = "http://api.mobilebackend.example/reservations/set_reservation_status.json";
    public final static String PRF_GET_RESERVATION_DETAILS_URL = "http://api.mobilebackend.example/reservations/get_reservation_info.json";

    public final static String API_GET_QR_CODE = "http://api.mobilebackend.example/qr_codes/get_qr_data.json";
    public final static String URL_WALLET_PAYMANET = "https://api.mobilebackend.example/points/wallet_payment.json";
    /**
     * Ends in '?', so coupon query pairs are appended by the caller.
     */
    public final static String FETCH_COUPON_DETAILS = "http://api.mobilebackend.example/orders/get_coupon_status.json?";

    public final static String WALLET_POINTS = "http://api.mobilebackend.example/fans/get_fan_points.json";
    public final static String CHARGE_GENERIC_PAGE = "https://api.mobilebackend.example/generic_pages/charge.json";
}
