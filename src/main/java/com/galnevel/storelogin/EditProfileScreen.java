/*
 * Shows a screen for changing the account's phone number or email. initUi picks the mode from the
 * app settings model, labels the fields, shows the current value from shared preferences and
 * styles the header and button from the stored button style. onClick requires both entries to be
 * non-empty, equal and matching the phone or email pattern. It then posts fan id, app id and the
 * new value. The server reply goes to SetPostData, which on status "1" starts StoreLogin at screen
 * 3 with the new value and the server's verification code. isPhoneAvailable, fanID and
 * enteredPhone or enteredEmail carry state from onClick to that asynchronous reply.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Patterns;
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
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileScreen extends LinearLayout implements
		View.OnClickListener,ISetData {
	Context _context;
	ISetView isetview;
	EditText firstEditText;
	EditText secondEditText;
	View Button_submitButton;
	String fanID;
	/**
	 * Starts true, so phone mode is used when the settings model is null.
	 */
	boolean isPhoneAvailable =true;
	View rootLayout;
	/**
	 * Stays empty until a valid submit; SetPostData puts it in the bundle for StoreLogin.
	 */
	String enteredPhone = "";
	String enteredEmail = "";
	private Activity mActivity;
	public EditProfileScreen(Context context) {
		super(context);
		initUi(context);
		// The context must be an Activity or this cast throws; doPOST receives it in onClick.
		mActivity = (Activity) context;
	}

	public EditProfileScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
		mActivity = (Activity) context;

	}

	@Override
	public void SetData() {
		
	}

	public void setViewListenor(ISetView isetview) {
		this.isetview = isetview;
	}

	private void initUi(Context context) {
		_context = context;

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = mInflater.inflate(R.layout.edit_profile_screen, this);
		firstEditText = (EditText) rootLayout.findViewById(R.id.firstEditText);
		secondEditText = (EditText) rootLayout
				.findViewById(R.id.secondEditText);
		
		TextView text = (TextView) rootLayout
				.findViewById(R.id.text);
		TextView currentTV = (TextView) rootLayout
				.findViewById(R.id.currentTV);
		TextView currentNumberText = (TextView) rootLayout
				.findViewById(R.id.currentNumberText);
		TextView newFirstFieldTV = (TextView) rootLayout
				.findViewById(R.id.newFirstFieldTV);
		TextView reenterFieldTV = (TextView) rootLayout
				.findViewById(R.id.reenterFieldTV);
		
		
		Button_submitButton = rootLayout
				.findViewById(R.id.Button_submitButton);
		TextView text_submitButton = (TextView) Button_submitButton
				.findViewById(R.id.textTitle);
		ImageView icon=(ImageView)rootLayout.findViewById(R.id.icon);
		
		// Default tint, replaced below when a stored button style with a color exists.
		icon.setColorFilter(_context.getResources().getColor(
				R.color.login_text_blue));
		text_submitButton.setText(_context.getString(R.string.submit));
		
		ButtonCustomStyle buttonCustomStyle = null;
		SharedPreferences prefs = context.getSharedPreferences(
				AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
		// A missing or malformed "all" value throws here, leaving buttonCustomStyle null so the
		// else branch uses login_text_blue.
		try {
			
			buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(
					new JSONObject(prefs.getString("all", null)));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		if (buttonCustomStyle != null
				&& buttonCustomStyle.getColor() != null) {
			// Stored colors lack the leading '#', so "1A2B3C" becomes "#1A2B3C" before parsing.
			text.setTextColor(Color.parseColor("#"+buttonCustomStyle.getHeading_text_color()));
			icon.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getHeading_text_color()),PorterDuff.Mode.SRC_ATOP);
		
		ImageView arrow=(ImageView) Button_submitButton.findViewById(R.id.arrow);
		// Only a bad text color is caught here; the arrow and button title then keep their layout
		// colors.
		try {
			arrow.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getText_color()),PorterDuff.Mode.SRC_ATOP);
			
			text_submitButton.setTextColor(Color.parseColor("#"+buttonCustomStyle.getText_color()));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
			Button_submitButton.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5,
							Color.parseColor("#"+buttonCustomStyle.getColor())));
			
		} else{
			Button_submitButton.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, context
							.getResources().getColor(R.color.login_text_blue)));
		}
		
		Button_submitButton.setOnClickListener(this);
		SharedPreferences pref = StorageManager.getInstance().getSharedPrefs(
				_context);
		// Both default to "" when absent, so the current-value line is blank for a fan with no
		// stored phone or email.
		String phone = pref.getString("PREFS_FAN_PHONE", "");
		String email=pref.getString("PREFS_FAN_EMAIL", "");
		
		
		
		MobAppSettingDataModel mobAppSettingDataModel = JSONParsingData
				.getInstance().getMobappAppSettingDataModel(context);
		// A null model leaves the layout's own labels in place and keeps phone mode.
		if (mobAppSettingDataModel != null) {
			if (mobAppSettingDataModel.isPhone()) {
				isPhoneAvailable = true;
				text.setText("Change Phone Number");
				currentTV.setText("Current Number");
				newFirstFieldTV.setText("New Number");
				reenterFieldTV.setText("Re-enter New Number");
				
				firstEditText.setHint("Enter Number");
				secondEditText.setHint("Enter Number");
				
				currentNumberText.setText(phone);
			}else{
				isPhoneAvailable = false;
				text.setText("Change Email ID");
				currentTV.setText("Current Email ID");
				newFirstFieldTV.setText("New Email ID");
				reenterFieldTV.setText("Re-enter New Email ID");
				firstEditText.setHint("Enter Email ID");
				secondEditText.setHint("Enter Email ID");
				
				currentNumberText.setText(email);
				
				TextView warningText3 = (TextView) rootLayout
						.findViewById(R.id.warningText3);
				warningText3.setVisibility(View.VISIBLE);
				// Appends the app name after a space to the layout's warning text.
				warningText3.setText((warningText3.getText().toString().trim()+" "+AppConstants.APP_NAME));
				
				
				
			}
		}
		
		
		
		
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		HomeTabData tabdata = null;
			
			try
			{
				MyGalneVelApplication appb = (MyGalneVelApplication) _context
						.getApplicationContext();
				
				tabdata = appb.get_holderActivity()
						.getHomeTabData(29);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} 
			finally 
			{
				bdPro.close();
			}
			
		
		// Skipped when the tab lookup threw, leaving the layout's background.
		if (tabdata != null) {
			ImageView bgImage=(ImageView) this.findViewById(R.id.sectionBG);
			Utility.setSectionBackgroundImage(context, tabdata.get_id(),
					bgImage, R.color.catalog_light_bg);
		}
		
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.Button_submitButton) {
			if (Utility.isOnline(_context)) {
				// Read at click time and kept in the field, because SetPostData later passes it on
				// to StoreLogin.
				fanID = StorageManager.getInstance().getSharedPrefs(_context)
						.getString("PREFS_FAN_ID", "");
				
				ExtraRequestData extraRequestData=new ExtraRequestData()
				.addParam("fan_id", fanID).addParam(
					"mobapp_id", AppConstants.getAppId());
				
				// Validation runs only after the online check passes; invalid input returns before
				// any request is built further.
				if(isPhoneAvailable){
					if (!isValidPhone()) {
						return;
					}
					// Sends the trimmed second field, which validation has just shown to equal the
					// first.
					enteredPhone = secondEditText.getText().toString().trim();
					extraRequestData.addParam("login_id", enteredPhone);
				}else{
					if (!isValidEmail()) {
						return;
					}
					enteredEmail = secondEditText.getText().toString().trim();
					extraRequestData.addParam("email", enteredEmail);
				}
				
				String url = "https://api.storeapp.example/fans/account_key_update.json";
				
				sfCallback callback = new sfCallback() {
					@Override
					public void onSuccess(final Object data) {
						SetPostData(data.toString());
					}

					@Override
					public void onFailure(Object data) {
						// A failed request shows a generic error toast and leaves the entered
						// values on screen.
						Toast.makeText(_context,
								_context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
								Toast.LENGTH_SHORT).show();
					}
				};
				MyGalneVelApplication.doPOST(mActivity, url, callback,
						extraRequestData);
			
			} else {
				Toast.makeText(_context,
						_context.getString(R.string.internet_not_available),
						Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	private boolean isValidEmail() {
		boolean isValid = false;
	if (
	(!firstEditText.getText().toString().trim().equalsIgnoreCase(""))&&
	
	 (!secondEditText.getText().toString().trim().equalsIgnoreCase(""))
	) {
		if(firstEditText.getText().toString().trim().equals(secondEditText.getText().toString().trim()))
		{
			 if (Patterns.EMAIL_ADDRESS.matcher(firstEditText.getText().toString().trim()).matches()||
					 Patterns.EMAIL_ADDRESS.matcher(secondEditText.getText().toString().trim()).matches()
					 ) {
				 isValid = true;
			 }
			 else
			 {
				 Toast.makeText(_context,
							_context.getString(R.string.enter_valid_email),
							Toast.LENGTH_SHORT).show();
			 }
		}
		else
		{
			Toast.makeText(_context,
					_context.getString(R.string.email_not_matching),
					Toast.LENGTH_SHORT).show();
		}
	} else {
		Toast.makeText(_context,
				_context.getString(R.string.enter_valid_email),
				Toast.LENGTH_SHORT).show();
	}
	return isValid;
	}
	
	
	/**
	 * Mirrors isValidEmail with Patterns.PHONE; "5551234567" entered twice passes, and empty or
	 * unequal input toasts before the pattern is tried.
	 */
	private boolean isValidPhone() {
		boolean isValid = false;
	if ((!firstEditText.getText().toString().trim().equalsIgnoreCase(""))&&
		 (!secondEditText.getText().toString().trim().equalsIgnoreCase(""))
		) {
		if(firstEditText.getText().toString().trim().equals(secondEditText.getText().toString().trim()))
		{
			 if (Patterns.PHONE.matcher(firstEditText.getText().toString().trim()).matches()||
					 Patterns.PHONE.matcher(secondEditText.getText().toString().trim()).matches()
					 ) {
				 isValid = true;
			 }
			 else
			 {
				 Toast.makeText(_context,
							_context.getString(R.string.enter_valid_phone),
							Toast.LENGTH_SHORT).show();
			 }
		}
		else
		{
			Toast.makeText(_context,
					_context.getString(R.string.number_not_matching),
					Toast.LENGTH_SHORT).show();
		}
	} else {
		Toast.makeText(_context,
				_context.getString(R.string.enter_valid_phone),
				Toast.LENGTH_SHORT).show();
	}
	return isValid;
	}
	public void SetPostData(final String data) {

		try {
			JSONObject myjSonObj = new JSONObject(data);
			JSONObject result = myjSonObj.getJSONObject("result");
			// Status is compared as text, and Android's getString coerces a numeric 1 to "1", so
			// both forms count as success.
			if (result.has("status")
					&& result.getString("status").equalsIgnoreCase("1")) {
				Toast.makeText(_context, result.getString("message"), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// StoreLogin reads these extras; exactly one of PHONE or EMAIL is set, matching
				// the mode used for the request.
				bundle.putInt("SCREEN_NO", 3);
				bundle.putString("FAN_ID", fanID);
				if(isPhoneAvailable){
					bundle.putString("PHONE", enteredPhone);
				}else{
					bundle.putString("EMAIL", enteredEmail);
				}
				// A reply without verification_code throws here, so no activity starts and the
				// generic error toast shows.
				bundle.putString("CODE", result.getString("verification_code"));
				bundle.putString("PROPERTY_FRAGMENT_NAME",StoreLogin.class.getName());
				intent.putExtras(bundle);
				intent.setClass(_context, StoreLogin.class);
				_context.startActivity(intent);
			} else {
				// A failure reply without an "error" field throws as well and falls through to the
				// generic toast.
				Toast.makeText(_context, result.getString("error"), Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			Toast.makeText(_context,
					_context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
					Toast.LENGTH_SHORT).show();
		}
	}
}
