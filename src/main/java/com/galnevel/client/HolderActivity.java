/*
 * Hosts the app's single-window shell. It reads the stored app configuration, picks one of several
 * navigation layouts (top-bar drawer, left or right slider, fixed or scrolling bottom bars,
 * two-row grids, all-screen grid), builds that menu from section rows in the local database, and
 * places the first section in the root frame. Sections and their detail screens are opened by
 * posting messages to MainScreenHandler, which pairs each fragment transaction with a
 * NavigationControlModel. onBackStackChanged keeps a stack of those models in step with the
 * fragment back stack, so the top bar, back button and menu follow navigation. Activity results,
 * QR scans and server replies are routed back into the same handler, and a newer content version
 * makes mHandlerBigDataAPIObserver restart the activity.
 */
package com.galnevel.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.facebook.Session;
import com.facebook.SessionState;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.card.CardDetailsFragment;
import com.galnevel.customize.IconLayoutManger;
import com.galnevel.customize.TopbarLayout;
import com.galnevel.customize.ViewType;
import com.galnevel.customize.bottombar.PagerWithGridFragment;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.datamodel.entities.QRCodeResultDataModel;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.section.fanwall.FanwallMainFragment;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.catalognew.CatalogMainScreenFragment;
import com.galnevel.sections.catalognew.FragmentPastOrders;
import com.galnevel.sections.events.EventsDetailsFragment;
import com.galnevel.sections.events.EventsFragment;
import com.galnevel.sections.loyalty.LoyaltyListFragment;
import com.galnevel.sections.music.SLMusicPlayer;
import com.galnevel.sections.news.NewsDetailsFragment;
import com.galnevel.sections.promotion.PromoDetailsFragment;
import com.galnevel.sections.reservation.ReservationFormFragment;
import com.galnevel.sections.videos.VideoDetailsFragment;
import com.galnevel.sections.videos.VideosFragment;
import com.galnevel.social.SocialManager;
import com.galnevel.spendloyalty.SpendLoyaltyWithTabsFragment;
import com.galnevel.storelogin.ISetAsyncData;
import com.galnevel.storelogin.OpenLoginSpecificSection;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.style.datamodel.LeftSliderStyle;
import com.galnevel.style.datamodel.SectionTheme;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.NavigationControlModel;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.WebBrowserFragment;
import com.galnevel.utilities.facebook.FacebookUtilities;
import com.galnevel.utilities.facebook.IFacebookCallback;
import com.galnevel.utilities.sfCallback;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own back-stack listener, as the click listener for the drawer, grid and slider
 * toggles, as the Facebook session callback, and as the data receiver: SetData refreshes app-wide
 * settings from preferences, and SetPostData interprets server replies for QR lookups and social
 * posts.
 */
public class HolderActivity extends BaseFragmentActivity implements
		ISetAsyncData, View.OnClickListener, IFacebookCallback, ISetData,
		FragmentManager.OnBackStackChangedListener {

	public static boolean isLoggedIn = false;
	private static final String TAG = HolderActivity.class.getSimpleName();
	private Fragment currentFragment;
	public PopupWindow popupWindow;
	public HomeTopBar homeTopBar;
	public HomeBottomBar bottomBar;
	public SectionTheme sectionTheme;
	public boolean isInMultiBioInfoScreen = false;
	public boolean isInMultiBioDecider = false;
	public ViewType layoutType = null;
	/**
	 * Reset to false by MainScreenHandler before every navigation message it handles.
	 */
	public boolean doBreakPressCancel = false;
	/**
	 * While false, onCreate builds the menu and callFistFragment places the first section.
	 */
	private boolean isNonHomeSectionFirst = false;
	/**
	 * Set by the content-update observer just before it restarts the activity; while true,
	 * initMediaPlayer leaves the player bar alone.
	 */
	public boolean mIsNewContentReceived = false;
	/**
	 * Chosen by the layout-specific menu builder; callFistFragment opens it as the root screen,
	 * and openSectionFragment compares its feature id with a tapped tab's.
	 */
	public HomeTabData firstSectionHomeTabData = null;
	public LeftSliderStyle leftSliderTheme;
	public boolean isRateOrShareSection = false;
	/**
	 * Set to true each time openSectionChildFragment runs.
	 */
	public boolean mIsSectionChildFragmentOpen;
	public ImageView navToggleTopBar,navToggleBottomBar;
	/**
	 * One-shot flag consumed by startActivityForResult, which clears the whole back stack when it
	 * finds it set.
	 */
	public boolean mIsLoginBasedSectionAndUserIsNotLoggedIn = false;
	/**
	 * Static so dialogs and toasts raised from network callbacks can reach the live activity;
	 * onDestroy clears it only when it still points at that instance.
	 */
	public static Context sContext;
	public MobAppSettingDataModel mobAppSettingDataModel;
	private FacebookUtilities facebookUtilities;
	public ArrayList<String> musicIDList, newsIDList;
	private String hello;
	PagerWithGridFragment twoRowSliderPagerFragment;
	SharedPreferences prefs;
	public RelativeLayout bottomPlaceHolderView;
	/**
	 * Non-cancelable progress dialog shown while the content download is still running and hidden
	 * when progress stops.
	 */
	private ProgressDialog contentUpdatingDialog;
	MyGalneVelApplication app;
	public View mainLayout;
	public RelativeLayout leftSlider, bottomTwoRowSliderRL;
	private RelativeLayout mMagicCurtain;
	public RelativeLayout rightSlider;
	/**
	 * Flipped only when the drawer animation ends, so code that runs during the 200 ms slide still
	 * sees the previous state.
	 */
	public boolean isLeftMenuOut = false;
	public  TopbarLayout topbarLayout; 
	/**
	 * Target bounds for mainLayout, written before a drawer animation starts and applied by
	 * layoutApp when it ends.
	 */
	public AnimParams animParams = new AnimParams();
	/**
	 * Set to 1 while a QR lookup is outstanding; SetPostData reads it to pick how to parse the
	 * reply and resets it to 0, and any other value means a social-post reply.
	 */
	private int REQUEST_TYPE = 0;
	/**
	 * Database handle kept in a field for initMenuLayout, getLocationsForCatalog and
	 * setSectionBGImage; other methods use a local handle instead.
	 */
	DBProvider bdPro;
	/**
	 * Sections the active layout builder loaded; the content-update observer reads index 0 or 1
	 * from it.
	 */
	private ArrayList<HomeTabData> tmpList;
	public TelephonyManager telephonyManager;
	/**
	 * True until the first onResume finishes; the update-check callbacks set it back to true so
	 * the next onResume skips one background content check.
	 */
	private boolean isFirstLaunch = true;
	private IngredientDataModel ingredientDataModel;
	/**
	 * Back-stack entry count from the previous onBackStackChanged call, used to tell a push from a
	 * pop.
	 */
	private int previousNumberOfFragmentCount = 0;
	/**
	 * One navigation model per screen: the root model from callFistFragment at the bottom, then
	 * one entry pushed for each back-stack growth.
	 */
	private Stack<NavigationControlModel> mNavigationControlModelStack = new Stack<NavigationControlModel>();
	/**
	 * Prepared before a fragment transaction commits; onBackStackChanged pushes this exact object
	 * when the back stack grows.
	 */
	private NavigationControlModel mCurrentNavigationControlModel = new NavigationControlModel();
	/**
	 * Guards the delayed check queued by onBackStackChanged so a burst of back-stack changes
	 * queues only one.
	 */
	private boolean isHandlerActive;
	LinearLayout LinearLayout_musicPlayerParent;
	/**
	 * Receives messages 2001, 2002 and 2003 from menu icons, activity results and QR handling; see
	 * MainScreenHandler.
	 */
	public MainScreenHandler mHandler;
	public boolean doPreferenceAddressUsed;
	public boolean isActivitiesSection;
	public MultyBioDataModel teamMember;

	public NavigationControlModel getCurrentNavigationControlModel() {
		return mCurrentNavigationControlModel;
	}

	/**
	 * Callers set this before committing a transaction, so onBackStackChanged pushes it as the new
	 * screen's state.
	 */
	public void setCurrentNavigationControlModel(
			NavigationControlModel mCurrentNavigationControlModel) {
		this.mCurrentNavigationControlModel = mCurrentNavigationControlModel;
	}
	
	public static final int TIME_DIALOG_ID = 0;
	

	/**
	 * Startup order matters: the app id is restored before the preferences name is derived from
	 * it, initialize picks layoutType before setAppStyle reads it, and setAppStyle fills
	 * homeTopBar, bottomBar and leftSliderTheme before openHomeScreen hands them to the menu
	 * builder, which in turn chooses firstSectionHomeTabData for callFistFragment.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored statically so dialogs and toasts raised later from network callbacks can reach
		// this activity.
		sContext = this;
		// Registered here and again in onStart and onResume after a removal, so only one
		// registration stays active while the activity is visible; onPause removes it.
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		// After process recreation the static app id may be empty, so it is taken from the bundle
		// written by onSaveInstanceState.
		if (savedInstanceState != null) {
			AppConstants.setAppId(savedInstanceState.getString("APP_ID"));
		}
		// The preference reads in this class that use APP_PREFS depend on this name, so it must be
		// set before them; e.g. app id 42 gives the file AppData_42.
		AppConstants.APP_PREFS = "AppData_" + AppConstants.getAppId();
		prefs = getSharedPreferences(AppConstants.APP_PREFS, Activity.MODE_PRIVATE);		
		// Facebook helpers are created only when a session already exists; onStart, onStop and
		// onActivityResult test facebookUtilities for null for this reason.
		if (SocialManager.getInstance().isUserAlreadyLoggedInFacebook(this)) {
			facebookUtilities = FacebookUtilities.getInstance(this);
			facebookUtilities.setFacebookCallback(this);
			facebookUtilities.initialize();
		}
		// Registers this activity with the application object so other components can reach it.
		app = (MyGalneVelApplication) getApplicationContext();
		app.set_holderActivity(this);
		// Needs only preferences, so it runs before setContentView; it sets layoutType, which
		// setAppStyle and initMenuLayout branch on.
		initialize();
		setContentView(R.layout.holder_layout_main);
		Utility.saveDatabaseToSDCard(this);
		bottomPlaceHolderView = (RelativeLayout) findViewById(R.id.bottomParent);
		topbarLayout = (TopbarLayout) findViewById(R.id.topBar);
		// Created before the menu is built, so menu icons can post open requests into it as soon
		// as they exist.
		mHandler = new MainScreenHandler();
		//========== For Left Slider =========================	
		mainLayout = findViewById(R.id.mainLayout);
		navToggleTopBar = (ImageView) findViewById(R.id.appDrawer);
		leftSlider = (RelativeLayout) findViewById(R.id.leftSlider);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The drawer takes 86% of the screen width, the same share the main layout slides in
		// onClick; on a 1080-pixel screen both come to 928 pixels after truncation.
		int thisWidth = (int) ((metrics.widthPixels) * 0.86);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				thisWidth, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftSlider.setLayoutParams(params);

		//========== For Right Slider =========================	

		rightSlider = (RelativeLayout) findViewById(R.id.rightSlider);
		//========== Two row Slider =========================
		bottomTwoRowSliderRL = (RelativeLayout) findViewById(R.id.bottomTwoRowSliderRL);

		//========== Interstitial magic curtain ===================
		mMagicCurtain = (RelativeLayout) findViewById(R.id.magic_curtain);
		// The pager fragment is declared in the layout and is handed to the grid-based menu
		// builders of SINGLE_BOTTOM_SCROLL, DOUBLE_BOTTOM_BAR, TOP_DOUBLE_BAR and ALL_SCREEN.
		twoRowSliderPagerFragment = (PagerWithGridFragment) (getSupportFragmentManager().findFragmentById(
				R.id.bottomTwoRowSlider));

		topbarLayout.setCataloguBackButtonVisibility(false);

		// Built once and reused by mHandlerBigDataAPIObserver; it cannot be cancelled, so the user
		// waits while new content downloads.
		contentUpdatingDialog = new ProgressDialog(sContext);
		contentUpdatingDialog.setMessage("Updating app content!");
		contentUpdatingDialog.setCancelable(false);

		// The support strip covers the screen beside the open left drawer; a tap on it reaches
		// onClick, which closes the slider.
		findViewById(R.id.leftSliderSupport).setClickable(true);		
		findViewById(R.id.leftSliderSupport).setOnClickListener(this);
		setAppStyle();
		// Building the menu sets firstSectionHomeTabData, which callFistFragment then places in
		// the root frame, so the two calls must stay in this order.
		if (!isNonHomeSectionFirst) {
			openHomeScreen();
			callFistFragment();
		}
		// Logs the Base64 SHA-1 of the first signing certificate under a Facebook key-hash label.
		Log.e("FB Key Hash", "Key:" + printHashKey(HolderActivity.this));
		SegmentAnalytics.getInstance(getApplicationContext()).sendIdentity(null);
		
		// Posted 10 ms later so onCreate and the first onResume finish before the location request
		// and the Play Store check start; that check's callbacks are what set isFirstLaunch back
		// to true.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				UserLocationManager.getInstance().updateLocation(HolderActivity.this,true);
				checkPlaystoreReleaseVersion(HolderActivity.this);
			}
		}, 10);
	}

	/**
	 * Hashes the first signing certificate of the running package with SHA-1 and returns it
	 * Base64-encoded. For the two caught failures and for a package without signatures it returns
	 * one of the fixed messages instead, so the result is only fit for logging.
	 */
	public static String printHashKey(Context ctx) {
		// Stays the result when the package lookup throws, because that catch block is empty.
		String hashResult = "SHA-1 generation: the key count not be generated: NameNotFoundException thrown";
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures.length > 0) {
				// only the first signature is hashed
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signatures[0].toByteArray());
				// Base64.DEFAULT wraps lines and ends the output with a newline, so the logged
				// value carries a trailing line break.
				hashResult = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			} else {
				hashResult = "SHA-1 generation: epic failed";
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
			hashResult = "SHA-1 generation: the key count not be generated: NoSuchAlgorithmException thrown";
		}
		return hashResult;
	}

	/**
	 * Parses the stored "all" style JSON once per style object, five times or six for the left
	 * slider. A JSONException stops at the failing step, so later styles stay unset and the top
	 * bar style is not applied. Must run after initialize, since the left-slider cell theme is
	 * parsed only when layoutType is already LEFT_SLIDER.
	 */
	private void setAppStyle() {

		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS,
				Activity.MODE_PRIVATE);

		try {

			// Dumps the raw "all" entry and the whole preferences map to standard output.
			System.out.println("DATA FOR JSONConstants.ALL"+ prefs.getString("all",null)+"\n *****"+prefs.getAll()+"\n\n\n");
			Map<String, ?> allPrefs=prefs.getAll();
			System.out.println(allPrefs);
			homeTopBar = JSONParsingData.getInstance().setHomeTopBarStyle(
					new JSONObject(prefs.getString("all", null)));
			bottomBar = JSONParsingData.getInstance().setHomeBottomBarStyle(
					new JSONObject(prefs.getString("all", null)));
			sectionTheme = JSONParsingData.getInstance()
					.setSectionThemeStyle(
							new JSONObject(prefs
									.getString("all", null)));

			// Catalog and button styles are kept inside the parser singleton, not in fields of
			// this activity.
			JSONParsingData.getInstance()
					.setCatelogStyle(
							new JSONObject(prefs
									.getString("all", null)));

			JSONParsingData.getInstance()
					.setButtonStyle(
							new JSONObject(prefs
									.getString("all", null)));
			if (layoutType == ViewType.LEFT_SLIDER) {
				leftSliderTheme = JSONParsingData.getInstance()
						.setLeftSliderCellTheme(
								new JSONObject(prefs.getString("all",
										null)));
			}

			// Reached only when every parse above succeeded.
			topbarLayout.setTopBarStyle(homeTopBar);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the ingredient list and app settings only when they are not loaded yet, copies four
	 * settings into AppConstants statics and maps layout_id to a ViewType. The lines after the
	 * settings load dereference mobAppSettingDataModel without a null check.
	 */
	private void initialize() {

		if (ingredientDataModel == null) {
			ingredientDataModel = getIngredientsDataModel();
		}
		if (mobAppSettingDataModel == null) {
			mobAppSettingDataModel = JSONParsingData.getInstance()
					.getMobappAppSettingDataModel(this);
		}

		AppConstants.sIsAutoPlayMusic = mobAppSettingDataModel.isAutoPlay();
		AppConstants.sIsAutoScrollHomeImages = mobAppSettingDataModel
				.isAutoScrollHomeImage();
		AppConstants.sIsFacebookCheckin = mobAppSettingDataModel
				.isFacebookCheckin();
		AppConstants.sIsAndFilter = mobAppSettingDataModel.isAndFilter();
		// Ids 1 to 7 map to seven view types; any other id falls back to DEFAULT, so e.g. 0 or 9
		// gives the fixed bottom bar.
		switch (mobAppSettingDataModel.getLayout_id()) {

		case 1:
			layoutType =  ViewType.DEFAULT;
			break;

		case 2:
			layoutType =  ViewType.LEFT_SLIDER;
			break;

		case 3:
			layoutType = ViewType.RIGHT_SLIDER;
			break;

		case 4:
			layoutType = ViewType.DOUBLE_BOTTOM_BAR;
			break;

		case 5:
			layoutType = ViewType.ALL_SCREEN;
			break;

		case 6:
			layoutType = ViewType.SINGLE_BOTTOM_SCROLL;
			break;

		case 7:
			layoutType =  ViewType.TOP_DOUBLE_BAR;
			break;
		default:
			layoutType = ViewType.DEFAULT;
			break;
		}

		// The express flag, which SetData sets when the app category is 20, overrides whatever
		// layout_id chose.
		if (AppConstants.isexpress) {
			layoutType = ViewType.BOTTOM_SLIDER_EXPRESS;
		}
		// Published statically so fragments, onBackPressed and the content observer can test the
		// layout without a reference to this activity.
		AppConstants.LAYOUT_TYPE = layoutType;
	}

	/**
	 * Returns null when the "Ingredient" entry is missing or not a JSON array, since every
	 * exception is caught; initialize and the content observer load it again while the field is
	 * null.
	 */
	private IngredientDataModel getIngredientsDataModel() {
		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS,
				Activity.MODE_PRIVATE);
		IngredientDataModel dataModel = null;
		try {
			Log.e("Get Ingredients",
					"GET Ingredients " + prefs.getString("Ingredient", null));
			Log.e("Get Ingredients",
					"GET Ingredients " + prefs.getString("Ingredient", null));
			dataModel = JSONParsingData.getInstance().setIngredientsData(
					new JSONArray(prefs.getString("Ingredient", null)));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}

	@Override
	protected void onStart() {
		// Removing before adding keeps a single listener across stop and start.
		getSupportFragmentManager().removeOnBackStackChangedListener(this);
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		super.onStart();
		// Reattaches the Facebook callback that onStop removed.
		if (facebookUtilities != null) {
			facebookUtilities.addCallback();
		}
		// Call-state changes pause and resume the music player through phoneStateListener;
		// onDestroy unregisters with LISTEN_NONE.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
	
	/**
	 * Must run before initMediaPlayer, which adds the player view to this container.
	 */
	private void initUI() {
		LinearLayout_musicPlayerParent = (LinearLayout) findViewById(R.id.musicBar);
	}

	/**
	 * Replaces the player bar's contents with the shared player view; skipped once new content has
	 * been received, because the observer is finishing this instance.
	 */
	private void initMediaPlayer() {
		if (mIsNewContentReceived == false) {
			SLMusicPlayer player = SLMusicPlayer.getInstance(this);

			LinearLayout_musicPlayerParent.removeAllViews();
			LinearLayout_musicPlayerParent.addView(player
					.getMusicPlayer(this));
		}
	}

	@Override
	protected void onResume() {
		getSupportFragmentManager().removeOnBackStackChangedListener(this);
		getSupportFragmentManager().addOnBackStackChangedListener(this);

		super.onResume();
		Log.i(TAG, "UNIQUE: isAppRestoredFromBackground"
				+ MyGalneVelApplication.getInstance()
						.isAppRestoredFromBackground());
		// On the first resume isFirstLaunch is still true, so the content check is left to
		// checkPlaystoreReleaseVersion; on later resumes it runs only when the application reports
		// a return from the background.
		if (!isFirstLaunch
				&& MyGalneVelApplication.getInstance()
						.isAppRestoredFromBackground()) {
			checkBackgroundUpdate();
		}
		// Cleared here; the update-check callbacks set it back to true, which makes the next
		// onResume skip one background check because those callbacks have just run it themselves.
		isFirstLaunch = false;
		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS,
				Activity.MODE_PRIVATE);
		int status = 0;
		// An empty or missing status counts as 0; a stored value that is not a number would fail
		// in parseInt.
		if (prefs.getString("status", "").equals("") == false) {
			status = Integer.parseInt(prefs.getString(
					"status", "0"));
		}

		// Status 9 shows a non-cancelable warning with the server's disable message, and OK closes
		// every activity in the task.
		if (status == 9) {
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.warning)
					.setMessage(mobAppSettingDataModel.getDisable_message())
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// close the app
									finish();
									dialog.dismiss();
									finishAffinity();
								}

							}).setCancelable(false).create();
			dialog.show();
		}
		// Restores the top bar, back button and menu of the screen on top of the navigation stack.
		if (mNavigationControlModelStack.size() > 0) {
			NavigationControlModel controlModel = mNavigationControlModelStack
					.peek();
			applyNavigationControlModel(controlModel);
		}

		// Only the root model is left, so the home icon is selected.
		if (mNavigationControlModelStack.size() == 1) {
			IconLayoutManger.getInstance().setCurrentItemPosition(0);
		}
	}

	/**
	 * Builds the layout-specific menu; the TargetApi annotation only affects lint checks.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void openHomeScreen() {		
		initMenuLayout();
	}

	// method to remove video section if app is of Blackberry
	public void removeVideosSectionIfItsBlackberryApp(
			ArrayList<HomeTabData> tabList) {
		// Only in Blackberry builds, and only the first tab with feature id 7 is removed; the list
		// is changed in place.
		if (AppConstants.sIsBlackberryApp) {
			for (int i = 0; i < tabList.size(); i++) {
				if (tabList.get(i).getFeature_id().equalsIgnoreCase("7")) {
					tabList.remove(i);
					break;
				}
			}
		}
	}
	
	// method to remove login section if login section is not visible in MobAppSetting
	public void removeLoginSectionIfLoginSectionIsNotVisible(
			ArrayList<HomeTabData> tabList) {
		// Stops at the first match, so only one tab with feature id 29 is removed, and only when
		// the settings hide the login section.
		if(!mobAppSettingDataModel.isShowLoginSection()){
			// login section feature id is 29
			Iterator<HomeTabData> iter = tabList.iterator();
			while (iter.hasNext()) {
				if(iter.next().getFeature_id().equalsIgnoreCase("29")){
					iter.remove();
					break;
				}
			}
		}
	}

	/**
	 * Opens the shared database handle around one section lookup by feature id; the placeholder
	 * object is replaced by the query's result.
	 */
	public HomeTabData getHomeTabData(int featureID) {

		HomeTabData homeTabData = new HomeTabData();
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		homeTabData = bdPro.getSectionsTableManager().getSection(
				"" + featureID);
		bdPro.close();
		return homeTabData;
	}
	
	/**
	 * Same lookup as the feature-id overload, keyed by app tab id.
	 */
	public HomeTabData getHomeTabData(String appTabId) {

		HomeTabData homeTabData = new HomeTabData();
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		homeTabData = bdPro.getSectionsTableManager().getSectionByAppTabId(
				"" + appTabId);
		bdPro.close();
		return homeTabData;
	}
	/**
	 * Re-parses the stored style JSON on each call instead of using the homeTopBar field, and
	 * returns 0, a fully transparent color, when the JSON cannot be parsed. The stored color has
	 * no leading #, so e.g. "FF0000" becomes #FF0000.
	 */
	public int getHomeTobBarBGColor() {

		int color = 0;
		try {

			HomeTopBar homeTopBar = JSONParsingData.getInstance()
					.setHomeTopBarStyle(
							new JSONObject(prefs.getString("all",
									null)));
			color = Color.parseColor("#" + homeTopBar.getBackground_color());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return color;
	}

	/**
	 * Same lookup as the background color, for the top bar's text color.
	 */
	public int getHomeTobBarTextColor() {

		int color = 0;
		try {

			HomeTopBar homeTopBar = JSONParsingData.getInstance()
					.setHomeTopBarStyle(
							new JSONObject(prefs.getString("all",
									null)));
			color = Color.parseColor("#" + homeTopBar.getText_color());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return color;
	}

	/**
	 * Keeps mNavigationControlModelStack in step with the back stack. When the count grows, the
	 * model prepared before the commit is pushed and applied; when it shrinks, one model is
	 * dropped and the one beneath is applied. E.g. counts 0→1→2→1 push twice and pop once, leaving
	 * the root model plus one.
	 */
	@Override
	public void onBackStackChanged() {
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if (count > previousNumberOfFragmentCount) {
			mNavigationControlModelStack.push(mCurrentNavigationControlModel);
			applyNavigationControlModel(mCurrentNavigationControlModel);
		} else if (count < previousNumberOfFragmentCount) {
			if (mNavigationControlModelStack.isEmpty() == false) {
				mNavigationControlModelStack.pop();
			}
			if (mNavigationControlModelStack.isEmpty() == false) {
				NavigationControlModel controlModel = mNavigationControlModelStack
						.peek();
				applyNavigationControlModel(controlModel);
			}
		}
		// Stored after both branches so the next change is compared against this count.
		previousNumberOfFragmentCount = count;
		System.out.println("previousNumberOfFragmentCount :"
				+ previousNumberOfFragmentCount);
		// Coalesces bursts of changes: only one delayed check is queued at a time, and the
		// keyboard-hide post is queued together with it.
		if (isHandlerActive == false) {
			isHandlerActive = true;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// A pop of several entries at once lowers the count by more than one but drops
					// only one model, so once the back stack is empty everything above the root
					// model is discarded here.
					if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
						while (mNavigationControlModelStack.size() > 1) {
							mNavigationControlModelStack.pop();
						}
						applyNavigationControlModel(mNavigationControlModelStack
								.peek());
						// set bottom slider image to home image
						IconLayoutManger.getInstance().setCurrentItemPosition(0);
						
						topbarLayout.showLoginButton();
					} else {
						// The login button stays visible only on the fan wall screen or on the
						// root screen.
						Fragment topFragment = getTopFragment(getSupportFragmentManager());
						if (topFragment instanceof FanwallMainFragment) {
							topbarLayout.showLoginButton();
						} else {
							topbarLayout.hideLoginButton();
						}
					}
					isHandlerActive = false;
				}
			}, 100);

			// Hide keyboard after the back stack changes.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Utility.hideKeyBoard(HolderActivity.this);
				}
			}, 500);
		}
	}

	/**
	 * Collapses the two-row grid: the top variant to zero height at the top, the bottom variant to
	 * a 30 dp strip at the bottom, the same height as the drawer toggle placed there by
	 * initBottomSliderTwoRowLayout. Other layouts are left untouched.
	 */
	private void closeTwoRowSlider() {
		if (layoutType == ViewType.TOP_DOUBLE_BAR) {
			RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
			parentRL.setVisibility(View.GONE);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0);
			p.addRule(RelativeLayout.ALIGN_TOP, R.id.mainLayout);
			bottomTwoRowSliderRL.setLayoutParams(p);
		}

		else if (layoutType == ViewType.DOUBLE_BOTTOM_BAR) {

			RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
			parentRL.setVisibility(View.GONE);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					AQUtility.dip2pixel(this, 30));
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomTwoRowSliderRL.setLayoutParams(p);
		}
	}

	/**
	 * Unlike closeTwoRowSlider, collapses the bottom container to zero height, hiding the drawer
	 * strip too; acts only in DOUBLE_BOTTOM_BAR.
	 */
	public void hideBottomTwoRowSlider() {	
		if (layoutType == ViewType.DOUBLE_BOTTOM_BAR) {
			RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
			parentRL.setVisibility(View.GONE);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, AQUtility.dip2pixel(this, 0));
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomTwoRowSliderRL.setLayoutParams(p);

		}
	}

	/**
	 * Opens the bottom grid to half the screen width in height plus the 30 dp strip; e.g. a
	 * 1080-pixel-wide screen gives 540 pixels plus 30 dp. Does nothing in other layouts.
	 */
	public void openBottomTwoRowSlider() { // Bottom
		if (layoutType == ViewType.DOUBLE_BOTTOM_BAR) {
			RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
			parentRL.setVisibility(View.VISIBLE);

			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getWidth() / 2;
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					width, height + AQUtility.dip2pixel(this, 30));
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			bottomTwoRowSliderRL
					.setBackgroundColor(getResources().getColor(R.color.dark_gray_bg));
			bottomTwoRowSliderRL.setLayoutParams(p);
		}
	}

	/*
	 * this method use for open ininer fragment through intent of respectve
	 * bottmsliders
	 */
	private void openSectionChildFragment(FragmentActivity activity, Bundle bundle) {
		// Reached through message 2002. The class named by PROPERTY_FRAGMENT_NAME is created by
		// reflection, so it needs a public no-argument constructor, and the whole bundle becomes
		// its arguments. Any failure, such as an unknown class name, is only printed and nothing
		// opens, though the two-row slider is already closed.
		closeTwoRowSlider();
		mIsSectionChildFragmentOpen = true;
		try {
			if (bundle != null) {
				String fragmentName = bundle
						.getString("PROPERTY_FRAGMENT_NAME");
				if (fragmentName != null) {
					int animType = 0;

					// The -1 default tells a missing key apart, so animation_type falls back to 0
					// when absent.
					if (bundle.getInt("animation_type", -1) != -1) {

						animType = bundle.getInt("animation_type");
					}
					FragmentManager fragmentManager = activity
							.getSupportFragmentManager();
					Fragment fragment = (Fragment) Class.forName(fragmentName)
							.newInstance();
					fragment.setArguments(bundle);
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					Utility.setTransactionAnimation(animType, fragmentTransaction);

					// DOADD stacks the new fragment over the current one instead of replacing it.
					boolean doAdd = bundle.getBoolean("DOADD", false);
					if (doAdd) {
						fragmentTransaction.add(R.id.rootFrameLayout, fragment,
								fragmentName);
					} else {
						fragmentTransaction.replace(R.id.rootFrameLayout,
								fragment, fragmentName);
					}
					// With ADD_TO_BACK_STACK false, the current top entry is popped before this
					// transaction commits, so the new screen takes its place and Back skips the
					// screen being left.
					boolean isAddBackStack = bundle.getBoolean(
							"ADD_TO_BACK_STACK", true);
					if (!isAddBackStack) {
						fragmentManager.popBackStack();
					}
					
					// One-shot flag shared through Utility: when set, this entry gets no name, and
					// the flag is reset so the next transaction is named again.
					if (!Utility.isActivitiesSection) {
						fragmentTransaction.addToBackStack(fragmentName);
					} else {
						fragmentTransaction.addToBackStack(null);
						Utility.isActivitiesSection = false;
					}
					fragmentTransaction.commit();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * this method use for open section fragment through Event of respectve
	 * bottmsliders
	 */
	public void openSectionFragment(FragmentActivity activity, HomeTabData homeBtn) {
		// Opens unless the tab has feature id 3 while the first section also has feature id 3;
		// ALL_SCREEN opens it regardless. E.g. first section 3 and tapped tab 3 opens nothing and
		// only closes the slider, while first section 8 and tapped tab 3 opens the tab.
		if (layoutType == ViewType.ALL_SCREEN
				|| !homeBtn.getFeature_id().equalsIgnoreCase("3")
				|| (homeBtn.getFeature_id().equalsIgnoreCase("3") && !firstSectionHomeTabData
						.getFeature_id().equalsIgnoreCase("3"))) {

			// RootActionController picks the fragment for the tab; when it gives null nothing
			// opens, but the navigation model below is still replaced.
			Fragment fragment = RootActionController.getSectionFragment(this,
					homeBtn);
			// Tabs with feature ids 1004 and 1003 keep the previous navigation model, so the next
			// back-stack growth pushes that same model again.
			if(!homeBtn.getFeature_id().equalsIgnoreCase("1004") && !homeBtn.getFeature_id().equalsIgnoreCase("1003")){
				
				
				mCurrentNavigationControlModel = new NavigationControlModel()
								.setShowBackButton(homeBtn.isShowBackButton())
								.setShowMenu(homeBtn.isShowMenu())
								.setTopBarMessage(homeBtn.getTab_custom_name())
								.setUseThis(true);
			}
			
			
			// The catalog main screen runs without the top bar; the flag is set on whichever model
			// is current, including a reused one.
			if (fragment instanceof CatalogMainScreenFragment) {
				mCurrentNavigationControlModel.setShowTopBar(false);
					
			}
			if (fragment != null) {
				FragmentManager fragmentManager = activity
						.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.setCustomAnimations(
						R.anim.slide_in_left, R.anim.slide_out_right,
						R.anim.slide_in_right_animation,
						R.anim.slide_out_left);
				// Tagged and named with the feature id, so the fragment can be found by tag and
				// its entry popped by name.
				fragmentTransaction.replace(R.id.rootFrameLayout, fragment,
						homeBtn.getFeature_id());
				if (!Utility.isActivitiesSection) {
					fragmentTransaction.addToBackStack(homeBtn.getFeature_id());
				} else {
					fragmentTransaction.addToBackStack(null);
					Utility.isActivitiesSection = false;
				}
				fragmentTransaction.commit();
			// Reports the tab's custom name as the current screen to the analytics wrapper.
			SegmentAnalytics.getInstance(getApplicationContext()).sendCurrentScreen(homeBtn.getTab_custom_name(), null);
			}
		}
		// Runs even when nothing opened, so any menu tap closes the drawer or grid.
		closeSlider();
	}

	/**
	 * When a login-based section was opened for a user who is not logged in, the whole back stack
	 * is popped synchronously before the new activity starts, so that section is not left behind;
	 * the flag is consumed here.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (mIsLoginBasedSectionAndUserIsNotLoggedIn) {
			mIsLoginBasedSectionAndUserIsNotLoggedIn = false;
			while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStackImmediate();
			}
		}
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Non-cancelable rating prompt: two buttons only dismiss it, and Rate opens the store page,
	 * trying the market: scheme first and falling back to the web store when no app handles it.
	 */
	public void showRateAppDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(this);
		View view = View.inflate(this, R.layout.rate_app_dialog_layout, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Button btn_remind_me_later = (Button) view
				.findViewById(R.id.btn_remind_me_later);
		Button btn_rate_it = (Button) view.findViewById(R.id.btn_rate_it);
		Button btn_no_thganks = (Button) view.findViewById(R.id.btn_no_thganks);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		btn_no_thganks.setOnClickListener(clickListener);
		btn_remind_me_later.setOnClickListener(clickListener);
		btn_rate_it.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String appPackageName = getPackageName(); // package name of
				// the app
				try {
					dialog.dismiss();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					dialog.dismiss();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/details?id="
									+ appPackageName)));
				}
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Shares a plain-text message with the store link through the system chooser.
	 */
	public void shareApp() {

		final String appPackageName = getPackageName();
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));
		shareIntent.putExtra(
				android.content.Intent.EXTRA_TEXT,
				getResources().getString(R.string.txt_share)
						+ "https://play.google.com/store/apps/details?id="
						+ appPackageName);
		startActivity(Intent.createChooser(shareIntent, "Share with"));
	}

	/**
	 * Handles scanner results delivered as messages with what 3000 rather than through
	 * onActivityResult; both paths send the same lookup. REQUEST_TYPE is set to 1 first so
	 * SetPostData parses the reply as a QR result, and failures are ignored. Returning false lets
	 * the message go on to the handler's own handleMessage.
	 */
	public Handler handlerForQRCode = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == 3000) {
				// QR scanner result
				final Bundle extras = msg.getData();
				String result = extras.getString("result");
				if (result != null) {
					REQUEST_TYPE = 1;
					ExtraRequestData extraRequestData = new ExtraRequestData()
							.addParam("mobapp_id", AppConstants.getAppId())
							.addParam("qr_code", result);
					String url = "http://api.appplatform.example/qr_codes/get_qr_data.json";
					sfCallback callback = new sfCallback() {

						@Override
						public void onSuccess(Object result) {
							SetPostData(result.toString());
						}

						@Override
						public void onFailure(Object error) {
						}
					};
					MyGalneVelApplication.doPOST(HolderActivity.this, url,
							callback, extraRequestData);
				}
			}
			return false;
		}
	});

	/**
	 * LEFT_SLIDER closes by simulating a tap on the toggle, and only when the drawer is out; every
	 * other layout collapses the two-row grid, which changes nothing outside the two grid layouts.
	 */
	public void closeSlider() {
		if (layoutType == ViewType.LEFT_SLIDER) {
			if(isLeftMenuOut)
			navToggleTopBar.performClick();
		} else {
			closeTwoRowSlider();
		}
	}

	/**
	 * Collects locations from every stored tab-location JSON row for feature id 19, then keeps
	 * only those with at least one catalog entry. Rows that fail to parse are skipped, and the
	 * returned list may be empty but is never null.
	 */
	public ArrayList<LocationDataModel> getLocationsForCatalog() {

		ArrayList<LocationDataModel> modelList = new ArrayList<LocationDataModel>();
		ArrayList<LocationDataModel> tempList = new ArrayList<LocationDataModel>();
		bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		ArrayList<String> data = bdPro.getSectionsTableManager()
				.getTabLocationData("19");
		JSONArray jsonArray;

		/*
		 * In this get all success result from respective db every time data
		 * will stored in array list
		 */
		for (int i = 0; i < data.size(); i++) {
			try {
				// tempList is handed to the parser and replaced by its return value on each row,
				// so the parser can extend one running list across all rows.
				jsonArray = new JSONArray(data.get(i));
				tempList = JSONParsingData.getInstance().setLocationData(
						jsonArray, tempList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/*
		 * this code is to remove all those locations whose catalog data models
		 * are null or empty
		 */
		for (int i = 0; i < tempList.size(); i++) {
			if (tempList.get(i).getCatalogDataModels() != null
					&& tempList.get(i).getCatalogDataModels().size() > 0) {
				modelList.add(tempList.get(i));
			}
		}

		return modelList;
	}

	/**
	 * Groups locations by service option under the localized dine-in, delivery and pickup labels;
	 * a location whose flag is "1" for several options appears in each list. Options no location
	 * offers get no key, and null or empty input gives an empty map. E.g. A with dine-in and
	 * pickup plus B with delivery gives dine-in [A], delivery [B], pickup [A].
	 */
	public HashMap<String, ArrayList<LocationDataModel>> checkOptionsInAllLocations(
			ArrayList<LocationDataModel> mAllLocationDataModels) {

		HashMap<String, ArrayList<LocationDataModel>> map = new HashMap<String, ArrayList<LocationDataModel>>();
		if (mAllLocationDataModels != null && mAllLocationDataModels.size() > 0) {
			for (int i = 0; i < mAllLocationDataModels.size(); i++) {
				if (mAllLocationDataModels.get(i).getLocationPropertyDataModel()
						.getIs_dine_in().equals("1")) {
					if (map.containsKey(getResources().getString(
							R.string.menus_dine_in))) {

						ArrayList<LocationDataModel> locationDataModels = map
								.get(getResources().getString(
										R.string.menus_dine_in));
						locationDataModels.add(mAllLocationDataModels.get(i));
						map.put(getResources().getString(
								R.string.menus_dine_in), locationDataModels);
					} else {
						ArrayList<LocationDataModel> locationDataModels = new ArrayList<LocationDataModel>();
						locationDataModels.add(mAllLocationDataModels.get(i));
						map.put(getResources().getString(
								R.string.menus_dine_in), locationDataModels);

					}
				}
				if (mAllLocationDataModels.get(i).getLocationPropertyDataModel()
						.getIs_delivery().equals("1")) {
					if (map.containsKey(getResources().getString(
							R.string.menus_delivery))) {
						ArrayList<LocationDataModel> locationDataModels = map
								.get(getResources().getString(
										R.string.menus_delivery));
						locationDataModels.add(mAllLocationDataModels.get(i));
						map.put(getResources().getString(
								R.string.menus_delivery), locationDataModels);
					} else {
						ArrayList<LocationDataModel> locationDataModels = new ArrayList<LocationDataModel>();
						locationDataModels.add(mAllLocationDataModels.get(i));
						map.put(getResources().getString(
								R.string.menus_delivery), locationDataModels);
					}
				}
				if (mAllLocationDataModels.get(i).getLocationPropertyDataModel()
						.getIs_pickup().equals("1")) {
					ArrayList<LocationDataModel> mAllLocationDataModelss = new ArrayList<LocationDataModel>();
					if (map.containsKey(getResources().getString(
							R.string.menus_pickup))) {
						ArrayList<LocationDataModel> locationDataModels = map
								.get(getResources().getString(
										R.string.menus_pickup));
						locationDataModels.add(mAllLocationDataModels.get(i));
						map.put(getResources()
								.getString(R.string.menus_pickup),
								locationDataModels);
					} else {
						ArrayList<LocationDataModel> locationDataModels = new ArrayList<LocationDataModel>();
						locationDataModels.add(mAllLocationDataModels.get(i));
						map.put(getResources()
								.getString(R.string.menus_pickup),
								locationDataModels);
					}
				}
			}
			// Logs each option with its location names; HashMap order is not defined, so the log
			// order can vary.
			for (int i = 0; i < map.size(); i++) {
				String key = map.keySet().toArray()[i].toString();
				ArrayList<LocationDataModel> locations = map.get(key);
				for (int j = 0; j < locations.size(); j++) {
					Log.e("OPTION", "OPTION " + key + "****" + locations.get(j).getName());
				}
			}
		}
		return map;
	}

	/**
	 * A null or empty tab id leaves the current background unchanged.
	 */
	public void setSectionBackgroundImage(String tabID) {
		if (!TextUtils.isEmpty(tabID)) {
			setSectionBGImage(tabID, null);
		}
	}
	
	/**
	 * Looks up the tab's background image url in the database. With a null imageView the image
	 * goes into a freshly inflated view that replaces the root frame's children; otherwise it is
	 * set on the given view. An empty url, the string "null" or any exception falls back to the
	 * default background color on the same target.
	 */
	public void setSectionBGImage(String tabID,final ImageView imageView){
		FrameLayout placeHolder = (FrameLayout) findViewById(R.id.rootFrameLayout);
		try {
			bdPro.open();
			String url = bdPro.getSectionsTableManager().getbackgroundImage(
					tabID);
			bdPro.close();
			AQuery aq = new AQuery(this);
			// use the cached image if there is one, otherwise load it
			if (!TextUtils.isEmpty(url)) {
				if (!url.equals("null")) {
					// A cached bitmap is shown at once; otherwise AQuery downloads the url with
					// memory caching off and file caching on, and the Float.MAX_VALUE ratio keeps
					// the image's own aspect ratio.
					Bitmap bitmap = aq.getCachedImage(url);
					if(imageView==null){
						View rootView = LayoutInflater.from(this).inflate(
								R.layout.background_image, null);
						ImageView placeimage = (ImageView) rootView
								.findViewById(R.id.backimage);
						if (bitmap != null) {
							aq.id(placeimage).image(bitmap, Float.MAX_VALUE);
						} else {
							// This view was just inflated and not laid out, so its width is still
							// 0 and the download is not scaled down.
							int reqWidth = aq.id(placeimage).getImageView()
									.getWidth();
							aq.id(placeimage).image(url, false, true, reqWidth, -1,
									null, 0, Float.MAX_VALUE);
						}
						placeHolder.removeAllViews();
						placeHolder.addView(rootView);

					}else{
						if (bitmap != null) {
							aq.id(imageView).image(bitmap, Float.MAX_VALUE);
						} else {
							int reqWidth = aq.id(imageView).getImageView()
									.getWidth();
							aq.id(imageView).image(url, false, true, reqWidth, -1,
									null, 0, Float.MAX_VALUE);
						}
					}
				}else{
					if(imageView==null){
						placeHolder.removeAllViews();
						placeHolder.setBackground(null);
						placeHolder.setBackgroundResource(R.color.col_def_bg);
					}
					else{
						imageView.setBackgroundColor(getResources().getColor(R.color.col_def_bg));
					}
				}
			} else {
				if(imageView==null){
					placeHolder.removeAllViews();
					placeHolder.setBackground(null);
					placeHolder.setBackgroundResource(R.color.col_def_bg);
				}else{
					imageView.setBackgroundColor(getResources().getColor(R.color.col_def_bg));
				}
				
			}
		} catch (Exception e) {
			if(imageView==null){
				placeHolder.removeAllViews();
				placeHolder.setBackground(null);
				placeHolder.setBackgroundResource(R.color.col_def_bg);
			}
			else{
				imageView.setBackgroundColor(getResources().getColor(R.color.col_def_bg));
			}
		}
	}

	/**
	 * With entries on the back stack, a top BaseFragment that overrides the back button handles
	 * the press itself and anything else just pops. With an empty stack an open left drawer is
	 * closed first; otherwise the home icon is reselected, the root navigation model reapplied and
	 * the exit confirmation shown.
	 */
	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager.getBackStackEntryCount() > 0) {
			BaseFragment topFragment =null;
			Fragment temp = getTopFragment(fragmentManager);
			// getTopFragment returns the last non-null fragment the manager knows, which need not
			// be a BaseFragment.
			if(temp == null || !(temp instanceof BaseFragment)){
				fragmentManager.popBackStack();
			}
			else{
				topFragment = (BaseFragment) temp;
				if(topFragment.isOverrideBackutton()){
					topFragment.onBackpressed();
				}else{
					fragmentManager.popBackStack();
				}
			}
		} else {
			if (AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER && isLeftMenuOut)
				closeSlider();
			else {
				IconLayoutManger.getInstance().setCurrentItemPosition(0);

				if (!mNavigationControlModelStack.isEmpty()) {
					applyNavigationControlModel(mNavigationControlModelStack
							.peek());
				}
				appExitWarning();
			}
		}
	}

	/**
	 * Adds firstSectionHomeTabData to the root frame without a back-stack entry, so it is the base
	 * screen Back returns to. Its model shows the menu and no back button and becomes the bottom
	 * of the navigation stack, which the delayed check in onBackStackChanged trims back to. When
	 * the controller gives no fragment, a login-specific section receives the tab data instead.
	 */
	public void callFistFragment() {
		if (!isNonHomeSectionFirst) {
			Fragment fragment = RootActionController.getSectionFragment(
					this, firstSectionHomeTabData);
			FragmentManager fragmentManager = getSupportFragmentManager();
			if (fragment != null) {
				// For the past-orders fragment the catalog controller opens the screen itself, and
				// no root model is set up here.
				if(fragment instanceof FragmentPastOrders){
					CatalogController.openPastOrdersScreen();
				}else{
				
				mCurrentNavigationControlModel = new NavigationControlModel()
								.setTopBarMessage(
										firstSectionHomeTabData.getTab_custom_name())
								.setUseThis(true).setShowMenu(true)
								.setShowBackButton(false);
				applyNavigationControlModel(mCurrentNavigationControlModel);
				mNavigationControlModelStack.add(mCurrentNavigationControlModel);
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.add(R.id.rootFrameLayout, fragment,
						firstSectionHomeTabData.getFeature_id());
				fragmentTransaction.commit();
				}
			}else{
				Bundle bundle = new Bundle();
				bundle.putParcelable("PROPERTY_FRAGMENT_BUTTON",firstSectionHomeTabData);
				Fragment fragClass = new OpenLoginSpecificSection();
				bundle.putParcelable("HOME_TAB_DATA", firstSectionHomeTabData);
				fragClass.setArguments(bundle);
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.add(R.id.rootFrameLayout, fragClass ,
						firstSectionHomeTabData.getFeature_id());
				fragmentTransaction.commit();
				
			}
		}
	}

	/**
	 * Asks before leaving. OK closes every activity in the task when the app id string resource is
	 * non-empty and only this activity otherwise; Cancel restores the menu views.
	 */
	private void appExitWarning() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.warning)
				.setMessage(
						getString(R.string.exit_warning) + " "
								+ AppConstants.APP_NAME + "?")
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// close the app
								if(!getString(R.string.app_Id).isEmpty()){
									finishAffinity();
								}else{
									finish();
								}

								dialog.dismiss();
							}

						}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								showMenu();
							}
						})
				.show();
	}

	// Right side bar===========
	public void showRightSliderBar() {
		// Widens the main parent by 100 pixels and shifts it 100 pixels left, so its leftmost 100
		// pixels go off-screen while the right slider slides in; e.g. a 1080-pixel screen gives a
		// 1180-pixel-wide parent spanning -100 to 1080.
		int dispWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				dispWidth + 100, LayoutParams.MATCH_PARENT);
		lp.leftMargin = -100;
		RelativeLayout rootFrameLayout = (RelativeLayout) findViewById(R.id.parentLayout);
		rootFrameLayout.setLayoutParams(lp);
		rightSlider.setVisibility(View.VISIBLE);
		rightSlider.setAnimation(Utility.inFromRightAnimation());
	}

	// hide right side bar===========
	private void hideRightSliderBar() {
		// Restores the exact screen width and zero margin; it acts only in RIGHT_SLIDER, while
		// showRightSliderBar does not test the layout.
		if (layoutType == ViewType.RIGHT_SLIDER) {
			int dispWidth = getWindow().getWindowManager().getDefaultDisplay()
					.getWidth();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					dispWidth, LayoutParams.MATCH_PARENT);
			lp.leftMargin = 0;
			RelativeLayout rootFrameLayout = (RelativeLayout) findViewById(R.id.parentLayout);
			rootFrameLayout.setLayoutParams(lp);
			rightSlider.setVisibility(View.GONE);
			rightSlider.setAnimation(Utility.outToRightAnimation());
		}
	}

	/**
	 * Request 10000 with RESULT_OK reopens the screen chosen by the first Utility flag that is
	 * set, checked in this order: reservation, spend loyalty, card details, activities, catalog,
	 * otherwise the loyalty list. Only the activities and catalog flags are cleared here. Other
	 * request codes go to Facebook, the QR lookup or the points update.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10000
				&& resultCode == RESULT_OK) {
			if (Utility.isReservationSelected) {
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putParcelable("LOCATION_DATA_MODEL",
						Utility.locationDataModel);
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						ReservationFormFragment.class.getName());
				bundle.putParcelable("HOME_TAB_DATA", Utility.homeTabData);
				msg.obj = bundle;
				mHandler.sendMessage(msg);
			} else if (Utility.isSpendBasedLoyaltySelected) {
				Message msg = new Message();
				msg.arg1 = 2002;

				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						SpendLoyaltyWithTabsFragment.class.getName());
				bundle.putParcelable("HOME_TAB_DATA", Utility.homeTabData);
				msg.obj = bundle;
				mHandler.sendMessage(msg);
			} else if (Utility.isCardDetailsSelected) {
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						CardDetailsFragment.class.getName());
				bundle.putParcelable("HOME_TAB_DATA", Utility.homeTabData);
				msg.obj = bundle;
				mHandler.sendMessage(msg);
			}  else if (Utility.isActivitiesSection) {
				Utility.isActivitiesSection = false;
				Message msg = new Message();
				msg.arg1 = 2001;
				msg.obj = Utility.homeTabData;
				mHandler.sendMessage(msg);
			} else if (Utility.isCatalogSelected) {
				Utility.isCatalogSelected = false;
				Message msg = new Message();
				msg.arg1 = 2001;
				msg.obj = Utility.homeTabData;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						LoyaltyListFragment.class.getName());
				bundle.putParcelableArrayList("POSITION",
						new ArrayList<>());
				bundle.putInt("POSITION2", Utility.locationID);
				bundle.putBoolean("Flag", true);
				bundle.putParcelable("HOME_TAB_DATA", Utility.homeTabData);
				msg.obj = bundle;
				mHandler.sendMessage(msg);
			}
		} else if (requestCode == 64206) {
			// Results under this code are handed to the Facebook helper, which exists only when a
			// session was found in onCreate.
			if (facebookUtilities != null) {
				facebookUtilities.onActivityResult(requestCode, resultCode,
						data);
			}
		} else if (requestCode == 3000) {
			// data is read only on RESULT_OK; the reply is handled in SetPostData with
			// REQUEST_TYPE 1.
			if (resultCode == RESULT_OK) {
				// QR scanner result
				String result = data.getStringExtra("result");
				if (result != null) {
					REQUEST_TYPE = 1;
					ExtraRequestData extraRequestData = new ExtraRequestData()
							.addParam("mobapp_id", AppConstants.getAppId())
							.addParam("qr_code", result);
					String url = "http://api.appplatform.example/qr_codes/get_qr_data.json";
					sfCallback callback = new sfCallback() {

						@Override
						public void onSuccess(Object result) {
							SetPostData(result.toString());
						}

						@Override
						public void onFailure(Object error) {
						}
					};
					MyGalneVelApplication.doPOST(this, url, callback,
							extraRequestData);
				}
			}

		} else if (requestCode == 20) {
			// Reports the finished activity for points; updateUserEarnedPoints reads
			// AppConstants.activityData without a null check.
			updateUserEarnedPoints();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * This API is used to updated points earning in any activity
	 */

	private void updateUserEarnedPoints() {

		// Sends the stored fan id, the activity's id and type, platform 0 and the app id; a
		// missing fan id preference is sent as an empty string, and request failures are ignored.
		String fanID = getSharedPreferences(AppConstants.APP_PREFS,
				MODE_PRIVATE).getString("PREFS_FAN_ID", "");
		ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("fan_id", fanID)
				.addParam("activity_id", AppConstants.activityData.getActivityId())
				.addParam("type", AppConstants.activityData.getType())
				.addParam("platform", "0")
				.addParam("mobapp_id", getResources().getString(R.string.app_Id));

		sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(Object result) {
				String r = result.toString();
				parseUpdatePointsResponse(r);

			}

			@Override
			public void onFailure(Object error) {

			}
		};

		String url = "http://api.appplatform.example/activities/save_activity.json?";
		MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);

	}

	/**
	 * Shows the server message in a dialog only when result.status is "0"; any other status, a
	 * missing result object or unparsable JSON shows nothing.
	 */
	public void parseUpdatePointsResponse(String jsonstrString) {

		if (jsonstrString != null) {
			JSONObject jObj;
			try {
				jObj = new JSONObject(jsonstrString);

				if (jObj.has("result")) {

					JSONObject objToParse = jObj.optJSONObject("result");

					String messageDescription = "";

					if (objToParse.optString("status").equals("0")) {
						messageDescription = objToParse
								.optString("message");
						Utility.showDialog(
								this,
								getResources().getString(R.string.app_name),
								messageDescription);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops location updates and the back-stack listener while hidden. One second later the
	 * application's running-activity count is read, and more than two marks the app as not in the
	 * background.
	 */
	@Override
	protected void onPause() {
		UserLocationManager.getInstance().removeLocationListener();
		getSupportFragmentManager().removeOnBackStackChangedListener(this);

		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Log.i(TAG, "UNIQUE: Activity Running count"
						+ MyGalneVelApplication.getInstance()
								.getRunningActivityCount());
				if (MyGalneVelApplication.getInstance()
						.getRunningActivityCount() > 2) {
					MyGalneVelApplication.getInstance()
							.setAppIsInBackground(false);
				} else {
					MyGalneVelApplication.getInstance()
							.setAppIsInBackground(true);
				}
			}
		}, 1000);

		super.onPause();

	}

	/**
	 * Tears down process-wide state: the database handle, the parser's static map, the music
	 * player, the call-state listener and several static flags.
	 */
	@Override
	protected void onDestroy() {
		Log.e("onDestroy", "called");

		doPreferenceAddressUsed = false;
		Log.d("onDestroy", "called");
		Log.v("onDestroy", "called");
		// closing db when app exits
		DBProvider.getDatabaseHandle().closeDB();
		AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO = false;
		try {
			if (JSONParsingData.sHashMap != null) {
				JSONParsingData.sHashMap.clear();
				JSONParsingData.sHashMap = null;
			}
			SLMusicPlayer player = SLMusicPlayer.getInstance(this);
			player.setStop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		AppConstants.isVersionChange = false;
		// When the observer restarts the activity, the new instance's onCreate may run before this
		// onDestroy, so the reference is cleared only if it still points here.
		if (sContext == this) {
			sContext = null;
		}
		super.onDestroy();
	}

	public void setCurrentFragment(Fragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	private ISetData iSetData;

	public void setiSetData(ISetData iSetData) {
		this.iSetData = iSetData;
	}

	/**
	 * Interprets a server reply by REQUEST_TYPE. A value of 1 means a QR lookup, parsed into a
	 * QRCodeResultDataModel and acted on, with the type reset to 0 first; any other value treats
	 * the reply as a social-post response and toasts when it carries an id. A null result does
	 * nothing and leaves REQUEST_TYPE unchanged.
	 */
	@Override
	public void SetPostData(String result) {
		if (result != null) {
			if (REQUEST_TYPE == 1) {
				REQUEST_TYPE = 0;
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A status of 0 means failure and its message is toasted; any other integer
					// counts as success.
					boolean success = jsonObject.getJSONObject("result")
							.getInt("status") == 0 ? false : true;
					if (success) {
						QRCodeResultDataModel dataModel = new QRCodeResultDataModel();
						JSONObject jsonObject1 = jsonObject
								.getJSONObject("result").getJSONObject("data");
						// Each field goes through handleNullForString with a default: "-1" for the
						// three ids and the type, "" for the custom text.
						dataModel.setTab_id(JSONParsingData.getInstance()
								.handleNullForString(
										jsonObject1.getString("tab_id"), "-1"));
						dataModel.setSection_id(JSONParsingData.getInstance()
								.handleNullForString(
										jsonObject1.getString("section_id"),
										"-1"));
						dataModel.setRecord_id(JSONParsingData.getInstance()
								.handleNullForString(
										jsonObject1.getString("record_id"),
										"-1"));
						dataModel.setCustom(JSONParsingData.getInstance()
								.handleNullForString(
										jsonObject1.getString("custom"), ""));
						dataModel.setType(JSONParsingData.getInstance()
								.handleNullForString(
										jsonObject1.getString("type"), "-1"));
						handleQRCodeResult(dataModel);
					} else {
						Toast.makeText(
								sContext,
								jsonObject.getJSONObject("result").getString(
										"message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// An id-bearing reply toasts "Message Posted" when the wedding_app resource is
					// "true" and a check-in message otherwise.
					if (obj.has("id")
							&& sContext.getString(R.string.wedding_app).trim()
									.equalsIgnoreCase("true")) {
						Toast.makeText(sContext, "Message Posted",
								Toast.LENGTH_SHORT).show();
					} else if (obj.has("id")) {
						Toast.makeText(sContext,
								"Checked In at " + AppConstants.APP_NAME,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Handle QRScanResult Data. Type : 1 = show custom text in a dialog,
	 * 2 = open custom URL in browser, 3 = open corresponding section
	 */
	private void handleQRCodeResult(QRCodeResultDataModel dataObj) {
		// An unparsable type stays -1 and reaches the empty default case, so nothing happens.
		DBProvider bdPro;
		int type = -1;
		try {
			type = Integer.parseInt(dataObj.getType()); // Type
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		switch (type) {
		// Show dialog
		case 1:
			// The title comes from the section for AppConstants.FEATURE_ID, falling back to the
			// app name when the lookup gives null.
			HomeTabData homeTabData = getHomeTabData(Integer
					.parseInt(AppConstants.FEATURE_ID));
			String title = null;
			if (homeTabData == null) {
				title = AppConstants.APP_NAME;
			} else {
				title = homeTabData.getTab_custom_name();
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(title).setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			// The custom text is treated as HTML and shown in white on a transparent WebView
			// inside the dialog.
			WebView wv = new WebView(this);
			wv.loadDataWithBaseURL(null,
					"<html><body background=\"#00000000\" link=\"white\"><font color=\"white\">"
							+ dataObj.getCustom() + "</font></body</html>",
					"text/html", "UTF-8", null);
			wv.setBackgroundColor(0x00000000);
			// On API 11 and later the WebView gets a software layer through reflection; a failure
			// is only printed and the dialog still shows.
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					// software layer type, called via reflection
					Method method = View.class.getMethod("setLayerType", int.class,
							Paint.class);

					method.invoke(wv, 1, new Paint());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			alert.setView(wv);
			alert.show();

			break;

		// Open In Browser
		case 2:
			// For type 2 the custom field carries the url, opened in the in-app browser fragment
			// through message 2002.
			Message msg = new Message();
			msg.arg1 = 2002;
			Bundle bundle = new Bundle();
			bundle.putString("PROPERTY_FRAGMENT_NAME", WebBrowserFragment.class.getName());
			bundle.putString("DATA_BUNDLE_WEB_URL",  dataObj.getCustom());
			msg.obj = bundle;
			mHandler.sendMessage(msg);
			break;

		// Open corresponding section
		case 3:
			/**
			 * Look up the section by its section id. If a record id is given
			 * and found in the section data, open its details, otherwise
			 * open the section itself.
			 * */
			bdPro = DBProvider.getDatabaseHandle();
			// Type 3 looks the section up by section id; an unknown id opens nothing.
			bdPro.open();
			HomeTabData tabData = bdPro.getSectionsTableManager().getSectionByID(dataObj.getSection_id());
			bdPro.close();

			if (tabData != null) {
				// Feature ids 7, 8, 10 and 16 can jump straight to one record; each parses that
				// section's stored JSON and opens nothing when the list is empty or fails to
				// parse.
				switch (Integer.parseInt(tabData.getFeature_id())) {
				// Videos Section QR Code result
				case 7:
					bdPro = DBProvider.getDatabaseHandle();
					bdPro.open();
					ArrayList<VideoDataModel> videosArray = null;
					try {
						videosArray = JSONParsingData
								.getInstance().setVideoData(
										new JSONArray(bdPro.getSectionsTableManager().getTabData(tabData.get_id())));
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						bdPro.close();
					}
					if (videosArray != null && videosArray.size() != 0) {
						boolean isChildFound = false;
						// A record id of null, "" or "null" skips the search and opens the whole
						// section below; an id that is not a number would fail in parseInt.
						if (dataObj.getRecord_id() != null &&
								!dataObj.getRecord_id().equalsIgnoreCase("null") &&  
								!dataObj.getRecord_id().equalsIgnoreCase("")) {

							for (int j = 0; j < videosArray.size(); j++) {
								// The loop does not stop at a match, so every item with this id is
								// opened.
								if (videosArray.get(j).getId() == Integer.parseInt(dataObj.getRecord_id())) {
									isChildFound = true;
									// With interstitial videos on, the details screen opens
									// through message 2002; otherwise the player starts directly.
									if (AppConstants.sIsVideoInterstitial == true) {
										Message msg1 = new Message();
										msg1.arg1 = 2002;
										Bundle bundle1 = new Bundle();
										bundle1.putString(
												"PROPERTY_FRAGMENT_NAME",
												VideoDetailsFragment.class
														.getName());
										bundle1.putParcelable("HOME_TAB_DATA",
												tabData);
										bundle1.putParcelable(
												"DATA_BUNDLE_VIDEO_DETAILS",
												videosArray.get(j));
										msg1.obj = bundle1;
										mHandler.sendMessage(msg1);
									} else {
										VideosFragment.openVideoPlayer(videosArray.get(j));
									}
								}
							}
						}
						// Falls back to the whole section when no record matched or none was
						// given; the tab's bottom icon is selected before the message is sent.
						if (!isChildFound || dataObj.getRecord_id() == null || 
								dataObj.getRecord_id().equalsIgnoreCase("null") || 
								dataObj.getRecord_id().equalsIgnoreCase("")) {
							Message msg1 = new Message();
							msg1.arg1 = 2001;
							msg1.obj = tabData;
							
							IconLayoutManger.getInstance().setCurrentItemPosition(
									Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData) msg1.obj).get_id())));
							mHandler.sendMessage(msg1);
						}
					}
					break;

				// News Section QR Code result
				case 8:
					ArrayList<NewsDataModel> allNewsData = null;
					bdPro = DBProvider.getDatabaseHandle();
					bdPro.open();
					try {
						allNewsData = JSONParsingData
								.getInstance().setNewsData(
										new JSONArray(bdPro.getSectionsTableManager().getTabData(tabData.get_id())));
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						bdPro.close();
					}
					// News follows the video flow: a matching record opens its details through
					// message 2002, otherwise the section opens.
					if (allNewsData != null && allNewsData.size() != 0) {
						boolean isChildFound = false;
						if (dataObj.getRecord_id() != null && 
								!dataObj.getRecord_id().equalsIgnoreCase("") && 
								!dataObj.getRecord_id().equalsIgnoreCase("null")) {
							for (int i = 0; i < allNewsData.size(); i++) {
								if (allNewsData.get(i).getId() == Integer.parseInt(dataObj.getRecord_id())) {
									isChildFound = true;
									NewsDataModel newsDataModel = null;
									newsDataModel = allNewsData.get(i);

									Message msg1 = new Message();
									msg1.arg1 = 2002;
									Bundle bundle1 = new Bundle();
									bundle1.putParcelable("HOME_TAB_DATA",
											tabData);
									bundle1.putString(
											"PROPERTY_FRAGMENT_NAME",
											NewsDetailsFragment.class.getName());
									bundle1.putParcelable(
											"DATA_BUNDLE_NEWS_DETAILS",
											newsDataModel);
									msg1.obj = bundle1;
									mHandler.sendMessage(msg1);
								}
							}
						}

						if (!isChildFound || dataObj.getRecord_id() == null ||
								dataObj.getRecord_id().equalsIgnoreCase("null") || 
								dataObj.getRecord_id().equalsIgnoreCase("")) {
							Message msg1 = new Message();
							msg1.arg1 = 2001;
							msg1.obj = tabData;
							
							IconLayoutManger.getInstance().setCurrentItemPosition(
									Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData) msg1.obj).get_id())));
							mHandler.sendMessage(msg1);
						}
					}
					break;

				// Events Section QR Code result
				case 10:

					ArrayList<EventDataModel> allEventData = null;
					bdPro = DBProvider.getDatabaseHandle();
					bdPro.open();
					try {
						allEventData = JSONParsingData
								.getInstance()
								.setEventDataModal(
										new JSONArray(
												bdPro.getSectionsTableManager().getTabData(tabData.get_id())));

					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						bdPro.close();
					}

					if (allEventData != null && allEventData.size() != 0) {

						boolean isChildFound = false;
						if (dataObj.getRecord_id() != null && 
								!dataObj.getRecord_id().equalsIgnoreCase("null")  &&
								!dataObj.getRecord_id().equalsIgnoreCase("")) {
							for (int i = 0; i < allEventData.size(); i++) {
								if (allEventData.get(i).getId() == Integer.parseInt(dataObj.getRecord_id())) {
									isChildFound = true;
									EventDataModel eventsDataModel = null;
									eventsDataModel = allEventData.get(i);

									Message msg1 = new Message();
									msg1.arg1 = 2002;
									Bundle bundle1 = new Bundle();
									// Event details also receive whether EventsFragment is
									// currently set to upcoming events.
									bundle1.putBoolean("IS_UPCOMING",
											EventsFragment.isUpcoming);
									bundle1.putParcelable("HOME_TAB_DATA",
											tabData);
									bundle1.putString(
											"PROPERTY_FRAGMENT_NAME",
											EventsDetailsFragment.class
													.getName());
									bundle1.putParcelable(
											"DATA_BUNDLE_EVENTS_DETAILS",
											eventsDataModel);
									msg1.obj = bundle1;
									mHandler.sendMessage(msg1);
								}
							}
						}
						if (!isChildFound || dataObj.getRecord_id() == null ||
								dataObj.getRecord_id().equalsIgnoreCase("null") || 
								dataObj.getRecord_id().equalsIgnoreCase("")) {

							Message msg1 = new Message();
							msg1.arg1 = 2001;
							msg1.obj = tabData;
							
							IconLayoutManger.getInstance().setCurrentItemPosition(
									Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData) msg1.obj).get_id())));
							mHandler.sendMessage(msg1);
						}
					}
					break;

				// Promotions Section QR Code result
				case 16:
					ArrayList<PromotionDataModel> promotionDatas = null;
					bdPro = DBProvider.getDatabaseHandle();
					bdPro.open();
					try {
						promotionDatas = JSONParsingData
								.getInstance()
								.setPromotionData(
										new JSONArray(
												bdPro.getSectionsTableManager().getTabData(tabData.get_id())));
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						bdPro.close();
					}
					// Promotions follow the same flow, opening PromoDetailsFragment for a matching
					// record.
					if (promotionDatas != null && promotionDatas.size() != 0) {
						boolean isChildFound = false;
						if (dataObj.getRecord_id() != null && 
								!dataObj.getRecord_id().equalsIgnoreCase("null") && 
								!dataObj.getRecord_id().equalsIgnoreCase("")) {
							for (int i = 0; i < promotionDatas.size(); i++) {
								if (promotionDatas.get(i).getId() == Integer.parseInt(dataObj.getRecord_id())) {

									isChildFound = true;

									Message msg1 = new Message();
									msg1.arg1 = 2002;
									Bundle bundle1 = new Bundle();
									bundle1.putParcelable("HOME_TAB_DATA",
											tabData);
									bundle1.putString(
											"PROPERTY_FRAGMENT_NAME",
											PromoDetailsFragment.class.getName());
									bundle1.putParcelable(
											"DATA_BUNDLE_PROMOS_DETAILS",
											promotionDatas.get(i));
									msg1.obj = bundle1;
									mHandler.sendMessage(msg1);
								}
							}
						}
						if (!isChildFound || dataObj.getRecord_id() == null
								|| dataObj.getRecord_id()
										.equalsIgnoreCase("null") || 
										dataObj.getRecord_id()
										.equalsIgnoreCase("")) {

							Message msg1 = new Message();
							msg1.arg1 = 2001;
							msg1.obj = tabData;
							IconLayoutManger.getInstance().setCurrentItemPosition(
									Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData) msg1.obj).get_id())));
							mHandler.sendMessage(msg1);

						}
					}
					break;

				default:
					/***
					 * For any other feature id, open the section of the
					 * respective section id.
					 ***/
					Message msg1 = new Message();
					// Any other feature opens its section and selects its bottom icon.
					msg1.arg1 = 2001;
					msg1.obj = tabData;
					
					IconLayoutManger.getInstance().setCurrentItemPosition(
							Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData) msg1.obj).get_id())));
					mHandler.sendMessage(msg1);
					break;
				}

			}
			break;

		default:
			break;

		}
	}

	/**
	 * Recursively enables or disables every descendant except the appDrawer toggle, which must
	 * stay usable so the open drawer can be closed; the group itself is not changed, only its
	 * children.
	 */
	public static void enableDisableViewGroup(ViewGroup viewGroup,
			boolean enabled) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = viewGroup.getChildAt(i);
			if (view.getId() != R.id.appDrawer)
				view.setEnabled(enabled);
			if (view instanceof ViewGroup) {
				enableDisableViewGroup((ViewGroup) view, enabled);
			}
		}
	}

	/**
	 * Ringing pauses music and marks it interrupted, and idle resumes it only when so marked.
	 * Off-hook also pauses but sets no mark, so music paused by an outgoing call stays paused,
	 * while a ringing call that is answered resumes on hang-up because ringing set the mark.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				if (SLMusicPlayer.getInstance(HolderActivity.this).isPlaying()) {
					SLMusicPlayer.sIsMusicInterruptedWhilePlaying = true;
					SLMusicPlayer.getInstance(HolderActivity.this).setPause();
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				if (SLMusicPlayer.sIsMusicInterruptedWhilePlaying == true) {
					SLMusicPlayer.sIsMusicInterruptedWhilePlaying = false;
					SLMusicPlayer.getInstance(HolderActivity.this).setPlay();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (SLMusicPlayer.getInstance(HolderActivity.this).isPlaying()) {
					SLMusicPlayer.getInstance(HolderActivity.this).setPause();
				}
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};

	/**
	 * Moves mainLayout to the bounds prepared in animParams and clears the finished animation; a
	 * view animation only moves pixels, so without this the visible position and the touch areas
	 * would disagree. Enables the main content only while the drawer is in, going by
	 * isLeftMenuOut; the argument is not read.
	 */
	public void layoutApp(boolean menuOut) {
		Log.i("LEFT_SLIDER", "layout [" + animParams.left + ","
				+ animParams.top + "," + animParams.right + ","
				+ animParams.bottom + "]");
		mainLayout.layout(animParams.left, animParams.top, animParams.right,
				animParams.bottom);

		mainLayout.clearAnimation();
		if (isLeftMenuOut) {
			enableDisableViewGroup((ViewGroup) mainLayout, false);
		} else {
			enableDisableViewGroup((ViewGroup) mainLayout, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftSliderSupport: // This will close the slider
			closeSlider();
			break;
			case R.id.appExitButton: 
				appExitWarning();
				break;

			case R.id.drawer: // Bottom
				RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow); 
				if (parentRL.getVisibility() == View.GONE) {
					openBottomTwoRowSlider();
				} else {
					closeTwoRowSlider();
				}
				break;

			case R.id.appDrawer: 
				// A showing popup takes priority: the tap only dismisses it.
				if(popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();
					popupWindow = null;
				} else 
				if (layoutType ==  ViewType.LEFT_SLIDER) { // Left menu
					// Uses the laid-out size of mainLayout; e.g. width 1000 and height 1800 when
					// opening give hMenu 860 and target bounds (860, 0, 1860, 1800).
					int mWidth = mainLayout.getMeasuredWidth();
					int mHeight = mainLayout.getMeasuredHeight();
					int hMenu = (int) (mWidth * 0.86);
					Animation a;
					int endLeft = 0;
					if (!isLeftMenuOut) {
						// move main layout right by 86% of its width
						a = new TranslateAnimation(0, hMenu, 0, 0);
						leftSlider.setVisibility(View.VISIBLE);
						endLeft = hMenu;
						animParams.init(endLeft, 0, endLeft + mWidth, mHeight);
					} else {
						//Left
						a = new TranslateAnimation(0, 0, 0, 0);
						// Closing uses a zero-distance translation, so the content stays out for
						// the 200 ms and snaps back when layoutApp applies these bounds.
						animParams.init(0, 0, mWidth, mHeight);
					}

					a.setDuration(200);
					a.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							System.out.println("onAnimationStart");
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
							System.out.println("onAnimationRepeat");

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							System.out.println("onAnimationEnd");
							// The state flips only here, when the animation ends, and layoutApp
							// then moves the real layout.
							isLeftMenuOut = !isLeftMenuOut;
							if (!isLeftMenuOut){
								leftSlider.setVisibility(View.GONE);
								findViewById(R.id.leftSliderSupport).setVisibility(View.GONE);
							}
							else
								findViewById(R.id.leftSliderSupport).setVisibility(View.VISIBLE);
							layoutApp(isLeftMenuOut);
						}
					});
					// fillAfter keeps the slid-in position on screen until layoutApp moves the
					// real layout.
					a.setFillAfter(true);
					mainLayout.startAnimation(a);

				}
				else if (layoutType == ViewType.TOP_DOUBLE_BAR) {
					RelativeLayout parentRL1 = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
					// The top grid toggles between zero height and half the screen width plus 70
					// dp in preview or customized builds, plus 40 dp otherwise, placed below the
					// action bar; e.g. width 1080 opens to 540 pixels plus 40 dp.
					if (parentRL1.getVisibility() == View.GONE) {
						parentRL1.setVisibility(View.VISIBLE);

						Display display = getWindowManager()
								.getDefaultDisplay();
						int height = display.getWidth() / 2;
						RelativeLayout.LayoutParams p;
						if (AppConstants.isPreviewApp || AppConstants.isCustomized
								|| AppConstants.isPasswordlessPreviewApp) {

							p = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT, height
									+ AQUtility.dip2pixel(this, 70));
						} else {
							p = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT, height
									+ AQUtility.dip2pixel(this, 40));

						}
						p.addRule(RelativeLayout.ALIGN_TOP, R.id.mainLayout);
						p.setMargins(0, (int) getResources().getDimension(R.dimen.actionbar_height), 0, 0);
						bottomTwoRowSliderRL.setLayoutParams(p);

					} else {
						parentRL1.setVisibility(View.GONE);
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, 0);
						p.addRule(RelativeLayout.ALIGN_TOP, R.id.mainLayout);
						bottomTwoRowSliderRL.setLayoutParams(p);
					}
				}
				break;
			case R.id.appDrawerRight:
				// The right slider toggles on its current visibility.
				if (rightSlider.getVisibility() == View.VISIBLE) {
					hideRightSliderBar();
				} else {
					showRightSliderBar();
				}
				break;
	 
			default:
				break;
        
				}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (facebookUtilities != null) {
			facebookUtilities.removeCallback();
		}
		// Cancels queued requests tagged with this activity, so their callbacks do not run while
		// it is stopped.
		MyGalneVelApplication.getRequestQueue().cancelAll(this);
	}

	/**
	 * Only logs the session; the switch has a single default branch.
	 */
	@Override
	public void facebookLoginCallback(Session session, SessionState state,
			Exception exception) {
		switch (session.getState()) {

		default:
			Log.i("Facebook", "" + session);
			break;
		}
	}

	public TopbarLayout getTopBar() {

		return topbarLayout;

	}

	/**
	 * Refreshes app-wide settings from the "Mobapp" and "MobappSetting" preference entries.
	 * Category 20 turns on the express flag that initialize reads; a white label of "1" hides the
	 * powered-by logo, while any other non-empty value copies the video interstitial flag and the
	 * contact details, turning missing ones into "".
	 */
	@Override
	public void SetData() {
		// Fetching from preferences
		SharedPreferences prefs1 = getApplicationContext()
				.getSharedPreferences(AppConstants.APP_PREFS,
						Activity.MODE_PRIVATE);
		try {

			AppConstants.APP_CATEGORY = JSONParsingData
					.getInstance().setMobappDataModel(
							new JSONObject(prefs1.getString(
									"Mobapp", null))).getCategory_id();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (AppConstants.APP_CATEGORY == 20) {
			AppConstants.isexpress = true;
		} else {
			AppConstants.isexpress = false;
		}
		// set app setting
		MobAppSettingDataModel model = null;
		try {
			model = JSONParsingData.getInstance().setMobAppSettingData(
					new JSONObject(prefs1.getString(
							"MobappSetting", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (model != null) {
			if (!model.getWhite_label().equalsIgnoreCase("null")
					&& !model.getWhite_label().equalsIgnoreCase("")) {
				if (model.getWhite_label().equalsIgnoreCase("1")) {
					AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO = true;
				} else {
					AppConstants.sIsVideoInterstitial = model.isVideoInterstitial();
					AppConstants.GALNEVEL_MOBILE = model.getGalnevel_mobile();
					AppConstants.GALNEVEL_EMAIL = model.getGalnevel_email();
					if (AppConstants.GALNEVEL_MOBILE == null || AppConstants.GALNEVEL_MOBILE.equalsIgnoreCase("null") || AppConstants.GALNEVEL_MOBILE
									.equalsIgnoreCase(""))
						AppConstants.GALNEVEL_MOBILE = "";
					if (AppConstants.GALNEVEL_EMAIL == null || AppConstants.GALNEVEL_EMAIL.equalsIgnoreCase("null") || AppConstants.GALNEVEL_EMAIL
									.equalsIgnoreCase(""))
						AppConstants.GALNEVEL_EMAIL = "";
				}
			}
			// The QR loyalty flag is parsed as a short only when a value is present.
			if (!model.getIsQRCodeLoyalty().equalsIgnoreCase("null") && !model.getIsQRCodeLoyalty()
					.equalsIgnoreCase("")) {
				AppConstants.IsQrCodeEnble = Short.parseShort(model.getIsQRCodeLoyalty());
			}
			AppConstants.ANDROID_URL = model.getAndroidUrl();
			AppConstants.ITUNES_URL = model.getItunesUrl();
			AppConstants.WELCOME_MESSAGE = model.getWelcome_msg();
			AppConstants.WELCOME_MESSAGE_TITLE = model.getWelcome_msg_heading();
		}
		// Only hides the logo; a false flag does not show it again.
		if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {
			findViewById(R.id.powerByLogo).setVisibility(View.GONE);
		}
	}

	public final String getPreviousSectionAppTabIDBeforeUpdate() {
		return "-1.1";
	}

	public final void setPreviousSectionAppTabIDBeforeUpdate(String apptab_id) {
	}

	private void loadPreviouslySelectedAppTab() {
	}

	/**
	 * The app id lives in a static, so it is saved here for onCreate to restore after the process
	 * is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("APP_ID", AppConstants.getAppId());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Fetches this package's store page in the background and compares the version parsed from it
	 * with the installed versionName as floats. A newer store version shows a non-cancelable
	 * update dialog; an equal one signs the user out once, remembered by LOGOUT_AFTER_UPDATE.
	 * Errors, request failures and a store version that is not newer run checkBackgroundUpdate and
	 * set isFirstLaunch.
	 */
	private void checkPlaystoreReleaseVersion(final Activity context) {

		// getting application package name, as defined in manifest
		final String appPackageName = context.getApplicationInfo().packageName;
		final String url = "https://play.google.com/store/apps/details";
		long diffInMillis = System.currentTimeMillis()
				- MyGalneVelApplication.timeOfLastUpdateCheck;
		Log.i(TAG, "diffInMillis: " + diffInMillis);
		// Skipped within 10 seconds of the last content update, which the observer records just
		// before restarting the activity; e.g. a restart 3000 ms after that update returns here.
		// isFirstLaunch is set so the next onResume does not run the background check either.
		if (diffInMillis < 10000) {
			isFirstLaunch = true;
			return;
		}
		ExtraRequestData requestNoLoader = new ExtraRequestData().addParam("id", appPackageName);
		requestNoLoader.setDoInBackground(true);
		sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(Object result) {
				try {
					if (result != null) {
						String htmlSourceCode = result.toString();
						float recievedVersion = Utility
								.parseCurrentVersionFromPlayStoreHTML(htmlSourceCode);
						String versionName = context.getPackageManager()
								.getPackageInfo(context.getPackageName(), 0).versionName;
						float currentVersion = 0f;
						// An unparsable versionName becomes Float.MAX_VALUE, so no store version
						// counts as newer; e.g. installed "2.1" with store 2.3 prompts, while
						// installed "2.1-beta" never does.
						try {
							currentVersion = Float
									.parseFloat(versionName.trim());
						} catch (Exception e) {
							currentVersion = Float.MAX_VALUE;
						}
						String updateMessage = mobAppSettingDataModel
								.getUpdate_msg();
						// The server's update message wins; the string resource is used when it is
						// null or empty.
						if (updateMessage == null || updateMessage.isEmpty()) {
							updateMessage = getString(R.string.update_message);
						}

						if (recievedVersion > currentVersion) {

							AlertDialog.Builder dialog = new AlertDialog.Builder(context)
									.setTitle(AppConstants.APP_NAME)
									.setMessage(updateMessage)
									.setPositiveButton(
											android.R.string.ok,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													// OK signs out and sets LOGOUT_AFTER_UPDATE, so the
													// equal-version branch does not sign out again once
													// the update is installed; a required update also
													// closes the task before the store is opened.
													SocialManager.getInstance().logout(HolderActivity.this);
													SharedPreferences.Editor prefEditor = StorageManager
															.getInstance()
															.getSharedPrefs(
																	context)
															.edit();
													prefEditor.putBoolean(
															"LOGOUT_AFTER_UPDATE",
															true).commit();
													if (mobAppSettingDataModel
															.isUpdate_required()) {
														finishAffinity();
													}

													dialog.dismiss();
													try {
														startActivity(new Intent(
																Intent.ACTION_VIEW,
																Uri.parse("market://details?id="
																		+ appPackageName)));
													} catch (ActivityNotFoundException anfe) {
														startActivity(new Intent (Intent.ACTION_VIEW,
																Uri.parse("https://play.google.com/store/apps/details?id="+ appPackageName)));
													}
												}

											}).setCancelable(false);
							// Only optional updates get a LATER button, which goes on to the
							// content check.
							if (!mobAppSettingDataModel.isUpdate_required()) {
								dialog = dialog.setNegativeButton("LATER",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												checkBackgroundUpdate();
												isFirstLaunch = true;
											}
										});
							}
							dialog.show();

						} else {
							// An older store version skips the sign-out; both the equal and the
							// older case go on to the content check.
							if (recievedVersion == currentVersion) {
								SharedPreferences prefs = StorageManager
										.getInstance().getSharedPrefs(context);
								SharedPreferences.Editor prefEditor = prefs.edit();
								if (!StorageManager.getInstance()
										.getSharedPrefs(context)
										.getBoolean("LOGOUT_AFTER_UPDATE",
												false)) {
									prefEditor.putBoolean(
											"LOGOUT_AFTER_UPDATE", true)
											.commit();
									SocialManager.getInstance().logout(context);
								}
							}
							checkBackgroundUpdate();
							isFirstLaunch = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					checkBackgroundUpdate();
					isFirstLaunch = true;
				}
			}

			@Override
			public void onFailure(Object error) {
				System.out.println(error.toString());
				checkBackgroundUpdate();
				isFirstLaunch = true;
			}
		};
		MyGalneVelApplication.doGET(context, url, callback, requestNoLoader);
	}

	/**
	 * Asks the server for the content version as JSON and compares its data field, a long, with
	 * the "version" preference. Status "1" with a larger number shows a non-cancelable prompt
	 * whose OK starts a DataStoreModel download; other statuses and request failures are ignored.
	 */
	private void checkBackgroundUpdate() {
		ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("mobapp_id", AppConstants.getAppId())
				.setResultType(ExtraRequestData.ResultType.JSON);
		sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(Object result) {
				JSONObject res = ((JSONObject) result).optJSONObject("result");
				if (res != null) {
					if (res.optString("status", "0").equalsIgnoreCase("1")) {
						long recievedVersion = res.optLong("data");
						// Reads the prefs field set in onCreate; a missing version counts as 0, so
						// any positive server version prompts.
						long currentVersion = Long.parseLong(prefs.getString(
								"version", "0"));
						Log.v(TAG, "currentVersion: " + currentVersion
								+ "recievedVersion :" + recievedVersion);

						if (recievedVersion > currentVersion) {

							new AlertDialog.Builder(sContext)
									.setCancelable(false)
									.setTitle(AppConstants.APP_NAME)
									.setMessage(
											sContext.getString(R.string.new_content_received))
									.setPositiveButton(
											android.R.string.ok,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Hands this activity to the download as its
													// receiver, and the dialog closes right after it
													// starts.
													DataStoreModel dataStoreModel = new DataStoreModel(
															sContext,
															AppConstants.getAppId(),
															"Updating app content!");
													dataStoreModel
															.setData(HolderActivity.this);
													dialog.dismiss();
												}
											}).show();
						}
					}
				}
			}

			@Override
			public void onFailure(Object error) {
			}
		};
		String url = "http://api.appplatform.example/mobapps/version.json";
		MyGalneVelApplication.doGET(this, url, callback, extraRequestData);
	}

	/**
	 * Opens the shared handle and lets the layout-specific builder fill tmpList and choose
	 * firstSectionHomeTabData; layoutType must already have been set by initialize.
	 */
	private void initMenuLayout() {
		tmpList = new ArrayList<HomeTabData>();
		bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();		
		switch (layoutType) {
		case LEFT_SLIDER:			
			initLeftSliderLayout();				
			break;

		case RIGHT_SLIDER:
			initRightSliderLayout();
			break;

		case SINGLE_BOTTOM_SCROLL:
			initSingleRowSliderLayout();
			break;

		case DEFAULT:
			initBottomSliderFixLayout();
			break;

		case BOTTOM_SLIDER_EXPRESS:
			initBottomSliderExpressLayout();
			break;

		case DOUBLE_BOTTOM_BAR:
			initBottomSliderTwoRowLayout();
			break;

		case TOP_DOUBLE_BAR:
			initTopSliderTwoRowLayout();
			break;

		case ALL_SCREEN:
			initMoreScreenFirstLayout();
			break;
		default:
			firstSectionHomeTabData = tmpList.get(0);
			break;
		}

	}

	/**
	 * Left drawer opened by the top-bar toggle, with the bottom bar hidden. Preview and customized
	 * builds start on the second tab and others on the first; with an empty list nothing is chosen
	 * and firstSectionHomeTabData stays null.
	 */
	private void initLeftSliderLayout() {
		
		navToggleTopBar.setVisibility(View.VISIBLE);
		navToggleTopBar.setOnClickListener(this);
		
		initUI();
		initMediaPlayer();
		
		bottomPlaceHolderView.setVisibility(View.GONE);
		tmpList = bdPro.getSectionsTableManager().getSectionsMore();
		removeVideosSectionIfItsBlackberryApp(tmpList);

		if (tmpList != null && tmpList.size() > 0) {
			removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
			IconLayoutManger.getInstance().initMenu(this, leftSlider,
					ViewType.LEFT_SLIDER, tmpList, bottomBar, leftSliderTheme);

			if((AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp))
			{
				firstSectionHomeTabData = tmpList.get(1);
			}
			else
			{
				firstSectionHomeTabData = tmpList.get(0);
				
			}
			Utility.setTabbottomImage(tmpList);
		}
	}

	/**
	 * Right drawer opened by its own toggle; the first remaining tab becomes the start section.
	 */
	private void initRightSliderLayout() {
		ImageView navToggleRight = (ImageView) findViewById(R.id.appDrawerRight);
		navToggleRight.setVisibility(View.VISIBLE);
		navToggleRight.setOnClickListener(this);

		initUI();
		initMediaPlayer();

		bottomPlaceHolderView.setVisibility(View.GONE);
		tmpList = bdPro.getSectionsTableManager().getSectionsMore();
		removeVideosSectionIfItsBlackberryApp(tmpList);
		removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
		IconLayoutManger.getInstance().initMenu(this, rightSlider,
				ViewType.RIGHT_SLIDER, tmpList, bottomBar, null);
		firstSectionHomeTabData = tmpList.get(0);
		Utility.setTabbottomImage(tmpList);
	}

	/**
	 * Single scrolling bottom row: mainLayout sits above the bar, which is a fifth of the screen
	 * width plus 20 dp tall, e.g. width 1080 gives 216 pixels plus 20 dp; the bottom drawer toggle
	 * is hidden.
	 */
	private void initSingleRowSliderLayout() {

		Display display = getWindowManager().getDefaultDisplay();
		PagerWithGridFragment.isFirstTime = true;
		PagerWithGridFragment.selectedHomeTabID = "";
			initUI();
			initMediaPlayer();
		
		tmpList = bdPro.getSectionsTableManager().getMoretabSections();
		removeVideosSectionIfItsBlackberryApp(tmpList);
		removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
	IconLayoutManger.getInstance().initMenu(ViewType.SINGLE_BOTTOM_SCROLL,twoRowSliderPagerFragment);

			RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			par.addRule(RelativeLayout.ABOVE,R.id.bottomTwoRowSliderRL);
			mainLayout.setLayoutParams(par);

			
			
			int height = display.getWidth() / 5;
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height
							+ AQUtility.dip2pixel(this, 20));
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			

			bottomTwoRowSliderRL.setLayoutParams(p);
			bottomTwoRowSliderRL.setVisibility(View.VISIBLE);
			bottomTwoRowSliderRL.setBackgroundColor(Color.parseColor("#"
					+ bottomBar.getBackground_color()));

			RelativeLayout.LayoutParams paramsForParentRL = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paramsForParentRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
			parentRL.setLayoutParams(paramsForParentRL);

			
		firstSectionHomeTabData = tmpList.get(0);
			navToggleBottomBar = (ImageView) findViewById(R.id.drawer);	
			navToggleBottomBar.setVisibility(View.GONE);
	}

	/**
	 * Default layout: docked icons in a fixed horizontal bar, with the first icon selected.
	 */
	private void initBottomSliderFixLayout() {
		
		initUI();
		initMediaPlayer();
		
			tmpList = bdPro.getSectionsTableManager().getDockedIconsInDefaultLayout();	
			removeVideosSectionIfItsBlackberryApp(tmpList);
			removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
		
		IconLayoutManger.getInstance().initMenu(this, bottomPlaceHolderView,
				ViewType.BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW, tmpList, bottomBar, leftSliderTheme);
		firstSectionHomeTabData = tmpList.get(0);
		Utility.setTabbottomImage(tmpList);		
		bottomPlaceHolderView.setVisibility(View.VISIBLE);
			
		IconLayoutManger.getInstance().setCurrentItemPosition(0);
	}

	/**
	 * Express layout: the same horizontal bar, built from the more-tab sections, without the music
	 * player bar or a left slider theme.
	 */
	private void initBottomSliderExpressLayout() {
		tmpList = bdPro.getSectionsTableManager().getMoretabSections();
		removeVideosSectionIfItsBlackberryApp(tmpList);
		removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
		IconLayoutManger.getInstance().initMenu(this, bottomPlaceHolderView,
				ViewType.BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW, tmpList, bottomBar, null);
		firstSectionHomeTabData = tmpList.get(0);
		Utility.setTabbottomImage(tmpList);		
		bottomPlaceHolderView.setVisibility(View.VISIBLE);		
	}

	/**
	 * Two-row bottom grid: mainLayout sits above it, it opens at half the screen width plus 30 dp,
	 * and a 45 by 30 dp toggle at the bottom centre opens and closes it through onClick.
	 */
	private void initBottomSliderTwoRowLayout() {
		Display display = getWindowManager().getDefaultDisplay();		
		PagerWithGridFragment.isFirstTime = true;
		PagerWithGridFragment.selectedHomeTabID = "";
		initUI();
		initMediaPlayer();
			
	
			tmpList = bdPro.getSectionsTableManager().getMoretabSections();
			removeVideosSectionIfItsBlackberryApp(tmpList);
		removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
		
		IconLayoutManger.getInstance().initMenu(ViewType.DOUBLE_BOTTOM_BAR,twoRowSliderPagerFragment);

			
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			p.addRule(RelativeLayout.ABOVE, R.id.bottomTwoRowSliderRL);
			mainLayout.setLayoutParams(p);

			int height = display.getWidth() / 2;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height
							+ AQUtility.dip2pixel(this, 30));
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomTwoRowSliderRL.setLayoutParams(params);
			bottomTwoRowSliderRL.setVisibility(View.VISIBLE);
			
			firstSectionHomeTabData=tmpList.get(0);
			
			RelativeLayout.LayoutParams paramsDrawer = new RelativeLayout.LayoutParams(
					AQUtility.dip2pixel(this, 45),
					AQUtility.dip2pixel(this, 30));
			paramsDrawer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			paramsDrawer.addRule(RelativeLayout.CENTER_HORIZONTAL);

			navToggleBottomBar = (ImageView) findViewById(R.id.drawer);
			navToggleBottomBar.setLayoutParams(paramsDrawer);
			navToggleBottomBar.setOnClickListener(this);
		
			RelativeLayout.LayoutParams paramsForParentRL = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paramsForParentRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
			parentRL.setLayoutParams(paramsForParentRL);
}

	/**
	 * Two-row grid below the top bar: the top toggle gets the grid icon tinted with the top bar
	 * text color, and preview or customized builds get 70 dp of extra height instead of 30 dp plus
	 * a styled exit button above the grid.
	 */
	private void initTopSliderTwoRowLayout() {
		Display display = getWindowManager().getDefaultDisplay();
		PagerWithGridFragment.isFirstTime = true;
		PagerWithGridFragment.selectedHomeTabID = "";
		navToggleTopBar.setVisibility(View.VISIBLE);
		navToggleTopBar.setImageResource(R.drawable.app_drawer_two_row_slider);
		navToggleTopBar.setOnClickListener(this);
		navToggleTopBar.setColorFilter(Color.parseColor("#"
				+ homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);
        
		initUI();
		initMediaPlayer();
		
		tmpList = bdPro.getSectionsTableManager().getMoretabSections();
		removeVideosSectionIfItsBlackberryApp(tmpList);
		removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
		
	IconLayoutManger.getInstance().initMenu(ViewType.TOP_DOUBLE_BAR,twoRowSliderPagerFragment);

			int height = display.getWidth() / 2;
			RelativeLayout.LayoutParams params;
			if (AppConstants.isPreviewApp || AppConstants.isCustomized
					|| AppConstants.isPasswordlessPreviewApp) {
				params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, height
								+ AQUtility.dip2pixel(this, 70));
			} else {
				params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, height
								+ AQUtility.dip2pixel(this, 30));
			}
			params.setMargins(0, (int) getResources().getDimension(R.dimen.actionbar_height), 0, 0);
			bottomTwoRowSliderRL.setLayoutParams(params);
			bottomTwoRowSliderRL.setVisibility(View.VISIBLE);
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.mainLayout);

			// Sized in raw pixels, unlike the dp size used by initBottomSliderTwoRowLayout; the
			// toggle is hidden in this layout.
			RelativeLayout.LayoutParams paramsDrawer = new RelativeLayout.LayoutParams(
					45,30);
			paramsDrawer.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.mainLayout);
			paramsDrawer.addRule(RelativeLayout.CENTER_HORIZONTAL);

			navToggleBottomBar = (ImageView) findViewById(R.id.drawer);
			navToggleBottomBar.setLayoutParams(paramsDrawer);
			navToggleBottomBar.setVisibility(View.GONE);
			
			firstSectionHomeTabData = tmpList.get(0);
			
			if (AppConstants.isPreviewApp || AppConstants.isCustomized
					|| AppConstants.isPasswordlessPreviewApp) {
				Button appExitButton = (Button) findViewById(R.id.appExitButton);
				appExitButton.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params1.addRule(RelativeLayout.BELOW, R.id.appExitButton);
				RelativeLayout parent = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
				parent.setLayoutParams(params1);
				appExitButton.setTextColor(Color.parseColor("#"
						+ bottomBar.getText_color()));
				appExitButton.setBackground(Utility
						.getGradientDrawableWithSpecificCornerRound(10,
								10, 10, 10, Color.parseColor("#"
										+ bottomBar.getBackground_color()), 0, 0));
				appExitButton.setOnClickListener(this);
			}
		
		
	}

	/**
	 * All-screen layout: the grid holds every section plus the more entry, and the start section
	 * is the tab with feature id 1000, the last one when several match; with none it stays null.
	 */
	private void initMoreScreenFirstLayout() {
		initUI();
		initMediaPlayer();
		
		tmpList = bdPro.getSectionsTableManager().getSectionsWithMore();
		removeVideosSectionIfItsBlackberryApp(tmpList);
		removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
		IconLayoutManger.getInstance().initMenu(ViewType.ALL_SCREEN,twoRowSliderPagerFragment);
		bottomPlaceHolderView.setVisibility(View.GONE);
		for(int i=0;i<tmpList.size();i++){
			if(tmpList.get(i).getFeature_id().equalsIgnoreCase("1000"))
				firstSectionHomeTabData = tmpList.get(i);
		}
		Utility.setTabbottomImage(tmpList);
	}

	/**
	 * A root-level screen shows the menu and hides back; a deeper screen does the opposite.
	 */
	public void updateNavigation(boolean doShowMenu) {
		if (doShowMenu) {
			showMenu();
			topbarLayout.hideBackButton();
		} else {
			hideMenu();
			topbarLayout.showBackButton();
		}
	}

	/**
	 * Hides the layout's menu entry point: the top toggle for drawer and top-grid layouts, the
	 * grid container for bottom-grid layouts, the bottom bar otherwise; any open slider is closed
	 * too.
	 */
	private void hideMenu() {
		switch (layoutType) {
		case LEFT_SLIDER:
		case TOP_DOUBLE_BAR:
			navToggleTopBar.setVisibility(View.GONE);
			break;
		case SINGLE_BOTTOM_SCROLL:
		case DOUBLE_BOTTOM_BAR:
			bottomTwoRowSliderRL.setVisibility(View.GONE);
			break;

		default:
			bottomPlaceHolderView.setVisibility(View.GONE);
			break;
		}
		closeSlider();

	}

	/**
	 * Reverse of hideMenu for each layout, and it also closes any open slider.
	 */
	private void showMenu() {
		switch (layoutType) {
		case LEFT_SLIDER:
		case TOP_DOUBLE_BAR:
			navToggleTopBar.setVisibility(View.VISIBLE);
			break;
		case SINGLE_BOTTOM_SCROLL:
		case DOUBLE_BOTTOM_BAR:
			bottomTwoRowSliderRL.setVisibility(View.VISIBLE);
			break;
		default:
			bottomPlaceHolderView.setVisibility(View.VISIBLE);
			break;
		}
		closeSlider();
	}

	/**
	 * Applies only the parts the model marks as checked, so unchecked parts keep whatever the
	 * previous screen set, and a model whose useThis is false changes nothing. The title image or
	 * title text is chosen from settings each time, except for feature id 18, which gets the text.
	 */
	private void applyNavigationControlModel(NavigationControlModel controlModel) {

		if ( controlModel.doUseThis()) {
			if (controlModel.isCheckShowBackButton()) {
				if (controlModel.isShowBackButton()) {
					topbarLayout.showBackButton();
				} else {
					topbarLayout.hideBackButton();
				}
			}
			
			// preview apps always show the back button in these layouts
			if (layoutType == ViewType.DEFAULT
					|| layoutType == ViewType.SINGLE_BOTTOM_SCROLL
					|| layoutType == ViewType.DOUBLE_BOTTOM_BAR) {
				// Runs after the model's own back-button setting, so preview builds show back in
				// these three layouts even when the model hides it.
				if (AppConstants.isPreviewApp || AppConstants.isPasswordlessPreviewApp) {
					topbarLayout.showBackButton();
				}
			}

			if (controlModel.isCheckShowMenu()) {
				if (controlModel.isShowMenu()) {
					showMenu();
				} else {
					hideMenu();
				}
			}

			if (controlModel.isChecktopBarMessage()) {
				topbarLayout.setTitle(controlModel.getTopBarMessage());
			}
			if (!AppConstants.FEATURE_ID
					.equalsIgnoreCase(String.valueOf(18))) {
				if (!TextUtils.isEmpty(mobAppSettingDataModel
						.getSectionTopBarImage())) {
					if (mobAppSettingDataModel.getSectionTopBarImage()
							.equalsIgnoreCase("1")) {
						topbarLayout.showTopBarImage();
					} else {
						topbarLayout.showTopBarTitle();
					}

				} else {
					topbarLayout.showTopBarTitle();
				}

			} else {
				topbarLayout.showTopBarTitle();

			}

			// Top bar visibility is applied last, overriding the reset to visible that
			// MainScreenHandler performs before each message.
			if (controlModel.isCheckShowTopBar()) {
				if (controlModel.isShowTopBar()) {
					topbarLayout.setVisibility(View.VISIBLE);
				} else {
					topbarLayout.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * Single entry point for section navigation: arg1 picks the action and obj carries the
	 * payload. Every message first resets doBreakPressCancel and shows the top bar, so a screen
	 * that hides the top bar must do it through its navigation model.
	 */
	public class MainScreenHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			doBreakPressCancel = false;
			topbarLayout.setVisibility(View.VISIBLE);
			switch (msg.arg1) {

			// open a section
			case 2001:

				HomeTabData homeBtn = (HomeTabData) msg.obj;

				// A tab can ask for the back stack to be cleared first, either entirely or down to
				// a named fragment.
				if (homeBtn.doClearStack()) {
					if (homeBtn.getClearUptoFragment().isEmpty()) {
						RootActionController.clearTabImmidiate(HolderActivity.this);
					} else {
						RootActionController.clearTabImmidiate(
								HolderActivity.this, homeBtn.getClearUptoFragment());
					}
				}
				openSectionFragment(HolderActivity.this, homeBtn);
				break;

			// open a child fragment of a section
			case 2002:

				// Child screens get a model with back shown and menu hidden, titled with the tab's
				// custom name when HOME_TAB_DATA is present. USE_SHOW_TOP_BAR false leaves the top
				// bar unmanaged; otherwise SHOW_TOP_BAR, default true, decides it.
				Bundle bundle = (Bundle) msg.obj;
				HomeTabData tempHomeTabData = (HomeTabData) bundle
						.getParcelable("HOME_TAB_DATA");
				mCurrentNavigationControlModel = new NavigationControlModel()
								.setShowBackButton(true)
								.setShowMenu(false).setUseThis(true);
				if (bundle.getBoolean("USE_SHOW_TOP_BAR", true)) {
					mCurrentNavigationControlModel.setShowTopBar(bundle.getBoolean(
								"SHOW_TOP_BAR", true));
				} else {
					mCurrentNavigationControlModel.setCheckShowTopBar(false);
				}
				if (tempHomeTabData != null) {
					mCurrentNavigationControlModel
							.setTopBarMessage(tempHomeTabData
									.getTab_custom_name());
				}
				openSectionChildFragment(HolderActivity.this, bundle);
				break;
				// app exit
				case 2003:
				appExitWarning();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Target bounds of mainLayout, written before each drawer animation and read by layoutApp when
	 * it ends.
	 */
	public static class AnimParams {
		public int left, top, right, bottom;

		void init(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}

	private HomeTabData updateHomeTabForNavigation(HomeTabData homeTabData) {
		return homeTabData;
	}

	/**
	 * Scans the manager's fragment list from the end and returns the last non-null entry; removed
	 * fragments can leave null slots, and an empty or all-null list gives null.
	 */
	public Fragment getTopFragment(FragmentManager fragmentManager) {
		List<Fragment> fragments = fragmentManager.getFragments();
		Fragment fragment = null;
		for (int i = fragments.size() - 1; i >= 0; i--) {
			fragment = fragments.get(i);
			if (fragment != null) {
				break;
			}
		}
		return fragment;
	}

	/**
	 * Shows the overlay and sets its message only when one is given, so an empty message keeps the
	 * previous text.
	 */
	public void showMagicCurtain(String message) {
		if (mMagicCurtain.getVisibility() != View.VISIBLE) {
			mMagicCurtain.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(message)) {

			TextView messageTV = (TextView) mMagicCurtain
					.findViewById(R.id.magic_message);
			messageTV.setText(message);
		}

	}

	public void hideMagicCurtain() {
		mMagicCurtain.setVisibility(View.GONE);
	}

	/**
	 * Watches the content download. STOP_PROGRESS true only ends the progress indicators.
	 * Otherwise, while the download is still running, the blocking dialog is shown and nothing
	 * else happens; once it is done, the drawer and progress are closed, and if a new content
	 * version arrived and the activity is alive, cached state is reset and the activity restarts
	 * with its own intent.
	 */
	public Handler mHandlerBigDataAPIObserver = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			boolean doContinue = msg.getData().getBoolean("STOP_PROGRESS");
			if (doContinue && topbarLayout != null) {
				topbarLayout.dissmissProgress();
				if (contentUpdatingDialog != null && contentUpdatingDialog.isShowing()) {
					contentUpdatingDialog.hide();
				}
			} else {
				if (AppConstants.iBigDataAPIObserver != null
						&& AppConstants.iBigDataAPIObserver.isBigDataAPiRunning()) {
					if (contentUpdatingDialog != null) {
						contentUpdatingDialog.show();
					}
					return false;
				}
				if (AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER
						&& isLeftMenuOut) // Left
					closeSlider();

				if (topbarLayout != null) {
					topbarLayout.dissmissProgress();
					if (contentUpdatingDialog != null && contentUpdatingDialog.isShowing()) {
						contentUpdatingDialog.hide();
					}
				} else {
					return false;
				}

				// only reload when a new content version was received
				if (!(sContext != null && !((Activity) sContext).isFinishing()
						&& AppConstants.isVersionChange == true)) {
					return false;
				} else {
					AppConstants.isVersionChange = false;
				}

				// Reseting selected menu tab ID and sub section IDs if new
				// version received.
				AppConstants.sSelectedCatalogTabID = "";
				AppConstants.sSelectedCatalogID = "";
				// Reloaded only when missing, so an existing settings object is kept and only two
				// of its flags are copied again.
				if(ingredientDataModel==null){
					ingredientDataModel = getIngredientsDataModel();
				}
				
				if(mobAppSettingDataModel == null){
					mobAppSettingDataModel = JSONParsingData.getInstance()
							.getMobappAppSettingDataModel(HolderActivity.this);
				}

				// make necessary calls
				AppConstants.sIsAutoScrollHomeImages = mobAppSettingDataModel
						.isAutoScrollHomeImage();
				AppConstants.sIsFacebookCheckin = mobAppSettingDataModel
						.isFacebookCheckin();

				// Drops the catalog list cached on the cart's location.
				if(Cart.getInstance().getLocationDataModel() != null){
					Cart.getInstance().getLocationDataModel()
							.setCatalogDataModels(null);
				}

				if (!AppConstants.isPreviewApp && !AppConstants.isCustomized
						&& (!AppConstants.isPasswordlessPreviewApp
								|| AppConstants.LAYOUT_TYPE != ViewType.LEFT_SLIDER)) {
					tmpList.get(0).getFeature_id();
				} else {
					tmpList.get(1).getFeature_id();
				}

				// Stops initMediaPlayer from rebuilding the player bar in this instance.
				mIsNewContentReceived = true;
				setPreviousSectionAppTabIDBeforeUpdate(AppConstants.APPTAB_ID);

				IconLayoutManger.getInstance().setCurrentItemPosition(0);

				// Timestamp read by checkPlaystoreReleaseVersion, so the restarted activity skips
				// the store check when it starts within 10 seconds.
				MyGalneVelApplication.timeOfLastUpdateCheck = System
						.currentTimeMillis();
				// restart the activity to show the new content
				HolderActivity.this.finish();
				
				// Restarting with the same intent rebuilds the menu and the first section from the
				// updated database.
				Intent intent = getIntent();
				startActivity(intent);
				closeSlider();
			}
			return false;
		}
	});
}
