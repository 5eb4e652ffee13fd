package com.galnevel.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.client.RootActionController;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LocationPropertyDataModel;
import com.galnevel.db.DBConstants;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Menus_ApiResponse;
import com.galnevel.sections.catalognew.CatalogMainScreenFragment;
import com.galnevel.social.SocialManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by all screens (dates and time zones, drawables, dialogs, network, image
 * URLs, preferences) and the state kept while the user is sent to log in before a section opens.
 */
public class Utility {

    private static final String TAG = "Utility";

    /** Order types a restaurant offers, in the order of Menu.getSelectedRestaurantProvidedOption. */
    public enum RestaurantProvidedOptions {
        DINE_IN, DELIVERY, PICKUP
    }

    /** Runs the app's background tasks; grows as needed, so long-running tasks do not block others. */
    public static final Executor threadPoolExecutor = Executors.newCachedThreadPool();

    /** Section waiting for a login: the tab to reopen and what to open in it. */
    public static HomeTabData homeTabData;
    public static LocationDataModel locationDataModel;
    public static LocationPropertyDataModel locationPropertyDataModel;
    public static int locationID;
    public static String appCurrency;
    public static boolean isReservationSelected;
    public static boolean isSpendBasedLoyaltySelected;
    public static boolean isCardDetailsSelected;
    public static boolean isCatalogSelected;
    public static boolean isActivitiesSection;
    public static boolean isComingFromActivityScreen;
    public static boolean isPhotoShare;

    public static Menus_ApiResponse menus_ApiResponse;

    /** Server times are epoch seconds; larger values are taken as milliseconds. */
    private static final long MILLIS_THRESHOLD = 100000000000L;
    /** Event time zone value meaning "unknown". */
    private static final int UNKNOWN_TIME_ZONE = Integer.MAX_VALUE;

    private static final HashMap<String, String> tabPositions = new HashMap<String, String>();
    private static final HashMap<String, Boolean> likedPosts = new HashMap<String, Boolean>();

    /**
     * Formats a server time (epoch seconds, or "yyyy-MM-dd HH:mm:ss" in GMT) with the pattern in
     * the device's time zone, e.g. ("1709667000", "MMM dd,yyyy") gives "Mar 05,2024" in GMT. Returns
     * "" when the time cannot be read.
     */
    public static String convertDate(String serverTime, String pattern) {
        return format(serverTime, pattern, TimeZone.getDefault());
    }

    /**
     * Formats an event time (epoch seconds) in the event's time zone, given as its offset from
     * GMT in seconds; Integer.MAX_VALUE (unknown) uses the device's time zone. Returns "" when the
     * time cannot be read.
     */
    public static String getTimeBasedOnTimeZone(String epochSeconds, int timeZoneOffset, String pattern) {
        return format(epochSeconds, pattern, getTimeZone(timeZoneOffset));
    }

    /**
     * Same as getTimeBasedOnTimeZone: the GMT time is shifted by the event's offset in seconds.
     */
    public static String getTimeBasedOnTimeZoneWithGMT(String epochSeconds, int timeZoneOffset, String pattern) {
        return getTimeBasedOnTimeZone(epochSeconds, timeZoneOffset, pattern);
    }

    /**
     * Formats a GMT server time (epoch seconds, or "yyyy-MM-dd HH:mm:ss") in the device's time zone.
     */
    public static String getTimeBasedOnTimeZoneWithGMT(String gmtTime, String pattern) {
        return format(gmtTime, pattern, TimeZone.getDefault());
    }

    /**
     * The event's time zone as text, e.g. 19800 gives "GMT+05:30" and -18000 "GMT-05:00"; "" when
     * the offset is unknown or the event time cannot be read.
     */
    public static String getTimeZoneGMT(String epochSeconds, int timeZoneOffset) {
        if (timeZoneOffset == UNKNOWN_TIME_ZONE || parseServerTime(epochSeconds) == null) {
            return "";
        }
        return getGMTName(timeZoneOffset);
    }

    private static TimeZone getTimeZone(int offsetSeconds) {
        if (offsetSeconds == UNKNOWN_TIME_ZONE) {
            return TimeZone.getDefault();
        }
        return new SimpleTimeZone(offsetSeconds * 1000, getGMTName(offsetSeconds));
    }

    private static String getGMTName(int offsetSeconds) {
        int minutes = Math.abs(offsetSeconds) / 60;
        return String.format(Locale.US, "GMT%s%02d:%02d", offsetSeconds < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    private static String format(String serverTime, String pattern, TimeZone timeZone) {
        Date date = parseServerTime(serverTime);
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        formatter.setTimeZone(timeZone);
        return formatter.format(date);
    }

    private static Date parseServerTime(String serverTime) {
        if (serverTime == null) {
            return null;
        }
        String value = serverTime.trim();
        try {
            long time = Long.parseLong(value);
            return new Date(Math.abs(time) >= MILLIS_THRESHOLD ? time : time * 1000L);
        } catch (NumberFormatException e) {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return parser.parse(value);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /** A plain rectangle of the colour. */
    public static Drawable getGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    /** The colour, drawn darker while pressed. */
    public static Drawable getGradientDrawableWithFixedSelector(int color) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, getGradientDrawable(getNearestColor(color, 0.7)));
        selector.addState(new int[]{}, getGradientDrawable(color));
        return selector;
    }

    /**
     * A rectangle of the colour whose corners have the given radii in pixels, in the order top
     * left, top right, bottom left, bottom right.
     */
    public static Drawable getGradientDrawableWithSpecificCornerRound(float topLeft, float topRight,
                                                                      float bottomLeft, float bottomRight, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        drawable.setColor(color);
        return drawable;
    }

    /** As above, with a border of the stroke colour and width (px); width 0 draws no border. */
    public static Drawable getGradientDrawableWithSpecificCornerRound(float topLeft, float topRight,
                                                                      float bottomLeft, float bottomRight, int color,
                                                                      int strokeColor, int strokeWidth) {
        GradientDrawable drawable = (GradientDrawable) getGradientDrawableWithSpecificCornerRound(topLeft,
                topRight, bottomLeft, bottomRight, color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /** As above, with the given alpha (0-255) applied to the whole shape. */
    public static Drawable getGradientDrawableWithSpecificCornerRoundAndTransparency(float topLeft, float topRight,
                                                                                     float bottomLeft, float bottomRight,
                                                                                     int color, int alpha) {
        Drawable drawable = getGradientDrawableWithSpecificCornerRound(topLeft, topRight, bottomLeft, bottomRight, color);
        drawable.setAlpha(alpha);
        return drawable;
    }

    /** Rounded rectangle with a border, used for buttons inside sub-section screens. */
    public static Drawable getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(float topLeft, float topRight,
                                                                                          float bottomLeft, float bottomRight,
                                                                                          int color, int strokeColor,
                                                                                          int strokeWidth) {
        return getGradientDrawableWithSpecificCornerRound(topLeft, topRight, bottomLeft, bottomRight, color,
                strokeColor, strokeWidth);
    }

    /**
     * A gradient from a lighter shade to the colour, with rounded corners; while pressed the
     * gradient runs from the colour to a darker shade. With withBorder a darker border of
     * borderWidth pixels is drawn.
     */
    public static Drawable getLightGradientDrawableWithStateList(float radius, GradientDrawable.Orientation orientation,
                                                                 int color, boolean withBorder, int borderWidth) {
        return getStateListGradient(radius, orientation, color, withBorder, borderWidth);
    }

    /** Like getLightGradientDrawableWithStateList, with square corners (the radius is not used). */
    public static Drawable getLightGradientDrawableWithStateListWithoutRoundCorners(float radius,
                                                                                    GradientDrawable.Orientation orientation,
                                                                                    int color, boolean withBorder,
                                                                                    int borderWidth) {
        return getStateListGradient(0, orientation, color, withBorder, borderWidth);
    }

    private static Drawable getStateListGradient(float radius, GradientDrawable.Orientation orientation, int color,
                                                 boolean withBorder, int borderWidth) {
        int lighter = blend(color, Color.WHITE, 0.25f);
        int darker = getNearestColor(color, 0.7);
        GradientDrawable normal = new GradientDrawable(orientation, new int[]{lighter, color});
        GradientDrawable pressed = new GradientDrawable(orientation, new int[]{color, darker});
        normal.setCornerRadius(radius);
        pressed.setCornerRadius(radius);
        if (withBorder) {
            normal.setStroke(borderWidth, darker);
            pressed.setStroke(borderWidth, darker);
        }
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    private static int blend(int color, int with, float ratio) {
        float inverse = 1f - ratio;
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * inverse + Color.red(with) * ratio),
                (int) (Color.green(color) * inverse + Color.green(with) * ratio),
                (int) (Color.blue(color) * inverse + Color.blue(with) * ratio));
    }

    /**
     * List selector: the colour (hex without '#', e.g. "ff6600" or "80000000") while pressed or
     * selected, transparent otherwise.
     */
    public static Drawable getSelector(Context context, String colorHex) {
        int color = Color.parseColor("#" + colorHex);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        selector.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(color));
        selector.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return selector;
    }

    /** The drawable (mutated, so other users of the resource keep their colour) tinted with the colour. */
    public static Drawable reColorIt(Drawable drawable, int color) {
        Drawable mutated = drawable.mutate();
        mutated.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return mutated;
    }

    /**
     * Multiplies each RGB channel by the factor, keeping alpha: below 1 darkens, above 1 lightens
     * (channels are capped at 255).
     */
    public static int getNearestColor(int color, double factor) {
        return Color.argb(Color.alpha(color),
                Math.min(255, (int) Math.round(Color.red(color) * factor)),
                Math.min(255, (int) Math.round(Color.green(color) * factor)),
                Math.min(255, (int) Math.round(Color.blue(color) * factor)));
    }

    /** A copy of the bitmap cropped to a circle (profile pictures). */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Applies a style from the app data: font family name, colour as hex without '#', size in sp
     * (null or empty values are skipped).
     */
    public static void setBottomTextStyles(TextView textView, String font, String colorHex, String size) {
        if (!TextUtils.isEmpty(font) && !font.equalsIgnoreCase("null")) {
            textView.setTypeface(Typeface.create(font, Typeface.NORMAL));
        }
        if (!TextUtils.isEmpty(colorHex) && !colorHex.equalsIgnoreCase("null")) {
            try {
                textView.setTextColor(Color.parseColor("#" + colorHex));
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Bad colour " + colorHex);
            }
        }
        if (!TextUtils.isEmpty(size) && !size.equalsIgnoreCase("null")) {
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(size));
            } catch (NumberFormatException e) {
                Log.e(TAG, "Bad text size " + size);
            }
        }
    }

    /** Square-cropped thumbnail of the image from the image resizer, width x height pixels. */
    public static String getSquareImageThumbPhotoURL(String imageURL, int width, int height) {
        return getResizerURL(imageURL, "w=" + width + "&h=" + height + "&zc=1");
    }

    /** Thumbnail scaled to fit width x height pixels, not cropped. */
    public static String getImageThumbPhotoURL(String imageURL, int width, int height) {
        return getResizerURL(imageURL, "w=" + width + "&h=" + height + "&zc=2");
    }

    /** Default 150 x 150 square thumbnail. */
    public static String getImageThumbURL(String imageURL) {
        return getSquareImageThumbPhotoURL(imageURL, 150, 150);
    }

    /** Centre-cropped icon of width x height pixels with the given padding around it. */
    public static String getCenterCropImageURL(String imageURL, int width, int height, int padding) {
        return getResizerURL(imageURL, "w=" + width + "&h=" + height + "&zc=1&a=c&pad=" + padding);
    }

    /** Centre-cropped icon for the left slider rows. */
    public static String getCenterCropLeftSliderImageURL(String imageURL, int width, int height) {
        return getResizerURL(imageURL, "w=" + width + "&h=" + height + "&zc=1&a=c");
    }

    /**
     * Builds a resizer URL for a web image; anything that is not an http(s) URL (null, "", "null",
     * local paths) is returned unchanged.
     */
    private static String getResizerURL(String imageURL, String params) {
        if (imageURL == null || !imageURL.trim().toLowerCase(Locale.US).startsWith("http")) {
            return imageURL;
        }
        try {
            return APIs.IMAGE_RESIZER_ICON_CROP_URL + "/?src=" + URLEncoder.encode(imageURL.trim(), "UTF-8") + "&" + params;
        } catch (UnsupportedEncodingException e) {
            return imageURL;
        }
    }

    /**
     * The name under which a downloaded URL is cached; the same name AQuery uses, so files stored
     * here are found by AQuery's cache and the other way round.
     */
    public static String getCacheFileName(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(url.getBytes());
            return new BigInteger(hash).abs().toString(36);
        } catch (Exception e) {
            return String.valueOf(Math.abs(url.hashCode()));
        }
    }

    /** The text's UTF-8 bytes in Base64 (for WebView.loadData with "base64" encoding). */
    public static String getBase64String(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
        }
    }

    /** The query parameters of a URL, decoded, e.g. "...watch?v=abc&t=1" gives {v=abc, t=1}. */
    public static Map<String, String> getQueryMap(String url) {
        Map<String, String> map = new HashMap<String, String>();
        if (url == null) {
            return map;
        }
        int start = url.indexOf('?');
        String query = start >= 0 ? url.substring(start + 1) : url;
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * The version shown on a Play Store app page (its itemprop="softwareVersion", e.g. "1.4"), or 0
     * when none is found, so no update is offered.
     */
    public static float parseCurrentVersionFromPlayStoreHTML(String html) {
        if (html == null) {
            return 0f;
        }
        Matcher matcher = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*(\\d+(?:\\.\\d+)?)").matcher(html);
        if (matcher.find()) {
            try {
                return Float.parseFloat(matcher.group(1));
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        return 0f;
    }

    public static void log(String message) {
        Log.d(TAG, "" + message);
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ConnectionUtility.getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** Whether the device can place phone calls. */
    public static boolean isTelephonyAvailable(Activity activity) {
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /** A stable id of this device (Settings.Secure.ANDROID_ID), sent to the server as device id. */
    public static String getUniqueIdentifierOfDevice(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isUserAlreadyLoggedIn(Context context) {
        return SocialManager.getInstance().isUserLoggedIn(context);
    }

    /** A string from the current app's preferences (AppConstants.APP_PREFS); "" when missing. */
    public static String getAppPrefDataString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /** Copies the app database to the app's own files (galnevelV2/galnevel.db), which other apps can't read, for inspection. */
    public static void saveDatabaseToSDCard(Context context) {
        File source = context.getDatabasePath(DBConstants.DATABASE_NAME);
        if (!source.exists()) {
            return;
        }
        File dir = new File(context.getFilesDir(), "galnevelV2");
        if (dir.exists() || dir.mkdirs()) {
            copyFile(source, new File(dir, DBConstants.DATABASE_NAME));
        }
    }

    /** Whether the current user liked the fan-wall post, as recorded with setLikedByMe. */
    public static boolean getLikedByMe(String postId) {
        Boolean liked = likedPosts.get(postId);
        return liked != null && liked;
    }

    public static void setLikedByMe(String postId, boolean liked) {
        likedPosts.put(postId, liked);
    }

    /** Records each tab's position in the navigation bar, keyed by its app-tab id. */
    public static void setTabbottomImage(ArrayList<HomeTabData> tabs) {
        tabPositions.clear();
        for (int i = 0; i < tabs.size(); i++) {
            tabPositions.put(tabs.get(i).get_id(), String.valueOf(i));
        }
    }

    /** The position of the tab in the navigation bar as text, "-1" when it is not in the bar. */
    public static String getTabbottompositionImage(String appTabId) {
        String position = tabPositions.get(appTabId);
        return position == null ? "-1" : position;
    }

    /** Type 1 slides the screen up from the bottom; any other type slides it in sideways. */
    public static void setTransactionAnimation(int animationType, FragmentTransaction transaction) {
        if (animationType == 1) {
            transaction.setCustomAnimations(R.anim.slide_up_animation, 0, 0, R.anim.slide_down_animation);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                    R.anim.slide_in_right_animation, R.anim.slide_out_left);
        }
    }

    public static Animation inFromRightAnimation() {
        return slide(1.0f, 0.0f);
    }

    public static Animation outToRightAnimation() {
        return slide(0.0f, 1.0f);
    }

    private static Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Back to the catalogue menu: pops the screens above it, or opens the catalogue section
     * (feature 18) when the menu is not on the back stack.
     */
    public static void clearToCatalogueSubsectionMenu(Context context) {
        if (!(context instanceof HolderActivity)) {
            return;
        }
        HolderActivity activity = (HolderActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String menuScreen = CatalogMainScreenFragment.class.getName();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            if (menuScreen.equalsIgnoreCase(fragmentManager.getBackStackEntryAt(i).getName())) {
                RootActionController.clearTabImmidiate(activity, menuScreen);
                return;
            }
        }
        HomeTabData catalogueTab = activity.getHomeTabData(18);
        if (catalogueTab != null) {
            Message msg = new Message();
            msg.arg1 = 2001;
            msg.obj = catalogueTab;
            activity.mHandler.sendMessage(msg);
        }
    }

    /**
     * Puts a login/profile icon on the right of the top bar, tinted like the top bar text, and
     * returns it so the caller can set its click action.
     */
    public static View addLoginButton(Activity activity, HolderActivity holderActivity) {
        ImageView loginButton = new ImageView(activity);
        loginButton.setImageResource(R.drawable.system_profile_icon);
        loginButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                activity.getResources().getDisplayMetrics());
        loginButton.setPadding(padding, padding, padding, padding);
        holderActivity.topbarLayout.addNewTopRightButton(loginButton);
        return loginButton;
    }

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the section's background image (table_sections.bg_image of the app tab) in the view,
     * or the default colour when the tab has none.
     */
    public static void setSectionBackgroundImage(Context context, String appTabId, ImageView imageView, int defaultColorRes) {
        String url = null;
        try {
            DBProvider dbProvider = DBProvider.getDatabaseHandle();
            dbProvider.open();
            url = dbProvider.getSectionsTableManager().getbackgroundImage(appTabId);
            dbProvider.close();
        } catch (Exception e) {
            Log.e(TAG, "Section background lookup failed", e);
        }
        if (TextUtils.isEmpty(url) || url.equalsIgnoreCase("null")) {
            imageView.setBackgroundColor(context.getResources().getColor(defaultColorRes));
            return;
        }
        AQuery aq = new AQuery(context);
        Bitmap bitmap = aq.getCachedImage(url);
        if (bitmap != null) {
            aq.id(imageView).image(bitmap, Float.MAX_VALUE);
        } else {
            aq.id(imageView).image(url, false, true, imageView.getWidth(), 0, null, 0, Float.MAX_VALUE);
        }
    }

    /** An alert with an OK button. */
    public static void showDialog(Context context, String title, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void showDialog(Context context, int titleRes, int messageRes) {
        showDialog(context, context.getString(titleRes), context.getString(messageRes));
    }

    /** An alert titled with the app name; OK calls callback.onSuccess(). */
    public static void showOKDialogWithCallback(Activity activity, String message, final IAlertCallbackDialog callback) {
        if (!activity.isFinishing()) {
            okDialogWithCallback(activity, message, callback).show();
        }
    }

    /** An alert titled with the app name; OK calls callback.onSuccess(), Cancel callback.onCancel(). */
    public static void showOKAndCancelDialogWithCallback(Context context, String message, final IAlertCallbackDialog callback) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        okDialogWithCallback(context, message, callback)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onCancel();
                    }
                })
                .show();
    }

    private static AlertDialog.Builder okDialogWithCallback(Context context, String message, final IAlertCallbackDialog callback) {
        return new AlertDialog.Builder(context)
                .setTitle(AppConstants.APP_NAME)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onSuccess();
                    }
                });
    }

    /**
     * Opens the share chooser for an image (a local file path, or a web URL already in AQuery's
     * cache) with a subject and text; the text may be HTML. Without an image file only the text,
     * and the URL if one was given, are shared.
     */
    public static void shareImageDialog(Context context, String imagePath, String subject, String text) {
        String body = text == null ? "" : Html.fromHtml(text).toString();
        File image = null;
        if (imagePath != null) {
            if (imagePath.startsWith("http")) {
                image = new AQuery(context).getCachedFile(imagePath);
                if (image == null) {
                    body = body + "\n" + imagePath;
                }
            } else {
                image = new File(imagePath);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        File shared = image != null && image.exists() ? copyForSharing(context, image) : null;
        if (shared != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        } else {
            intent.setType("text/plain");
        }
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.txt_share)));
    }

    /**
     * Cache files have no extension, which many apps need to accept an image, so the file is
     * copied to a readable ".jpg" next to the app's external cache. Returns the original on failure.
     */
    private static File copyForSharing(Context context, File image) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            return image;
        }
        File copy = new File(dir, "shared_image.jpg");
        return copyFile(image, copy) ? copy : image;
    }

    /** Copies the file's bytes to the target; false (and logged) when that fails. */
    private static boolean copyFile(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Copy to " + target + " failed", e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "Copy to " + target + " failed", e);
            }
        }
    }
}
