/*
 * Builds a LinearLayout form for requesting a password reset: it inflates the layout, colours it
 * from a button style saved as JSON in preferences, and sets the field's label, hint and keyboard
 * from login-settings data read from the database. Tapping submit validates the trimmed entry as
 * an email or a phone number, depending on StoreLoginScreen.sIsEmailEntered. When online, it posts
 * the entry with the app id. The success callback passes the response to SetPostData. SetPostData
 * stores the returned code and asks the ISetView listener to show view 5, so setViewListenor must
 * be called before a successful response arrives.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LoginSettingDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassWord extends LinearLayout implements View.OnClickListener {

	Context _context;
	EditText txtphone;
	View btn_submit;
	/**
	 * Receives setView(5) after a successful response.
	 */
	ISetView isetview;
	/**
	 * Holds the verification code from the last successful response and stays null until then.
	 */
	String code;
	private Activity mActivity;

	public ForgetPassWord(Context context) {
		super(context);
		initUi(context);
		// The context must be an Activity, because it is cast here and later used for the POST
		// call and analytics.
		mActivity = (Activity) context;
	}

	public ForgetPassWord(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
		mActivity = (Activity) context;
	}

	public void setViewListenor(ISetView isetview) {
		this.isetview = isetview;
	}

	/**
	 * Runs in three passes: inflate the layout and find the widgets, colour them from the stored
	 * style, then read login settings to set the label and keyboard type.
	 */
	private void initUi(Context context) {
		_context = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.store_forgot_pass, this);
		txtphone = (EditText) findViewById(R.id.txtphone);
		btn_submit = findViewById(R.id.btn_submit);
		ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		TextView title2 = (TextView) btn_submit.findViewById(R.id.textTitle);
		title2.setText(_context.getString(R.string.mailinglist_submit));
		SharedPreferences sharedPrefs = _context.getApplicationContext()
				.getSharedPreferences(AppConstants.APP_PREFS,
						Context.MODE_PRIVATE);

		ButtonCustomStyle mButtonCustomStyle = null;
		// The style JSON is stored under the key "all". If it is missing or cannot be parsed, the
		// exception is printed and the default colours in the else branch are used.
		try {
			mButtonCustomStyle = JSONParsingData.getInstance().setButtonStyle(
					new JSONObject(sharedPrefs.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stored colours are hex without a leading '#', so one is prepended before parsing; a
		// stored "ff0000" becomes "#ff0000".
		if (mButtonCustomStyle != null
				&& mButtonCustomStyle.getColor() != null) {
			TextView txtlogin = (TextView) view.findViewById(R.id.txtlogin);
			txtlogin.setTextColor(Color.parseColor("#"
					+ mButtonCustomStyle.getHeading_text_color()));

			imageView1.setColorFilter(
					Color.parseColor("#"
							+ mButtonCustomStyle.getHeading_text_color()),
					PorterDuff.Mode.SRC_ATOP);

			ImageView arrow = (ImageView) btn_submit.findViewById(R.id.arrow);
			arrow.setColorFilter(Color.parseColor("#"
					+ mButtonCustomStyle.getText_color()), PorterDuff.Mode.SRC_ATOP);
			title2.setTextColor(Color.parseColor("#"
					+ mButtonCustomStyle.getText_color()));
			// The submit background is a gradient drawable with all four corners rounded by 5.
			btn_submit.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5,
							Color.parseColor("#"
									+ mButtonCustomStyle.getColor())));
		} else {
			imageView1.setColorFilter(getResources().getColor(R.color.sky_blue),
					PorterDuff.Mode.SRC_ATOP);

			btn_submit.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5,
							_context.getResources().getColor(R.color.sky_blue)));
		}

		btn_submit.setOnClickListener(this);
		TextView TextView_nameLabel = (TextView) findViewById(R.id.TextView_nameLabel);
		HomeTabData homeTabData_LoginSetting = null;
		LoginSettingDataModel loginSettingDataModel = null;

		DBProvider bdPro = DBProvider.getDatabaseHandle();
		// The handle is opened here and closed in the finally block, so it is released even when
		// the lookup or parsing throws.
		bdPro.open();

		try {
			MyGalneVelApplication myApplication = ((MyGalneVelApplication) _context
					.getApplicationContext());
			// 29 is the login settings section
			homeTabData_LoginSetting = myApplication.get_holderActivity()
					.getHomeTabData(29);

			// The section's stored JSON is looked up by its tab id; any failure leaves one or both
			// values null, and the branches below handle that.
			String loginSettingData = bdPro.getSectionsTableManager()
					.getTabData(homeTabData_LoginSetting.get_id());

			loginSettingDataModel = JSONParsingData.getInstance()
					.setLoginSettingData(new JSONObject(loginSettingData));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}

		// The section background is applied only when the login-settings tab was found.
		if (homeTabData_LoginSetting != null) {
			ImageView sectionBG = (ImageView) view.findViewById(R.id.sectionBG);

			Utility.setSectionBackgroundImage(context,
					homeTabData_LoginSetting.get_id(), sectionBG,
					R.color.catalog_light_bg);

		}
		// In email mode the field gets an email-address keyboard, otherwise a phone keypad.
		// Without settings data, the label falls back to string resources and no hint is set.
		if (loginSettingDataModel != null) {
			if (StoreLoginScreen.sIsEmailEntered) {
				TextView_nameLabel.setText(loginSettingDataModel.getUsername());
				txtphone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			} else {
				TextView_nameLabel.setText(loginSettingDataModel.getUsername());
				txtphone.setInputType(InputType.TYPE_CLASS_PHONE);
			}
			txtphone.setHint(loginSettingDataModel.getUsername_hint());
		} else {

			if (StoreLoginScreen.sIsEmailEntered) {
				TextView_nameLabel.setText(_context.getString(R.string.email));
				txtphone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			} else {
				TextView_nameLabel.setText(_context.getString(R.string.phone));
				txtphone.setInputType(InputType.TYPE_CLASS_PHONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:

			boolean valid = false;
			if (StoreLoginScreen.sIsEmailEntered) {
				valid = isValidEmail(txtphone.getText().toString().trim());
			} else {
				valid = isValidPhone(txtphone.getText().toString().trim());
			}

			if (valid) {

				// When offline, nothing is sent.
				if (Utility.isOnline(_context)) {
					// Alongside the app id, the entry goes under "login_id" in phone mode and
					// under "email" in email mode.
					ExtraRequestData extraRequest = new ExtraRequestData()
							.addParam("mobapp_id", AppConstants.getAppId());

					if (!StoreLoginScreen.sIsEmailEntered) {
						extraRequest.addParam("login_id", txtphone.getText()
								.toString().trim());
					} else {
						extraRequest.addParam("email", txtphone.getText()
								.toString().trim());
					}

					sfCallback galneVelCallBack = new sfCallback() {

						@Override
						public void onSuccess(Object result) {
							// The response is handled first, then logged as a "Forget Password"
							// analytics event carrying the full response text.
							SetPostData(result.toString());

							Map<String, String> extraData = new HashMap<String, String>();
							extraData.put("result", result.toString());
							SegmentAnalytics.getInstance(mActivity)
									.sendTrackEventData("Forget Password",
											extraData);
						}

						@Override
						public void onFailure(Object result) {

						}
					};

					String url = "https://api.vendor.example/fans/forgot_password.json";
					MyGalneVelApplication.doPOST(mActivity, url,
							galneVelCallBack, extraRequest);
				}

				break;
			} else {
				Toast.makeText(_context, "Please Enter Valid phone no", 0)
						.show();
			}
		default:
			break;
		}
	}

	public boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * Returns false for null; otherwise the whole text must match the platform phone pattern, so
	 * "555-1234" passes and "12" fails, since at least three digits are required.
	 */
	public boolean isValidPhone(CharSequence phone) {
		if (phone == null) {
			return false;
		} else {
			return android.util.Patterns.PHONE.matcher(phone).matches();
		}
	}

	/**
	 * Returns null until SetPostData has parsed a successful response.
	 */
	public String getcode() {
		return code;
	}

	/**
	 * Returns the same trimmed text as getEmail, whatever the current mode.
	 */
	public String getPhoneNo() {
		return this.txtphone.getText().toString().trim();
	}

	public String getEmail() {
		return this.txtphone.getText().toString().trim();
	}

	/**
	 * Expects an object under "result", and any nonzero status counts as success. On success, the
	 * code is read from "code", or from "verification_code" when "code" is absent, before the
	 * listener moves to view 5. In both cases the server's message is shown. A missing key or
	 * malformed text throws JSONException, which is printed, and the remaining steps are skipped.
	 */
	public void SetPostData(String postdata) {
		try {
			JSONObject jsonObject = new JSONObject(postdata);
			boolean status = jsonObject.getJSONObject("result").getInt(
					"status") == 0 ? false : true;
			if (status) {
				if (jsonObject.getJSONObject("result").has("code")) {
					code = jsonObject.getJSONObject("result").getString("code");
				} else {
					code = jsonObject.getJSONObject("result").getString(
							"verification_code");
				}
				isetview.setView(5);
				Toast.makeText(
						_context,
						jsonObject.getJSONObject("result").getString("message"),
						0).show();
			} else {
				Toast.makeText(
						_context,
						jsonObject.getJSONObject("result").getString("message"),
						0).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
