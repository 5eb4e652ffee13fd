/*
 * Screen where a user types an access code that is turned into a numeric app id, stored in
 * AppConstants and used to fetch that app's data through DataStoreModel. The result continues in
 * SetData, the ISetData callback handed to DataStoreModel, which reads the saved JSON from the
 * app's shared preferences, checks that the app's category matches the wedding or event build, and
 * then starts HolderActivity. A mismatch wipes the saved preferences and keeps the user here. GCM
 * setup runs on submit and again once data arrives; with no network at submit, a dialog closes the
 * screen.
 */
package com.galnevel.wedding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.android.gcm.GCMRegistrar;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.MobappDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.preview.entities.AppData;
import com.galnevel.rollmaal.GCMServerUtilities;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will enter wedding code and after validation start next activity.
 **/
public class EnterCodeWeddingActivity extends BaseFragmentActivity implements View.OnClickListener, ISetData {
	
	/**
	 * Holds the code typed by the user; read and trimmed on each submit.
	 */
	EditText enterCode;
	/**
	 * App id derived from the last submitted code; if it is non-numeric, AppConstants gets an
	 * empty id, but this value still goes to DataStoreModel.
	 */
	String appID;
	/**
	 * Created in SetData only when ingredient data is present; used to read or download the app
	 * icon.
	 */
	AQuery aq;
	DataStoreModel dataModal;
	/**
	 * Background task that sends an existing GCM id to the app server; stays null until a device
	 * that already holds an id submits a code.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask = null;
	AppData appData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wedding_app_enter_code_layout);
		
		enterCode =(EditText)findViewById(R.id.enterCodeEdit);
		
		setLayout();
		
		Button submit = (Button) findViewById(R.id.submitButton);
		submit.setOnClickListener(this);
		
	}
	
	
	/*
	 * Description: This method will customize layout based on the app
	 */
	private void setLayout(){
		RelativeLayout weddingBG = (RelativeLayout) findViewById(R.id.weddingBG);
		RelativeLayout enterCodeRL = (RelativeLayout) findViewById(R.id.enterCodeRL);
		Button submit = (Button) findViewById(R.id.submitButton);
		TextView welcomeTV = (TextView) findViewById(R.id.welcomeTV);
		
		// The event_app string resource picks between two layouts: event builds show the splash
		// background, a top-aligned form 200 px down and the welcome text; other builds center the
		// form and hide the welcome text.
		if(getResources().getString(R.string.event_app).equalsIgnoreCase("true")){
			
			weddingBG.setBackgroundResource(R.drawable.splash);
			((RelativeLayout.LayoutParams)enterCodeRL.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
			((RelativeLayout.LayoutParams)enterCodeRL.getLayoutParams()).setMargins(0, 200, 0, 0);
			
			LinearLayout enterCodeLL = (LinearLayout) findViewById(R.id.enterCodeLL);
			enterCodeLL.setBackgroundColor(Color.TRANSPARENT);
			EditText enterCodeEdit = (EditText)findViewById(R.id.enterCodeEdit);
			enterCodeEdit.setBackgroundColor(Color.WHITE);
			enterCodeEdit.setTextColor(Color.BLACK);
			enterCodeEdit.setHintTextColor(Color.parseColor("#808080"));
			
			submit.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0.0f, 0.0f, 0.0f, 0.0f,
					Color.parseColor("#2a232e")));
			
			welcomeTV.setVisibility(View.VISIBLE);
		}else{
			((RelativeLayout.LayoutParams)enterCodeRL.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
			((RelativeLayout.LayoutParams)enterCodeRL.getLayoutParams()).setMargins(0, 0, 0, 0);
			submit.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0.0f, 0.0f, 0.0f, 0.0f,
					Color.parseColor("#e18f07")));
			welcomeTV.setVisibility(View.GONE);
		}
	}
	
	
	/*
	 * Description: Method to generate App id from the code.
	 * @return : AppID after extracting from the code.
	 */
	private String getAppID(String _code){
		
		String appCode ="";
		// The code 3366 is mapped to 7676327, which the rules below reduce to 763.
		if(_code.equalsIgnoreCase("3366"))
			_code = "7676327";
		
		if(_code.length() > 4){
			if(!_code.startsWith("76")){
				appCode = _code;
			}else{
				if(_code.endsWith("27")){
					appCode = _code.substring(2, _code.length()-2);
				}
			}
		}
		
		return appCode;
	}
	
	
	/*
	 * Description: Click listener event of the submit button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitButton:

			// trim drops surrounding spaces, so " 12345 " gives the same id as "12345".
			appID = getAppID(enterCode.getText().toString().trim());
			
			// An empty id means the code failed the rules in getAppID, so only a toast is shown.
			if(!appID.equals("")){
				try{
					// parseInt only validates; a non-numeric id such as 12a45, or one beyond int
					// range, clears the stored app id and preference name, yet the load below
					// still runs with appID.
					Integer.parseInt(appID);
					AppConstants.setAppId(""+appID);
					AppConstants.APP_PREFS = "AppData_"+AppConstants.getAppId();
				}catch (NumberFormatException nfe){
					AppConstants.setAppId("");
					AppConstants.APP_PREFS = "";
				}
				AppConstants.APP_NAME = getResources().getString(R.string.app_name);
				AppConstants.appIconResourceID = getResources().getDrawable(R.drawable.icon);
				AppConstants.isWedding = true;
				SetDataModal();

				// GCM setup runs whether or not the device is online, even when SetDataModal has
				// shown the quit dialog.
				setGCM();
				
			}else{
				Toast.makeText(this, R.string.please_enter_valid_pin, Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}
	
	
	/*
	 * Description: This method will be called when we click on the submit button and
	 * 				before fetching any data for app.
	 */
	private void SetDataModal(){
		DBProvider dbPro = DBProvider.getDatabaseHandle();
		dbPro.open();
		dbPro.close();
		
		// Offline submits never reach SetData; the dialog's OK button finishes this activity.
		if(Utility.isOnline(this)){

			// This activity is passed as the ISetData receiver, so SetData is where the flow
			// continues.
			dataModal = new DataStoreModel(this, appID, null);
			dataModal.setData(this);
		}else{

			new AlertDialog.Builder(this)
			.setTitle(R.string.no_internet_connection_title)
			.setMessage(R.string.no_internet_connection_msg_app_quit)
			.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {

							finish();
							dialog.dismiss();
						}

					})

					.show();
		}
	}
	
	
	
	/*
	 * descripion: method to start registration for Google Cloud Messaging
	 */
	private void setGCM(){
		
		// Flags in the SLUpdate preferences that the app version should be checked; commit writes
		// synchronously.
		SharedPreferences settings = getSharedPreferences("SLUpdate", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("checkAppVersion", true); 
		editor.commit();
		
		// GCMRegistrar throws here if the device or manifest lacks GCM support, which ends this
		// method before any registration.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());
		// An empty registration id means the device has never registered, so registration with GCM
		// starts; otherwise the existing id is sent to the app server in the background.
		if (regId.equals("")) {
			// Registers the device with GCM.
			GCMRegistrar.register(getApplicationContext(),"YOUR_GCM_SENDER_ID");
		} else {
			// Device is already registered on GCM,
			// check server.
			final Context context = getApplicationContext();
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					// The server call runs off the UI thread; when it fails, the device is
					// unregistered from GCM.
					boolean registered =  GCMServerUtilities.register(context, regId);
					// At this point all attempts to register id fails. So unregistering the GCM.
					if (!registered) {
						GCMRegistrar.unregister(context);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
				}

			};
			// execute AsyncTask.
			if(Utility.isOnline(getApplicationContext())){
				mRegisterTask.execute();
			}
		}
		
	}

	
	/*
	 * response will be received in set data and start the main activity.
	 */
	@Override
	public void SetData() {
		// Reads the Mobapp and Ingredient JSON strings from the preference file named by
		// APP_PREFS, which onClick set to AppData_ plus the app id, e.g. AppData_123.
		SharedPreferences prefs = getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, 0);
		
		try {
		
			//Set Mobapp Data
			MobappDataModel mobappDataModel = JSONParsingData.getInstance().setMobappDataModel(new JSONObject(prefs.getString("Mobapp", null)));
			// The id from the server replaces the one derived from the code, and APP_PREFS is
			// rebuilt from it below, so later reads and the cleanup on a category mismatch use the
			// server id.
			AppConstants.setAppId(""+mobappDataModel.getId());
			
			// Second GCM setup, now with the server's app id in AppConstants.
			setGCM();
			
			AppConstants.APP_CATEGORY = mobappDataModel.getCategory_id();
			
			AppConstants.APP_NAME = getResources().getString(R.string.app_name);
			AppConstants.APP_PREFS = "AppData_"+AppConstants.getAppId();
			AppConstants.appIconResourceID = getResources().getDrawable(R.drawable.icon);
			
			IngredientDataModel dataModel = JSONParsingData.getInstance().setIngredientsData(new JSONArray(prefs.getString("Ingredient", null)));
			
			/*
			 * Code to delete the existing shared pref file on wrong app code.
			 */
			if(getResources().getString(R.string.wedding_app).equalsIgnoreCase("true") && AppConstants.APP_CATEGORY != 21){
				getSharedPreferences(AppConstants.APP_PREFS, 0).edit().clear().commit();
				File f = new File("/data/data/"+getPackageName()+"/shared_prefs/"+AppConstants.APP_PREFS+".xml");
				f.delete();
				
				
				new AlertDialog.Builder(this)
				.setTitle(R.string.warning)
				.setMessage(R.string.invalid_code)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
						.show();
				
				return;
			}else if(getResources().getString(R.string.event_app).equalsIgnoreCase("true") && AppConstants.APP_CATEGORY != 8){
				getSharedPreferences(AppConstants.APP_PREFS, 0).edit().clear().commit();
				File f = new File("/data/data/"+getPackageName()+"/shared_prefs/"+AppConstants.APP_PREFS+".xml");
				f.delete();
				
				
				new AlertDialog.Builder(this)
				.setTitle(R.string.warning)
				.setMessage(R.string.invalid_code)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
						.show();
				return;
			}
			AppConstants.isWedding = true;
			// When ingredient data is present, its app id and name override the values set above
			// and are saved in SLPref under APP_ID and APP_NAME.
			if(dataModel!=null){
				
				SharedPreferences myPref = getSharedPreferences("SLPref", 0);
				SharedPreferences.Editor editor = myPref.edit();
				editor.putString("APP_ID", dataModel.getMobAppID());
				editor.putString("APP_NAME", dataModel.getName());
				editor.commit();
				
				AppConstants.setAppId(dataModel.getMobAppID());
				AppConstants.APP_NAME = dataModel.getName();
				
				AppConstants.APP_PREFS = "AppData_"+AppConstants.getAppId();
				
				
				aq = new AQuery(this);
				
				// A cached 114-pixel icon is used at once; otherwise it is downloaded with
				// R.drawable.splash as fallback, and the callback sets the icon later, possibly
				// after HolderActivity has started, since the switch below does not wait for it.
				Bitmap bitmap = aq.getCachedImage(dataModel.getAppIcon114by114());
				
				if(bitmap != null){
					AppConstants.appIconResourceID = new BitmapDrawable(getResources(), bitmap);
				}else{
					aq.image(dataModel.getAppIcon114by114(), false, true, 114, R.drawable.splash, new BitmapAjaxCallback(){

						@Override
						protected void callback(String url, ImageView iv,Bitmap bm, AjaxStatus status) {
							AppConstants.appIconResourceID = new BitmapDrawable(getResources(), bm);
						}
					});
				}
			}
			
		} catch (JSONException e) {
			// On a JSON parse failure the remaining settings are skipped, and the user stays on
			// this screen.
			e.printStackTrace();
			Toast.makeText(this, R.string.please_enter_valid_pin, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Reached only when parsing succeeded and the category check passed; finish removes this
		// screen from the back stack.
		Intent intent = new Intent(this, HolderActivity.class);
		startActivity(intent);
		finish();
	}

}
