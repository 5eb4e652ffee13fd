/*
 * Shows a screen where the user types a new password twice and submits it to the server. initUi
 * inflates the layout and colors the header, icon and button from the style JSON stored under
 * "all" in app preferences. It also relabels the fields from login settings that the database
 * holds for home tab 29. SetCode fills phone and email, which onClick sends as the account key, so
 * it must run before a submit. The server reply goes to SetPostData, which switches the hosting
 * StoreLogin to view 0 when the status is non-zero.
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
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LoginSettingDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePinScreen extends LinearLayout implements  View.OnClickListener {
	
	 Context _context;
	 View btn_login;
	 EditText txtpass;
	 EditText txtname;
	 ISetView isetview;
	 /**
	  * Filled only by SetCode; phone or email goes out with the password request.
	  */
	 String code,phone,email;
	 private Activity mActivity;
	
	 public CreatePinScreen(Context context) {
			super(context);
			initUi(context);
			// The context must be an Activity or this cast throws; it runs after initUi, so initUi
			// cannot use mActivity.
			mActivity = (Activity) context;
		}

		public CreatePinScreen(Context context, AttributeSet attrs) {
			super(context, attrs);
			initUi(context);
			mActivity = (Activity) context;
		}
	    public void setViewListenor(ISetView isetview)
	    {
	    	this.isetview= isetview;
	    }

		private void initUi(Context context) {
			_context = context;
			TextView Texttitle;
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = mInflater.inflate(R.layout.store_create_pass, this);
			txtname = (EditText) findViewById(R.id.txtname);
			txtpass = (EditText) findViewById(R.id.txtpass);
			ImageView imageView1=(ImageView)findViewById(R.id.imageView1);
			// Default tint, replaced below when a stored button style with a color exists.
			imageView1.setColorFilter(getResources().getColor(R.color.sky_blue),PorterDuff.Mode.SRC_ATOP);
			  btn_login = findViewById(R.id.btn_login);
			  btn_login.setOnClickListener(this);
			  Texttitle = (TextView) btn_login.findViewById(R.id.textTitle);
			  Texttitle.setText(_context.getString(R.string.store_submit));
			
			  SharedPreferences prefs = _context.getApplicationContext()
						.getSharedPreferences(AppConstants.APP_PREFS,
								Context.MODE_PRIVATE);
			  ButtonCustomStyle buttonCustomStyle = null;
				try {
					// A missing or malformed "all" value throws inside this try, leaving
					// buttonCustomStyle null so the else branch applies sky blue instead.
					buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(
							new JSONObject(prefs.getString("all", null)));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (buttonCustomStyle != null
						&& buttonCustomStyle.getColor() != null) {
					TextView header_text=(TextView) view.findViewById(R.id.txtlogin);
					// Stored colors lack the leading '#', so "1A2B3C" becomes "#1A2B3C" before
					// parsing.
					header_text.setTextColor(Color.parseColor("#"+buttonCustomStyle.getHeading_text_color()));
					  imageView1.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getHeading_text_color()),PorterDuff.Mode.SRC_ATOP);
					  ImageView arrow=(ImageView) btn_login.findViewById(R.id.arrow);
					  // A bad text color is caught here, leaving the arrow and title in their
					  // layout colors while the background is still applied.
					  try {
						  arrow.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getText_color()),PorterDuff.Mode.SRC_ATOP);
						  Texttitle.setTextColor(Color.parseColor("#"+buttonCustomStyle.getText_color()));
					  } catch (IllegalArgumentException e) {
						  e.printStackTrace();
					  }
					  btn_login.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, Color
								.parseColor("#"+buttonCustomStyle.getColor())));
				} else{
					imageView1.setColorFilter(getResources().getColor(R.color.sky_blue),PorterDuff.Mode.SRC_ATOP);
					btn_login.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, _context.getResources()
								.getColor(R.color.sky_blue)));
					
					
				}
				 TextView TextView_nameLabel = (TextView) view.findViewById(R.id.TextView_nameLabel);		
					TextView TextView_nameulabel = (TextView) view.findViewById(R.id.phoneText);
					LoginSettingDataModel loginSettingDataModel = null;
					// Opened before the settings lookup and closed in finally, even when the tab
					// lookup or JSON parse throws.
					DBProvider bdPro = DBProvider.getDatabaseHandle();
					HomeTabData tabdata = null; 
					bdPro.open();
					try 
					{
								MyGalneVelApplication appb = (MyGalneVelApplication) _context
										.getApplicationContext();
								tabdata = appb.get_holderActivity().getHomeTabData(29);
							String sData1 = bdPro.getSectionsTableManager().getTabData(
									tabdata.get_id());
							loginSettingDataModel = JSONParsingData.getInstance()
								.setLoginSettingData(new JSONObject(sData1));
					} catch (Exception e) 
					{
						e.printStackTrace();
					} 
					finally 
					{
						bdPro.close();
					}
					// tabdata can be set even when parsing the settings failed, so the background
					// image is still applied in that case.
					if(tabdata != null){
					ImageView bgImage=(ImageView) this.findViewById(R.id.sectionBG);
					Utility.setSectionBackgroundImage(context, tabdata.get_id(), bgImage,
							R.color.catalog_light_bg);
					}
					if (loginSettingDataModel != null) {
					// With a password term of "PIN" the labels read "Create PIN" and "Re-enter
					// PIN".
					TextView_nameLabel.setText("Create "+loginSettingDataModel.getPassword());
					TextView_nameulabel.setText("Re-enter "+loginSettingDataModel.getPassword());
					txtname.setHint(loginSettingDataModel.getPassword_hint());
					txtpass.setHint(loginSettingDataModel.getPassword_hint());
					// The re-enter hint and label replace the shared ones only when non-empty.
					if(loginSettingDataModel.getReenter_password_hint()!=null&&!loginSettingDataModel.getReenter_password_hint().isEmpty())
					{
						txtpass.setHint(loginSettingDataModel.getReenter_password_hint());
					}
					if(loginSettingDataModel.getReenter_password()!=null&&!loginSettingDataModel.getReenter_password().isEmpty())
					{
						TextView_nameulabel.setText(loginSettingDataModel.getReenter_password());
					}
					
					}
		}
		public void SetCode(String code2, String phone2, String email2) {
			code=code2;
			phone=phone2;
			email=email2;
		}
		/**
		 * Compares trimmed text, so " abc" and "abc" match; only the first failing check shows a
		 * toast.
		 */
		private boolean isValid() {
			boolean isValid = false;
		if (txtname.getText().toString().trim().length() == 0) {
				Toast.makeText(_context,"Please Enter Valid password", Toast.LENGTH_SHORT).show();
			} else if(!txtpass.getText().toString().trim().equals(txtname.getText().toString().trim()))
			{
				Toast.makeText(_context,"Please Enter correct re-enter password", Toast.LENGTH_SHORT).show();
			}
			else if (txtpass.getText().toString().trim().length() == 0) {
				Toast.makeText(_context,"Please Enter Valid password", Toast.LENGTH_SHORT).show();
			} else
				isValid = true;
			return isValid;
		}
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.btn_login:
				if (isValid()) {
					if (Utility.isOnline(_context)) {
						String url = "https://api.storeapp.example/fans/update_password.json";
						 ExtraRequestData extraRequestData = new ExtraRequestData().addParam(
								"password",txtpass.getText().toString().trim());
							// A static flag on the login screen decides whether the account is
							// keyed by login_id (phone) or by email.
							if(!StoreLoginScreen.sIsEmailEntered)
							{
								extraRequestData.addParam("login_id", phone);
							}
							else
							{
								extraRequestData.addParam("email", email);
							}
						sfCallback callback = new sfCallback() {
							
							@Override
							public void onSuccess(Object data) {
								SetPostData(data.toString());
							}
							
							@Override
							public void onFailure(Object data) {
								
							}
						};
						  MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
					} else {
						Toast.makeText(_context,_context.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}

		}
		public void SetPostData(String data) {
			try {
				JSONObject myjSonObj = new JSONObject(data);
				// The reply is expected as {"result":{"status":n,"message":...}}; status 0 means
				// failure and any other number, such as 1, means success. The message is toasted
				// either way, while a JSON error is only printed.
				boolean flag=myjSonObj.getJSONObject("result").getInt("status") != 0;
				if (flag) {
				((StoreLogin)_context).setView(0);
				}
				Toast.makeText(_context, myjSonObj.getJSONObject("result").getString("message"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	
}
