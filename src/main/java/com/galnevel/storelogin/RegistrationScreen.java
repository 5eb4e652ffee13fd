/*
 * Builds a registration form view that inflates the store_registration layout and adapts it to
 * stored settings: mandatory markers come from the app settings, password labels from login
 * settings saved in the database, and button colors from shared preferences. The phone dial code
 * is pre-filled from the SIM or network country. Tapping submit runs validate; when online, it
 * blanks the pending-registration preference keys, posts the fields to the account-creation
 * endpoint and passes the reply to SetPostData. A successful reply with a verification code stores
 * it with the entered values and asks the ISetView listener to show view 3.
 */
package com.galnevel.storelogin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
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
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.LoginSettingDataModel;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form view that acts as its own submit-click listener and as the ISetAsyncData receiver of the
 * registration reply.
 */
public class RegistrationScreen extends LinearLayout implements View.OnClickListener, ISetAsyncData {

	ISetView isetview;
	EditText EditText_phone, EditText_name, txtReEnterPass;

	/**
	 * Verification code from the last successful reply; it stays null until SetPostData finds one.
	 */
	String code;
	Context _context;
	EditText txtpass;
	View btn_sub;
	EditText txtemail;
	EditText countryCodeEditText;
	/**
	 * Assigned in initUi from the holder activity; validate reads it to decide whether email and
	 * phone are required.
	 */
	MobAppSettingDataModel mobAppSettingDataModel = null;
	IngredientDataModel ingredientDataModel	= null;
	/**
	 * The context is cast to Activity, so the view must be created with an Activity context;
	 * mActivity hosts the POST and the analytics call.
	 */
	public RegistrationScreen(Context context) {
		super(context);
		initUi(context);
		mActivity = (Activity) context;
	}

	private Activity mActivity;
	public RegistrationScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
		mActivity = (Activity) context;
	}

	/**
	 * SetPostData calls isetview.setView, so this listener has to be set before a reply can
	 * arrive.
	 */
	public void setViewListenor(ISetView isetview) {
		this.isetview = isetview;

	}

	private void initUi(Context context) {
		_context = context;
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.store_registration, this);
		EditText_name = (EditText)findViewById(R.id.EditText_name);
		txtemail = (EditText)findViewById(R.id.txtemail);
		countryCodeEditText = (EditText)findViewById(R.id.countryCodeEditText);
		
		EditText_phone = (EditText)findViewById(R.id.EditText_phone);
		txtpass = (EditText)findViewById(R.id.txtpass);
		txtReEnterPass = (EditText)findViewById(R.id.txtReEnterPass);
		View phone_manadatory_star = findViewById(R.id.phone_mandatory_star);
		View mail_manadatory_star = findViewById(R.id.mail_mandatory_star);
		
		// Both models stay null if any lookup below throws, and later code checks them for null
		// before use.
		LoginSettingDataModel loginSettingDataModel = null;
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		HomeTabData homeTabData = null;
		try
		{

			MyGalneVelApplication application = (MyGalneVelApplication) _context.getApplicationContext();
			homeTabData = application.get_holderActivity().getHomeTabData(29);
			mobAppSettingDataModel = application.get_holderActivity().mobAppSettingDataModel;
			if (!mobAppSettingDataModel.isPhone()) {
				phone_manadatory_star.setVisibility(View.GONE);
				
			}
			if (!mobAppSettingDataModel.isEmail()) {
				mail_manadatory_star.setVisibility(View.GONE);
				
			}
			// The stored tab JSON is keyed by the home tab's id and parsed into the password
			// labels and hints used below.
			loginSettingDataModel = JSONParsingData.getInstance()
					.setLoginSettingData(new JSONObject(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing in finally releases the database on both the success and exception paths.
			bdPro.close();
		}
		
		
		
		TextView enterPinTV1 = (TextView) view.findViewById(R.id.enterPinTV1);
		TextView enterPinTV2 = (TextView) view.findViewById(R.id.enterPinTV2);

		if(loginSettingDataModel!=null)
		{
			// Labels prefix the configured password word, so "PIN" gives "Create PIN" and
			// "Re-enter PIN". The re-enter label and hint are replaced only when their own
			// settings are non-empty.
			enterPinTV1.setText("Create "+loginSettingDataModel.getPassword());
			enterPinTV2.setText("Re-enter "+loginSettingDataModel.getPassword());
			txtpass.setHint(loginSettingDataModel.getPassword_hint());
			txtReEnterPass.setHint(loginSettingDataModel.getPassword_hint());
			txtpass.setHint(loginSettingDataModel.getPassword_hint());
			
			if(loginSettingDataModel.getReenter_password_hint()!=null && !loginSettingDataModel.getReenter_password_hint().isEmpty())
			{
				txtReEnterPass.setHint(loginSettingDataModel.getReenter_password_hint());
			}
			
			if (loginSettingDataModel.getReenter_password()!=null && !loginSettingDataModel.getReenter_password().isEmpty())
			{
				enterPinTV2.setText(loginSettingDataModel.getReenter_password());
			}
		}
		
		btn_sub = findViewById(R.id.btn_sub);

		ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setColorFilter(getResources().getColor(R.color.sky_blue),PorterDuff.Mode.SRC_ATOP);
		
		TextView title2 = (TextView)btn_sub.findViewById(R.id.textTitle);
		title2.setText(_context.getString(R.string.store_register));

		SharedPreferences prefs  =context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
		try {
			// An absent or malformed "Ingredient" value throws and is caught, leaving
			// ingredientDataModel null.
			ingredientDataModel = JSONParsingData.getInstance().setIngredientsData(new JSONArray(prefs.getString("Ingredient", null)));
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		ButtonCustomStyle buttonCustomStyle = null;
		try {
			// The button style comes from the "all" preference; if parsing fails,
			// buttonCustomStyle stays null and the default sky_blue branch runs.
			buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(new JSONObject(prefs.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(buttonCustomStyle !=null && buttonCustomStyle.getColor()!=null){

			TextView textLogin = (TextView)view.findViewById(R.id.txtlogin);
			// Stored colors are hex digits without the leading "#" that Color.parseColor needs, so
			// "1a2b3c" becomes "#1a2b3c".
			textLogin.setTextColor((Color.parseColor("#" + buttonCustomStyle.getHeading_text_color())));

			imageView1.setColorFilter(Color.parseColor("#" + buttonCustomStyle.getHeading_text_color()), PorterDuff.Mode.SRC_ATOP);

			ImageView arrow = (ImageView)btn_sub.findViewById(R.id.arrow);
			// An invalid text color only skips tinting the arrow and the title; the background
			// color is still applied below.
			try {
				arrow.setColorFilter(Color.parseColor("#" + buttonCustomStyle.getText_color()), PorterDuff.Mode.SRC_ATOP);

				title2.setTextColor(Color.parseColor("#" + buttonCustomStyle.getText_color()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			btn_sub.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5.0f, 5.0f, 5.0f, 5.0f, Color.parseColor("#" + buttonCustomStyle.getColor())));

		} else {
			// Default style: a sky_blue background with all four corners rounded by 5.
			btn_sub.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5.0f, 5.0f, 5.0f, 5.0f, context.getResources().getColor(R.color.sky_blue)));
		}

		btn_sub.setOnClickListener(this);

		// If no country matches, GetCountryCode returns an empty string and the field shows just
		// "+".
		countryCodeEditText.setText("+"+GetCountryCode());



		// keep the country code prefixed with "+" and the cursor at its end
		countryCodeEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Calling setText here runs this watcher again. The second pass sees the leading
				// "+" and only moves the cursor, so it does not loop. Typing "44" gives "+44".
				if(!countryCodeEditText.getText().toString().trim().startsWith("+"))
				{
					countryCodeEditText.setText("+"+ countryCodeEditText.getText().toString().trim());
				}


				countryCodeEditText.setSelection(countryCodeEditText.getText().toString().trim().length());
			}

		});



		// The section background is set only when the tab lookup succeeded, because it needs the
		// tab id.
		if(homeTabData!=null)
		{
			ImageView sectionBG = (ImageView)view.findViewById(R.id.sectionBG);
			Utility.setSectionBackgroundImage(context, homeTabData.get_id(), sectionBG, R.color.catalog_light_bg);

		}
	}
	@Override
	@TargetApi(11)
	public void onClick(View v) {
		switch (v.getId()) {


		case R.id.btn_sub:
			// Nothing is sent unless every validation check passes; offline, only a toast is
			// shown.
			if(validate())
			{
				if(Utility.isOnline(_context)){
					SharedPreferences myPref  =StorageManager.getInstance().getSharedPrefs(_context);
					SharedPreferences.Editor editor = myPref.edit();
					// The five pending-registration keys are blanked before the request, so they
					// hold empty strings until a successful reply rewrites them.
					editor.putString("PREF_KEY_VERIFICATION_PIN", "");
					editor.putString("PREF_KEY_NAME", "");
					editor.putString("PREF_KEY_EMAIL", "");
                    editor.putString("PREF_KEY_PASSWORD", "");
					editor.putString("PREF_KEY_PHONE", "");
					editor.commit();
					// The phone field is sent as login_id along with the trimmed name, email and
					// password and a device identifier.
					ExtraRequestData extraRequestData = new ExtraRequestData()
					.addParam("mobapp_id", AppConstants.getAppId())
					.addParam("password", txtpass.getText().toString().trim())
					.addParam("firstName", EditText_name.getText().toString().trim())
					.addParam("login_id", EditText_phone.getText().toString().trim())
					.addParam("email", txtemail.getText().toString().trim())
					.addParam("deviceId", Utility.getUniqueIdentifierOfDevice(_context));
					
					String url = "https://api.store.example/fans/account_create.json";
					MyGalneVelApplication.doPOST(mActivity,url, new sfCallback() {
						
						@Override
						public void onSuccess(Object data) {
							
							Map<String,String> extraData = new HashMap<String,String>();
							extraData.put("result",data.toString());
							
							// The raw reply is tracked as a "SignUp Initiated" event before it is
							// parsed.
							SegmentAnalytics.getInstance(mActivity).sendTrackEventData("SignUp Initiated", extraData);
							
							SetPostData(data.toString());
							
						}
						
						@Override
						public void onFailure(Object data) {
							// On failure, only a toast is shown; the blanked preferences and the
							// form fields are left as they are.
							Toast.makeText(_context, "Registration failed, please try again", Toast.LENGTH_SHORT).show();
						}
					}, extraRequestData);
				}else
				{
					Toast.makeText(_context, _context.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
				}		
			}	
			break;

		default:
			break;
		}
	}
	/**
	 * Checks run in a fixed order: name, email, password, password match, then phone. The first
	 * failure shows its toast and returns false. Email and phone are checked only when the app
	 * settings mark them as required.
	 */
	private boolean validate()
	{
		if(EditText_name.getText().toString().trim().length()==0)
		{
			Toast.makeText(_context, "Please enter name", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		else if(mobAppSettingDataModel.isEmail() && !isValidEmail(txtemail.getText().toString().trim()))
		{
			Toast.makeText(_context, "Please enter valid email", Toast.LENGTH_SHORT).show();	
			return false;
		}
		else if(txtpass.getText().toString().trim().length()==0)
		{
			Toast.makeText(_context, "Please enter password", Toast.LENGTH_SHORT).show();	
			return false;
		}
		
		else if(!txtpass.getText().toString().trim().equals(txtReEnterPass.getText().toString().trim()))
		{
			Toast.makeText(_context, "Please enter correct re-enter password", Toast.LENGTH_SHORT).show();	
			return false;
		}
		else if(mobAppSettingDataModel.isPhone() && !isValidPhone(EditText_phone.getText().toString().trim()))
		{
			Toast.makeText(_context, "Please enter valid phone number", Toast.LENGTH_SHORT).show();	
			return false;
		}
		return true;
	}
	/**
	 * A null target is rejected; otherwise the whole string must match Android's email address
	 * pattern.
	 */
	public boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
	/**
	 * The whole string must match Android's phone pattern; an empty phone therefore fails when
	 * phone is required.
	 */
	public boolean isValidPhone(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.PHONE.matcher(target).matches();
		}
	}
	public String getName() {
		return EditText_name.getText().toString().trim();
	}
	public String getPass() {
		return txtpass.getText().toString().trim();
	}
	public String getPhone() {
		return EditText_phone.getText().toString().trim();
	}  

	public String getEmail() {
		return txtemail.getText().toString().trim();
	}  
	/**
	 * Returns null until a reply with a verification code has been processed.
	 */
	public String getCode() {
		return code;
	}
	/**
	 * Expects a reply such as {"result":{"status":1,"verification_code":"1234","message":"..."}}.
	 * Any non-zero status counts as success.
	 */
	@Override
	public void SetPostData(String resultresult){
		try {
			JSONObject jsonarray=new JSONObject(resultresult);
			boolean status=false;
			if(!(jsonarray.getJSONObject("result").getInt("status")==0)) {
				status=true;
			}    

			if(status) {
				// The code and the entered name, email, password and phone are saved together, so
				// the next view can read them from the same preferences.
				if(!(jsonarray.getJSONObject("result").isNull("verification_code"))){
					code=jsonarray.getJSONObject("result").getString("verification_code");
					
					SharedPreferences myPref  =StorageManager.getInstance().getSharedPrefs(_context);
					SharedPreferences.Editor editor = myPref.edit();
					editor.putString("PREF_KEY_VERIFICATION_PIN", code);
					editor.putString("PREF_KEY_NAME", getName());
					editor.putString("PREF_KEY_EMAIL", getEmail());
                    editor.putString("PREF_KEY_PASSWORD", getPass());
					editor.putString("PREF_KEY_PHONE", getPhone());
					editor.commit();

					// A present but empty code is stored, but the view does not switch.
					if(code.length()>0) {
						isetview.setView(3);
					}
				}

			}
			// The dialog shows "message" if present and otherwise "error", whatever the status. If
			// neither exists, getString throws, the exception is caught and no dialog appears.
			if(jsonarray.getJSONObject("result").has("message")){
				Utility.showDialog(_context, _context.getString(R.string.info),jsonarray.getJSONObject("result").getString("message"));

			}else{
				Utility.showDialog(_context, _context.getString(R.string.info),jsonarray.getJSONObject("result").getString("error"));
			}          
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Finds the dial code for the device country. Each CountryCodes entry is split on commas into
	 * a dial code and an ISO country id. For example, the entry "44,GB" with CountryID "GB"
	 * returns "44".
	 */
	public String GetCountryCode() {
		String CountryID="";
		String CountryCode="";

		try{
			TelephonyManager manager = (TelephonyManager)_context.getSystemService(Context.TELEPHONY_SERVICE);
			Locale.getDefault();
			
			
		    // The SIM country is tried first. An empty result falls back to the network country.
		    // If the telephony calls throw, CountryID stays "" and usually nothing matches.
		    CountryID= manager.getSimCountryIso().toUpperCase();
			if(CountryID.trim().equals("")){
				 CountryID= manager.getNetworkCountryIso().toUpperCase();
			}
			Log.v("cod *******",""+CountryID);
		}
		catch(Exception e){e.printStackTrace();}
		String[] rl=this.getResources().getStringArray(R.array.CountryCodes);
		// The first matching entry wins; with no match, the method returns the empty string.
		for(int i=0;i<rl.length;i++){
			String[] g=rl[i].split(",");
			if(g[1].trim().equals(CountryID.trim())){
				CountryCode=g[0];
				break;
			}
		}
		return CountryCode;
	}
}
