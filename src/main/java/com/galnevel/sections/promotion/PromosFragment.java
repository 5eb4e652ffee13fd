/*
 * Shows one home-screen section's promotions as a searchable list and passes a tapped promotion to
 * the holding activity's handler, which opens a details screen. Promotions come from the team
 * member held by HolderActivity or, otherwise, from the section's JSON stored in the local
 * database, and are parsed into mOriginalPromotionDatas. mPromotionDatas is the list the adapter
 * shows; search and the close button swap it. When the screen opens from a push notification and
 * the device is online, onResume posts a request, and the private handler stores the returned
 * promotions, reloads them and opens the pushed one.
 */
package com.galnevel.sections.promotion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromosFragment extends BaseFragment {
	private ListView mPromoListView = null;
	private PromoAdapter adapter;
	private AQuery aq;
	/**
	 * The list the adapter reads. It is either the same object as mOriginalPromotionDatas or a
	 * filtered list built by the search.
	 */
	private ArrayList<PromotionDataModel> mPromotionDatas;
	/**
	 * The full set loaded by getPromotions. Search only reads it, so clearing the search can
	 * restore every row from here.
	 */
	private ArrayList<PromotionDataModel> mOriginalPromotionDatas;
	/**
	 * Kept from onAttach so the handler can still reach the application context.
	 */
	private Activity mActivity;
	private EditText EditText_search;
	HomeTabData homeTabData;
	View rootLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// homeTabData is dereferenced later without a null check, so the fragment needs
			// HOME_TAB_DATA in its arguments.
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
		getPromotions();
	
	}

	private void getPromotions() {

		// There are two sources: the team member's own promotions in the multi-bio screen, or the
		// stored tab JSON for this section.
		if (((HolderActivity) getActivity()).isInMultiBioInfoScreen) {

			if (((HolderActivity) getActivity()).teamMember != null)
				mOriginalPromotionDatas = ((HolderActivity) getActivity()).teamMember.getPromotionDataModels();

		} else {
			DBProvider bdPro = DBProvider.getDatabaseHandle();
			bdPro.open();
			try {
				// The stored tab data is a JSON array string. Any parse or database failure is
				// caught, leaving mOriginalPromotionDatas as it was, which is null on the first
				// call.
				mOriginalPromotionDatas = JSONParsingData.getInstance().setPromotionData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bdPro.close();
			}
		}
		// With no data, a dialog is shown only while the fragment is attached and not being
		// removed; initUI later turns the null into an empty list.
		if (mOriginalPromotionDatas == null) {
			if (isAdded() && !isRemoving())
				new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false)
						.setMessage(R.string.no_content_found)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						}).show();

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		if (mPromotionDatas == null) {
			mPromotionDatas = new ArrayList<PromotionDataModel>();
		}
		// The request is sent only for a push-started launch while online with push data present.
		// The flag is cleared below in every case, so each push is tried at most once.
		if (AppConstants.sIsFromGCM && Utility.isOnline(getActivity())) {
			MyGalneVelApplication application = ((MyGalneVelApplication) getActivity().getApplicationContext());

			if (application.getPushNotificationData() != null) {
				final ExtraRequestData extraRequestData = new ExtraRequestData().addParam("apptab_id", application.getPushNotificationData().getApptab_id());

				final String url = "https://api.promoapp.example/promotions/api.json";
				sfCallback callback = new sfCallback() {

					@Override
					public void onSuccess(Object data) {
						// what -1 carries the body under RESULT for the handler; what 0 is sent
						// for a null result, and the handler ignores it.
						String result = data.toString();

						if (handler != null) {
							Message msg = new Message();
							if (result == null) {
								msg.what = 0;

							} else {
								msg.what = -1;
								Bundle bundle = new Bundle();
								bundle.putString("RESULT", result);
								msg.setData(bundle);

							}
							handler.sendMessage(msg);

						}

					}

					// Failures are ignored, and the list keeps the database data.
					@Override
					public void onFailure(Object data) {

					}

				};
				MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
			}

		}
		AppConstants.sIsFromGCM = false;

		// For a home screen shortcut click, open the matching promotion

		MyGalneVelApplication application = ((MyGalneVelApplication) getActivity().getApplicationContext());

		// For a home-image click, the stored tab_id is matched against promotion ids.
		// Integer.parseInt throws on a non-numeric tab_id that is not empty or "null".
		if (AppConstants.sIsHomeImageClicked) {
			if (application.getPushNotificationData().getTab_id() != null && !application.getPushNotificationData().getTab_id().equalsIgnoreCase("null") && !application.getPushNotificationData().getTab_id().equalsIgnoreCase("")) {
				for (int i = 0; i < mPromotionDatas.size(); i++) {

					// Each matching promotion posts its own 2002 message to HolderActivity, the
					// same request a row tap sends.
					if (mPromotionDatas.get(i).getId() == Integer.parseInt(application.getPushNotificationData().getTab_id())) {

						Message msg1 = new Message();
						msg1.arg1 = 2002;
						Bundle bundle = new Bundle();
						bundle.putParcelable("HOME_TAB_DATA", homeTabData);
						bundle.putString("PROPERTY_FRAGMENT_NAME", PromoDetailsFragment.class.getName());
						bundle.putParcelable("DATA_BUNDLE_PROMOS_DETAILS", mPromotionDatas.get(i));

						msg1.obj = bundle;
						((HolderActivity) getActivity()).mHandler.sendMessage(msg1);
					}

				}
			}

		}
		AppConstants.sIsHomeImageClicked=false;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity)getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);

		rootLayout =   LayoutInflater.from(getActivity()).inflate(R.layout.promos_fragment, null);

		initUI();
		return rootLayout;

	}

	private void initUI() {
		mPromoListView = (ListView) rootLayout.findViewById(R.id.promos_list);
		aq = new AQuery(getActivity());
		// A null list becomes empty, so the adapter count is 0 rather than throwing.
		if (mOriginalPromotionDatas == null)
			mOriginalPromotionDatas = new ArrayList<PromotionDataModel>();

		if (mPromotionDatas == null) {
			mPromotionDatas = new ArrayList<PromotionDataModel>();
		}
		// This assignment makes both fields name one list, so the empty list made just above is
		// dropped.
		mPromotionDatas = mOriginalPromotionDatas;
		adapter = new PromoAdapter();
		mPromoListView.setAdapter(adapter);
		// The search bar is hidden for short lists: 4 promotions hides it, 5 shows it. Both
		// branches still refresh the list and set the click listener.
		if (mPromotionDatas.size() < 5) {
			rootLayout.findViewById(R.id.LinearLayout_searchParent).setVisibility(View.GONE);
			setListAdapter();
		} else {
			setListAdapter();
		}

		EditText_search = (EditText) rootLayout.findViewById(R.id.EditText_search);

		EditText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handle = false;
				// Only IME_NULL, the enter key, runs a search; other editor actions return false
				// and are left to the default handling.
				if (actionId == EditorInfo.IME_NULL) {
					handle = true;

					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);

					ArrayList<PromotionDataModel> promoTitleDatas = new ArrayList<PromotionDataModel>();
					ArrayList<PromotionDataModel> promoContentDatas = new ArrayList<PromotionDataModel>();
					ArrayList<PromotionDataModel> promotionDataModels = new ArrayList<PromotionDataModel>();
					String query = EditText_search.getText().toString().trim();

					// An empty query only refreshes whatever list is current. The close button is
					// what restores the full list.
					if (query.length() == 0) {
						setListAdapter();
					} else {

						System.out.println("Query : " + query);
						for (int i = 0; i < mOriginalPromotionDatas.size(); i++) {
							// Matching is a case-insensitive substring test in the default locale.
							// A promotion whose title matches is not tested again against its
							// content, so it appears once.
							if (mOriginalPromotionDatas.get(i).getTitle().trim().toLowerCase(Locale.getDefault()).contains(query.trim().toLowerCase(Locale.getDefault()))) {
								promoTitleDatas.add(mOriginalPromotionDatas.get(i));
							} else if (mOriginalPromotionDatas.get(i).getContent().trim().toLowerCase(Locale.getDefault()).contains(query.trim().toLowerCase(Locale.getDefault()))) {
								promoContentDatas.add(mOriginalPromotionDatas.get(i));
							}
						}

						// Title matches come first, then content matches
						promotionDataModels.addAll(promoTitleDatas);
						// Inserting at promoTitleDatas.size() appends, so for query "sale", a
						// title match "Summer sale" lists ahead of an item that only mentions sale
						// in its content.
						promotionDataModels.addAll(promoTitleDatas.size(), promoContentDatas);
						// With no match, a toast appears and the current list is kept.
						if (promotionDataModels.size() == 0) {
							Toast.makeText(getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT).show();
						} else {
							mPromotionDatas = promotionDataModels;
							setListAdapter();
							
						}

					}
				}
				return handle;
			}
		});

		ImageView ImageView_searchClose = (ImageView) rootLayout.findViewById(R.id.ImageView_searchClose);
		ImageView_searchClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);
				EditText_search.setText("");
				// This restores the full list; the same adapter redraws from the reassigned field.
				mPromotionDatas = mOriginalPromotionDatas;
				adapter.notifyDataSetChanged();

			}
		});
	}

	private void setListAdapter() {
		// The adapter itself is set once in initUI. This call notifies it and reinstalls the item
		// click listener each time.
		adapter.notifyDataSetChanged();
		mPromoListView.setSelector(R.drawable.event_cel_selector);
		mPromoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Message msg = new Message();

				msg.arg1 = 2002;

				Bundle bundle = new Bundle();
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				bundle.putString("PROPERTY_FRAGMENT_NAME", PromoDetailsFragment.class.getName());
				// arg2 indexes the list as currently shown, so a tap in filtered results opens the
				// filtered item.
				bundle.putParcelable("DATA_BUNDLE_PROMOS_DETAILS", mPromotionDatas.get(arg2));

				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);

			}
		});

	}

	class PromoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPromotionDatas.size();
		}

		@Override
		public PromotionDataModel getItem(int arg0) {
			return mPromotionDatas.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0; rows are located by position.
			return 0;
		}

		/**
		 * A single holder field is reassigned on each getView call, so the image callback below
		 * captures the progress bar in a final local instead.
		 */
		ViewHolder viewHolder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.promo_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.ImageView_promoThumb = (ImageView) convertView.findViewById(R.id.ImageView_promoThumb);
				viewHolder.TextView_promoTitle = (TextView) convertView.findViewById(R.id.TextView_promoTitle);
				viewHolder.TextView_promoContent = (TextView) convertView.findViewById(R.id.TextView_promoContent);
				viewHolder.menu_image_ProgressBar = (ProgressBar) convertView.findViewById(R.id.menu_image_ProgressBar);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			String imageURL = getItem(position).getImg().trim();
			// An empty or "null" image string counts as no image and falls through to the app
			// icon.
			if (!imageURL.equalsIgnoreCase("") && !imageURL.equalsIgnoreCase("null")) {
				// The URL is rewritten to a 60x60 square thumbnail, and AQuery's cache is checked
				// first so cached rows skip the network.
				imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, 60, 60);
				Bitmap bitmap = aq.getCachedImage(imageURL);
				if (bitmap != null) {
					viewHolder.ImageView_promoThumb.setImageBitmap(bitmap);
				} else {

					// This is the view's current width, which can be 0 before the first layout
					// pass.
					int reqWidth = aq.id(viewHolder.ImageView_promoThumb).getImageView().getWidth();
					final ProgressBar progressBar = viewHolder.menu_image_ProgressBar;
					// The load skips the memory cache, uses the file cache, falls back to
					// no_image_logo and hides the row's progress bar when it finishes.
					aq.id(viewHolder.ImageView_promoThumb).progress(viewHolder.menu_image_ProgressBar).image(imageURL, false, true, reqWidth, R.drawable.no_image_logo, new BitmapAjaxCallback() {
						@Override
						protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								progressBar.setVisibility(View.GONE);
								iv.setImageBitmap(bm);
							} 
						
					});
				}
			} else {
				// Preview builds show the configured app icon instead of the bundled one.
				if (AppConstants.isPreviewApp || AppConstants.isPasswordlessPreviewApp) {
					viewHolder.ImageView_promoThumb.setImageDrawable(AppConstants.appIconResourceID);
	        	} else {
	        		viewHolder.ImageView_promoThumb.setImageResource(R.drawable.icon);
	        	} 
			}
			viewHolder.TextView_promoTitle.setText(getItem(position).getTitle());
			viewHolder.TextView_promoContent.setText(Html.fromHtml(getItem(position).getContent()));
			// Rows alternate backgrounds by position: 0 dark, 1 light, 2 dark.
			int[] colors = { R.drawable.dark_gray_bg, R.drawable.light_gray_bg };
			int colorPos = position % colors.length;
			try {
				convertView.setBackgroundResource(colors[colorPos]);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();

			}
			return convertView;
		}

		class ViewHolder {
			ImageView ImageView_promoThumb;
			TextView TextView_promoTitle, TextView_promoContent;

			ProgressBar menu_image_ProgressBar;

		}
	}

	@Override
	public void onDestroyView() {
		// The keyboard is hidden before the view goes, since the search field may still hold
		// focus.
		if (EditText_search != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);
		}

		super.onDestroyView();

	}

	/**
	 * This Handler is built with no explicit Looper, so it runs on the thread that created the
	 * fragment, and the database work below runs there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Only what -1, a non-null response body, is acted on.
			if (msg.what == -1) {

				DBProvider dbPro = DBProvider.getDatabaseHandle();
				dbPro.open();
				Bundle data = msg.getData();

				MyGalneVelApplication application = ((MyGalneVelApplication) mActivity.getApplicationContext());

				String promosString = data.getString("RESULT");
				String promos = null;
				try {
					JSONObject response = new JSONObject(promosString);

					// If parsing fails, promos stays null, and the stored section below is left
					// as it was.
					promos = response.getJSONObject("result").getJSONObject("data").getJSONArray("Promotion").toString();

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The section row is overwritten only when promotions parsed and the push carries
				// an id other than "null". The row is keyed by the push's apptab_id.
				if (promos != null && application.getPushNotificationData().getId() != null && !application.getPushNotificationData().getId().equalsIgnoreCase("null")) {
					dbPro.getSectionsTableManager().updateSectionDataByID(application.getPushNotificationData().getApptab_id(), promos);
				}

				dbPro.close();
				// If the fragment has been detached, the stored data stays updated but the list is
				// not refreshed.
				if (getActivity() == null)
					return false;

				// Re-reads the section data just written, so mOriginalPromotionDatas reflects the
				// pushed promotions; the list shows them and the pushed one is looked up among them.
				getPromotions();
				mPromotionDatas = mOriginalPromotionDatas;
				adapter.notifyDataSetChanged();

				// FOR NOTIFICATION

				if (application.getPushNotificationData().getId() != null && !application.getPushNotificationData().getId().equalsIgnoreCase("null")) {

					for (int i = 0; i < mPromotionDatas.size(); i++) {

						// Each promotion whose id equals the pushed id, parsed as an int, is
						// opened through the same 2002 message a row tap sends.
						if (mPromotionDatas.get(i).getId() == Integer.parseInt(application.getPushNotificationData().getId())) {

							Message msg1 = new Message();
							msg1.arg1 = 2002;

							Bundle bundle = new Bundle();
							bundle.putParcelable("HOME_TAB_DATA", homeTabData);
							bundle.putString("PROPERTY_FRAGMENT_NAME", PromoDetailsFragment.class.getName());
							bundle.putParcelable("DATA_BUNDLE_PROMOS_DETAILS", mPromotionDatas.get(i));

							msg1.obj = bundle;
							((HolderActivity) getActivity()).mHandler.sendMessage(msg1);
						}

					}

				}
			}
			return false;
		}
	});

}
