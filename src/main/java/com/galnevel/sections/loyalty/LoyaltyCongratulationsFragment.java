/*
 * Shows the loyalty "congratulations" screen for one punch card, plays a short sound, and runs the
 * redemption chosen by AppConstants.IsQrCodeEnble: a typed staff code, a QR scan through
 * CaptureActivity, or a direct request. The typed-code and direct requests report back through
 * sHandler, which opens the success dialog or shows a toast. The QR path instead returns through
 * onActivityResult and SetPostData, which parses the raw reply itself and only when mRequestID is
 * 1. After a success, users logged in with Facebook are offered a feed post, and the screen is
 * popped off the back stack.
 */
package com.galnevel.sections.loyalty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.quick_response_code.CaptureActivity;
import com.galnevel.social.LoginType;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import org.json.JSONObject;

public class LoyaltyCongratulationsFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Stored in onAttach and passed to every doPOST call, so requests still get a context from a
	 * callback running after getActivity() has changed.
	 */
	private Activity mActivity ;
	private Context mContext;
	/**
	 * Stays -1 until onActivityResult sets it to 1; SetPostData only parses the reply when it is 1
	 * and otherwise just pops the back stack.
	 */
	private int mRequestID = -1 ;
	private SharedPreferences myPrefs;
	private HomeTabData homeTabData;
	private LoyalityDataModel mLoyalityDataModel ;
	/**
	 * Read with getInt, so it is 0 when the arguments carry no LOCATION_ID.
	 */
	private int mLocationID ;
	/**
	 * Static so that only one player exists across all instances; initUI releases any earlier
	 * player before making a new one, and onDestroy releases it.
	 */
	private static MediaPlayer sMediaPlayer;
	View rootLayout;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All three values come from the arguments; onCreateView and initUI dereference
		// homeTabData and mLoyalityDataModel, so both must be supplied.
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			homeTabData = (HomeTabData) mBundle.getParcelable("HOME_TAB_DATA");
			mLoyalityDataModel = (LoyalityDataModel) mBundle.getParcelable("LOYALTY_DATA") ;
			mLocationID = mBundle.getInt("LOCATION_ID") ;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mContext = getActivity(); 

		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.loyalty_congratulations_fragment, null, false);
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		initUI();

		return rootLayout;
	}

	private void initUI() {

		myPrefs =  StorageManager.getInstance().getSharedPrefs(getActivity());

		// Only a non-null, non-empty gift message replaces the text; otherwise the layout's own
		// text stays. The scrolling movement lets a long message scroll inside the TextView.
		if(mLoyalityDataModel.getGift_message()!=null&&!mLoyalityDataModel.getGift_message().equals("")){
			TextView congratsMessageTV =(TextView)rootLayout.findViewById(R.id.congratsMessageTV);
			congratsMessageTV.setText(mLoyalityDataModel.getGift_message());
			congratsMessageTV.setMovementMethod(new ScrollingMovementMethod());

		}
		
		RelativeLayout bottomLayout = (RelativeLayout) rootLayout.findViewById(R.id.bottomLayout);
		bottomLayout.setBackground(Utility.getLightGradientDrawableWithStateList(6.0F, GradientDrawable.Orientation.TOP_BOTTOM, this.getResources().getColor(R.color.black), true, 1));

		
		Button redeemButton = (Button)rootLayout.findViewById(R.id.redeemButton);
		redeemButton.setOnClickListener(this);
		
		// Any failure (missing asset, prepare error) is only logged, so the screen still shows
		// without sound.
		try {
			AssetManager manager = getActivity().getAssets();
			AssetFileDescriptor descriptor = manager.openFd("tada_sound.mp3");
			// Stop and release the player left by an earlier instance before replacing it, so two
			// sounds never overlap and no native player is leaked.
			if (sMediaPlayer != null) {
				if (sMediaPlayer.isPlaying()) {
					sMediaPlayer.stop();
				}
				sMediaPlayer.release();
				sMediaPlayer = null;
			}

			sMediaPlayer = new MediaPlayer();
			sMediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			// MediaPlayer lets the caller close the descriptor once setDataSource returns, so it
			// is closed before prepare.
			descriptor.close();
			// prepare() is synchronous, so start() can follow directly.
			sMediaPlayer.prepare();
			sMediaPlayer.start();

		} catch (Exception pe) {
			Log.e("TAG", "" + pe);
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (sMediaPlayer != null) {
			sMediaPlayer.release();
			sMediaPlayer = null;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.redeemButton:
			// The connectivity check comes before any redemption path; offline users only get a
			// dialog and no request is sent.
			if(Utility.isOnline(getActivity())){
				onClickRedeemPunchesButton(v);
			}else{
				Utility.showDialog(getActivity(), R.string.no_internet_connection_title, R.string.internet_not_available);
			}
			break;


		default:
			break;
		}
	}



	/**
	 * Called from sHandler when the what code is -1. The dialog cannot be cancelled, so OK is the
	 * only way out. With a Facebook login it asks about posting: "yes" posts without leaving the
	 * screen, "no" pops it. For any other login it pops the screen at once.
	 */
	protected void redeemSuccess() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setCancelable(false);
		alert.setTitle(R.string.loyalty_great_news);
		alert.setMessage("Offer successfully redeemed.");
		alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				if(StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_LOGIN_TYPE", "").equalsIgnoreCase(LoginType.FACEBOOK.toString())){
					new AlertDialog.Builder(getActivity())
					.setTitle(AppConstants.APP_NAME)
					.setCancelable(false)
					.setMessage(getActivity().getString(R.string.post_to_facebook))
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									postOnFacebook();
								}
							})
							.setNegativeButton(android.R.string.no,
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									getFragmentManager().popBackStack();
								}
							})
							.show();
				}else{
					getFragmentManager().popBackStack();
				}
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches startQRValidation; cancelled scans (not RESULT_OK) do nothing.
		if (requestCode == 1) {
			String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", null);
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getStringExtra("result");
				// Marks the reply as a QR redemption so SetPostData parses it instead of just
				// popping the screen.
				mRequestID = 1 ;
				ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("isQRCodeLoyalty", ""+(int)AppConstants.IsQrCodeEnble)
				.addParam("bar_code", result)
				.addParam("punchcard_id", ""+mLoyalityDataModel.getId())
				.addParam("fan_id",""+fanid);
				String url = "https://api.rewardsapp.example/loyalities/redeem.json";  
				// No JSON result type is set here, so the reply is turned into a string and parsed
				// by SetPostData; only a failure goes through sHandler, as code 0.
				sfCallback callback = new sfCallback() {

					@Override
					public void onSuccess(Object Data) {
						SetPostData(Data.toString());
					}
					@Override
					public void onFailure(Object Data) {
						sHandler.sendEmptyMessage(0);
					}

				};
				MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
			}
		}
	}
	public void onClickRedeemPunchesButton(View view) {
		PackageManager pm = getActivity().getPackageManager();
		// Mode 0 asks for a typed code, modes 1 and 2 scan a QR code, and modes 3 to 5 redeem with
		// no input. Any other value does nothing.
		switch (AppConstants.IsQrCodeEnble) {
		case 0:
			startCodeValidation();
			break;
		case 1:
		case 2:
			// back facing camera
			if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
				startQRValidation();
				// The break sits inside the camera check, so the toast below runs only when the
				// device reports no camera.
				break;
			}
			Toast.makeText(getActivity(), "Device back camera is not available", Toast.LENGTH_LONG).show();
			break;
		case 3:
		case 4:
		case 5:
			directRedeem();    
			break;
		}
	}
	/**
	 * Sends a fixed secret_code of "0" with the location, so no user input is needed. The reply is
	 * requested as JSON, so onSuccess gets a JSONObject.
	 */
	private void directRedeem() {
		String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", null);
		ExtraRequestData extraRequestData = new ExtraRequestData()
		.addParam("punchcard_id", ""+mLoyalityDataModel.getId())
		.addParam("fan_id", ""+fanid)
		.addParam("location_id", ""+mLocationID)
		.addParam("secret_code","0")
		.addParam("isQRCodeLoyalty", ""+(int)AppConstants.IsQrCodeEnble)
		.setResultType(ExtraRequestData.ResultType.JSON);
		String url = "https://api.rewardsapp.example/loyalities/redeem.json";  
		sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(Object Data) {

				JSONObject dataObj = (JSONObject)Data;
				String status = null;
				// Example: {"result":{"status":"1"}} gives "success" and code -1 (success dialog).
				// Status "0", or no "result" object, gives "error" and code 0 (generic toast).
				JSONObject json_data = dataObj.optJSONObject("result");
				if(json_data!=null){
					status =json_data.optString("status", "0");
					if(status.equalsIgnoreCase("1")){
						status = "success";
					}else{
						status = "error";
					}
				}else{
					status = "error";
				}   
				Message message = new Message();
				if(status==null || status.equals("")){
					message.what = 0;
				}else  if(status.equalsIgnoreCase("success")){
					message.what = -1;
				}else  {
					message.what = 0;
				}
				sHandler.sendMessage(message);
			}
			@Override
			public void onFailure(Object objData) {
				sHandler.sendEmptyMessage(0);



			}

		};

		MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
	}
	private void startQRValidation() {
		// Request code 1 links this scan to the branch in onActivityResult.
		Intent i = new Intent(getActivity(), CaptureActivity.class);
		startActivityForResult(i, 1);
	}
	private void startCodeValidation() {

		AlertDialog.Builder editalert = new AlertDialog.Builder(getActivity());
		editalert.setTitle(R.string.loyalty_redeem);
		editalert.setMessage("Please ask " + AppConstants.APP_NAME + " management to enter code to redeem");

		final EditText input = new EditText(getActivity());
		// InputField
		input.setHint("Enter code");
		// The password variation masks the code as it is typed.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		input.setLayoutParams(lp);
		editalert.setView(input);

		editalert.setPositiveButton(
				android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int whichButton) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
						String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", null);
						// A blank or all-whitespace code sends no request and shows the
						// invalid-code toast; the dialog closes in both cases.
						if(!input.getText().toString().trim().isEmpty()){
							final ExtraRequestData extraRequestData = new ExtraRequestData()
							.addParam("punchcard_id", ""+mLoyalityDataModel.getId())
							.addParam("fan_id", ""+fanid)
							.addParam("secret_code", input.getText().toString().trim())
							.addParam("location_id", ""+mLocationID)
							.addParam("isQRCodeLoyalty", ""+(int)AppConstants.IsQrCodeEnble);
							extraRequestData.setResultType(ExtraRequestData.ResultType.JSON);
							String url = "https://api.rewardsapp.example/loyalities/redeem.json";
							sfCallback callback = new sfCallback() {

								@Override
								public void onSuccess(Object Data) {

									JSONObject dataObj = (JSONObject)Data;
									String status = null;
									JSONObject json_data = dataObj.optJSONObject("result");
									if(json_data!=null){
										status =json_data.optString("status", "0");
										if(status.equalsIgnoreCase("1")){
											status = "success";
										}else{
											status = "error";
										}
									}else{
										status = "error";
									}   
									Message message = new Message();
									if(status==null || status.equals("")){
										message.what = 0;
									}else  if(status.equalsIgnoreCase("success")){
										message.what = -1;
									}else  {
										// Unlike directRedeem, a refused reply here uses code 1,
										// so sHandler shows the invalid-code message instead of
										// the generic error.
										message.what = 1;
									}
									sHandler.sendMessage(message);
								}
								@Override
								public void onFailure(Object objData) {
									sHandler.sendEmptyMessage(0);



								}

							};

							MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
						}else{
							Toast.makeText(getActivity(),
									R.string.loyalty_invalid_code, Toast.LENGTH_LONG)
									.show();
						}
						dialog.dismiss();
					}
				})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								// Cancelling the code dialog also leaves the screen.
								getFragmentManager().popBackStack();
							}
						});
		AlertDialog alert = editalert.create();
		// Forces the keyboard open so the staff member can type at once.
		alert.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		alert.show();
	}
	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that creates the fragment. This moves network callback results onto that thread before any
	 * dialog or toast is shown.
	 */
	private final Handler sHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);	    	
			// A reply that arrives after the fragment is detached is dropped, because the dialog
			// and toasts need an activity.
			if(getActivity()==null) return;
			if(msg.what==-1){
				redeemSuccess();
			}else{
				// 1: the server refused the typed code.
				Toast.makeText(getActivity(),msg.what==1 ? R.string.loyalty_invalid_code : R.string.menus_someting_went_wrong_please_try_after_some_time,
						Toast.LENGTH_SHORT).show();
			}
		}

	};

	private void postOnFacebook(){
		// Only posts when an open Facebook session already exists; otherwise nothing happens.
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			// Fetches the current user asynchronously to put their name in the message, then posts
			// to the feed of the id stored under PREFS_FACEBOOK_ID. A failed post is ignored, and
			// a successful one goes to SetPostData.
			Request.newMeRequest(session,new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user,Response response) {
					if (user != null) {
						System.out.println("User=" + user);

						String msg = user.getName() +" Redeemed a Punch card at " + AppConstants.APP_NAME;
						final ExtraRequestData extraRequestData = new ExtraRequestData()
						.addParam("message", msg)
						.addParam("access_token",  session.getAccessToken());
						String url = "https://graph.facebook.com/"+myPrefs.getString("PREFS_FACEBOOK_ID", "")+ "/feed"; 
						sfCallback callback = new sfCallback() {

							@Override
							public void onSuccess(Object Data) {
								SetPostData(Data.toString());
							}
							@Override
							public void onFailure(Object Data) {
							}

						};
						if (mActivity != null) {
							MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
						}
					}
				}
			}).executeAsync();
		}
	}

	public void SetPostData(String jsonString){

		// Only the QR redemption sets mRequestID to 1; any other caller just leaves the screen.
		if(mRequestID==1){
			JSONObject json_data = null;
			boolean status = false ;
			try {
				json_data = new JSONObject(jsonString);
			}catch (Exception e) {
				// A reply that is not valid JSON is dropped silently, with no toast.
				return ;
			}

			try {
				json_data = json_data.getJSONObject("result");
				// Any non-zero status counts as success, so {"result":{"status":1}} opens the
				// dialog and status 0 shows the generic toast. A missing "result" or "status"
				// throws and is caught below.
				int success = json_data.getInt("status");
				// success = 1 is OK
				// success = 0 is error
				if(success!=0)status = true;
				if(status){

					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					alert.setTitle(R.string.loyalty_great_news);
					alert.setMessage("Offer successfully redeemed.");
					alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							if(StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_LOGIN_TYPE", "").equalsIgnoreCase(LoginType.FACEBOOK.toString())){
								new AlertDialog.Builder(getActivity())
								.setTitle(AppConstants.APP_NAME)
								.setMessage(getActivity().getString(R.string.post_to_facebook))
								.setPositiveButton(android.R.string.yes,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												// Here "yes" posts and leaves the screen at once,
												// unlike the same choice in redeemSuccess.
												postOnFacebook();
												getFragmentManager().popBackStack();
											}
										})
										.setNegativeButton(android.R.string.no,
												new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												getFragmentManager().popBackStack();
												dialog.dismiss();
											}
										})
										.show();
							}else{
								getFragmentManager().popBackStack();
							}
							dialog.dismiss();
						}
					});
					AlertDialog alertDialog = alert.create();
					alertDialog.show();
				}else{
					Toast.makeText(getActivity(),R.string.menus_someting_went_wrong_please_try_after_some_time,
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				// The guard keeps the toast from running once the fragment has been detached.
				if(getActivity()!=null){
					Toast.makeText(getActivity(),R.string.menus_someting_went_wrong_please_try_after_some_time,
							Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			getFragmentManager().popBackStack();
		}
	}
}
