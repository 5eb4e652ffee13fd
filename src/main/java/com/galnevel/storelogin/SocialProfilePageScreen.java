/*
 * Shows and edits the saved profile of a user who signed in through a social login. initUi reads
 * the stored fan fields and a button-style JSON from shared preferences and uses them to paint the
 * header, the avatar, the email and phone fields and the save button. onClick validates both
 * fields and POSTs an account update, and the response goes to SetPostData. SetPostData rewrites
 * the stored profile fields and tells the registered ISetView to change view. The context must be
 * an Activity, and setViewListenor must be called before a save can succeed.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.social.LoginType;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialProfilePageScreen extends LinearLayout implements View.OnClickListener, ISetData
{

	EditText emailEditText;
	EditText phoneEditText;
	Context _context;
	/**
	 * Read from preferences in initUi and sent back unchanged as firstName in the update request,
	 * since the screen has no field for editing the name.
	 */
	String firstName;
	View Button_saveChangesButton;
	View rootLayout;
	/**
	 * Passed to doPOST as the activity that issues the request.
	 */
	private Activity mActivity;
	ISetView isetview;

	public SocialProfilePageScreen(Context context)
	{
		super(context);
		// The cast throws ClassCastException when the view is built with a non-Activity context,
		// such as the application context.
		mActivity = (Activity) context;
		initUi(context);
	}

	public SocialProfilePageScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mActivity = (Activity) context;
		initUi(context);
	}

	@Override
	public void SetData()
	{
		

	}

	/**
	 * Stores the listener that SetPostData calls after a successful save; until this is set,
	 * isetview is null.
	 */
	public void setViewListenor(ISetView isetview)
	{
		this.isetview = isetview;
	}
	private void initUi(Context context)
	{
		this._context = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated layout to this LinearLayout, so every
		// later findViewById searches its children.
		rootLayout = mInflater.inflate(
				R.layout.social_profile_page_screen, this);

		emailEditText = (EditText) rootLayout
				.findViewById(R.id.emailEditText);
		phoneEditText = (EditText) rootLayout
				.findViewById(R.id.phoneEditText);
		Button_saveChangesButton =  rootLayout.findViewById(R.id.Button_saveChangesButton);
		
		ImageView profileImageView =  (ImageView) rootLayout.findViewById(R.id.profileImageView);
		ImageView loginTypeImageView =  (ImageView) rootLayout.findViewById(R.id.loginTypeImageView);
		TextView nameTextView =  (TextView) rootLayout.findViewById(R.id.nameTextView);
		// The save button is a compound view, so its title, and later its arrow, are looked up
		// inside it rather than in rootLayout.
		TextView saveTitleTextView =  (TextView) Button_saveChangesButton.findViewById(R.id.textTitle);
		saveTitleTextView.setText(_context.getString(R.string.save_changes));
		
		Button_saveChangesButton.setOnClickListener(this);
		
		AQuery aq = new AQuery(_context);
		
		SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
		
		// Missing keys default to empty strings, so the equals and startsWith calls below never
		// see null.
		firstName     = myPref.getString("PREFS_FAN_NAME", "");
		String phone 	  = myPref.getString("PREFS_FAN_PHONE", "");
		String email 	  = myPref.getString("PREFS_FAN_EMAIL", "");
		String photo 	  = myPref.getString("PREFS_FAN_PHOTO", "");
		String loginType 	  = myPref.getString("PREFS_LOGIN_TYPE", "");

		nameTextView.setText(firstName);
		
		// stored values may be the literal text "null"
		if(!phone.equalsIgnoreCase("null"))
			phoneEditText.setText(phone);
		
		if(!email.equalsIgnoreCase("null"))
			emailEditText.setText(email);
		
		RelativeLayout topRelativeLayout =  (RelativeLayout) rootLayout.findViewById(R.id.topRelativeLayout);
		
		// Any stored login type other than FACEBOOK, including an empty one, gets the twitter
		// colour and icon.
		if(loginType.equals(LoginType.FACEBOOK.toString())){
			topRelativeLayout.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0F,0F,0F,0F,_context.getResources().getColor(R.color.facebook)));
			loginTypeImageView.setImageDrawable(_context.getResources().getDrawable(R.drawable.facebook));
		}else{
			topRelativeLayout.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0F,0F,0F,0F,_context.getResources().getColor(R.color.twitter)));
			loginTypeImageView.setImageDrawable(_context.getResources().getDrawable(R.drawable.twitter));
		}
		
		// Only values starting with "http" are fetched; an empty or non-URL photo shows the
		// placeholder instead.
		if(photo.startsWith("http")){
			
			
			// Asks for a 300x300 square thumbnail URL, then checks AQuery's cache first so a
			// stored bitmap is rounded and shown without a network request.
			String imageURL= Utility.getSquareImageThumbPhotoURL(photo, 300, 300);
			
			Bitmap bitmap=aq.getCachedImage(imageURL);
			
			if(bitmap!=null)
				profileImageView.setImageBitmap(Utility.getRoundedCornerBitmap(bitmap));
			else
			aq.id(profileImageView).image(imageURL, false, true, 300, R.drawable.no_image_logo,
					new BitmapAjaxCallback() {
						@Override
						protected void callback(String url, ImageView iv,
								Bitmap bm, AjaxStatus status) {

							// The downloaded bitmap gets rounded corners before display, matching
							// the cached path above; a null bitmap leaves the view as it is.
							if (bm != null) {
								iv.setImageBitmap(Utility
										.getRoundedCornerBitmap(bm));
							}
						}

					});
		
		}else{
			profileImageView.setImageDrawable(_context.getResources().getDrawable(R.drawable.no_image_logo));
		}
		
		

		HomeTabData homeTabData = null;
		ButtonCustomStyle buttonCustomStyle = null;
		// Both lookups share one try, so an exception in getHomeTabData also skips the style
		// parse. An absent or malformed "all" value makes the parse throw. In either case the
		// error is only logged and the affected variables stay null, so the defaults below apply.
		try {
			MyGalneVelApplication application = (MyGalneVelApplication) _context
					.getApplicationContext();
			homeTabData = application.get_holderActivity().getHomeTabData(
					29);

			buttonCustomStyle = JSONParsingData
					.getInstance()
					.setButtonStyle(
							new JSONObject(myPref.getString("all",
									null)));

		} catch (Exception e) {

			e.printStackTrace();
		}

		if (homeTabData != null) {
			ImageView sectionBG = (ImageView) rootLayout
					.findViewById(R.id.sectionBG);
			Utility.setSectionBackgroundImage(context, homeTabData.get_id(),
					sectionBG, R.color.catalog_light_bg);
		}

		// A colour is used only when it has at least six characters, because it gets a "#" prefix
		// for Color.parseColor, for example "FF0000" becomes "#FF0000". A null style or a shorter
		// colour falls back to the dark gray background.
		if (buttonCustomStyle == null
				|| buttonCustomStyle.getColor() == null
				|| buttonCustomStyle.getColor().length() < 6) {

			Button_saveChangesButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5F,5F,5F,5F,_context.getResources().getColor(R.color.dark_gray_bg)));

		} else {
			
			ImageView arrow =  (ImageView) Button_saveChangesButton.findViewById(R.id.arrow);
			
			
			// Only the text colour parse is guarded; if it fails, the arrow and title keep their
			// layout colours while the background below is still applied.
			try {
				arrow.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getText_color()), PorterDuff.Mode.SRC_ATOP);
				saveTitleTextView.setTextColor(Color.parseColor("#"+buttonCustomStyle.getText_color()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
				
			Button_saveChangesButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5F,5F,5F,5F,Color.parseColor("#"+buttonCustomStyle.getColor())));
		}

	}
	
	
	@Override
	public void onClick(View v) {
		
		// The save button is the only view registered with this listener.
		if(v.getId() == R.id.Button_saveChangesButton){
			
			// && short-circuits, so the phone is checked, and its toast shown, only after the
			// email passes, and the user sees one error at a time.
			if (isValidEmail() && isValidPhone()) {
		

				// When offline, only a toast is shown and no request is built.
				if (Utility.isOnline(_context)) {

					String enteredEmail = emailEditText.getText().toString().trim();
					String enteredPhone = phoneEditText.getText().toString().trim();
					
					
					SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
					
					
					String fanID = myPref.getString("PREFS_FAN_ID", "");
		
					// The phone number is sent as login_id and social_login is fixed at "1"; fanID
					// is empty if no id was ever stored.
					ExtraRequestData extraRequestData = new ExtraRequestData()
							.addParam("fan_id",  fanID)
							.addParam("login_id", enteredPhone)
							.addParam("email", enteredEmail)
							.addParam("firstName", firstName)
							.addParam("social_login", "1")
							.addParam("mobapp_id", AppConstants.getAppId());
		
						
	
					String url = "https://api.fanstore.example/fans/account_update.json";
	
					sfCallback callback = new sfCallback() {
	
						@Override
						public void onSuccess(Object object) {
	
							// The raw response text is parsed on the UI side by SetPostData.
							SetPostData(object.toString());
							
						}
	
						@Override
						public void onFailure(Object object) {
							Toast.makeText(
									_context,
									_context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
									Toast.LENGTH_SHORT).show();
						}
						
					};
					
					MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
					
						
					} else {
						Toast.makeText(
								_context,
								_context.getString(R.string.internet_not_available),
								Toast.LENGTH_SHORT).show();
					}
						
						

				}
	
			}
	}
	
	private boolean isValidEmail()
	{
		boolean retVal = false;
		if(emailEditText.getText().toString().trim().equalsIgnoreCase(""))
		{
			Toast.makeText(_context, _context.getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
		} 
		else if(!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString().trim()).matches())
		{
			Toast.makeText(_context, _context.getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
		}
		else
		{
			retVal = true;
		}
		return retVal;
	}
	
	/**
	 * Validated like the email. Patterns.PHONE allows an optional "+" prefix and separators, so
	 * "+1 555-1234" passes.
	 */
	private boolean isValidPhone()
	{
		boolean retVal = false;
		if(phoneEditText.getText().toString().trim().equalsIgnoreCase(""))
		{
			Toast.makeText(_context, _context.getString(R.string.enter_valid_phone), Toast.LENGTH_SHORT).show();
		} 
		else if(!Patterns.PHONE.matcher(phoneEditText.getText().toString().trim()).matches())
		{
			Toast.makeText(_context, _context.getString(R.string.enter_valid_phone), Toast.LENGTH_SHORT).show();
		}
		else
		{
			retVal = true;
		}
		return retVal;
	}

	/**
	 * Expects {"result": {...}} with status "1". getString also turns a numeric 1 into "1".
	 */
	public void SetPostData(String Json){
		
		
		try {
			
			JSONObject json_main = new JSONObject(Json).getJSONObject(
					"result");

			if (json_main.has("status") && json_main.getString("status").equalsIgnoreCase("1")) {
				
				Toast.makeText(_context, json_main.getString("message"),
						Toast.LENGTH_SHORT).show();
				
				SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
				SharedPreferences.Editor prefEditor = myPref.edit();
				
				
				// If any of the six fields is missing, getString throws after the success toast
				// and before commit. Nothing is saved, and the generic error toast follows.
				String fanId = json_main.getString("fan_id");

				prefEditor.putString("PREFS_FAN_ID", fanId);
				prefEditor.putString("PREFS_FAN_NAME", json_main.getString("name"));
				prefEditor.putString("PREFS_FAN_EMAIL", json_main.getString("email"));
				prefEditor.putString("PREFS_FAN_GROUP_TYPE", json_main.getString("group"));
				prefEditor.putString("PREFS_FAN_PHONE", json_main.getString("login_id"));
				prefEditor.putString("PREFS_FAN_PHOTO", json_main.getString("photo"));

				// commit writes synchronously, so the view that setView switches to reads the
				// updated profile.
				prefEditor.commit();
				
				isetview.setView(0);
				
			
			}else{
				
				// A failure response without an "error" key throws JSONException and ends in the
				// generic toast.
				Toast.makeText(_context, json_main.getString("error"),
						Toast.LENGTH_SHORT).show();
			}
	
		} catch (JSONException e1) {
			e1.printStackTrace();

			Toast.makeText(
					_context,
					_context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
					Toast.LENGTH_SHORT).show();
		
		}
	}
	
	

}
