/*
 * Shows one section's news as a searchable list that can be filtered by category. onCreate reads
 * the tab's stored JSON from the database, parses it into news items and sorts them newest first.
 * onCreateView then builds the category map and picker in initUI and initAllNewsUI. The picker,
 * the search box and the close button each rebuild the list through setListAdapter. onResume warns
 * when there is no content, and it opens the details of the item named by a pending push
 * notification through the holder activity's handler, using the same message a list tap sends.
 */
package com.galnevel.sections.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class NewsFragment extends BaseFragment {
	HomeTabData homeTabData;
	AQuery aq;
	ListView news_list;
	CustomizeAdapter adapter;
	private EditText EditText_search;

	/**
	 * Picker entries: the "all" string first, then every other category key sorted
	 * case-insensitively; indexes here match the indexes of the dialog options.
	 */
	private ArrayList<String> categories;
	/**
	 * Maps a category name to its items; the "all" key maps to allNewsData itself, not to a copy,
	 * and every list keeps the newest-first order of allNewsData.
	 */
	private HashMap<String, ArrayList<NewsDataModel>> mNewsDataModelsHashMap;
	/**
	 * Key into mNewsDataModelsHashMap for the category currently chosen; search filters only the
	 * items under this key.
	 */
	private String mSelectedCityName;
	View rootLayout;
	/**
	 * Stays null if reading or parsing fails in onCreate; initUI replaces null with an empty list
	 * before anything iterates it.
	 */
	ArrayList<NewsDataModel> allNewsData = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
		aq = new AQuery(getActivity());
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		// A failure while reading, parsing or sorting is only printed, so allNewsData may stay
		// null or be left unsorted; finally closes the database in every case.
		try {
			allNewsData = JSONParsingData.getInstance().setNewsData(
					new JSONArray(bdPro.getSectionsTableManager().getTabData(
							homeTabData.get_id())));

			// Sorting happens before initUI files items into categories, so each category list is
			// filled in newest-first order too.
			updateListBasedOnDate();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			bdPro.close();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The dialog is only built while the fragment is added, visible and not being removed, so
		// a fragment that is leaving gets no popup.
		if (allNewsData == null || allNewsData.size() == 0) {
			if (!isRemoving() && isVisible() && isAdded()) {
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

		MyGalneVelApplication application = (MyGalneVelApplication) getActivity()
				.getApplicationContext();
		// The static flag is cleared after this block whatever the outcome, so a notification tap
		// is acted on once per time the flag is set.
		if (AppConstants.sIsHomeImageClicked) {
			if (application.getPushNotificationData().getTab_id() != null
					&& !application.getPushNotificationData().getTab_id()
							.equalsIgnoreCase("null")
					&& !application.getPushNotificationData().getTab_id()
							.equalsIgnoreCase("")) {

				// initUI has already turned a null list into an empty one, because onCreateView
				// runs before onResume; the loop does not break, so every item with a matching id
				// sends its own message.
				for (int i = 0; i < allNewsData.size(); i++) {
					if (allNewsData.get(i).getId() == Integer
							.parseInt(application.getPushNotificationData()
									.getTab_id())) {
						NewsDataModel news = allNewsData.get(i);

						Message msg = new Message();
						// Same arg1 value and bundle keys as the message sent when a list row is
						// tapped.
						msg.arg1 = 2002;
						Bundle bundle = new Bundle();
						bundle.putParcelable("HOME_TAB_DATA",
								homeTabData);
						bundle.putString("PROPERTY_FRAGMENT_NAME",
								NewsDetailsFragment.class.getName());
						bundle.putParcelable(
								"DATA_BUNDLE_NEWS_DETAILS",
								news);
						msg.obj = bundle;
						((HolderActivity) getActivity()).mHandler
								.sendMessage(msg);

					}
				}
			}
		}
		AppConstants.sIsHomeImageClicked = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData
				.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_fragment, null);
		initUI();
		return rootLayout;
	}

	private void initUI() {

		news_list = (ListView) rootLayout.findViewById(R.id.news_list);

		news_list.setSelector(Utility.getSelector(((HolderActivity) getActivity()), "00000000"));
		if (allNewsData == null) {
			allNewsData = new ArrayList<NewsDataModel>();
		}

		// Lists with fewer than five items hide the search bar; four items hide it, five show it.
		if (allNewsData.size() < 5) {
			((LinearLayout) rootLayout
					.findViewById(R.id.LinearLayout_searchParent))
					.setVisibility(View.GONE);
		}
		mNewsDataModelsHashMap = new HashMap<String, ArrayList<NewsDataModel>>();
		// The "all" entry is added before the loop, so it holds every item in sorted order.
		mNewsDataModelsHashMap.put(getString(R.string.all), allNewsData);

		// Each item is filed once under every category name it lists, so it can appear under
		// several keys.
		for (int i = 0; i < allNewsData.size(); i++) {

			// The whole category string is trimmed and spaces around each comma are dropped.
			// "Sports, Music" gives the keys "Sports" and "Music".
			List<String> items = Arrays.asList(allNewsData.get(i)
					.getCategory().trim().split("\\s*,\\s*"));
			for (int j = 0; j < items.size(); j++) {
				ArrayList<NewsDataModel> models;

				// An existing list is extended in place, so a category string like "A, A" adds the
				// same item to A twice.
				if (mNewsDataModelsHashMap.containsKey(items.get(j))) {
					models = mNewsDataModelsHashMap.get(items.get(j));
				} else {
					models = new ArrayList<NewsDataModel>();
				}

				models.add(allNewsData.get(i));
				mNewsDataModelsHashMap.put(items.get(j), models);
			}
		}

		// Builds the picker order, e.g. keys {all, music, Sports, Art} give [all, Art, music,
		// Sports].
		categories = new ArrayList<String>();
		categories.add(getString(R.string.all));
		ArrayList<String> categoryList = new ArrayList<String>(
				mNewsDataModelsHashMap.keySet());
		// The "all" key is removed before sorting so it is not listed twice and stays at index 0.
		if (categoryList.contains(getString(R.string.all))) {
			categoryList.remove(getString(R.string.all));
		}

		categoryList = alphaNumericSort(categoryList);
		categories.addAll(1, categoryList);

		initAllNewsUI();
	}

	/**
	 * Sorts the given list in place and returns that same list, ignoring case, so "b" comes before
	 * "C".
	 */
	private ArrayList<String> alphaNumericSort(ArrayList<String> list) {
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String c1, String c2) {
				return String.CASE_INSENSITIVE_ORDER.compare(c1, c2);
			}
		});

		return list;
	}

	private void initAllNewsUI() {
		EditText_search = (EditText) rootLayout
				.findViewById(R.id.EditText_search);

		EditText_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InputMethodManager imm = (InputMethodManager) mActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});

		LinearLayout LinearLayout_spinnerParent = (LinearLayout) rootLayout
				.findViewById(R.id.LinearLayout_spinnerParent);

		// The picker only appears with at least three entries, i.e. "all" plus two categories; if
		// every item is "Sports", categories is [all, Sports] and only the full list is shown.
		if (categories.size() >= 3) {
			mSelectedCityName = categories.get(0);
			LinearLayout_spinnerParent.setVisibility(View.VISIBLE);

			ImageView logo = (ImageView) rootLayout
					.findViewById(R.id.spinnerlogo);
			logo.getBackground().setColorFilter(Color.parseColor("#d33605"),
					PorterDuff.Mode.SRC_ATOP);
			// The list starts on "all" whether or not the picker is shown.
			setListAdapter(mNewsDataModelsHashMap.get(categories.get(0)));

			LinearLayout_spinnerParent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Create array of items
					final CharSequence[] options = categories
							.toArray(new CharSequence[categories.size()]);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity())
							.setTitle(
									getResources().getString(
											R.string.select_category))
							.setItems(options,
									new DialogInterface.OnClickListener() {
										// options was built from categories in the same order, so
										// options[which] and categories.get(which) are the same
										// entry.
										public void onClick(
												DialogInterface dialog,
												int which) {

											// Update your TextView
											((TextView) rootLayout
											        .findViewById(R.id.spinnerLocationsTV))
											        .setText(options[which]);

											// save your chosen value
											mSelectedCityName = categories
													.get(which);
											InputMethodManager imm = (InputMethodManager) getActivity()
													.getSystemService(
															Context.INPUT_METHOD_SERVICE);
											
											// The keyboard is toggled only in the left-slider
											// layout.
											if(AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER)
											    imm.toggleSoftInputFromWindow(
													EditText_search
															.getApplicationWindowToken(),
													InputMethodManager.SHOW_IMPLICIT,
													0);

											// update your data
											setListAdapter(mNewsDataModelsHashMap
													.get(categories.get(which)));
											dialog.dismiss();
										}
									});

					// Create and show the dialog
					final AlertDialog listDailog = builder.create();
					listDailog.show();

				}
			});
		} else {
			mSelectedCityName = categories.get(0);
			setListAdapter(mNewsDataModelsHashMap.get(mSelectedCityName));
		}

		final ImageView ImageView_searchClose = (ImageView) rootLayout
				.findViewById(R.id.ImageView_searchClose);

		ImageView_searchClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close icon doubles as the search icon: on an empty field it toggles the
				// keyboard; otherwise it clears the text and goes back to the full "all" list.
				if (EditText_search.getText().toString().trim().length() == 0) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInputFromWindow(EditText_search
							.getApplicationWindowToken(),
							InputMethodManager.SHOW_IMPLICIT, 0);
				} else {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							EditText_search.getWindowToken(), 0);

					mSelectedCityName = categories.get(0);
					EditText_search.setText("");
					setListAdapter(mNewsDataModelsHashMap
							.get(mSelectedCityName));
				}
			}
		});

		EditText_search.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// The icon follows the trimmed text, so a field holding only spaces still shows
				// the search icon.
				if (EditText_search.getText().toString().trim().length() == 0) {
					ImageView_searchClose
							.setImageResource(R.drawable.search_icon_light);

				} else {
					ImageView_searchClose.setImageResource(R.drawable.delete_icon);
					

				}
			}
		});

		EditText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Zero is EditorInfo.IME_ACTION_UNSPECIFIED; only that action runs the search and
				// is consumed by returning true.
				if (actionId == 0) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							EditText_search.getWindowToken(), 0);

					ArrayList<NewsDataModel> newsTitleDatas = new ArrayList<NewsDataModel>();
					ArrayList<NewsDataModel> newsContentDatas = new ArrayList<NewsDataModel>();
					ArrayList<NewsDataModel> newsDataModels = new ArrayList<NewsDataModel>();

					ArrayList<NewsDataModel> models = mNewsDataModelsHashMap
							.get(mSelectedCityName);

					// An empty trimmed query restores the selected category's full list.
					String query = EditText_search.getText().toString().trim();

					if (query.length() == 0) {
						setListAdapter(models);
					} else {
						System.out.println("Query : " + query);
						// Matching ignores case in the default locale; a title hit takes priority,
						// so an item matching both title and content is added once, to the title
						// group.
						for (int i = 0; i < models.size(); i++) {

							if (models
									.get(i)
									.getTitle()
									.trim()
									.toLowerCase(Locale.getDefault())
									.contains(
											query.trim().toLowerCase(
													Locale.getDefault()))) {
								newsTitleDatas.add(models.get(i));
							} else if (models
									.get(i)
									.getContent()
									.trim()
									.toLowerCase(Locale.getDefault())
									.contains(
											query.trim().toLowerCase(
													Locale.getDefault()))) {
								newsContentDatas.add(models.get(i));
							}
						}

						// Title hits come before content hits; for query "rain", item A titled
						// "Rain today" and item B with content "rain expected" give [A, B].
						newsDataModels.addAll(newsTitleDatas);
						newsDataModels.addAll(newsTitleDatas.size(),
								newsContentDatas);

						// With no match a toast is shown and the list on screen is left as it was.
						if (newsDataModels.size() == 0) {
							Toast.makeText(getActivity(),
									R.string.no_match_found, Toast.LENGTH_SHORT)
									.show();
						} else {
							setListAdapter(newsDataModels);
						}
					}

					return true;
				}
				return false;
			}
		});

		news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				
				// The tapped row is tinted with the top bar's color, whose hex digits get a '#'
				// prefix.
				v.setBackgroundColor(Color.parseColor("#"+((HolderActivity)getActivity()).homeTopBar.getBackground_color()));
				
				// The position indexes the adapter currently attached, so a filtered or category
				// list maps to the right item.
				NewsDataModel news = (NewsDataModel) adapter.getItem(arg2);

				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						NewsDetailsFragment.class.getName());
				bundle.putParcelable(
						"DATA_BUNDLE_NEWS_DETAILS", news);
				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			}
		});

	}

	/**
	 * Orders newest first: dates are strings of seconds, parsed and scaled to milliseconds, and
	 * compared in reverse, so 2000 sorts before 1000; a non-numeric date throws
	 * NumberFormatException, which onCreate catches.
	 */
	protected void updateListBasedOnDate() {
		Collections.sort(allNewsData, new Comparator<NewsDataModel>() {
			@Override
			public int compare(NewsDataModel c1, NewsDataModel c2) {

				long d1 = Long.parseLong(c1.getDate()) * 1000;
				long d2 = Long.parseLong(c2.getDate()) * 1000;

				return (Double.valueOf(d2).compareTo(Double.valueOf(d1)));
			}
		});
	}

	// This is to set Custom adapter to listview
	private void setListAdapter(ArrayList<NewsDataModel> models) {
		// Items are copied into an ITypeData list for the adapter, and a new adapter replaces the
		// old one on every call.
		ArrayList<ITypeData> arrayList = new ArrayList<ITypeData>();
		arrayList.addAll(models);

		adapter = new CustomizeAdapter(arrayList, getActivity());
		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
			// These view fields are shared by all rows and reassigned at the start of each
			// onSetData.
			ImageView ImageView_newsThumb;
			TextView TextView_newsTitle;
			ProgressBar menu_image_ProgressBar;

			TextView TextView_newsContent;
			TextView TextView_newsTime;

			@Override
			public View onViewSet(Context context, CustomizeAdapter.Call call) {
				View convView = getActivity().getLayoutInflater().inflate(
						R.layout.news_list_item, call);

				return convView;
			}

			@Override
			public void onSetData(View convertView, ITypeData data, int position) {
				ImageView_newsThumb = (ImageView) convertView
						.findViewById(R.id.ImageView_newsThumb);

				TextView_newsTitle = (TextView) convertView
						.findViewById(R.id.TextView_newsTitle);

				TextView_newsContent = (TextView) convertView
						.findViewById(R.id.TextView_newsContent);

				TextView_newsTime = (TextView) convertView
						.findViewById(R.id.TextView_newsTime);

				menu_image_ProgressBar = (ProgressBar) convertView
						.findViewById(R.id.menu_image_ProgressBar);

				NewsDataModel model = (NewsDataModel) data;

				// The theme transparency is scaled by 100 and capped at 99, and values below 10
				// get a leading zero: "0.5" gives "50", "0.05" gives "05", "1" gives "99".
				float transp = Float
						.parseFloat(((HolderActivity) getActivity()).sectionTheme
								.getTransparency()) * 100;
				if (transp > 99) {
					transp = (float) 99.0;
				}
				String transparency = "" + ""
						+ (transp < 10 ? "0" + (int) transp : (int) transp);

				if (transparency.length() > 2) {
					transparency = transparency.substring(0, 1);
				} else if (transparency.length() == 1) {
					transparency = transparency + "0";
				}

				// The two digits are put before each row color; with six-digit theme colors this
				// forms #AARRGGBB, where the digits are read as hex alpha, e.g. "50" is 0x50.
				int[] colors = {
						Color.parseColor("#"
								+ transparency
								+ ((HolderActivity) getActivity()).sectionTheme
										.getList_even_row_color()),
						Color.parseColor("#"
								+ transparency
								+ ((HolderActivity) getActivity()).sectionTheme
										.getList_odd_row_color()) };

				// Rows alternate colors: even positions take the even-row color, odd positions the
				// odd-row color.
				int colorPos = position % colors.length;
				convertView.setBackgroundColor(colors[colorPos]);

				TextView_newsTitle.setTextColor(Color.parseColor("#"
						+ ((HolderActivity) getActivity()).sectionTheme
								.getList_text_color()));
				TextView_newsContent.setTextColor(Color.parseColor("#"
						+ ((HolderActivity) getActivity()).sectionTheme
								.getList_text_color()));
				TextView_newsTime.setTextColor(Color.parseColor("#"
						+ ((HolderActivity) getActivity()).sectionTheme
								.getList_text_color()));

				String imageURL = model.getImg();

				// An image value that is null, the text "null" or empty falls back to the app
				// icon.
				if (imageURL != null && !imageURL.equalsIgnoreCase("null")
						&& !imageURL.equalsIgnoreCase("")) {

					imageURL = Utility.getSquareImageThumbPhotoURL(imageURL,
							60, 60);
					// A cached thumbnail is shown at once and the progress bar hidden; otherwise
					// AQuery loads it asynchronously with the file cache on and the memory cache
					// off.
					final Bitmap bitmap = aq.getCachedImage(imageURL);
					if (bitmap != null) {
						menu_image_ProgressBar.setVisibility(View.GONE);
						Drawable d = new BitmapDrawable(getResources(), bitmap);
						ImageView_newsThumb.setBackground(d);
					} else {
						// The target width is the view's current width, which is 0 if the row has
						// not been laid out yet.
						int reqWidth = aq.id(ImageView_newsThumb)
								.getImageView().getWidth();
						aq.id(ImageView_newsThumb).progress(
								menu_image_ProgressBar).image(imageURL,
								false, true, reqWidth, -1,
								new BitmapAjaxCallback() {
									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										menu_image_ProgressBar
												.setVisibility(View.GONE);
										// A failed load falls back to the app icon, and both
										// outcomes set the background rather than the image
										// content.
										if (bm == null) {
											iv.setBackground(AppConstants.appIconResourceID);
										} else {
											Drawable d = new BitmapDrawable(
													getResources(), bm);
											iv.setBackground(d);
										}
									};
								});
					}
				} else {
					ImageView_newsThumb
							.setBackground(AppConstants.appIconResourceID);
				}

				TextView_newsTitle.setText(model.getTitle());
				TextView_newsTime.setText(""
						+ Utility.convertDate(model.getDate(), "MMM dd,yyyy"));

				// Turn line breaks into newlines and strip remaining HTML tags
				String content = model.getContent().replaceAll("</br>", "\n");
				content = content.replaceAll("\\<[^>]*>", "");

				// Content is cut to its first 200 characters after tag removal, e.g.
				// "<p>Hi</br>there</p>" becomes "Hi", a newline, then "there".
				TextView_newsContent
						.setText(content.length() > 200 ? content.substring(0,
								200) : content);

			}
		});
		news_list.setAdapter(adapter);
	}

}
