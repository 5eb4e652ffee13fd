/*
 * Lets a preview-mode user compose and send a push notification, optionally targeted at an app
 * section, one of its records and a recipient group. On creation it posts for the section list
 * (with groups); the reply goes through SetPostData into the section and group spinners, and
 * choosing a section posts again for that section's records. The shared mRequestCode tells
 * SetPostData which of the two replies it is reading, so it is set just before each request.
 * Submitting signs the message with a hash, posts it, and routes the reply through
 * handlerToCheckHash, which shows the server's message in a dialog.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.PreviewPushAppTabDataRecords;
import com.galnevel.datamodel.entities.PreviewPushAppsTabData;
import com.galnevel.datamodel.entities.PreviewPushGroupsData;
import com.galnevel.preview.entities.AppData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewPushActivity extends BaseFragmentActivity {
	ImageView backButton;
	EditText pushEditText;
	Button submitButton;
	private Activity mActivity;
	/**
	 * 1 while the sections request is outstanding and 2 for the records request; SetPostData
	 * switches on it to pick the parser and the spinner to rebuild.
	 */
	private int mRequestCode;

	/**
	 * currentTimeInUTC holds the send time in epoch milliseconds as text; the same string goes
	 * into the signed message and the time_stamp parameter, so both come from one read of the
	 * clock.
	 */
	private String currentTimeInUTC="", enteredMessage="";
	private AppData appData;

	/**
	 * Section entries in spinner order after the leading "none" item, so spinner position p maps
	 * to index p-1.
	 */
	private ArrayList<PreviewPushAppsTabData> pushAppsTabDatas = new ArrayList<PreviewPushAppsTabData>();
	/**
	 * Records of the chosen section, indexed the same way as the sections, one below the spinner
	 * position.
	 */
	private ArrayList<PreviewPushAppTabDataRecords> pushAppsDataRecords = new ArrayList<PreviewPushAppTabDataRecords>();
	/**
	 * Recipient groups, shown without a placeholder, so spinner position equals list index.
	 */
	private ArrayList<PreviewPushGroupsData> pushGroupsDatas = new ArrayList<PreviewPushGroupsData>();

	/**
	 * Selection state read by the submit handler: a null section means no apptab_id, record_id or
	 * model_class is sent, and the group falls back to "1" whenever nothing is picked.
	 */
	private String mSelectedSection = null, mSelectedRecord=null, mSelectedGroup="1", mSelectedModelClassName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		mActivity = this;
		super.onCreate(savedInstanceState);

		// The layout must be set before initUI and the spinner updates look up their views.
		setContentView(R.layout.preview_push_activty);

		initUI();

		getSectionsData();

	}

	private void getSectionsData() {

		// Without a connection only a toast is shown and the spinners stay as laid out.
		if (Utility.isOnline(PreviewPushActivity.this)) {

			mRequestCode =1;

			ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.getAppId());
			String url = "http://api.appmaker.example/fans/getapptabs.json";

			sfCallback callback = new sfCallback() {

				public void onSuccess(Object data) {

					SetPostData(data.toString());

				}

				public void onFailure(Object data) {

					Toast.makeText(mActivity, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
				}
			};

			MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);

		}

		else

			Toast.makeText(PreviewPushActivity.this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
	}

	private void initUI() {

		// appData carries the app, ingredient and user ids that the submit handler signs.
		if(getIntent().hasExtra("APP_TAB_DATA"))
		{
			appData = (AppData) getIntent().getParcelableExtra("APP_TAB_DATA");
		}

		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});

		pushEditText = (EditText) findViewById(R.id.pushEditText);

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Outside preview mode the button does nothing.
				if (AppConstants.isPreviewApp) {


					if(pushEditText.getText().toString().trim().length()>0)
					{
						// Disabled to stop duplicate sends; handlerToCheckHash re-enables it on
						// every reply, success or failure.
						submitButton.setEnabled(false);
						enteredMessage = pushEditText.getText().toString().trim();

						currentTimeInUTC = ""+System.currentTimeMillis();

						// request signature: hash of app/ingredient/user ids and timestamp, keyed by ingredient data
						String message = appData.getMobapp_id()+"-"
								+ appData.getIngredientID()+ "-"
								+ appData.getMobapp_userId() + "-"
								+ currentTimeInUTC;

						// The message joins the three ids and the timestamp with hyphens, e.g. app
						// 12, ingredient 5, user 7 and time T give "12-5-7-T"; the key is the
						// ingredient id followed directly by its creation date, with no separator.
						String key = appData.getIngredientID() + appData.getIngredientCreatedDate();


						// The resulting hash travels as secret_key next to the raw time_stamp it
						// was computed from.
						final String secretKey= GenerateHash.generateHash(message,key);


						ExtraRequestData extraRequestData = new ExtraRequestData()
						.addParam("time_stamp", currentTimeInUTC)
						.addParam("mobapp_id", AppConstants.getAppId())
						.addParam("secret_key", secretKey)
						.addParam("message", enteredMessage)
						.addParam("group_id", mSelectedGroup);

						// Section targeting is added only once a section is picked; record_id may
						// still be null then, when the record spinner is left on "none".
						if(mSelectedSection!=null)
						{


							extraRequestData.addParam("apptab_id", mSelectedSection)
							.addParam("record_id", mSelectedRecord)
							.addParam("model_class", mSelectedModelClassName);

						}


						String url = "https://api.appmaker.example/notifications/send_push_message.json";

						sfCallback callback = new sfCallback() {

							public void onSuccess(Object data) {

								String result = data.toString();

								// The reply is handed to handlerToCheckHash as a Message: what -1
								// carries the response text under "RESULT", what 0 signals no
								// result.
								if (handlerToCheckHash != null) {
									Message msg = new Message();

									if (result == null)

										msg.what = 0;

									else {

										msg.what = -1;
										Bundle bundle = new Bundle();
										bundle.putString("RESULT", result);
										msg.setData(bundle);
									}

									handlerToCheckHash.sendMessage(msg);
								}
							}

							public void onFailure(Object data) {

								// Failures also go through the handler so the button is re-enabled
								// there.
								handlerToCheckHash.sendEmptyMessage(0);
							}
						};

						MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);

					}
					else

						Toast.makeText(v.getContext(), "Please enter some message", Toast.LENGTH_SHORT).show();


				}
			}
		});

	}

	/**
	 * Created on the activity's thread, so handleMessage can touch views. It re-enables submit
	 * first for every outcome, then for what -1 parses the JSON and shows result.message in a
	 * non-cancelable dialog; any other code shows a generic toast, and a parse error or missing
	 * key falls into the catch with the same toast.
	 */
	Handler handlerToCheckHash = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			submitButton.setEnabled(true);
			try {
				if (msg.what == -1) {

					String result;
					Bundle bundle = msg.getData();

					// A -1 message without a RESULT string shows nothing beyond re-enabling the
					// button.
					if (bundle.getString("RESULT") != null) {

						result = bundle.getString("RESULT");

						JSONObject resultObj = new JSONObject(result);

						new AlertDialog.Builder(PreviewPushActivity.this)
						.setTitle("PUSH NOTIFICATION")
						.setMessage(resultObj.getJSONObject("result").getString("message"))
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// Confirming the dialog leaves the screen via onBackPressed.
								onBackPressed();
								dialog.dismiss();
							}
						}).show();
					}

				} else

					Toast.makeText(PreviewPushActivity.this, getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();

			} 

			catch (Exception e) {

				Toast.makeText(PreviewPushActivity.this, getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

			return true;
		}
	});

	/**
	 * Handles replies to both spinner-filling requests. Success requires result.status to equal
	 * "1" as a string, ignoring case; then mRequestCode picks which payload to parse. Any other
	 * status shows the server's message and empties the matching list so its spinner is rebuilt
	 * empty. Null data or malformed top-level JSON shows a generic toast and leaves state
	 * untouched.
	 */
	public void SetPostData(String data) {

		if (data != null)

			try {

				JSONObject result = new JSONObject(data).getJSONObject("result");

				String status = result.getString("status");

				if (status != null && status.equalsIgnoreCase("1"))

					switch (mRequestCode) {

					case 1:// populate sections list

						try {
							JSONObject object =  new JSONObject(data).getJSONObject("result");
							JSONArray array = object.getJSONArray("data");
							// Sections come as a JSON array under result.data; if parsing throws,
							// the previous list is kept and the spinners are rebuilt from it.
							pushAppsTabDatas = JSONParsingData.getInstance().setPreviewPushAppsTabDatas(array);

							// Groups are optional; without them, or if they fail to parse, the
							// earlier group list stays.
							if(object.has("groups"))
							{
								try {
									pushGroupsDatas = JSONParsingData.getInstance().setPreviewPushGroupTabDatas(object.getJSONObject("groups"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						updateSpinnerData();

						break;

					case 2: // populate records

						try {
							// Unlike sections, records arrive as a JSON object under result.data.
							JSONObject array = new JSONObject(data).getJSONObject("result").getJSONObject("data");
							pushAppsDataRecords = JSONParsingData.getInstance().setPreviewPushAppTabDataRecords(array);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						updateRecordsSpinnerData();

						break;
					}

				else {

					Toast.makeText(this, result.getString("message"), Toast.LENGTH_SHORT).show();

					switch (mRequestCode) {

					case 1:// error
						
						// Lists are cleared or recreated so updateSpinnerData shows only "none"
						// and hides the group spinner.
						if(pushAppsTabDatas !=null)
							pushAppsTabDatas.clear();
						else
							pushAppsTabDatas = new ArrayList<PreviewPushAppsTabData>();

						if(pushGroupsDatas !=null)
							pushGroupsDatas.clear();
						else
							pushGroupsDatas = new ArrayList<PreviewPushGroupsData>();

						updateSpinnerData();

						break;

					case 2:

						// Dropping the record id keeps a record from the previous section from
						// being sent with the message.
						mSelectedRecord = null;
						pushAppsDataRecords.clear();
						
						updateRecordsSpinnerData();

						break;
					}
				}
			}

			catch (JSONException e1) {

				e1.printStackTrace();
				Toast.makeText(this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
			}
		else

			Toast.makeText(this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Shows the record spinner only when records exist, with "none" at position 0; picking it
	 * clears mSelectedRecord, otherwise position p selects record p-1, e.g. position 3 sends the
	 * id of the third record.
	 */
	private void updateRecordsSpinnerData() {

		Spinner recordSpinner = (Spinner) findViewById(R.id.recordSpinner);


		LinearLayout recordSpinnerLayout = (LinearLayout) findViewById(R.id.recordSpinnerLayout);

		if(pushAppsDataRecords!=null && pushAppsDataRecords.size()>0)
		{
			recordSpinnerLayout.setVisibility(View.VISIBLE);
			ArrayList<String> recordsList = new ArrayList<String>();

			recordsList.add(getString(R.string.none));

			for(int i=0;i<pushAppsDataRecords.size(); i++)

				recordsList.add(pushAppsDataRecords.get(i).getName());


			ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(PreviewPushActivity.this,
					android.R.layout.simple_spinner_item, recordsList);
			sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			recordSpinner.setAdapter(sectionAdapter);
			recordSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> av, View v, int pos,
						long arg3) {

					if (pos == 0)

						mSelectedRecord = null;

					else

						mSelectedRecord = pushAppsDataRecords.get(pos-1).getId();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

					mSelectedRecord = null;
				}
			});
		}

		else
			recordSpinnerLayout.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the section spinner from pushAppsTabDatas and the group spinner from
	 * pushGroupsDatas, and wires their selection listeners to the selection fields.
	 */
	private void updateSpinnerData() {

		Spinner sectionSpinner = (Spinner) findViewById(R.id.sectionSpinner);
		Spinner groupSpinner = (Spinner) findViewById(R.id.groupSpinner);

		ArrayList<String> sectionsList = new ArrayList<String>();

		sectionsList.add(getString(R.string.none));

		// Labels prefer the custom tab name, falling back to the plain tab name when the custom
		// one is null or the literal text "null".
		for (int i = 0; i < pushAppsTabDatas.size(); i++)


			if(pushAppsTabDatas.get(i).getTabCustomName()!=null && !pushAppsTabDatas.get(i).getTabCustomName().equalsIgnoreCase("null"))
				sectionsList.add(pushAppsTabDatas.get(i).getTabCustomName());
			else
				sectionsList.add(pushAppsTabDatas.get(i).getTabName());


		ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(PreviewPushActivity.this,
				android.R.layout.simple_spinner_item, sectionsList);
		sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sectionSpinner.setAdapter(sectionAdapter);
		sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> av, View v, int pos,
					long arg3) {

				// Choosing "none" clears the section, model and record and hides the record
				// spinner by rebuilding it from an empty list.
				if (pos == 0)
				{
					mSelectedSection = null;
					mSelectedModelClassName = null;
					mSelectedRecord = null;
					
					pushAppsDataRecords = new ArrayList<PreviewPushAppTabDataRecords>();

					updateRecordsSpinnerData();
				}
				else
				{
					// A real section records its id and model, then requests that section's
					// records; the reply rebuilds the record spinner.
					mSelectedSection = pushAppsTabDatas.get(pos-1).getAppTab_id();

					mSelectedModelClassName = pushAppsTabDatas.get(pos-1).getModelName();

					getRecords(pushAppsTabDatas.get(pos-1).getAppTab_id(), pushAppsTabDatas.get(pos-1).getModelName());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				mSelectedSection = null;
				mSelectedModelClassName = null;
			}
		});


		LinearLayout groupSpinnerLayout = (LinearLayout) findViewById(R.id.groupSpinnerLayout);

		// The group spinner appears when there are several groups, or a single group not named
		// "all" in any case; e.g. only [All] hides it and group_id stays "1", while [All, Staff]
		// shows both.
		if(pushGroupsDatas!=null && pushGroupsDatas.size()>1 || pushGroupsDatas!=null && !pushGroupsDatas.isEmpty() && !pushGroupsDatas.get(0).getName().equalsIgnoreCase("all"))
		{
			groupSpinnerLayout.setVisibility(View.VISIBLE);
			ArrayList<String> groupList = new ArrayList<String>();

			for(int i=0;i<pushGroupsDatas.size(); i++)

				groupList.add(pushGroupsDatas.get(i).getName());


			ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(PreviewPushActivity.this,
					android.R.layout.simple_spinner_item, groupList);
			groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			groupSpinner.setAdapter(groupAdapter);
			groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View v, int pos,
						long arg3) {

					// No placeholder here, so pos indexes the list directly.
					mSelectedGroup = pushGroupsDatas.get(pos).getId();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

					mSelectedGroup = "1";
				}
			});
		}

		else
			groupSpinnerLayout.setVisibility(View.GONE);
	}

	/**
	 * Requests the records of one section; mRequestCode 2 routes the reply in SetPostData to the
	 * records branch.
	 */
	protected void getRecords(String appTabID, String modelName) {

		if (Utility.isOnline(PreviewPushActivity.this)) {

			mRequestCode =2;

			ExtraRequestData extraRequestData = new ExtraRequestData().addParam("apptab_id", appTabID)
					.addParam("modelName", modelName);
			String url = "http://api.appmaker.example/fans/apptabdata.json";

			sfCallback callback = new sfCallback() {

				public void onSuccess(Object data) {

					SetPostData(data.toString());
				}

				public void onFailure(Object data) {

					Toast.makeText(mActivity, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
				}
			};

			MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);

		}

		else

			Toast.makeText(PreviewPushActivity.this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
	}
}
