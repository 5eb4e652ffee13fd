/*
 * Lists a section's songs grouped by album and plays, buys or downloads them. onCreate loads the
 * song models either from the team member held by HolderActivity or from the section's JSON in the
 * database, then groups them by album into mSortedSongsMap. initUI builds an album picker dialog
 * whose first entry is the localized "all", a ListView backed by SongsAdapter, and the activity's
 * visible music bar. Choosing an album stores its index and posts to handler, which rebuilds the
 * list, and tapping a row passes that album's list to the shared SLMusicPlayer. Each row's Buy box
 * hands HolderActivity's handler a bundle naming MusicBuyFragment, and its Download box posts to a
 * download endpoint through MusicDownloadAsync.
 */
package com.galnevel.sections.music;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MusicFragment extends BaseFragment {

	private HomeTabData homeTabData;

	private View rootLayout;

	private SLMusicPlayer player;

	private ListView ListView_songsList;

	/**
	 * Index into finalList of the album being shown; 0 is the "all" entry, so a new view starts on
	 * all songs.
	 */
	private int mActionItemPosition = 0;
	
	/**
	 * Album picker labels: the localized "all" first, then every other map key in HashMap
	 * iteration order, so the order of albums is not fixed.
	 */
	private CharSequence[] finalList;

	private SongsAdapter songsAdapter;

	/**
	 * Fragment-side copy of the visible album's songs; the adapter keeps its own list, which is
	 * filled from this one.
	 */
	private ArrayList<MusicDataModel> songsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}

		// Multi-bio screens take songs from the selected team member; if that member is null,
		// mMusicData stays null and the no-content dialog below is shown.
		if (((HolderActivity) getActivity()).isInMultiBioInfoScreen) {
			if (((HolderActivity) getActivity()).teamMember != null) {
				mMusicData = ((HolderActivity) getActivity()).teamMember
						.getMusicDataModels();
				mSortedSongsMap = JSONParsingData.getInstance()
						.getSongsByAlbumName(mMusicData, getActivity());
			}
		} else {
			DBProvider bdPro = DBProvider.getDatabaseHandle();
			// The database is closed in the finally block whether parsing succeeds or throws; a
			// parse failure leaves mMusicData null.
			bdPro.open();
			try {
				mMusicData = JSONParsingData.getInstance().setMusicDataModal(
						new JSONArray(bdPro.getSectionsTableManager()
								.getTabData(homeTabData.get_id())));

				mSortedSongsMap = JSONParsingData.getInstance()
						.getSongsByAlbumName(mMusicData, getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				bdPro.close();
			}
		}

		// With no songs only this dialog appears, and onCreateView later skips initUI, so player
		// and the list stay unset.
		if (mMusicData == null || mMusicData.size() == 0) {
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
		// Inflated without a parent; the section background and the top bar are set up above from
		// this tab's data.
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.music_fragment, null);

		// Recreated for each view, so a view rebuilt from the back stack does not keep songs from
		// the previous one.
		songsList = new ArrayList<MusicDataModel>();

		if (mMusicData != null && mMusicData.size() != 0)
			initUI();

		return rootLayout;
	}

	/**
	 * Hides the music bar that initUI made visible; the bar belongs to the activity layout, so it
	 * would otherwise stay on screen after this view goes.
	 */
	@Override
	public void onDestroyView() {
		((LinearLayout) getActivity().findViewById(R.id.musicBar))
				.setVisibility(View.GONE);
		super.onDestroyView();
	}

	@SuppressLint("NewApi")
	private void initUI() {

		// Example: with keys {"Hits", "All", "Live"} and "All" as the localized label, finalList
		// is ["All", "Hits", "Live"] or ["All", "Live", "Hits"]; the map's own "all" key is
		// skipped case-insensitively, so it appears once.
		Set<String> keys = mSortedSongsMap.keySet();
		List<String> finalTemplist = new ArrayList<String>();
		finalTemplist.add(getString(R.string.all));
		for (String key : keys){
			if(!key.equalsIgnoreCase(getString(R.string.all))){
				finalTemplist.add(key);
			}
		}
		
		finalList = finalTemplist.toArray(new CharSequence[finalTemplist.size()]);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(true);
		builder.setItems(finalList,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int pos) {
						// Only the index is stored here; handler reads it to rebuild the list, and
						// the null check skips the rebuild while the list view has not been found.
						mActionItemPosition = pos;
						String title = (String) finalList[pos];
						TextView TextView_anbumName = (TextView) rootLayout
								.findViewById(R.id.TextView_anbumName);
						TextView_anbumName.setText(title);
						if (ListView_songsList != null) {
							handler.sendEmptyMessage(0);
						}
					}
				});

		final Dialog dialog = builder.create();
		// requestFeature must run before the dialog is first shown, which is why it is called
		// right after create rather than in the button's click listener.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wmlp = window.getAttributes();
		// Pins the picker to the top-left corner, 110 pixels down, instead of the default centred
		// position.
		wmlp.gravity = Gravity.TOP | Gravity.LEFT;
		wmlp.y = 110;

		Button Button_albumsDropdownList = (Button) rootLayout
				.findViewById(R.id.Button_albumsDropdownList);
		Button_albumsDropdownList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});

		SharedPreferences pref = getActivity().getApplicationContext()
				.getSharedPreferences(AppConstants.APP_PREFS, 0);
		ButtonCustomStyle buttonCustomStyle = null;
		try {
			// Colours come from the JSON stored under the "all" preference key; if it is missing
			// or malformed, the exception is caught and the button keeps its layout style.
			buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(
					new JSONObject(pref.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (buttonCustomStyle != null) {
			// Stored colours lack the hash sign, so "FF0000" becomes "#FF0000" for parseColor.
			Button_albumsDropdownList
					.setTextColor(android.graphics.Color.parseColor("#"
							+ buttonCustomStyle.getText_color()));
			Button_albumsDropdownList.setPadding(5, 5, 5, 5);
			Button_albumsDropdownList
					.setBackgroundDrawable(Utility
							.getGradientDrawableWithSpecificCornerRound(5, 5,
									5, 5, android.graphics.Color
											.parseColor("#"
													+ buttonCustomStyle
															.getColor())));
		}

		player = SLMusicPlayer.getInstance(getActivity());

		ListView_songsList = (ListView) rootLayout
				.findViewById(R.id.ListView_songsList);

		// Looks each label back up in the map, so the map must hold a list under the exact
		// localized "all" string; otherwise addAll receives null and throws.
		songsList.addAll(mSortedSongsMap.get(finalList[mActionItemPosition]));

		songsAdapter = new SongsAdapter(getActivity(), songsList);
		ListView_songsList.setAdapter(songsAdapter);
		ListView_songsList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int pos, long arg3) {
						// Reads the album list from the map rather than from the adapter; both
						// hold the same songs in the same order for the current album.
						ArrayList<MusicDataModel> musicList = mSortedSongsMap
								.get(finalList[mActionItemPosition]);
						// Tracks with an iTunes URL (anything other than null, "null" or empty)
						// are not played here; the others reach the player together with the whole
						// album list and the tapped index.
						if (musicList.get(pos).getiTuneURL() != null
								&& !musicList.get(pos).getiTuneURL()
										.equalsIgnoreCase("null")
								&& !musicList.get(pos).getiTuneURL()
										.equalsIgnoreCase("")) {
							Toast.makeText(getActivity(),
									R.string.unable_to_play, Toast.LENGTH_LONG)
									.show();
						} else {
							player.refreshTrackList(musicList, pos);
						}
						// The highlight is set even when playback was refused, and
						// notifyDataSetChanged redraws every row, so the previous highlight is
						// cleared.
						mMusicItemSelectedPosition = pos;
						((BaseAdapter) ListView_songsList.getAdapter())
								.notifyDataSetChanged();
					}
				});

		ListView_songsList.setSelector(R.drawable.event_cel_selector);

		((TextView) rootLayout.findViewById(R.id.TextView_anbumName))
				.setText(finalList[0]);

		// Shown only after the list is set up; onDestroyView hides it again.
		LinearLayout LinearLayout_musicPlayerParent = (LinearLayout) getActivity()
				.findViewById(R.id.musicBar);
		LinearLayout_musicPlayerParent.setVisibility(View.VISIBLE);
	}

	private class SongsAdapter extends BaseAdapter {

		private Context context;

		private ArrayList<MusicDataModel> songsList;

		/**
		 * Clears its list before copying, so the argument must be a different list object; handler
		 * passes the fragment's songsList, which the constructor never shares.
		 */
		public void setList(ArrayList<MusicDataModel> songsList) {
			this.songsList.clear();
			this.songsList.addAll(songsList);
			notifyDataSetChanged();
		}

		/**
		 * The field is always null at this point, so a new list is made and the given songs are
		 * copied into it, keeping the adapter's list separate from the caller's.
		 */
		public SongsAdapter(Context context, ArrayList<MusicDataModel> songsList) {

			if (this.songsList == null)
				this.songsList = new ArrayList<MusicDataModel>();
			else
				this.songsList.clear();

			this.songsList.addAll(songsList);

			this.context = context;
		}

		@Override
		public int getCount() {
			return songsList.size();
		}

		@Override
		public MusicDataModel getItem(int position) {
			return songsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are row positions, so they change when the album changes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.music_list_item, null);
				viewHolder = new ViewHolder();

				viewHolder.ImageView_playpauseButton = (ImageView) convertView
						.findViewById(R.id.ImageView_playpauseButton);

				viewHolder.TextView_title = (TextView) convertView
						.findViewById(R.id.TextView_title);

				viewHolder.TextView_subtitle = (TextView) convertView
						.findViewById(R.id.TextView_subtitle);

				viewHolder.TextView_time = (TextView) convertView
						.findViewById(R.id.TextView_time);

				viewHolder.TextView_titleDescription = (TextView) convertView
						.findViewById(R.id.TextView_titleDescription);

				viewHolder.ImageView_DownloadBuyLogo = (ImageView) convertView
						.findViewById(R.id.ImageView_DownloadBuyLogo);

				viewHolder.TextView_downloadBuy = (TextView) convertView
						.findViewById(R.id.TextView_downloadBuy);

				viewHolder.LinearLayout_downloadBox = (LinearLayout) convertView
						.findViewById(R.id.LinearLayout_downloadBox);

				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();

			// Rows alternate backgrounds by position: 0 light, 1 dark, 2 light. The selected row
			// then overrides either with gray.
			if (position % 2 == 0)
				convertView.setBackgroundResource(R.drawable.music_light_bg_1);
			else
				convertView.setBackgroundResource(R.drawable.music_dark_bg_1);

			if (position == mMusicItemSelectedPosition)
				convertView.setBackgroundResource(R.color.music_light_gray_bg);

			viewHolder.TextView_title.setText(getItem(position).getTrackTitle());
			viewHolder.TextView_subtitle
					.setText(getItem(position).getAlbumName());
			viewHolder.TextView_titleDescription.setText(getItem(position)
					.getArtistName());

			// Buy wins over Download when both are set, and Download also needs enableDownload
			// equal to 1; the text "null" counts as no URL. With neither, the box is hidden and
			// cannot be tapped.
			if (getItem(position).getBuyURL() != null
					&& !getItem(position).getBuyURL().equals("") &&
					!getItem(position).getBuyURL().equalsIgnoreCase("null")) {
				viewHolder.LinearLayout_downloadBox.setVisibility(View.VISIBLE);
				viewHolder.LinearLayout_downloadBox
						.setBackgroundResource(R.drawable.music_dark_bgleftbox_1);
				viewHolder.ImageView_DownloadBuyLogo
						.setImageResource(R.drawable.buy_unsel);
				viewHolder.TextView_downloadBuy.setText("Buy");
			} else if (getItem(position).getDownloadURL() != null
					&& !getItem(position).getDownloadURL().equals("") &&
					!getItem(position).getDownloadURL().equalsIgnoreCase("null") 
					&& getItem(position).getEnableDownload() == 1) {
				viewHolder.LinearLayout_downloadBox.setVisibility(View.VISIBLE);
				viewHolder.LinearLayout_downloadBox
						.setBackgroundResource(R.drawable.music_light_bgleftbox_1);
				viewHolder.ImageView_DownloadBuyLogo
						.setImageResource(R.drawable.download_unsel);
				viewHolder.TextView_downloadBuy
						.setText(getString(R.string.download));
			} else {
				viewHolder.LinearLayout_downloadBox.setVisibility(View.GONE);
			}

			// A new listener is bound on each getView call, so it captures this row's position.
			viewHolder.LinearLayout_downloadBox.setOnClickListener(new View
					.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getItem(position).getBuyURL() != null
							&& !getItem(position).getBuyURL().equals("") && !getItem(position).getBuyURL()
							.equalsIgnoreCase("null")) {
						Message msg = new Message();
						// arg1 2002 and the bundle go to HolderActivity's handler; the bundle
						// holds the POSITION, LINK and HOME_TAB_DATA keys that MusicBuyFragment
						// reads in onCreate, plus that fragment's class name.
						msg.arg1 = 2002;
						Bundle bundle = new Bundle();
						bundle.putInt("POSITION", position);
						bundle.putString("LINK", getItem(position).getBuyURL());
						bundle.putParcelable("HOME_TAB_DATA", homeTabData);
						bundle.putString(
								"PROPERTY_FRAGMENT_NAME",
								MusicBuyFragment.class.getName());
						msg.obj = bundle;
						((HolderActivity) getActivity()).mHandler
								.sendMessage(msg);
					} else {
						TelephonyManager telephonyManager = (TelephonyManager) getActivity()
								.getSystemService(
										Context.TELEPHONY_SERVICE);
						// Reached only for a visible Download box, since rows with neither URL
						// hide it; the POST carries the device id, the app id and the song id.
						List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						nameValuePair.add(new BasicNameValuePair("deviceid",
								Utility.getUniqueIdentifierOfDevice(getActivity())));
						nameValuePair.add(new BasicNameValuePair("mobapp_id",AppConstants.getAppId()));
						nameValuePair.add(new BasicNameValuePair("downloadid",
								"" + getItem(position).getId()));
						MusicDownloadAsync redeemAsyncTask = new MusicDownloadAsync(
								getActivity(),
								"http://api.musicapp.example/mailings/download.json",
								sHandler);
						redeemAsyncTask.execute(nameValuePair);
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			TextView TextView_title;
			TextView TextView_subtitle;
			TextView TextView_time;
			TextView TextView_titleDescription;
			TextView TextView_downloadBuy;
			ImageView ImageView_playpauseButton;
			ImageView ImageView_DownloadBuyLogo;
			LinearLayout LinearLayout_downloadBox;
		}
	}

	/**
	 * player is null when initUI never ran for lack of songs; otherwise the shared player
	 * refreshes its state when the screen returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (player != null) {
			player.update();
		}
	}

	/**
	 * Maps each album label to its songs; built in onCreate and read by initUI, the row click
	 * listener and handler.
	 */
	private HashMap<String, ArrayList<MusicDataModel>> mSortedSongsMap;
	
	/**
	 * Row index of the highlighted song, or -1 for none; reset whenever the album changes.
	 */
	private int mMusicItemSelectedPosition = -1;

	private ArrayList<MusicDataModel> mMusicData;

	private Handler sHandler = new Handler() {

	};

	/**
	 * Any message rebuilds the list for mActionItemPosition; returning false also lets Handler's
	 * own handleMessage run, which does nothing here.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			mMusicItemSelectedPosition = -1;
			songsList.clear();
			songsList.addAll(mSortedSongsMap.get(finalList[mActionItemPosition]));
			songsAdapter.setList(songsList);
			return false;
		}
	});
}
