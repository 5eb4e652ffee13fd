package com.galnevel.storelogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.customize.IconLayoutManger;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoPicker;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.facebook.FacebookUtilities;

import java.io.File;

/**
 * The profile menu of a logged-in fan (a Fragment despite its name, layout social_profile_menu):
 * a header with the fan's photo, name and login type, where the photo can be replaced and
 * uploaded, and rows to edit the profile, choose the notification locations and interests, and
 * log out.
 */
public class SocialProfileMenuActivity extends BaseFragment implements View.OnClickListener, ISetData {

	private static final int REQUEST_CODE_IMAGE_PICK = 351;
	private static final int REQUEST_CODE_TAKE_PICTURE = 352;
	private static final int PROFILE_PHOTO_MAX_SIZE = 600;

	private View rootLayout;
	private HomeTabData homeTabData;
	private final PhotoPicker photoPicker = new PhotoPicker(this, REQUEST_CODE_IMAGE_PICK, REQUEST_CODE_TAKE_PICTURE,
			R.string.photo_uploading_failed);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.social_profile_menu, container, false);

		// Opened from the home screen or the fan wall no tab data is passed, so the profile
		// section (feature 29) is looked up for the background.
		if (homeTabData == null) {
			try {
				homeTabData = ((HolderActivity) getActivity()).getHomeTabData(29);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (homeTabData != null) {
			ImageView sectionBG = (ImageView) rootLayout.findViewById(R.id.sectionBG);
			Utility.setSectionBackgroundImage(getActivity(), homeTabData.get_id(), sectionBG, R.color.catalog_light_bg);
		}

		rootLayout.findViewById(R.id.cameraLL).setOnClickListener(this);
		rootLayout.findViewById(R.id.editProfileLayout).setOnClickListener(this);
		rootLayout.findViewById(R.id.notificationsTV).setOnClickListener(this);
		rootLayout.findViewById(R.id.notificationsIV).setOnClickListener(this);
		rootLayout.findViewById(R.id.logout_ll).setOnClickListener(this);

		// Notification groups can only be chosen when the app defines locations or interests.
		SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(getActivity());
		if (!hasGroups(myPref.getString("Locations", "")) && !hasGroups(myPref.getString("Interests", ""))) {
			rootLayout.findViewById(R.id.notificationsTV).setVisibility(View.GONE);
			rootLayout.findViewById(R.id.notificationsIV).setVisibility(View.GONE);
		}
		return rootLayout;
	}

	/**
	 * The header is refreshed on every resume, so a name or photo changed on the edit profile
	 * screen shows when the fan comes back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateProfileHeader();
	}

	private static boolean hasGroups(String json) {
		return json != null && !json.trim().equals("") && !json.equalsIgnoreCase("null")
				&& !json.replace(" ", "").equals("[]");
	}

	private void updateProfileHeader() {
		SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(getActivity());
		String name = myPref.getString("PREFS_FAN_NAME", "");
		String photo = myPref.getString("PREFS_FAN_PHOTO", "");
		String loginType = myPref.getString("PREFS_LOGIN_TYPE", "");

		TextView nameTextView = (TextView) rootLayout.findViewById(R.id.nameTextView);
		nameTextView.setText(name == null || name.equalsIgnoreCase("null") ? "" : name);

		View topRelativeLayout = rootLayout.findViewById(R.id.topRelativeLayout);
		ImageView loginTypeImageView = (ImageView) rootLayout.findViewById(R.id.loginTypeImageView);
		// Facebook and Twitter logins show their own colour and icon; an app login uses the top
		// bar colour and no icon.
		if (loginType.equals(LoginType.FACEBOOK.toString())) {
			topRelativeLayout.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0F, 0F, 0F, 0F, getResources().getColor(R.color.facebook)));
			loginTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.facebook));
			loginTypeImageView.setVisibility(View.VISIBLE);
		} else if (loginType.equals(LoginType.TWITTER.toString())) {
			topRelativeLayout.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0F, 0F, 0F, 0F, getResources().getColor(R.color.twitter)));
			loginTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.twitter));
			loginTypeImageView.setVisibility(View.VISIBLE);
		} else {
			loginTypeImageView.setVisibility(View.GONE);
			try {
				topRelativeLayout.setBackgroundColor(Color.parseColor("#"
						+ ((HolderActivity) getActivity()).homeTopBar.getBackground_color()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		final ImageView profileImageView = (ImageView) rootLayout.findViewById(R.id.profileImageView);
		if (photo != null && photo.startsWith("http")) {
			String imageURL = Utility.getSquareImageThumbPhotoURL(photo, 300, 300);
			AQuery aq = new AQuery(getActivity());
			Bitmap bitmap = aq.getCachedImage(imageURL);
			if (bitmap != null) {
				profileImageView.setImageBitmap(Utility.getRoundedCornerBitmap(bitmap));
			} else {
				aq.id(profileImageView).image(imageURL, false, true, 300, R.drawable.no_image_logo,
						new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								if (bm != null) {
									iv.setImageBitmap(Utility.getRoundedCornerBitmap(bm));
								}
							}
						});
			}
		} else {
			profileImageView.setImageDrawable(getResources().getDrawable(R.drawable.no_image_logo));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cameraLL:
			photoPicker.showDialog(getString(R.string.update_photo), null);
			break;
		case R.id.editProfileLayout:
			// LoginScreenManager only checks that the extra is present.
			Intent editIntent = new Intent(getActivity(), LoginScreenManager.class);
			editIntent.putExtra("IS_EDIT_PROFILE", true);
			startActivity(editIntent);
			break;
		case R.id.notificationsTV:
		case R.id.notificationsIV:
			startActivity(new Intent(getActivity(), LocationsInterestsActivity.class));
			break;
		case R.id.logout_ll:
			confirmLogout();
			break;
		default:
			break;
		}
	}

	/**
	 * The photo is scaled down by halves while both sides stay at least PROFILE_PHOTO_MAX_SIZE
	 * pixels and stored as JPEG of quality 80, then uploaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File photoFile = photoPicker.onActivityResult(requestCode, resultCode, data, "profile_photo.jpg",
				PROFILE_PHOTO_MAX_SIZE, false, 80);
		if (photoFile != null) {
			new UploadPicAsyncTask(getActivity(), photoFile, uploadHandler).execute();
		}
	}

	/**
	 * UploadPicAsyncTask sends what -1 after it stored the new photo URL; a refused upload has
	 * already been reported by its dialog.
	 */
	private final Handler uploadHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == -1 && isAdded()) {
				Toast.makeText(getActivity(), R.string.photo_uploaded_successfully, Toast.LENGTH_SHORT).show();
				updateProfileHeader();
			}
			return true;
		}
	});

	private void confirmLogout() {
		SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(getActivity());
		String loginType = myPref.getString("PREFS_LOGIN_TYPE", "");
		String message;
		if (LoginType.PREVIEW.toString().equalsIgnoreCase(loginType)) {
			message = getString(R.string.logout_warning).concat("?");
		} else {
			message = getString(R.string.logout_warning).concat(" from ").concat(loginType).concat("?");
		}
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.warning)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						logout();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Clears the fan's data and the Facebook/Twitter authorisations. A group login had group
	 * specific app data, so the app data is reloaded first and the logout finishes in SetData.
	 */
	private void logout() {
		Activity activity = getActivity();
		String groupID = StorageManager.getInstance().getSharedPrefs(activity).getString("PREFS_FAN_GROUP_TYPE", "");
		boolean isGroupLogin = (groupID != null && !groupID.equals("") && !groupID.equals("1"))
				|| activity.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE).getBoolean("GROUP_LOGIN", false);

		String loginType = StorageManager.getInstance().getSharedPrefs(activity).getString("PREFS_LOGIN_TYPE", "");

		SocialManager.getInstance().logout(activity);
		if (LoginType.FACEBOOK.toString().equals(loginType)) {
			FacebookUtilities.getInstance(activity).onClickLogout();
		}
		SocialManager socialManager = SocialManager.getInstance();
		if (socialManager.TwitterHandle != null && socialManager.TwitterHandle.authenticated()) {
			socialManager.TwitterHandle.unauth();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			editor.putString("aq.tw.token", null);
			editor.putString("aq.tw.secret", null);
			editor.commit();
		}

		if (isGroupLogin) {
			activity.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE).edit()
					.putBoolean("GROUP_LOGIN", false).commit();
			DataStoreModel dataModal = new DataStoreModel(activity, AppConstants.getAppId(), false);
			dataModal.setData(this);
		} else {
			finishLogout();
		}
	}

	/**
	 * Called when the app data has been reloaded after a group logout.
	 */
	@Override
	public void SetData() {
		finishLogout();
	}

	/**
	 * Leaves the profile for the first section and offers the login screen again.
	 */
	private void finishLogout() {
		HolderActivity holderActivity = (HolderActivity) getActivity();
		if (holderActivity == null) {
			return;
		}
		Toast.makeText(holderActivity, R.string.logout_successful, Toast.LENGTH_SHORT).show();
		FragmentManager fragmentManager = holderActivity.getSupportFragmentManager();
		while (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStackImmediate();
		}
		// The first section is opened as a tab tap opens it (the menu itself stays as it is).
		Message msg = new Message();
		msg.arg1 = 2001;
		msg.obj = holderActivity.firstSectionHomeTabData;
		holderActivity.mHandler.sendMessage(msg);
		IconLayoutManger.getInstance().setCurrentItemPosition(0);
		SocialManager.getInstance().openLoginFragment(holderActivity, null);
	}
}
