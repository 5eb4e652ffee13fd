/*
 * Signs a user in to the preview service, or switches the screen to a guest form, and on success
 * passes the user's apps on to the app-selection screen. onCreate marks the session as a password
 * preview, restores remembered credentials from SLPref, and wires the login button, which checks
 * the fields and connectivity before posting the credentials. The server reply goes to
 * SetPostData, which stores the user id and email in AppConstants, saves or clears the remembered
 * credentials, pre-caches each app's splash image and starts PreviewAppSelectionActvity. Tapping
 * the continue-as-guest row flips the AppConstants flags and swaps which form is visible.
 */
package com.galnevel.preview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.preview.entities.AppData;
import com.galnevel.preview.entities.PreviewGetAppsData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewLoginActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private EditText mUserName;
	private EditText mPassword;
	/**
	 * Tracks the remember checkbox. SetPostData reads it to decide whether credentials are saved
	 * or blanked.
	 */
	private boolean isRememberLogin = false;
	/**
	 * Custom view shown in place of the login form for guests. It is cast from the layout and
	 * given this activity through setInstance.
	 */
	private PreviewContinueAsGuestActivity guestDetailsRelativeLayout;
	private RelativeLayout loginDetailsRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults for a password login. The guest row reverses both flags in onClick.
		AppConstants.isPreviewApp = true;
		AppConstants.isPasswordlessPreviewApp = false;
		setContentView(R.layout.preview_login_screen);
		mUserName = (EditText) findViewById(R.id.useridTextField);
		mPassword = (EditText) findViewById(R.id.passwordTextField);
		
		 loginDetailsRelativeLayout=(RelativeLayout) findViewById(R.id.loginDetailsRelativeLayout);
		 guestDetailsRelativeLayout=(PreviewContinueAsGuestActivity) findViewById(R.id.guestDetailsRelativeLayout);
		guestDetailsRelativeLayout.setInstance(this);
		
	       // Starts with the login form visible and the guest form hidden.
	       setLayoutVisibility(false);
		CheckBox mRememberCheckBox = (CheckBox) findViewById(R.id.rememberCheckbox);

		mRememberCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							isRememberLogin = true;
						} else {
							isRememberLogin = false;

						}
					}
				});

		SharedPreferences myPref = getSharedPreferences("SLPref",
				Context.MODE_PRIVATE);
		String userStr = myPref.getString("USER_NAME", "");
		// A stored user name restores the password with it. Because the checkbox listener is
		// attached first, setChecked(true) also sets isRememberLogin to true.
		if (!"".equals(userStr)) {
			mUserName.setText(userStr);
			mPassword.setText(myPref.getString("PASSWORD", ""));
			mRememberCheckBox.setChecked(true);
		}

		View loginBtn = findViewById(R.id.loginButton);
		loginBtn.requestFocus();

		loginBtn.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				// Comparing to an empty string with equalsIgnoreCase is just an emptiness test on
				// the raw text. A user name made only of spaces passes this check and is then sent
				// trimmed, as an empty value.
				if (mUserName.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),
							"Please enter user name", Toast.LENGTH_SHORT)
							.show();
				} else if (mPassword.getText().toString()
						.equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),
							"Please enter password", Toast.LENGTH_SHORT).show();
				} else {

					if (!Utility.isOnline(getApplicationContext())) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.internet_not_available),
								Toast.LENGTH_SHORT).show();
						return;

					}
					// The password is trimmed, encoded as UTF-8 bytes and sent as Base64. With
					// Base64.DEFAULT, the encoded text ends in a line break.
					byte[] data = null;
					try {
						data = mPassword.getText().toString().trim()
								.getBytes("UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					String base64 = Base64.encodeToString(data, Base64.DEFAULT);

					// The request body carries three fields: the Base64 password, a device
					// identifier and the trimmed user name.
					ExtraRequestData extraRequestData = new ExtraRequestData()
							.addParam("password", base64)
							.addParam(
									"deviceId",
									Utility.getUniqueIdentifierOfDevice(PreviewLoginActivity.this))
							.addParam(
									"username",
									mUserName.getText().toString()
											.trim());
					String url = "https://api.preview-service.example/users/get_apps.json";
					sfCallback callback = new sfCallback() {

						@Override
						public void onSuccess(Object data) {
							// The reply is turned into a string and parsed by SetPostData. Request
							// failures only show a generic toast.
							SetPostData(data.toString());

						}

						@Override
						public void onFailure(Object data) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
									Toast.LENGTH_SHORT).show();
						}
					};
					MyGalneVelApplication.doPOST(PreviewLoginActivity.this, url, callback,
							extraRequestData);
				}
			}

		});

		// The login button is a compound view whose caption lives in its child textTitle.
		TextView title1 = (TextView) loginBtn.findViewById(R.id.textTitle);
		title1.setText(getString(R.string.login));
		title1.setTextColor(Color.WHITE);
		title1.setTypeface(null, Typeface.BOLD);
		// The button and the border beneath it both get gradient backgrounds with a radius of 16
		// on every corner.
		loginBtn.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16,16,16,16,Color.parseColor("#EB612B")));

		findViewById(R.id.bottomBorder)
				.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16,16,16,16,Color.parseColor("#8C2A1D")));
		
		RelativeLayout continueasGuestRL=(RelativeLayout) findViewById(R.id.continueasGuestRL);
		continueasGuestRL.setOnClickListener(this);
		
		continueasGuestRL.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0,0,0,0,getResources().getColor(R.color.preview_continue_as_guest_bg)));
		// This runs last, so focus ends on the guest row and overrides the earlier requestFocus on
		// the login button.
		continueasGuestRL.requestFocus();
		
		

	}
	/**
	 * Handles the get_apps reply, and a null string is ignored. A missing or non-boolean success
	 * field throws JSONException, which ends in the same generic error toast as malformed JSON.
	 */
	public void SetPostData(String data) {
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				boolean isSuccess = jsonObject.getBoolean("success");
				if (isSuccess) {

					PreviewGetAppsData appsData = new PreviewGetAppsData(
							jsonObject);

					AppConstants.USER_ID = appsData.getUser_id();
					
					 // The email stored is the untrimmed field text, while the request sent the
					 // trimmed name.
					 AppConstants.USER_EMAIL_ID =
					 mUserName.getText().toString();

					Log.i("PREVIEW", appsData.getmAppDatas().toString());

					// If the reply succeeds but the app list is empty, nothing further happens:
					// credentials are neither saved nor cleared, and no screen opens.
					if (appsData.getmAppDatas().size() > 0) {
						AppConstants.isPreviewApp = true;
						// The remembered values are the raw, untrimmed field text. Blanking both
						// otherwise makes the next onCreate skip the prefill, because it checks
						// USER_NAME for emptiness.
						if (isRememberLogin == true) {
							SharedPreferences myPref = getSharedPreferences(
									"SLPref", Context.MODE_PRIVATE);
							SharedPreferences.Editor prefsEditor = myPref
									.edit();
							prefsEditor.putString("USER_NAME", mUserName
									.getText().toString());
							prefsEditor.putString("PASSWORD", mPassword
									.getText().toString());
							prefsEditor.commit();
						} else {
							SharedPreferences myPref = getSharedPreferences(
									"SLPref", Context.MODE_PRIVATE);
							SharedPreferences.Editor prefsEditor = myPref
									.edit();
							prefsEditor.putString("USER_NAME", "");
							prefsEditor.putString("PASSWORD", "");
							prefsEditor.commit();
						}
						
						AQuery aq=new AQuery(PreviewLoginActivity.this);
						// Each app's 640x960 splash image is put into the AQuery cache before the
						// selection screen opens.
						for (int i2 = 0; i2 < appsData.getmAppDatas().size(); i2++) {
							
							String url=appsData.getmAppDatas().get(i2).getAppSplashImage640x960();
							aq.cache(url, 0);
						}

						
						Intent intent = new Intent(
								getApplicationContext(),
								PreviewAppSelectionActvity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// The whole list goes under APPLICATIONS. CLEAR_TOP drops activities above
						// an existing PreviewAppSelectionActvity instead of stacking another copy.
						intent.putParcelableArrayListExtra(
								"APPLICATIONS",
								appsData.getmAppDatas());

						startActivity(intent);

					}
				} else {
					// A success value of false is treated as wrong credentials, and the typed user
					// name is logged.
					Utility.log("user name:"+mUserName.getText().toString());
					Toast.makeText(this, "Please provide right credentials.",
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				
				Toast.makeText(this, getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	
	
	
	/**
	 * Shows exactly one of the two forms: true shows the guest form, and false shows the login
	 * form.
	 */
	public void setLayoutVisibility(boolean isGuestLoginVisible)
	{
		if(isGuestLoginVisible)
		{
			guestDetailsRelativeLayout.setVisibility(View.VISIBLE);
			loginDetailsRelativeLayout.setVisibility(View.GONE);
		}
		else
		{
			guestDetailsRelativeLayout.setVisibility(View.GONE);
			loginDetailsRelativeLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.continueasGuestRL:
			// Guest mode inverts the flags set in onCreate: it is not a password preview but a
			// passwordless one.
			AppConstants.isPreviewApp = false;
			AppConstants.isPasswordlessPreviewApp= true;
			setLayoutVisibility(true);
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		hideKeyBoard();
	}
	
	private void hideKeyBoard() {
		// hiding keyboard (the window's token: in touch mode no view may have focus)
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mUserName != null) {
					InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imgr.hideSoftInputFromWindow(getWindow().getDecorView()
							.getWindowToken(), 0);
				}
			}
		}, 100);
	}

}
