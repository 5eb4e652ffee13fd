/*
 * Builds a login panel that signs a user in by phone or email plus PIN, completes a pending signup
 * with a verification code, or signs in through Facebook or Twitter. Each path sends a server
 * request and passes the JSON reply to SetPostData for native logins or to registerOnCMS for
 * social ones. Both copy the returned profile into shared preferences and may save a shipping
 * address. The host activity is then finished at once when the group is "1"; for other groups
 * callBigAPI reloads app data and SetData finishes it. verificationCodeStatus is set in onClick
 * before each request and tells SetPostData which reply it is handling, while the static
 * sIsEmailEntered carries the last validation result into the request.
 */
package com.galnevel.storelogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.facebook.widget.LoginButton;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.client.SnapRequestWrapper;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.LoginSettingDataModel;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.entities.menu.DeliveryAddressList;
import com.galnevel.social.InvitationManager;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.facebook.FacebookUtilities;
import com.galnevel.utilities.facebook.IFacebookCallback;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A LinearLayout that inflates store_login into itself. It is its own click listener for every
 * button, the ISetData receiver for the data reload started by callBigAPI, and the Facebook
 * session callback.
 */
public class StoreLoginScreen extends LinearLayout implements View.OnClickListener, ISetData, IFacebookCallback {

    /**
     * Must be the hosting Activity, because several methods cast it to Activity to finish it, set
     * its result or build the Twitter handle.
     */
    Context _context;
    View btn_login, btn_registration;
    EditText txtname, txtpass;
    TextView txtforpass;
    public LoginButton Button_fbLogin;
    public TextView Button_twLogin;
    /**
     * AQuery bound to the context, used for the Twitter verify-credentials call and for sending
     * friend invites.
     */
    AQuery aq;

    /**
     * Assigned only after initUi returns, so initUi casts _context instead of using this field. It
     * is used for network calls, analytics and dialogs.
     */
    private Activity mActivity;
    /**
     * Holds the request returned for the social sign-in GET. Only callRegisterOnCMS assigns it and
     * nothing resets it, so once one sign-in has started, later Facebook opened events in this
     * view skip the profile request.
     */
    private SnapRequestWrapper executeOnExecutor = null;
    /**
     * Static, so every instance shares it. True sends the typed identifier as email and false
     * sends it as login_id. initUi sets it true in email mode, and each validator sets it on
     * success.
     */
    public static boolean sIsEmailEntered;
    /**
     * App-wide settings read in initUi. isPhone() chooses phone or email entry, and the two login
     * flags hide the native or social controls.
     */
    private MobAppSettingDataModel mobAppSettingDataModel = null;
    /**
     * Holds -1 for a plain login reply, 1 for a verification-code submit and 2 for a resend.
     * onClick sets it before posting, and SetPostData puts it back to -1 after handling a
     * successful reply of type 1 or 2.
     */
    private int verificationCodeStatus = -1;
    private EditText txtcode;

    private LinearLayout btn_resend;
    private View btn_VerificationLogin;

    /**
     * Used to log out of an open Facebook session before a native or Twitter login starts.
     */
    private FacebookUtilities facebookUtilities;


    /**
     * initUi runs before mActivity is set, and the context is cast to Activity both inside initUi
     * and here, so any other context type throws ClassCastException.
     */
    public StoreLoginScreen(Context context) {
        super(context);
        initUi(context);
        mActivity = (Activity) context;
    }

    /**
     * Constructor used for layout inflation. It has the same ordering and the same Activity
     * requirement as the one above.
     */
    public StoreLoginScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi(context);
        mActivity = (Activity) context;
    }

    /**
     * Host callback that switches panels. onClick calls setView(2) for registration and setView(1)
     * for the forgotten-PIN link, so it has to be set through setViewListenor before either is
     * tapped.
     */
    ISetView isetview;

    public void setViewListenor(ISetView isetview) {
        this.isetview = isetview;
    }

    /**
     * Inflates the layout and colours the three buttons from the stored style, or from fixed
     * defaults when there is none. It then picks labels and input type for phone or email mode,
     * hides the controls that the app settings disable, and shows the verification panel only
     * while a PIN is stored.
     */
    private void initUi(Context context) {
        _context = context;

        aq = new AQuery(_context);

        SharedPreferences prefs = _context.getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS,
                Context.MODE_PRIVATE);

        ButtonCustomStyle buttonCustomStyle = null;
        // If the "all" entry is missing or is not valid JSON, this throws and the catch below
        // handles it. buttonCustomStyle then stays null and every button falls back to its default
        // colours.
        try {
            JSONObject jsonObj = new JSONObject(prefs.getString("all", null));
            buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the layout to this view, which is why later lookups
        // can call findViewById on this directly, as the Twitter and invite views do.
        View view = mInflater.inflate(R.layout.store_login, this);

        btn_login = view.findViewById(R.id.btn_login);
        btn_registration = view.findViewById(R.id.btn_registration);
        Button_fbLogin = (LoginButton) view.findViewById(R.id.Button_fblogin);

        // The Facebook button requests read permissions including email; facebookLoginCallback
        // stops without signing in when the fetched profile has no email.
        ArrayList<String> permisssions = new ArrayList<String>();
        permisssions.add("email");
        permisssions.add("user_birthday");
        permisssions.add("public_profile");
        Button_fbLogin.setReadPermissions(permisssions);

        txtcode = (EditText) view.findViewById(R.id.txtcode);
        btn_resend = (LinearLayout) view.findViewById(R.id.btn_resend);
        btn_VerificationLogin = view.findViewById(R.id.btn_VerificationLogin);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView titleCode = (TextView) btn_VerificationLogin.findViewById(R.id.textTitle);
        titleCode.setPadding(10, 10, 10, 10);
        titleCode.setText(_context.getString(R.string.store_submit));
        // This block alone needs the style colour to be at least six characters long, while the
        // login and registration blocks below only check that it is non-null.
        if (buttonCustomStyle != null && buttonCustomStyle.getColor() != null
                && buttonCustomStyle.getColor().length() >= 6) {
            TextView verificationTV = (TextView) view.findViewById(R.id.txtCodeTV);
            verificationTV.setTextColor(Color.parseColor("#" + buttonCustomStyle.getHeading_text_color()));
            imageView.setColorFilter(Color.parseColor("#" + buttonCustomStyle.getHeading_text_color()),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);
            ImageView arrow = (ImageView) btn_VerificationLogin.findViewById(R.id.arrow);
            // Color.parseColor throws IllegalArgumentException on a bad value. Only the arrow and
            // title calls sit inside this try, so a bad text colour skips them while the heading
            // colour and background are still applied.
            try {
                arrow.setColorFilter(Color.parseColor("#" + buttonCustomStyle.getText_color()),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
                titleCode.setTextColor(Color.parseColor("#" + buttonCustomStyle.getText_color()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            btn_VerificationLogin.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, Color
                    .parseColor("#" + buttonCustomStyle.getColor())));

        } else {
            // Default look used when no usable style is stored: a sky_blue icon tint and a
            // sky_blue rounded background.
            imageView.setColorFilter(getResources().getColor(R.color.sky_blue),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);
            btn_VerificationLogin.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, _context
                    .getResources().getColor(R.color.sky_blue)));
        }
        btn_resend.setOnClickListener(this);
        btn_VerificationLogin.setOnClickListener(this);

        txtforpass = (TextView) view.findViewById(R.id.txtforpass);

        txtname = (EditText) view.findViewById(R.id.txtname);
        txtpass = (EditText) view.findViewById(R.id.txtpass);

        ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);

        btn_login.setOnClickListener(this);
        btn_registration.setOnClickListener(this);

        txtforpass.setOnClickListener(this);

        TextView title2 = (TextView) btn_login.findViewById(R.id.textTitle);
        title2.setText(_context.getString(R.string.store_login_btn));

        // Login button styling. Without a style, its icon uses the sky_blue resource while its
        // background uses a fixed hex colour.
        if (buttonCustomStyle != null && buttonCustomStyle.getColor() != null) {
            TextView txtlogin = (TextView) view.findViewById(R.id.txtlogin);
            txtlogin.setTextColor(Color.parseColor("#" + buttonCustomStyle.getHeading_text_color()));
            imageView2.setColorFilter(Color.parseColor("#" + buttonCustomStyle.getHeading_text_color()),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);
            ImageView arrow = (ImageView) btn_login.findViewById(R.id.arrow);
            try {
                arrow.setColorFilter(Color.parseColor("#" + buttonCustomStyle.getText_color()),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
                title2.setTextColor(Color.parseColor("#" + buttonCustomStyle.getText_color()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            btn_login.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, Color
                    .parseColor("#" + buttonCustomStyle.getColor())));
        } else {
            imageView2.setColorFilter(getResources().getColor(R.color.sky_blue),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);
            btn_login.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5,
                    Color.parseColor("#3b5998")));
        }

        TextView title = (TextView) btn_registration.findViewById(R.id.textTitle);
        title.setPadding(10, 10, 10, 10);
        title.setText(_context.getString(R.string.store_new_btn));

        // Registration button styling. It has no heading text of its own, and falls back to the
        // dark_gray_bg resource.
        if (buttonCustomStyle != null && buttonCustomStyle.getColor() != null) {
            ImageView arrow = (ImageView) btn_registration.findViewById(R.id.arrow);
            try {
                arrow.setColorFilter(Color.parseColor("#" + buttonCustomStyle.getText_color()),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
                title.setTextColor(Color.parseColor("#" + buttonCustomStyle.getText_color()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            btn_registration.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, Color
                    .parseColor("#" + buttonCustomStyle.getColor())));
        } else {
            btn_registration.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, _context
                    .getResources().getColor(R.color.dark_gray_bg)));

        }

        SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
        RelativeLayout codeVerificationRL = (RelativeLayout) view.findViewById(R.id.codeVerificationRL);
        // The verification panel is visible only while a PIN is stored. SetPostData stores one
        // after a successful resend and empties it after a successful verification, so the panel
        // state follows the signup progress the next time this view is built.
        if (!myPref.getString("PREF_KEY_VERIFICATION_PIN", "").equalsIgnoreCase("")) {
            codeVerificationRL.setVisibility(View.VISIBLE);
        } else {
            codeVerificationRL.setVisibility(View.GONE);
        }

        // The callback body is empty, so the profile is fetched in facebookLoginCallback instead
        // of here.
        Button_fbLogin.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {

            @Override
            public void onUserInfoFetched(GraphUser user) {

            }
        });

        Button_twLogin = (TextView) findViewById(R.id.textTWLogin);
        findViewById(R.id.TWImage).setBackground(
                Utility.getGradientDrawableWithSpecificCornerRound(5, 0, 5, 0, Color.parseColor("#2a7fa0")));
        Button_twLogin.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 5, 0, 5,
                Color.parseColor("#3ca8d0")));

        // Replaces the shared TwitterHandle in SocialManager with one built from this app's
        // consumer key and secret. The overridden authenticated hook does nothing; the login
        // result is handled in twitterLoginResultHandler, which authorizeTwitter names.
        SocialManager.getInstance().TwitterHandle = new TwitterHandle((Activity) _context,
                getResources().getString(R.string.consumerKey), getResources().getString(R.string.consumerSecret)) {
            @Override
            protected void authenticated(String secret, String token) {
            }
        };

        Button_twLogin.setOnClickListener(this);
        // Friend invites go through InvitationManager, which receives this view's AQuery and
        // context.
        findViewById(R.id.sendFriendInvites).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InvitationManager.getInstance().webFBInvite(aq, _context);
            }
        });

        // Turning off native login hides the credential form and the registration button. Turning
        // off social login hides both the Facebook and the Twitter button.
        mobAppSettingDataModel = JSONParsingData.getInstance().getMobappAppSettingDataModel(context);
        if (!mobAppSettingDataModel.isGalnevelLogin()) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.Linear_layout);
            layout.setVisibility(View.GONE);
            btn_registration.setVisibility(View.GONE);
        }

        if (!mobAppSettingDataModel.isSocialLogin()) {
            LinearLayout Button_twlogin = (LinearLayout) findViewById(R.id.Button_twlogin);
            Button_fbLogin.setVisibility(View.GONE);
            Button_twlogin.setVisibility(View.GONE);
        }

        TextView TextView_nameLabel = (TextView) findViewById(R.id.TextView_nameLabel);
        TextView phoneText = (TextView) findViewById(R.id.phoneText);

        // Label and hint texts come from one section's tab JSON stored in the local database. Any
        // failure, such as no tab, no row or bad JSON, is caught and leaves loginSettingDataModel
        // null, so the string resources below are used instead. The database is closed in finally
        // either way.
        LoginSettingDataModel loginSettingDataModel = null;
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
        HomeTabData homeTabData = null;
        try {
            homeTabData = ((MyGalneVelApplication) _context.getApplicationContext()).get_holderActivity()
                    .getHomeTabData(29);
            JSONObject jData = new JSONObject(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id()));
            loginSettingDataModel = JSONParsingData.getInstance().setLoginSettingData(jData);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bdPro.close();
        }
        // homeTabData is non-null inside this branch, because loginSettingDataModel can only be
        // set after homeTabData.get_id() has succeeded.
        if (null != loginSettingDataModel) {

            // Setting Background
            ImageView sectionBG = (ImageView) view.findViewById(R.id.sectionBG);
            Utility.setSectionBackgroundImage(context, homeTabData.get_id(), sectionBG, R.color.catalog_light_bg);

            phoneText.setText(loginSettingDataModel.getPassword());
            txtpass.setHint(loginSettingDataModel.getPassword_hint());

            txtforpass.setText(loginSettingDataModel.getLost_pin_text());
            // ORs the underline flag into the existing paint flags so that the other flags are
            // kept.
            txtforpass.setPaintFlags(txtforpass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Phone mode uses a phone keypad and leaves sIsEmailEntered unchanged. Email mode also
            // sets sIsEmailEntered, so that a login is sent with an email parameter.
            if (mobAppSettingDataModel.isPhone()) {
                TextView_nameLabel.setText(loginSettingDataModel.getUsername());
                txtname.setHint(loginSettingDataModel.getUsername_hint());
                txtname.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                sIsEmailEntered = true;
                TextView_nameLabel.setText(loginSettingDataModel.getUsername());
                txtname.setHint(loginSettingDataModel.getUsername_hint());

                // This branch uses the web-email variation, while the fallback branch below uses
                // the plain email variation.
                txtname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
            }

        } else {
            phoneText.setText(_context.getString(R.string.pin));
            txtpass.setHint(_context.getString(R.string.enter_pin));
            if (mobAppSettingDataModel.isPhone()) {
                TextView_nameLabel.setText(_context.getString(R.string.phone));
                txtname.setHint(_context.getString(R.string.enter_phone));
                txtname.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                sIsEmailEntered = true;
                TextView_nameLabel.setText(_context.getString(R.string.email));
                txtname.setHint(_context.getString(R.string.enter_emailid));
                txtname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
        }

        // Seeds GROUP_LOGIN as false only when the key is absent. The group-"1" login paths write
        // false again, and setData writes true.
        SharedPreferences pref1 = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);
        if (!pref1.contains("GROUP_LOGIN")) {
            SharedPreferences.Editor prefEditor = pref1.edit();
            prefEditor.putBoolean("GROUP_LOGIN", false);
            prefEditor.commit();
        }
        // Fetched after the view is built. onClick uses it for every Facebook logout.
        this.facebookUtilities = FacebookUtilities.getInstance((Activity) _context);
    }

    /**
     * Handles every button on the panel. The pending signup values (name, email, password, phone
     * and PIN) are read from preferences first, because the resend and verification branches send
     * those stored values and not the text fields.
     */
    @Override
    public void onClick(View v) {
        Session session = Session.getActiveSession();
        SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);

        String name = myPref.getString("PREF_KEY_NAME", "");
        String email = myPref.getString("PREF_KEY_EMAIL", "");
        String password = myPref.getString("PREF_KEY_PASSWORD", "");
        String phone = myPref.getString("PREF_KEY_PHONE", "");
        String code = myPref.getString("PREF_KEY_VERIFICATION_PIN", "");
        switch (v.getId()) {
            case R.id.btn_login:
                // Native login first drops any Twitter session and any open Facebook session, so
                // that only one login type stays active.
                unauthorizeTwitter();
                hideKeyBoard();
                if (session.isOpened()) {
                    this.facebookUtilities.onClickLogout();
                }

                // isPhone() short-circuits the branch that does not apply, so only the matching
                // validator runs and at most one toast appears. A blank password leaves isValid
                // false and shows no message.
                boolean isValid = false;
                if (mobAppSettingDataModel.isPhone() && isValidPhone(txtname.getText().toString().trim())
                        && txtpass.getText().toString().trim().length() > 0) {
                    isValid = true;
                } else if (!mobAppSettingDataModel.isPhone() && isValidEmail(txtname.getText().toString().trim())
                        && txtpass.getText().toString().trim().length() > 0) {
                    isValid = true;
                }

                if (isValid) {

                    if (Utility.isOnline(_context)) {

                        // The request carries the app id, the device id and the trimmed password.
                        // The identifier is then added as email or login_id according to
                        // sIsEmailEntered, which the validator has just set.
                        ExtraRequestData extraRequestData = new ExtraRequestData()
                                .addParam("mobapp_id", AppConstants.getAppId())
                                .addParam("deviceId", Utility.getUniqueIdentifierOfDevice(_context))
                                .addParam("password", txtpass.getText().toString().trim());
                        if (sIsEmailEntered) {
                            extraRequestData.addParam("email", txtname.getText().toString().trim());
                        } else {
                            extraRequestData.addParam("login_id", txtname.getText().toString().trim());
                        }

                        // verificationCodeStatus is not changed on this path. At its initial -1,
                        // SetPostData treats the reply as a plain login.
                        sfCallback callback = new sfCallback() {

                            @Override
                            public void onSuccess(Object data) {
                                SetPostData(data.toString());

                            }

                            @Override
                            public void onFailure(Object data) {

                            }
                        };

                        String url = "https://api.storeapp.example/fans/account_check.json";
                        // On success the reply is turned into a string and handed to SetPostData.
                        MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
                    } else {
                        Toast.makeText(_context, _context.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Resend posts the stored signup details again to the account creation endpoint.
            // Status 2 makes SetPostData store the new verification code it returns. When offline,
            // this branch does nothing.
            case R.id.btn_resend:

                if (Utility.isOnline(_context)) {
                    verificationCodeStatus = 2;

                    ExtraRequestData extraRequestData = new ExtraRequestData()
                            .addParam("mobapp_id", AppConstants.getAppId()).addParam("login_id", phone)
                            .addParam("password", password).addParam("firstName", name).addParam("email", email);

                    sfCallback callback = new sfCallback() {

                        @Override
                        public void onSuccess(Object data) {

                            SetPostData(data.toString());

                        }

                        @Override
                        public void onFailure(Object data) {

                        }
                    };

                    String url = "https://api.storeapp.example/fans/account_create.json";
                    MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
                }
                break;
            // Compares the typed code with the stored PIN, trimmed and ignoring case, before any
            // network check. For example, a stored "AB12" and a typed " ab12 " match. A match
            // posts the stored signup details with verify set to "1", and status 1 makes
            // SetPostData save the returned profile.
            case R.id.btn_VerificationLogin:

                verificationCodeStatus = 1;
                if (txtcode.getText().toString().trim().equalsIgnoreCase(code)) {

                    if (Utility.isOnline(_context)) {

                        String url = "https://api.storeapp.example/fans/account_create.json";

                        sfCallback callback = new sfCallback() {

                            @Override
                            public void onSuccess(Object data) {
                                SetPostData(data.toString());
                                Map<String, String> extraData = new HashMap<String, String>();
                                extraData.put("result", data.toString());
                                // Tracks the verification event with the full reply text as its
                                // only property.
                                SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Signup Verfication",
                                        extraData);
                            }

                            @Override
                            public void onFailure(Object data) {

                            }
                        };

                        ExtraRequestData extraRequestData = new ExtraRequestData()
                                .addParam("mobapp_id", AppConstants.getAppId()).addParam("email", email)
                                .addParam("login_id", phone).addParam("verify", "1").addParam("password", password)
                                .addParam("firstName", name);

                        MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
                    }
                } else {
                    Toast.makeText(_context, "Please Enter Valid code", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_registration:
                isetview.setView(2);
                break;

            case R.id.txtforpass:
                isetview.setView(1);
                break;

            // Works as a toggle. When Twitter is already authorised it only signs out. Otherwise
            // it closes any open Facebook session and starts Twitter authorisation.
            case R.id.textTWLogin:

                if (Utility.isOnline(_context)) {

                    if (SocialManager.getInstance().TwitterHandle.authenticated()) {
                        unauthorizeTwitter();
                    } else {
                        if (session.isOpened())
                            this.facebookUtilities.onClickLogout();
                        authorizeTwitter();
                    }
                } else {
                    Toast.makeText(_context, _context.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Signs a social user in on the server with a GET request. loginVia is "1" for FACEBOOK and
     * "2" for any other type, so TWITTER sends "2". birthYear is sent only when birthday is
     * non-null, which the Twitter path never supplies. country_id is sent only when the cart has a
     * location with a country. The JSON reply goes to registerOnCMS along with the values given
     * here.
     */
    public void callRegisterOnCMS(final String email, final String name, final String photo, final String socialID,
                                  final String birthday, final LoginType loginType) {
        String DeviceID = Utility.getUniqueIdentifierOfDevice(_context);
        String loginVia = loginType == LoginType.FACEBOOK ? "1" : "2";

        ExtraRequestData extraRequestData = new ExtraRequestData().addParam("deviceId", DeviceID)
                .addParam("deviceType", "2").addParam("firstName", name).addParam("email", email)
                .addParam("userPhoto", photo).addParam("loginVia", loginVia)
                .addParam("mobapp_id", AppConstants.getAppId()).addParam("social_id", socialID)
                .setResultType(ExtraRequestData.ResultType.JSON);

        if (birthday != null)
            extraRequestData.addParam("birthYear", birthday);

        if (Cart.getInstance().getLocationDataModel() != null
                && Cart.getInstance().getLocationDataModel().getCountryDataModel() != null) {
            extraRequestData.addParam("country_id",
                    "" + Cart.getInstance().getLocationDataModel().getCountryDataModel().getId());
        }

        String url = "https://api.storeapp.example/fans/signin.json";
        sfCallback callback = new sfCallback() {
            @Override
            public void onSuccess(Object data) {
                registerOnCMS((JSONObject) data, loginType, email, name, photo, birthday);
            }

            @Override
            public void onFailure(Object data) {

            }
        };
        // Keeping the returned request is what lets facebookLoginCallback skip further profile
        // requests in this view.
        executeOnExecutor = MyGalneVelApplication.doGET(mActivity, url, callback, extraRequestData);
    }

    public boolean isValidEmail(CharSequence target) {
        boolean ret;
        if (mobAppSettingDataModel.isPhone()) {
            sIsEmailEntered = false;
            Toast.makeText(_context, R.string.enter_phone_number, Toast.LENGTH_SHORT).show();
            ret = false;
        } else {
            if (target == null) {
                ret = false;
            } else {
                ret = android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
            }
            if (ret) {
                sIsEmailEntered = true;
            } else {
                Toast.makeText(_context, R.string.enter_valid_email, Toast.LENGTH_SHORT).show();
            }
        }
        return ret;
    }

    /**
     * Mirror of isValidEmail. In email mode it returns false with an email toast. In phone mode it
     * matches the platform phone pattern, so "555 0100" passes and "abc" fails, and a match sets
     * sIsEmailEntered false.
     */
    public boolean isValidPhone(CharSequence target) {
        boolean ret;
        if (!mobAppSettingDataModel.isPhone()) {
            ret = false;
            Toast.makeText(_context, R.string.enter_email, Toast.LENGTH_SHORT).show();
        } else {
            if (target == null) {
                ret = false;
            } else {
                ret = android.util.Patterns.PHONE.matcher(target).matches();
            }
            if (ret) {
                sIsEmailEntered = false;
            } else {
                Toast.makeText(_context, R.string.enter_valid_phone, Toast.LENGTH_SHORT).show();
            }
        }
        return ret;
    }

    /**
     * Parses a reply from the account check or account creation endpoint. A result.status of 0 is
     * a failure and shows result.error; any other value is a success, handled according to
     * verificationCodeStatus. Any JSONException, such as a missing key, is caught and ends
     * processing, and edits not yet committed are dropped.
     */
    @SuppressLint("CommitPrefEdits")
    public void SetPostData(String data) {
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(data);
            Log.e("UserData", "**VarificationCode " + verificationCodeStatus);
            JSONObject json2;
            json2 = jobj.getJSONObject("result");
            boolean flag = true;
            // For example, {"result":{"status":1}} gives flag true, while
            // {"result":{"status":0,"error":"..."}} shows that error text. getInt also accepts a
            // numeric string such as "1".
            int succes = json2.getInt("status");

            if (succes == 0) {
                flag = false;
            } else {
                flag = true;
            }

            if (flag) {
                // Resend reply. The returned verification_code becomes the stored PIN. A JSON null
                // code only shows the server message, and no PIN is stored.
                if (verificationCodeStatus == 2) {
                    verificationCodeStatus = -1;
                    if (!jobj.getJSONObject("result").isNull("verification_code")) {

                        String code = jobj.getJSONObject("result").getString("verification_code");
                        Toast.makeText(_context, jobj.getJSONObject("result").getString("message"), Toast.LENGTH_SHORT)
                                .show();

                        // The pending name, email, password and phone are rewritten with their
                        // current values, so that all five keys are committed together with the
                        // new PIN.
                        SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
                        String name = myPref.getString("PREF_KEY_NAME", "");
                        String email = myPref.getString("PREF_KEY_EMAIL", "");
                        String password = myPref.getString("PREF_KEY_PASSWORD", "");
                        String phone = myPref.getString("PREF_KEY_PHONE", "");

                        SharedPreferences.Editor editor = myPref.edit();
                        editor.putString("PREF_KEY_VERIFICATION_PIN", code);
                        editor.putString("PREF_KEY_NAME", name);
                        editor.putString("PREF_KEY_EMAIL", email);
                        editor.putString("PREF_KEY_PASSWORD", password);
                        editor.putString("PREF_KEY_PHONE", phone);
                        editor.commit();

                    } else {
                        Toast.makeText(_context, jobj.getJSONObject("result").getString("message"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (verificationCodeStatus == 1) {
                    // Verification reply. It stores the confirmed profile with login type PREVIEW,
                    // clears the pending signup, then chooses between finishing and reloading.
                    verificationCodeStatus = -1;
                    try {
                        SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
                        SharedPreferences.Editor prefEditor = myPref.edit();
                        prefEditor.putString("PREFS_FAN_ID", jobj.getJSONObject("result").getString("fan_id"));
                        prefEditor.putString("PREFS_FAN_NAME", jobj.getJSONObject("result").getString("name"));
                        prefEditor.putString("PREFS_FAN_EMAIL", jobj.getJSONObject("result").getString("email"));
                        prefEditor.putString("PREFS_FAN_PHOTO", jobj.getJSONObject("result").getString("photo"));
                        prefEditor.putString("PREFS_FAN_PHONE",
                                jobj.getJSONObject("result").getString("login_id"));
                        prefEditor.putString("PREFS_LOGIN_TYPE", LoginType.PREVIEW.toString());

                        // Each optional field is stored as "" when the server sends the text
                        // "null". When the key is absent, the stored value is left as it was.
                        if (jobj.getJSONObject("result").has("extra_info")) {
                            prefEditor.putString("PREFS_FAN_EXTRA_INFO", jobj.getJSONObject("result")
                                    .getString("extra_info").equalsIgnoreCase("null") ? "" : jobj.getJSONObject("result")
                                    .getString("extra_info"));
                        }
                        if (jobj.getJSONObject("result").has("locations")) {
                            prefEditor.putString("PREFS_FAN_SELECTED_LOCATIONS",
                                    jobj.getJSONObject("result").getString("locations").equalsIgnoreCase("null") ? ""
                                            : jobj.getJSONObject("result").getString("locations"));
                        }
                        if (jobj.getJSONObject("result").has("interests")) {
                            prefEditor.putString("PREFS_FAN_SELECTED_INTERESTS",
                                    jobj.getJSONObject("result").getString("interests").equalsIgnoreCase("null") ? ""
                                            : jobj.getJSONObject("result").getString("interests"));
                        }
                        if (jobj.getJSONObject("result").has("bar_code")) {
                            prefEditor.putString("PREFS_FAN_BAR_CODE",
                                    jobj.getJSONObject("result").getString("bar_code").equalsIgnoreCase("null") ? ""
                                            : jobj.getJSONObject("result").getString("bar_code"));
                        }

                        // Emptying the PIN and the pending details keeps the verification panel
                        // hidden the next time initUi runs.
                        prefEditor.putString("PREF_KEY_VERIFICATION_PIN", "");
                        prefEditor.putString("PREF_KEY_NAME", "");
                        prefEditor.putString("PREF_KEY_EMAIL", "");
                        prefEditor.putString("PREF_KEY_PASSWORD", "");
                        prefEditor.putString("PREF_KEY_PHONE", "");
                        prefEditor.commit();
                        // Here the group is compared exactly as returned, without mapping "null"
                        // to "1". Group "1" finishes the activity without setting a result, and
                        // any other group reloads data through callBigAPI.
                        if (!jobj.getJSONObject("result").getString("group").equals("1")) {
                            callBigAPI();
                        } else {
                            ((Activity) _context).finish();
                        }

                        // The server message toast is shown after the finish or reload has been
                        // started.
                        if (jobj.getJSONObject("result").has("message")) {
                            Toast.makeText(_context, jobj.getJSONObject("result").getString("message"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Plain login reply. It stores the fan profile, sends identity and login
                    // analytics, may adopt a shipping address, then finishes or reloads according
                    // to the group.
                    SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
                    SharedPreferences.Editor prefEditor = myPref.edit();
                    prefEditor.putString("PREFS_FAN_ID", jobj.getJSONObject("result").getString("fan_id"));

                    // A photo that is the text "null" or empty is stored as null, so readers see
                    // no photo instead of a bad address.
                    if (!jobj.getJSONObject("result").getString("photo").equalsIgnoreCase("null")
                            && !jobj.getJSONObject("result").getString("photo").equalsIgnoreCase("")) {
                        prefEditor.putString("PREFS_FAN_PHOTO", jobj.getJSONObject("result")
                                .getString("photo"));
                    } else {
                        prefEditor.putString("PREFS_FAN_PHOTO", null);
                    }

                    // A name of "null" is stored as "App User".
                    prefEditor
                            .putString("PREFS_FAN_NAME", jobj.getJSONObject("result").getString("name")
                                    .equalsIgnoreCase("null") ? "App User" : jobj.getJSONObject("result").getString(
                                    "name"));
                    prefEditor.putString("PREFS_FAN_PHONE", jobj.getJSONObject("result").getString("login_id"));
                    prefEditor.putString("PREFS_FAN_EMAIL", jobj.getJSONObject("result").getString("email"));
                    // A group of "null" becomes "1", and any other text is kept. For example,
                    // "null" gives "1" and the activity finishes, while "3" gives "3" and
                    // callBigAPI runs. The same mapping is stored as PREFS_FAN_GROUP_TYPE.
                    String groupID = jobj.getJSONObject("result").getString("group")
                            .equalsIgnoreCase("null") ? "1" : jobj.getJSONObject("result").getString("group");

                    prefEditor
                            .putString(
                                    "PREFS_FAN_GROUP_TYPE",
                                    jobj.getJSONObject("result").getString("group")
                                            .equalsIgnoreCase("null") ? "1" : jobj.getJSONObject("result").getString(
                                            "group"));
                    prefEditor.putString("PREFS_LOGIN_TYPE", LoginType.PREVIEW.toString());

                    if (jobj.getJSONObject("result").has("extra_info")) {
                        prefEditor.putString("PREFS_FAN_EXTRA_INFO", jobj.getJSONObject("result")
                                .getString("extra_info").equalsIgnoreCase("null") ? "" : jobj.getJSONObject("result")
                                .getString("extra_info"));
                    }

                    if (jobj.getJSONObject("result").has("locations")) {
                        prefEditor.putString("PREFS_FAN_SELECTED_LOCATIONS",
                                jobj.getJSONObject("result").getString("locations").equalsIgnoreCase("null") ? ""
                                        : jobj.getJSONObject("result").getString("locations"));
                    }

                    if (jobj.getJSONObject("result").has("interests")) {
                        prefEditor.putString("PREFS_FAN_SELECTED_INTERESTS",
                                jobj.getJSONObject("result").getString("interests").equalsIgnoreCase("null") ? ""
                                        : jobj.getJSONObject("result").getString("interests"));
                    }

                    if (jobj.getJSONObject("result").has("bar_code")) {
                        prefEditor.putString("PREFS_FAN_BAR_CODE",
                                jobj.getJSONObject("result").getString("bar_code").equalsIgnoreCase("null") ? ""
                                        : jobj.getJSONObject("result").getString("bar_code"));
                    }

                    prefEditor.commit();

                    Map<String, String> extraData = new HashMap<String, String>();
                    extraData.put("result", "" + jobj.getJSONObject("result").toString());
                    SegmentAnalytics.getInstance(mActivity).sendIdentity(extraData);
                    SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Login", extraData);

                    // The text "null" means no first-order discount. Otherwise getBoolean accepts
                    // a JSON boolean or the strings "true" and "false", and any other value throws
                    // into the outer catch.
                    AppConstants.isFirstOrderDiscountFromLogin = jobj.getJSONObject("result")
                            .getString("first_order").equalsIgnoreCase("null") ? false : jobj.getJSONObject("result")
                            .getBoolean("first_order");
                    // From here jobj points at the result object, and inside the address block it
                    // moves further down to shipping_address.
                    jobj = jobj.getJSONObject("result");
                    if (jobj.has("shipping_address")) {

                        DBProvider dbPro = DBProvider.getDatabaseHandle();
                        dbPro.open();
                        try {
                            // A shipping address from the server is adopted only when the local
                            // delivery address table is empty. It is added to the in-memory
                            // DeliveryAddressList, any stored row titled with its first address
                            // line is deleted, and it is saved to SQLite. Errors are caught, and
                            // the database is closed in finally.
                            if (dbPro.getMenuTableManager().isTableEmpty("MENUS_DELIVERY_ADDRESSES")) {
                                jobj = jobj.getJSONObject("shipping_address");
                                DeliveryAddress deliveryAddress = new DeliveryAddress();
                                deliveryAddress.setName(jobj.getString("name"));
                                String title = jobj.getString("address_line_1");
                                deliveryAddress.setTitle(jobj.getString("address_line_1"));
                                // The country code is always stored empty, because the reply
                                // provides none.
                                deliveryAddress.setCountryCode("");
                                deliveryAddress.setPhone(jobj.getString("phone"));
                                deliveryAddress.setEmail(jobj.getString("email"));
                                deliveryAddress.setAddressLine1(jobj.getString("address_line_1"));
                                deliveryAddress.setAddressLine2(jobj.getString("address_line_2"));
                                deliveryAddress.setCity(jobj.getString("city"));

                                DeliveryAddressList addressList = DeliveryAddressList.getInstance();
                                addressList.addAddressInList(deliveryAddress);

                                if (!title.equals(""))
                                    dbPro.getMenuTableManager().deleteAddress(title);

                                dbPro.getMenuTableManager().saveDeliveryAddressDataIntoSQLite(
                                        ((Activity) _context), deliveryAddress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dbPro.close();
                        }
                    }

                    // Group "1" resets GROUP_LOGIN to false and returns RESULT_OK to the caller.
                    // Other groups hand over to callBigAPI, which finishes later through SetData.
                    if (groupID.equals("1")) {
                        SharedPreferences pref1 = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefEditor1 = pref1.edit();
                        prefEditor1.putBoolean("GROUP_LOGIN", false);
                        prefEditor1.commit();

                        Intent resultIntent = new Intent();
                        ((Activity) _context).setResult(Activity.RESULT_OK, resultIntent);
                        ((Activity) _context).finish();
                    } else {
                        callBigAPI();
                    }
                }
            } else {
                Toast.makeText(_context, jobj.getJSONObject("result").getString("error"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the state of the shared handle in SocialManager, which is the same handle that
     * initUi replaced.
     */
    public boolean isTwitterAuthorized() {
        return SocialManager.getInstance().TwitterHandle.authenticated();
    }

    /**
     * Does nothing unless Twitter is authenticated. Otherwise it unauthorises the handle, writes
     * null over the stored token and secret keys in default preferences, and logs out through
     * SocialManager.
     */
    public void unauthorizeTwitter() {
        if (SocialManager.getInstance().TwitterHandle.authenticated()) {
            SocialManager.getInstance().TwitterHandle.unauth();

            String TW_TOKEN = "aq.tw.token";
            String TW_SECRET = "aq.tw.secret";
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(_context).edit();
            editor.putString(TW_TOKEN, null);
            editor.putString(TW_SECRET, null);
            editor.commit();
            SocialManager.getInstance().logout(_context);
        }
    }

    /**
     * AQuery runs the handle's authorisation, shows android.R.id.progress while it works, then
     * fetches the account's verify-credentials JSON. It calls back the method named
     * twitterLoginResultHandler on this object by reflection, so that method must stay public with
     * its (String, JSONObject, AjaxStatus) signature.
     */
    public void authorizeTwitter() {
        aq.auth(SocialManager.getInstance().TwitterHandle).progress(android.R.id.progress)
                .ajax("https://api.twitter.com/1.1/account/verify_credentials.json", JSONObject.class, this,
                        "twitterLoginResultHandler");
    }

    /**
     * A null user object means the call failed: a dialog is shown and the status code and error
     * are logged. Otherwise the profile is passed on with an empty email and a null birthday, so
     * no birthYear is sent.
     */
    public void twitterLoginResultHandler(String url, JSONObject userJsonObject, AjaxStatus status) {
        if (userJsonObject != null) {
            try {
                String profile_image_url = userJsonObject.getString("profile_image_url");
                String name = userJsonObject.getString("name");
                String id = userJsonObject.getString("id");
                callRegisterOnCMS("", name, profile_image_url, id, null, LoginType.TWITTER);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showDialog(mActivity, mActivity.getString(R.string.app_name),
                    "Something went wrong.Please try again later.");
            Log.d("MTK", "status code:" + status.getCode() + "\n error:" + status.getError());
        }

    }

    /**
     * Handles the social sign-in reply. When result.status is "1", it stores the profile using the
     * name and photo passed in instead of values from the server, and may adopt a shipping
     * address. groupID starts as "" and is filled only on success. A failed sign-in therefore
     * shows the failure toast and neither finishes the activity nor reloads data.
     */
    private void registerOnCMS(final JSONObject data, final LoginType loginType, final String email, final String name,
                               final String photo, final String birthday) {

        Map<String, String> extraData = new HashMap<String, String>();
        extraData.put("result", "" + data.optJSONObject("result").toString());
        SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Login", extraData);

        String groupID = "";
        JSONObject jobj = data;
        Log.e("Result", "Result " + jobj.toString());
        boolean flag = true;
        try {
            jobj = jobj.getJSONObject("result");
            String succes = jobj.getString("status");
            if (jobj != null && succes.equalsIgnoreCase("1")) {
                flag = true;
                SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
                SharedPreferences.Editor prefEditor = myPref.edit();
                // The social id is stored as the Facebook id only for Facebook logins.
                if (loginType.toString().equalsIgnoreCase(LoginType.FACEBOOK.toString())) {
                    prefEditor.putString("PREFS_FACEBOOK_ID", jobj.getString("social_id"));
                }

                prefEditor.putString("PREFS_FAN_ID", jobj.getString("fan_id"));
                prefEditor.putString("PREFS_FAN_NAME", name);
                prefEditor.putString("PREFS_FAN_PHOTO", photo);
                prefEditor.putString("PREFS_FAN_EMAIL", jobj.getString("email"));
                prefEditor.putString("PREFS_FAN_PHONE", jobj.getString("login_id"));
                // optString gives "" when group is absent, so groupID becomes "" and is stored as
                // is. The flow then goes on to callBigAPI. "null" maps to "1", which finishes with
                // RESULT_OK.
                groupID = jobj.optString("group").equalsIgnoreCase("null") ? "1" : jobj.optString("group");
                prefEditor.putString("PREFS_FAN_GROUP_TYPE", groupID);
                prefEditor.putString("PREFS_LOGIN_TYPE", loginType.toString());

                if (jobj.has("extra_info")) {
                    prefEditor.putString("PREFS_FAN_EXTRA_INFO",
                            jobj.getString("extra_info").equalsIgnoreCase("null") ? "" : jobj.getString("extra_info"));
                }

                // This reply is read with the capitalised keys Locations and Interests.
                if (jobj.has("Locations")) {
                    prefEditor.putString("PREFS_FAN_SELECTED_LOCATIONS",
                            jobj.getString("Locations").equalsIgnoreCase("null") ? "" : jobj.getString("Locations"));
                }

                if (jobj.has("Interests")) {
                    prefEditor.putString("PREFS_FAN_SELECTED_INTERESTS",
                            jobj.getString("Interests").equalsIgnoreCase("null") ? "" : jobj.getString("Interests"));
                }

                // bar_code is always written: an absent key gives "", and so does the text "null".
                prefEditor
                        .putString("PREFS_FAN_BAR_CODE", jobj.optString("bar_code").equalsIgnoreCase("null") ? "" : jobj.optString("bar_code"));
                prefEditor.commit();
                // optBoolean yields false when first_order is absent or cannot be read as a
                // boolean.
                AppConstants.isFirstOrderDiscountFromLogin = jobj.optBoolean("first_order");

                if (jobj.has("shipping_address")) {

                    DBProvider dbPro = DBProvider.getDatabaseHandle();
                    dbPro.open();
                    try {
                        if (dbPro.getMenuTableManager().isTableEmpty("MENUS_DELIVERY_ADDRESSES")) {
                            jobj = jobj.getJSONObject("shipping_address");
                            DeliveryAddress deliveryAddress = new DeliveryAddress();
                            deliveryAddress.setName(jobj.getString("name"));
                            String title = jobj.getString("address_line_1");
                            deliveryAddress.setTitle(jobj.getString("address_line_1"));
                            deliveryAddress.setCountryCode("");
                            deliveryAddress.setPhone(jobj.getString("phone"));
                            deliveryAddress.setEmail(jobj.getString("email"));
                            deliveryAddress.setAddressLine1(jobj.getString("address_line_1"));
                            deliveryAddress.setAddressLine2(jobj.getString("address_line_2"));
                            deliveryAddress.setCity(jobj.getString("city"));

                            DeliveryAddressList addressList = DeliveryAddressList.getInstance();
                            addressList.addAddressInList(deliveryAddress);

                            if (!title.equals(""))
                                dbPro.getMenuTableManager().deleteAddress(title);

                            dbPro.getMenuTableManager().saveDeliveryAddressDataIntoSQLite(((Activity) _context),
                                    deliveryAddress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        dbPro.close();
                    }
                }
            } else {
                flag = false;
            }
        } catch (Exception e1) {
            flag = false;
            e1.printStackTrace();
        }

        if (flag) {
            if (loginType == LoginType.FACEBOOK) {
                Toast.makeText(_context, getResources().getString(R.string.fb_login_success), Toast.LENGTH_SHORT).show();
            } else if (loginType == LoginType.TWITTER) {
                Toast.makeText(_context, getResources().getString(R.string.tw_login_success), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (loginType == LoginType.FACEBOOK) {
                Toast.makeText(_context, getResources().getString(R.string.fb_login_failed), Toast.LENGTH_SHORT).show();
            } else if (loginType == LoginType.TWITTER) {
                Toast.makeText(_context, getResources().getString(R.string.tw_login_failed), Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after the toast. For group "1" the activity finishes even though GROUP_LOGIN is set
        // to false, and a successful sign-in with any other group reloads data.
        if (groupID.equals("1")) {
            SharedPreferences pref = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = pref.edit();
            prefEditor.putBoolean("GROUP_LOGIN", false);
            prefEditor.commit();

            Intent resultIntent = new Intent();
            ((Activity) _context).setResult(Activity.RESULT_OK, resultIntent);
            ((Activity) _context).finish();
        } else if (flag) {
            callBigAPI();
        }

    }

    /**
     * Before reloading, it sets the stored "version" to "0" when the stored group type is neither
     * empty nor "1"; for example, "3" sets it and "1" leaves it. It then starts a DataStoreModel
     * for this app and registers this view as its ISetData receiver, and this view's SetData
     * finishes the activity.
     */
    private void callBigAPI() {
        SharedPreferences prefs = _context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = prefs.edit();
        String groupID = prefs.getString("PREFS_FAN_GROUP_TYPE", "");
        if (groupID != null)
            if (!groupID.equals(""))
                if (!groupID.equals("1"))
                    e.putString("version", "0");
        e.commit();

        DataStoreModel dataModal = new DataStoreModel(_context, AppConstants.getAppId(), false);
        dataModal.setData(this);
    }

    /**
     * Marks GROUP_LOGIN true, refreshes APP_CATEGORY from the stored Mobapp JSON and derives
     * isexpress from it, then finishes the host with RESULT_OK. A JSONException from malformed
     * JSON is caught, and isexpress is then recomputed from the previous APP_CATEGORY.
     */
    private void setData() {

        SharedPreferences prefs = _context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
        SharedPreferences pref1 = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref1.edit();
        prefEditor.putBoolean("GROUP_LOGIN", true);
        prefEditor.commit();
        try {
            JSONObject jAppSetting = new JSONObject(prefs.getString("Mobapp", null));
            AppConstants.APP_CATEGORY = JSONParsingData.getInstance().setMobappDataModel(jAppSetting).getCategory_id();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppConstants.isexpress = AppConstants.APP_CATEGORY == 20 ? true
                : false;

        Intent resultIntent = new Intent();
        ((Activity) _context).setResult(Activity.RESULT_OK, resultIntent);
        ((Activity) _context).finish();
    }

    /**
     * Entry point from ISetData; it only delegates to setData.
     */
    @Override
    public void SetData() {
        setData();
    }

    /**
     * Switches on session.getState() and not on the state argument. CLOSED shows a logout toast,
     * and the two opened states fetch the user profile with a me request unless a social sign-in
     * has already started. Every other state only logs.
     */
    @Override
    public void facebookLoginCallback(Session session, SessionState state, Exception exception) {
        switch (session.getState()) {
            case CLOSED:
                Toast.makeText(_context, R.string.logout_successful, Toast.LENGTH_SHORT).show();
                break;
            case CLOSED_LOGIN_FAILED:
                Log.i("Facebook", "" + session);
                break;
            case CREATED:
                Log.i("Facebook", "" + session);
                break;
            case CREATED_TOKEN_LOADED:
                Log.i("Facebook", "" + session);
                break;
            case OPENED:
                Log.i("Facebook", "" + session);
                if (executeOnExecutor == null) {
                    Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
                        @Override
                        public void onCompleted(GraphUser user, Response response) {
                            if (user != null) {
                                System.out.println("User=" + user);
                                String name = user.getName();
                                String id = user.getId();
                                String email = (String) user.asMap().get("email");
                                String birthday = user.getBirthday();
                                // Builds a 200 by 200 square profile picture address from the user
                                // id.
                                String photo = "http://graph.facebook.com/" + id + "/picture?type=square&width=200&height=200";

                                // Without an email the callback returns before signing in, so no
                                // server call and no toast follow.
                                if (email == null || email.equalsIgnoreCase("null"))
                                    return;

                                callRegisterOnCMS(email, name, photo, id, birthday, LoginType.FACEBOOK);
                            }
                            if (response != null) {
                                System.out.println("Response=" + response);
                            }
                        }
                    });
                    request.executeAsync();
                }
                break;
            // A refreshed token gets the same handling as OPENED, so it can also start the sign-in
            // when none has run in this view.
            case OPENED_TOKEN_UPDATED:
                Log.i("Facebook", "" + session);
                if (executeOnExecutor == null) {
                    Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
                        @Override
                        public void onCompleted(GraphUser user, Response response) {
                            if (user != null) {
                                System.out.println("User=" + user);
                                String name = user.getName();
                                String id = user.getId();
                                String email = (String) user.asMap().get("email");
                                String birthday = user.getBirthday();
                                String photo = "http://graph.facebook.com/" + id + "/picture?type=square&width=200&height=200";

                                if (email == null || email.equalsIgnoreCase("null"))
                                    return;

                                callRegisterOnCMS(email, name, photo, id, birthday, LoginType.FACEBOOK);
                            }
                            if (response != null) {
                                System.out.println("Response=" + response);
                            }
                        }
                    });
                    request.executeAsync();
                }
                break;
            case OPENING:
                Log.i("Facebook", "" + session);
                break;
        }
        Log.i("Facebook", "" + session);
    }

    /**
     * Any view attached to the window can supply the token, and txtpass is the one used here.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtpass.getWindowToken(), 0);
    }
}
