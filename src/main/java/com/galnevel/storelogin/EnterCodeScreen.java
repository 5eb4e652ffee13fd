/*
 * A LinearLayout that shows a verification-code form, checks the typed code against a code held in
 * memory, and on a match either hands control back through the ISetView listener or posts the
 * account details to a remote endpoint. Callers choose a mode first: setData for a new account,
 * setDataForEditProfile for a profile change, or SetCode for the ischeck path. These setters fill
 * the fields that onClick and the request builders read. Every request callback passes the
 * response to SetPostData, which picks a parser by isEditProfile and by the flag value set just
 * before the request. Successful responses store fan details in shared preferences and then finish
 * the hosting Activity, sometimes after a DataStoreModel load that reports back through SetData.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.db.DBProvider;
import com.galnevel.social.LoginType;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterCodeScreen extends LinearLayout implements
		View.OnClickListener, ISetData {
	Context _context;
	EditText txtcode;
	/**
	 * Listener for the ischeck path; onClick calls it without a null check, so setViewListenor
	 * must run before a matching code is submitted in that mode.
	 */
	ISetView isetview;
	private String name, email, password, phone, fanID;
	/**
	 * Expected code, compared case-insensitively with the trimmed input; server responses that
	 * carry verification_code replace it.
	 */
	private String code;
	View btn_login;
	LinearLayout btn_resend;
	/**
	 * 0 until the first request; onClick sets 1 (submit), 2 (sign-up resend) or 3 (ischeck resend)
	 * just before posting. Since it is one field, SetPostData parses any response by the most
	 * recently set value.
	 */
	int flag = 0;
	/**
	 * isEditProfile routes both buttons and SetPostData to the profile-update calls;
	 * isResendClicked decides whether callEdiProfileAPI sends verify=1.
	 */
	boolean isEditProfile,isResendClicked;
	/**
	 * Cast after initUi has run, so the context must be an Activity or construction fails with
	 * ClassCastException after inflation.
	 */
	private Activity mActivity;

	public EnterCodeScreen(Context context) {
		super(context);
		initUi(context);
		mActivity = (Activity) context;
	}

	public EnterCodeScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
		mActivity = (Activity) context;

	}

	public void setViewListenor(ISetView isetview) {
		this.isetview = isetview;
	}

	/**
	 * Inflates the form, then applies button colours from the JSON stored under "all" in the app
	 * preferences. If that value is absent or cannot be parsed, the exception is caught, butons
	 * stays null and the default sky-blue look is used.
	 */
	private void initUi(Context context) {
		_context = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.store_enter_code, this);
		txtcode = (EditText) findViewById(R.id.txtcode);
		btn_resend = (LinearLayout) findViewById(R.id.btn_resend);
		btn_login = findViewById(R.id.btn_login);

		ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setColorFilter(getResources().getColor(
				R.color.sky_blue),
				android.graphics.PorterDuff.Mode.SRC_ATOP);

		TextView title2 = (TextView) btn_login.findViewById(R.id.textTitle);

		title2.setText(_context.getString(R.string.store_submit));
		ButtonCustomStyle butons = null;
		SharedPreferences gpSharedPref = _context
				.getSharedPreferences(AppConstants.APP_PREFS,
						Context.MODE_MULTI_PROCESS);
		try {
			butons = JSONParsingData.getInstance().setButtonStyle(
					new JSONObject(gpSharedPref.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The style colours are stored without a leading '#', so each one is prefixed before
		// parsing; for example "1A2B3C" becomes "#1A2B3C".
		if (butons == null || butons.getColor()==null) {
			btn_login
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
							5f, 5f, 5f, 5f,
							_context.getResources().getColor(
									R.color.sky_blue)));
		} else {
			TextView txtlogin = (TextView) view.findViewById(R.id.txtlogin);

			TextView t = (TextView) btn_resend
					.findViewById(R.id.textTitle);
			ImageView img = (ImageView) btn_resend.findViewById(R.id.arrow);
			t.setTextColor(Color.parseColor("#"
					+ butons.getHeading_text_color()));
			txtlogin.setTextColor(Color.parseColor("#"
					+ butons.getHeading_text_color()));

			img.setColorFilter(Color.parseColor("#"
					+ butons.getHeading_text_color()),
					android.graphics.PorterDuff.Mode.SRC_ATOP);

			imageView1.setColorFilter(Color.parseColor("#"
					+ butons.getHeading_text_color()),
					android.graphics.PorterDuff.Mode.SRC_ATOP);

			ImageView img2 = (ImageView) btn_login.findViewById(R.id.arrow);
			img2.setColorFilter(Color.parseColor("#"
					+ butons.getText_color()),
					android.graphics.PorterDuff.Mode.SRC_ATOP);

			TextView t2 = (TextView) btn_login.findViewById(R.id.textTitle);
			t2.setTextColor(Color.parseColor("#" + butons.getText_color()));

			btn_resend.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(5f, 5f, 5f,
							5f, Color.parseColor("#" + butons.getColor())));
			btn_login.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(5f, 5f, 5f,
							5f, Color.parseColor("#" + butons.getColor())));

		}

		btn_resend.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		// The database handle is opened only around the section lookup, and the finally block
		// closes it even when the lookup throws.
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		// Read Sections Data from Database
		HomeTabData section = null;
		try {
			MyGalneVelApplication app = (MyGalneVelApplication) _context
					.getApplicationContext();
			// Home tab data is fetched for id 29 through the application's holder activity. Any
			// failure leaves section null, and the inflated background is then kept as it is.
			section = app.get_holderActivity().getHomeTabData(29);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}

		if(section!=null){
			ImageView sectionBG = (ImageView) view.findViewById(R.id.sectionBG);
		 
		 	Utility.setSectionBackgroundImage(context, section.get_id(), sectionBG, R.color.catalog_light_bg);
		  
		}
	}

	/**
	 * Sign-up mode: clears ischeck and isEditProfile, so a later SetCode or setDataForEditProfile
	 * call switches the mode again.
	 */
	public void setData(String name, String email, String password,
			String phone, String code) {
		ischeck = false;
		this.name = name;
		this.email = email;
		this.password = password;
		this.phone = phone;
		this.code = code;
		isEditProfile = false;
	}
	
	/**
	 * Edit-profile mode leaves ischeck untouched, and onClick checks ischeck first.
	 * callEdiProfileAPI calls equalsIgnoreCase on phone, so phone must not be null here.
	 */
	public void setDataForEditProfile(String fanId, String email, String phone,
			String code) {
		
		this.email = email;
		
		this.phone = phone;
		this.fanID = fanId;
		this.code = code;
		isEditProfile = true;
	}

	boolean ischeck = false;

	/**
	 * ischeck mode: only code, phone and email are replaced, and name and password keep whatever
	 * an earlier setter stored.
	 */
	public void SetCode(String code, String phone, String email) {
		ischeck = true;
		this.code = code;
		this.phone = phone;
		this.email = email;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Trims the input and ignores case, so " ab12 " matches "AB12". A null code never
			// matches and shows the toast.
			if (txtcode.getText().toString().trim()
					.equalsIgnoreCase(code)) {
				// In ischeck mode a match only switches the view through the listener, with no
				// request. Otherwise the code goes to the server, but only while online; offline,
				// the tap does nothing.
				if (ischeck) {
					isetview.setView(4);
				} else {
					if (Utility.isOnline(_context)) {
						flag = 1;
						if(isEditProfile){
							isResendClicked = false;
							callEdiProfileAPI();
						}else{
						
						// Same endpoint as the sign-up resend below, but verify=1 is sent along
						// with the full sign-up details.
						ExtraRequestData data1 = new ExtraRequestData()
								  .addParam("mobapp_id",AppConstants.getAppId()).addParam("email", email).addParam("login_id", phone).addParam("verify", "1").addParam("password", password)
								  .addParam("firstName", name);
						sfCallback callback = new sfCallback() {
							@Override
							public void onSuccess(final Object responseData) {
								SetPostData(responseData.toString());
							}

							@Override
							public void onFailure(final Object responseData) {
							}
						};

						String url = "https://api.storeapp.example/fans/account_create.json";
						MyGalneVelApplication.doPOST(mActivity,
								url, callback, data1);

					}
					}
				}
			} else {
				Toast.makeText(_context, "Please Enter Valid code",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_resend:
			// Resend has three routes: ischeck sends the reset request under flag 3, plain sign-up
			// repeats account creation without verify under flag 2, and edit-profile repeats the
			// profile request without verify.
			if(!isEditProfile){
			if (ischeck) {
				if (Utility.isOnline(_context)) {
					flag = 3;
					String url = "https://api.storeapp.example/fans/forgot_password.json";
					sfCallback callback = new sfCallback() {
						@Override
						public void onSuccess(final Object responseData) {
							SetPostData(responseData.toString());
						}

						@Override
						public void onFailure(final Object responseData) {
						}
					};

					ExtraRequestData data1 = new ExtraRequestData();
					// StoreLoginScreen.sIsEmailEntered decides whether the reset request
					// identifies the user by email or by login_id. Only one of the two is sent.
					if (StoreLoginScreen.sIsEmailEntered)
						data1.addParam("email", email);
					else
						data1.addParam("login_id", phone);
					data1.addParam("mobapp_id", AppConstants.getAppId());
					MyGalneVelApplication.doPOST(mActivity, url,
							callback, data1);
				}
			} else {
				if (Utility.isOnline(_context)) {
					flag = 2;

					String url = "https://api.storeapp.example/fans/account_create.json";

					ExtraRequestData data1 = new ExtraRequestData()
							.addParam("mobapp_id",AppConstants.getAppId())
							.addParam("login_id", phone)
							.addParam("password", password)
							.addParam("firstName", name)
							.addParam("email", email);
					sfCallback callback = new sfCallback() {
						@Override
						public void onSuccess(final Object responseData) {
							SetPostData(responseData.toString());
						}

						@Override
						public void onFailure(final Object responseData) {
						}
					};

					MyGalneVelApplication.doPOST(mActivity, url,
							callback, data1);

				}

			}
			}else{
				// Marks this as a resend so callEdiProfileAPI leaves out verify=1 and the server
				// sends a new code instead of applying the change.
				isResendClicked = true;
				callEdiProfileAPI();
			}
			break;
		}
	}
	
	
	/** Edit Profile API calling Code*/
	
	private void callEdiProfileAPI(){
		sfCallback callback = new sfCallback() {
			@Override
			public void onSuccess(final Object responseData) {
				SetPostData(responseData.toString());
			}

			@Override
			public void onFailure(final Object responseData) {
			}
		};

		ExtraRequestData extraData = new ExtraRequestData().addParam("fan_id", fanID).addParam("mobapp_id", AppConstants.getAppId());
		
		if(!isResendClicked){
			extraData.addParam("verify", "1");
		}
		if(!phone.equalsIgnoreCase("")){
			extraData.addParam("login_id", phone);
		}else{
			extraData.addParam("email", email);
		}
		String url = "https://api.storeapp.example/fans/forgot_password.json";
		MyGalneVelApplication.doPOST(mActivity, url, callback, extraData);
	}
	
	/**
	 * Reads result.status as a string, so a numeric 1 also passes. On success it shows the message
	 * and takes the new verification_code. Any missing key throws to the caller, and SetPostData
	 * relies on that.
	 */
	private void parseEditProfileAPI(String responseData) throws JSONException{
		JSONObject rootJSONObject = new JSONObject(responseData);
		rootJSONObject = rootJSONObject.getJSONObject("result");
	
		if (rootJSONObject.has("status")
				&& rootJSONObject.getString("status").equalsIgnoreCase("1")) {
			Toast.makeText(_context, rootJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
			code = rootJSONObject.getString("verification_code");
		} else {
			Toast.makeText(
					_context,
					_context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Called by SetPostData when parseEditProfileAPI throws. It stores the returned fan profile
	 * and closes the Activity on status "1".
	 */
	private void parseEditProfileUpdateAPI(String responseData) {
		try {
			JSONObject rootJSONObject = new JSONObject(responseData);
			rootJSONObject = rootJSONObject.getJSONObject("result");
		
			if (rootJSONObject.has("status")
					&& rootJSONObject.getString("status").equalsIgnoreCase("1")) {
				Toast.makeText(_context, rootJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
				
				SharedPreferences myPref = StorageManager.getInstance()
						.getSharedPrefs(_context);
				SharedPreferences.Editor prefEditor = myPref.edit();

				prefEditor.putString("PREFS_FAN_ID",rootJSONObject.getString("fan_id"));
				prefEditor.putString("PREFS_FAN_NAME",rootJSONObject.getString("name"));
				prefEditor.putString("PREFS_FAN_EMAIL",rootJSONObject.getString("email"));
				prefEditor.putString("PREFS_FAN_GROUP_TYPE",rootJSONObject.getString("group"));
				prefEditor.putString("PREFS_FAN_PHONE", rootJSONObject.getString("login_id"));
				prefEditor.putString("PREFS_FAN_PHOTO",rootJSONObject.getString("photo"));
				prefEditor.putString("PREFS_LOGIN_TYPE",LoginType.PREVIEW.toString());

				// A locations value of the literal text "null" is stored as an empty string. The
				// key is left unchanged when the field is absent.
				if (rootJSONObject.has("locations")) {
					prefEditor
							.putString(
									"PREFS_FAN_SELECTED_LOCATIONS",
									rootJSONObject.getString("locations").equalsIgnoreCase(
											"null") ? "" : rootJSONObject
											.getString("locations"));
				}
				if (rootJSONObject.has("interests")) {
					prefEditor
							.putString(
									"PREFS_FAN_SELECTED_INTERESTS",
									rootJSONObject.getString("interests").equalsIgnoreCase(
											"null") ? "" : rootJSONObject
											.getString("interests"));
				}
				
				// commit writes synchronously, so the new profile is saved before the Activity
				// finishes.
				prefEditor.commit();
				((Activity) _context).finish();
				
	             
				
			} else {
				Toast.makeText(
						_context,
						_context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void SetPostData(String data) {
		
		// A response whose result lacks verification_code makes parseEditProfileAPI throw after
		// its status check, so parseEditProfileUpdateAPI then reads the same data and stores the
		// profile.
		if(isEditProfile){
			try {
				parseEditProfileAPI(data);	
			} catch (JSONException e) {
				parseEditProfileUpdateAPI(data);
			}
		}else{
		// Sign-up resend: a non-zero status with a verification_code replaces the expected code.
		// The pending sign-up details go under the PREF_KEY_* keys so they can be reused.
		if (flag == 2) { // Resend Post Call
			try {
				JSONObject object = new JSONObject(data);
				boolean bResult = false;

				// Any status other than 0 counts as success; for example, 1 and 2 both take the
				// success path.
				if (object.getJSONObject("result").getInt("status") == 0) {
					bResult = false;
				} else {
					bResult = true;
				}

				if (bResult) {
					if (!object.getJSONObject("result").isNull(
							"verification_code")) {
						code = object.getJSONObject("result").getString(
								"verification_code");
						Toast.makeText(_context,
								object.getJSONObject("result").getString("message"),
								Toast.LENGTH_SHORT).show();
						SharedPreferences myPref = StorageManager
								.getInstance().getSharedPrefs(_context);
						SharedPreferences.Editor editor = myPref.edit();

						editor.putString("PREF_KEY_VERIFICATION_PIN",
								code);
						editor.putString("PREF_KEY_NAME", name);
						editor.putString("PREF_KEY_EMAIL", email);
						editor.putString("PREF_KEY_PASSWORD", password);
						editor.putString("PREF_KEY_PHONE", phone);

						editor.commit();

					} else {
						Toast.makeText(_context,
								object.getJSONObject("result").getString("message"),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(_context,
							object.getJSONObject("result").getString("error"),
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		else if (flag == 1) { // Enter Code Wala Post Call

			try {
				JSONObject object = new JSONObject(data);
				boolean bResult = false;

				if (object.getJSONObject("result").getInt("status") == 0) {
					bResult = false;
				} else {
					bResult = true;
				}

				if (bResult) {
					SharedPreferences myPref = StorageManager
							.getInstance().getSharedPrefs(_context);
					SharedPreferences.Editor prefEditor = myPref.edit();

					prefEditor.putString("PREFS_FAN_ID",
							object.getJSONObject("result").getString("fan_id"));
					prefEditor.putString("PREFS_FAN_NAME", 
							object.getJSONObject("result").getString("name"));
					prefEditor.putString("PREFS_FAN_EMAIL",
							object.getJSONObject("result").getString("email"));
					prefEditor.putString("PREFS_FAN_PHOTO", object.getJSONObject("result").getString("photo"));
					prefEditor.putString("PREFS_FAN_PHONE", object.getJSONObject("result")
							.getString("login_id"));
					prefEditor.putString("PREFS_LOGIN_TYPE", LoginType.PREVIEW.toString());
					// A missing or non-boolean first_order throws JSONException. That skips the
					// commit below and every later step, so nothing from this response is saved.
					AppConstants.isFirstOrderDiscountFromLogin = object.getJSONObject("result").getBoolean("first_order");
					if (object.getJSONObject("result").has("extra_info")) {
						prefEditor
								.putString(
										"PREFS_FAN_EXTRA_INFO",
										object.getJSONObject("result").getString("extra_info")
												.equalsIgnoreCase("null") ? ""
												: object.getJSONObject("result").getString(
														"extra_info"));
					}

					if (object.getJSONObject("result").has("locations")) {
						prefEditor
								.putString(
										"PREFS_FAN_SELECTED_LOCATIONS",
										object.getJSONObject("result").getString("locations")
												.equalsIgnoreCase("null") ? ""
												: object.getJSONObject("result").getString(
														"locations"));
					}

					if (object.getJSONObject("result").has("interests")) {
						prefEditor
								.putString(
										"PREFS_FAN_SELECTED_INTERESTS",
										object.getJSONObject("result").getString("interests")
												.equalsIgnoreCase("null") ? ""
												: object.getJSONObject("result").getString(
														"interests"));
					}
					 
					// The pending sign-up keys are set to empty strings rather than removed, so
					// readers see "" and not an absent key.
					prefEditor.putString("PREF_KEY_VERIFICATION_PIN","");
					prefEditor.putString("PREF_KEY_NAME", "");
					prefEditor.putString("PREF_KEY_EMAIL", "");
					prefEditor.putString("PREF_KEY_PASSWORD", "");
					prefEditor.putString("PREF_KEY_PHONE", "");
					prefEditor.commit();

					// Preferences are committed before this branch runs. Group "1" finishes the
					// Activity at once; any other group first loads store data through callBigAPI,
					// and SetData finishes the Activity afterwards.
					if (!object.getJSONObject("result").getString("group")
							.equals("1")) {
						callBigAPI();
					} else {
						((Activity) _context).finish();
					}
					// The message toast is still shown after finish has been requested, because
					// the call does not return early.
					if (object.getJSONObject("result").has("message")) {
						Toast.makeText(_context,
								object.getJSONObject("result").getString("message"),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					// On failure a dialog shows the message field when present, or otherwise the
					// error field; a missing error field throws and is caught below.
					if (object.getJSONObject("result").has("message"))
						Utility.showDialog(
								_context,
								_context.getString(R.string.info),
								object.getJSONObject("result")
										.getString("message"));
					else
						Utility.showDialog(
								_context,
								_context.getString(R.string.info),
								object.getJSONObject("result")
										.getString("error"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		else if (flag == 3) { // Forget Password
			try {

				JSONObject object = new JSONObject(data);

				boolean bResult = false;

				if (object.getJSONObject("result").getInt("status") == 0) {
					bResult = false;
				} else {
					bResult = true;
				}

				if (bResult) {
					if (!object.getJSONObject("result").isNull(
							"verification_code")) {
						code = object.getJSONObject("result").getString(
								"verification_code");

					}
				}
				
				if (object.getJSONObject("result").has("message"))
					Utility.showDialog(_context,
							_context.getString(R.string.info),
							object.getJSONObject("result").getString("message"));
				else
					Utility.showDialog(_context,
							_context.getString(R.string.info),
							object.getJSONObject("result").getString("error"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		}
	}

	/**
	 * Registers this view as the DataStoreModel's ISetData, so the load's completion comes back
	 * through SetData.
	 */
	private void callBigAPI() {
		// call datamodel API for Sections data
			DataStoreModel dataModal = new DataStoreModel(_context,
				AppConstants.getAppId(), true);
		dataModal.setData(this);
	}

	/**
	 * Reads the category id from the JSON saved under "Mobapp". Category 20 sets isexpress to
	 * true; any other value leaves it false. A JSONException keeps the previous APP_CATEGORY, and
	 * the Activity is finished in both cases.
	 */
	private void setData() {

		SharedPreferences gpSharedPref = _context.getApplicationContext()
				.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		try {
			AppConstants.APP_CATEGORY = JSONParsingData.getInstance()
					.setMobappDataModel(
							new JSONObject(gpSharedPref.getString("Mobapp",
									null))).getCategory_id();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AppConstants.isexpress = false;

		if (AppConstants.APP_CATEGORY == 20) {
			AppConstants.isexpress = true;
		}


		((Activity) _context).finish();
	}

	/**
	 * ISetData callback from the DataStoreModel started in callBigAPI; it delegates to the private
	 * setData, whose name differs only in case.
	 */
	@Override
	public void SetData() {// For bigAPI
		setData();
	}
}
