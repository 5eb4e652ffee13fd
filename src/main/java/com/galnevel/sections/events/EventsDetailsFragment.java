/*
 * Shows the details of one event passed in through fragment arguments and wires up its action
 * buttons. onCreate reads the event and the upcoming flag. onCreateView sets the host activity's
 * background and title, then initUI fills every view, colours the buttons from the host's top bar
 * colours, and hides the map, call, image and ticket areas whose data is empty. Moving to another
 * screen goes through the host's handler as a message whose bundle names the fragment class to
 * show, while calls, photos, PDFs and store login start activities directly. A ticket string
 * starting with #URL or #RESERVE is a comma-separated command that both initUI and
 * onNewsUrlButtonClicked split, and reservation state crosses the login activity in static Utility
 * fields.
 */
package com.galnevel.sections.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.reservation.ReservationFormFragment;
import com.galnevel.social.SocialManager;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.ViewPDFActivity;
import com.galnevel.utilities.WebBrowserFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The host must be a HolderActivity, because every step casts getActivity() to it for colours,
 * title, tab data and its message handler.
 */
public class EventsDetailsFragment extends BaseFragment {

	/**
	 * Layout inflated in onCreateView; initUI and the image callbacks look up every view through
	 * it.
	 */
	View rootLayout;
	/**
	 * AQuery bound to rootLayout, used for image loading and for reading the image cache.
	 */
	AQuery aq;
	/**
	 * The event shown here; it is read once in onCreate and reused by every click handler and by
	 * the share text.
	 */
	EventDataModel eventItem;

	/**
	 * Tab data for this section: its id picks the background and its custom name the title, and it
	 * is forwarded to the directions screen and to store login.
	 */
	private HomeTabData homeTabData;

	/**
	 * Copied back into the static flag in EventsFragment when the view is destroyed.
	 */
	private boolean isUpcoming = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read without a null check, so this fragment needs an arguments bundle holding the event
		// under this key.
		eventItem = this.getArguments().getParcelable(
				"DATA_BUNDLE_EVENTS_DETAILS");

		Bundle bundle = getArguments();
		// Tab data is taken only together with the IS_UPCOMING flag, and onCreateView dereferences
		// it, so callers supply both.
		if (bundle != null && bundle.containsKey("IS_UPCOMING")) {
			isUpcoming = bundle.getBoolean("IS_UPCOMING");
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity())
				.setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) this.getActivity()).topbarLayout
				.setTitle(homeTabData.getTab_custom_name());

		// Inflated without attaching to the container; the framework attaches the returned view.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.event_details_fragment, null, false);
		aq = new AQuery(rootLayout);

		// initUI needs both rootLayout and aq, so it runs after both are set.
		initUI();

		return rootLayout;
	}

	/**
	 * Fills every view from eventItem and attaches the click handlers. Top bar colours are hex
	 * strings without a leading '#', so a value like ff0000 becomes #ff0000 before
	 * Color.parseColor, and a malformed value makes parseColor throw.
	 */
	private void initUI() {
		ImageView n_mail_button = (ImageView) rootLayout
				.findViewById(R.id.n_mail_button);
		// The white tint is applied first and then replaced below by the top bar text colour.
		n_mail_button.setColorFilter(Color.WHITE, Mode.SRC_ATOP);
		LinearLayout news_share_layout = (LinearLayout) rootLayout
				.findViewById(R.id.news_share_layout);
		news_share_layout
				.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
						6.0f,
						6.0f,
						6.0f,
						6.0f,
						Color.parseColor("#"
								+ ((HolderActivity) getActivity()).homeTopBar
										.getBackground_color())));
		n_mail_button
				.setColorFilter(Color.parseColor("#"
						+ ((HolderActivity) getActivity()).homeTopBar
								.getText_color()), Mode.SRC_ATOP);

		/*
		 * Display Map
		 */
		if (eventItem.getLatitude().trim().equals("")
				|| eventItem.getLongitude().trim().equals("")
				|| AppConstants.sIsBlackberryApp) {
			// The map area is hidden when either coordinate is blank after trimming, or when
			// AppConstants.sIsBlackberryApp is set.
			LinearLayout display_map_parent = (LinearLayout) rootLayout
					.findViewById(R.id.mapButtonLinearLayoutParent);
			display_map_parent.setVisibility(View.GONE);
		}
		else{
			ImageView map_button = (ImageView) rootLayout.findViewById(R.id.maps_btn);
			map_button.setColorFilter(Color.WHITE, Mode.SRC_ATOP);
			LinearLayout display_map = (LinearLayout) rootLayout
					.findViewById(R.id.displayMap);
			display_map
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
							6.0f,
							6.0f,
							6.0f,
							6.0f,
							Color.parseColor("#"
									+ ((HolderActivity) getActivity()).homeTopBar
											.getBackground_color())));
			map_button
					.setColorFilter(Color.parseColor("#"
							+ ((HolderActivity) getActivity()).homeTopBar
									.getText_color()), Mode.SRC_ATOP);

			display_map.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every navigation message here uses arg1 2002, and the bundle's
					// PROPERTY_FRAGMENT_NAME carries the fragment class to open, here
					// GetDirectionDetailsFragment with the event and tab data.
					Message msg = new Message();
					msg.arg1 = 2002;
					Bundle bundle = new Bundle();
					bundle.putString("PROPERTY_FRAGMENT_NAME",
							GetDirectionDetailsFragment.class.getName());
					bundle.putParcelable("HOME_TAB_DATA", homeTabData);
					bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS",
							eventItem);
					msg.obj = bundle;
					((HolderActivity) getActivity()).mHandler
					.sendMessage(msg);
				}
			});

		}
		
		/*
		 * Call Button
		 */

         if (eventItem.getPhoneNo().trim().equals("")) {
            // The call area is hidden when the phone number is blank after trimming; trim is
            // called on it, so getPhoneNo must not return null.
            LinearLayout display_map_parent = (LinearLayout) rootLayout
                         .findViewById(R.id.callButtonLinearLayoutParent);
            display_map_parent.setVisibility(View.GONE);
         }else{

        	 ImageView call_button = (ImageView) rootLayout.findViewById(R.id.call_btn);
        	 call_button.setColorFilter(Color.WHITE, Mode.SRC_ATOP);
        	 LinearLayout callBtn = (LinearLayout) rootLayout
        			 .findViewById(R.id.callBtn);
        	 callBtn
             .setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
                         6.0f,
                         6.0f,
                         6.0f,
                         6.0f,
                         Color.parseColor("#"
                                     + ((HolderActivity) getActivity()).homeTopBar
                                                 .getBackground_color())));
        	 call_button.setColorFilter(
                     Color.parseColor("#"
                                 + ((HolderActivity) getActivity()).homeTopBar
                                             .getText_color()), Mode.SRC_ATOP);

        	 callBtn.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {

        			 // ACTION_CALL places the call directly instead of opening the dialer, and
        			 // Android requires the CALL_PHONE permission for it.
        			 Intent callIntent = new Intent(Intent.ACTION_CALL);
        			 callIntent.setData(Uri.parse("tel:" + eventItem.getPhoneNo()));
        			 startActivity(callIntent);

        		 }
        	 });
         }
         
		// The ticket button is styled here in every case; the ticket checks at the end of initUI
		// decide whether it stays visible.
		LinearLayout news_buy_tkt_layout = (LinearLayout) rootLayout
				.findViewById(R.id.news_buy_tkt_layout);

		TextView textView = (TextView)rootLayout.findViewById(R.id.buy_tkt_url_btn);
		textView.setTextColor(Color.parseColor("#"+((HolderActivity) getActivity()).homeTopBar.getText_color()));
		ImageView moreImage = (ImageView)rootLayout.findViewById(R.id.addcal);
		moreImage.setColorFilter(Color.parseColor("#" + ((HolderActivity) getActivity()).homeTopBar.getText_color()), Mode.SRC_ATOP);
		// The ticket and calendar buttons use the subsection drawable variant, which also takes
		// dark gray and 1, unlike the map, call and share buttons.
		news_buy_tkt_layout
		.setBackground(Utility
				.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(
						6.0f,
						6.0f,
						6.0f,
						6.0f,
						Color.parseColor("#"
								+ ((HolderActivity) getActivity()).homeTopBar
										.getBackground_color()),
						Color.DKGRAY, 1));

		ImageView ImageView_newsHeaderImage = (ImageView) rootLayout
				.findViewById(R.id.ImageView_newsHeaderImage);

		final ProgressBar menu_image_ProgressBar = (ProgressBar) rootLayout
				.findViewById(R.id.menu_image_ProgressBar);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Screen width in pixels drives both the image request size and the thumbnail URL.
		int reqWidth = display.getWidth();

		final RelativeLayout imageParentRL = (RelativeLayout) rootLayout
				.findViewById(R.id.imageParentRL);
		String imageURL = eventItem.getImg();

		// In AQuery's image call, false and true are the memory and file cache flags, reqWidth is
		// the target width for downsampling, and 0 is the fallback resource id.
		aq.id(ImageView_newsHeaderImage).image(imageURL, false, true, reqWidth,
				0, new BitmapAjaxCallback() {

					@Override
					protected void callback(String url, ImageView iv,
							Bitmap bm, AjaxStatus status) {

					}

				});

		// With no image URL, the image block is removed and the content container is stretched to
		// match the parent.
		if (imageURL == null || imageURL.equalsIgnoreCase("")) {
			imageParentRL.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout parentRelative = (RelativeLayout) rootLayout
					.findViewById(R.id.parentRelative);
			parentRelative.setLayoutParams(params);

		} else {

			// Requests a 2:1 thumbnail: on a 1080 px wide screen the URL asks for 1080 by 540, the
			// int cast of 540.0f.
			imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, reqWidth,
					(int) (reqWidth * 0.5f));
			// A cached bitmap is shown directly and the spinner hidden, with no network load.
			Bitmap bitmap = aq.getCachedImage(imageURL);
			if (bitmap != null) {

				ImageView_newsHeaderImage.setImageBitmap(bitmap);
				menu_image_ProgressBar.setVisibility(View.GONE);
			} else {

				aq.id(ImageView_newsHeaderImage).image(imageURL, false, true,
						reqWidth, 0, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url, ImageView iv,
									Bitmap bm, AjaxStatus status) {
								// A failed load (null bitmap) collapses the image block the same
								// way an empty URL does; the spinner is hidden in both outcomes.
								if (bm == null) {
									imageParentRL.setVisibility(View.GONE);
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT);
									RelativeLayout parentRelative = (RelativeLayout) rootLayout
											.findViewById(R.id.parentRelative);
									parentRelative.setLayoutParams(params);
								} else {
									iv.setImageBitmap(bm);
								}
								menu_image_ProgressBar.setVisibility(View.GONE);

							}

						});
			}
		}

		// Opens the photo viewer with the event under the team member key and its title as the
		// heading; the listener is set even when the image block is hidden.
		ImageView_newsHeaderImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER",
						eventItem);
				bundle.putString("heading", eventItem.getTitle());
				intent.putExtras(bundle);
				intent.setClass(getActivity(), PhotoViewerFragment.class);
				startActivity(intent);
			}
		});

		// setting the color of scroll view
		ScrollView scrollView1 = (ScrollView) rootLayout
				.findViewById(R.id.scrollView1);
		scrollView1.setBackground(Utility
				.getGradientDrawable(getResources().getColor(
						R.color.dark_gray_bg)));

		// code for time zone display

		LinearLayout dateLL = (LinearLayout) rootLayout
				.findViewById(R.id.dateLL);
		// Tapping the date row shows the event's GMT offset as a toast, unless getTimeZoneGMT
		// returns an empty string.
		dateLL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String gmt = Utility.getTimeZoneGMT(eventItem.getStartDate(),
						eventItem.getTimezone());

				if (!gmt.equalsIgnoreCase("")) {
					Toast.makeText(getActivity(),
							getString(R.string.timezone) + " " + gmt,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// setting the title
		TextView title = (TextView) rootLayout
				.findViewById(R.id.TextView_newsTitle);
		title.setText(eventItem.getTitle());

		// converting the date
		TextView startDT = (TextView) rootLayout
				.findViewById(R.id.TextView_eventStartDate);

		TextView endDT = (TextView) rootLayout
				.findViewById(R.id.TextView_eventEndDate);
		// Dates and times are formatted in the event's own time zone: day plus short month for
		// dates, and a 12-hour clock with AM/PM for times.
		startDT.setText(Utility.getTimeBasedOnTimeZone(
				eventItem.getStartDate(), eventItem.getTimezone(), "dd MMM"));
		endDT.setText(Utility.getTimeBasedOnTimeZone(eventItem.getEndDate(),
				eventItem.getTimezone(), "dd MMM"));

		TextView startTime = (TextView) rootLayout
				.findViewById(R.id.TextView_eventStartTime);

		TextView endTime = (TextView) rootLayout
				.findViewById(R.id.TextView_eventEndTime);
		startTime.setText(Utility.getTimeBasedOnTimeZone(
				eventItem.getStartDate(), eventItem.getTimezone(), "hh:mm aa"));
		endTime.setText(Utility.getTimeBasedOnTimeZone(eventItem.getEndDate(),
				eventItem.getTimezone(), "hh:mm aa"));

		ImageView cal1 = (ImageView) rootLayout.findViewById(R.id.cal1);
		ImageView cal2 = (ImageView) rootLayout.findViewById(R.id.cal2);

		cal1.setColorFilter(Color.WHITE, Mode.SRC_ATOP);
		cal2.setColorFilter(Color.WHITE, Mode.SRC_ATOP);

		LinearLayout addCalendar = (LinearLayout) rootLayout
				.findViewById(R.id.addCalendar);
		addCalendar
		.setBackground(Utility
				.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(
						6.0f,
						6.0f,
						6.0f,
						6.0f,
						Color.parseColor("#"
								+ ((HolderActivity) getActivity()).homeTopBar
										.getBackground_color()),
						Color.DKGRAY, 1));

		// Passes the raw start and end date strings, the description and the venue to
		// SocialManager to add a calendar entry.
		addCalendar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SocialManager.getInstance().setCalenderEvent(getActivity(),
						eventItem.getTitle(), eventItem.getStartDate(),
						eventItem.getEndDate(), eventItem.getDescription(),
						eventItem.getVenue());
			}
		});

		// setting the venue details
		TextView details = (TextView) rootLayout
				.findViewById(R.id.TextView_eventVenueDetails);

		// Venue, city and country short name are joined with commas only when country data exists;
		// otherwise the venue stands alone.
		if (eventItem.getCountryData() != null) {
			details.setText(eventItem.getVenue()
					+ ", "
					+ eventItem.getCity()
					+ ", "
					+ eventItem.getCountryData().getShort_name()

					);
		} else {
			details.setText(eventItem.getVenue());
		}

		// setting the news description
		TextView content = (TextView) rootLayout
				.findViewById(R.id.TextView_newsContent);
		// The description is HTML, and LinkMovementMethod makes its links tappable.
		content.setText(Html.fromHtml(eventItem.getDescription()));
		content.setMovementMethod(LinkMovementMethod.getInstance());

		// when the user clicks on the Share button
		news_share_layout
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onEventShareButtonClicked();
					}
				});

		// when the news buy URl is present
		if (null != eventItem.getTicketURL()
				&& !eventItem.getTicketURL().equals("")
				&& !eventItem.getTicketURL().equalsIgnoreCase("null")) {
			// A ticket value counts as present only if it is not null, not empty and not the
			// literal text "null".
			news_buy_tkt_layout.setVisibility(View.VISIBLE);
			news_buy_tkt_layout
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onNewsUrlButtonClicked();
						}
					});

			// #URL values need at least three comma parts: part 1 is the button label and part 2
			// the page opened on tap. For #URL,Tickets,x the button reads Tickets; with fewer
			// parts the button and its divider are hidden.
			if (eventItem.getTicketURL().startsWith("#URL")) {
				List<String> splitStrings = Arrays.asList(eventItem
						.getTicketURL().split(","));
				if (splitStrings.size() < 3) {
					news_buy_tkt_layout.setVisibility(View.GONE);
					rootLayout.findViewById(R.id.verticalLine).setVisibility(
							View.GONE);
				} else {
					TextView buy_tkt_url_btn = (TextView) rootLayout
							.findViewById(R.id.buy_tkt_url_btn);
					buy_tkt_url_btn.setText(splitStrings.get(1));
				}
			} else if (eventItem.getTicketURL().startsWith("#RESERVE")
					&& EventsFragment.isUpcoming) {
				// #RESERVE also needs three parts. Here part 2 is the label and part 1 is the
				// location id parsed on tap, so #RESERVE,42,Book gives the label Book and location
				// 42. This branch runs only while the static upcoming flag in EventsFragment is
				// set.
				String url = eventItem.getTicketURL();

				List<String> splitStrings = Arrays.asList(url.split(","));
				if (splitStrings.size() < 3) {
					news_buy_tkt_layout.setVisibility(View.GONE);
					rootLayout.findViewById(R.id.verticalLine).setVisibility(
							View.GONE);
				} else {
					TextView buy_tkt_url_btn = (TextView) rootLayout
							.findViewById(R.id.buy_tkt_url_btn);
					buy_tkt_url_btn.setText(splitStrings.get(2));
				}
			} else if (eventItem.getTicketURL().startsWith("#RESERVE")
					&& !EventsFragment.isUpcoming) {
				// For a #RESERVE value while the static upcoming flag is false, only the button is
				// hidden; the divider is left as it is.
				news_buy_tkt_layout.setVisibility(View.GONE);
			}

		} else {
			news_buy_tkt_layout.setVisibility(View.GONE);
		}

	}

	/**
	 * Chooses the action from the form of the ticket string. A .pdf suffix is checked before any
	 * prefix and opens the PDF viewer; after that come #RESERVE and #URL, and any other value
	 * opens as a plain web address inside the host.
	 */
	public void onNewsUrlButtonClicked() {
		if (eventItem.getTicketURL().endsWith(".pdf")) {
			Intent intent = new Intent(getActivity(), ViewPDFActivity.class);
			intent.putExtra("URL", eventItem.getTicketURL());
			startActivity(intent);
		} else {

			String url = eventItem.getTicketURL();
			if (url.startsWith("#RESERVE")) {
				List<String> splitStrings = Arrays.asList(url.split(","));
				if (splitStrings != null) {
					// Part 1 is the location id; parseInt throws NumberFormatException if it is
					// not an integer.
					int locationID = Integer.parseInt(splitStrings.get(1));
					// Opens the database before reading the location rows for tab "19" from the
					// sections table.
					DBProvider bdPro = DBProvider.getDatabaseHandle();
					bdPro.open();

					ArrayList<String> data = bdPro.getSectionsTableManager()
							.getTabLocationData("19");

					ArrayList<LocationDataModel> locationDatas = new ArrayList<LocationDataModel>();
					// Each row is a JSON array, and all rows are parsed into one growing list; a
					// row that fails to parse is logged and skipped.
					for (int i = 0; i < data.size(); i++) {
						try {
							locationDatas = JSONParsingData.getInstance()
									.setLocationReservationData(
											new JSONArray(data.get(i)),
											locationDatas);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					LocationDataModel location = null;
					// Linear search that takes the first location with a matching id; if none
					// matches, the toast below is shown.
					for (int i = 0; i < locationDatas.size(); i++) {
						if (locationDatas.get(i).getId() == locationID) {
							location = locationDatas.get(i);
							break;
						}
					}
					if (location != null) {

						// Without a logged-in user, the location and tab 20's data go into static
						// Utility fields so that onActivityResult can finish the reservation after
						// StoreLogin returns for request code 10000.
						if (!SocialManager.getInstance().isUserLoggedIn(
								getActivity())) {
							// start store login screen
							Utility.locationDataModel = location;
							Utility.homeTabData = ((HolderActivity) getActivity())
									.getHomeTabData(20);
							Utility.isReservationSelected = true;
							Utility.isSpendBasedLoyaltySelected = false;
							Intent intent = new Intent();
							Bundle bundle1 = new Bundle();
							bundle1.putString(
									"FROM_SCREEN",homeTabData.getTab_custom_name());
							intent.putExtras(bundle1);

							intent.setClass(getActivity(), StoreLogin.class);
							startActivityForResult(intent,
									10000);

						} else {

							// With a logged-in user, ReservationFormFragment opens at once with
							// the location, event title, venue, start date and tab 20's data.
							Message msg = new Message();
							msg.arg1 = 2002;
							Bundle bundle = new Bundle();
							bundle.putParcelable(
									"LOCATION_DATA_MODEL",
									location);
							bundle.putString("EVENT_TITLE",eventItem.getTitle());
							bundle.putString("EVENT_VENUE",eventItem.getVenue());
							bundle.putString("EVENT_START_DATE",eventItem.getStartDate());
							bundle.putString(
									"PROPERTY_FRAGMENT_NAME",
									ReservationFormFragment.class.getName());
							bundle.putParcelable("HOME_TAB_DATA",
									((HolderActivity) getActivity())
											.getHomeTabData(20));
							msg.obj = bundle;
							((HolderActivity) getActivity()).mHandler
									.sendMessage(msg);
						}
					} else {
						Toast.makeText(getActivity(),
								"Location does not exists.", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else if (url.startsWith("#URL")) {

				// Part 2 is used as the web address; it is the same part whose presence initUI
				// required before showing the label.
				List<String> splitStrings = Arrays.asList(url.split(","));

				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						WebBrowserFragment.class.getName());
				bundle.putString("DATA_BUNDLE_WEB_URL",
						splitStrings.get(2));
				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						WebBrowserFragment.class.getName());
				bundle.putString("DATA_BUNDLE_WEB_URL",
						eventItem.getTicketURL());
				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Goes on only after a successful return from the StoreLogin started with 10000, and only
		// if the reservation flag set before login is still true. The bundle matches the logged-in
		// branch but takes location and tab data from Utility statics.
		if (requestCode == 10000
				&& resultCode == Activity.RESULT_OK) {

			if (Utility.isReservationSelected) {
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putString("EVENT_TITLE",eventItem.getTitle());
				bundle.putString("EVENT_VENUE",eventItem.getVenue());
				bundle.putString("EVENT_START_DATE",eventItem.getStartDate());
				bundle.putParcelable("LOCATION_DATA_MODEL",
						Utility.locationDataModel);
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						ReservationFormFragment.class.getName());
				bundle.putParcelable("HOME_TAB_DATA", Utility.homeTabData);
				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			}
		}

		// The superclass call runs for every result, including the ones handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the share subject from the current top bar title and the app name. The body lists
	 * name, venue, start and end times with GMT offset, and the description as text, since
	 * Html.fromHtml drops the tags when concatenated.
	 */
	public void onEventShareButtonClicked() {
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getWidth();
		String imageURL = eventItem.getImg();
		aq.getCachedFile(imageURL);

		String subject = ((HolderActivity) getActivity()).topbarLayout
				.getTitle()
				+ " shared from "
				+ AppConstants.APP_NAME
				+ " app";
		String content = "Event Name: "
				+ eventItem.getTitle()
				+ "\nVenue: "
				+ eventItem.getVenue()
				+


				"\nStart Time: "
				+ Utility.getTimeBasedOnTimeZoneWithGMT(
						eventItem.getStartDate(), eventItem.getTimezone(),
						"dd MMM, hh:mm:aa")
						+ "\nEnd Time: "
						+ Utility.getTimeBasedOnTimeZoneWithGMT(
								eventItem.getEndDate(), eventItem.getTimezone(),
								"dd MMM, hh:mm:aa") + "\nDetails: "
								+ Html.fromHtml(eventItem.getDescription());

		// For getting event details link
		String link = "http://api.appmaker.example"  + AppConstants.EVENT_MENU + eventItem.getId();
		// The shared link appends AppConstants.EVENT_MENU and the event id to a fixed host prefix.
		SocialManager.getInstance().shareContent(getActivity(), null, subject,
				content, true, link,0);
	}

	@Override
	public void onDestroyView() {
		// Writes this fragment's upcoming flag back to the static in EventsFragment, which initUI
		// reads when handling #RESERVE buttons.
		EventsFragment.isUpcoming = isUpcoming;
		// The week view flag is cleared before the relaunch, so leaving this screen reopens
		// WeekViewActivity only once per time the flag is set.
		if(WeekViewActivity.sIsFromWeekView) {
			WeekViewActivity.sIsFromWeekView = false;
			startActivity(new Intent(getActivity(), WeekViewActivity.class));
		}
		super.onDestroyView();
	}

}
