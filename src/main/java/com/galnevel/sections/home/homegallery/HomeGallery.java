/*
 * Shows home-screen images, stored as a JSON array string under the "Homeimage" shared preference,
 * as pages of a horizontally swiping view that wraps around when there is more than one image.
 * Each page is a WebView for ".gif" URLs or an ImageView loaded through AQuery. Tapping a page
 * looks up the linked section in the local database and sends a navigation Message to the hosting
 * HolderActivity's handler. The adapter reads homeImages and totalHomeImagesListSize from the
 * outer class, so both must change together. postInitViewPager runs before setAdapter so the
 * replacement scroller is in place from the first transition.
 */
package com.galnevel.sections.home.homegallery;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.galnevel.client.HolderActivity;
import com.galnevel.customize.IconLayoutManger;
import com.galnevel.customize.ViewPagerScroller;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeImageDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.events.EventsDetailsFragment;
import com.galnevel.sections.events.EventsFragment;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsDetailsFragment;
import com.galnevel.sections.promotion.PromoDetailsFragment;
import com.galnevel.sections.videos.VideoDetailsFragment;
import com.galnevel.sections.videos.VideosFragment;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeGallery extends ViewPager {
	/**
	 * Adapter, left null until at least one image has been parsed, either in initUI or later in
	 * updateHomeImagesList.
	 */
	private HomeGalleryPagerAdapter mPager;
	/**
	 * List shared with the adapter; updateHomeImagesList refills this same object rather than
	 * replacing it.
	 */
	ArrayList<HomeImageDataModel> homeImages;
	/**
	 * Cached size that drives getCount and the modulo in instantiateItem; it is reassigned each
	 * time homeImages is filled.
	 */
	private int totalHomeImagesListSize = 0;
	/**
	 * Set only by the second constructor; it stays null when the view is inflated through the
	 * AttributeSet constructor.
	 */
	HomeFragment homeFragmentContext;
	/**
	 * Scroller installed by reflection in postInitViewPager; it stays null if that reflection
	 * throws, and setScrollDurationFactor then does nothing.
	 */
	private ViewPagerScroller mScroller = null;

	/**
	 * Constructor used for layout inflation; homeFragmentContext is left null on this path.
	 */
	public HomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	public HomeGallery(Context context, HomeFragment cntx) {
		super(context);
		homeFragmentContext = cntx;
		initUI(context);
	}

	/**
	 * Parses the stored image list and builds the adapter only when the list is non-empty, so an
	 * empty gallery has no adapter at all.
	 */
	private void initUI(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.APP_PREFS,
				Context.MODE_MULTI_PROCESS);

		try {
			// Logs the raw stored string at error level before it is parsed.
			Log.e("GET", "GET" + prefs.getString("Homeimage", null));
			// A missing or empty preference, or a JSONException while parsing, leaves homeImages
			// null; the check below then turns it into an empty list.
			if (prefs.getString("Homeimage", null) != null
					&& !prefs.getString("Homeimage", null).equals("")) {
				homeImages = JSONParsingData.getInstance().setHomeImageData(
						new JSONArray(prefs.getString("Homeimage", null)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (homeImages == null) {
			homeImages = new ArrayList<HomeImageDataModel>();
		}
		totalHomeImagesListSize = homeImages.size();

		// With zero images no adapter is set; updateHomeImagesList creates one later once images
		// appear.
		if (totalHomeImagesListSize > 0) {
			mPager = new HomeGalleryPagerAdapter(context);
			// The scroller swap happens before setAdapter, so the first page changes already use
			// the custom scroller.
			postInitViewPager();
			setAdapter(mPager);
		}
	}

	/**
	 * Re-reads the stored images after construction and refreshes the pager, creating the adapter
	 * on first use when images now exist.
	 */
	public void updateHomeImagesList(Context context) {
		// Opens the preferences with mode 0, while initUI uses MODE_MULTI_PROCESS for the same
		// file.
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.APP_PREFS, 0);
		ArrayList<HomeImageDataModel> homeImageslist = new ArrayList<HomeImageDataModel>();
		try {
			// If parsing throws, the catch substitutes an empty list, so the gallery ends up with
			// no images rather than its old ones.
			homeImageslist = JSONParsingData.getInstance().setHomeImageData(
					new JSONArray(prefs.getString("Homeimage", "")));
		} catch (JSONException e) {
			homeImageslist = new ArrayList<HomeImageDataModel>();
			e.printStackTrace();
		}
		if (homeImages == null) {
			homeImageslist = new ArrayList<HomeImageDataModel>();
		}
		// Clearing and refilling the existing list keeps the adapter reading the same object it
		// already holds.
		homeImages.clear();
		homeImages.addAll(homeImageslist);
		totalHomeImagesListSize = homeImages.size();
		// An existing adapter is only notified; otherwise one is built in the same order as
		// initUI, but only when the new list has images.
		if (mPager != null) {
			mPager.notifyDataSetChanged();
		} else if (totalHomeImagesListSize > 0) {
			mPager = new HomeGalleryPagerAdapter(getContext());
			postInitViewPager();
			setAdapter(mPager);
		}
	}

	/**
	 * Replaces ViewPager's private scroller with a ViewPagerScroller so that scroll duration can
	 * be scaled.
	 */
	private void postInitViewPager() {
		try {
			// Both fields are looked up by name on ViewPager itself; any failure is swallowed by
			// the empty catch, leaving the default scroller.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Field interpolator = ViewPager.class
					.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);

			// The new scroller reuses ViewPager's own static interpolator, read with a null
			// receiver, so only the duration differs from the default.
			mScroller = new ViewPagerScroller(getContext(),
					(Interpolator) interpolator.get(null));
			scroller.set(this, mScroller);
		} catch (Exception e) {
		}
	}

	/**
	 * Set the factor by which the duration will change
	 */
	public void setScrollDurationFactor(double scrollFactor) {
		// Guards against the case where postInitViewPager could not install the scroller.
		if (mScroller != null) {
			mScroller.setScrollDurationFactor(scrollFactor);
		}
	}

	/**
	 * Home gallery pager adapter
	 */
	private class HomeGalleryPagerAdapter extends PagerAdapter {
		/**
		 * Context passed at construction; later code casts it to Activity and to HolderActivity,
		 * so it must be a HolderActivity.
		 */
		Context context;

		public HomeGalleryPagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// With more than one image the count is Integer.MAX_VALUE, so the pager can be swiped
			// without reaching an end. A single image gives a count of 1, so it cannot be swiped.
			// An empty list gives a count of 0, so no page is created.
			return (totalHomeImagesListSize <= 1) ? totalHomeImagesListSize
					: Integer.MAX_VALUE;
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(ViewGroup collection, int position) {
			// Maps the virtual page index onto the list, so pages repeat in order; with 3 images,
			// position 7 gives 7 % 3 = 1.
			final int virtualPosition = position % totalHomeImagesListSize;
			View view;
			// The suffix test is case-sensitive, so only URLs ending in lowercase ".gif" take the
			// WebView path.
			if (homeImages.get(virtualPosition).getImage().endsWith(".gif")) {
				// Zoom, JavaScript, overview mode and wide viewport are all switched off for the
				// GIF page.
				final WebView wv = new WebView(collection.getContext());
				wv.getSettings().setDefaultZoom(
						WebSettings.ZoomDensity.FAR);
				wv.getSettings().setBuiltInZoomControls(false);
				wv.getSettings().setSupportZoom(false);
				if (Build.VERSION.SDK_INT >= 11)
					wv.getSettings().setDisplayZoomControls(false);
				wv.getSettings().setJavaScriptEnabled(false);
				wv.getSettings().setLoadWithOverviewMode(false);
				wv.getSettings().setUseWideViewPort(false);
				// The WebView is sized to the full display width and height taken from the
				// Activity's window.
				DisplayMetrics displaymetrics = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				int height = displaymetrics.heightPixels;
				int width = displaymetrics.widthPixels;

				// Builds a minimal HTML fragment whose img tag uses the image URL as both src and
				// alt, scaled to 100% width.
				String data = "<img align=\"left\" src=\""
						+ homeImages.get(virtualPosition).getImage()
						+ "\" width=100% alt=\""
						+ homeImages.get(virtualPosition).getImage() + "\"/>";
				wv.loadData(data, "text/html", "UTF-8");

				wv.setLayoutParams(new ViewGroup.LayoutParams(width,
						height));
				view = wv;
			} else {
				// Non-GIF images use an ImageView filled by AQuery.
				ImageView img = new ImageView(collection.getContext());

				// A bitmap already in AQuery's cache is set directly instead of starting a
				// download.
				AQuery aq = new AQuery(context);
				Bitmap bitmap = aq.getCachedImage(homeImages.get(virtualPosition)
						.getImage());
				if (bitmap != null) {
					aq.id(img).image(bitmap, Float.MAX_VALUE);
				} else {
					@SuppressWarnings("deprecation")
					int reqWidth = aq.id(img).getImageView().getWidth();
					// Starts AQuery's asynchronous load of the image URL into the view.
					aq.id(img).image(
							homeImages.get(virtualPosition).getImage(), false,
							true, reqWidth, -1, null, 0, Float.MAX_VALUE);
				}
				view = img;
			}

			// The listener captures virtualPosition, so each page acts on the entry it was created
			// for.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click does nothing unless link_apptab_id is non-null, non-empty and not
					// the text "null" in any letter case.
					if (homeImages.get(virtualPosition).getLink_apptab_id() != null
							&& !homeImages.get(virtualPosition)
									.getLink_apptab_id()
									.equalsIgnoreCase("")
							&& !homeImages.get(virtualPosition)
									.getLink_apptab_id()
									.equalsIgnoreCase("null")) {
						// The database is opened and closed around this single section lookup; a
						// null result means the click does nothing more.
						DBProvider bdPro = DBProvider.getDatabaseHandle();
						bdPro.open();
						HomeTabData tabData = bdPro.getSectionsTableManager()
								.getSectionByID(
										homeImages.get(virtualPosition)
										.getLink_apptab_id());
						bdPro.close();
						boolean isChildFound = false;
						if (tabData != null) {

							// Feature ids "18", "17" and "1000" get the back button with the menu
							// hidden; every other id gets the menu with no back button.
							if (tabData.getFeature_id().equalsIgnoreCase("18")
									|| tabData.getFeature_id()
									.equalsIgnoreCase("17")
									|| tabData.getFeature_id()
									.equalsIgnoreCase("1000")) {

								/** showMenu false back icon enable **/
								tabData.setShowMenu(false);
								tabData.setShowBackButton(true);
							} else {

								/** showMenu true back icon invisible **/
								tabData.setShowMenu(true);
								tabData.setShowBackButton(false);
							}
							// The feature id goes through Integer.parseInt, so it must be numeric
							// or a NumberFormatException escapes the click handler.
							switch (Integer.parseInt(tabData.getFeature_id())) {
							case 7:
								// Cases 7, 8, 10 and 16 share one pattern: load the tab's stored
								// JSON, parse it into item models, find the item whose id equals
								// link_id, and send a detail message, or else fall back to the
								// section message.
								ArrayList<VideoDataModel> videoDataModel = null;
								// The database is reopened and the finally block closes it even if
								// parsing fails; a parse failure leaves the list null.
								bdPro = DBProvider.getDatabaseHandle();
								bdPro.open();
								try {
									try {
										videoDataModel = JSONParsingData
												.getInstance()
												.setVideoData(
														new JSONArray(
																bdPro.getSectionsTableManager()
																.getTabData(
																		tabData.get_id())));
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								} finally {
									bdPro.close();
								}
								// A null or empty item list sends no message at all, not even the
								// section fallback.
								if (videoDataModel != null
										&& videoDataModel.size() != 0) {
									if (homeImages.get(virtualPosition)
											.getLink_id() != null
											&& !homeImages
											.get(virtualPosition)
											.getLink_id()
											.equalsIgnoreCase(
													"null")
													&& !homeImages
													.get(virtualPosition)
													.getLink_id()
													.equalsIgnoreCase(
															"")) {
										// The loop does not stop at a match, so every entry with a
										// matching id sends its own message; link_id is parsed
										// with Integer.parseInt each pass.
										for (int i = 0; i < videoDataModel
												.size(); i++) {
											if (videoDataModel.get(i)
													.getId() == Integer
													.parseInt(homeImages
															.get(virtualPosition)
															.getLink_id())) {
												isChildFound = true;
												// When the interstitial flag is set, a 2002 message
												// carries a Bundle with the detail fragment's class
												// name, the tab data and the chosen video; otherwise
												// the player opens directly.
												if (AppConstants.sIsVideoInterstitial) {
													Message msg1 = new Message();
													msg1.arg1 = 2002;
													Bundle bundle = new Bundle();
													bundle.putString(
															"PROPERTY_FRAGMENT_NAME",
															VideoDetailsFragment.class
															.getName());
													bundle.putParcelable(
															"HOME_TAB_DATA",
															tabData);
													bundle.putParcelable(
															"DATA_BUNDLE_VIDEO_DETAILS",
															videoDataModel
															.get(i));
													msg1.obj = bundle;
													((HolderActivity) context).mHandler
													.sendMessage(msg1);
												} else {
													VideosFragment.openVideoPlayer(videoDataModel
															.get(i));
												}

											}
										}
									}
									// Falls back when no item matched or link_id is unusable: sets
									// the bottom icon position from the tab id, then sends a 2001
									// message whose obj is the tab data itself.
									if (!isChildFound
											|| (homeImages
											.get(virtualPosition)
											.getLink_id() == null
											|| homeImages
											.get(virtualPosition)
											.getLink_id()
											.equalsIgnoreCase(
													"null") || homeImages
													.get(virtualPosition)
													.getLink_id()
													.equalsIgnoreCase(
															""))) {
										Message msg = new Message();
										msg.arg1 = 2001;
										msg.obj = tabData;
										IconLayoutManger
										.getInstance()
										.setCurrentItemPosition(
												Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData) msg.obj)
														.get_id())));
										((HolderActivity) context).mHandler
										.sendMessage(msg);
									}
								}
								break;
							// News follows the same pattern; a match sends a 2002 Bundle naming
							// NewsDetailsFragment with the matched news item.
							case 8:
								ArrayList<NewsDataModel> allNewsData = null;
								bdPro = DBProvider.getDatabaseHandle();
								bdPro.open();
								try {
									try {
										allNewsData = JSONParsingData
												.getInstance()
												.setNewsData(
														new JSONArray(
																bdPro.getSectionsTableManager()
																.getTabData(
																		tabData.get_id())));
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								} finally {
									bdPro.close();
								}
								if (allNewsData != null
										&& allNewsData.size() != 0) {
									if (homeImages.get(virtualPosition)
											.getLink_id() != null
											&& !homeImages
											.get(virtualPosition)
											.getLink_id()
											.equalsIgnoreCase(
													"")
													&& !homeImages
													.get(virtualPosition)
													.getLink_id()
													.equalsIgnoreCase(
															"null")) {
										for (int i = 0; i < allNewsData
												.size(); i++) {
											if (allNewsData.get(i).getId() == Integer
													.parseInt(homeImages
															.get(virtualPosition)
															.getLink_id())) {
												isChildFound = true;
												NewsDataModel news = allNewsData
														.get(i);
												Message msg1 = new Message();
												msg1.arg1 = 2002;
												Bundle bundle = new Bundle();
												bundle.putParcelable(
														"HOME_TAB_DATA",
														tabData);
												bundle.putString(
														"PROPERTY_FRAGMENT_NAME",
														NewsDetailsFragment.class
														.getName());
												bundle.putParcelable(
														"DATA_BUNDLE_NEWS_DETAILS",
														news);
												msg1.obj = bundle;
												((HolderActivity) context).mHandler
												.sendMessage(msg1);
											}
										}
									}
									if (!isChildFound
											|| (homeImages
											.get(virtualPosition)
											.getLink_id() == null
											|| homeImages
											.get(virtualPosition)
											.getLink_id()
											.equalsIgnoreCase(
													"null") || homeImages
													.get(virtualPosition)
													.getLink_id()
													.equalsIgnoreCase(
															""))) {
										Message msg = new Message();
										msg.arg1 = 2001;
										msg.obj = tabData;
										IconLayoutManger
										.getInstance()
										.setCurrentItemPosition(
												Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData) msg.obj)
														.get_id())));
										((HolderActivity) context).mHandler
										.sendMessage(msg);
									}
								}
								break;

							// Events follow the same pattern; the Bundle also carries the current
							// value of EventsFragment.isUpcoming.
							case 10:
								ArrayList<EventDataModel> allEventData = null;
								bdPro = DBProvider.getDatabaseHandle();
								bdPro.open();
								try {
									try {
										allEventData = JSONParsingData
												.getInstance()
												.setEventDataModal(
														new JSONArray(
																bdPro.getSectionsTableManager()
																.getTabData(
																		tabData.get_id())));
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								} finally {
									bdPro.close();
								}
								if (allEventData != null
										&& allEventData.size() != 0) {
									if (homeImages.get(virtualPosition)
											.getLink_id() != null
											&& !homeImages
											.get(virtualPosition)
											.getLink_id()
											.equalsIgnoreCase(
													"null")
													&& !homeImages
													.get(virtualPosition)
													.getLink_id()
													.equalsIgnoreCase(
															"")) {
										for (int i = 0; i < allEventData
												.size(); i++) {
											if (allEventData.get(i).getId() == Integer
													.parseInt(homeImages
															.get(virtualPosition)
															.getLink_id())) {
												isChildFound = true;
												EventDataModel event = allEventData
														.get(i);
												Message msg1 = new Message();
												msg1.arg1 = 2002;
												Bundle bundle = new Bundle();
												bundle.putBoolean("IS_UPCOMING",
														EventsFragment.isUpcoming);
												bundle.putParcelable(
														"HOME_TAB_DATA",
														tabData);
												bundle.putString(
														"PROPERTY_FRAGMENT_NAME",
														EventsDetailsFragment.class
														.getName());
												bundle.putParcelable(
														"DATA_BUNDLE_EVENTS_DETAILS",
														event);
												msg1.obj = bundle;
												((HolderActivity) context).mHandler
												.sendMessage(msg1);
											}
										}
									}
									if (!isChildFound
											|| (homeImages
											.get(virtualPosition)
											.getLink_id() == null
											|| homeImages
											.get(virtualPosition)
											.getLink_id()
											.equalsIgnoreCase(
													"null") || homeImages
													.get(virtualPosition)
													.getLink_id()
													.equalsIgnoreCase(
															""))) {
										Message msg = new Message();
										msg.arg1 = 2001;
										msg.obj = tabData;
										IconLayoutManger
										.getInstance()
										.setCurrentItemPosition(
												Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData) msg.obj)
														.get_id())));
										((HolderActivity) context).mHandler
										.sendMessage(msg);
									}
								}
								break;

							// Promotions follow the same pattern; a match sends a 2002 Bundle
							// naming PromoDetailsFragment with the matched promotion.
							case 16:
								ArrayList<PromotionDataModel> promotionDatas = null;
								bdPro = DBProvider.getDatabaseHandle();
								bdPro.open();
								try {
									try {
										promotionDatas = JSONParsingData
												.getInstance()
												.setPromotionData(
														new JSONArray(
																bdPro.getSectionsTableManager()
																.getTabData(
																		tabData.get_id())));
									} catch (Exception e) {
										e.printStackTrace();
									}
								} finally {
									bdPro.close();
								}
								if (promotionDatas != null
										&& promotionDatas.size() != 0) {

									if (homeImages.get(virtualPosition)
											.getLink_id() != null
											&& !homeImages
											.get(virtualPosition)
											.getLink_id()
											.equalsIgnoreCase(
													"null")
													&& !homeImages
													.get(virtualPosition)
													.getLink_id()
													.equalsIgnoreCase(
															"")) {
										for (int i = 0; i < promotionDatas
												.size(); i++) {
											if (promotionDatas.get(i).getId() == Integer
													.parseInt(homeImages
															.get(virtualPosition)
															.getLink_id())) {
												isChildFound = true;
												Message msg1 = new Message();
												msg1.arg1 = 2002;
												Bundle bundle = new Bundle();
												bundle.putParcelable(
														"HOME_TAB_DATA",
														tabData);
												bundle.putString(
														"PROPERTY_FRAGMENT_NAME",
														PromoDetailsFragment.class
														.getName());
												bundle.putParcelable(
														"DATA_BUNDLE_PROMOS_DETAILS",
														promotionDatas
														.get(i));
												msg1.obj = bundle;
												((HolderActivity) context).mHandler
												.sendMessage(msg1);

											}
										}
									}
									if (!isChildFound
											|| (homeImages
											.get(virtualPosition)
											.getLink_id() == null
											|| homeImages
											.get(virtualPosition)
											.getLink_id()
											.equalsIgnoreCase(
													"null")
													|| homeImages
													.get(virtualPosition)
													.getLink_id()
													.equalsIgnoreCase(
															""))) {
										Message msg = new Message();
										msg.arg1 = 2001;
										msg.obj = tabData;
										IconLayoutManger
										.getInstance()
										.setCurrentItemPosition(
												Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData) msg.obj)
														.get_id())));
										((HolderActivity) context).mHandler
										.sendMessage(msg);
									}
								}
								break;
							// Any other feature id skips loading tab data and goes straight to the
							// section message.
							default:
								Message msg = new Message();
								msg.arg1 = 2001;
								msg.obj = tabData;
								IconLayoutManger
								.getInstance()
								.setCurrentItemPosition(
										Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData) msg.obj)
												.get_id())));
								((HolderActivity) context).mHandler
								.sendMessage(msg);
								break;
							}
						}
					}
				}
			});
			// The page is inserted at child index 0 of the pager.
			collection.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			try {
				// The page view is always removed, and any exception is only logged.
				((ViewPager) container).removeView((View) object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key returned by instantiateItem is the view itself, so identity comparison
			// is enough.
			return view == object;
		}
	}

	/**
	 * Static field of this class; postInitViewPager reads ViewPager's own sInterpolator through
	 * reflection, not this field.
	 */
	static Interpolator sInterpolator = null;
}
