/*
 * Shows a reservation form for one tab, checks what the user enters against that location's
 * reservation settings, posts the request and shows the reply. onCreate picks the settings whose
 * tab id matches; onCreateView then either shows a bare background or inflates the form and calls
 * initUI, which fills in defaults, builds the two choice lists and loads the time limits. The date
 * and time pickers write the shared mYear, mMonth, mDay and mHour, mMinute fields, and a date must
 * be set before the time picker opens. On reserve, validateForm gathers the fields, a POST is
 * sent, and makeReservation turns the JSON reply into a Message that sHandler shows as a dialog
 * with calendar and social follow-ups.
 */
package com.galnevel.sections.reservation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.ReservationDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.DialogUtils;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ReservationFormFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set by validateForm and read by sHandler to save the contact details; being static, it is
	 * shared by every instance of this fragment.
	 */
	private static String mSelectedPhone;
	/**
	 * One-shot flag read in onResume: when true it is cleared and an email chooser opens,
	 * addressed to the reservation email with sMessage as its body.
	 */
	private static boolean sIsSendMessage = false;
	private static String sMessage = null;
	private EditText mNameEdit;
	private EditText mPhoneEdit;
	private EditText emailAdress;
	private EditText mSpecialInstructionsEdit;
	private Button mDatePickerButton;
	private Button mTimePickerButton;
	private TextView specialOccasiontxt;
	private ArrayList<String> numberOfPeopleList;
	/**
	 * Settings entry whose apptab id matches the tab; when it stays null the form is never
	 * inflated and every view field below stays null.
	 */
	private ReservationDataModel mReservationServiceData;
	private String mSelectedName = "";
	private String mSelectedNumberOfPeople = "";
	private String mSelectedOccasion = "";
	private String mEmailAddress;
	private String mSelectedSpecialInstructions;
	private LocationDataModel locationDataModel;
	private HomeTabData homeTabData;
	/**
	 * Each date and time field uses -1 for "not chosen", which isPastDate treats as past so the
	 * form is rejected; mMonth holds 1 to 12, not Calendar's 0 to 11.
	 */
	private int mHour = -1;
	private int mMinute = -1;
	private int mYear = -1;
	private int mMonth = -1;
	private int mDay = -1;
	/**
	 * Hour of day from 0 to 23, kept apart from the displayed 12-hour text and used for the
	 * calendar event.
	 */
	private int mSelected24Hour = -1;
	private boolean mIsAM = false;
	private ArrayList<String> specialOccasionList = null;
	/**
	 * True when no settings were found; the reserve button then shows the no-connection dialog
	 * instead of sending.
	 */
	private boolean isavail = false;
	/**
	 * Minute step for the time picker, replaced by tick_time; also the divisor in TimnePicker, so
	 * it must not be 0.
	 */
	private int TIME_PICKER_INTERVAL = 15;
	/**
	 * MIN_TIME is the lead time in hours before the earliest allowed booking; MAX_TIME is how many
	 * days ahead a booking may be.
	 */
	private int MIN_TIME = 0;
	private int MAX_TIME = 30;
	/**
	 * Daily booking window in "HH:mm:ss"; the start is inclusive and the end exclusive in
	 * onTimeSet.
	 */
	private String START_TIME = "00:00:00";
	private String END_TIME = "23:59:00";
	/**
	 * Set while TimnePicker changes its own spinners, so the change events this fires are not
	 * snapped a second time.
	 */
	private boolean mIgnoreEvent = false;
	/**
	 * Set only by a successful onDateSet; the time picker will not open until it is true.
	 */
	private boolean isDateSelected = false;
	/**
	 * Kept from onAttach because the network and dialog callbacks run later and use it as their
	 * context.
	 */
	private Activity mActivity;
	private String eventName = "";
	private String eventVenue="";
	private String eventStartDate = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments carry the location, the tab and, when booking for an event, its title,
		// venue and start time in seconds.
		Bundle bundle = getArguments();
		if (bundle != null) {
			locationDataModel = (LocationDataModel) bundle.getParcelable("LOCATION_DATA_MODEL");
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
			eventName = bundle.getString("EVENT_TITLE");
			eventVenue=bundle.getString("EVENT_VENUE");
			eventStartDate = bundle.getString("EVENT_START_DATE");
		}
		if (locationDataModel != null) {
			try {
				// Takes the first reservation entry whose apptab id equals the tab id, ignoring
				// case; any exception while searching leaves no entry selected.
				for (int i = 0; i < locationDataModel.getReservationDatas().size(); i++) {
					if (locationDataModel.getReservationDatas().get(i).getApptab_id().equalsIgnoreCase(homeTabData.get_id())) {
						mReservationServiceData = locationDataModel.getReservationDatas().get(i);
						break;
					}
				}
			} catch (Exception e) {
				mReservationServiceData = null;
			}
		}
		// With no entry, a notice that cannot be cancelled is shown and isavail blocks sending;
		// homeTabData must be present here since its name is used.
		if (mReservationServiceData == null) {
			isavail = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setCancelable(false);
			builder.setTitle(homeTabData.getTab_custom_name()).setCancelable(false)
					.setMessage(getString(R.string.no_data_found) + " " + homeTabData.getTab_custom_name() + " " + getString(R.string.no_data_found2))
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	View rootLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The top bar receives the tab data only when the app has one location.
		if (AppConstants.isSingleLocation)
			((HolderActivity) getActivity()).topbarLayout.SetCustomize(AppConstants.isSingleLocation, homeTabData, null);
		else
			((HolderActivity) getActivity()).topbarLayout.SetCustomize(AppConstants.isSingleLocation, null, null);
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		// Without settings the screen is only a background; initUI is skipped, so the form's
		// listeners and fields are never set up.
		if (mReservationServiceData == null) {
			rootLayout = new RelativeLayout(getActivity());
			rootLayout.setBackground(getResources().getDrawable(R.drawable.reservation_form_bg));
		} else {
			rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.reservation_form_fragment, null, false);
			DBProvider bdPro = DBProvider.getDatabaseHandle();
			// The database is opened just for this one lookup and closed again before the URL is
			// used.
			bdPro.open();
			String url = bdPro.getSectionsTableManager().getbackgroundImage(homeTabData.get_id());
			bdPro.close();
			// When the section has its own background image, the form's own color and overlay
			// image are cleared so the activity's image shows through.
			if (url != null && !url.equalsIgnoreCase("") && !url.equalsIgnoreCase("null")) {
				RelativeLayout reservationBG = (RelativeLayout) rootLayout.findViewById(R.id.reservationBG);
				reservationBG.setBackgroundColor(0x00);
				((ImageView) rootLayout.findViewById(R.id.transparentIV)).setVisibility(View.GONE);
				((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
			}
			initUI();
		}
		return rootLayout;
	}

	/**
	 * Wires the form's views and reads every setting they need; it must run after rootLayout is
	 * inflated and only when mReservationServiceData is set.
	 */
	private void initUI() {
		Button reserveButton = (Button) rootLayout.findViewById(R.id.reserveButton);
		reserveButton.setOnClickListener(this);
		isavail = false;
		mNameEdit = (EditText) rootLayout.findViewById(R.id.nameEdit);
		mPhoneEdit = (EditText) rootLayout.findViewById(R.id.phoneEdit);
		emailAdress = (EditText) rootLayout.findViewById(R.id.emailAdress);
		mSpecialInstructionsEdit = (EditText) rootLayout.findViewById(R.id.specialInstructionsEdit);
		mDatePickerButton = (Button) rootLayout.findViewById(R.id.datePickerButton);
		mTimePickerButton = (Button) rootLayout.findViewById(R.id.timePickerButton);
		specialOccasiontxt = (TextView) rootLayout.findViewById(R.id.specialOccasiontxt);
		TextView noOfPeopleText = (TextView) rootLayout.findViewById(R.id.noOfPeopleText);
		LinearLayout numberOfPeopleSpinnerLL = (LinearLayout) rootLayout.findViewById(R.id.numberOfPeopleSpinnerLL);
		LinearLayout specialOccasionSpinnerLL = (LinearLayout) rootLayout.findViewById(R.id.specialOccasionSpinnerLL);

		// While a finger is on the notes box, the parent may not intercept the touch, so the box
		// scrolls its own text; ACTION_UP gives control back, and returning false lets the
		// EditText still handle the touch.
		mSpecialInstructionsEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (view.getId() == R.id.specialInstructionsEdit) {
					view.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						view.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					default:
						break;
					}
				}
				return false;
			}
		});

		mDatePickerButton.setOnClickListener(this);
		mTimePickerButton.setOnClickListener(this);
		SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		// Details saved after an earlier successful request take priority; otherwise the fan
		// profile is used, and phone or email stored as the text "null" are skipped.
		if (!prefs.getString("RESERVATION_NAME", "").equalsIgnoreCase("")) {
			mNameEdit.setText(prefs.getString("RESERVATION_NAME", ""));
			mPhoneEdit.setText(prefs.getString("RESERVATION_PHONE", ""));
			emailAdress.setText(prefs.getString("RESERVATION_EMAIL", ""));
		} else {
			mNameEdit.setText(prefs.getString("PREFS_FAN_NAME", ""));
			if(!prefs.getString("PREFS_FAN_PHONE", "").equalsIgnoreCase("null"))
				mPhoneEdit.setText(prefs.getString("PREFS_FAN_PHONE", ""));
			if(!prefs.getString("PREFS_FAN_EMAIL", "").equalsIgnoreCase("null"))
				emailAdress.setText(prefs.getString("PREFS_FAN_EMAIL", ""));
		}

		// Event start is in seconds since the epoch, so it is multiplied by 1000 for milliseconds;
		// the date and time are filled in, but isDateSelected stays false, so changing the time
		// still needs a date pick first.
		if(eventName != null && !eventName.equalsIgnoreCase("")) {
			try{
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(Long.parseLong(eventStartDate) * 1000L);
				SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yy", Locale.getDefault());
				String formatDate = sdfDate.format(cal.getTime());
				mYear = cal.get(Calendar.YEAR);
				// mMonth is kept 1-based, as set by the date picker
				mMonth = cal.get(Calendar.MONTH) + 1;
				mDay = cal.get(Calendar.DATE);
				mDatePickerButton.setText(formatDate);
				mHour=cal.get(Calendar.HOUR_OF_DAY);
				mMinute = cal.get(Calendar.MINUTE);
				mSelected24Hour = mHour;
				SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
				String formatTime = sdfTime.format(cal.getTime());
				mTimePickerButton.setText(formatTime);
				mSpecialInstructionsEdit.setText("Event Name: " + eventName + "\nEvent Venue: " + eventVenue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The button style comes from the JSON stored under "all"; a missing key throws when
		// parsed, leaving the style null and the default orange background in place.
		ButtonCustomStyle buttonCustomStyle = null;
		try {
			buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(new JSONObject(prefs.getString("all", null)));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (buttonCustomStyle != null && buttonCustomStyle.getColor() != null && buttonCustomStyle.getText_color() != null) {
			reserveButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(6, 6, 6, 6, Color.parseColor("#" + buttonCustomStyle.getColor())));
			try {
				reserveButton.setTextColor(Color.parseColor("#" + buttonCustomStyle.getText_color()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else
			reserveButton.setBackground(Utility.getLightGradientDrawableWithStateList(6, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.orange), true, 1));
		// Default party sizes "1" to "12"; the block below rebuilds this list.
		numberOfPeopleList = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			numberOfPeopleList.add("" + i);
		}

		if (mReservationServiceData != null) {
			// Option 1 values are comma separated, so "Lunch,Dinner" gives two choices; spaces are
			// not trimmed, so "A, B" gives "A" and " B".
			if (mReservationServiceData.getOption1Name() != null && mReservationServiceData.getOption1Value() != null
					&& !mReservationServiceData.getOption1Name().equalsIgnoreCase("") && !mReservationServiceData.getOption1Value().equalsIgnoreCase("")
					&& !mReservationServiceData.getOption1Name().equalsIgnoreCase("null") && !mReservationServiceData.getOption1Value().equalsIgnoreCase("null")) {
				specialOccasiontxt.setText(mReservationServiceData.getOption1Name().toUpperCase());
				String my = mReservationServiceData.getOption1Value();
				String[] splitArray = my.split(",");
				specialOccasionList = new ArrayList<String>(Arrays.asList(splitArray));
			} else {
				specialOccasionList = new ArrayList<String>();
				specialOccasionList.add("General");
				specialOccasionList.add("Anniversary");
				specialOccasionList.add("Birthday");
			}
			// Copied into a final array so the dialog listener can read the choice by index.
			final String[] options = new String[specialOccasionList.size()];
			for (int i = 0; i < specialOccasionList.size(); i++) {
				options[i] = specialOccasionList.get(i);
			}
			((TextView) rootLayout.findViewById(R.id.TextView_specialOccasionValue)).setText("");
			specialOccasionSpinnerLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog listDailog1 = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.menu_chooseoption_topbar_text))
							.setItems(options, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									((TextView) rootLayout.findViewById(R.id.TextView_specialOccasionValue)).setText(options[which]);
									mSelectedOccasion = options[which];
									dialog.dismiss();
								}
							}).create();
					listDailog1.show();
				}

			});
		}

		if (mReservationServiceData != null) {
			// Option 2 follows the same rules as option 1; without it the list is "1" to "12".
			if (mReservationServiceData.getOption2Name() != null && mReservationServiceData.getOption2Value() != null
					&& !mReservationServiceData.getOption2Name().equalsIgnoreCase("") && !mReservationServiceData.getOption2Value().equalsIgnoreCase("")
					&& !mReservationServiceData.getOption2Name().equalsIgnoreCase("null") && !mReservationServiceData.getOption2Value().equalsIgnoreCase("null")) {
				noOfPeopleText.setText(mReservationServiceData.getOption2Name().toUpperCase());
				String[] splitArray = mReservationServiceData.getOption2Value().split(",");
				numberOfPeopleList = new ArrayList<String>(Arrays.asList(splitArray));
			} else {
				numberOfPeopleList = new ArrayList<String>();
				for (int i = 1; i <= 12; i++) {
					numberOfPeopleList.add(i + "");
				}
			}
			final String[] options = new String[numberOfPeopleList.size()];
			for (int i = 0; i < numberOfPeopleList.size(); i++) {
				options[i] = numberOfPeopleList.get(i);
			}
			((TextView) rootLayout.findViewById(R.id.TextView_numberOfPeopleSpinner)).setText("");
			numberOfPeopleSpinnerLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog listDailog1 = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.menu_chooseoption_topbar_text))
							.setItems(options, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									((TextView) rootLayout.findViewById(R.id.TextView_numberOfPeopleSpinner)).setText(options[which]);
									mSelectedNumberOfPeople = options[which];
									dialog.dismiss();
								}
							}).create();
					listDailog1.show();
				}

			});
		}

		// A tick of "0" is skipped because the interval is used as a modulo divisor in
		// TimnePicker.
		if (mReservationServiceData.getTick_time() != null && !mReservationServiceData.getTick_time().equalsIgnoreCase("null")
				&& !mReservationServiceData.getTick_time().equalsIgnoreCase("0")) {
			TIME_PICKER_INTERVAL = Integer.parseInt(mReservationServiceData.getTick_time());
		}
		// A min_time of "0" is accepted and means no lead time; a max_time of "0" is skipped,
		// keeping 30 days.
		if (mReservationServiceData.getMin_time() != null && !mReservationServiceData.getMin_time().equalsIgnoreCase("null") && !mReservationServiceData.getMin_time().equalsIgnoreCase("")) {
			MIN_TIME = Integer.parseInt(mReservationServiceData.getMin_time());
		}
		if (mReservationServiceData.getMax_time() != null && !mReservationServiceData.getMax_time().equalsIgnoreCase("null") && !mReservationServiceData.getMax_time().equalsIgnoreCase("")
				&& !mReservationServiceData.getMax_time().equalsIgnoreCase("0")) {
			MAX_TIME = Integer.parseInt(mReservationServiceData.getMax_time());
		}
		// START_TIME and END_TIME must match the "HH:mm:ss" pattern used in onTimeSet. Otherwise
		// the parse there fails and the chosen time is dropped without a message.
		if (mReservationServiceData.getStart_time() != null && !mReservationServiceData.getStart_time().equalsIgnoreCase("null")
				&& !mReservationServiceData.getStart_time().equalsIgnoreCase("")) {
			START_TIME = mReservationServiceData.getStart_time();
		}
		if (mReservationServiceData.getEnd_time() != null && !mReservationServiceData.getEnd_time().equalsIgnoreCase("null")
				&& !mReservationServiceData.getEnd_time().equalsIgnoreCase("")) {
			END_TIME = mReservationServiceData.getEnd_time();
		}
	}

	static final int DATE_DIALOG_ID = 1000;
	static final int TIME_DIALOG_ID = 1001;

	/**
	 * Indexed by Calendar's 0-based month to build the date button text.
	 */
	public static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	/**
	 * Checks a picked time in three stages: not before now plus the lead time, inside the daily
	 * window, and within MAX_TIME days; any failure clears the time.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
			// c becomes now plus the lead time, used as the earliest allowed moment.
			Calendar c = Calendar.getInstance();
			// The lead time is added once, as whole days and the hours left over. Worked example:
			// MIN_TIME of 50 gives minDay 2 and minHour 2.
			int minDay = MIN_TIME / 24;
			int minHour = MIN_TIME - (minDay * 24);

			c.add(Calendar.DAY_OF_YEAR, minDay);
			c.add(Calendar.HOUR, minHour);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DATE);
			// Each part of the picked date replaces the lead date's part only when larger; mMonth
			// is 1-based, hence the +1 and -1. Example: lead month index 2 and mMonth 5 give month
			// index 4.
			if (mYear > year) {
				year = mYear;
			}
			if (mMonth > month + 1) {
				month = mMonth - 1;
			}
			if (mDay > day) {
				day = mDay;
			}

			// Parts are not zero padded; a numeric pattern field still parses fewer digits, so
			// "9:7:00" reads as 09:07.
			String dtStart = year + "-" + (month + 1) + "-" + day + " " + selectedHour + ":" + selectedMinute + ":00";
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date date = null;
			try {
				date = format.parse(dtStart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Comparing with now plus the lead time means a time inside the lead window is
			// rejected as well as a past one.
			Date today = c.getTime();
			// Times are parsed without a date so only the time of day is compared with the window.
			DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			String selectedTime = selectedHour + ":" + selectedMinute + ":00";
			Date dateSelected = null;
			Date dateStart = null;
			Date dateEnd = null;
			try {
				dateSelected = sdf.parse(selectedTime);
				dateStart = sdf.parse(START_TIME);
				dateEnd = sdf.parse(END_TIME);
			} catch (ParseException e) {
				e.printStackTrace();
				return;
			}

			if (date.compareTo(today) < 0) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.select_valid_time), Toast.LENGTH_SHORT).show();

				mHour = -1;
				mMinute = -1;
				mTimePickerButton.setText("Time");
			} else if (dateSelected.equals(dateStart) || (dateSelected.after(dateStart) && dateSelected.before(dateEnd))) {

				// The picked moment, built from the stored date, must not be later than now plus
				// MAX_TIME days; past that both date and time are cleared.
				Calendar c1 = Calendar.getInstance();
				c1.add(Calendar.DAY_OF_YEAR, MAX_TIME);

				Calendar selectedDateTimeCal = Calendar.getInstance();
				selectedDateTimeCal.set(mYear, mMonth - 1, mDay, selectedHour, selectedMinute);
				if (selectedDateTimeCal.after(c1)) {
					Toast.makeText(getActivity(), String.format(getActivity().getString(R.string.select_before_time), MAX_TIME), Toast.LENGTH_SHORT).show();
					mYear = -1;
					mMonth = -1;
					mDay = -1;
					mDatePickerButton.setText("Date");
					mHour = -1;
					mMinute = -1;
					mTimePickerButton.setText("Time");
				}

				else {
					int hr = 0;
					int min = 0;
					// 12-hour display maps hour 0 to 12 AM, 12 to 12 PM and 13 to 01 PM; both
					// branches store the 24-hour value in mHour.
					if (!AppConstants.sIs24HoursFormat) {
						min = selectedMinute;
						mSelected24Hour = selectedHour;
						if (selectedHour >= 12) {
							mIsAM = false;
							hr = selectedHour > 12 ? selectedHour - 12 : selectedHour;
						} else {
							mIsAM = true;
							hr = selectedHour == 0 ? 12 : selectedHour;
						}
						mHour = selectedHour;
						mMinute = selectedMinute;

						mTimePickerButton.setText(new StringBuilder().append(hr < 10 ? "0" + hr : hr).append(":").append(min < 10 ? "0" + min : min).append(" ")
								.append(mIsAM ? "AM" : "PM"));
					} else {
						hr = selectedHour;
						min = selectedMinute;
						mSelected24Hour = selectedHour;
						mHour = selectedHour;
						mMinute = selectedMinute;

						mTimePickerButton.setText(new StringBuilder().append(hr < 10 ? "0" + hr : hr).append(":").append(min < 10 ? "0" + min : min));
					}
				}
			} else {
				// Outside the window the message quotes START_TIME and END_TIME as stored, in
				// "HH:mm:ss".
				Toast.makeText(getActivity(), String.format(getActivity().getString(R.string.select_between_time), START_TIME, END_TIME), Toast.LENGTH_SHORT).show();

				mHour = -1;
				mMinute = -1;
				mTimePickerButton.setText("Time");
			}
		}
	};

	/**
	 * Accepts a date only when its last second is still after now plus the lead time, then stores
	 * it 1-based and unlocks the time picker.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			Calendar c = Calendar.getInstance();
			// Under 24 hours the lead adds hours; from 24 up only whole days are added, so 50
			// hours adds 2 days here, while onTimeSet adds 2 days and 2 hours.
			if (MIN_TIME < 24) {
				c.add(Calendar.HOUR_OF_DAY, MIN_TIME);
			} else {
				c.add(Calendar.DAY_OF_YEAR, MIN_TIME / 24);
			}

			// The end of the chosen day is tested, so a day is accepted if any moment of it is
			// still after the lead time.
			String dtStart = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay + " 23:59:59";
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = format.parse(dtStart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Date today = c.getTime();
			if (date.compareTo(today) < 0) {
				int days = MIN_TIME / 24;
				// Lead wording: 1 gives "1 hour", 5 gives "5 hours", 48 gives "2 days".
				String lead = MIN_TIME < 24 ? MIN_TIME + " " + (MIN_TIME > 1 ? "hours" : "hour") : days + " " + (days > 1 ? "days" : "day");
				Toast.makeText(getActivity(), String.format(getActivity().getString(R.string.select_after_time), lead), Toast.LENGTH_SHORT).show();

				// A rejected date also clears the time, since a time only has meaning on a chosen
				// date.
				isDateSelected = false;
				mYear = -1;
				mMonth = -1;
				mDay = -1;
				mDatePickerButton.setText("Date");
				mHour = -1;
				mMinute = -1;
				mTimePickerButton.setText("Time");
			} else {
				// A new date keeps any time picked earlier; year % 2000 shows the last two digits
				// for years 2000 to 2099.
				mYear = selectedYear;
				mMonth = selectedMonth + 1;
				mDay = selectedDay;
				mDatePickerButton.setText(mDay + " " + MONTHS[selectedMonth] + " " + mYear % 2000);
				isDateSelected = true;
			}
		}
	};

	/**
	 * Null is rejected; otherwise the platform's phone pattern must match the whole text.
	 */
	public boolean isValidPhone(CharSequence target) {
		return target == null ? false : Patterns.PHONE.matcher(target).matches();
	}

	/**
	 * Checks name, phone, optional email, date and time, option 1, option 2, then notes, stopping
	 * at the first failure with a message; it fills the mSelected fields as it goes and returns
	 * true only when every check passes.
	 */
	private boolean validateForm() {
		boolean result = false;

		if (mNameEdit.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), getActivity().getString(R.string.enter_name), Toast.LENGTH_LONG).show();
		}

		else {
			mSelectedName = mNameEdit.getText().toString().trim();
			if (isValidPhone(mPhoneEdit.getText().toString().trim())) {

				Pattern pattern = Pattern.compile(Patterns.PHONE.toString());
				Matcher matcher = pattern.matcher(mPhoneEdit.getText().toString().trim());
				if (matcher.matches()) {
					mSelectedPhone = mPhoneEdit.getText().toString().trim();

					// Email is optional: an empty box sends an empty string, but any text must
					// pass emailValidator.
					if (emailAdress.getText().toString().trim().length() > 0) {
						boolean isEmailValid = emailValidator(emailAdress.getText().toString().trim());
						if (!isEmailValid) {
							Toast.makeText(getActivity(), getActivity().getString(R.string.enter_emailid), Toast.LENGTH_LONG).show();
							return false;
						} else {
							mEmailAddress = emailAdress.getText().toString().trim();
						}
					} else {
						mEmailAddress = "";
					}
					// isPastDate also returns true when any date or time field is still -1, so a
					// missing choice shows this same dialog.
					if (isPastDate(mHour, mMinute, mDay, mMonth, mYear)) {
						Calendar c1 = Calendar.getInstance();
						c1.add(Calendar.DATE, MIN_TIME / 24);
						DialogUtils.showDialogue(mActivity, getActivity().getString(R.string.select_date_time_title), getActivity().getString(R.string.select_date_time), null, true);
					} else if (mSelectedOccasion.trim().equals("")) {
						Toast.makeText(getActivity(), "Please Select " + mReservationServiceData.getOption1Name(), Toast.LENGTH_LONG).show();
					} else if (mSelectedNumberOfPeople.trim().equals("")) {
						Toast.makeText(getActivity(), "Please Select " + mReservationServiceData.getOption2Name(), Toast.LENGTH_LONG).show();
					} else {
						// Empty notes are sent as "NONE".
						if (mSpecialInstructionsEdit.getText().toString().trim().equals(""))
							mSelectedSpecialInstructions = "NONE";
						else
							mSelectedSpecialInstructions = mSpecialInstructionsEdit.getText().toString().trim();
						result = true;
					}

				} else {

					Toast.makeText(getActivity(), getActivity().getString(R.string.enter_phone), Toast.LENGTH_LONG).show();
				}
			} else {

				Toast.makeText(getActivity(), getActivity().getString(R.string.enter_phone), Toast.LENGTH_LONG).show();
			}
		}

		return result;
	}

	public boolean emailValidator(String email) {

		Pattern pattern;

		Matcher matcher;

		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		pattern = Pattern.compile(EMAIL_PATTERN);

		matcher = pattern.matcher(email);

		return matcher.matches();
	}

	/**
	 * The dialog takes Calendar's 0-based month, preset to today. The stored fields change only
	 * when a date is set.
	 */
	public void onClickDatePickerButton(View view) {
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
		dialog.show();
	}

	/**
	 * Opens at the current time, snapped down to the interval by TimnePicker, and uses the app's
	 * 12 or 24-hour setting.
	 */
	public void onClickTimePickerButton(View view) {
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		if (isDateSelected) {
			TimnePicker dialog = new TimnePicker(getActivity(), timePickerListener, hour, minute, AppConstants.sIs24HoursFormat);
			dialog.show();
		} else {
			Toast.makeText(getActivity(), getActivity().getString(R.string.select_date_first), Toast.LENGTH_SHORT).show();
		}
	}

	// Time picker that snaps the chosen minute to TIME_PICKER_INTERVAL steps
	private class TimnePicker extends TimePickerDialog {

		public TimnePicker(Context context, TimePickerDialog.OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
			// The picker opens on a step, so an off-step minute only comes from moving a spinner.
			super(context, callBack, hourOfDay, minute - minute % TIME_PICKER_INTERVAL, is24HourView);
		}

		@Override
		public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
			super.onTimeChanged(timePicker, hourOfDay, minute);

			if (!mIgnoreEvent) {
				if (minute % TIME_PICKER_INTERVAL != 0) {
					int minuteFloor = minute - (minute % TIME_PICKER_INTERVAL);
					// Snap rule: a minute exactly one past a step boundary means the spinner moved
					// up, so jump to the next step; any other off-step minute falls back to the
					// boundary below. With an interval of 15, 16 becomes 30, 14 becomes 0, 29
					// becomes 15 and 46 becomes 60, which wraps to 0 of the next hour.
					minute = minuteFloor + (minute == minuteFloor + 1 ? TIME_PICKER_INTERVAL : 0);
					if (minute == 60) {
						minute = 0;
						mIgnoreEvent = true;
						// (hourOfDay + 1) % 24 turns 23 into 0; only the spinner changes, not the
						// stored date.
						timePicker.setCurrentHour((hourOfDay + 1) % 24);
						mIgnoreEvent = false;
					}
					// Setting the minute fires onTimeChanged again; the flag makes that nested
					// call skip the snapping.
					mIgnoreEvent = true;
					timePicker.setCurrentMinute(minute);
					mIgnoreEvent = false;
				}
			}
		}

	}

	/**
	 * Returns true when the given moment is not after now plus the lead time, comparing year,
	 * month, day, hour and minute in that order.
	 */
	private boolean isPastDate(int hour, int min, int day, int month, int year) {
		if (hour != -1 && min != -1 && day != -1 && month != -1 && year != -1) {
			Calendar c = Calendar.getInstance();
			// Lead time is applied as in onDateSet: hours under 24, otherwise whole days.
			if (MIN_TIME < 24) {
				c.add(Calendar.HOUR_OF_DAY, MIN_TIME);
			} else {
				c.add(Calendar.DATE, MIN_TIME / 24);
			}

			int currYear = c.get(Calendar.YEAR);
			// 1-based, as the month it is compared with
			int currMonth = c.get(Calendar.MONTH) + 1;
			int currDay = c.get(Calendar.DATE);
			int currHour = c.get(Calendar.HOUR_OF_DAY);
			int currMin = c.get(Calendar.MINUTE);

			if (year < currYear)
				return true;
			else if (year == currYear) {
				if (month < currMonth)
					return true;
				else if (month == currMonth) {
					if (day < currDay)
						return true;
					else if (day == currDay) {
						if (hour < currHour)
							return true;
						else if (hour == currHour) {
							// An equal minute counts as past, so the minute must be strictly
							// later: with a threshold of 18:30, 18:30 gives true and 18:45 gives
							// false.
							if (min > currMin)
								return false;
							else
								return true;
						} else
							return false;
					} else
						return false;
				} else
					return false;
			} else
				return false;
		} else
			return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the chooser starts, so returning to this screen does not open
		// it again.
		if (sIsSendMessage) {
			sIsSendMessage = false;
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { mReservationServiceData.getEmail() });
			i.putExtra(Intent.EXTRA_SUBJECT, "New reservation request");
			i.putExtra(Intent.EXTRA_TEXT, sMessage);
			try {
				startActivity(Intent.createChooser(i, "Send mail using..."));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getActivity(), R.string.no_email_clients_found, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Blocks a second submit while one is in progress; each path below clears it: offline, invalid
	 * form, success or failure.
	 */
	private boolean reserveBtnLocked;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.datePickerButton:
			onClickDatePickerButton(v);
			break;
		case R.id.timePickerButton:
			onClickTimePickerButton(v);
			break;
		case R.id.reserveButton:
			if (!reserveBtnLocked) {
				reserveBtnLocked = true;
				// Missing settings reuse the no-connection dialog, since no request can be built
				// without them.
				if (!Utility.isOnline(getActivity()) || isavail) {
					Utility.showDialog(getActivity(), R.string.no_internet_connection_title, R.string.internet_not_available);
					reserveBtnLocked = false;
				} else {
					if (validateForm()) {
						// Builds "yyyy-MM-dd HH:mm:00" with zero padding: month 3, day 7, hour 9,
						// minute 5 give "<year>-03-07 09:05:00".
						String dateOfReservation = mYear + "-" + (mMonth < 10 ? "0" + mMonth : mMonth) + "-" + (mDay < 10 ? "0" + mDay : mDay) + " " + (mHour < 10 ? "0" + mHour : mHour)
								+ ":" + (mMinute < 10 ? "0" + mMinute : mMinute) + ":" + "00";
						SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
						// The fan id is empty when no fan is stored; the language is the device's
						// language code.
						final ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.getAppId()).addParam("apptab_id", homeTabData.get_id())
								.addParam("name", mSelectedName).addParam("source", "android").addParam("platform", "2")
								.addParam("fan_id", prefs.getString("PREFS_FAN_ID", "")).addParam("language", Locale.getDefault().getLanguage().toString())
								.addParam("location_id", "" + mReservationServiceData.getLocation_id()).addParam("phone", mSelectedPhone).addParam("email", mEmailAddress)
								.addParam("date_of_reservation", dateOfReservation).addParam("occasion", mSelectedOccasion).addParam("no_of_persons", mSelectedNumberOfPeople)
								.addParam("special_instructions", mSelectedSpecialInstructions).setResultType(ExtraRequestData.ResultType.JSON);
						String url = "https://api.bookings.example/reservations/create_reservation.json";
						// On success the reply is handled first, then the same request parameters
						// plus the raw reply are sent as an analytics event.
						sfCallback callback = new sfCallback() {
							@Override
							public void onSuccess(Object data) {
								makeReservation((JSONObject) data);

								// analytics
								Map<String, String> eventData = new HashMap<String, String>();
								eventData.putAll(extraRequestData.getParamMap());
								eventData.put("result", data.toString());
								SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Resrvation", eventData);

								reserveBtnLocked = false;
							}

							@Override
							public void onFailure(Object data) {
								reserveBtnLocked = false;
							}
						};
						// The result arrives later through the callback, which is why the lock is
						// released there and not here.
						MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
					} else {
						reserveBtnLocked = false;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the Message built by makeReservation: what -1 means accepted, anything else not
	 * sent, and RESULT holds the text shown.
	 */
	private final Handler sHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			final String r = msg.getData().getString("RESULT");
			if (msg.what == -1) {
				// Saved so initUI fills these fields from them on the next visit, ahead of the fan
				// profile.
				SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("RESERVATION_NAME", mSelectedName);
				editor.putString("RESERVATION_PHONE", mSelectedPhone);
				editor.putString("RESERVATION_EMAIL", mEmailAddress);
				editor.commit();

				// Removes plus signs, spaces, hyphens and parentheses, so "(12) 34-56" becomes
				// "123456".
				String phone = mSelectedPhone.replaceAll("\\+", "");
				phone = phone.replaceAll(" ", "");
				phone = phone.replaceAll("\\-", "");
				phone = phone.replaceAll("\\(", "");
				phone = phone.replaceAll("\\)", "");
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Reservation requested");
				builder.setMessage(r);
				builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						mActivity.onBackPressed();
					}
				});
				// Adds a three-hour calendar event starting at the booked time, then leaves the
				// screen like the OK button.
				builder.setNegativeButton(getString(R.string.add_to_calendar), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						Calendar calendar = Calendar.getInstance();
						Calendar endCalendar = Calendar.getInstance();
						// mMonth is 1-based, Calendar months are 0-based
						calendar.set(mYear, mMonth - 1, mDay, mSelected24Hour, mMinute);
						endCalendar.set(mYear, mMonth - 1, mDay, mSelected24Hour, mMinute);

						endCalendar.add(Calendar.HOUR_OF_DAY, 3);

						String occasionTitle = "";
						String occasionTitle1 = "";
						String occasion = "";
						String occasion1 = "";

						// An option line goes into the description only when that option's name
						// and values are configured; otherwise the line stays blank.
						if (mReservationServiceData.getOption1Name() != null && mReservationServiceData.getOption1Value() != null && !mReservationServiceData.getOption1Name().equalsIgnoreCase("")
								&& !mReservationServiceData.getOption1Value().equalsIgnoreCase("") && !mReservationServiceData.getOption1Name().equalsIgnoreCase("null")
								&& !mReservationServiceData.getOption1Value().equalsIgnoreCase("null")) {
							occasionTitle = mReservationServiceData.getOption1Name();
							occasion = mSelectedOccasion;
						}
						if (mReservationServiceData.getOption2Name() != null && mReservationServiceData.getOption2Value() != null && !mReservationServiceData.getOption2Name().equalsIgnoreCase("")
								&& !mReservationServiceData.getOption2Value().equalsIgnoreCase("") && !mReservationServiceData.getOption2Name().equalsIgnoreCase("null")
								&& !mReservationServiceData.getOption2Value().equalsIgnoreCase("null")) {
							occasionTitle1 = mReservationServiceData.getOption2Name();
							occasion1 = mSelectedNumberOfPeople;
						}

						String desc = (homeTabData.getTab_custom_name() + " made by " + mSelectedName + "\n" + (!occasionTitle.equalsIgnoreCase("") ? occasionTitle + ": " + occasion : "") + "\n" + (!occasionTitle1
								.equalsIgnoreCase("") ? occasionTitle1 + ": " + occasion1 : ""));
						SocialManager.getInstance().setCalenderEventFromReservation(getActivity(), AppConstants.APP_NAME + " " + homeTabData.getTab_custom_name(), calendar.getTimeInMillis() + "",
								endCalendar.getTimeInMillis() + "", desc, locationDataModel.getName());
						dialogInterface.dismiss();
						mActivity.onBackPressed();
					}
				});
				builder.create().show();
			} else {
				// On failure the reply message is shown and OK leaves the screen.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Reservation request not sent");
				builder.setMessage(r);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						((HolderActivity) getActivity()).onBackPressed();
						dialogInterface.dismiss();
					}
				});
				builder.create().show();
			}
		}
	};

	/**
	 * Reads {"result":{"status":..,"message":..}}: status 1 gives what -1, another status gives 0,
	 * and a missing object or status gives a generic message with 0.
	 */
	private void makeReservation(JSONObject jsonData) {
		Message result = new Message();
		Bundle b = new Bundle();
		String res;
		if (jsonData != null) {

			try {
				JSONObject resultObject = jsonData.optJSONObject("result");
				if (resultObject != null && resultObject.has("status")) {
					if (resultObject.getInt("status") == 1) {
						if (resultObject.has("message")) {
							res = resultObject.getString("message").trim();
							b.putString("RESULT", res);
							result.setData(b);
							result.what = -1;

							// After a successful request with a Facebook login and an open
							// session, the user is fetched and asked whether to post a line to
							// their feed with the session token; this runs alongside the handler's
							// dialog.
							SharedPreferences prefs = StorageManager.getInstance().getSharedPrefs(mActivity);
							if (prefs.getString("PREFS_LOGIN_TYPE", "").equalsIgnoreCase(LoginType.FACEBOOK.toString())) {
								final Session session = Session.getActiveSession();
								if (session != null && session.isOpened()) {
									Request.newMeRequest(session, new Request.GraphUserCallback() {
										@Override
										public void onCompleted(final GraphUser user, Response response) {
											if (user != null) {
												System.out.println("User=" + user);
												AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
												alertDialog.setTitle(AppConstants.APP_NAME).setMessage(mActivity.getString(R.string.post_to_facebook))
														.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																SharedPreferences prefs = StorageManager.getInstance().getSharedPrefs(mActivity);
																final String url = "https://graph.facebook.com/" + prefs.getString("PREFS_FACEBOOK_ID", "")
																		+ "/feed";
																String msg = user.getName() + " made a reservation at " + AppConstants.APP_NAME;
																ExtraRequestData extraRequestData = new ExtraRequestData().addParam("message", msg).addParam(
																		"access_token", session.getAccessToken());
																sfCallback callback = new sfCallback() {

																	@Override
																	public void onSuccess(Object data) {
																		((HolderActivity) mActivity).SetPostData(data.toString());
																	}

																	@Override
																	public void onFailure(Object data) {

																	}
																};
																MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
															}
														}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog, int which) {
															dialog.dismiss();
														}
													}).show();
											}
										}
									}).executeAsync();
								}
							}
						} else {
							// Status 1 without a message still counts as success; optString gives
							// an empty text.
							res = resultObject.optString("message").trim();
							b.putString("RESULT", res);
							result.setData(b);
							result.what = -1;
						}
					} else {
						if (resultObject.has("message")) {
							res = resultObject.getString("message").trim();
							b.putString("RESULT", res);
							result.setData(b);
							result.what = 0;
						} else {
							res = resultObject.getString("message").trim();
							b.putString("RESULT", res);
							result.setData(b);
							result.what = 0;
						}
					}
				} else {
					res = "Something went wrong, please try again later.";
					b.putString("RESULT", res);
					result.setData(b);
					result.what = 0;
				}
			} catch (Exception e) {
				// An exception before the data is set leaves what at 0 with no RESULT, so the
				// failure dialog shows with no message.
				e.printStackTrace();
			}

		} else {
			res = "Something went wrong, please try again later.";
			b.putString("RESULT", res);
			result.setData(b);
			result.what = 0;
		}
		// The handler was built on the thread that created the fragment, so the dialogs open on
		// that thread whichever thread the callback used.
		sHandler.sendMessage(result);
	}
}
