/*
 * Shows a landscape week calendar for a list of events, with one row of cells per hour and one
 * column per weekday, plus a strip of bars above the grid for events that cross a day boundary.
 * The static list allEventData is filled from the launching intent's extras. Each time the week
 * changes, a fixed pipeline runs in this order: updateCurrentWeek fills weekDays;
 * findEventsInCurrentWeek sorts events into single-day and multi-day lists;
 * setAllEventsForCurrentDay maps single-day events onto grid positions; handleMultipleDayEvents
 * builds the bars; setListAdapter redraws the grid from that map. Picking an event puts a details
 * bundle on the application object and finishes the activity.
 */
package com.galnevel.sections.events;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.customize.CustomizeAdapter.Call;
import com.galnevel.customize.CustomizeAdapter.OnSetViewListener;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Grid positions run from 0 to 191 and encode hour * 8 + column. Column 0 holds the hour label,
 * and columns 1 to 7 match Calendar.DAY_OF_WEEK, so Sunday is 1 and Saturday is 7. For example,
 * 2pm on Tuesday is 14 * 8 + 3 = 115.
 */
@SuppressLint("UseSparseArrays")
public class WeekViewActivity extends BaseFragmentActivity implements OnClickListener
{
	/**
	 * Static, so it keeps the list from an earlier instance when a later launch carries no extras.
	 */
	public static ArrayList<EventDataModel> allEventData;
	/**
	 * Seven calendars from Sunday to Saturday of the displayed week, rebuilt by updateCurrentWeek.
	 * Every filter and layout method reads weekDays.get(0) and weekDays.get(6), so those methods
	 * need the list filled first.
	 */
	private ArrayList<Calendar> weekDays = new ArrayList<Calendar>();
	/**
	 * Holds a date inside the displayed week. The next and previous buttons move it by seven days.
	 */
	private Calendar month;
	/**
	 * Static flag, set to true just after finish() whenever the user opens an event from this
	 * screen.
	 */
	public static boolean sIsFromWeekView = false;
	private ArrayList<EventDataModel> eventsOfCurrentWeek;
	/**
	 * Maps a grid position to the events drawn in that cell. Index 0 of each list decides the
	 * title and colours shown.
	 */
	private HashMap<Integer, ArrayList<WeekViewEventManager>> selectedEventDataModels = new HashMap<Integer, ArrayList<WeekViewEventManager>>();
	private CustomizeAdapter customizeAdapter, eventsListAdapter;
	public CalendarColorTheme calendarColorTheme;
	private HomeTopBar homeTopBar;
	private HomeBottomBar bottomBar;
	/**
	 * Events that cross a day boundary within the week, or cover the whole week. They are drawn as
	 * bars by handleMultipleDayEvents, not in the grid.
	 */
	private ArrayList<EventDataModel> multipleDaysEvents;
	private TextView sunTV, monTV, tueTV, wedTV, thuTV, friTV, satTV, title;
	private ArrayList<ITypeData> datas;
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The strip of bars sizes its columns from the display width, which this fixed orientation
		// holds steady.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.week_view_events_layout);

		// The bar styles are read from the application's holder activity. They must be set before
		// setCalendarColorTheme and every later colour lookup, since those use homeTopBar and
		// bottomBar.
		MyGalneVelApplication application = ((MyGalneVelApplication) getApplicationContext());
		homeTopBar = application.get_holderActivity().homeTopBar;
		bottomBar = application.get_holderActivity().bottomBar;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			allEventData = bundle.getParcelableArrayList("EVENTS");
		}

		setCalendarColorTheme();
		RelativeLayout _topbar = (RelativeLayout) findViewById(R.id.topbar);
		ImageView icon = (ImageView) findViewById(R.id.icon);
		icon.setOnClickListener(this);
		TextView heading = (TextView) findViewById(R.id.heading);
		// Style colours are stored without the leading '#', so each use adds it before
		// Color.parseColor.
		_topbar.setBackgroundColor(Color.parseColor("#" + homeTopBar.getBackground_color()));
		Utility.setBottomTextStyles(heading, homeTopBar.getFont(), homeTopBar.getText_color(), homeTopBar.getText_size());

		icon.setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()), Mode.SRC_ATOP);
		heading.setText("Week Calendar");

		sunTV = (TextView) findViewById(R.id.sunday);
		monTV = (TextView) findViewById(R.id.monday);
		tueTV = (TextView) findViewById(R.id.tuesday);
		wedTV = (TextView) findViewById(R.id.wednesday);
		thuTV = (TextView) findViewById(R.id.thursday);
		friTV = (TextView) findViewById(R.id.friday);
		satTV = (TextView) findViewById(R.id.saturday);
		title = (TextView) findViewById(R.id.title);
		gridView = (GridView) findViewById(R.id.gridView);
		
		title.setTextColor(Color.parseColor("#" + homeTopBar.getText_color()));

		ImageView previous = (ImageView) findViewById(R.id.previous);
		previous.setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()), Mode.SRC_ATOP);
		previous.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,
				Color.parseColor("#" + homeTopBar.getBackground_color())));

		previous.setOnClickListener(this);

		ImageView next = (ImageView) findViewById(R.id.next);
		next.setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()), Mode.SRC_ATOP);
		next.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,
				Color.parseColor("#" + homeTopBar.getBackground_color())));

		next.setOnClickListener(this);

		// setting initial current month.
		month = Calendar.getInstance();
		// The pipeline below depends on order: each call reads what the previous one built.
		updateCurrentWeek(month);

		findEventsInCurrentWeek(null);
		setAllEventsForCurrentDay();
		handleMultipleDayEvents();
		setListAdapter();

		// scroll to current time position
		int position = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 8;
		gridView.smoothScrollToPosition(position);
	}

	/**
	 * Finds the Sunday of the week holding the given date, then builds the following six days,
	 * each as a copy of the day before plus one. It sets the seven header labels as "Day d/m" and
	 * the title as the short month and day of Sunday through Saturday. The time of day in the
	 * given calendar carries over to every entry.
	 */
	private void updateCurrentWeek(Calendar calendar)
	{
		weekDays.clear();
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(calendar.getTimeInMillis());
		cal1.setFirstDayOfWeek(Calendar.SUNDAY);
		// Moves back to Sunday. For a Wednesday, DAY_OF_WEEK is 4, so the shift is -4 + 1 = -3
		// days.
		cal1.add(Calendar.DAY_OF_WEEK, -cal1.get(Calendar.DAY_OF_WEEK) + 1);
		weekDays.add(cal1);

		// showing day 1
		sunTV.setText("Sun" + " " + cal1.get(Calendar.DAY_OF_MONTH) + "/" + (cal1.get(Calendar.MONTH) + 1));
		// Only the first half of the title is set here; it is completed after Saturday is known.
		title.setText(cal1.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " "
				+ cal1.get(Calendar.DAY_OF_MONTH));

		// showing day 2
		Calendar cal2 = Calendar.getInstance();
		cal2.setTimeInMillis(cal1.getTimeInMillis());
		cal2.add(Calendar.DAY_OF_WEEK, 1);
		weekDays.add(cal2);
		monTV.setText("Mon" + " " + cal2.get(Calendar.DAY_OF_MONTH) + "/" + (cal2.get(Calendar.MONTH) + 1));

		// showing day 3
		Calendar cal3 = Calendar.getInstance();
		cal3.setTimeInMillis(cal2.getTimeInMillis());
		cal3.add(Calendar.DAY_OF_WEEK, 1);
		weekDays.add(cal3);
		tueTV.setText("Tue" + " " + cal3.get(Calendar.DAY_OF_MONTH) + "/" + (cal3.get(Calendar.MONTH) + 1));

		// showing day 4
		Calendar cal4 = Calendar.getInstance();
		cal4.setTimeInMillis(cal3.getTimeInMillis());
		cal4.add(Calendar.DAY_OF_WEEK, 1);
		weekDays.add(cal4);
		wedTV.setText("Wed" + " " + cal4.get(Calendar.DAY_OF_MONTH) + "/" + (cal4.get(Calendar.MONTH) + 1));

		// showing day 5
		Calendar cal5 = Calendar.getInstance();
		cal5.setTimeInMillis(cal4.getTimeInMillis());
		cal5.add(Calendar.DAY_OF_WEEK, 1);
		weekDays.add(cal5);
		thuTV.setText("Thu" + " " + cal5.get(Calendar.DAY_OF_MONTH) + "/" + (cal5.get(Calendar.MONTH) + 1));

		// showing day 6
		Calendar cal6 = Calendar.getInstance();
		cal6.setTimeInMillis(cal5.getTimeInMillis());
		cal6.add(Calendar.DAY_OF_WEEK, 1);
		weekDays.add(cal6);
		friTV.setText("Fri" + " " + cal6.get(Calendar.DAY_OF_MONTH) + "/" + (cal6.get(Calendar.MONTH) + 1));

		// showing day 7
		Calendar cal7 = Calendar.getInstance();
		cal7.setTimeInMillis(cal6.getTimeInMillis());
		cal7.add(Calendar.DAY_OF_WEEK, 1);
		weekDays.add(cal7);
		satTV.setText("Sat" + " " + cal7.get(Calendar.DAY_OF_MONTH) + "/" + (cal7.get(Calendar.MONTH) + 1));

		title.setText(title.getText().toString() + " to "
				+ cal7.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + "-"
				+ cal7.get(Calendar.DAY_OF_MONTH));

	}

	/**
	 * Rebuilds the grid adapter over 192 placeholder entries (24 hours × 8 columns). Each cell's
	 * content comes from its position and selectedEventDataModels, not from the list items, so
	 * this must run after setAllEventsForCurrentDay.
	 */
	private void setListAdapter()
	{
		if (datas == null)
		{
			datas = new ArrayList<ITypeData>();
		}
		datas.clear();
		for (int i = 0; i < 192; i++)
		{
			datas.add(null);
		}

		if (this.customizeAdapter != null)
			this.customizeAdapter = null;
		// A new adapter is built each time, so the grid never draws from the previous week's
		// listener.
		this.customizeAdapter = new CustomizeAdapter(this);
		this.customizeAdapter.setList(datas);
		gridView.setAdapter(customizeAdapter);
		customizeAdapter.notifyDataSetChanged();

		customizeAdapter.setAdapterListener(new OnSetViewListener()
		{
			// These views are reassigned on every onSetData call and read only within that call.
			TextView dayView, dayView2;
			LinearLayout lin1, lin2;

			@Override
			public View onViewSet(Context context, Call call)
			{

				View convertView = getLayoutInflater().inflate(R.layout.calendar_item, call);

				return convertView;
			}

			@Override
			public void onSetData(View convertView, ITypeData data, final int position)
			{
				dayView = (TextView) convertView.findViewById(R.id.date);
				dayView2 = (TextView) convertView.findViewById(R.id.date2);

				lin1 = (LinearLayout) convertView.findViewById(R.id.lin1);
				lin2 = (LinearLayout) convertView.findViewById(R.id.lin2);

				lin2.setVisibility(View.GONE);

				// Column 0 of each row is the hour label.
				if (position % 8 == 0)
				{
					lin1.setBackground(Utility.getGradientDrawable(getResources().getColor(R.color.dark_gray_week_view)));
					dayView.setText(getTimingFromPosition(position));
					dayView.setTextColor(Color.WHITE);
				}
				else if (selectedEventDataModels.containsKey(position))
				{
					ArrayList<WeekViewEventManager> eventManagers = selectedEventDataModels.get(position);
					if (eventManagers != null)
					{
						// A single event shows its title. Several events show one summary label,
						// coloured by the first entry.
						if (eventManagers.size() == 1)
						{

							lin2.setVisibility(View.GONE);
							dayView.setText(eventManagers.get(0).getEventDataModel().getTitle());
							dayView.setTextColor(Color.parseColor(eventManagers.get(0).getSelectedColor()));
							lin1.setBackground(Utility.getGradientDrawable(Color.parseColor(eventManagers.get(0)
									.getDefaultColor())));

						}
						else
						{

							dayView.setText("1+ events");
							dayView.setTextColor(Color.parseColor(eventManagers.get(0).getSelectedColor()));
							lin1.setBackground(Utility.getGradientDrawable(Color.parseColor(eventManagers.get(0)
									.getDefaultColor())));

						}
						// This listener is attached only to cells holding events. It reads the map
						// again at click time, so it uses whatever list is stored for that
						// position then.
						lin1.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if (selectedEventDataModels.get(position).size() > 1)
								{
									// Several events in one cell open a picker dialog instead of
									// the details screen.
									showEventsListInDialog(selectedEventDataModels.get(position));
								}
								else
								{
									WeekViewEventManager event = selectedEventDataModels.get(position).get(0);

									if (event != null)
									{
										// The details screen is not started from here. The bundle
										// is left on the application object, this activity
										// finishes, and the code that reads the bundle is expected
										// to check sIsFromWeekView.
										Bundle bundle = new Bundle();
										bundle.putBoolean("IS_WEEK_VIEW", true);
										bundle.putBoolean("IS_UPCOMING", EventsFragment.isUpcoming);
										bundle.putString("PROPERTY_FRAGMENT_NAME",
												EventsDetailsFragment.class.getName());
										bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS",
												event.getEventDataModel());

										MyGalneVelApplication application = ((MyGalneVelApplication) getApplicationContext());
										application.setBundle(bundle);
										finish();
										sIsFromWeekView = true;
									}
								}

							}
						});
					}
					else
					{
						dayView.setText("");
						lin1.setBackgroundColor(Color.parseColor(calendarColorTheme.getCalendarBGColor()));

					}
				}
				else
				{

					dayView.setText("");
					lin1.setBackgroundColor(Color.parseColor(calendarColorTheme.getCalendarBGColor()));
				}

			}
		});

	}

	/**
	 * Turns a label cell's position into its 12-hour text, such as 104 giving "1:00pm". Any
	 * position that is not a multiple of 8 from 0 to 184 returns an empty string.
	 */
	private String getTimingFromPosition(int pos)
	{
		String returnStr = "";

		switch (pos)
		{
		case 0:
			returnStr = "12:00am";
			break;

		case 8:
			returnStr = "1:00am";
			break;

		case 16:
			returnStr = "2:00am";
			break;

		case 24:
			returnStr = "3:00am";
			break;

		case 32:
			returnStr = "4:00am";
			break;

		case 40:
			returnStr = "5:00am";
			break;

		case 48:
			returnStr = "6:00am";
			break;

		case 56:
			returnStr = "7:00am";
			break;

		case 64:
			returnStr = "8:00am";
			break;

		case 72:
			returnStr = "9:00am";
			break;

		case 80:
			returnStr = "10:00am";
			break;

		case 88:
			returnStr = "11:00am";
			break;

		case 96:
			returnStr = "12:00pm";
			break;

		case 104:
			returnStr = "1:00pm";
			break;

		case 112:
			returnStr = "2:00pm";
			break;

		case 120:
			returnStr = "3:00pm";
			break;

		case 128:
			returnStr = "4:00pm";
			break;

		case 136:
			returnStr = "5:00pm";
			break;

		case 144:
			returnStr = "6:00pm";
			break;

		case 152:
			returnStr = "7:00pm";
			break;

		case 160:
			returnStr = "8:00pm";
			break;

		case 168:
			returnStr = "9:00pm";
			break;

		case 176:
			returnStr = "10:00pm";
			break;

		case 184:
			returnStr = "11:00pm";
			break;
		}

		return returnStr;
	}

	/**
	 * Turns a time formatted as "hh:mmaa" into the grid position of its hour's label cell, or -1
	 * when no hour matches. The input must be at least five characters long. The AM/PM marker must
	 * come out in upper case, since each check compares against upper-case text.
	 */
	private int getPositionFromTiming(String timing)
	{
		int pos = -1;

		char[] chars = timing.toCharArray();
		// Zeroing the two minute digits rounds down to the hour. For example, "07:45PM" becomes
		// "07:00PM", which matches 152.
		chars[3] = '0';
		chars[4] = '0';

		timing = String.valueOf(chars);

		// With the "hh" pattern, both midnight and noon read as 12, so only the AM/PM marker tells
		// 0 from 96.
		if (timing.contains("12:00AM"))
		{
			pos = 0;
		}
		else if (timing.contains("01:00AM"))
		{
			pos = 8;
		}
		else if (timing.contains("02:00AM"))
		{
			pos = 16;
		}
		else if (timing.contains("03:00AM"))
		{
			pos = 24;
		}
		else if (timing.contains("04:00AM"))
		{
			pos = 32;
		}
		else if (timing.contains("05:00AM"))
		{
			pos = 40;
		}
		else if (timing.contains("06:00AM"))
		{
			pos = 48;
		}
		else if (timing.contains("07:00AM"))
		{
			pos = 56;
		}
		else if (timing.contains("08:00AM"))
		{
			pos = 64;
		}
		else if (timing.contains("09:00AM"))
		{
			pos = 72;
		}
		else if (timing.contains("10:00AM"))
		{
			pos = 80;
		}
		else if (timing.contains("11:00AM"))
		{
			pos = 88;
		}
		else if (timing.contains("12:00PM"))
		{
			pos = 96;
		}
		else if (timing.contains("01:00PM"))
		{
			pos = 104;
		}
		else if (timing.contains("02:00PM"))
		{
			pos = 112;
		}
		else if (timing.contains("03:00PM"))
		{
			pos = 120;
		}
		else if (timing.contains("04:00PM"))
		{
			pos = 128;
		}
		else if (timing.contains("05:00PM"))
		{
			pos = 136;
		}
		else if (timing.contains("06:00PM"))
		{
			pos = 144;
		}
		else if (timing.contains("07:00PM"))
		{
			pos = 152;
		}
		else if (timing.contains("08:00PM"))
		{
			pos = 160;
		}
		else if (timing.contains("09:00PM"))
		{
			pos = 168;
		}
		else if (timing.contains("10:00PM"))
		{
			pos = 176;
		}
		else if (timing.contains("11:00PM"))
		{
			pos = 184;
		}

		return pos;
	}

	/**
	 * Copies the bar colours into the instance returned by CalendarColorTheme.getInstance(). The
	 * calendar background and item text come from the top bar. The selected-item and current-date
	 * colours use the bottom bar's two icon colours, swapped between background and text.
	 */
	private void setCalendarColorTheme()
	{
		calendarColorTheme = CalendarColorTheme.getInstance();
		calendarColorTheme.setCalendarBGColor("#" + homeTopBar.getBackground_color());
		calendarColorTheme.setCalendarItemTextColor("#" + homeTopBar.getText_color());
		calendarColorTheme.setSelectedCalendarItemBGColor("#" + bottomBar.getSelectediconcolor());
		calendarColorTheme.setSelectedCalendarItemTextColor("#" + bottomBar.getIconcolor());
		calendarColorTheme.setCurrentDateBGColor("#" + bottomBar.getIconcolor());
		calendarColorTheme.setCurrentDateTextColor("#" + bottomBar.getSelectediconcolor());
	}

	/**
	 * Splits events into this week's single-day and multi-day lists, using the given list or, when
	 * it is null, the static allEventData. Both output lists are replaced on every call. An event
	 * fails at least one of the two tests, so it never lands in both lists.
	 */
	private void findEventsInCurrentWeek(ArrayList<EventDataModel> dataModels)
	{
		ArrayList<EventDataModel> eventDataModels = new ArrayList<EventDataModel>();
		if (dataModels != null)
		{
			eventDataModels = dataModels;
		}
		else
		{
			eventDataModels = allEventData;
		}

		eventsOfCurrentWeek = new ArrayList<EventDataModel>();
		multipleDaysEvents = new ArrayList<EventDataModel>();

		if (eventDataModels != null)
		{
			for (int i = 0; i < eventDataModels.size(); i++)
			{
				// Start and end arrive as strings of epoch seconds. The literal text "null" marks
				// a missing value, and such events are skipped before Long.parseLong could fail on
				// them.
				if (!eventDataModels.get(i).getStartDate().equalsIgnoreCase("null")
						&& !eventDataModels.get(i).getEndDate().equalsIgnoreCase("null"))
				{
					if (isEventAvailableForOneDay(eventDataModels.get(i)))
					{
						eventsOfCurrentWeek.add(eventDataModels.get(i));
					}

					if (isEventAvailableForMultiDay(eventDataModels.get(i)))
					{
						multipleDaysEvents.add(eventDataModels.get(i));
					}
				}
			}
		}
	}

	/**
	 * True when the event starts strictly inside the displayed week and ends on the same day of
	 * the month. The window opens at Sunday with its hour set to 0 and closes at Saturday 23:59.
	 * The minute and second fields keep their values from weekDays except where set here.
	 * Timestamps are in seconds, so each is multiplied by 1000.
	 */
	private boolean isEventAvailableForOneDay(EventDataModel eventDataModel)
	{
		Calendar startCal = Calendar.getInstance();
		startCal.setTimeInMillis(weekDays.get(0).getTimeInMillis());
		startCal.set(Calendar.HOUR_OF_DAY, 0);

		Calendar endCal = Calendar.getInstance();
		endCal.setTimeInMillis(weekDays.get(6).getTimeInMillis());
		endCal.set(Calendar.HOUR_OF_DAY, 23);
		endCal.set(Calendar.MINUTE, 59);

		long finalDay = Long.parseLong(eventDataModel.getEndDate()) * 1000;
		long startDay = Long.parseLong(eventDataModel.getStartDate()) * 1000;
		Calendar eventStartDay = Calendar.getInstance();
		eventStartDay.setTimeInMillis(startDay);

		Calendar eventEndDay = Calendar.getInstance();
		eventEndDay.setTimeInMillis(finalDay);

		int startWeekday = eventStartDay.get(Calendar.DAY_OF_MONTH);
		int endWeekday = eventEndDay.get(Calendar.DAY_OF_MONTH);

		return (startDay > startCal.getTimeInMillis() && startDay < endCal.getTimeInMillis() && startWeekday == endWeekday) ? true
				: false;
	}

	/**
	 * Returns true in three cases. The first is an event that starts inside the week and ends on a
	 * different day of the month. The second starts before the week and ends inside it on a
	 * different day. The third starts before the week and ends after it. Here the window's end
	 * only has its hour set to 23.
	 */
	private boolean isEventAvailableForMultiDay(EventDataModel eventDataModel)
	{
		Calendar startCal = Calendar.getInstance();
		startCal.setTimeInMillis(weekDays.get(0).getTimeInMillis());
		startCal.set(Calendar.HOUR_OF_DAY, 0);

		Calendar endCal = Calendar.getInstance();
		endCal.setTimeInMillis(weekDays.get(6).getTimeInMillis());
		endCal.set(Calendar.HOUR_OF_DAY, 23);

		long finalDay = Long.parseLong(eventDataModel.getEndDate()) * 1000;
		long startDay = Long.parseLong(eventDataModel.getStartDate()) * 1000;

		Calendar eventStartDay = Calendar.getInstance();
		eventStartDay.setTimeInMillis(startDay);

		Calendar eventEndDay = Calendar.getInstance();
		eventEndDay.setTimeInMillis(finalDay);

		int startWeekday = eventStartDay.get(Calendar.DAY_OF_MONTH);
		int endWeekday = eventEndDay.get(Calendar.DAY_OF_MONTH);

		// An event that starts exactly on a window bound matches neither branch and is left out.
		if ((startDay > startCal.getTimeInMillis() && startDay < endCal.getTimeInMillis()))
		{
			if (startWeekday != endWeekday)
			{
				return true;
			}
		}
		else if (startDay < startCal.getTimeInMillis())
		{
			if ((finalDay > startCal.getTimeInMillis() && finalDay < endCal.getTimeInMillis()))
			{
				if (startWeekday != endWeekday)
				{
					return true;
				}
			}
			else if (finalDay > endCal.getTimeInMillis())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Places each single-day event on the grid. The start cell gets an entry marked as the start.
	 * Every following full hour gets an entry marked as a continuation, up to the hour before the
	 * end's hour. For example, a Tuesday (column 3) event from 2:30pm to 5:10pm gives start 112
	 * and end 136, so cells 115, 123 and 131 are filled and 139 is not. An event ending exactly at
	 * 3:00pm stops at the 2pm row.
	 */
	@SuppressLint("UseSparseArrays")
	private void setAllEventsForCurrentDay()
	{
		selectedEventDataModels = new HashMap<Integer, ArrayList<WeekViewEventManager>>();

		for (int i = 0; i < eventsOfCurrentWeek.size(); i++)
		{
			String startEventTime = Utility.getTimeBasedOnTimeZone(eventsOfCurrentWeek.get(i).getStartDate(),
					eventsOfCurrentWeek.get(i).getTimezone(), "hh:mmaa");
			String endEventTime = Utility.getTimeBasedOnTimeZone(eventsOfCurrentWeek.get(i).getEndDate(),
					eventsOfCurrentWeek.get(i).getTimezone(), "hh:mmaa");

			// Either time failing to match an hour gives -1, and the event is left off the grid.
			int startPosition = getPositionFromTiming(startEventTime);
			int endPosition = getPositionFromTiming(endEventTime);

			if (startPosition != -1 && endPosition != -1)
			{
				Calendar calendarTime = Calendar.getInstance();
				// The column comes from the start timestamp in the device's default time zone. The
				// row comes from the text that Utility produces using the event's timezone value.
				calendarTime.setTimeInMillis(Long.parseLong(eventsOfCurrentWeek.get(i).getStartDate()) * 1000);

				int weekday = calendarTime.get(Calendar.DAY_OF_WEEK);

				WeekViewEventManager event = new WeekViewEventManager();
				event.setEventDataModel(eventsOfCurrentWeek.get(i));
				event.setStartEvent(true);
				event.setDefaultColor("#" + bottomBar.getSelectediconcolor());
				event.setSelectedColor("#" + bottomBar.getIconcolor());

				ArrayList<WeekViewEventManager> eventManagers = null;

				// When the cell is already taken, the event is placed in the same list slot it
				// held in the row above, at index 0 or 1, so a running event keeps its colour and
				// title position across rows. Otherwise it is appended. The row-above check needs
				// prevPos > 0, so it is skipped on the 1am row.
				if (selectedEventDataModels.containsKey(startPosition + weekday))
				{
					eventManagers = selectedEventDataModels.get(startPosition + weekday);

					int prevPos = startPosition - 8;
					if (prevPos > 0)
					{
						if (selectedEventDataModels.containsKey(prevPos + weekday))
						{
							ArrayList<WeekViewEventManager> prevEvents = selectedEventDataModels.get(prevPos + weekday);

							if (prevEvents != null)
							{
								if (prevEvents.get(0).getEventDataModel().getId() == event.getEventDataModel().getId())
								{
									eventManagers.add(0, event);
								}
								else if (prevEvents.size() > 1
										&& prevEvents.get(1).getEventDataModel().getId() == event.getEventDataModel()
										.getId())
								{
									eventManagers.add(1, event);
								}
								else
								{
									eventManagers.add(event);
								}
							}
							else
							{
								eventManagers.add(event);
							}
						}
						else
						{
							eventManagers.add(event);
						}
					}
					else
					{
						eventManagers.add(event);
					}

					selectedEventDataModels.put(startPosition + weekday, eventManagers);
				}
				else
				{
					eventManagers = new ArrayList<WeekViewEventManager>();
					eventManagers.add(event);
					selectedEventDataModels.put(startPosition + weekday, eventManagers);
				}

				// Steps one row (8 cells) at a time. The end's own row is excluded because of the
				// strict less-than.
				for (int ii = startPosition + 8; ii < endPosition; ii = ii + 8)
				{
					event = new WeekViewEventManager();
					event.setStartEvent(false);
					event.setDefaultColor("#" + bottomBar.getSelectediconcolor());
					event.setSelectedColor("#" + bottomBar.getIconcolor());
					event.setEventDataModel(eventsOfCurrentWeek.get(i));
					eventManagers = null;

					// Uses the same slot-keeping insert as the start cell.
					if (selectedEventDataModels.containsKey(ii + weekday))
					{
						eventManagers = selectedEventDataModels.get(ii + weekday);

						int prevPos = ii - 8;
						if (prevPos > 0)
						{
							if (selectedEventDataModels.containsKey(prevPos + weekday))
							{
								ArrayList<WeekViewEventManager> prevEvents = selectedEventDataModels.get(prevPos
										+ weekday);
								if (prevEvents != null)
								{
									if (prevEvents.get(0).getEventDataModel().getId() == event.getEventDataModel()
											.getId())
									{
										eventManagers.add(0, event);
									}
									else if (prevEvents.size() > 1
											&& prevEvents.get(1).getEventDataModel().getId() == event.getEventDataModel()
											.getId())
									{
										eventManagers.add(1, event);
									}
									else
									{
										eventManagers.add(event);
									}
								}
								else
								{
									eventManagers.add(event);
								}
							}
							else
							{
								eventManagers.add(event);
							}
						}
						else
						{
							eventManagers.add(event);
						}

						selectedEventDataModels.put(ii + weekday, eventManagers);
					}
					else
					{
						eventManagers = new ArrayList<WeekViewEventManager>();
						eventManagers.add(event);
						selectedEventDataModels.put(ii + weekday, eventManagers);
					}
				}
			}
		}
	}

	/**
	 * Draws one Button per multi-day event into the holder, sized and offset in columns of one
	 * eighth of the display width. The holder is cleared first, so repeated calls do not stack old
	 * bars. Column 0 lines up with the hour labels, so Sunday starts one column in.
	 */
	private void handleMultipleDayEvents()
	{
		LinearLayout multiDayEventsHolderLL = (LinearLayout) findViewById(R.id.multiDayEventsHolderLL);
		multiDayEventsHolderLL.setBackgroundColor(Color.parseColor(calendarColorTheme.getCalendarBGColor()));
		multiDayEventsHolderLL.removeAllViews();

		boolean isToggleColor = true;

		for (int i = 0; i < multipleDaysEvents.size(); i++)
		{
			Calendar calendarEventStartTime = Calendar.getInstance();
			calendarEventStartTime.setTimeInMillis(Long.parseLong(multipleDaysEvents.get(i).getStartDate()) * 1000);
			int startWeekday = calendarEventStartTime.get(Calendar.DAY_OF_WEEK);

			Calendar calendarEventEndTime = Calendar.getInstance();
			calendarEventEndTime.setTimeInMillis(Long.parseLong(multipleDaysEvents.get(i).getEndDate()) * 1000);
			int endWeekday = calendarEventEndTime.get(Calendar.DAY_OF_WEEK);

			Button view = new Button(this);
			view.setTypeface(Typeface.DEFAULT_BOLD);
			view.setTextSize(11);
			view.setText(multipleDaysEvents.get(i).getTitle());

			// One eighth of the display width: the label column plus seven days.
			int width = getWindowManager().getDefaultDisplay().getWidth() / 8;

			Calendar weekStart = Calendar.getInstance();
			weekStart.setTimeInMillis(weekDays.get(0).getTimeInMillis());
			weekStart.set(Calendar.HOUR_OF_DAY, 0);
			weekStart.set(Calendar.MINUTE, 0);
			weekStart.set(Calendar.SECOND, 0);
			weekStart.set(Calendar.MILLISECOND, 0);
			// Unlike the filter methods, these bounds run exactly from midnight Sunday to midnight
			// of the next Sunday.
			Calendar weekEnd = (Calendar) weekStart.clone();
			weekEnd.add(Calendar.DATE, 7);
			boolean startsBeforeWeek = calendarEventStartTime.before(weekStart);
			boolean startsInWeek = !startsBeforeWeek && calendarEventStartTime.before(weekEnd);
			boolean endsAfterWeek = !calendarEventEndTime.before(weekEnd);
			boolean endsInWeek = !calendarEventEndTime.before(weekStart) && !endsAfterWeek;

			// This compares days of the month only. An event from the 30th to the 2nd gives 2 - 30
			// = -28, so it takes this branch.
			if ((calendarEventEndTime.get(Calendar.DAY_OF_MONTH) - calendarEventStartTime.get(Calendar.DAY_OF_MONTH)) <= 6)
			{
				if (startsInWeek && endsInWeek)
				{
					// Both ends fall inside the week. For example, Tuesday (3) to Thursday (5)
					// spans 3 columns with a left margin of 3 columns, which is the Tuesday
					// column. If diff is not positive, no layout params are set and the button
					// keeps its defaults.
					int diff = (endWeekday - startWeekday) + 1;
					if (diff > 0)
					{
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * diff,
								AQUtility.dip2pixel(this, 30));
						params.setMargins(startWeekday * width, 0, 0, 0);
						view.setLayoutParams(params);
					}
				}
				else if (startsBeforeWeek && endsAfterWeek)
				{
					// Covers all seven day columns, starting after the label column.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 7,
							AQUtility.dip2pixel(this, 30));
					params.setMargins(width, 0, 0, 0);
					view.setLayoutParams(params);
				}
				else if (startsInWeek)
				{
					// Runs from the start day to Saturday. For example, Thursday (5) gives 8 - 5 =
					// 3 columns.
					int start = (8 - startWeekday);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * start,
							AQUtility.dip2pixel(this, 30));
					params.setMargins(width * startWeekday, 0, 0, 0);
					view.setLayoutParams(params);
				}
				else
				{
					// Ends in the week: runs from Sunday to the end day. For example, ending
					// Tuesday (3) gives 3 columns from a margin of one column.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * endWeekday,
							AQUtility.dip2pixel(this, 30));
					params.setMargins(width, 0, 0, 0);
					view.setLayoutParams(params);
				}
			}
			else
			{
				if (startsBeforeWeek && endsAfterWeek)
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 7,
							AQUtility.dip2pixel(this, 30));
					params.setMargins(width, 0, 0, 0);
					view.setLayoutParams(params);
				}
				else if (startsInWeek)
				{
					int start = (8 - startWeekday);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * start,
							AQUtility.dip2pixel(this, 30));
					params.setMargins(width * startWeekday, 0, 0, 0);
					view.setLayoutParams(params);
				}
				else
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * endWeekday,
							AQUtility.dip2pixel(this, 30));
					params.setMargins(width, 0, 0, 0);
					view.setLayoutParams(params);
				}
			}
			view.requestLayout();
			// Bars alternate between the two bottom-bar colours, swapping text and background.
			if (isToggleColor)
			{
				view.setTextColor(Color.parseColor("#" + bottomBar.getSelectediconcolor()));
				view.setBackground(Utility.getGradientDrawable(Color.parseColor("#" + bottomBar.getIconcolor())));
			}
			else
			{
				view.setTextColor(Color.parseColor("#" + bottomBar.getIconcolor()));
				view.setBackground(Utility.getGradientDrawable(Color.parseColor("#" + bottomBar.getSelectediconcolor())));
			}

			// Copied into a final local so each listener keeps its own event.
			final EventDataModel eventDataModel = multipleDaysEvents.get(i);
			view.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{

					Bundle bundle = new Bundle();
					bundle.putBoolean("IS_WEEK_VIEW", true);
					bundle.putBoolean("IS_UPCOMING", EventsFragment.isUpcoming);
					bundle.putString("PROPERTY_FRAGMENT_NAME", EventsDetailsFragment.class.getName());
					bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS", eventDataModel);

					MyGalneVelApplication application = ((MyGalneVelApplication) getApplicationContext());
					application.setBundle(bundle);
					finish();
					sIsFromWeekView = true;
				}
			});

			multiDayEventsHolderLL.addView(view);

			if (!isToggleColor)
			{
				isToggleColor = true;
			}
			else
			{
				isToggleColor = false;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

	}

	/**
	 * The next and previous buttons move the anchor by a week and rerun the same pipeline as
	 * onCreate, in the same order. The icon acts like the back key.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.next:
			month.add(Calendar.DATE, 7);
			updateCurrentWeek(month);
			findEventsInCurrentWeek(null);
			setAllEventsForCurrentDay();
			handleMultipleDayEvents();
			setListAdapter();
			break;

		case R.id.previous:
			month.add(Calendar.DATE, -7);
			updateCurrentWeek(month);
			findEventsInCurrentWeek(null);
			setAllEventsForCurrentDay();
			handleMultipleDayEvents();
			setListAdapter();
			break;

		case R.id.icon:
			onBackPressed();
			break;
		}
	}

	/**
	 * Shows a dialog listing the events stored in one grid cell. Tapping a row hands that event's
	 * details bundle to the application and finishes, the same way a single-event cell does.
	 */
	private void showEventsListInDialog(final ArrayList<WeekViewEventManager> dataModels)
	{
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
		View convertView = getLayoutInflater().inflate(R.layout.list_view, null);
		builderSingle.setView(convertView);
		builderSingle.setTitle("Events");

		final ListView listView = (ListView) convertView.findViewById(R.id.listView);

		eventsListAdapter = new CustomizeAdapter(this);
		ArrayList<ITypeData> list = new ArrayList<ITypeData>();
		final ArrayList<EventDataModel> events = new ArrayList<EventDataModel>();
		
		// Each manager is unwrapped to its event, so list row positions match indices in events
		// for the item-click handler.
		for(int i = 0; i <dataModels.size(); i++){
			events.add(dataModels.get(i).getEventDataModel());
		}
		list.addAll(events);
		eventsListAdapter.setList(list);

		listView.setAdapter(eventsListAdapter);
		eventsListAdapter.notifyDataSetChanged();

		eventsListAdapter.setAdapterListener(new OnSetViewListener()
		{
			ImageView ImageView_eventThumb;
			TextView TextView_eventTitle, TextView_eventTime, TextView_eventLocation;
			ProgressBar menu_image_ProgressBar;

			@Override
			public View onViewSet(Context context, Call call)
			{
				View convertView = getLayoutInflater().inflate(R.layout.news_list_item, call);
				convertView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12,
						getResources().getColor(R.color.dark_gray_bg)));
				return convertView;
			}

			@Override
			public void onSetData(View convertView, ITypeData data, int position)
			{
				final EventDataModel eventDataModel = (EventDataModel) data;

				ImageView_eventThumb = (ImageView) convertView.findViewById(R.id.ImageView_newsThumb);
				TextView_eventTitle = (TextView) convertView.findViewById(R.id.TextView_newsTitle);
				TextView_eventTime = (TextView) convertView.findViewById(R.id.TextView_newsContent);
				TextView_eventLocation = (TextView) convertView.findViewById(R.id.TextView_newsTime);
				menu_image_ProgressBar = (ProgressBar) convertView.findViewById(R.id.menu_image_ProgressBar);

				TextView_eventTitle.setTextSize(15);
				TextView_eventTitle.setPadding(0, 0, 0, 3);
				TextView_eventTime.setTextSize(13);
				TextView_eventLocation.setTextSize(13);

				AQuery aq = new AQuery(WeekViewActivity.this);

				String imageURL = eventDataModel.getImg();

				// An image value of null, empty, or the text "null" falls back to the app icon.
				if (imageURL != null && !imageURL.equalsIgnoreCase("null") && !imageURL.equalsIgnoreCase(""))
				{
					imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, 60, 60);

					// A thumbnail already in AQuery's cache is set at once. Otherwise it is
					// fetched with the row's progress bar shown and hidden in the callback. If no
					// bitmap comes back, the app icon is used.
					Bitmap bitmap = aq.getCachedImage(imageURL);

					if (bitmap != null)
					{
						Drawable d = new BitmapDrawable(getResources(), bitmap);
						ImageView_eventThumb.setBackground(d);
					}
					else
					{
						int reqWidth = aq.id(ImageView_eventThumb).getImageView().getWidth();
						aq.id(ImageView_eventThumb).progress(menu_image_ProgressBar)
								.image(imageURL, false, true, reqWidth, -1, new BitmapAjaxCallback()
								{

									@Override
									protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status)
									{
										super.callback(url, iv, bm, status);

										menu_image_ProgressBar.setVisibility(View.GONE);
										if (bm == null)
										{
											iv.setBackground(AppConstants.appIconResourceID);
										}
										else
										{
											Drawable d = new BitmapDrawable(getResources(), bm);
											iv.setBackground(d);
										}
									}
								});
					}
				}
				else
				{
					ImageView_eventThumb.setBackground(AppConstants.appIconResourceID);
				}
				TextView_eventTitle.setText(eventDataModel.getTitle());

				// Both branches produce the same text. Any exception while formatting leaves the
				// time text unchanged.
				try
				{
					if (eventDataModel.getTimezone() != 0)
					{
						TextView_eventTime.setText("Start Time: "
								+ Utility.getTimeBasedOnTimeZoneWithGMT(eventDataModel.getStartDate(),
										eventDataModel.getTimezone(), "hh:mm aa"));
					}
					else
					{
						TextView_eventTime.setText("Start Time: "
								+ Utility.getTimeBasedOnTimeZoneWithGMT(eventDataModel.getStartDate(),
										eventDataModel.getTimezone(), "hh:mm aa"));
					}
				}
				catch (Exception e)
				{
				}

				// Builds "city, country" when both are present, the country alone when the city is
				// blank, or else the trimmed city, which may be empty.
				String str = eventDataModel.getCity().trim();
				if (str.length() > 0 && eventDataModel.getCountryData().getShort_name().trim().length() > 0)
				{
					str = str + ", " + eventDataModel.getCountryData().getShort_name();
				}
				else if (eventDataModel.getCountryData().getShort_name().trim().length() > 0)
				{
					str = eventDataModel.getCountryData().getShort_name();
				}
				TextView_eventLocation.setText("Location: " + eventDataModel.getVenue() + ", " + str);
			}
		});

		builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean("IS_WEEK_VIEW", true);
				bundle.putBoolean("IS_UPCOMING", EventsFragment.isUpcoming);
				bundle.putString("PROPERTY_FRAGMENT_NAME", EventsDetailsFragment.class.getName());
				// pos indexes events, which was built in the same order as the adapter's list.
				bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS", events.get(pos));

				MyGalneVelApplication application = ((MyGalneVelApplication) getApplicationContext());
				application.setBundle(bundle);
				finish();
				sIsFromWeekView = true;
			}
		});

		builderSingle.show();
	}
}
