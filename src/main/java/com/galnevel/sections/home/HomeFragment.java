/*
 * Builds and runs the app's home screen: a swipeable image gallery, an optional call-to-action
 * strip, a scrolling news ticker, a music bar, Facebook check-in and share buttons, and a
 * first-run coach-mark walkthrough. onCreateView inflates the layout, posts loyalty punch counts
 * for a logged-in user and starts MusicAndNewsBarAsync. That task reads music and news from the
 * local database on a worker thread and hands them to showNewsAndMusicBar on the UI thread.
 * onResume re-applies the top bar, adds the login button, polls until the fragment is visible and
 * registers for back-stack changes, which onPause undoes. AutoScrollHomeImagesAsync advances the
 * gallery every four seconds through currentHomeImagePosition, which the page listener also
 * updates when the user swipes. A check-in runs checkin, then updateUserEarnedPoints, then
 * parseUpdatePointsResponse, each step started from the asynchronous POST callback of the one
 * before.
 */
package com.galnevel.sections.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.facebook.Session;
import com.google.android.gcm.PushNotificationData;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.client.SplashScreen;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ActivityDataModel;
import com.galnevel.datamodel.entities.AppTabActionData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.home.homegallery.HomeGallery;
import com.galnevel.sections.music.SLMusicPlayer;
import com.galnevel.social.SocialManager;
import com.galnevel.storelogin.SocialProfileMenuActivity;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.NavigationControlModel;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;
import com.galnevel.wedding.WeddingSplashActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to back-stack changes so that it is shown only while no other fragment sits on the back
 * stack. Implements ISetData so that the host can ask it, through SetData, to reload the app
 * category and the express flag from stored preferences.
 */
public class HomeFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener, ISetData {

    /**
     * Pager added to the placeholder in onCreateView; the auto-scroll loop keeps running only
     * while this pager has an adapter with more than one page.
     */
    private HomeGallery homeGallery;
    private TextView flashNewsTxt = null;
    /**
     * Joined news titles shown in the ticker. showNewsAndMusicBar rebuilds it, and setNewsBar
     * hides the ticker while it is empty.
     */
    String allNewsTogether = "";
    Timer newsTimer;
    /**
     * Kept so that a running auto-scroll can be stopped when it is restarted and in onDestroyView.
     */
    private AutoScrollHomeImagesAsync autoScrollHomeImagesAsync;
    /**
     * Index of the visible gallery page. The page listener writes it when the user swipes, and the
     * auto-scroll step increments it and wraps it back to 0 after the last page.
     */
    public int currentHomeImagePosition = 0;
    /**
     * Self reference set in onCreateView; the auto-scroll worker thread checks it and its
     * visibility before it publishes a step.
     */
    private HomeFragment homeFragment;
    private HolderActivity holderActivity;
    /**
     * Background loader for music and news; any running instance is cancelled and replaced each
     * time onCreateView runs.
     */
    private MusicAndNewsBarAsync musicAndNewsBarAsync;
    LinearLayout LinearLayout_musicPlayerParent;
    SLMusicPlayer player;
    /**
     * Written on the worker thread and read on the UI thread. Volatile, so the UI thread sees the
     * finished list that the worker assigns in one step.
     */
    volatile ArrayList<NewsDataModel> newsDataModels;
    /**
     * Same threading rule as newsDataModels; a non-empty list makes setMusicBar show the music bar
     * and hand the tracks to the player.
     */
    private volatile ArrayList<MusicDataModel> musicDataModel;
    LinearLayout newsParent;
    private CallToActionView callToActionView;
    private Button fbCheckInButton;
    /**
     * Sent as the place parameter of each Facebook check-in post.
     */
    private String facebookLinkID;
    /**
     * Tab data from the fragment arguments. onResume passes it to the top bar and compares its
     * feature ID with the first section's to decide whether coach marks may run.
     */
    HomeTabData homeTabData;
    static int btnWidth;
    /**
     * Holds the last check-in text the user confirmed in the dialog.
     */
    String message = "";
    private IngredientDataModel ingredientDataModel = null;
    /**
     * Loaded in onCreateView. onResume and the coach-mark login step read its login flags, so both
     * depend on onCreateView having run first.
     */
    private MobAppSettingDataModel mobAppSettingDataModel;
    /**
     * Set before the coach marks are triggered, so one fragment instance starts them at most once
     * even when onResume runs again before the first-run file exists.
     */
    private boolean mIsCoachMarkShowed = false;
    private View rootLayout;
    SharedPreferences prefs;
    private LinearLayout shareLayout;

    /**
     * Reads the tab data stored under "HOME_TAB_DATA". Without arguments homeTabData stays null,
     * which onResume checks before it compares feature IDs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){

            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
        }
    }

    /**
     * Keeps the host as a HolderActivity. The cast throws ClassCastException for any other
     * activity, and nearly every other method relies on this reference.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        holderActivity = (HolderActivity)activity;

    }

    /**
     * Builds the view in a fixed order: drawer buttons, loyalty uploads, the wedding and event
     * logout button, gallery, ticker, call-to-action strip, check-in and share buttons, then the
     * background loader, auto-scroll and push-notification routing. flashNewsTxt and newsParent
     * are found before the loader starts because its results are applied to them.
     */
    @TargetApi(16)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // homeTopBar supplies the hex text and background colours that get a "#" prefix before
        // Color.parseColor styles the buttons below.
        HomeTopBar homeTopBar = holderActivity.topbarLayout.getHomeTopBar();
        // Right-slider layouts only need the right drawer button shown. Left-slider layouts hide
        // the back button and tint the drawer icon with the top bar text colour so that it matches
        // the bar.
        if(holderActivity.layoutType == ViewType.RIGHT_SLIDER) {
            holderActivity.topbarLayout.getAppDrawerRight().setVisibility(View.VISIBLE);
        }
        else if(holderActivity.layoutType == ViewType.LEFT_SLIDER) {

            holderActivity.topbarLayout.getBackButton().setVisibility(View.GONE);
            holderActivity.topbarLayout.getAppDrawer().setVisibility(View.VISIBLE);
            holderActivity.topbarLayout.getAppDrawer().setImageResource(R.drawable.app_drawer_button_states);
            holderActivity.topbarLayout.getAppDrawer().setColorFilter(
                    Color.parseColor("#"+holderActivity.homeTopBar.getText_color()),
                    PorterDuff.Mode.SRC_ATOP);
        }
        homeFragment = this;

        // For a logged-in user, each punch card listed in the local loyalty table has its
        // used-punch count posted to the server, one request per card. For example, card IDs "5"
        // and "9" produce two posts with punchcard_id 5 and 9. The database is opened and closed
        // around each read, so no connection stays open while the requests run.
        if (SocialManager.getInstance().isUserLoggedIn(holderActivity)) {
            SharedPreferences myPref = StorageManager.getInstance()
                    .getSharedPrefs(holderActivity);
            final String fanid = myPref.getString("PREFS_FAN_ID",
                    null);
            DBProvider databaseHelper = DBProvider.getDatabaseHandle();
            databaseHelper.open();
            ArrayList<String> test = databaseHelper
                    .getLoyaltyTableManager().ispunchcard(
                            "LOYALTIES",
                            Integer.parseInt(AppConstants.getAppId()));
            databaseHelper.close();
            for (int i = 0; i < test.size(); i++) {
                databaseHelper.open();
                int t = databaseHelper
                        .getLoyaltyTableManager()
                        .retrieveUsedPunchesFromTable("LOYALTIES",
                                Integer.parseInt(AppConstants.getAppId()),
                                Integer.parseInt(test.get(i)));
                databaseHelper.close();
                ExtraRequestData extraRequestData = new ExtraRequestData()
                        .addParam("fan_id", fanid)
                        .addParam("current_no_of_punches", "" + t)
                        .addParam("punchcard_id", test.get(i));
                final String url = "https://api.mobileapps.example/loyalities/loyalties_punches.json";
                // Replies go to setPostData, which deletes the sent punches only when the server
                // reports success. onFailure does nothing, so after a failed post the punches stay
                // in the table and are sent again the next time this view is built.
                sfCallback callback = new sfCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        setPostData(data.toString());
                    }

                    @Override
                    public void onFailure(Object data) {

                    }
                };
                MyGalneVelApplication.doPOST(holderActivity, url, callback, extraRequestData);
            }
        }
        // Wedding and event builds add a top-right logout button. Each resource string is compared
        // case-insensitively with "true", so any other value leaves the button out.
        if (getResources().getString(R.string.wedding_app)
                .equalsIgnoreCase("true")
                || getResources().getString(R.string.event_app)
                .equalsIgnoreCase("true")) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(holderActivity)
                    .inflate(R.layout.fanwall_login_btn, null);
            // The button goes into the top bar only when homeTopBar exists, but its click listener
            // is attached in both cases.
            if(homeTopBar != null){
                ((ImageView) view.getChildAt(0)).setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()),
                        PorterDuff.Mode.SRC_ATOP);
                holderActivity.topbarLayout.addTopRightButton(view);
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(holderActivity)
                            .setTitle(R.string.warning)
                            .setMessage(
                                    getString(R.string.logout_warning)
                                            + " from "
                                            + AppConstants.APP_NAME + "?")
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Logout stops the music, removes the saved APP_ID,
                                            // deletes the app preference XML file from the data
                                            // directory and restarts at the splash screen,
                                            // finishing this activity so that back does not return
                                            // to it.
                                            SLMusicPlayer.getInstance(
                                                    holderActivity)
                                                    .setStop();
                                            SharedPreferences prefs = holderActivity
                                                    .getSharedPreferences(
                                                            "SLPref",
                                                            Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs
                                                    .edit();
                                            editor.remove("APP_ID");
                                            editor.commit();
                                            File f = new File(
                                                    holderActivity
                                                            .getApplicationInfo().dataDir
                                                            + "/shared_prefs/"
                                                            + AppConstants.APP_PREFS
                                                            + ".xml");
                                            f.delete();
                                            startActivity(new Intent(
                                                    holderActivity,
                                                    SplashScreen.class));
                                            holderActivity.finish();
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(android.R.string.cancel,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                }
            });


        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootLayout = inflater.inflate(R.layout.home_layout_more,  container, false);


        RelativeLayout ViewPager_placeHolderView = (RelativeLayout) rootLayout
                .findViewById(R.id.ViewPager_placeHolderView);

        // The gallery receives this fragment as well as the activity. The listener copies each
        // selected page into currentHomeImagePosition, so that auto-scroll continues from wherever
        // the user swiped: after a swipe to page 3, the next tick shows page 4.
        homeGallery = new HomeGallery(holderActivity,this);
        homeGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int pos) {
                currentHomeImagePosition = pos;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Both sizes are -1, which is LayoutParams.MATCH_PARENT, so the gallery fills the
        // placeholder.
        ViewPager_placeHolderView.addView(homeGallery, -1, -1);

        flashNewsTxt = (TextView) rootLayout.findViewById(R.id.flash_news);
        // A marquee TextView scrolls only while selected; the handler repeats the marquee setup
        // once the fragment is visible.
        flashNewsTxt.setSelected(true);

        newsParent = (LinearLayout) rootLayout
                .findViewById(R.id.flashnewsParent);

        // The call-to-action strip overlays the gallery only for left-slider, top double bar and
        // double bottom bar layouts, and only when at least one action tab exists.
        if (holderActivity.layoutType == ViewType.LEFT_SLIDER || holderActivity.layoutType == ViewType.TOP_DOUBLE_BAR
                | holderActivity.layoutType == ViewType.DOUBLE_BOTTOM_BAR) {
            AppTabActionData appTabActionData = CatalogController
                    .getCallToActionTabs(mActivity);
            if (appTabActionData != null) {
                if (appTabActionData.getApptabAction().size() > 0) {
                    callToActionView = new CallToActionView(getActivity(),
                            appTabActionData);
                    ViewPager_placeHolderView.addView(callToActionView);
                }
            }
        }
        fbCheckInButton = (Button) rootLayout
                .findViewById(R.id.fbCheckInButton);
        // The check-in button appears only when a Facebook link is configured and check-in is
        // enabled. It is tinted with the top bar text colour and given a background in the top bar
        // colour with each corner rounded by 10.0.
        if (AppConstants.facebook_link != null
                && !AppConstants.facebook_link.equalsIgnoreCase("")
                && AppConstants.sIsFacebookCheckin) {
            fbCheckInButton.setVisibility(View.VISIBLE);
            fbCheckInButton.setTextColor(Color.parseColor("#" +
                    homeTopBar.getText_color()));
            fbCheckInButton
                    .getCompoundDrawables()[0].setColorFilter(
                    Color.parseColor("#" +
                            homeTopBar.getText_color()),
                    PorterDuff.Mode.SRC_ATOP);
            fbCheckInButton
                    .setBackground(Utility
                            .getGradientDrawableWithSpecificCornerRound(
                                    10.0f,
                                    10.0f,
                                    10.0f,
                                    10.0f,
                                    Color.parseColor("#" +
                                            homeTopBar.getBackground_color()),
                                    0, 0));

            fbCheckInButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Offline taps only show a toast. With an open Facebook session a dialog
                    // collects the message; without one the login fragment opens, and no check-in
                    // is made by that tap.
                    if (Utility.isOnline(holderActivity)) {

                        Session session = Session.getActiveSession();
                        if (session != null && session.isOpened()) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    holderActivity);
                            alert.setTitle("Facebook Check In");
                            alert.setMessage(getActivity().getString(
                                    R.string.check_in_text));

                            // Set an EditText view to get user input
                            final EditText input = new EditText(holderActivity);
                            alert.setView(input);
                            alert.setPositiveButton(android.R.string.ok, null);
                            alert.setNegativeButton(android.R.string.cancel,
                                    null);
                            // The buttons are rewired in onShow because AlertDialog buttons
                            // dismiss the dialog by default. Replacing the OK listener keeps the
                            // dialog open with a toast when the message is empty, and closes it
                            // only after checkin has been called.
                            final AlertDialog alertDialog = alert.create();
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {

                                    Button b = alertDialog
                                            .getButton(AlertDialog.BUTTON_POSITIVE);
                                    b.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            message = input.getEditableText()
                                                    .toString();
                                            if (!message.equalsIgnoreCase("")) {
                                                checkin(message);
                                                alertDialog.dismiss();
                                            } else {
                                                Toast.makeText(
                                                        holderActivity,
                                                        getString(R.string.please_enter_text),
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }

                                        }
                                    });

                                    Button c = alertDialog
                                            .getButton(AlertDialog.BUTTON_NEGATIVE);
                                    c.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                        }
                                    });

                                }
                            });

                            // OK is enabled only while the trimmed text is non-empty, so a message
                            // of spaces alone leaves OK disabled even though the click handler
                            // tests only for the empty string.
                            input.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence s,
                                                          int start, int before, int count) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s,
                                                              int start, int count, int after) {
                                }

                                @Override
                                public void afterTextChanged(Editable arg0) {
                                    if (input.getText().toString().trim()
                                            .length() > 0) {
                                        alertDialog
                                                .getButton(
                                                        AlertDialog.BUTTON_POSITIVE)
                                                .setEnabled(true);
                                    } else {
                                        alertDialog
                                                .getButton(
                                                        AlertDialog.BUTTON_POSITIVE)
                                                .setEnabled(false);
                                    }
                                }
                            });
                            // getButton returns null until the dialog has been shown, so OK is
                            // disabled after show(), which sets the starting state before any
                            // typing.
                            alertDialog.show();
                            alertDialog
                                    .getButton(AlertDialog.BUTTON_POSITIVE)
                                    .setEnabled(false);
                        } else {
                            // login to facebook
                            SocialManager.getInstance().openLoginFragment(
                                    holderActivity, null, true);
                        }

                    } else {
                        Toast.makeText(holderActivity,
                                getString(R.string.internet_not_available),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        // The ingredient JSON is read from the app preferences; a JSONException is only logged and
        // leaves ingredientDataModel null.
        prefs = holderActivity.getSharedPreferences(AppConstants.APP_PREFS,
                Context.MODE_MULTI_PROCESS);
        try {
            ingredientDataModel = JSONParsingData.getInstance()
                    .setIngredientsData(
                            new JSONArray(prefs.getString(
                                    "Ingredient", null)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loaded here because onResume and the coach marks read its login flags.
        mobAppSettingDataModel = JSONParsingData.getInstance()
                .getMobappAppSettingDataModel(holderActivity);

        // The ticker starts hidden; setNewsBar shows it once the joined titles are non-empty.
        newsParent.setVisibility(LinearLayout.GONE);
        flashNewsTxt.setVisibility(View.GONE);

        // Only non-express apps load music and news. An earlier loader is cancelled first so that
        // two tasks do not race to set the lists. On API 11 and above the task runs on the shared
        // thread pool, so other AsyncTasks do not queue it behind them.
        if (!(AppConstants.isexpress)) {
            if (musicAndNewsBarAsync != null) {
                musicAndNewsBarAsync.cancel(true);
            }
            musicAndNewsBarAsync = new MusicAndNewsBarAsync(holderActivity);
            if (Build.VERSION.SDK_INT >= 11)
                musicAndNewsBarAsync.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        new Void[0]);
            else
                musicAndNewsBarAsync.execute(new Void[0]);
        }

        // Auto-scroll starts only when the app enables it; the task also stops by itself when the
        // gallery has one page or none.
        if(AppConstants.sIsAutoScrollHomeImages) {
            autoScrollHomeImages();
        }


        // When launched from a push notification, the host's handler is asked to open a section,
        // sending the same message code with the section as its object on both routes. Without
        // stored notification data a fixed section ID "12" is opened and the flag is cleared at
        // once. With data, the section named by the notification's tab ID is opened, and the flag
        // is cleared only when no such section exists; otherwise it stays set.
        if (AppConstants.sIsFromGCM) {
            DBProvider bdPro = DBProvider.getDatabaseHandle();
            bdPro.open();
            try {

                MyGalneVelApplication application = ((MyGalneVelApplication) holderActivity.getApplicationContext());
                if(application.getPushNotificationData() == null) {
                    HomeTabData homeTabData = bdPro.getSectionsTableManager().getSection("12");
                    AppConstants.sIsFromGCM =false;
                    if(homeTabData != null) {
                        Message msg = new Message();
                        msg.arg1 = 2001;
                        msg.obj = homeTabData;
                        holderActivity.mHandler.sendMessage(msg);
                    }
                }
                else {
                    PushNotificationData pushNotificationData = application.getPushNotificationData();
                    HomeTabData homeTabData = bdPro.getSectionsTableManager().getSectionByID(pushNotificationData.getApptab_id());
                    if (homeTabData != null) {
                        Message msg = new Message();
                        msg.arg1 = 2001;
                        msg.obj = homeTabData;
                        holderActivity.mHandler.sendMessage(msg);
                    } else {
                        AppConstants.sIsFromGCM = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the database even when a lookup throws.
                if (bdPro != null) {
                    bdPro.close();
                }
            }

        }
        shareLayout = (LinearLayout) rootLayout
                .findViewById(R.id.shareLayout);
        final ImageView shareImageView = (ImageView) rootLayout
                .findViewById(R.id.shareImageView);

        // The share button shows only when both store URLs are non-null, non-empty and not the
        // literal text "null". Step 3 of the coach marks uses the same test, so the hint never
        // points at a hidden button. Clicking asks the host to share the app.
        if(AppConstants.ANDROID_URL != null && AppConstants.ANDROID_URL.equalsIgnoreCase("")
                == false && AppConstants.ANDROID_URL.equalsIgnoreCase("null") == false &&
                AppConstants.ITUNES_URL != null &&AppConstants.ITUNES_URL.equalsIgnoreCase("")
                == false && AppConstants.ITUNES_URL.equalsIgnoreCase("null") == false){
            shareLayout.setVisibility(View.VISIBLE);
            shareLayout.setBackground(Utility
                    .getGradientDrawableWithSpecificCornerRound(
                            10.0f,
                            10.0f,
                            10.0f,
                            10.0f,
                            Color.parseColor("#" +
                                    homeTopBar.getBackground_color()),
                            0, 0));
            shareImageView.setColorFilter(Color.parseColor("#" +
                    homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HolderActivity) getActivity()).shareApp();
                }
            });
        }
        else {
            shareLayout.setVisibility(View.GONE);
        }

        return rootLayout;
    }

    /**
     * Undoes the registration made at the end of onResume, so a paused fragment does not show or
     * hide itself on back-stack changes.
     */
    @Override
    public void onPause() {
        super.onPause();
        getFragmentManager().removeOnBackStackChangedListener(this);
    }

    /**
     * Runs each time the fragment returns. It sets the feature ID, customises the top bar, may
     * start the first-run coach marks, adds the login button, starts the polling that applies the
     * top bar title and the bars, clears the group-login flag and registers for back-stack
     * changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppConstants.FEATURE_ID = "3";

        holderActivity.topbarLayout.SetCustomize(true,homeTabData, null);
        // The first-run marker is the preference file "FIRST_TIME_" plus the app ID; while it is
        // missing the walkthrough is still due. The host's progress indicator is stopped first so
        // that it does not stay over the overlay.
        if (!(AppConstants.isexpress)) {
            File f = new File(holderActivity.getApplicationInfo().dataDir
                    + "/shared_prefs/" + "FIRST_TIME_"
                    + AppConstants.getAppId() + ".xml");
            if (!f.exists() && !this.mIsCoachMarkShowed) {

                this.mIsCoachMarkShowed = true;

                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("STOP_PROGRESS",true);
                msg.setData(data);
                holderActivity.mHandlerBigDataAPIObserver.sendMessage(msg);

                // Coach marks run only when this tab is the app's first section. Otherwise an
                // empty commit is made to the same FIRST_TIME preferences whose file the check
                // above looks for, as showPopups does when the walkthrough ends.
                if(homeTabData!= null && homeTabData.getFeature_id().equalsIgnoreCase(holderActivity.firstSectionHomeTabData.getFeature_id())) {
                    showCoachMarks();

                }
                else {
                    SharedPreferences prefsMailing = holderActivity.getSharedPreferences("FIRST_TIME_" + AppConstants.getAppId(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefsMailing.edit();
                    edit.commit();
                }
            }

        }

        // A login button is added when either login type is enabled or the app is a wedding app.
        // In wedding apps it asks whether to exit; otherwise a logged-in user gets the profile
        // menu pushed onto the back stack and anyone else gets the login fragment.
        if (mobAppSettingDataModel.isGalnevelLogin()
                || mobAppSettingDataModel.isSocialLogin()
                || AppConstants.isWedding) {
            View view = Utility.addLoginButton(holderActivity,
                    holderActivity);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (AppConstants.isWedding) {
                        new AlertDialog.Builder(holderActivity)
                                .setTitle(R.string.warning)
                                .setMessage(
                                        getString(R.string.exit_warning)
                                                + " "
                                                + AppConstants.APP_NAME + "?")
                                .setPositiveButton(
                                        android.R.string.ok,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // The activity is finished first. The wedding branch
                                                // then stops music, removes APP_ID, deletes the app
                                                // preference file if it exists and starts the
                                                // wedding splash screen.
                                                holderActivity.finish();
                                                if (AppConstants.isWedding) {

                                                    SLMusicPlayer.getInstance(
                                                            holderActivity)
                                                            .setStop();
                                                    SharedPreferences prefs = holderActivity
                                                            .getSharedPreferences(
                                                                    "SLPref",
                                                                    Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = prefs
                                                            .edit();
                                                    editor.remove("APP_ID");
                                                    editor.commit();
                                                    File f = new File(
                                                            holderActivity
                                                                    .getApplicationInfo().dataDir
                                                                    + "/shared_prefs/"
                                                                    + AppConstants.APP_PREFS
                                                                    + ".xml");
                                                    if (f.exists()) {
                                                        f.delete();
                                                    }
                                                    Intent notifyIntent = new Intent();
                                                    notifyIntent
                                                            .setClass(
                                                                    holderActivity,
                                                                    WeddingSplashActivity.class);
                                                    startActivity(notifyIntent);
                                                }
                                                dialog.dismiss();
                                            }
                                        })
                                .setNegativeButton(android.R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int arg1) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                    } else {
                        // The login flag is cleared and the navigation model is set before the
                        // transaction, so the top bar shows a "Login" title with a back button and
                        // no menu. Adding the profile menu to the back stack makes
                        // onBackStackChanged hide this fragment while the menu is open.
                        if (Utility.isUserAlreadyLoggedIn(holderActivity)) {
                            HolderActivity.isLoggedIn = (false);
                            NavigationControlModel navigationControlModel = new NavigationControlModel().
                                    setShowTopBar(true).
                                    setTopBarMessage("Login").
                                    setShowBackButton(true).
                                    setShowMenu(false).
                                    setUseThis(true);
                            holderActivity.setCurrentNavigationControlModel(navigationControlModel);
                            FragmentManager mFragmentManager = getFragmentManager();
                            SocialProfileMenuActivity socialProfileMenuActivity = new SocialProfileMenuActivity();
                            FragmentTransaction ft = mFragmentManager.beginTransaction();
                            ft.replace(R.id.rootFrameLayout, socialProfileMenuActivity, "SocialProfileMenuActivity");
                            ft.addToBackStack("SocialProfileMenuActivity");
                            ft.commit();
                        } else {
                            SocialManager.getInstance().openLoginFragment(
                                    holderActivity, null);
                            }
                        }
                }
            });
        }

        // A worker thread sleeps 100 ms before it posts the first UI pass, so the first isVisible
        // check happens after onResume has returned.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    holderActivity.runOnUiThread(new Runnable() {
                        // The pass state lives in this Runnable, so each onResume starts a fresh
                        // count.
                        boolean isHomeVisible = false;
                        int repeatations = 0;
                        public void run() {
                            // This makes at most 20 passes on the UI thread, each posted 100 ms
                            // after the last. Once isVisible() is true, the marquee message is
                            // queued and no further pass is posted. Each pass reapplies the
                            // top bar image or title and the news and music bars.
                            if(!isHomeVisible && repeatations < 20) {
                                if(isVisible()) {
                                    isHomeVisible = true;
                                    // Mechanism to show news in TextView. Requires it to be handled in main thread
                                    handler.sendEmptyMessageDelayed(0, 2000);
                                }
                                // The top bar shows, in order of preference, a configured image, a
                                // configured message or the app name. Each is applied only while
                                // the fragment is visible, so a hidden home fragment does not
                                // overwrite another screen's top bar.
                                if (!AppConstants.topBarMessageImg
                                        .equalsIgnoreCase("")) {
                                    if(isVisible()) {
                                        holderActivity.topbarLayout.getTopBarImg().setVisibility(View.VISIBLE);
                                        holderActivity.topbarLayout.getTitleTV().setVisibility(View.GONE);
                                        String imageURL = AppConstants.topBarMessageImg;
                                        AQuery aq = new AQuery(
                                                holderActivity);
                                        // A bitmap already in AQuery's memory cache is used
                                        // directly. Otherwise it is loaded at the image view's
                                        // current width, skipping the memory cache but using the
                                        // file cache, with a placeholder on failure. The callback
                                        // applies the result only if the fragment is still visible
                                        // when it arrives.
                                        Bitmap bimg = aq
                                                .getCachedImage(imageURL);
                                        if (bimg != null) {
                                            holderActivity.topbarLayout.getTopBarImg()
                                                    .setImageBitmap(bimg);
                                        } else {

                                            int reqWidth = aq.id(holderActivity.topbarLayout.getTopBarImg()).getImageView()
                                                    .getWidth();

                                            aq.id(
                                                    holderActivity.topbarLayout.getTopBarImg())
                                                    .image(imageURL, false, true,
                                                            reqWidth,
                                                            R.drawable.no_image_logo,
                                                            new BitmapAjaxCallback() {

                                                                @SuppressWarnings("deprecation")
                                                                @Override
                                                                protected void callback(
                                                                        String url,
                                                                        ImageView iv,
                                                                        Bitmap bm,
                                                                        AjaxStatus status) {
                                                                    if (isVisible()) {
                                                                        super.callback(url,
                                                                                iv, bm, status);
                                                                        iv.setImageBitmap(bm);
                                                                    }
                                                                }
                                                            });
                                        }
                                    }
                                } else if (!AppConstants.topBarMessage
                                        .equalsIgnoreCase("")) {
                                    if(isVisible()) {
                                        holderActivity.topbarLayout.setTitle(AppConstants.topBarMessage);
                                    }
                                } else {
                                    if(isVisible()) {
                                        holderActivity.topbarLayout.setTitle(AppConstants.APP_NAME);
                                    }
                                }
                                // Called on every pass, so whatever the loader has stored by then
                                // reaches the bars even if its own onPostExecute ran while the
                                // fragment was hidden.
                                showNewsAndMusicBar();
                                repeatations++;
                                // For example, if the fragment becomes visible on the 5th pass,
                                // isHomeVisible turns true and no 6th pass is posted; if it never
                                // becomes visible, the passes stop after the 20th, about two
                                // seconds in.
                                if(!isHomeVisible && repeatations < 20) {
                                    handler.postDelayed(this, 100);
                                }
                            }

                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // A non-empty fan group type or a true GROUP_LOGIN value in the separate GROUP_LOGIN
        // preferences makes the code write GROUP_LOGIN as false into the app preferences.
        prefs = holderActivity.getSharedPreferences(AppConstants.APP_PREFS,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences pref1 = holderActivity.getSharedPreferences(
            "GROUP_LOGIN", Context.MODE_PRIVATE);
        String groupID = prefs.getString("PREFS_FAN_GROUP_TYPE",
            "");
        if ((groupID != null && !groupID.equals(""))
                || pref1.getBoolean("GROUP_LOGIN", false)) {
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putBoolean("GROUP_LOGIN", false);
            prefEditor.commit();
        }
        // Registered last, after the top bar and buttons are set, and removed again in onPause.
        getFragmentManager().addOnBackStackChangedListener(this);


    }

    /**
     * Shows this fragment when the back stack is empty and hides it otherwise, so pushed screens
     * are not drawn over the home view. Hiding also makes isVisible false, which pauses
     * auto-scroll steps and the top bar passes. The transaction is posted 30 ms later rather than
     * committed from inside the listener callback.
     */
    @Override
    public void onBackStackChanged() {
        new Handler().postDelayed(new Runnable(){

            @Override
            public void run() {

                if(getFragmentManager().getBackStackEntryCount() == 0){

                    getFragmentManager().beginTransaction().show(HomeFragment.this).commit();
                }  else {
                    getFragmentManager().beginTransaction().hide(HomeFragment.this).commit();
                }
            }
        }, 30);

    }

    /**
     * Restarts auto-scroll from page 0. An old task is flagged as well as cancelled because
     * cancel(true) only interrupts its sleep, and the loop catches that exception; the flag is
     * what ends the loop. On API 11 and above the task runs on Utility's thread pool.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void autoScrollHomeImages() {
        if (autoScrollHomeImagesAsync != null) {
            autoScrollHomeImagesAsync.isAutoScrollAsyncTaskIsCancelled = true;
            autoScrollHomeImagesAsync.cancel(true);
        }
        currentHomeImagePosition = 0;
        autoScrollHomeImagesAsync = new AutoScrollHomeImagesAsync();
        autoScrollHomeImagesAsync.isAutoScrollAsyncTaskIsCancelled = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            autoScrollHomeImagesAsync.executeOnExecutor(Utility.threadPoolExecutor, new Void[0]);
        }
        else {
            autoScrollHomeImagesAsync.execute(new Void[0]);
        }


    }




    /**
     * Shows the ticker with the joined titles when they are non-empty and hides it when they are
     * empty. It does nothing while the fragment is not visible, which is why the onResume passes
     * call it again.
     */
    private void setNewsBar() {
        if(isVisible()) {
            if (holderActivity != null && allNewsTogether != null ) {
                if (!allNewsTogether.equals("")) {
                    newsParent.setVisibility(View.VISIBLE);
                    flashNewsTxt.setVisibility(View.VISIBLE);
                    flashNewsTxt.setText(allNewsTogether);

                }
                else {
                    newsParent.setVisibility(View.GONE);
                    flashNewsTxt.setVisibility(View.GONE);
                }
            }
        }

    }

    // Mechanism to show news in TextView. Requires it to be handled in main
    // thread
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (flashNewsTxt != null) {

                flashNewsTxt.setSingleLine(true);
                flashNewsTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                flashNewsTxt.setMarqueeRepeatLimit(-1);
                flashNewsTxt.setSelected(true);
                flashNewsTxt.setHorizontallyScrolling(true);
                flashNewsTxt.requestFocus();
            }// end if

            return true;
        }// end handleMessage()
    });

    /**
     * Hides the host's music bar, then shows it again only when music is loaded. An idle player
     * either restarts the track list from index 0, when auto-play is on, or only receives the
     * list. A player already playing gets its update task posted again after 500 ms. Nothing
     * happens while the fragment is hidden.
     */
    private void setMusicBar() {
        if(isVisible()) {
            player = SLMusicPlayer.getInstance(holderActivity);
            LinearLayout_musicPlayerParent = (LinearLayout) holderActivity
                    .findViewById(R.id.musicBar);
            if (LinearLayout_musicPlayerParent != null) {
                LinearLayout_musicPlayerParent.setVisibility(View.GONE);
            }

            if (holderActivity != null && musicDataModel != null && musicDataModel.size() > 0) {
                if (LinearLayout_musicPlayerParent != null) {
                    LinearLayout_musicPlayerParent.setVisibility(View.VISIBLE);
                }
                if (!player.isPlaying()) {
                    if (AppConstants.sIsAutoPlayMusic) {
                        player.refreshTrackList(musicDataModel, 0);
                    }
                    else {
                        player.setTrackList(musicDataModel);

                    }
                } else {
                    player.mHandler.postDelayed(player.mUpdateTimeTask, 500);
                }
            }
        }
    }


    /**
     * Joins the titles with "..." and five spaces: titles "A" and "B" give "A...     B". While a
     * joined string is still empty the next title starts it afresh, so titles "" and "B" give "B".
     * If the news list is still null the previous text stays, and an empty list clears it.
     */
    private void showNewsAndMusicBar() {
        if (newsDataModels != null) {
            allNewsTogether = "";
            if (newsDataModels.size() > 0) {
                try {
                    for (int i = 0; i < newsDataModels.size(); i++) {
                        if (allNewsTogether.equalsIgnoreCase("")) {
                            allNewsTogether = newsDataModels.get(i)
                                    .getTitle();
                        } else {
                            allNewsTogether = allNewsTogether + "..."
                                    + "     "
                                    + newsDataModels.get(i).getTitle();
                        }// end else
                    }// end for

                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

        }
        setNewsBar();
        setMusicBar();

    }

    /**
     * Loads music and news on a worker thread, stores them in the volatile fields, then applies
     * them to the bars on the UI thread.
     */
    @TargetApi(16)
    private class MusicAndNewsBarAsync extends AsyncTask<Void, Void, Boolean> {
        FragmentActivity activity;

        public MusicAndNewsBarAsync(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // One database handle serves both reads and is closed in finally, even when a read
            // throws.
            DBProvider bdPro = DBProvider.getDatabaseHandle();
            bdPro.open();
            try {
                // MUSIC
                ArrayList<String> musicIDList = bdPro
                        .getSectionsTableManager().getTabLocationData(
                                String.valueOf(6));
                // The local list is reassigned on every row, so after the loop musicDataModel holds
                // the result of the last row that parsed. A row that fails to parse is logged and skipped.
                ArrayList<MusicDataModel> music = musicDataModel;
                // When there are no music rows, music keeps the previous list and musicDataModel
                // is unchanged.
                for (int i = 0; i < musicIDList.size(); i++) {
                    try {
                        music = JSONParsingData.getInstance()
                                .setMusicDataModal(
                                        new JSONArray(
                                                musicIDList.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } // end catch
                }// end for
                musicDataModel = music;

                // NEWS
                ArrayList<String> newsIDList = bdPro
                        .getSectionsTableManager().getTabLocationData(
                                String.valueOf(8));
                ArrayList<NewsDataModel> news = new ArrayList<NewsDataModel>();
                // A new list is filled first and then replaces the old one, so the UI thread never
                // sees it half-filled.
                ArrayList<NewsDataModel> newsList = new ArrayList<NewsDataModel>();
                try {
                    // Only the first news row is parsed. If that parse fails, news stays an empty
                    // list, which replaces the old news, so the ticker is hidden on the next pass.
                    if (newsIDList.size() >0 ) {
                        news = JSONParsingData.getInstance().setNewsData(
                                new JSONArray(newsIDList.get(0)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } // end catch
                newsList.addAll(news);
                newsDataModels = newsList;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bdPro != null) {
                    bdPro.close();
                }// end if
            }// end finally

            return true;
        }

        /**
         * Runs on the UI thread. Both calls do nothing while the fragment is hidden; the polling
         * started in onResume covers that case.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            showNewsAndMusicBar();
            setMusicBar();
        }

    }

    /**
     * Hides the shared music bar, asks the top bar to show its title again, and stops auto-scroll
     * through both the flag and cancel, so the worker stops stepping the gallery once the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        if (LinearLayout_musicPlayerParent != null) {
            LinearLayout_musicPlayerParent.setVisibility(View.GONE);
        }
        holderActivity.topbarLayout.showTopBarTitle();
        if (autoScrollHomeImagesAsync != null) {
            autoScrollHomeImagesAsync.isAutoScrollAsyncTaskIsCancelled = true;
            autoScrollHomeImagesAsync.cancel(true);
        }
        super.onDestroyView();
    }

    /**
     * Reads the category from the JSON stored under "Mobapp" and sets the express flag from it;
     * that flag decides whether onCreateView starts the music and news loader and whether onResume
     * looks at coach marks. After a JSONException the old category stays and the flag is
     * recomputed from it.
     */
    private void setData() {
        SharedPreferences prefs = holderActivity.getApplicationContext()
                .getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        try {
            AppConstants.APP_CATEGORY = JSONParsingData.getInstance()
                    .setMobappDataModel(
                            new JSONObject(prefs.getString(
                                    "Mobapp", null))).getCategory_id();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppConstants.isexpress = (AppConstants.APP_CATEGORY == 20);
    }

    /**
     * Entry point from ISetData; delegates to setData.
     */
    @Override
    public void SetData() {
        setData();
    }


    /**
     * Worker that steps the gallery while the fragment is visible and the left menu is closed.
     */
    private class AutoScrollHomeImagesAsync extends AsyncTask<Void, Void, Void> {



        /**
         * Volatile because the UI thread sets it while the worker loop reads it. Apart from this
         * flag, the loop ends only when the gallery or its adapter is missing or has at most one
         * page.
         */
        public volatile boolean isAutoScrollAsyncTaskIsCancelled = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared again on the UI thread just before the worker starts.
            isAutoScrollAsyncTaskIsCancelled = false;

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            while (isAutoScrollAsyncTaskIsCancelled == false &&
                    homeGallery != null && homeGallery.getAdapter() != null &&
                    homeGallery.getAdapter().getCount() > 1) {
                try {

                    // Each pass waits 4 s and then publishes one step if the fragment is visible
                    // and the left menu closed. Waiting in every pass keeps the loop from spinning
                    // (and from never seeing the fragment become visible) while it is hidden.
                    Thread.sleep(4000L);
                    if (homeFragment != null && homeFragment.isVisible() && !holderActivity.isLeftMenuOut) {
                        publishProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }


        /**
         * Runs on the UI thread after doInBackground of a cancelled task has returned.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            isAutoScrollAsyncTaskIsCancelled = true;
        }

        /**
         * Visibility and the menu are checked again because the fragment can be hidden between the
         * worker's check and this UI-thread call. With 3 pages, position 2 becomes 3, which is not
         * below 3, so the gallery wraps to page 0.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            if (isVisible()&& !holderActivity.isLeftMenuOut &&(homeGallery != null)) {
                currentHomeImagePosition++;
                    if (homeGallery != null && currentHomeImagePosition >= homeGallery.getAdapter().getCount()) {
                        currentHomeImagePosition = 0;
                    }
                    homeGallery.setCurrentItem(currentHomeImagePosition);

            }
        }
    } // end autoScrollHomeImagesAsync

    /**
     * Posts the message to the user's feed through the Facebook Graph API, using the stored
     * Facebook ID and the active session's access token; the dialog calls it only when a session
     * is open. Success starts the points update, and failure does nothing.
     */
    private void checkin(String message) {
        SharedPreferences myPref = StorageManager.getInstance()
                .getSharedPrefs(holderActivity);
        final String url = "https://graph.facebook.com/"
                + myPref.getString("PREFS_FACEBOOK_ID", "")
                + "/feed";
        Session session = Session.getActiveSession();
        ExtraRequestData extraRequestData = new ExtraRequestData()
                .addParam("message", message)
                .addParam("place", facebookLinkID)
                .addParam("access_token", session.getAccessToken());
        sfCallback callback = new sfCallback() {
            @Override
            public void onSuccess(Object data) {
                parseCheckinResponse(data.toString());
            }

            @Override
            public void onFailure(Object data) {

            }
        };
        MyGalneVelApplication.doPOST(holderActivity,url,callback,extraRequestData);
    }

    /**
     * The reply text is not inspected; any successful post leads to updateUserEarnedPoints.
     */
    public void parseCheckinResponse(String jsonString) {

        // updating user points
        updateUserEarnedPoints();
    }

    /**
     * Any non-zero result status counts as acceptance, and the used punches for the returned card
     * are then deleted locally so that they are not sent again. For example,
     * {"result":{"status":1,"punchcard_id":"5"}} clears card 5. A zero status keeps them, and
     * malformed JSON or a missing key is logged and keeps them as well.
     */
    public void setPostData(final String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean flag;
            flag = jsonObject.getJSONObject("result").getInt("status") == 0 ? false
                    : true;
            if (flag == true) {
                DBProvider databaseHelper = DBProvider.getDatabaseHandle();
                databaseHelper.open();
                databaseHelper.getLoyaltyTableManager()
                        .deleteUsedPunchesFromTable(
                                "LOYALTIES",
                                Integer.parseInt(AppConstants.getAppId()),
                                Integer.parseInt(jsonObject.getJSONObject(
                                        "result").getString("punchcard_id")));
                databaseHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Reports the check-in activity so the user earns points for it
    private void updateUserEarnedPoints() {
        // Finds the first section whose feature ID is "31", reads its activity list and posts the
        // first activity of type "checkin" for the current fan. The database is closed on every
        // path: in finally once the tab data is read, or in the else branch when no such section
        // exists.
        String fanId = getActivity().getSharedPreferences(
            AppConstants.APP_PREFS, 4).getString("PREFS_FAN_ID",
            "");
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
        String tabId = null;
        ArrayList<HomeTabData> appTabList = bdPro.getSectionsTableManager()
                .getSectionsMore();
        if (appTabList != null) {
            for (int i = 0; i < appTabList.size(); i++) {

                if (appTabList.get(i).getFeature_id()
                        .equals(String.valueOf(31))) {
                    tabId = appTabList.get(i).get_id();
                    break;

                }
            }
        }
        Log.e("tabId", "Tabid " + tabId);
        if (tabId != null) {
            ArrayList<ActivityDataModel> activityList = null;
            try {
                activityList = JSONParsingData.getInstance().setActivityData(
                        new JSONArray(bdPro.getSectionsTableManager()
                                .getTabData(tabId)),
                        new ArrayList<ActivityDataModel>());
            } catch (Exception e) {
                // A failed parse becomes an empty list, so no checkin activity is found and no
                // request is sent.
                activityList = new ArrayList<ActivityDataModel>();
                e.printStackTrace();
            } finally {
                bdPro.close();
            }
            Log.e("Size", "Size " + activityList.size());

            ActivityDataModel checkinActivity = null;
            if (activityList != null && activityList.size() > 0) {
                for (int i = 0; i < activityList.size(); i++) {
                    Log.e("TYPE",
                            "TYPE " + activityList.get(i).getType());
                    if (activityList.get(i).getType()
                            .equalsIgnoreCase("checkin")) {
                        checkinActivity = activityList.get(i);
                        break;
                    }
                }
            }
            if (checkinActivity != null) {

                ExtraRequestData extraRequestData = new ExtraRequestData()
                        .addParam("fan_id", fanId)
                        .addParam("activity_id",
                                checkinActivity.getActivityId())
                        .addParam("type", checkinActivity.getType())
                        .addParam("platform", "0")
                        .addParam("mobapp_id",
                                getResources().getString(R.string.app_Id));
                final String url = "https://api.mobileapps.example/activities/save_activity.json?";
                sfCallback callback = new sfCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        parseUpdatePointsResponse(data.toString());
                    }

                    @Override
                    public void onFailure(Object data) {

                    }
                };
                MyGalneVelApplication.doPOST(holderActivity,url,callback,extraRequestData);
            }
        } else {
            bdPro.close();
        }
    }

    /**
     * Shows the server's result message in a dialog titled with the app name whenever the result
     * contains a status key, whatever its value. A null reply or one without a result key shows
     * nothing, and parse errors are logged.
     */
    public void parseUpdatePointsResponse(String jsonstrString) {
        if (jsonstrString != null) {
            try {
                JSONObject jObj = new JSONObject(jsonstrString);
                if (jObj.has("result")) {
                    JSONObject objToParse = jObj
                            .optJSONObject("result");
                    if (objToParse.has("status")) {
                        Utility.showDialog(getActivity(),
                                getResources().getString(R.string.app_name),
                                objToParse.optString("message"));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows a full-screen overlay that moves through hints on each tap: a layout-specific hint
     * first, then login, Facebook check-in and share, skipping steps whose feature is off, and
     * finally dismissing itself and calling showPopups.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showCoachMarks() {

        final Dialog dialog = new Dialog(holderActivity,android.R.style.Theme_NoTitleBar_Fullscreen);

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#aa000000")));

        dialog.setContentView(R.layout.coach_mark_homescreen_layout);
        dialog.setCanceledOnTouchOutside(true);
        final View masterView = dialog.findViewById(R.id.coachMarkView);
        final RelativeLayout loginLayout = (RelativeLayout) masterView
                .findViewById(R.id.loginLayout);
        final ImageView loginArrowPointerIV = (ImageView) masterView
                .findViewById(R.id.loginArrowPointerIV);
        final RelativeLayout leftSliderLayout = (RelativeLayout) masterView
                .findViewById(R.id.leftSliderLayout);

        final LinearLayout bottomBarLayout = (LinearLayout) masterView
                .findViewById(R.id.bottomBarLayout);
        final ImageView bottomScrollerArrowPointerIV = (ImageView) masterView
                .findViewById(R.id.bottomScrollerArrowPointerIV);
        final TextView bottomScrollerCoachMarkTV = (TextView) masterView
                .findViewById(R.id.bottomScrollerCoachMarkTV);
        final LinearLayout bottomScrollerLayout = (LinearLayout) masterView
                .findViewById(R.id.bottomScrollerLayout);

        // The first hint depends on the layout: the left slider hint for top double bar and left
        // slider layouts, an arrow above the bottom bar for default and express layouts, and a
        // placed hint box for single bottom scroll. Any other type shows no first hint.
        switch (AppConstants.LAYOUT_TYPE) {
            case TOP_DOUBLE_BAR:
            case LEFT_SLIDER:
                leftSliderLayout.setVisibility(View.VISIBLE);
                break;
            case BOTTOM_SLIDER_EXPRESS:
            case DEFAULT:
                bottomBarLayout.setVisibility(View.VISIBLE);
                // The arrow's bottom margin is a fifth of the screen width: on a screen 1080
                // pixels wide the 60 dp arrow sits 216 pixels above the bottom.
                int height = (holderActivity.getWindowManager()
                        .getDefaultDisplay().getWidth()) / 5;
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        AQUtility.dip2pixel(holderActivity, 60),
                        AQUtility.dip2pixel(holderActivity, 60));
                param.bottomMargin = height;
                param.gravity = Gravity.CENTER;
                bottomScrollerArrowPointerIV.setLayoutParams(param);
                // Rotation is set directly on API 11 and above. Older devices get a rotated copy
                // of the bitmap, which requires the arrow drawable to be a BitmapDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    bottomScrollerArrowPointerIV.setRotation(180.0f);
                } else {

                    Matrix matrix = new Matrix();
                    matrix.postRotate(180.0f);
                    Bitmap src = ((BitmapDrawable) bottomScrollerArrowPointerIV
                            .getDrawable()).getBitmap();

                    Bitmap rotated = Bitmap.createBitmap(src, 0, 0,
                            src.getWidth(), src.getHeight(), matrix, true);
                    bottomScrollerArrowPointerIV.setImageBitmap(rotated);
                }
                break;

            case SINGLE_BOTTOM_SCROLL:
                bottomScrollerLayout.setVisibility(View.VISIBLE);
                int height1 = (holderActivity.getWindowManager()
                        .getDefaultDisplay().getWidth()) / 5;
                RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Same fifth-of-width measure plus 10 pixels: on a 1080-pixel wide screen the box
                // sits 226 pixels above the bottom, centred with 10 dp side margins.
                param1.bottomMargin = height1+10;
                param1.leftMargin = AQUtility.dip2pixel(holderActivity, 10);
                param1.rightMargin = AQUtility.dip2pixel(holderActivity, 10);
                param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                bottomScrollerLayout.setLayoutParams(param1);
                break;

            case DOUBLE_BOTTOM_BAR:
                bottomBarLayout.setVisibility(View.VISIBLE);
                // This layout uses a fixed 30 dp bottom margin and a 20 dp right margin instead of
                // a screen-relative one.
                int height_1 = AQUtility.dip2pixel(holderActivity, 30);
                LinearLayout.LayoutParams param_1 = new LinearLayout.LayoutParams(
                        AQUtility.dip2pixel(holderActivity, 60),
                        AQUtility.dip2pixel(holderActivity, 60));
                param_1.bottomMargin = height_1;
                param_1.rightMargin = AQUtility.dip2pixel(holderActivity, 20);
                param_1.gravity = Gravity.CENTER;
                bottomScrollerArrowPointerIV.setLayoutParams(param_1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    bottomScrollerArrowPointerIV.setRotation(180.0f);
                } else {

                    Matrix matrix = new Matrix();
                    matrix.postRotate(180.0f);
                    Bitmap src = ((BitmapDrawable) bottomScrollerArrowPointerIV
                            .getDrawable()).getBitmap();

                    Bitmap rotated = Bitmap.createBitmap(src, 0, 0,
                            src.getWidth(), src.getHeight(), matrix, true);
                    bottomScrollerArrowPointerIV.setImageBitmap(rotated);
                }
                break;

            default:
                break;
        }

        masterView.setOnClickListener(new View.OnClickListener() {

            // Step counter for this overlay; starts at 1 and moves forward on each tap or skipped
            // step.
            int status = 1;

            @Override
            public void onClick(View view) {
                showNextDirection();

            }

            @SuppressLint("RtlHardcoded")
            private void showNextDirection() {
                switch (status) {
                    case 1:
                        bottomScrollerLayout.setVisibility(View.GONE);
                        bottomBarLayout.setVisibility(View.GONE);
                        leftSliderLayout.setVisibility(View.GONE);

                        // The login hint is skipped in preview apps and when no login is enabled.
                        // A skip increments status and recurses, so one tap moves straight to the
                        // next step that applies; with login off and check-in on, the first tap
                        // shows the check-in hint and leaves status at 3. The arrow bitmap is
                        // mirrored horizontally.
                        if ((mobAppSettingDataModel.isGalnevelLogin()
                                || mobAppSettingDataModel.isSocialLogin()
                                || AppConstants.isWedding)&&!AppConstants.isPreviewApp) {
                            loginLayout.setVisibility(View.VISIBLE);
                            Matrix m = new Matrix();
                            m.preScale(-1, 1);
                            Bitmap src = ((BitmapDrawable) loginArrowPointerIV
                                    .getDrawable()).getBitmap();
                            Bitmap dst = Bitmap.createBitmap(src, 0, 0,
                                    src.getWidth(), src.getHeight(), m, false);
                            dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(
                                    getResources(), dst);
                            loginArrowPointerIV
                                    .setImageDrawable(bitmapDrawable);
                            status++;
                        }
                        else {
                            status++;
                            showNextDirection();
                        }

                        break;
                    case 2:
                        loginLayout.setVisibility(View.GONE);
                        if (AppConstants.sIsFacebookCheckin) {
                            bottomBarLayout.setVisibility(View.VISIBLE);
                            // The arrow is placed from the check-in button's position on screen:
                            // its bottom margin is the screen height minus the button's top, and
                            // its left margin is the button's left. On a 1920-pixel tall screen
                            // with the button's top at 1700 the margin is 220.
                            int[] screenLocation = new int[2];
                            fbCheckInButton.getLocationOnScreen(screenLocation);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                    AQUtility.dip2pixel(holderActivity, 60),
                                    AQUtility.dip2pixel(holderActivity, 60));
                            int height = holderActivity.getWindowManager()
                                    .getDefaultDisplay().getHeight();
                            param.bottomMargin = height - screenLocation[1];
                            param.leftMargin = screenLocation[0];
                            bottomScrollerArrowPointerIV.setLayoutParams(param);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                bottomScrollerArrowPointerIV.setRotation(180.0f);
                            } else {

                                Matrix matrix = new Matrix();
                                matrix.postRotate(180.0f);
                                Bitmap src = ((BitmapDrawable) bottomScrollerArrowPointerIV
                                        .getDrawable()).getBitmap();

                                Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix,
                                        true);
                                bottomScrollerArrowPointerIV.setImageBitmap(rotated);
                            }

                            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            param1.gravity = Gravity.RIGHT;
                            param1.leftMargin = AQUtility.dip2pixel(holderActivity, 10);
                            param1.rightMargin = AQUtility.dip2pixel(holderActivity, 10);
                            param1.bottomMargin = AQUtility.dip2pixel(holderActivity, 10);
                            bottomScrollerCoachMarkTV.setLayoutParams(param1);
                            bottomScrollerCoachMarkTV
                                    .setText(getString(R.string.checkin_facebook_coach_mark));
                            status++;
                        } else {
                            status++;
                            showNextDirection();
                        }

                        break;

                    case 3:
                        // Uses the same URL test as the share button in onCreateView. The arrow is
                        // placed from the share button's position, 20 dp further left. The text is
                        // centred when check-in is also on and right-aligned otherwise.
                        if(AppConstants.ANDROID_URL != null && AppConstants.ANDROID_URL.equalsIgnoreCase("")
                            == false && AppConstants.ANDROID_URL.equalsIgnoreCase("null") == false &&
                            AppConstants.ITUNES_URL != null &&AppConstants.ITUNES_URL.equalsIgnoreCase("")
                                == false && AppConstants.ITUNES_URL.equalsIgnoreCase("null") == false) {
                            bottomBarLayout.setVisibility(View.VISIBLE);
                            int[] screenLocationBottomBar = new int[2];
                            bottomBarLayout.getLocationOnScreen(screenLocationBottomBar);
                            int[] screenLocation = new int[2];
                            shareLayout.getLocationOnScreen(screenLocation);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                    AQUtility.dip2pixel(holderActivity, 60),
                                    AQUtility.dip2pixel(holderActivity, 60));
                            int height = holderActivity.getWindowManager()
                                    .getDefaultDisplay().getHeight();
                            param.bottomMargin = height - screenLocation[1];
                            param.leftMargin = screenLocation[0] - AQUtility.dip2pixel(holderActivity, 20);
                            param.rightMargin = screenLocation[0];
                            bottomScrollerArrowPointerIV.setLayoutParams(param);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                bottomScrollerArrowPointerIV.setRotation(180.0f);
                            } else {

                                Matrix matrix = new Matrix();
                                matrix.postRotate(180.0f);
                                Bitmap src = ((BitmapDrawable) bottomScrollerArrowPointerIV
                                        .getDrawable()).getBitmap();

                                Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix,
                                        true);
                                bottomScrollerArrowPointerIV.setImageBitmap(rotated);
                            }

                            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            if (AppConstants.sIsFacebookCheckin) {
                                param1.gravity = Gravity.CENTER;
                            } else {
                                param1.gravity = Gravity.RIGHT;
                            }
                            param1.leftMargin = AQUtility.dip2pixel(holderActivity, 10);
                            param1.rightMargin = AQUtility.dip2pixel(holderActivity, 20);
                            param1.bottomMargin = AQUtility.dip2pixel(holderActivity, 10);
                            bottomScrollerCoachMarkTV.setLayoutParams(param1);
                            bottomScrollerCoachMarkTV
                                    .setText(getString(R.string.share_coach_mark));
                            status++;
                        }
                        else {
                            status++;
                            showNextDirection();
                        }
                        break;
                    // The last step and any later value close the overlay and continue with
                    // showPopups.
                    case 4:
                        masterView.setVisibility(View.GONE);
                        dialog.dismiss();

                        showPopups();

                        break;
                    default:
                        masterView.setVisibility(View.GONE);
                        dialog.dismiss();
                        showPopups();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Commits the FIRST_TIME preferences, which onResume checks, then shows any welcome message
     * that is non-empty and not the text "null" as white HTML in a transparent WebView inside an
     * alert.
     */
    private void showPopups() {
        SharedPreferences prefsMailing = holderActivity.
                getSharedPreferences("FIRST_TIME_" + AppConstants.getAppId(),
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefsMailing.edit();
        edit.commit();
        // Welcome Message popup
        if (!AppConstants.WELCOME_MESSAGE.equals("") && !AppConstants.WELCOME_MESSAGE.equalsIgnoreCase("null")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(holderActivity);
            alert.setTitle(AppConstants.WELCOME_MESSAGE_TITLE).
                    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            final WebView wv = new WebView(holderActivity);
            wv.loadDataWithBaseURL(null, "<html>" + "<body background=\"#00000000\" link=\"white\">" +
                            "<font color=\"white\">" +
                            AppConstants.WELCOME_MESSAGE + "</font>" + "</body</html>",
                    "text/html", "UTF-8", null);
            wv.setBackgroundColor(0x00000000);
            // setLayerType exists only from API 11, so it is called through reflection to keep
            // this code loadable on older devices; it asks for software rendering of the WebView,
            // and a failure is only logged.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
                    method.invoke(wv, View.LAYER_TYPE_SOFTWARE, new Paint());

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            alert.setView(wv);
            // The walkthrough can end after the fragment has been detached or is being removed, so
            // the alert is shown only while the fragment is still added and not being removed.
            if (isAdded() && !isRemoving()) {
                alert.show();
            }
        }
    }


    
}
