/*
 * A login panel view that inflates a layout with three buttons (store, Facebook and Twitter),
 * colors and labels them from the saved login type and an optional button style, and hides buttons
 * that the mobapp settings turn off. Each click either starts a social sign-in or, when a user is
 * already logged in, asks for confirmation and logs out. Facebook session changes arrive through
 * facebookLoginCallback and Twitter results through twitterLoginResultHandler; both collect
 * profile data, send a sign-in request and hand its JSON reply to registerOnCMS, which writes fan
 * data to preferences and SQLite. For group accounts, callBigAPI reloads app data with this view
 * as the ISetData receiver, and the isLogout flag decides whether the resulting setData completes
 * a login or a logout. The host context must be an Activity, since it is cast to one for dialogs,
 * finishing and the Facebook helper.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.auth.TwitterHandle;
import com.androidquery.callback.AjaxStatus;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.client.SnapRequestWrapper;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.entities.menu.DeliveryAddressList;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.facebook.FacebookUtilities;
import com.galnevel.utilities.facebook.IFacebookCallback;
import com.galnevel.utilities.sfCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is main layout class which represents login screen. It holds and
 * controls views according to configurations from mobapp settings
 */
public class LoginScreen extends LinearLayout implements
		android.view.View.OnClickListener, ISetData,IFacebookCallback {
	/**
	 * Host context, cast to Activity wherever the screen is finished, dialogs are shown or the
	 * Facebook and Twitter helpers are created.
	 */
	Context _context;
	        
	/**
	 * Preferences from StorageManager; initUi reads the "all" style JSON and PREFS_LOGIN_TYPE from
	 * it, and the click handlers read the login type again to build the logout message.
	 */
	SharedPreferences myPref;

	/**
	 * Button for store login
	 */
	TextView textStoreLogin;

	/**
	 * Twitter button for twitter login
	 */
	TextView textTWLogin;

	/**
	 * Inflating with this view as the root attaches the layout's children to it and returns the
	 * root, so rootLayout refers to this LinearLayout itself.
	 */
	View rootLayout;

	ISetView isetview;
	TextView textFBLogin;
	/**
	 * True only when the saved login type is PREVIEW; written once in initUi.
	 */
	boolean isStoreLogin = false;

	/**
	 * AQuery bound to the host context; authorizeTwitter uses it for the authenticated timeline
	 * request.
	 */
	AQuery aq;

	/**
	 * Button customization style
	 */
	private ButtonCustomStyle buttonCustomStyle;
	/**
	 * This flag indicates user's logout operation.
	 */
	private boolean isLogout = false;
	
	/**
	 * Shared Facebook helper; initUi registers this view as its callback so that session changes
	 * reach facebookLoginCallback.
	 */
	private FacebookUtilities facebookUtilities;

	
	/**
	 * Same object as _context, but assigned only after initUi returns, so anything that runs
	 * synchronously inside initUi has to use _context instead.
	 */
	private Activity mActivity;
	/**
	 * Holds the pending Facebook sign-in request. While it is non-null, later OPENED or
	 * OPENED_TOKEN_UPDATED states skip the profile request, so this view sends at most one
	 * Facebook sign-in.
	 */
	private SnapRequestWrapper executeOnExecutor = null;
	
	

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public LoginScreen(Context context) {
		super(context);
		initUi(context);
		// Throws ClassCastException when the view is not hosted by an Activity; initUi has already
		// made the same cast while building the Twitter handle.
		mActivity = (Activity)context;
	}

	/**
	 * Constructor used for inflation from XML; it runs the same setup as the one-argument
	 * constructor.
	 */
	public LoginScreen(final Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
		mActivity = (Activity)context;
	}

	/**
	 * Initialize UI
	 * 
	 * @param context
	 */
	private void initUi(Context context) {
		// Stored first because the Twitter handle, the button setters and the Facebook helper
		// called later in this method all read _context.
		_context = context;

		aq = new AQuery(_context);
		// inflat layout
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// After this call every findViewById below searches the inflated login_screen layout.
		rootLayout = mInflater.inflate(R.layout.login_screen, this);

		textStoreLogin = (TextView) rootLayout.findViewById(R.id.textStoreLogin);
		// All three buttons share this view's onClick, which dispatches on the clicked view's id.
		textStoreLogin.setOnClickListener(this);

		textFBLogin = (TextView) rootLayout.findViewById(R.id.textFBLogin);
		textFBLogin.setOnClickListener(this);
		
		textTWLogin = (TextView) rootLayout.findViewById(R.id.textTWLogin);
		textTWLogin.setOnClickListener(this);

		// Replaces the shared Twitter handle every time a LoginScreen is built, using the consumer
		// key and secret from string resources. The overridden authenticated callback is empty, so
		// Twitter results are handled only through twitterLoginResultHandler.
		SocialManager.getInstance().TwitterHandle = new TwitterHandle((Activity) _context,_context.getResources().getString(R.string.consumerKey),_context.getResources().getString(R.string.consumerSecret)) {
			@Override
			protected void authenticated(String secret, String token) {
				// token and secret are not logged
			}
		};
	
		// Same preference store as the field myPref is meant to hold; the style JSON and the login
		// type are both read from it below.
		myPref = StorageManager.getInstance().getSharedPrefs(_context);

		HomeTabData homeTabData = null;
		try {
			// The background lookup and the style parse share one try block, so if this lookup
			// throws, the style parse is skipped and buttonCustomStyle stays null, which makes
			// every setter fall back to its default colors.
			homeTabData =  ((MyGalneVelApplication) context.getApplicationContext()).get_holderActivity().getHomeTabData(29);
			// A missing "all" entry makes this step fail; the exception is caught below and leaves
			// buttonCustomStyle null.
			JSONObject rootObj = new JSONObject(myPref.getString("all", null));
			buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(rootObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The section background is set only when the home tab lookup succeeded.
		if(homeTabData != null) {
			ImageView sectionBG = (ImageView) rootLayout.findViewById(R.id.sectionBG);
			Utility.setSectionBackgroundImage(
					context,
					homeTabData.get_id(),
					sectionBG,
					R.color.catalog_light_bg);
		}
		
		
		// registerOnCMS writes this key as loginType.toString(). The empty default means no
		// recorded login and falls through to the last branch.
		String loginType = myPref.getString("PREFS_LOGIN_TYPE", "");
		
		TextView loginText = (TextView) rootLayout
				.findViewById(R.id.loginText);
		// Each branch labels the matching button as a logout button and styles the rest. For
		// example, a stored FACEBOOK value selects setFacebookButton, and the header then reads
		// the "currently logged in with" text followed by FACEBOOK.
		if (loginType.equals(LoginType.FACEBOOK.toString())) {
			isStoreLogin = false;
			loginText.setText(_context.getString(R.string.you_are_currently_logged_in_with)+" "+LoginType.FACEBOOK.toString());
			setFacebookButton();
		} else if (loginType.equals(LoginType.TWITTER.toString())) {
			isStoreLogin = false;
			loginText.setText(_context.getString(R.string.you_are_currently_logged_in_with)+" "+LoginType.TWITTER.toString());
			setTwitterButton();
		} else if(loginType.equals(LoginType.PREVIEW.toString())) {
			// user is in preview mode
			isStoreLogin = true;
			// The preview label is upper-cased before display; the Facebook and Twitter labels use
			// the enum text as it is.
			loginText.setText(_context.getString(R.string.you_are_currently_logged_in_with)+" "+LoginType.PREVIEW.toString().toUpperCase());
			setStoreButton();
		}else{
			isStoreLogin = false;
			RelativeLayout editProfileRelative = (RelativeLayout)rootLayout.findViewById(R.id.editProfileRelative);
			editProfileRelative.setVisibility(View.GONE);
		    setAllButtons();
		}
		// The "#" prefix is added because Color.parseColor needs it and the style values are
		// stored without it.
		if(buttonCustomStyle != null)
			loginText.setTextColor(Color.parseColor("#" + buttonCustomStyle.getHeading_text_color()));

		// Mobapp settings decide which login options exist; they are applied after the labels, so
		// hidden buttons keep their labels.
		MobAppSettingDataModel mobAppSettingDataModel = JSONParsingData.getInstance().getMobappAppSettingDataModel(context);

		LinearLayout storeLoginLL = (LinearLayout) rootLayout.findViewById(R.id.storeLoginLL);
		// check if login by galnevel is required or not
		LinearLayout Button_storelogin = (LinearLayout) rootLayout.findViewById(R.id.Button_storelogin);
		// With the store login option turned off, its button container is removed from the layout.
		if (!mobAppSettingDataModel.isGalnevelLogin())
			Button_storelogin.setVisibility(View.GONE);

		// check if social login is required
		LinearLayout Button_fblogin = (LinearLayout) rootLayout.findViewById(R.id.Button_fblogin);
		LinearLayout Button_twlogin = (LinearLayout) rootLayout.findViewById(R.id.Button_twlogin);

		// With social login turned off, both social buttons are removed and the store area gets
		// extra top and bottom padding (30 and 45 pixels) to fill the space.
		if (!mobAppSettingDataModel.isSocialLogin()) {
			storeLoginLL.setPadding(0, 30, 0, 45);

			Button_fblogin.setVisibility(View.GONE);
			Button_twlogin.setVisibility(View.GONE);

		}
		
		// The callback is registered and the helper initialized before the possible automatic
		// click below, so the login it starts reports back to this view.
		facebookUtilities = FacebookUtilities.getInstance((Activity) _context);
		facebookUtilities.setFacebookCallback(this);
		facebookUtilities.initialize();
		// In the check-in flow, if the active Facebook session is not open, the Facebook click
		// runs at once. Because IS_FB_CHECKIN is set, onClick skips the logout dialog and calls
		// authorizeFacebook. All three buttons are disabled; facebookLoginCallback re-enables only
		// the Facebook button, on CLOSED.
		if(LoginScreenManager.IS_FB_CHECKIN){
			//we place it here to perform FB login with as fast as possible
			if(!Session.getActiveSession().isOpened()){
				textFBLogin.performClick();
				textFBLogin.setEnabled(false);
				textStoreLogin.setEnabled(false);
				textTWLogin.setEnabled(false);
			}
		}
	}

	/**
	 * Set controls as per the user login via facebook
	 */
	@SuppressWarnings("deprecation")
	private void setFacebookButton() {
		// Facebook is the active provider here, so its icon and label get full colors and the
		// label becomes a logout action. Each icon and label pair gets mirrored corner-radius
		// arguments (16,0,16,0 and 0,16,0,16).
		rootLayout.findViewById(R.id.FBImage)
				.setBackground(
						Utility.getGradientDrawableWithSpecificCornerRound((float) 16, (float) 0, (float) 16,
								(float) 0, Color.parseColor("#314a7e")));
		textFBLogin
				.setBackground(Utility
						.getGradientDrawableWithSpecificCornerRound(
								(float) 0, (float) 16, (float) 0,
								(float) 16, _context.getResources()
										.getColor(R.color.facebook)));
		// The text color and the icon tint share a try block because Color.parseColor throws
		// IllegalArgumentException on a malformed style value; on failure the default text color
		// and tint stay.
		if (buttonCustomStyle != null) {
			try {
				((ImageView) rootLayout.findViewById(R.id.storeImage))
						.setColorFilter(Color.parseColor("#" + buttonCustomStyle.getText_color()),
								PorterDuff.Mode.SRC_ATOP);
				textStoreLogin.setTextColor(Color.parseColor("#"+ buttonCustomStyle.getText_color()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			rootLayout
					.findViewById(R.id.storeImage)
					.setBackground(
							Utility.getGradientDrawableWithSpecificCornerRound(
									(float) 16, (float) 0, (float) 16,
									(float) 0,
									Color.parseColor("#" + buttonCustomStyle.getColor())));
			// The store label uses the transparency variant of the style color, while the icon
			// beside it uses the plain color.
			textStoreLogin
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundAndTransparency(
									(float) 0, (float) 16, (float) 0,(float) 16,Color.parseColor("#" + buttonCustomStyle.getColor()),200));
		} else {
			// Without a custom style the store button falls back to eight-digit color values,
			// which Color.parseColor reads as ARGB; the active-provider setters use six-digit
			// values instead.
			rootLayout
					.findViewById(R.id.storeImage)
					.setBackground(
							Utility.getGradientDrawableWithSpecificCornerRound(
									(float) 16, (float) 0, (float) 16,
									(float) 0, Color.parseColor("#95A64C39")));
			textStoreLogin
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
									(float) 0, (float) 16, (float) 0,(float) 16,Color.parseColor("#95D05F2B")));
		}
		// The inactive Twitter button also gets eight-digit ARGB values, unlike setTwitterButton
		// and setAllButtons.
		rootLayout
				.findViewById(R.id.TWImage)
				.setBackground(
						Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 16, (float) 0, (float) 16,
								(float) 0, Color.parseColor("#952a7fa0")));
		textTWLogin
				.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 0, (float) 16, (float) 0,(float) 16,
								Color.parseColor("#953ca8d0")));
		// The store label is built from APP_NAME at runtime, not from a string resource.
		textStoreLogin
				.setText("LOGIN WITH " + AppConstants.APP_NAME.toUpperCase());
		textTWLogin.setText(_context.getString(R.string.loginwith_twitter));
		// After this, a tap on the Facebook button shows the logout confirmation in onClick.
		textFBLogin.setText("LOGOUT FROM FACEBOOK");

	}

	/**
	 * Set controls as per the user login via twitter
	 */
	@SuppressWarnings("deprecation")
	private void setTwitterButton() {
		// Mirror of setFacebookButton with Twitter as the active provider: Twitter gets full
		// colors and the logout label, and Facebook gets the eight-digit fallback values.
		rootLayout
				.findViewById(R.id.TWImage)
				.setBackground(
						Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 16, (float) 0, (float) 16,
								(float) 0, Color.parseColor("#2a7fa0")));
		textTWLogin
				.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 0, (float) 16, (float) 0,(float) 16,_context.getResources().getColor(R.color.twitter)));
		// Same custom-style handling for the store button as in setFacebookButton.
		if (buttonCustomStyle != null) {
			try {
				((ImageView) rootLayout.findViewById(R.id.storeImage))
						.setColorFilter(Color.parseColor("#" + buttonCustomStyle.getText_color()),PorterDuff.Mode.SRC_ATOP);
				textStoreLogin.setTextColor(Color.parseColor("#"+ buttonCustomStyle.getText_color()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			rootLayout
					.findViewById(R.id.storeImage)
					.setBackground(
							Utility.getGradientDrawableWithSpecificCornerRound(
									(float) 16, (float) 0, (float) 16,
									(float) 0,
									Color.parseColor("#" + buttonCustomStyle.getColor())));
			textStoreLogin
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundAndTransparency(
									(float) 0, (float) 16, (float) 0,(float) 16,
									Color.parseColor("#" + buttonCustomStyle.getColor()),200));
		} else {
			rootLayout
					.findViewById(R.id.storeImage)
					.setBackground(
							Utility.getGradientDrawableWithSpecificCornerRound(
									(float) 16, (float) 0, (float) 16,
									(float) 0, Color.parseColor("#95A64C39")));
			textStoreLogin
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
									(float) 0, (float) 16, (float) 0,(float) 16,Color.parseColor("#95D05F2B")));
		}
		rootLayout
				.findViewById(R.id.FBImage)
				.setBackground(
						Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 16, (float) 0, (float) 16,
								(float) 0, Color.parseColor("#95314a7e")));
		textFBLogin
				.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 0, (float) 16, (float) 0,(float) 16,Color.parseColor("#953b5998")));
		textStoreLogin
				.setText("LOGIN WITH " + AppConstants.APP_NAME.toUpperCase());
		// After this, a tap on the Twitter button shows the logout confirmation in onClick.
		textTWLogin.setText("LOGOUT FROM TWITTER");
		textFBLogin.setText(_context.getString(R.string.loginwith_facebook));

	}

	/**
	 * Set controls as per the user logged in via store
	 */
	@SuppressWarnings("deprecation")
	private void setStoreButton() {
		// Used for preview logins: the store button becomes the logout action, and both social
		// buttons keep login labels in their full colors, except the Facebook pair, which uses
		// eight-digit values.
		textStoreLogin.setText("LOGOUT FROM "
				+ AppConstants.APP_NAME.toUpperCase());
		textTWLogin.setText(_context.getString(R.string.loginwith_twitter));
		textFBLogin.setText(_context.getString(R.string.loginwith_facebook));

		// Style handling is the same as in the other setters, but the default colors here are
		// six-digit values.
		if (buttonCustomStyle != null) {
			try {
				((ImageView) rootLayout.findViewById(R.id.storeImage))
						.setColorFilter(
								Color.parseColor("#" + buttonCustomStyle.getText_color()),PorterDuff.Mode.SRC_ATOP);
				textStoreLogin.setTextColor(Color.parseColor("#"+ buttonCustomStyle.getText_color()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			rootLayout
					.findViewById(R.id.storeImage)
					.setBackground(
							Utility.getGradientDrawableWithSpecificCornerRound(
									(float) 16, (float) 0, (float) 16,
									(float) 0,
									Color.parseColor("#" + buttonCustomStyle.getColor())));
			textStoreLogin
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundAndTransparency(
									(float) 0, (float) 16, (float) 0,(float) 16,
									Color.parseColor("#" + buttonCustomStyle.getColor()),200));
		} else {
			rootLayout
					.findViewById(R.id.storeImage)
					.setBackground(
							Utility.getGradientDrawableWithSpecificCornerRound(
									(float) 16, (float) 0, (float) 16,
									(float) 0, Color.parseColor("#A64C39")));
			textStoreLogin
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
							(float) 0, (float) 16, (float) 0,(float) 16,Color.parseColor("#D05F2B")));
		}
		rootLayout
				.findViewById(R.id.TWImage)
				.setBackground(
						Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 16, (float) 0, (float) 16,
								(float) 0, Color.parseColor("#2a7fa0")));
		textTWLogin
				.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 0, (float) 16, (float) 0,(float) 16,_context.getResources().getColor(R.color.twitter)));
		rootLayout
				.findViewById(R.id.FBImage)
				.setBackground(
						Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 16, (float) 0, (float) 16,
								(float) 0, Color.parseColor("#95314a7e")));
		textFBLogin.setBackground(Utility.getGradientDrawableWithSpecificCornerRound((float) 0, (float) 16, (float) 0,(float) 16,Color.parseColor("#953b5998")));
	}

	/**
	 * Set controls
	 */
	@SuppressWarnings("deprecation")
	private void setAllButtons() {
		// Used when no login is recorded: all three buttons show login labels, and the social
		// buttons use their full six-digit colors.
		textStoreLogin.setText("LOGIN WITH " + AppConstants.APP_NAME.toUpperCase());;
		textTWLogin.setText("LOGIN WITH TWITTER");
		textFBLogin.setText("LOGIN WITH FACEBOOK");

		// Same custom-style handling for the store button as in the other setters.
		if (buttonCustomStyle != null) {
			try {
				((ImageView) rootLayout.findViewById(R.id.storeImage))
						.setColorFilter(Color.parseColor("#" + buttonCustomStyle.getText_color()),PorterDuff.Mode.SRC_ATOP);
				textStoreLogin.setTextColor(Color.parseColor("#"+ buttonCustomStyle.getText_color()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			rootLayout
					.findViewById(R.id.storeImage)
					.setBackground(
							Utility.getGradientDrawableWithSpecificCornerRound(
									(float) 16, (float) 0, (float) 16,
									(float) 0,
									Color.parseColor("#" + buttonCustomStyle.getColor())));
			textStoreLogin
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundAndTransparency(
									(float) 0, (float) 16, (float) 0,(float) 16,
									Color.parseColor("#" + buttonCustomStyle.getColor()),200));
		} else {
			rootLayout
					.findViewById(R.id.storeImage)
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
									(float) 16, (float) 0, (float) 16,
									(float) 0, Color.parseColor("#A64C39")));
			textStoreLogin.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
					(float) 0, (float) 16, (float) 0, (float) 16,
					Color.parseColor("#D05F2B")));
		}
		rootLayout
				.findViewById(R.id.TWImage)
				.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 16, (float) 0, (float) 16,
								(float) 0, Color.parseColor("#2a7fa0")));
		textTWLogin.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 0, (float) 16, (float) 0,(float) 16,_context.getResources().getColor(R.color.twitter)));
		
		rootLayout
				.findViewById(R.id.FBImage)
				.setBackground(
						Utility.getGradientDrawableWithSpecificCornerRound(
								(float) 16, (float) 0, (float) 16,
								(float) 0, Color.parseColor("#314a7e")));
		textFBLogin
				.setBackground(Utility.getGradientDrawableWithSpecificCornerRound((float) 0, (float) 16, (float) 0,(float) 16,
								Color.parseColor("#3b5998")));
	}

	/**
	 * Set listener for {@link ISetView}
	 * 
	 * @param isetview
	 */
	public void setViewListenor(ISetView isetview) {
		// Stores the listener; nothing in the shown methods reads it back.
		this.isetview = isetview;
	}

	
	/**
	 * Every branch picks between two paths. If SocialManager reports a logged-in user, a
	 * confirmation dialog leads to logout; otherwise the matching login starts. Confirmed logouts
	 * of group accounts go through callBigAPI instead of finishing the screen at once.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.textStoreLogin:

			// The store button needs no provider check: any recorded login, social or preview, is
			// logged out through it.
			if (SocialManager.getInstance().isUserLoggedIn(_context)) {
				
				String message;
				
				// A preview login gets the bare warning plus "?". Any other type gets " from " and
				// the stored type appended, for example the warning text followed by " from
				// TWITTER?".
				String loginType = myPref.getString("PREFS_LOGIN_TYPE","");
				if(LoginType.PREVIEW.toString().equalsIgnoreCase(loginType)) {
					 message = _context.getString(
							R.string.logout_warning).concat("?");
				}else {
					message = _context.getString(
							R.string.logout_warning).concat(" from ").concat(myPref.getString("PREFS_LOGIN_TYPE", ""))
							.concat("?");
				}
				
				AlertDialog al = new AlertDialog.Builder(_context)
						.setTitle(R.string.warning)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Set before callBigAPI so that the later setData callback
										// takes the logout path instead of the login path.
										isLogout = true;
										SharedPreferences prefs = _context
												.getSharedPreferences(
														AppConstants.APP_PREFS,
														Context.MODE_MULTI_PROCESS);
										
										SharedPreferences pref = _context
										.getSharedPreferences(
												"GROUP_LOGIN",
												Context.MODE_PRIVATE);
										
										// The group id is read before SocialManager.logout runs
										// and decides which logout path follows.
										String groupID = prefs.getString(
												"PREFS_FAN_GROUP_TYPE",
												"");
										SocialManager.getInstance().logout(_context);
										// Because && binds tighter than ||, this reads as (id not
										// empty and not "1") or GROUP_LOGIN true. For example, id
										// "1" with the flag false gives a direct logout, while id
										// "1" with the flag true or id "7" goes through
										// callBigAPI.
										if (groupID != null
												&& !groupID.equals("")
												&& !groupID.equals("1") || pref.getBoolean("GROUP_LOGIN", false)) {
											// user has logged in using group credentials
											callBigAPI();
										} else {
											// Direct logout: toast, revoke both Facebook and
											// Twitter, open the login fragment, then finish this
											// Activity.
											Toast.makeText(_context,
													R.string.logout_successful,
													Toast.LENGTH_SHORT).show();
											unauthorizeFacebook();
											unauthorizeTwitter();
											
											SocialManager.getInstance().openLoginFragment((Activity)_context, null);
											((Activity) _context).finish();
										}
										// Runs on both branches, after the logout work has been
										// started.
										dialog.dismiss();
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
			} else {
				SocialManager.getInstance().openLoginFragment((Activity)_context, null);
			}
			break;

		case R.id.textFBLogin:
			// While IS_FB_CHECKIN is set the confirmation is skipped even for a logged-in user, so
			// the automatic click from initUi goes straight to authorizeFacebook.
			if (!LoginScreenManager.IS_FB_CHECKIN&&SocialManager.getInstance().isUserLoggedIn(_context)) {
				
				// Same message rule as the store branch: preview omits the provider name.
				String message;
				String loginType = myPref.getString("PREFS_LOGIN_TYPE","");
				if(LoginType.PREVIEW.toString().equalsIgnoreCase(loginType)) {
					message = _context.getString(
							R.string.logout_warning).concat("?");
				}else {
					message = _context.getString(
							R.string.logout_warning).concat(" from ").concat(myPref.getString("PREFS_LOGIN_TYPE", ""))
							.concat("?");
				}
				AlertDialog al = new AlertDialog.Builder(_context)
						.setTitle(R.string.warning)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Marks a logout so that a group reload through callBigAPI
										// finishes as a logout in setData.
										isLogout = true;
										SharedPreferences prefs = _context
												.getSharedPreferences(
														AppConstants.APP_PREFS,
														Context.MODE_MULTI_PROCESS);
										
										SharedPreferences pref = _context
										.getSharedPreferences(
												"GROUP_LOGIN",
												Context.MODE_PRIVATE);
										
										String groupID = prefs.getString(
												"PREFS_FAN_GROUP_TYPE",
												"");
										// After this logout the store label is reset to its login
										// text, whatever path follows.
										SocialManager.getInstance().logout(_context);
										
										textStoreLogin.setText("LOGIN WITH "
												+ AppConstants.APP_NAME
														.toUpperCase());
										// Same precedence as the store branch: (group id not empty
										// and not "1") or GROUP_LOGIN true selects the group
										// reload.
										if (groupID != null
												&& !groupID.equals("")
												&& !groupID.equals("1") || pref.getBoolean("GROUP_LOGIN", false)) {
											// user has logged in using group credentials
											callBigAPI();
										} else {
											// With no open Facebook session, the recorded login
											// came from another provider: Twitter is revoked and
											// Facebook login starts. With an open session,
											// Facebook is logged out and the screen closes.
											Session session = Session
													.getActiveSession();
											if (session == null
													|| !session.isOpened()) {
												unauthorizeTwitter();
												authorizeFacebook();
											} else {
												unauthorizeFacebook();
												SocialManager.getInstance().openLoginFragment((Activity)_context, null);
												Toast.makeText(_context,
														R.string.logout_successful,
														Toast.LENGTH_SHORT)
														.show();
												((Activity) _context).finish();
											}
										}
										dialog.dismiss();
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
			} else {
				 
				// Disabled so repeated taps cannot start more logins; facebookLoginCallback
				// enables it again only when the session reaches CLOSED.
				textFBLogin.setEnabled(false);
				authorizeFacebook();
			}
			break;

		case R.id.textTWLogin:

			// Same confirmation and group logic as the other branches, keyed on SocialManager's
			// login state.
			if (SocialManager.getInstance().isUserLoggedIn(_context)) {
				
				String message;
				String loginType = myPref.getString("PREFS_LOGIN_TYPE","");
				if(LoginType.PREVIEW.toString().equalsIgnoreCase(loginType)) {
					message = _context.getString(
							R.string.logout_warning).concat("?");
				}else {
					message = _context.getString(
							R.string.logout_warning).concat(" from ").concat(myPref.getString("PREFS_LOGIN_TYPE", ""))
							.concat("?");
				}
				AlertDialog al = new AlertDialog.Builder(_context)
						.setTitle(R.string.warning)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										isLogout = true;
										SharedPreferences prefs = _context
												.getSharedPreferences(
														AppConstants.APP_PREFS,
														Context.MODE_MULTI_PROCESS);
										
										SharedPreferences pref = _context
										.getSharedPreferences(
												"GROUP_LOGIN",
												Context.MODE_PRIVATE);
										
										String groupID = prefs.getString(
												"PREFS_FAN_GROUP_TYPE",
												"");
										SocialManager.getInstance().logout(_context);
										if (groupID != null
												&& !groupID.equals("")
												&& !groupID.equals("1") || pref.getBoolean("GROUP_LOGIN", false)) {
											// user has logged in using group credentials
											callBigAPI();
										} else {
											// Non-group logout: Facebook is revoked, the login
											// fragment opens and finish is requested, and then
											// Twitter authorization starts through the AQuery
											// request.
											unauthorizeFacebook();

											SocialManager.getInstance().openLoginFragment((Activity)_context, null);
											Toast.makeText(_context,
													R.string.logout_successful,
													Toast.LENGTH_SHORT).show();
											((Activity) _context).finish();
											authorizeTwitter();
										}
										dialog.dismiss();
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
			} else {

					// SocialManager reports no login, but the Twitter handle may still hold an
					// authorization; if so it is cleared as a Twitter logout. Otherwise Facebook
					// is revoked and a Twitter login starts.
					if (SocialManager.getInstance().TwitterHandle.authenticated() == true) {
						SocialManager.getInstance().logout(_context);
						unauthorizeTwitter();
						
						SocialManager.getInstance().openLoginFragment((Activity)_context, null);
						Toast.makeText(_context,
								R.string.logout_successful, Toast.LENGTH_SHORT)
								.show();
						((Activity) _context).finish();
						
					} else {
						unauthorizeFacebook();
						authorizeTwitter();
					}

			}
			break;
		}
	}

	/**
	 * Only starts the login; the outcome arrives asynchronously in facebookLoginCallback, which
	 * initUi registered on the same shared helper.
	 */
	private void authorizeFacebook() {
		FacebookUtilities facebookUtilities = FacebookUtilities.getInstance((Activity)_context);
		facebookUtilities.onClickLogin();
	}

	/**
	 * Logs out through the shared helper; the resulting CLOSED state re-enables the Facebook
	 * button and shows a logout toast in facebookLoginCallback.
	 */
	private void unauthorizeFacebook() {
		FacebookUtilities facebookUtilities = FacebookUtilities
				.getInstance((Activity)_context);
		facebookUtilities.onClickLogout();
	}

	/**
	 * Returns exactly what the handle's authenticated() reports.
	 */
	public boolean isTwitterAuthorized() {
		if (SocialManager.getInstance().TwitterHandle.authenticated() == true) {
			return true;
		}
		return false;
	}

	/**
	 * Does nothing, including no SocialManager logout, unless the Twitter handle is authenticated.
	 */
	public void unauthorizeTwitter() {
		if (SocialManager.getInstance().TwitterHandle.authenticated() == true) {
			SocialManager.getInstance().TwitterHandle.unauth();
			final String TW_TOKEN = "aq.tw.token";
			final String TW_SECRET = "aq.tw.secret";
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(_context).edit();
			// Putting null through a SharedPreferences editor removes the key, so both stored
			// Twitter entries are deleted from the default preferences.
			editor.putString(TW_TOKEN, null);
			editor.putString(TW_SECRET, null);
			editor.commit();

			SocialManager.getInstance().logout(_context);
		}
	}

	/** Handles the login button to authorize twitter login for the user **/
	public void authorizeTwitter() {

		// AQuery signs this request with the shared Twitter handle, showing the progress view
		// while it runs, and then calls back twitterLoginResultHandler on this object by name.
		// Renaming that method or changing its parameters breaks the callback.
		String url = "https://api.twitter.com/1.1/statuses/user_timeline.json";
		aq.auth(SocialManager.getInstance().TwitterHandle).progress(
				android.R.id.progress)
				.ajax(url, JSONArray.class, this, "twitterLoginResultHandler");
	}

	/**
	 * Callback of authorizeTwitter: signs in the user of the timeline's tweets with Twitter, as the
	 * Facebook sign-in does.
	 */
	public void twitterLoginResultHandler(String url, JSONArray json, AjaxStatus status) {
		// The user profile is taken from the first tweet's "user" object. A null result or an
		// account with no tweets (an empty array) gives null here and goes to the error dialog.
		JSONObject tweet = json == null ? null : json.optJSONObject(0);
		if (tweet != null && tweet.optJSONObject("user") != null) {
			try {
				JSONObject user = tweet.getJSONObject("user");
				// These getString calls throw JSONException when a field is missing; it is caught
				// below and no sign-in request is sent. A numeric id is returned as its decimal
				// text.
				final String name = user.getString("name");
				final String id = user.getString("id");
				final String photo = user.getString("profile_image_url");
				String deviceId = Utility.getUniqueIdentifierOfDevice(_context);
				// Twitter sign-ins send loginVia "2" and an empty email, while Facebook sends
				// loginVia "1" and the profile email; both send deviceType "2".
				ExtraRequestData extraRequestData = new ExtraRequestData().addParam("deviceId", deviceId)
						.addParam("deviceType", "2").addParam("firstName", name)
						.addParam("email", "").addParam("social_id", id)
						.addParam("userPhoto", photo).addParam("loginVia", "2")
						.addParam("mobapp_id", AppConstants.getAppId()).setResultType(ExtraRequestData.ResultType.JSON);
				// A logged-in user's sign-in has closed this screen already: no progress dialog on it then.
				extraRequestData.setDoInBackground(mActivity.isFinishing());

				//set country_id
				if(Cart.getInstance().getLocationDataModel() != null && Cart.getInstance().getLocationDataModel().getCountryDataModel() != null) {
					// country_id is sent only when both the cart's location and its country are
					// present; its id is turned into text by concatenation.
					extraRequestData.addParam("country_id", "" + Cart.getInstance().getLocationDataModel().getCountryDataModel().getId());
				}
				String signInUrl = "https://api.store.example/fans/signin.json";
				// Only success is handled: the reply goes to registerOnCMS as a Twitter login. A
				// failure produces no message on this screen.
				sfCallback callback = new sfCallback() {

					@Override
					public void onSuccess(Object data) {
						registerOnCMS((JSONObject)data, LoginType.TWITTER, "", name, photo, null);
					}

					@Override
					public void onFailure(Object data) {

					}
				};
				// Runs through the application helper with mActivity as host; by the time this
				// result arrives, mActivity has been set.
				MyGalneVelApplication.doGET(mActivity, signInUrl, callback, extraRequestData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Shown for a null result, an empty result or a tweet without a user object; the
			// status code and error are logged for diagnosis.
			Utility.showDialog(mActivity, mActivity.getString(R.string.app_name),
					"Something went wrong.Please try again later.");
			Log.d("MTK", "status code:" + status.getCode() + "\n error:" + status.getError());
		}
	}

	/**
	 * Reload app data through the big API call
	 */
	private void callBigAPI() {
		// Reads the group id that registerOnCMS stored under PREFS_FAN_GROUP_TYPE.
		SharedPreferences prefs = _context.getSharedPreferences(
				AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();
		String groupID = prefs.getString("PREFS_FAN_GROUP_TYPE", "");
		// For a group id other than empty or "1" the stored "version" is set to "0" before the
		// reload. For "1" or an empty id the commit writes nothing.
		if (groupID != null && !groupID.equals("") && !groupID.equals("1"))
			editor.putString("version", "0");
		editor.commit();
		// The data model is created for the current app id and given this view as its ISetData
		// receiver, so its results come back through SetData.
		DataStoreModel dataModal = new DataStoreModel(_context,
				AppConstants.getAppId(), false);
		dataModal.setData(this);
	}

	/**
	 * Set data after calling big API
	 */
	private void setData() {
		// Both outcomes finish the Activity. The login path marks the group login and refreshes
		// the app category; the logout path revokes the providers and opens the login fragment.
		if (!isLogout) {
			SharedPreferences prefs = _context.getSharedPreferences(
					AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
			SharedPreferences pref = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = pref.edit();
			// Recording GROUP_LOGIN true makes a later logout in onClick take the callBigAPI path,
			// even when the group id is "1".
			prefEditor.putBoolean("GROUP_LOGIN", true);
			prefEditor.commit();
			try {
				// Refreshes the app category from the stored "Mobapp" JSON; a JSONException leaves
				// APP_CATEGORY unchanged.
				AppConstants.APP_CATEGORY = JSONParsingData.getInstance()
						.setMobappDataModel(
								new JSONObject(prefs.getString("Mobapp", null)))
						.getCategory_id();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// category 20 is the express app
			if (AppConstants.APP_CATEGORY == 20) {
				AppConstants.isexpress = true;
			} else {
				AppConstants.isexpress = false;
			}

			((Activity) _context).finish();
		} else {
			// Logout completion after a group reload, in the same order as a direct logout from
			// the store button.
			SocialManager.getInstance().logout(_context);
			Toast.makeText(_context, R.string.logout_successful,
					Toast.LENGTH_SHORT).show();
			unauthorizeFacebook();
			unauthorizeTwitter();
			
			SocialManager.getInstance().openLoginFragment((Activity)_context, null);
			((Activity) _context).finish();
		}
	}
	
	@Override
	public void SetData() {
		setData();
	}

	@Override
	public void facebookLoginCallback(Session session, SessionState state,
			Exception exception) {

		// Switches on the session's own state, not the state parameter. OPENED and
		// OPENED_TOKEN_UPDATED run the same sign-in logic; CLOSED only re-enables the button and
		// confirms the logout.
		switch (session.getState()) {
		case CLOSED:
			textFBLogin.setEnabled(true);
			Toast.makeText(_context, R.string.logout_successful, Toast.LENGTH_SHORT).show();
			break;
		case OPENED:
			Log.i("Facebook", "" + session);

			// No stored fan id means the user is not yet registered with the store, so the
			// Facebook profile is fetched and sent to the sign-in request.
			if (!SocialManager.getInstance().checkIfFanIDAvailable(_context)) {
				// user is not registered, so login the user
				
				//call facebook user signin
				if(executeOnExecutor == null) {
					// The profile request runs asynchronously; onCompleted builds the sign-in
					// parameters from the returned GraphUser.
					Request.newMeRequest(session, new Request.GraphUserCallback() {
						
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								System.out.println("User=" + user);
								final String name = user.getName();
								final String id = user.getId();
								// Email comes from a raw property and may be null when the profile
								// has none; it is passed on as it is.
								final String email = (String) user.getProperty("email");

								final String birthday = user.getBirthday();
								// The profile picture address is derived from the Facebook user
								// id, with a fixed square size of 200.
								final String photo = "http://graph.facebook.com/" + id+ "/picture?type=square&width=200&height=200";
								String deviceId = Utility.getUniqueIdentifierOfDevice(_context);
								ExtraRequestData extraRequestData = new ExtraRequestData().addParam("deviceId", deviceId)
										.addParam("deviceType", "2").addParam("firstName", name)
										.addParam("email", email).addParam("social_id", id)
										.addParam("userPhoto", photo).addParam("loginVia", "1")
										.addParam("mobapp_id", AppConstants.getAppId()).setResultType(ExtraRequestData.ResultType.JSON);
								
								// birthYear is sent only when the profile has a birthday; its full
								// value is passed as it is.
								if(birthday != null) {
									extraRequestData.addParam("birthYear", birthday);
								}
								
								//set country_id
								if(Cart.getInstance().getLocationDataModel() != null && Cart.getInstance().getLocationDataModel().getCountryDataModel() != null) {
									extraRequestData.addParam("country_id", "" + Cart.getInstance().getLocationDataModel().getCountryDataModel().getId());
								}
								String url = "https://api.store.example/fans/signin.json";
								sfCallback callback = new sfCallback() {
									
									@Override
									public void onSuccess(Object data) {
										
										registerOnCMS((JSONObject)data, LoginType.FACEBOOK, email, name, photo, birthday);
									}
									
									@Override
									public void onFailure(Object data) {
										
									}
								};
								// Keeping the returned wrapper stops any later open-state callback
								// from sending a second sign-in.
								executeOnExecutor = MyGalneVelApplication.doGET(mActivity, url, callback, extraRequestData);
							} else {
								// With no user returned, only the check-in flow closes the screen;
								// otherwise the screen stays open.
								if (LoginScreenManager.IS_FB_CHECKIN) {
									((Activity) _context).finish();
								}
							}
							if (response != null) {
								System.out.println("Response=" + response);
							}
						}
					}).executeAsync();
				}
				
			} else {
				// user is already registered, so close the screen
				Toast.makeText(_context, getResources().getString(R.string.fb_login_success), Toast.LENGTH_SHORT).show();
				((Activity) _context).finish();
			}
			// Cleared after handling OPENED, so later Facebook taps go back through the logout
			// confirmation in onClick.
			LoginScreenManager.IS_FB_CHECKIN = false;
			break;
		case OPENED_TOKEN_UPDATED:

			// Same logic as OPENED, applied when the session reports a refreshed token.
			if (!SocialManager.getInstance().checkIfFanIDAvailable(_context)) {
				// user is not registered, so login the user
				if(executeOnExecutor == null) {
					Request.newMeRequest(session, new Request.GraphUserCallback() {
						
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								System.out.println("User=" + user);
								final String name = user.getName();
								final String id = user.getId();
								final String email = (String) user.getProperty("email");

								final String birthday = user.getBirthday();
								final String photo = "http://graph.facebook.com/" + id+ "/picture?type=square&width=200&height=200";
								String deviceId = Utility.getUniqueIdentifierOfDevice(_context);
								ExtraRequestData extraRequestData = new ExtraRequestData().addParam("deviceId", deviceId)
										.addParam("deviceType", "2").addParam("firstName", name)
										.addParam("email", email).addParam("social_id", id)
										.addParam("userPhoto", photo).addParam("loginVia", "1")
										.addParam("mobapp_id", AppConstants.getAppId()).setResultType(ExtraRequestData.ResultType.JSON);
								
								if(birthday != null) {
									extraRequestData.addParam("birthYear", birthday);
								}
								
								//set country_id
								if(Cart.getInstance().getLocationDataModel() != null && Cart.getInstance().getLocationDataModel().getCountryDataModel() != null) {
									extraRequestData.addParam("country_id", "" + Cart.getInstance().getLocationDataModel().getCountryDataModel().getId());
								}
								String url = "https://api.store.example/fans/signin.json";
								sfCallback callback = new sfCallback() {
									
									@Override
									public void onSuccess(Object data) {
										
										registerOnCMS((JSONObject)data, LoginType.FACEBOOK, email, name, photo, birthday);
									}
									
									@Override
									public void onFailure(Object data) {
										
									}
								};
								// Shares the same executeOnExecutor guard, so an OPENED state
								// followed by OPENED_TOKEN_UPDATED still sends only one sign-in.
								executeOnExecutor = MyGalneVelApplication.doGET(mActivity, url, callback, extraRequestData);
							} else {
								if (LoginScreenManager.IS_FB_CHECKIN) {
									((Activity) _context).finish();
								}
							}
							if (response != null) {
								System.out.println("Response=" + response);
							}
						}
					}).executeAsync();
				}
				
			} else {
				// user is already registered, so close the screen
				Toast.makeText(_context, getResources().getString(R.string.fb_login_success), Toast.LENGTH_SHORT).show();
				((Activity) _context).finish();
			}
			// Cleared here as well, ending the check-in flow.
			LoginScreenManager.IS_FB_CHECKIN = false;
			break;

		default:
			// All other session states are only logged below.
			break;
		}
		Log.i("Facebook", "" + session);
	
	}
	
	/**
	 * stores fan data into sharedPreferences getting from facebook request
	 * @param data JSON Object containing fan data
	 * @param loginType type of login
	 * @param email FAN Email
	 * @param name FAN Name
	 * @param photo FAN photo URL
	 * @param birthday FAN BirthDay
	 */
	private void registerOnCMS(JSONObject data, LoginType loginType, String email, String name, String photo, String birthday) {
		// flag records success. It turns false when the status is not "1" or when anything in the
		// try block throws.
		boolean flag = true;
		JSONObject jobj = data;
		Log.e("Result", "Result "+jobj.toString());
		String groupID = "";
		try{
			// The reply is wrapped in a "result" object; a missing object or status throws and is
			// counted as a failure.
			jobj = jobj.getJSONObject("result");
			String succes = jobj.getString("status");
			if (jobj != null && succes.equalsIgnoreCase("1")) {

				// A local variable that shadows the field; it reads the same StorageManager
				// preferences.
				SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
				SharedPreferences.Editor prefEditor = myPref.edit();

				// store data
				if(loginType.toString().equalsIgnoreCase(LoginType.FACEBOOK.toString()))
					prefEditor.putString("PREFS_FACEBOOK_ID", jobj.getString("social_id"));

				// fan_id, email and login_id are required: a missing key throws and marks the
				// login failed. Name and photo come from the social profile instead of the reply.
				prefEditor.putString("PREFS_FAN_ID", jobj.getString("fan_id"));
				prefEditor.putString("PREFS_FAN_NAME", name);
				prefEditor.putString("PREFS_FAN_PHOTO", photo);
				prefEditor.putString("PREFS_FAN_EMAIL", jobj.getString("email"));
				prefEditor.putString("PREFS_FAN_PHONE", jobj.getString("login_id"));
				
				// optString returns "" for a missing key and "null" for a JSON null. So "group":
				// null gives "1", "group": 5 gives "5", and a missing group gives "", which is
				// stored as it is.
				if(jobj.optString("group").equalsIgnoreCase("null")) {
					groupID = "1";
				}else
				{
					groupID = jobj.optString("group");
				}
				
				prefEditor.putString("PREFS_FAN_GROUP_TYPE", groupID);
				// This value drives the button layout that initUi picks the next time the screen
				// is built.
				prefEditor.putString("PREFS_LOGIN_TYPE", loginType.toString());
				
				
				// The optional fields below are stored only when present, and a literal "null" is
				// saved as an empty string.
				if (jobj.has("extra_info")) {
					prefEditor.putString("PREFS_FAN_EXTRA_INFO", jobj.getString("extra_info").equalsIgnoreCase("null") ? "" : jobj.getString("extra_info"));
				}
				if (jobj.has("Locations")) {
					prefEditor.putString("PREFS_FAN_SELECTED_LOCATIONS", jobj.getString("Locations").equalsIgnoreCase("null") ? "" : jobj.getString("Locations"));
				}
				if (jobj.has("Interests")) {
					prefEditor.putString("PREFS_FAN_SELECTED_INTERESTS",	jobj.getString("Interests").equalsIgnoreCase("null") ? "" : jobj.getString("Interests"));
				}
				if (jobj.has("bar_code")) {
					prefEditor.putString("PREFS_FAN_BAR_CODE", jobj.getString("bar_code").equalsIgnoreCase("null") ? "" : jobj.getString("bar_code"));
				}
				
				// All fan fields are committed together, before the database work, so a failure
				// while saving the address does not undo them.
				prefEditor.commit();
				
				// optBoolean returns false when first_order is missing.
				AppConstants.isFirstOrderDiscountFromLogin = jobj.optBoolean("first_order");
				
				// A saved shipping address is imported only when the local address table is empty;
				// jobj is reassigned to the nested address, and nothing after this block reads it.
				if (jobj.has("shipping_address")) {
					// User has address saved in his profile, so load it and save in sqlite
					DBProvider dbPro = DBProvider.getDatabaseHandle();
					// The database is opened here and always closed in the finally block; errors
					// while saving the address are caught there and do not change flag.
					dbPro.open();
					try {
						if (dbPro.getMenuTableManager().isTableEmpty("MENUS_DELIVERY_ADDRESSES")) {
							jobj = jobj.getJSONObject("shipping_address");
							DeliveryAddress deliveryAddress = new DeliveryAddress();
							deliveryAddress.setName(jobj.getString("name"));
							final String title = jobj.getString("address_line_1");
							deliveryAddress.setTitle(jobj.getString("address_line_1"));
							deliveryAddress.setCountryCode("");
							deliveryAddress.setPhone(jobj.getString("phone"));
							deliveryAddress.setEmail(jobj.getString("email"));
							deliveryAddress.setAddressLine1(jobj.getString("address_line_1"));
							deliveryAddress.setAddressLine2(jobj.getString("address_line_2"));
							deliveryAddress.setCity(jobj.getString("city"));
							
							DeliveryAddressList addressList = DeliveryAddressList.getInstance();
							// The address is added to the in-memory list as well as to SQLite.
							addressList.addAddressInList(deliveryAddress);
							
							// Any saved address with the same title is removed before saving; an
							// empty title skips the delete.
							if (!title.equals("")) {
								dbPro.getMenuTableManager().deleteAddress(title);
							}
							dbPro.getMenuTableManager().saveDeliveryAddressDataIntoSQLite((Activity)_context, deliveryAddress);
						}
					} catch (Exception e1) {
						e1.printStackTrace();

					} finally {
						dbPro.close();
					}
					
				}
			}
			else
			{
				flag = false;
			}

		}catch (Exception e1) {
			flag = false;
			e1.printStackTrace();

		}
		// Only FACEBOOK and TWITTER have toasts; any other type shows nothing.
		if (flag) {
			
			// success
			if (loginType.toString().equals(LoginType.FACEBOOK.toString()))
				Toast.makeText(_context, getResources().getString(R.string.fb_login_success), Toast.LENGTH_SHORT).show();
			else if (loginType.toString().equals(LoginType.TWITTER.toString())) {
				Toast.makeText(_context, getResources().getString(R.string.tw_login_success), Toast.LENGTH_SHORT).show();
			}

		} else {
			
			// failed
			if (loginType.toString().equals(LoginType.FACEBOOK.toString()))
				Toast.makeText(_context, getResources().getString(R.string.fb_login_failed), Toast.LENGTH_SHORT).show();
			else if (loginType.toString().equals(LoginType.TWITTER.toString())) {
				Toast.makeText(_context, getResources().getString(R.string.tw_login_failed), Toast.LENGTH_SHORT).show();
			}

		}
		// Group id "1" (the default group, also used for a JSON null) clears GROUP_LOGIN and
		// finishes the screen. Any other id after a success reloads through callBigAPI. A failure
		// before the group was read leaves the id "", so only the failure toast appears and the
		// screen stays open.
		if(groupID.equals("1")) {
			
			SharedPreferences prefs = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putBoolean("GROUP_LOGIN", false);
			prefEditor.commit();
			((Activity) _context).finish();
			
		}else if (flag)
			callBigAPI();
	
	}
	

	
}
