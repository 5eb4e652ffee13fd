/*
 * A LinearLayout that inflates a search form and offers two paths. Tapping the guest row sets the
 * global preview flags and asks the hosting PreviewLoginActivity to switch its layout. Tapping
 * search validates the typed app name, checks connectivity and posts the name to the preview-apps
 * endpoint. SetPostData then parses the reply and opens PreviewAppSelectionActvity with the
 * matches in guest mode. setInstance must be called before the guest row is tapped.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.preview.entities.AppData;
import com.galnevel.preview.entities.PreviewGetAppsData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import org.json.JSONObject;

public class PreviewContinueAsGuestActivity extends
		LinearLayout implements View.OnClickListener {

	private Activity mActivity;

	private Context context;
	private EditText appNameEditText;
	private PreviewLoginActivity previewLoginActivity;

	public PreviewContinueAsGuestActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
		// The context is cast to Activity, so this view must be inflated inside an Activity; the
		// POST passes this activity to doPOST.
		mActivity = (Activity) context;
	}

	public PreviewContinueAsGuestActivity(Context context) {
		super(context);
		initUi(context);
	}

	public void setInstance(PreviewLoginActivity previewLoginActivity) {
		this.previewLoginActivity = previewLoginActivity;

	}

	// initialize ui views
	private void initUi(Context context) {
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates with this view as root, so the form's views become its children and
		// findViewById on this works below.
		View view = layoutInflater.inflate(
				R.layout.preview_enter_app_name_guest_layout, this);

		appNameEditText = (EditText) view.findViewById(R.id.appNameEditText);

		View loginButton = view.findViewById(R.id.loginButton);
		loginButton.setOnClickListener(this);
		TextView loginTextTitle = (TextView) loginButton
				.findViewById(R.id.textTitle);
		loginTextTitle.setText(context.getString(R.string.search_app));
		loginTextTitle.setTextColor(Color.WHITE);
		loginTextTitle.setTypeface(null, Typeface.BOLD);
		loginButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,Color.parseColor("#EB612B")));
		findViewById(R.id.bottomBorder).setBackground(
				Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16,
						16, Color.parseColor("#8C2A1D")));

		RelativeLayout continueasGuestRL = (RelativeLayout) findViewById(R.id.continueasGuestRL);
		continueasGuestRL.setOnClickListener(this);
		continueasGuestRL.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,
				getResources().getColor(R.color.preview_continue_as_guest_bg)));
		continueasGuestRL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.continueasGuestRL:
			// Clears the passwordless flag so later screens treat the user as signed in rather
			// than as a guest.
			AppConstants.isPreviewApp = true;
			AppConstants.isPasswordlessPreviewApp = false;
			previewLoginActivity.setLayoutVisibility(false);
			break;

		case R.id.loginButton:
			// Validation runs before the connectivity check, so a short name shows the length
			// message even when offline.
			if (isValidInput()) {
				if (Utility.isOnline(context)) {
					ExtraRequestData extraRequestData = new ExtraRequestData()
							.addParam(
									"appname",
									appNameEditText.getText().toString().trim());

					String url = "https://api.previewhost.example/ingredients/get_preview_apps.json";

					sfCallback callback = new sfCallback() {

						@Override
						public void onSuccess(Object result) {
							SetPostData(result.toString());
						}

						@Override
						public void onFailure(Object result) {
							Toast.makeText(context, R.string.menus_someting_went_wrong_please_try_after_some_time,
									Toast.LENGTH_SHORT).show();
						}
					};
					MyGalneVelApplication.doPOST(mActivity, url, callback,
							extraRequestData);
				} else
					Toast.makeText(context, R.string.internet_not_available,
							Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.please_enter_3_chars,
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	// app name must have at least 3 characters
	private boolean isValidInput() {
		String appName = appNameEditText.getText().toString().trim();
		// Trims before counting, so "ab " fails (length 2) and " abc" passes (length 3).
		return appName.length() > 2;
	}

	public void SetPostData(String result) {
		// A null reply is ignored silently. Any parse error, such as a missing "result" object or
		// "success" field, ends in the catch and shows a toast.
		if (result != null) {
			try {
				JSONObject jsobj = new JSONObject(result);
				JSONObject json = jsobj.getJSONObject("result");
				boolean isSuccess = json.getBoolean("success");
				if (isSuccess) {
					PreviewGetAppsData appdata = new PreviewGetAppsData(json);
					Log.i("PREVIEW", appdata.getmAppDatas().toString());
					if (appdata.getmAppDatas().size() > 0) {
						// Sets guest mode before the selection screen starts, and the intent also
						// carries GUEST_LOGIN true.
						AppConstants.isPasswordlessPreviewApp = true;
						AQuery aq = new AQuery(context);
						for (int i = 0; i < appdata.getmAppDatas().size(); i++) {
							// Prefetches each app's splash image into the AQuery cache, where the
							// selection screen's startApp looks it up.
							aq.cache(appdata.getmAppDatas().get(i)
									.getAppSplashImage640x960(), 0);
						}
						Intent autoLinkIntent = new Intent(
								context.getApplicationContext(),
								PreviewAppSelectionActvity.class);
						autoLinkIntent.putExtra("GUEST_LOGIN", true);
						autoLinkIntent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						autoLinkIntent.putParcelableArrayListExtra(
								"APPLICATIONS",
								appdata.getmAppDatas());
						context.startActivity(autoLinkIntent);
					} else {
						// Both an empty list and a false success flag show the same no-apps
						// dialog.
						Utility.showDialog(context, R.string.warning,
								R.string.no_apps_found);
					}
				} else {
					Utility.showDialog(context, R.string.warning,
							R.string.no_apps_found);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(
						context,
						context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
