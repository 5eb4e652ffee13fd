/*
 * Shows one home tab's videos as an animated list, with a search box, and opens a chosen video
 * either in a detail screen or in an external player. onCreate loads the list, from the holder
 * activity's team member on the multi-bio screen or otherwise from the tab's stored section row.
 * initUI and setListAdapter then bind it, and search results are bound in its place without
 * replacing it. When resumed after a push notification, the fragment fetches fresh data, writes it
 * into the section row and reloads. It then asks the holder activity's handler, through a message
 * with arg1 2002, to open the detail screen for the matching video.
 */
package com.galnevel.sections.videos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.music.SLMusicPlayer;
import com.galnevel.storelogin.LoginScreenManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data is loaded in onCreate, before any view exists, so onCreateView and initUI rely on
 * videoDataModel already being set, or set to an empty list there.
 */
public class VideosFragment extends BaseFragment {

	/**
	 * Built lazily by setListAdapter and set to null in onDestroyView, so each new view hierarchy
	 * gets an adapter bound to its own ListView.
	 */
	private VideosListAdapter adapter;

	HomeTabData homeTabData;
	View rootLayout;

	private EditText EditText_search;

	AQuery aq;

	private Activity mActivity;

	/**
	 * The full, unfiltered list for this tab; search results are separate lists, so clearing the
	 * search can always rebind this one.
	 */
	ArrayList<VideoDataModel> videoDataModel = null;

	/**
	 * Backing store that the adapter reads; setList clears and refills it, so the caller's list is
	 * never held by the adapter itself.
	 */
	private ArrayList<VideoDataModel> videosList = new ArrayList<VideoDataModel>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}
		aq = new AQuery(getActivity());
		// Runs before the view exists, which is why the empty-content dialog below is guarded by
		// isAdded rather than by any view state.
		getVideos();
	}

	private void getVideos() {

		// On the multi-bio screen the list comes from the activity's team member and the database
		// is not touched; with no team member the field keeps its previous value.
		if (((HolderActivity) getActivity()).isInMultiBioInfoScreen) {
			if (((HolderActivity) getActivity()).teamMember != null) {
				videoDataModel = ((HolderActivity) getActivity()).teamMember
						.getVideoDataModels();
			}
		} else {
			// The handle is closed in finally so it is released even when parsing throws; a parse
			// failure leaves videoDataModel unchanged.
			DBProvider bdPro = DBProvider.getDatabaseHandle();
			bdPro.open();
			try {
				videoDataModel = JSONParsingData
						.getInstance()
						.setVideoData(
								new JSONArray(bdPro
										.getSectionsTableManager().getTabData(
												homeTabData.get_id())));
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				bdPro.close();
			}
		}

		// Both null and empty lists show a non-cancelable dialog titled with the tab's custom
		// name; it only dismisses itself and does not leave the screen.
		if ((videoDataModel == null || videoDataModel.size() == 0) && isAdded()) {
			new AlertDialog.Builder(getActivity())
					.setTitle(homeTabData.getTab_custom_name())
					.setCancelable(false)
					.setMessage(R.string.no_content_found)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							}).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData
				.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,
				homeTabData, null);

		// Inflated without a parent, so the layout's root layout parameters are not applied from a
		// container.
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.videos_fragment, null);

		// Restores auto-rotation that openVideoPlayer switched off before launching a player; the
		// flag is cleared first so the restore happens only once.
		if (AppConstants.ischeckautorotate) {
			AppConstants.ischeckautorotate = false;
			android.provider.Settings.System.putInt(getActivity()
					.getContentResolver(),
					android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
		}
		// Guarantees a non-null list, so initUI, the search loop and the close button never
		// dereference null.
		if (videoDataModel == null) {
			videoDataModel = new ArrayList<VideoDataModel>();
		}
		initUI();
		return rootLayout;
	}

	private void initUI() {
		// The search bar is hidden for fewer than five videos, while both branches bind the full
		// list; for example, 4 videos hide it and 5 show it.
		if (videoDataModel.size() < 5) {
			LinearLayout LinearLayout_searchParent = (LinearLayout) rootLayout
					.findViewById(R.id.LinearLayout_searchParent);
			LinearLayout_searchParent.setVisibility(View.GONE);
			setListAdapter(videoDataModel);
		} else {
			setListAdapter(videoDataModel);
		}

		EditText_search = (EditText) rootLayout
				.findViewById(R.id.EditText_search);
		EditText_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						boolean handled = false;

						// Only IME_NULL, as sent for the enter key, triggers a search; any other
						// action returns false so the editor keeps its default handling.
						if (actionId == EditorInfo.IME_NULL) {

							InputMethodManager inputManager = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							inputManager
									.hideSoftInputFromWindow(
											EditText_search.getWindowToken(), 0);

							ArrayList<VideoDataModel> videoTitleDatas = new ArrayList<VideoDataModel>();
							ArrayList<VideoDataModel> videoContentDatas = new ArrayList<VideoDataModel>();
							ArrayList<VideoDataModel> videoDataModels = new ArrayList<VideoDataModel>();

							String query = EditText_search.getText()
									.toString().trim();

							// An empty or whitespace-only query rebinds the full list instead of
							// searching.
							if (query.length() != 0) {
								System.out.println("Query : " + query);
								// Title matches are listed before matches in the video meta
								for (int i = 0; i < videoDataModel.size(); i++) {
									// Each video lands in at most one bucket, since the title is
									// tested first. Title and query are trimmed and lowercased
									// with the default locale, so "Cat" matches a title "Black
									// cat" and that video goes to the title bucket, not the meta
									// one.
									if (videoDataModel
											.get(i)
											.getVideoTitle()
											.trim()
											.toLowerCase(
													Locale.getDefault())
											.contains(
													query.trim()
															.toLowerCase(
																	Locale
																			.getDefault()))) {
										videoTitleDatas.add(videoDataModel
												.get(i));
									} else if (videoDataModel
											.get(i)
											.getVideoMeta()
											.trim()
											.toLowerCase(
													Locale.getDefault())
											.contains(
													query.trim()
															.toLowerCase(
																	Locale
																			.getDefault()))) {
										videoContentDatas.add(videoDataModel
												.get(i));
									}
								}

								videoDataModels.addAll(videoTitleDatas);
								// Inserting at the title list's size appends, so the combined
								// result keeps all title matches ahead of meta matches.
								videoDataModels.addAll(videoTitleDatas.size(),
										videoContentDatas);

								// With no matches only a toast appears and the list currently
								// shown stays bound.
								if (videoDataModels.size() == 0) {
									Toast.makeText(getActivity(),
											R.string.no_match_found,
											Toast.LENGTH_SHORT).show();
								} else {
									setListAdapter(videoDataModels);
								}
							} else
								setListAdapter(videoDataModel);

							handled = true;
						}
						return handled;
					}
				});

		ImageView ImageView_searchClose = (ImageView) rootLayout
				.findViewById(R.id.ImageView_searchClose);
		// Hides the keyboard, empties the query and rebinds the full list, undoing any search.
		ImageView_searchClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(
						EditText_search.getWindowToken(), 0);
				EditText_search.setText("");
				setListAdapter(videoDataModel);
			}
		});
	}

	/**
	 * Only the first call after a view is created builds the adapter, wrapped in a swing-in
	 * animation with a 200 ms initial delay; later calls just replace its data. The click listener
	 * is replaced on every call, so tapped positions always index the list just bound.
	 */
	protected void setListAdapter(ArrayList<VideoDataModel> videoDataModels) {
		ListView ListView_videos = (ListView) rootLayout
				.findViewById(R.id.ListView_videos);

		if (adapter == null) {
			adapter = new VideosListAdapter(getActivity());
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					adapter);

			swingBottomInAnimationAdapter.setAbsListView(ListView_videos);

			swingBottomInAnimationAdapter.getViewAnimator()
					.setInitialDelayMillis(200);

			ListView_videos.setAdapter(swingBottomInAnimationAdapter);
		}
		adapter.setList(videoDataModels);
		adapter.notifyDataSetChanged();

		// The listener keeps the same list the adapter copied, so position n in the view is
		// element n of this list.
		ListView_videos
				.setOnItemClickListener(new VideosOnItemClickListener(
						videoDataModels));
	}

	/**
	 * Handles results posted from the onResume network callback; only what == -1 is processed, and
	 * every path returns false.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@SuppressWarnings("deprecation")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				// A result arriving after the fragment is detached is dropped, since getActivity
				// would no longer be usable.
				if (!isAdded()) {
					return false;
				}
				DBProvider dbPro = DBProvider.getDatabaseHandle();
				dbPro.open();
				Bundle d = msg.getData();
				MyGalneVelApplication myapp = (MyGalneVelApplication) getActivity()
						.getApplicationContext();
				String result = d.getString("RESULT");
				String videos = null;

				// Pulls the result.data.Video array as a string; if parsing fails, videos stays
				// null, the section row is not updated, but the list is still reloaded from stored
				// data below.
				try {
					videos = new JSONObject(result).getJSONObject("result")
							.getJSONObject("data").getJSONArray("Video")
							.toString();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// The id must be non-null and not the literal text "null" before the pushed tab's
				// section row is overwritten with the Video array.
				if (videos != null && myapp.getPushNotificationData().getId() != null && !myapp.getPushNotificationData().getId().equalsIgnoreCase("null")) {
					// The row updated is the one keyed by the push's app tab id, which getVideos
					// then reads back through homeTabData.
					dbPro.getSectionsTableManager()
					.updateSectionDataByID(myapp.getPushNotificationData()
							.getApptab_id(), videos);
				} 
					// Closed before getVideos, which opens and closes its own handle.
					dbPro.close();
				// This reloads videoDataModel from the section row and refreshes the list.
				getVideos();
				setListAdapter(videoDataModel);
				if (myapp.getPushNotificationData().getId() != null && !myapp.getPushNotificationData().getId().equalsIgnoreCase("null")) {
					// Every video whose id equals the push id posts an open-details message; for
					// example, a push id "42" matches the video whose getId() returns 42.
					for (int i = 0; i < videoDataModel.size(); i++) {
						if (videoDataModel.get(i).getId() == Integer
								.parseInt(myapp.getPushNotificationData().getId())) {
							Message msg1 = new Message();
							msg1.arg1 = 2002;
							Bundle b = new Bundle();
							b.putString("PROPERTY_FRAGMENT_NAME",
									VideoDetailsFragment.class.getName());
							b.putParcelable("HOME_TAB_DATA", homeTabData);
							b.putParcelable(
									"DATA_BUNDLE_VIDEO_DETAILS",
									videoDataModel.get(i));
							msg1.obj = b;
							((HolderActivity) getActivity()).mHandler
									.sendMessage(msg1);
						}
					}

				}
			}
			return false;
		}
	});

	@Override
	public void onResume() {
		super.onResume();
		// Fetches only when this resume follows a push and the device is online; the flag is
		// cleared afterwards either way, so a later resume does not fetch again.
		if (AppConstants.sIsFromGCM && Utility.isOnline(getActivity())) {

			MyGalneVelApplication application = (MyGalneVelApplication) getActivity()
					.getApplicationContext();
			if(application.getPushNotificationData() != null) {
				
				ExtraRequestData requestData = new ExtraRequestData()
						.addParam("apptab_id", application.getPushNotificationData()
								.getApptab_id());

				// Turns the response into a handler message: what -1 carries the body under
				// "RESULT", and a null body gives what 0, which the handler ignores; failures are
				// ignored too.
				sfCallback callback = new sfCallback() {

					@Override
					public void onSuccess(Object data) {
						String result = data.toString();
						if(handler == null){
							return;
						}
						Message msg = new Message();
						if (result == null) {
							msg.what = 0;
						} else {
							msg.what = -1;
							Bundle b = new Bundle();
							b.putString("RESULT", result);
							msg.setData(b);
						}
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(Object data) {

					}
				};

				// GET request carrying the push's apptab_id as its only extra parameter.
				MyGalneVelApplication.doGET(mActivity,
						"http://api.appservice.example/videos/api.json",
						callback, requestData);
			
			}

		}
		AppConstants.sIsFromGCM = false;

		MyGalneVelApplication application = (MyGalneVelApplication) getActivity()
				.getApplicationContext();
		// A home-image tap carries a tab id that must be non-null, not the text "null" and not
		// empty; it is compared against the current video ids, and a match opens details as in the
		// push path.
		if (AppConstants.sIsHomeImageClicked
				&& application.getPushNotificationData().getTab_id() != null
				&& !application.getPushNotificationData().getTab_id()
						.equalsIgnoreCase("null")
				&& !application.getPushNotificationData().getTab_id()
						.equalsIgnoreCase("")) {
			for (int i = 0; i < videoDataModel.size(); i++) {
				if (videoDataModel.get(i).getId() == Integer
						.parseInt(application.getPushNotificationData()
								.getTab_id())) {
					Message msg1 = new Message();
					msg1.arg1 = 2002;
					Bundle b = new Bundle();
					b.putString("PROPERTY_FRAGMENT_NAME",
							VideoDetailsFragment.class.getName());
					b.putParcelable("HOME_TAB_DATA", homeTabData);
					b.putParcelable("DATA_BUNDLE_VIDEO_DETAILS",
							videoDataModel.get(i));
					msg1.obj = b;
					((HolderActivity) getActivity()).mHandler
							.sendMessage(msg1);
				}
			}
		}
		// Reset so the same tap is not acted on by later resumes.
		AppConstants.sIsHomeImageClicked = false;
	}

	@Override
	public void onDestroyView() {
		// Hides the keyboard before the views are torn down, and drops the adapter so the next
		// onCreateView creates one for its new ListView.
		if (EditText_search != null) {
			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(
					EditText_search.getWindowToken(), 0);
		}
		adapter = null;
		super.onDestroyView();
	}

	/**
	 * Renders rows from the fragment's videosList; reqWidth is the screen width in pixels, used to
	 * size thumbnails.
	 */
	class VideosListAdapter extends BaseAdapter {
		Context context;
		int reqWidth;

		public VideosListAdapter(Context context) {
			this.context = context;

			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			reqWidth = display.getWidth();
		}

		public void setList(ArrayList<VideoDataModel> list) {
			videosList.clear();
			videosList.addAll(list);
		}

		@Override
		public int getCount() {
			return videosList.size();
		}

		@Override
		public VideoDataModel getItem(int position) {
			return videosList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled row views are reused; new ones are inflated without a parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listview_video, null);
			}

			AQuery listAq = new AQuery(convertView);

			// The overlay icon reflects connectivity at the moment the row is bound, not when the
			// list was loaded.
			if (Utility.isOnline(context.getApplicationContext())) {
				listAq.id(R.id.youtube_play_restrict).image(
						R.drawable.play_youtube);
			} else {
				listAq.id(R.id.youtube_play_restrict).image(
						R.drawable.restrict_youtube);
			}

			// Thumbnails are requested at screen width by half that; for a 720-pixel-wide display
			// this asks for 720 by 360.
			String url = Utility.getSquareImageThumbPhotoURL(getItem(position)
					.getVideoThumbURL(), reqWidth, reqWidth / 2);

			// The fragment's AQuery cache is checked first and a hit is set directly; otherwise
			// the image loads with memory caching off and file caching on, keeping its aspect
			// ratio.
			Bitmap bitmap = aq.getCachedImage(url);

			if (bitmap != null) {
				listAq.id(R.id.video_view1).image(bitmap, Float.MAX_VALUE);
			} else {
				listAq.id(R.id.video_view1).image(url, false, true, reqWidth,
						-1, null, -1, Float.MAX_VALUE);
			}

			listAq.id(R.id.video_title).text(getItem(position).getVideoTitle());

			convertView.setPadding(1, 1, 1, 2);

			return convertView;
		}
	}

	/**
	 * Holds the list bound alongside it and reads the app settings once, when the listener is
	 * created.
	 */
	private class VideosOnItemClickListener implements AdapterView.OnItemClickListener {

		ArrayList<VideoDataModel> videosList;
		MobAppSettingDataModel mobAppSetting;

		public VideosOnItemClickListener(
				ArrayList<VideoDataModel> videoDataModel) {
			videosList = videoDataModel;
			mobAppSetting = JSONParsingData
					.getInstance().getMobappAppSettingDataModel(getActivity());
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			final VideoDataModel video = videosList.get(position);
			Log.e("AppConstants.sIsVideoInterstitial",
					"" + AppConstants.sIsVideoInterstitial);
			// The stored video-interstitial setting, not the logged constant, decides between the
			// detail screen and launching the player directly.
			if (mobAppSetting.isVideoInterstitial()) {
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle b = new Bundle();
				b.putParcelable("HOME_TAB_DATA", homeTabData);
				b.putString("PROPERTY_FRAGMENT_NAME",
						VideoDetailsFragment.class.getName());
				b.putParcelable("DATA_BUNDLE_VIDEO_DETAILS", video);
				msg.obj = b;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			} else {
				openVideoPlayer(video);
			}

		}

	}

	/**
	 * Uses the holder activity's static context, so it can be called without a fragment instance.
	 * If auto-rotation is on, it is switched off and ischeckautorotate is set, so the next
	 * onCreateView turns it back on.
	 */
	public static void openVideoPlayer(VideoDataModel video) {

		if (Settings.System.getInt(HolderActivity.sContext.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			Settings.System.putInt(HolderActivity.sContext.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
			AppConstants.ischeckautorotate = true;
		}
		
		try{
			// Music playback is paused first; any exception is only printed, so the video launch
			// still proceeds.
			SLMusicPlayer.getInstance(HolderActivity.sContext).setPause();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Facebook videos need an open session; an FQL query for the video's source URL runs
		// asynchronously and its callback starts the player.
		if (video.getVideoSource() != null
				&& video.getVideoSource().equalsIgnoreCase("facebook")) {

			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {

				String fqlQuery = "select src from video where vid="
						+ video.getVideoId();
				Bundle params = new Bundle();
				params.putString("q", fqlQuery);
				Request request = new Request(session, "/fql", params,
						HttpMethod.GET, new Request.Callback() {

							@Override
							public void onCompleted(Response response) {
								android.util.Log.i("Facebook",
										"Got results: " + response.toString());

								JSONArray array = (JSONArray) response
										.getGraphObject().getProperty("data");

								if (array.length() > 0) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									try {
										intent.setDataAndType(Uri.parse(array
												.getJSONObject(0).getString(
														"src")), "video/*");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									HolderActivity.sContext
											.startActivity(intent);
								} else {
									Toast.makeText(HolderActivity.sContext,
											"Video not found!",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				Request.executeBatchAsync(request);
			} else {
				// Without an open session, a dialog offers login; OK sets IS_FB_CHECKIN and starts
				// LoginScreenManager with an empty "fblike" extra.
				new AlertDialog.Builder(HolderActivity.sContext)
						.setMessage(R.string.facebook_login_request)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										Bundle b = new Bundle();
										b.putString("fblike", "");
										LoginScreenManager.IS_FB_CHECKIN = true;
										b.putString(
												"PROPERTY_FRAGMENT_NAME",
												LoginScreenManager.class
														.getName());
										intent.putExtras(b);
										intent.setClass(
												HolderActivity.sContext,
												LoginScreenManager.class);
										HolderActivity.sContext
												.startActivity(intent);
										dialog.dismiss();
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
			}
		} else {

			String video_id = "";

			try {

				video_id = Utility.getQueryMap(video.getVideoURL()).get("v");
				System.out.println("YOUTUBE: vnd.youtube:" + video_id);
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse("vnd.youtube://" + video_id));
				intent.putExtra("VIDEO_ID", video_id);
				intent.putExtra("force_fullscreen", true);
				HolderActivity.sContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No YouTube app available: fall back to the in-app web view
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle b = new Bundle();
				b.putString("PROPERTY_FRAGMENT_NAME",
						VideoWebView.class.getName());
				// The fallback screen receives only the extracted id under this key, not the full
				// video URL.
				b.putString("vedioUrl", video_id);
				msg.obj = b;
				((HolderActivity) HolderActivity.sContext).mHandler
						.sendMessage(msg);
			}
		}
	}
}
