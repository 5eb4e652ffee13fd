/*
 * A LinearLayout that shows the signed-in fan's name, email and phone, lets the user edit them and
 * posts the changes to an account-update endpoint. initUi runs from each constructor: it inflates
 * the layout, colours the buttons from a style stored as JSON, locks the phone or the email field
 * depending on the app settings, and fills the fields from shared preferences. On save, onClick
 * validates the input and sends a POST request, and SetPostData reads the reply, stores the
 * returned fan details and asks the ISetView listener to switch views. setViewListenor must be
 * called before any click or reply reaches isetview.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

public class ProfileScreen extends LinearLayout implements View.OnClickListener,ISetData{
	Context _context;
	View rootLayout;
	EditText nameEditText,emailEditText,phoneEditText;
	View Button_saveChangesButton;
	Button changeEmailButton,changePhoneButton;
	ISetView isetview;
	/**
	 * Stays true when the settings model is null, because initUi only changes it inside the
	 * settings branch.
	 */
	boolean isPhoneAvailable=true;
	private Activity mActivity;

	/**
	 * Both constructors call initUi, so the views, listeners and stored fan details are set up
	 * either way.
	 */
	public ProfileScreen(Context context) {
		super(context);
		initUi(context);
		// The context must be an Activity or this cast throws; mActivity is later passed to doPOST
		// as the request's host.
		mActivity = (Activity)context ;
		
	}

	public ProfileScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
		mActivity = (Activity)context ;
		
	}


	@Override
	public void SetData() {

	}
	/**
	 * The listener stored here receives setView(2) from the change buttons and setView(0) after a
	 * successful save.
	 */
	public void setViewListenor(ISetView isetview)
	{
		this.isetview=isetview;
	}
	private void initUi(final Context context){
		_context=context;

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		rootLayout=mInflater.inflate(R.layout.profile_screen, this);
		nameEditText=(EditText)rootLayout.findViewById(R.id.nameEditText);
		emailEditText=(EditText)rootLayout.findViewById(R.id.emailEditText);
		phoneEditText=(EditText)rootLayout.findViewById(R.id.phoneEditText);
		Button_saveChangesButton=rootLayout.findViewById(R.id.Button_saveChangesButton);
		changeEmailButton=(Button)rootLayout.findViewById(R.id.changeEmailButton);
		changePhoneButton=(Button)rootLayout.findViewById(R.id.changePhoneButton);
		TextView title=(TextView) Button_saveChangesButton.findViewById(R.id.textTitle);
		title.setText(_context.getString(R.string.save_changes));
		SharedPreferences prefs = _context.getSharedPreferences(
				AppConstants.APP_PREFS, 4);
		ButtonCustomStyle buttonCustomStyle=null;
		// If the "all" preference is missing, new JSONObject(null) throws; the catch leaves
		// buttonCustomStyle null, so the default colours below are used.
		try {
			buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(
					new JSONObject(prefs.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stored colours are hex without the hash, so "FF0000" becomes "#FF0000" before
		// Color.parseColor.
		if(buttonCustomStyle!=null && buttonCustomStyle.getColor()!=null)
		{
			TextView text=(TextView)rootLayout.findViewById(R.id.text);
			text.setTextColor(Color.parseColor("#"+buttonCustomStyle.getHeading_text_color()));
			ImageView icon=(ImageView)rootLayout.findViewById(R.id.icon);
			icon.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getHeading_text_color()),PorterDuff.Mode.SRC_ATOP);
			
			ImageView arrow=(ImageView)Button_saveChangesButton.findViewById(R.id.arrow);
			// A bad text colour only leaves the arrow and title unstyled; the background colours
			// below are still applied.
			try {
				arrow.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getText_color()),PorterDuff.Mode.SRC_ATOP);
				title.setTextColor(Color.parseColor("#"+buttonCustomStyle.getText_color()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			Button_saveChangesButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, Color.parseColor("#"+buttonCustomStyle.getColor())));
			changeEmailButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, Color.parseColor("#"+buttonCustomStyle.getColor())));
			changePhoneButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, Color.parseColor("#"+buttonCustomStyle.getColor())));
		}
		else
		{
			Button_saveChangesButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, _context.getResources().getColor(R.color.dark_gray_bg)));
			changePhoneButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, _context.getResources().getColor(R.color.login_text_blue)));
			changeEmailButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, _context.getResources().getColor(R.color.login_text_blue)));
		}

		MobAppSettingDataModel mobAppSettingDataModel=JSONParsingData.getInstance().getMobappAppSettingDataModel(context);
		// With no settings model, both change buttons keep their layout visibility and both fields
		// stay editable.
		if(mobAppSettingDataModel!=null){
			// In phone mode the phone field is fully locked and only the change-phone button
			// shows; in email mode the email field loses focus and clicks but is not disabled.
			if(mobAppSettingDataModel.isPhone()){
				isPhoneAvailable=true;
				changePhoneButton.setVisibility(View.VISIBLE);
				changeEmailButton.setVisibility(View.GONE);
				phoneEditText.setEnabled(false);
				phoneEditText.setFocusable(false);
				phoneEditText.setClickable(false);
			}
		   else
			{
			   isPhoneAvailable=false;
			   changePhoneButton.setVisibility(View.GONE);
				changeEmailButton.setVisibility(View.VISIBLE);
				emailEditText.setFocusable(false);
				emailEditText.setClickable(false);
			}
		}

		Button_saveChangesButton.setOnClickListener(this);
		changeEmailButton.setOnClickListener(this);
		changePhoneButton.setOnClickListener(this);
		/*Set name, email and phone from shared preferences*/
		SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
		// Each value defaults to an empty string, so a fan with no stored details sees blank
		// fields.
		String name = myPref.getString("PREFS_FAN_NAME",	"");
		String phone = myPref.getString("PREFS_FAN_PHONE","");
		String email = myPref.getString("PREFS_FAN_EMAIL","");
		nameEditText.setText(name);
		phoneEditText.setText(phone);
		emailEditText.setText(email);
		//set section bg
		DBProvider bdPro=DBProvider.getDatabaseHandle();
		HomeTabData homeTabData=null;
		// The finally block closes the database even when looking up the home tab data throws.
		bdPro.open();
		try{
			MyGalneVelApplication myApplication = (MyGalneVelApplication) _context.getApplicationContext();
			homeTabData=myApplication.get_holderActivity().getHomeTabData(29);
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			bdPro.close();
		}
		// The section background is set only when tab data was found; otherwise the layout's own
		// background stays.
		if(homeTabData!=null){
			ImageView sectionBG=(ImageView) rootLayout.findViewById(R.id.sectionBG);
			Utility.setSectionBackgroundImage(context,homeTabData.get_id(), sectionBG, R.color.catalog_light_bg);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.Button_saveChangesButton:
			/* call webservice */
			if(isValidEmail() && isValidName() && isValidPhone())
			{   String enterdName=nameEditText.getText().toString().trim();
				String enterdEmail=emailEditText.getText().toString().trim();
				String enterdPhone=phoneEditText.getText().toString().trim();
				if(Utility.isOnline(_context)){
					SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
					String fan_id = myPref.getString("PREFS_FAN_ID", "");
					// The phone value is sent as login_id, and fan_id is an empty string when none
					// is stored.
					ExtraRequestData extraRequestData=new ExtraRequestData()
							.addParam("fan_id",fan_id)
							.addParam("login_id",enterdPhone)
							.addParam("email",enterdEmail)
							.addParam("firstName",enterdName)
							.addParam("mobapp_id", AppConstants.getAppId());

					String url = "https://api.appvendor.example/fans/account_update.json";
					sfCallback callback = new sfCallback() {

						@Override
						public void onSuccess(Object data) {
							// The reply is turned into a string and parsed by SetPostData on the
							// callback's thread.
							SetPostData(data.toString());

						}

						// A failed request shows a generic error message.
						@Override
						public void onFailure(Object data) {
							Toast.makeText(_context, _context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();
						}
					};
					MyGalneVelApplication.doPOST( mActivity,url,callback, extraRequestData);
				}
				else
					Toast.makeText(_context,_context.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
			}
			else
				Toast.makeText(_context,_context.getString(R.string.please_fill_fields), Toast.LENGTH_SHORT).show();
			break;
		case R.id.changeEmailButton:
			// Both change buttons request the same view, 2, from the listener.
			isetview.setView(2);
			break;
		case R.id.changePhoneButton:
			isetview.setView(2);
			break;
		default:
			break;
		}
	}
	/**
	 * A name made only of spaces counts as empty because it is trimmed first.
	 */
	private boolean isValidName(){
		if(nameEditText.getText().toString().trim().equalsIgnoreCase("")){
			return false;
		}else{
			return true;
		}
	}
	private boolean isValidEmail(){
		if(emailEditText.getText().toString().trim().equalsIgnoreCase("")){
			Toast.makeText(_context, _context.getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
			return false;
		}else if(!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString().trim()).matches()){
			Toast.makeText(_context, _context.getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Both checks use the trimmed text, and Patterns.PHONE accepts digits with common separators,
	 * such as "+1 555-0100".
	 */
	private boolean isValidPhone(){
		if(phoneEditText.getText().toString().trim().equalsIgnoreCase("")){
			Toast.makeText(_context, _context.getString(R.string.enter_valid_phone), Toast.LENGTH_SHORT).show();
			return false;
		}else if(!Patterns.PHONE.matcher(phoneEditText.getText().toString().trim()).matches()){
			Toast.makeText(_context, _context.getString(R.string.enter_valid_phone), Toast.LENGTH_SHORT).show();
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Expects a reply shaped as {"result":{...}}; a reply without a "result" object throws
	 * JSONException and shows the generic error toast.
	 */
	public void SetPostData(String data) {
		try {
			JSONObject root = new JSONObject(data);
			JSONObject result = root.getJSONObject("result");

			// status is compared as text, so a numeric 1 also matches, since getString converts it
			// to "1".
			if (result.has("status") && result.getString("status").equalsIgnoreCase("1"))
			{
				// The success message shows before the fields are read. If any later key is
				// missing, the JSONException skips the commit and the generic error toast follows
				// it.
				Toast.makeText(_context, result.getString("message"), Toast.LENGTH_SHORT).show();
				SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
				SharedPreferences.Editor prefEditor = myPref.edit();
				// All six values are read into the editor before commit, so nothing is saved
				// unless every key is present.
				prefEditor.putString("PREFS_FAN_ID", result.getString("fan_id"));
				prefEditor.putString("PREFS_FAN_NAME", result.getString("name"));
				prefEditor.putString("PREFS_FAN_EMAIL", result.getString("email"));
				prefEditor.putString("PREFS_FAN_GROUP_TYPE", result.getString("group"));
				prefEditor.putString("PREFS_FAN_PHONE", result
						.getString("login_id"));
				prefEditor.putString("PREFS_FAN_PHOTO", result
						.getString("photo"));
				// commit writes synchronously, so the stored details are on disk before the
				// listener switches to view 0.
				prefEditor.commit();
				isetview.setView(0);
			}else
			{	
				// If the reply lacks an "error" key, the JSONException leads to the generic error
				// toast instead.
				Toast.makeText(_context, result.getString("error"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(_context, _context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();
		}
	}
}
