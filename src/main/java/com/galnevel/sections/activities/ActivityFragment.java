/*
 * Shows the activities a fan can complete to earn points, parsed from the section's stored JSON
 * with a static header row put in at index 0, plus the fan's point total, fetched from the backend
 * on each onResume. Tapping a row branches on its type: "checkin" runs a Facebook check-in, "post"
 * and "photo" switch the holder activity to the section with feature id "12" and clear the back
 * stack, and any other type shares app content. The check-in is a chain of asynchronous calls: a
 * Graph lookup of the configured page, a post to the user's feed, then a points update whose
 * server message is shown in a dialog.
 */
package com.galnevel.sections.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.client.adapter.ActivityAdapter;
import com.galnevel.customize.IconLayoutManger;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ActivityDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.facebook.IFacebookCallback;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityFragment extends BaseFragment implements IFacebookCallback{
	/**
	 * Set in onAttach and used by the dialogs, preferences and network calls, so those run against
	 * the attached activity.
	 */
	private HolderActivity mHolderActivity;

	/**
	 * Row most recently tapped; updateUserEarnedPoints reads it when the check-in chain finishes,
	 * not when it starts.
	 */
	ActivityDataModel currentActivity;
	ArrayList<ActivityDataModel> activityList;
	IngredientDataModel ingredientDataModel;
	ArrayList<String> pemit;
	SharedPreferences prefs;
	String message,facebookLinkID;
	String[] permission = {"publish_actions"};
	private ListView lv_activities;
	private View rootLayout;
	// for total points
	private TextView tv_total_point_msg,tv_total_point_value;
	private ImageView im_Arrow;
	private RelativeLayout rl_total_point;
	private HomeTabData homeTabData;
	private Bundle bundle;

	private ActivityAdapter activityAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mHolderActivity = (HolderActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_based_points_fragment_layout, null);
		initView();
		return rootLayout;
	}

	private void initView() {
		lv_activities = (ListView) rootLayout.findViewById(R.id.lv_activities);
		rl_total_point = (RelativeLayout) rootLayout.findViewById(R.id.rl_total_point);
		tv_total_point_msg = (TextView) rootLayout.findViewById(R.id.tv_total_point_msg);
		tv_total_point_value = (TextView) rootLayout.findViewById(R.id.tv_total_point_value);
		// Total-point bar colours come from the holder activity's top bar settings, which hold hex
		// colours without the leading '#'.
		tv_total_point_msg.setTextColor(Color.parseColor("#" + ((HolderActivity)getActivity()).homeTopBar.getText_color()));
		tv_total_point_value.setTextColor(Color.parseColor("#" + ((HolderActivity)getActivity()).homeTopBar.getText_color()));
		rl_total_point.setBackgroundColor(Color.parseColor("#" + ((HolderActivity)getActivity()).homeTopBar.getBackground_color()));
		im_Arrow = (ImageView)rootLayout.findViewById(R.id.im_arrow);
		im_Arrow.setColorFilter(Color.parseColor("#" + ((HolderActivity)getActivity()).homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);

		bundle=getArguments();
		if(bundle!=null){
			homeTabData=(HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}

		activityList=null;
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			// A missing or malformed entry leaves activityList null, so no header row is added and
			// setUpListView sets no adapter.
			activityList=JSONParsingData.getInstance().setActivityData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())),new ArrayList<ActivityDataModel>());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (activityList != null) {
			ActivityDataModel pointEarnTextDataModel = new ActivityDataModel();
			pointEarnTextDataModel.setName(getResources().getString(R.string.txt_abp_static));
			// The header row at index 0 keeps list positions equal to activityList indexes, which
			// the click handler relies on when it skips position 0.
			activityList.add(0,pointEarnTextDataModel);
		}
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity)getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		lv_activities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position 0 is the static header row
				if (position > 0) {
					currentActivity = activityList.get(position);
					if(currentActivity.getType().equals("checkin")){
						checkIn();
					}else if(currentActivity.getType().equals("post")){
						//To forward to more-> Social screen
						Message msg=new Message();
						// The holder activity's handler is sent a message with arg1 2001 and the
						// chosen section in obj.
						msg.arg1=2001;
						DBProvider bdPro = DBProvider.getDatabaseHandle();
						bdPro.open();
						ArrayList<HomeTabData> appTabList= bdPro.getSectionsTableManager().getSectionsMore();

						for(int i=0;i<appTabList.size();i++){
							// Picks the first section in the "more" list with feature id "12" and
							// records its index as the current icon position; if none matches, the
							// message carries this screen's own section.
							if(appTabList.get(i).getFeature_id().equals(String.valueOf(12))){
								homeTabData=appTabList.get(i);
								IconLayoutManger.getInstance().setCurrentItemPosition(i);
								break;
							}
						}
						msg.obj=homeTabData;
						// Only the "post" branch sets this flag; the "photo" branch below is
						// otherwise the same.
						Utility.isComingFromActivityScreen=true;
						mHolderActivity.mHandler.sendMessage(msg);
						
						// Pops every entry off the back stack so the new section does not sit on
						// top of this one.
						getActivity().getSupportFragmentManager().popBackStackImmediate(null,android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
						return;
					}
					else if(currentActivity.getType().equals("photo")){
						Message msg=new Message();
						msg.arg1=2001;
						DBProvider bdPro = DBProvider.getDatabaseHandle();
						bdPro.open();
						ArrayList<HomeTabData> appTabList= bdPro.getSectionsTableManager().getSectionsMore();

						for(int i=0;i<appTabList.size();i++){
							if(appTabList.get(i).getFeature_id().equals(String.valueOf(12))){
								homeTabData=appTabList.get(i);
								IconLayoutManger.getInstance().setCurrentItemPosition(i);
								break;
							}
						}
						msg.obj=homeTabData;
						mHolderActivity.mHandler.sendMessage(msg);
						
						getActivity().getSupportFragmentManager().popBackStackImmediate(null,android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
						return;
					}
					else {

						//For postings to walls
						AppConstants.activityData=currentActivity;
						// Stores the tapped activity globally, then reads the shared "Ingredient"
						// JSON; if it cannot be parsed, the tap does nothing.
						prefs = mHolderActivity.getSharedPreferences(
								AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);

						try {
							ingredientDataModel= JSONParsingData.getInstance().setIngredientsData(new JSONArray(prefs.getString("Ingredient",null)));
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						// The share text is the app-download line with the app name, a blank line,
						// then the ingredient description.
						String message = getResources().getString(R.string.txt_i_downloaded_app)+" "+getResources().getString(R.string.app_name)+" "+getResources().getString(R.string.txt_on_android_device)+"\n"+"\n"+ingredientDataModel.getDescription();
						SocialManager.getInstance().shareContent(mHolderActivity, null, ingredientDataModel.getTitle(),message, false,"",20);
					}

				}
			}
		});

		setUpListView();
		Log.e("List", "List " + activityList);

	}

	private void checkIn() {

		// Offline shows a toast; with no open Facebook session the login screen opens instead of
		// the dialog.
		if (Utility.isOnline(mHolderActivity)) {

			final Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						mHolderActivity);

				alert.setTitle("Facebook Check In");

				alert.setMessage(getActivity().getString(
						R.string.check_in_text));

				final EditText input = new EditText(mHolderActivity);
				alert.setView(input);

				// Null listeners here only create the buttons; the real listeners are attached in
				// onShow so tapping OK does not close the dialog automatically, letting empty
				// input keep it open.
				alert.setPositiveButton(android.R.string.ok, null);
				alert.setNegativeButton(android.R.string.cancel, null);

				final AlertDialog alertDialog = alert.create();

				alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialog) {

						Button b = alertDialog
								.getButton(DialogInterface.BUTTON_POSITIVE);
						b.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								message = input.getEditableText().toString();
								// The watcher below already disables OK for blank text, so this
								// check is a second guard; non-empty text starts the lookup and
								// closes the dialog without waiting for the reply.
								if (!message.equalsIgnoreCase("")) {

									// Replacing the first "www" with "graph" turns the configured
									// page link into a Graph API lookup whose "id" field becomes
									// the check-in place.
									String url = AppConstants.facebook_link
											.replaceFirst("www", "graph");

									Utility.log("Facebook URL: " + url);

									sfCallback callback = new sfCallback() {

										@Override
										public void onSuccess(Object data) {
											// A missing id gives an empty place string, which is
											// still posted.
											String facebookLinkID = ((JSONObject) data)
													.optString("id", "");
											checkinUserLocation(facebookLinkID,
													message);
										}

										// A failed lookup ends the chain with no message to the
										// user.
										@Override
										public void onFailure(Object data) {
										}
									};

									ExtraRequestData extraRequestData = new ExtraRequestData()
											.setResultType(ExtraRequestData.ResultType.JSON);

									MyGalneVelApplication.doGET(
											mHolderActivity, url, callback, extraRequestData);

									alertDialog.dismiss();
								} else {
									Toast.makeText(mHolderActivity,
											getString(R.string.please_enter_text),
											Toast.LENGTH_SHORT).show();
								}

							}
						});

						Button b2 = alertDialog
								.getButton(DialogInterface.BUTTON_NEGATIVE);
						b2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								alertDialog.dismiss();
							}
						});
					}
				});

				input.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable arg0) {
						// Checking the trimmed length means whitespace-only input keeps OK
						// disabled.
						if (input.getText().toString().trim().length() > 0) {
							alertDialog
							.getButton(DialogInterface.BUTTON_POSITIVE)
							.setEnabled(true);
						} else {
							alertDialog
							.getButton(DialogInterface.BUTTON_POSITIVE)
							.setEnabled(false);
						}
					}
				});

				alertDialog.show();
				// Buttons exist only once the dialog is shown, so OK is disabled after show()
				// until text is typed.
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setEnabled(false);

			} else {
				SocialManager.getInstance().openLoginFragment(mHolderActivity,
						null, true);
			}

		} else {
			Toast.makeText(mHolderActivity,
					getString(R.string.internet_not_available),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void checkinUserLocation(String facebookLinkID, String message) {

		// The feed URL uses the Facebook user id saved in preferences, or an empty string when
		// none is stored, and the post carries the token of the session active at that moment.
		SharedPreferences myPref = StorageManager.getInstance()
				.getSharedPrefs(mHolderActivity);

		String url = "https://graph.facebook.com/"
				+ myPref.getString("PREFS_FACEBOOK_ID", "")
				+ "/feed";

		Session session = Session.getActiveSession();

		sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(Object data) {

				parseCheckinResponse(data.toString());
			}

			@Override
			public void onFailure(Object data) {

			}
		};

		ExtraRequestData extraRequestData = new ExtraRequestData()
		.addParam("message", message)
		.addParam("place", facebookLinkID)
		.addParam("access_token", session.getAccessToken());

		MyGalneVelApplication.doPOST(mHolderActivity, url, callback,
				extraRequestData);

	}

	private void updateUserEarnedPoints() {

		// Fan id defaults to an empty string when not yet saved; the request reports the tapped
		// activity's id and type, platform "0" and this app's id.
		String fanId = mHolderActivity
				.getSharedPreferences(AppConstants.APP_PREFS,Context.MODE_MULTI_PROCESS)
				.getString("PREFS_FAN_ID", "");		

		sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(Object data) {

				parseUpdatePointsResponse(data.toString());

			}

			@Override
			public void onFailure(Object data) {

			}
		};

		ExtraRequestData extraRequestData = new ExtraRequestData()
		.addParam("fan_id", fanId)
		.addParam("activity_id", currentActivity.getActivityId())
		.addParam("type", currentActivity.getType())
		.addParam("platform", "0")
		.addParam("mobapp_id", mHolderActivity.getResources().getString(R.string.app_Id));

		String url = "http://api.appbackend.example/activities/save_activity.json?";

		MyGalneVelApplication.doPOST(mHolderActivity, url, callback,
				extraRequestData);

	}

	public void parseCheckinResponse(String jsonString) {

		// The response body is not inspected; any successful post moves on to recording the
		// points.
		updateUserEarnedPoints();

	}

	public void parseUpdatePointsResponse(String jsonstrString) {

		if (jsonstrString != null) {
			try {
				JSONObject jObj = new JSONObject(jsonstrString);

				// The server message is shown whenever "result" holds a "status" key, whatever its
				// value; other replies, malformed JSON included, show nothing.
				if (jObj.has("result")) {
					JSONObject objToParse = jObj.optJSONObject("result");

					if (objToParse.has("status")) {
						Utility.showDialog(getActivity(), getResources().getString(R.string.app_name), objToParse.optString("message"));
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void setUpListView() {

		if (activityList != null) {
			// A new adapter is built on each call, so facebookLoginCallback rebuilds the list from
			// the same activityList after login.
			activityAdapter = new ActivityAdapter(mHolderActivity,R.layout.activity_based_points_listitem_layout,R.id.rl_container, activityList);
			lv_activities.setAdapter(activityAdapter);
			activityAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void facebookLoginCallback(Session session, SessionState state,
			Exception exception) {
		Log.e("facebookLoginCallback", "facebookLoginCallback");
		if (activityList != null) {
			setUpListView();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		updateFanTotalPoints();
	}
	private void updateFanTotalPoints(){
		prefs = getActivity().getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Activity.MODE_MULTI_PROCESS);
		String fan_id = prefs.getString("PREFS_FAN_ID", "");
		sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(Object data) {

				try {
					JSONObject object = (JSONObject) data;
					JSONObject result = object.optJSONObject("result");
					// The JSON result type makes data a JSONObject; the total is shown only when
					// status is "1", so any other status leaves the previous value, while a failed
					// request shows "0".
					if(result.optString("status", "0").equalsIgnoreCase("1")){
						tv_total_point_value.setText(result.getString("total_points"));
						Log.v("total points", "* " + result.getString("total_points"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Object data) {
				tv_total_point_value.setText("0");
			}
		};
		ExtraRequestData extraRequestData = new ExtraRequestData()
		.setResultType(ExtraRequestData.ResultType.JSON)
		.addParam("fan_id", fan_id)
		.addParam("mobapp_id", AppConstants.getAppId());
		String url = "http://api.appbackend.example/points/get_points.json?";
		MyGalneVelApplication.doGET(mHolderActivity, url, callback, extraRequestData);
	}

}
