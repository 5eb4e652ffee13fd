/*
 * Keeps one lazily created manager that answers whether a user is logged in, builds Android share,
 * mail and calendar intents, and routes like, post and comment actions. Login state comes from the
 * stored login type: a Facebook login needs an open active Session, a Twitter login needs the
 * TwitterHandle field, and a preview login needs a stored fan id and name. Post and comment
 * actions call initTWHandle before checking login. When no user is logged in, like, post and
 * comment actions open the StoreLogin activity for result code 20000 instead. logout resets the
 * static flags, carts and stored user fields.
 */
package com.galnevel.social;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.androidquery.auth.TwitterHandle;
import com.facebook.Session;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.entities.menu.Cart;
import com.galnevel.sections.catalognew.SnapCart;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class SocialManager {

	/** instance */
	private static SocialManager socialManager = null;

	/**
	 * Stays null until initTWHandle runs, so the Twitter branch of isUserLoggedIn is false before
	 * that call; each later call replaces the handle.
	 */
	public TwitterHandle TwitterHandle;
	Context context;
	boolean isDirectLogin = false;

	/**
	 * Creates the manager on the first call and returns that same object on every later call.
	 */
	public static SocialManager getInstance() {
		if (socialManager == null) {
			socialManager = new SocialManager();
		}
		return socialManager;
	}

	/**
	 * Only compares the stored login type with FACEBOOK, ignoring case; unlike isUserLoggedIn it
	 * does not check that a Facebook Session is open.
	 */
	public boolean isUserAlreadyLoggedInFacebook(FragmentActivity activity) {
		SharedPreferences pmPref = activity.getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, 0);
		String strLoginType = pmPref.getString("PREFS_LOGIN_TYPE", null);
		if (strLoginType != null && strLoginType.equalsIgnoreCase(LoginType.FACEBOOK.toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Checks the stored login type against FACEBOOK, TWITTER and PREVIEW in that order; a null or
	 * unmatched type yields false. Example: type "twitter" with TwitterHandle still null returns
	 * false.
	 */
	public boolean isUserLoggedIn(Context context) {

		boolean result = false;

		SharedPreferences pmPref = context.getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, 0);
		String strLoginType = pmPref.getString("PREFS_LOGIN_TYPE", null);
		if (strLoginType != null && strLoginType.equalsIgnoreCase(LoginType.FACEBOOK.toString())) {
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				result = true;
			}
		} else if (strLoginType != null &&
				strLoginType.equalsIgnoreCase(LoginType.TWITTER.toString()) &&
				TwitterHandle != null && TwitterHandle.authenticated()) {
			result = true;
			Log.i("MTK", "user login type:twitter");
		} else if (strLoginType != null &&
				strLoginType.equalsIgnoreCase(LoginType.PREVIEW.toString())
				&& isPreviewAppSessionValid(context)) {
			result = true;
			Log.i("MTK", "user login type:preview_app");
		}

		return result;
	}

	/**
	 * Requires both PREFS_FAN_ID and PREFS_FAN_NAME to be non-null; empty strings still pass, and
	 * any exception while reading leaves the result false.
	 */
	public boolean isPreviewAppSessionValid(Context context) {
		boolean result = false;

		try {
			SharedPreferences pmPref = StorageManager.getInstance().getSharedPrefs(context);
			String ID = pmPref.getString("PREFS_FAN_ID", null);
			if (ID != null) {
				String name = pmPref.getString("PREFS_FAN_NAME", null);
				if (name != null) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public void initFBHandle(Activity activity) {
	}

	/**
	 * The consumer key and secret come from string resources, and the authenticated callback is
	 * left empty.
	 */
	public void initTWHandle(Activity activity) {
		TwitterHandle = new TwitterHandle(activity, activity.getResources().getString(R.string.consumerKey), activity.getResources().getString(R.string.consumerSecret)) {
			@Override
			protected void authenticated(String secret, String token) {
			}
		};
	}

	/**
	 * Asks the package manager for image/jpeg ACTION_SEND handlers and takes the first one whose
	 * package or activity name contains "mail" after lowercasing, e.g. "com.example.email".
	 * setPackage pins that app, so no chooser appears. With no handlers, or none matching, nothing
	 * is started.
	 */
	public void initShareIntent(Context context, File file, String subject, Spanned message) {
		boolean found = false;
		String ath = "mail";
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");

		// gets the list of intents that can be loaded.
		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {

				if (info.activityInfo.packageName.toLowerCase().contains(ath) || info.activityInfo.name.toLowerCase().contains(ath)) {

					share.putExtra(Intent.EXTRA_SUBJECT, subject);
					share.putExtra(Intent.EXTRA_TEXT, message);

						if (file != null && file.exists()) {

							// The millisecond timestamp gives each copy a distinct name in the app
							// cache directory, and any file already at that path is deleted first.
							File filenew = new File(StorageManager.getInstance().getAppCatchDir() + File.separator + "Galnevel_" + System.currentTimeMillis() + ".jpg");
							if (filenew.exists()) {
								filenew.delete();
							}
							// renameTo moves the file rather than copying it, so once the move
							// succeeds the caller's path no longer holds it.
							file.renameTo(filenew);
							share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filenew));
						}

					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			if (!found)
				return;

			context.startActivity(share);
		}
	}

	/**
	 * Builds one text/plain intent per installed handler and shows them in a chooser. Apps whose
	 * package name contains "facebook" receive only the url as text. All other apps receive the
	 * full message.
	 */
	public void shareContent(Activity context, File file, String subject, String message, boolean isUrlShare, String url, int requestCode) {
		String msgContent = message;
		// The Android line is prepended first and the iPhone line second, so the iPhone line ends
		// up on top. Example: "Hi" with both store URLs set becomes "Get X iPhone app now from:
		// I\n\nGet X Android app now from: A\n\nHi".
		if (!isUrlShare) {

			// Store URLs that are null, empty or the literal text "null" are skipped.
			if (AppConstants.ANDROID_URL != null && !AppConstants.ANDROID_URL.equalsIgnoreCase("") && !AppConstants.ANDROID_URL.equalsIgnoreCase("null")) {
				msgContent = "Get " + AppConstants.APP_NAME + " Android app now from: " + AppConstants.ANDROID_URL + "\n\n" + msgContent;
			}

			if (AppConstants.ITUNES_URL != null && !AppConstants.ITUNES_URL.equalsIgnoreCase("") && !AppConstants.ITUNES_URL.equalsIgnoreCase("null")) {
				msgContent = "Get " + AppConstants.APP_NAME + " iPhone app now from: " + AppConstants.ITUNES_URL + "\n\n" + msgContent;
			}

		}
		if (url != null && !url.equals("")) {
			msgContent = msgContent + "\n\n" + url;
		}

		// Logo check
		if (!AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {
			msgContent = msgContent + "\n\n" + "Powered by GalneVel";
		}

		final List<Intent> targetedShareIntents = new ArrayList<Intent>();

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		final List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, 0);
		Log.e("Size", "Size" + resInfos.size());
		for (ResolveInfo afRInfo : resInfos) {

			String packageName = afRInfo.activityInfo.packageName;
			Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
			targetedShareIntent.setType("text/plain");
			targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			if (packageName.contains("facebook")) {
				targetedShareIntent.putExtra(Intent.EXTRA_TEXT, url);
			} else {
				targetedShareIntent.putExtra(Intent.EXTRA_TEXT, msgContent);
			}

			targetedShareIntent.setPackage(packageName);
			targetedShareIntents.add(targetedShareIntent);
		}
		// The first targeted intent becomes the chooser's main intent and the rest go in
		// EXTRA_INITIAL_INTENTS; with no handlers, remove(0) throws IndexOutOfBoundsException.
		Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), subject);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
		// Only a requestCode of 20 asks for a result; any other value starts the chooser without
		// one.
		if (requestCode == 20) {
			context.startActivityForResult(chooserIntent, 20);
		} else {
			context.startActivity(chooserIntent);
		}
	}

	/**
	 * Same selection and file move as initShareIntent, plus the recipient in EXTRA_EMAIL.
	 */
	public void initMailphotoIntent(Activity context, File file, String subject, String message, String mailto) {
		boolean found = false;
		String ath = "mail";
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");

		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {

				if (info.activityInfo.packageName.toLowerCase().contains(ath) || info.activityInfo.name.toLowerCase().contains(ath)) {

					share.putExtra(Intent.EXTRA_SUBJECT, subject);
					// EXTRA_EMAIL takes a String array, so the single recipient is wrapped in one.
					share.putExtra(Intent.EXTRA_EMAIL, new String[] { mailto });
					share.putExtra(Intent.EXTRA_TEXT, message);

					if (file != null && file.exists()) {
						File filenew = new File(StorageManager.getInstance().getAppCatchDir() + File.separator + "Galnevel_" + System.currentTimeMillis() + ".jpg");
						if (filenew.exists()) {
							filenew.delete();
						}
						file.renameTo(filenew);
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filenew));
					}

					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			if (!found)
				return;

			context.startActivity(share);
		}
	}

	/**
	 * Skips the event when from is "null", empty, "true" or "false", ignoring case. from and to
	 * are taken as seconds and turned into milliseconds, e.g. "60" becomes 60000. A non-numeric
	 * from or to throws NumberFormatException from parseLong. The description is parsed as HTML.
	 */
	public void setCalenderEvent(Context context, String title, String from, String to, String description, String location) {
		if (!from.equalsIgnoreCase("null") && !from.equalsIgnoreCase("") && !from.equalsIgnoreCase("true") && !from.equalsIgnoreCase("false")) {
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra("title", title);
			intent.putExtra("beginTime", Long.parseLong(from) * 1000L);
			intent.putExtra("endTime", Long.parseLong(to) * 1000L);
			intent.putExtra("eventLocation", location);
			intent.putExtra("allDay", false);
			intent.putExtra("description", Html.fromHtml(description));
			context.startActivity(intent);
		}
	}

	/**
	 * Unlike setCalenderEvent, from and to are passed as milliseconds without multiplying, and the
	 * description stays plain text.
	 */
	@TargetApi(14)
	public void setCalenderEventFromReservation(Context context, String title, String from, String to, String description, String location) {
		if (!from.equalsIgnoreCase("null") && !from.equalsIgnoreCase("") && !from.equalsIgnoreCase("true") && !from.equalsIgnoreCase("false")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				intent.putExtra("title", title);
				intent.putExtra("beginTime", Long.parseLong(from));
				intent.putExtra("endTime", Long.parseLong(to));
				intent.putExtra("eventLocation", location);
				intent.putExtra("allDay", false);
				intent.putExtra("description", description);
				context.startActivity(intent);
			} else {
				// Before API 14 the times go in as strings with a yearly repeat rule, and location
				// and description are left out.
				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				intent.putExtra("beginTime", from);
				intent.putExtra("allDay", false);
				intent.putExtra("rrule", "FREQ=YEARLY");
				intent.putExtra("endTime", to);
				intent.putExtra("title", title);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Copies the whole source through file channels. The input channel is opened before the try,
	 * so the finally block still closes it if opening dst throws.
	 */
	public void copyFile(File src, File dst) throws IOException {
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = null;
		try {
			outChannel = new FileOutputStream(dst).getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}
	}

	/**
	 * Likes or unlikes an item, or opens the login screen when no user is logged in.
	 *
	 * @param context
	 * @param className
	 * @param id
	 * @param like
	 */
	public void addLikeUnLike(Activity context, String className, String id, int like) {
		if (isUserLoggedIn(context)) {
			// The fan id may be null when only a Facebook or Twitter login is stored; it is passed
			// on as read.
			String fanID = StorageManager.getInstance().getSharedPrefs(context).getString("PREFS_FAN_ID", null);
			new LikeUnlikeAsyncTask(context, className, id, fanID, like).execute();
		} else {
			openLoginFragment(context, null);
		}
	}

	public void addNewPost(Activity context, int section_id) {
		// Runs before the login check so that a Twitter login has a TwitterHandle field to test.
		initFBHandle(context);
		initTWHandle(context);

		// A preview app skips the login check and may post without a user.
		if (isUserLoggedIn(context) || AppConstants.isPreviewApp) {
			Message msg = new Message();
			// The HolderActivity handler receives the bundle with the fragment class name to show;
			// the context must be a HolderActivity, or the cast throws ClassCastException.
			msg.arg1 = 2002;
			Bundle bundle = new Bundle();
			bundle.putString("PROPERTY_FRAGMENT_NAME", PostDialogActivity.class.getName());
			bundle.putInt("POSTED_MESSAGE_TYPE", 1);
			bundle.putString("PROPERTY_CLASS_NAME", "post");
			bundle.putString("PROPERTY_APP_TAB_ID", "" + section_id);
			bundle.putBoolean("PROPERTY_ATTACHMENT_ALLOWED", true);
			msg.obj = bundle;
			((HolderActivity) context).mHandler.sendMessage(msg);

		} else {
			openLoginFragment(context, null);
		}
	}

	/**
	 * Unlike addNewPost, there is no preview bypass here, and the comment dialog is shown directly
	 * with attachments disabled.
	 */
	public void addNewComment(Activity context, String foreign_id, String className, int section_id) {
		initFBHandle(context);
		initTWHandle(context);
		if (isUserLoggedIn(context)) {
			FragmentManager fm = ((HolderActivity) context).getSupportFragmentManager();
			PostDialogActivity dialogFragment = new PostDialogActivity();
			FragmentTransaction ft = fm.beginTransaction();
			Bundle bundle = new Bundle();
			bundle.putInt("POSTED_MESSAGE_TYPE", 2);
			bundle.putString("PROPERTY_CLASS_NAME", className);
			bundle.putString("PROPERTY_FOREIGN_ID", foreign_id);
			bundle.putBoolean("PROPERTY_ATTACHMENT_ALLOWED", false);
			dialogFragment.setArguments(bundle);

			// Replacing the root frame and adding to the back stack lets Back return to the
			// previous screen. commitAllowingStateLoss permits the commit after state is saved,
			// but then the change can be lost if the activity is restored.
			ft.replace(R.id.rootFrameLayout, dialogFragment, "PostDialogActivity");
			ft.addToBackStack("PostDialogActivity");
			ft.commitAllowingStateLoss();
		} else {
			openLoginFragment(context, null);
		}
	}

	/**
	 * Always sends IS_DIRECT_LOGIN as false; the caller gets the outcome in onActivityResult with
	 * request code 20000.
	 */
	public void openLoginFragment(Activity context, String strFromScreen) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (strFromScreen != null)
			bundle.putString("FROM_SCREEN", strFromScreen);
		bundle.putString("fblike", "");
		bundle.putString("PROPERTY_FRAGMENT_NAME", StoreLogin.class.getName());
		intent.putExtra("IS_DIRECT_LOGIN", false);
		intent.putExtras(bundle);
		intent.setClass(context, StoreLogin.class);
		context.startActivityForResult(intent, 20000);
	}

	/**
	 * Same as the two-argument form except that the caller chooses IS_DIRECT_LOGIN; the bundle
	 * holds no such key, so putExtras cannot override it.
	 */
	public void openLoginFragment(Activity context, String strFromScreen, boolean isDirectLogin) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (strFromScreen != null)
			bundle.putString("FROM_SCREEN", strFromScreen);
		bundle.putString("fblike", "");
		bundle.putString("PROPERTY_FRAGMENT_NAME", StoreLogin.class.getName());

		intent.putExtras(bundle);
		intent.putExtra("IS_DIRECT_LOGIN", isDirectLogin);
		intent.setClass(context, StoreLogin.class);
		context.startActivityForResult(intent, 20000);
	}

	/**
	 * Clears the carts and the stored user data.
	 * @param ctx
	 */
	public void logout(Context ctx) {
		Log.i("SocialManager","logout called");
		// In-memory state is reset first, then the carts and the Logout analytics event, and the
		// stored fields last.
		HolderActivity.isLoggedIn = false;
		if (Cart.getInstance().getLocationDataModel() != null) {
			Cart.getInstance().getLocationDataModel().setCatalogDataModels(null);
		}


		SnapCart.clearAllCarts(ctx);
		SegmentAnalytics.getInstance(ctx).sendTrackEventData("Logout", null);
		AppConstants.isFirstOrderDiscountFromLogin =false;
		SharedPreferences pmPref = StorageManager.getInstance().getSharedPrefs(ctx);

		SharedPreferences.Editor pmPrefEditor = pmPref.edit();

		// Writes "0" as the stored version, apart from the user fields cleared below.
		pmPrefEditor.putString("version", "0");

		// In SharedPreferences, putString with a null value removes the key, so later reads fall
		// back to their defaults.
		pmPrefEditor.putString("PREFS_FAN_ID", null);
		pmPrefEditor.putString("PREFS_FAN_GROUP_TYPE", null);
		pmPrefEditor.putString("PREFS_FAN_NAME", null);
		pmPrefEditor.putString("PREFS_FAN_EMAIL", null);

		pmPrefEditor.putString("PREFS_LOGIN_TYPE", null);
		pmPrefEditor.putString("PREFS_FAN_PHONE", null);
		pmPrefEditor.putString("PREFS_FAN_PHOTO", null);
		pmPrefEditor.putString("PREFS_FAN_EXTRA_INFO", null);
		pmPrefEditor.putString("PREFS_FAN_SELECTED_LOCATIONS", null);
		pmPrefEditor.putString("PREFS_FAN_SELECTED_INTERESTS", null);
		pmPrefEditor.putString("PREFS_FAN_BAR_CODE", null);
		pmPrefEditor.putString("PREFS_FACEBOOK_ID", null);

		// commit writes the changes synchronously before logout returns.
		pmPrefEditor.commit();

	}

	/**
	 * Stricter than isPreviewAppSessionValid: an empty fan id counts as missing here.
	 */
	public boolean checkIfFanIDAvailable(Context ctx) {

		String fanID = StorageManager.getInstance().getSharedPrefs(ctx).getString("PREFS_FAN_ID", null);

		if (fanID != null && !fanID.equalsIgnoreCase("")) {
			return true;
		} else {
			return false;
		}
	}

}
