/*
 * Builds the day cells for a one-month calendar grid and colors each cell by the events that cover
 * it. The constructor and refreshDays fill the days array with blank leading cells and then day
 * numbers. They also fill eventsHashMap by calling setEventIfAvailable once for each day. getView
 * then reads both, together with the shared CalendarColorTheme and today's date, to style each
 * cell. The month Calendar is held by reference and moved to its first day, so the caller's object
 * is changed; call refreshDays after changing the month or the event list, before the grid
 * redraws.
 */
package com.galnevel.sections.events;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnevel.client.R;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarAdapter extends BaseAdapter{

    static final int FIRST_DAY_OF_WEEK = 0;

    private Context mContext;

    /**
     * The shown month; refreshDays moves it to day 1, and getView and setEventIfAvailable read its
     * year and month.
     */
    private Calendar month;
	/**
	 * Set once at construction to the current time; getView uses it to highlight today's cell.
	 */
	private Calendar selectedDate;
    private ArrayList<EventDataModel> eventDataModels;
    /**
     * Maps an unpadded day string such as "5" to the events covering that day. refreshDays seeds
     * every day with null, and a list exists only where setEventIfAvailable matched an event.
     */
    public HashMap<String, ArrayList<EventDataModel>> eventsHashMap;
    private ArrayList<String> items; // calendar items

    private CalendarColorTheme calendarColorTheme;

    int width;
    /**
     * One seventh of the display width in pixels, for example 1080 / 7 = 154 by integer division;
     * getView uses it as the cell height.
     */
    int height;

    public CalendarAdapter(Context c, Calendar monthCalendar,ArrayList<EventDataModel> eventDataModels) {
        this.mContext = c;

        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        width=display.getWidth()/7;
        height= display.getWidth()/7;


        month = monthCalendar;
        selectedDate = Calendar.getInstance();
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        calendarColorTheme = CalendarColorTheme.getInstance();
        this.eventDataModels = eventDataModels;

        this.eventsHashMap = new HashMap<>();
        items = new ArrayList<String>();

        refreshDays(month);
    }



    /**
     * Pads one-character entries in place with a leading zero, so "7" becomes "07". It keeps a
     * reference to the caller's list, which the next refreshDays call clears.
     */
    public void setItems(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    public int getCount() {
        // days is filled by the constructor's refreshDays call, giving one cell per array entry,
        // blanks included.
        return days.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calendar_item, null);
        }

        TextView dayView = (TextView) v.findViewById(R.id.date);
        // disable empty days from the beginning
        if (days[position].equals("")) {
            dayView.setClickable(false);
            dayView.setFocusable(false);
            v.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0.0f, 0.0f, 0.0f, 0.0f, Color.parseColor(calendarColorTheme.getCalendarBGColor())));
            dayView.setTextColor(Color.parseColor(calendarColorTheme.getCalendarItemTextColor()));
        } else if (CalendarViewFragment.selectedGridItem == position) {
            dayView.setTextColor(Color.parseColor(calendarColorTheme.getCalendarItemTextColor()));
            v.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0.0f, 0.0f, 0.0f, 0.0f, Color.GRAY));

        } else {
            // Only days holding a non-null event list get the highlighted colors.
            if (eventsHashMap.get(days[position]) != null) {
                dayView.setTextColor(Color.parseColor(calendarColorTheme.getSelectedCalendarItemTextColor()));
                v.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0.0f, 0.0f, 0.0f, 0.0f, Color.parseColor(calendarColorTheme.getSelectedCalendarItemBGColor())));

            } else {
                v.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0.0f, 0.0f, 0.0f, 0.0f, Color.parseColor(calendarColorTheme.getCalendarBGColor())));
                dayView.setTextColor(Color.parseColor(calendarColorTheme.getCalendarItemTextColor()));
            }

            // Today's cell overrides the event colors, and setBackgroundColor replaces the rounded
            // drawable with a flat color. The match compares unpadded strings, for example "9"
            // with "" + 9.
            if (month.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)
                    && month.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH)
                    && days[position].equals("" + selectedDate.get(Calendar.DAY_OF_MONTH))) {
                v.setBackgroundColor(Color.parseColor(calendarColorTheme.getCurrentDateBGColor()));
                dayView.setTextColor(Color.parseColor(calendarColorTheme.getCurrentDateTextColor()));
            }

        }

        dayView.setText(days[position]);

        String date = days[position];

        // Pads a single-digit day to two digits, so "7" becomes "07"; the month below is padded
        // the same way from its 0-based value plus one.
        if (date.length() == 1) {
            date = "0" + date;
        }

        String monthStr = "" + (month.get(Calendar.MONTH) + 1);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }

        // Cell height is the seventh of the screen width minus 10, for example 154 - 10 = 144 px.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height-10);
        v.setLayoutParams(params);

        return v;
    }

    /**
     * Cell labels for the shown month: "" for each leading blank, then "1" up to the month's last
     * day.
     */
    public String[] days;


    /**
     * Swaps in the new event list before rebuilding, so setEventIfAvailable reads the new events.
     */
    public void refreshDays(Calendar month, ArrayList<EventDataModel> eventDataModels) {
        this.eventDataModels = eventDataModels;
        refreshDays(month);
    }


    public void refreshDays(Calendar cal) {
        month=cal;
        cal=month;
        // Moves the shared Calendar to day 1, so that DAY_OF_WEEK below is the weekday of the
        // first day.
        cal.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH),1);
        // clear items
        items.clear();

         int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
         int firstDay =cal.get(Calendar.DAY_OF_WEEK);

         int minusDay=0;

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so firstDay - 1 blanks come before
        // day 1. For example, a 31-day month starting on Wednesday (4) needs 34 cells.
        if (firstDay==1){
            days =new String[(lastDay +minusDay)];
        }else {
            days =new String[(lastDay +firstDay-1)];
        }

        int j;
        // For firstDay 4, the loop blanks indices 0 to 3 and leaves j at 4; the fill below starts
        // at j - 1 = 3 and overwrites index 3 with "1". In the Sunday case, j is set to 1, so
        // filling starts at index 0.
        if (firstDay>1){
            for(j = 0; j<(minusDay+firstDay); j++){
                days[j]="";
            }
        }else{
            for(j = 0; j<(minusDay); j++){
                days[j]="";
            }
            j=1;
        }
        // A fresh map drops the previous month's entries, and each day key starts as null.
        eventsHashMap = new HashMap<>();
        int dateNumber=1;
        for (int i=j-1; i<days.length;i++){
            days[i]=""+(dateNumber);
            eventsHashMap.put(""+dateNumber,null);
            dateNumber++;
        }

        // Blank cells are skipped, so Integer.parseInt only sees day numbers.
        for (int i=0;i<days.length;i++){
            if (!days[i].equalsIgnoreCase("")){
                setEventIfAvailable(Integer.parseInt(days[i]));
            }
        }
    }




    /**
     * Appends to eventsHashMap each event whose span covers dayNumber in the shown month. Events
     * are appended in list order, and each event at most once per call, because the branches are
     * exclusive.
     */
    private void setEventIfAvailable(int dayNumber){
        for (int i=0; i<eventDataModels.size();i++){

            // Start and end are parsed as seconds since the epoch and scaled to milliseconds; a
            // non-numeric string throws NumberFormatException. Calendar.getInstance uses the
            // device's default time zone, which decides the day each instant falls on.
            long endDay=Long.parseLong(eventDataModels.get(i).getEndDate()) * 1000;
            long startDay=Long.parseLong(eventDataModels.get(i).getStartDate()) * 1000;

            Calendar calDateStart=Calendar.getInstance();
            calDateStart.setTimeInMillis(startDay);

            Calendar calDateEnd=Calendar.getInstance();
            calDateEnd.setTimeInMillis(endDay);

            // Year * 12 + month gives one increasing number per month, for example March 2024 is
            // 2024 * 12 + 2 = 24290, so comparisons work across year ends.
            int shownMonthKey = month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH);
            int startMonthKey = calDateStart.get(Calendar.YEAR) * 12 + calDateStart.get(Calendar.MONTH);
            int endMonthKey = calDateEnd.get(Calendar.YEAR) * 12 + calDateEnd.get(Calendar.MONTH);

            // Months are compared together with their years. Events starting in an earlier month
            // mark every day if they end in a later month, else days up to the end's day of month.
            if(startMonthKey < shownMonthKey) {
                calDateEnd.setTimeInMillis(endDay);
                if (endMonthKey > shownMonthKey || (endMonthKey == shownMonthKey && dayNumber<=calDateEnd.get(Calendar.DAY_OF_MONTH))){
                    // The key was seeded with null in refreshDays, so the first match creates the
                    // list.
                    ArrayList<EventDataModel> arrayList=eventsHashMap.get(""+dayNumber);
                    if (arrayList==null){
                        arrayList=new ArrayList<>();
                    }
                    arrayList.add(eventDataModels.get(i));
                    eventsHashMap.put(""+dayNumber,arrayList);
                }
            }else if (calDateStart.get(Calendar.YEAR) == month.get(Calendar.YEAR) && endMonthKey != shownMonthKey) {
                if (calDateStart.get(Calendar.MONTH) == month.get(Calendar.MONTH) && dayNumber >= calDateStart.get(Calendar.DAY_OF_MONTH)) {
                    ArrayList<EventDataModel> arrayList = eventsHashMap.get("" + dayNumber);
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    arrayList.add(eventDataModels.get(i));
                    eventsHashMap.put("" + dayNumber, arrayList);
                }
            }else if (startMonthKey == shownMonthKey && dayNumber >= calDateStart.get(Calendar.DAY_OF_MONTH)) {
                calDateEnd.setTimeInMillis(endDay);
                if (month.get(Calendar.MONTH) < calDateEnd.get(Calendar.MONTH)) {
                    ArrayList<EventDataModel> arrayList = eventsHashMap.get("" + dayNumber);
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    arrayList.add(eventDataModels.get(i));
                    eventsHashMap.put("" + dayNumber, arrayList);
                }else if (dayNumber <= calDateEnd.get(Calendar.DAY_OF_MONTH)) {
                    ArrayList<EventDataModel> arrayList = eventsHashMap.get("" + dayNumber);
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    arrayList.add(eventDataModels.get(i));
                    eventsHashMap.put("" + dayNumber, arrayList);
                }
            }else if (calDateStart.get(Calendar.YEAR) < month.get(Calendar.YEAR)) {
                calDateEnd.setTimeInMillis(endDay);
                if (dayNumber <= calDateEnd.get(Calendar.DAY_OF_MONTH)) {
                    ArrayList<EventDataModel> arrayList = eventsHashMap.get("" + dayNumber);
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    arrayList.add(eventDataModels.get(i));
                    eventsHashMap.put("" + dayNumber, arrayList);
                }
            }
        }
    }
}
