/*
 * Decides from a location's per-day service hours whether it is open now for delivery, dine-in or
 * pickup, and shows a full-screen dialog listing the week's hours. getTimings is the shared
 * reader: it joins each matching record's start or end time for one day into a separator-led
 * string that callers strip, split and pair by index. isRestaurantOpened tests today's windows
 * against the clock, then yesterday's windows that run past midnight, applying off days in both.
 * The dialog path runs initTimingDialog, getTimingTableRow, createTimings and appendTime to turn
 * the same strings into 12-hour rows.
 */
package com.galnevel.sections.catalognew.entity.cataloghelper;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.galnevel.client.R;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LocationPropertyTimingData;
import com.galnevel.datamodel.entities.LocationTiming;
import com.galnevel.datamodel.entities.TimingSection;
import com.galnevel.datamodel.entities.TimingTableRow;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class CatalogTimingUtility {

    /**
     * Each constant picks one start or end field of a timing record for one service; getTimings
     * switches on it to choose which getter to read.
     */
    public enum Timings {
        dinin_start, dinin_end, delivery_start, delivery_end, pickup_start, pickup_end
    }

    /**
     * Returns true when the current local time falls inside one of today's windows for the chosen
     * service and today is not an off day. d is Calendar's DAY_OF_WEEK, 1 for Sunday to 7 for
     * Saturday, which getTimings shifts to 0-based. Any other option type returns false at once.
     * Any exception inside the try is printed and also gives false, for example a malformed time
     * or an end list shorter than the start list.
     */
    public static boolean isRestaurantOpened(LocationDataModel locData,
                     CatalogController.OptionType selectedMenuItemOption) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        final Calendar calendar = Calendar.getInstance();
        int d = calendar.get(Calendar.DAY_OF_WEEK);
        try {
            String startData = "";
            String endData = "";
            if (selectedMenuItemOption == CatalogController.OptionType.DELIVERY) {
                startData = getTimings(d, Timings.delivery_start, locData);
                endData = getTimings(d, Timings.delivery_end, locData);
            } else if (selectedMenuItemOption == CatalogController.OptionType.DINE_IN) {
                startData = getTimings(d, Timings.dinin_start, locData);
                endData = getTimings(d, Timings.dinin_end, locData);
            } else if (selectedMenuItemOption == CatalogController.OptionType.PICKUP) {
                startData = getTimings(d, Timings.pickup_start, locData);
                endData = getTimings(d, Timings.pickup_end, locData);
            } else {
                return false;
            }
            // getTimings puts SEPARATOR before every entry, so removing the first one leaves
            // separators only between entries: two records become "09:00", SEPARATOR, "17:00".
            startData = startData.replaceFirst(AppConstants.SEPARATOR, "");
            endData = endData.replaceFirst(AppConstants.SEPARATOR, "");
            String[] startTiming;
            String[] endTiming;
            // With one window no separator remains and the whole string is the single entry. With
            // no record for today the string is empty and only yesterday's windows are checked.
            if (startData.isEmpty()) {
                return isPreviousDayTimingsSpanAcrossTwoDays(selectedMenuItemOption, locData);
            }
            if (startData.contains(AppConstants.SEPARATOR)) {
                startTiming = startData.split(AppConstants.SEPARATOR);
            } else {
                startTiming = new String[] {startData};
            }

            if (endData.contains(AppConstants.SEPARATOR)) {
                endTiming = endData.split(AppConstants.SEPARATOR);
            } else {
                endTiming = new String[] {endData};
            }

            // Windows are paired by position, the k-th start with the k-th end. Both strings come
            // from the same record list walked in the same order, so their entries line up.
            for (int k = 0; k < startTiming.length; k++) {
                String[] startHours = startTiming[k].split(":");
                String[] endHours = endTiming[k].split(":");
                int startHour = Integer.parseInt(startHours[0]);
                int startMin = Integer.parseInt(startHours[1]);
                int endHour = Integer.parseInt(endHours[0]);
                int endMin = Integer.parseInt(endHours[1]);

                // An end of 00:00 is read as 24:00, so a window of 18:00 to 00:00 still contains
                // 23:30 because 23 < 24. It also means such a window never counts as crossing
                // midnight below, since no start hour exceeds 24.
                if (endHour == 0) {
                    endHour = 24;
                }
                // Today's day of week made 0-based (Sunday = 0) to match the off-day list, a
                // comma-separated string whose blank entries are skipped.
                int offDay = Calendar.getInstance().get(
                        Calendar.DAY_OF_WEEK);
                offDay = offDay - 1;
                String UserSelectEvent[] = locData.getLocationPropertyDataModel().getOffday().split(",");

                // Current time lies between start and end time
                if ((hour > startHour || hour == startHour && minute >= startMin)
                        && (hour < endHour || hour == endHour && minute <= endMin)) {
                    // Being inside a window is not enough. If today is an off day the method
                    // returns false at once, without trying the remaining windows.
                    for (int i = 0; i < UserSelectEvent.length; i++) {
                        if (!UserSelectEvent[i].equalsIgnoreCase("")) {
                            if (offDay == Integer.parseInt(UserSelectEvent[i])) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
                // Timing runs past midnight, or yesterday's timing is still running
                if (startHour > endHour && (hour > startHour || hour == startHour && minute >= startMin)) {
                    for (int i = 0; i < UserSelectEvent.length; i++) {
                        if (!UserSelectEvent[i].equalsIgnoreCase("")) {
                            if (offDay == Integer.parseInt(UserSelectEvent[i])) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
                // Reached only when this window did not match. Yesterday's overnight windows are
                // checked, and the same check runs again for each further unmatched window of
                // today. When it is false the loop moves to the next window.
                if (isPreviousDayTimingsSpanAcrossTwoDays(selectedMenuItemOption, locData)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shifts the 1-to-7 day down by one to compare with each record's day. It then appends
     * SEPARATOR plus the chosen field for every record of that day, in list order. One record
     * gives SEPARATOR+"09:00"; two give SEPARATOR+"09:00"+SEPARATOR+"18:00". No match, or a null
     * locData, gives an empty string. A record whose day is not a whole number makes parseInt
     * throw.
     */
    public static String getTimings(int day, Timings timings, LocationDataModel locData) {
        day = day - 1;
        String tempData = "";
        if (locData == null) {
            return tempData;
        }

        for (int i = 0; i < locData.getLocationPropertyDataModel().getLocationPropertyTimingData().size(); i++) {
            LocationPropertyTimingData data = locData.getLocationPropertyDataModel().getLocationPropertyTimingData().get(i);
            if (Integer.parseInt(data.getDay()) == day) {
                switch (timings) {
                    case dinin_start:
                        tempData = tempData + AppConstants.SEPARATOR + data.getDinein_hours_start();
                        break;

                    case dinin_end:
                        tempData = tempData + AppConstants.SEPARATOR + data.getDinein_hours_end();
                        break;
                    case delivery_start:
                        tempData = tempData + AppConstants.SEPARATOR + data.getDelivery_hours_start();
                        break;

                    case delivery_end:
                        tempData = tempData + AppConstants.SEPARATOR + data.getDelivery_hours_end();
                        break;
                    case pickup_start:
                        tempData = tempData + AppConstants.SEPARATOR + data.getPickup_hours_start();
                        break;

                    case pickup_end:
                        tempData = tempData + AppConstants.SEPARATOR + data.getPickup_hours_end();
                        break;
                }

            }

        }

        return tempData;
    }


    /**
     * Returns true when the current time lies in the after-midnight part of one of yesterday's
     * windows for the chosen service and yesterday is not an off day. Moving cal back one date
     * keeps the time of day, so hour and minute are the current clock. d is yesterday's day of
     * week: when today is Sunday it is set to 7 (Saturday) directly, otherwise cal already holds
     * yesterday.
     */
    private static boolean isPreviousDayTimingsSpanAcrossTwoDays(CatalogController.OptionType selectedMenuItemOption, LocationDataModel locData) {
        boolean isSpanAcrossDays = false;
        Calendar cal = Calendar.getInstance();
        int calDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE, -1);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);


        int d = 0;
        if (calDay == 1) {
            d = 7;
        } else {
            d = cal.get(Calendar.DAY_OF_WEEK);
        }
        // The three cases differ only in which timing fields they read. Each returns as soon as
        // one window matches, and otherwise breaks out to the final false.
        switch (selectedMenuItemOption) {
            case DINE_IN:
                String dineInStartHours = getTimings(d, Timings.dinin_start, locData);
                String dineInEndHours = getTimings(d, Timings.dinin_end, locData);
                Log.e("Start", "Start " + dineInStartHours);
                Log.e("End", "End " + dineInEndHours);

                dineInStartHours = dineInStartHours.replaceFirst(AppConstants.SEPARATOR, "");
                dineInEndHours = dineInEndHours.replaceFirst(AppConstants.SEPARATOR, "");
                String[] dineInStartHoursArray;
                if (dineInStartHours.contains(AppConstants.SEPARATOR)) {
                    dineInStartHoursArray = dineInStartHours.split(AppConstants.SEPARATOR);
                } else {
                    dineInStartHoursArray = new String[] {dineInStartHours};
                }

                String[] dineInEndHoursArray;
                if (dineInEndHours.contains(AppConstants.SEPARATOR)) {
                    dineInEndHoursArray = dineInEndHours.split(AppConstants.SEPARATOR);
                } else {
                    dineInEndHoursArray = new String[] {dineInEndHours};
                }


                for (int i = 0; i < dineInStartHoursArray.length; i++) {


                    String[] dineInHoursStartData = dineInStartHoursArray[i].split(":");
                    String[] dineInHoursEndData = dineInEndHoursArray[i].split(":");
                    // Only the start hour is compared, so start minutes are never parsed. Example:
                    // yesterday 20:00 to 02:00 at 01:30 gives startHour 20 > endHour 2 and hour 1
                    // < 2, so the result is true. An empty string for yesterday makes parseInt
                    // throw here; isRestaurantOpened catches that and reports closed.
                    int startHour = Integer.parseInt(dineInHoursStartData[0]);
                    Log.e("pickupHoursStartData", "pickupHoursEndData " + dineInHoursEndData[0]);

                    int endHour = Integer.parseInt(dineInHoursEndData[0]);
                    int endMin = Integer.parseInt(dineInHoursEndData[1]);

                    // As in isRestaurantOpened, 00:00 becomes 24, so a window ending at midnight
                    // never counts as spanning into today.
                    if (endHour == 0) {
                        endHour = 24;
                    }
                    String UserSelectEvent[] = locData.getLocationPropertyDataModel().getOffday().split(",");

                    if (startHour > endHour && (hour < endHour || (hour == endHour && minute <= endMin))) {
                        for (int j = 0; j < UserSelectEvent.length; j++) {
                            if (!UserSelectEvent[j].equalsIgnoreCase("")) {
                                // Off-day entries are 0-based (Sunday = 0), so d (1-based) is
                                // compared less one.
                                if (d - 1 == Integer.parseInt(UserSelectEvent[j])) {
                                    return false;
                                }
                            }

                        }
                        return true;
                    }


                }
                break;
            case DELIVERY:
                // Same steps as the dine-in case, reading the delivery start and end fields for
                // yesterday.
                String delieveryStartHours = getTimings(d, Timings.delivery_start, locData);
                String delieveryEndHours = getTimings(d, Timings.delivery_end, locData);
                Log.e("Start", "Start " + delieveryStartHours);
                Log.e("End", "End " + delieveryEndHours);

                delieveryStartHours = delieveryStartHours.replaceFirst(AppConstants.SEPARATOR, "");
                delieveryEndHours = delieveryEndHours.replaceFirst(AppConstants.SEPARATOR, "");
                String[] delieveryStartHoursArray;
                if (delieveryStartHours.contains(AppConstants.SEPARATOR)) {
                    delieveryStartHoursArray = delieveryStartHours.split(AppConstants.SEPARATOR);
                } else {
                    delieveryStartHoursArray = new String[] {delieveryStartHours};
                }

                String[] delieveryEndHoursArray;
                if (delieveryEndHours.contains(AppConstants.SEPARATOR)) {
                    delieveryEndHoursArray = delieveryEndHours.split(AppConstants.SEPARATOR);
                } else {
                    delieveryEndHoursArray = new String[] {delieveryEndHours};
                }


                for (int i = 0; i < delieveryStartHoursArray.length; i++) {


                    String[] delieveryHoursStartData = delieveryStartHoursArray[i].split(":");
                    String[] delieveryHoursEndData = delieveryEndHoursArray[i].split(":");
                    int startHour = Integer.parseInt(delieveryHoursStartData[0]);
                    Log.e("pickupHoursStartData", "pickupHoursEndData " + delieveryHoursEndData[0]);

                    int endHour = Integer.parseInt(delieveryHoursEndData[0]);
                    int endMin = Integer.parseInt(delieveryHoursEndData[1]);

                    if (endHour == 0) {
                        endHour = 24;
                    }
                    String UserSelectEvent[] = locData.getLocationPropertyDataModel().getOffday().split(",");

                    if (startHour > endHour && (hour < endHour || (hour == endHour && minute <= endMin))) {
                        for (int j = 0; j < UserSelectEvent.length; j++) {
                            if (!UserSelectEvent[j].equalsIgnoreCase("")) {
                                if (d - 1 == Integer.parseInt(UserSelectEvent[j])) {
                                    return false;
                                }
                            }

                        }
                        return true;
                    }


                }
                break;
            case PICKUP:
                // Same steps again for the pickup fields, with the same off-day rule applied to
                // yesterday.
                String pickupStartHours = getTimings(d, Timings.pickup_start, locData);
                String pickupEndHours = getTimings(d, Timings.pickup_end, locData);
                Log.e("Start", "Start " + pickupStartHours);
                Log.e("End", "End " + pickupEndHours);

                pickupStartHours = pickupStartHours.replaceFirst(AppConstants.SEPARATOR, "");
                pickupEndHours = pickupEndHours.replaceFirst(AppConstants.SEPARATOR, "");
                String[] pickupStartHoursArray;
                if (pickupStartHours.contains(AppConstants.SEPARATOR)) {
                    pickupStartHoursArray = pickupStartHours.split(AppConstants.SEPARATOR);
                } else {
                    pickupStartHoursArray = new String[] {pickupStartHours};
                }

                String[] pickupEndHoursArray;
                if (pickupEndHours.contains(AppConstants.SEPARATOR)) {
                    pickupEndHoursArray = pickupEndHours.split(AppConstants.SEPARATOR);
                } else {
                    pickupEndHoursArray = new String[] {pickupEndHours};
                }

                for (int i = 0; i < pickupStartHoursArray.length; i++) {


                    String[] pickupHoursStartData = pickupStartHoursArray[i].split(":");
                    String[] pickupHoursEndData = pickupEndHoursArray[i].split(":");
                    int startHour = Integer.parseInt(pickupHoursStartData[0]);
                    Log.e("pickupHoursStartData", "pickupHoursEndData " + pickupHoursEndData[0]);

                    int endHour = Integer.parseInt(pickupHoursEndData[0]);
                    int endMin = Integer.parseInt(pickupHoursEndData[1]);

                    if (endHour == 0) {
                        endHour = 24;
                    }
                    String UserSelectEvent[] = locData.getLocationPropertyDataModel().getOffday().split(",");

                    if (startHour > endHour && (hour < endHour || (hour == endHour && minute <= endMin))) {
                        for (int j = 0; j < UserSelectEvent.length; j++) {
                            if (!UserSelectEvent[j].equalsIgnoreCase("")) {
                                if (d - 1 == Integer.parseInt(UserSelectEvent[j])) {
                                    return false;
                                }
                            }

                        }
                        return true;
                    }


                }
                break;
            default:
                break;


        }

        // Reached only when no window matched, or the option was none of the three cases; the flag
        // is still false here.
        return isSpanAcrossDays;
    }


    /**
     * Shows an untitled, non-cancelable, full-screen dialog listing every day's hours, and reports
     * the user's choice through callback. The OK button and the close icon call onFailure(""), and
     * the see-menu button calls onSuccess(""). Each button dismisses the dialog first.
     */
    public static void initTimingDialog(final Activity context, CatalogController.OptionType currentSelectedOption,
                                        final LocationDataModel locDataModel, final sfCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.closed_locaton_layout, null);
        CatalogController.applyTheming(view, R.id.btn_ok, R.id.btn_see_menu);
        dialog.setContentView(view);
        Log.e("List", "List " + view.findViewById(R.id.lv_days));
        ListView lv_timing = (ListView) view.findViewById(R.id.lv_days);

        // Off days come as comma-separated 0-based indexes. They go into a map keyed by the same
        // text, so each day index i can be looked up as the string "" + i, where index 0 is the
        // first name in menus_days.
        String[] offday = locDataModel.getLocationPropertyDataModel().getOffday().split(",");
        String[] dayNames = context.getResources().getStringArray(R.array.menus_days);
        HashMap<String, String> time = new HashMap<String, String>();
        time.clear();
        for (int i = 0; i < offday.length; i++) {
            time.put(offday[i], offday[i]);
        }
        // The array holds seven rows, one per day name, so menus_days must have seven entries in
        // the same order as the off-day indexes. An off day gets a row with no timings.
        TimingTableRow[] timingsList = new TimingTableRow[7];
        for (int i = 0; i < dayNames.length; i++) {
            if (time.containsKey("" + i)) {
                timingsList[i] = getTimingTableRow(0, dayNames[i], true, locDataModel);
            } else {
                timingsList[i] = getTimingTableRow(0, dayNames[i], false, locDataModel);
            }

        }
        TimingSection[] sections = new TimingSection[1];
        TimingSection ts = new TimingSection();
        ts.setPickupHours(context.getResources().getString(R.string.menu_timings_listitem_pickuphours_text));
        ts.setDeliveryHours(context.getResources().getString(R.string.menu_timings_listitem_deliveryhours_text));
        sections[0] = ts;
        int[] sectionSplitCounters = new int[1];
        sectionSplitCounters[0] = 0;

        ArrayList<TimingTableRow> timingTableRowList = new ArrayList<TimingTableRow>();
        for (int i = 0; i < timingsList.length; i++) {
            timingTableRowList.add(timingsList[i]);
        }

        TimingAdapter timingAdapter = new TimingAdapter(context, R.layout.timings_list_item_new, R.id.parentLayout,
                timingTableRowList, currentSelectedOption);
        lv_timing.setAdapter(timingAdapter);
        timingAdapter.notifyDataSetChanged();
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.onFailure("");
            }
        });
        view.findViewById(R.id.btn_see_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.onSuccess("");
            }
        });
        view.findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.onFailure("");
            }
        });
        // The current window attributes are copied, then widened to MATCH_PARENT both ways.
        // Setting them after setContentView and before show makes the dialog fill the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }


    /**
     * Builds one dialog row: the day name and section id always, and for a day that is not off,
     * the delivery, pickup and dine-in lists from createTimings. The name's first three letters
     * map it to Calendar's 1-to-7 numbering for getTimings. A name matching none leaves 0, which
     * getTimings turns into -1, so no records match and all three lists come out empty.
     */
    public static TimingTableRow getTimingTableRow(int sectionId, String day, boolean offDay, LocationDataModel locDataModel) {
        TimingTableRow t1 = new TimingTableRow();
        t1.setDay(day);
        t1.setSectionId(sectionId);
        if (!offDay) {
            int dayInteger = 0;

            if (day.startsWith("Sun")) {
                dayInteger = 1;
            } else if (day.startsWith("Mon")) {
                dayInteger = 2;
            } else if (day.startsWith("Tue")) {
                dayInteger = 3;
            } else if (day.startsWith("Wed")) {
                dayInteger = 4;
            } else if (day.startsWith("Thu")) {
                dayInteger = 5;
            } else if (day.startsWith("Fri")) {
                dayInteger = 6;
            } else if (day.startsWith("Sat")) {
                dayInteger = 7;
            }

            String delivery_startdate = getTimings(dayInteger, Timings.delivery_start, locDataModel);
            String delivery_enddate = getTimings(dayInteger, Timings.delivery_end, locDataModel);
            t1.setDelieveryTiming(createTimings(delivery_startdate, delivery_enddate));

            String pickup_startdate = getTimings(dayInteger, Timings.pickup_start, locDataModel);
            String pickup_enddate = getTimings(dayInteger, Timings.pickup_end, locDataModel);
            t1.setPickUpTiming(createTimings(pickup_startdate, pickup_enddate));

            String dinin_startdate = getTimings(dayInteger, Timings.dinin_start, locDataModel);
            String dinin_enddate = getTimings(dayInteger, Timings.dinin_end, locDataModel);
            t1.setDineInTiming(createTimings(dinin_startdate, dinin_enddate));

        }
        return t1;
    }

    /**
     * Pairs start and end entries by index and formats each pair as 12-hour text. For example
     * "09:30" with "14:00" gives "09:30am" and "2:00pm". Only the start string decides whether to
     * split. Empty entries are skipped, and malformed input throws from appendTime.
     */
    public static ArrayList<LocationTiming> createTimings(String start, String end) {
        // Strips the one leading separator that getTimings adds, as isRestaurantOpened does.
        String s = start.replaceFirst(AppConstants.SEPARATOR, "");
        String s1 = end.replaceFirst(AppConstants.SEPARATOR, "");

        ArrayList<LocationTiming> timingList = new ArrayList<LocationTiming>();
        String[] startTimingArray;
        String[] endTimingArray;
        if (s.contains(AppConstants.SEPARATOR)) {
            startTimingArray = s.split(AppConstants.SEPARATOR);
            endTimingArray = s1.split(AppConstants.SEPARATOR);
        } else {
            startTimingArray = new String[] {s};
            endTimingArray = new String[] {s1};
        }

        for (int i = 0; i < startTimingArray.length; i++) {
            // Besides empty entries, a start with no end at the same index is skipped. An end list
            // shorter than the start list therefore drops the extra starts instead of throwing.
            if (startTimingArray[i].isEmpty() || i >= endTimingArray.length || endTimingArray[i].isEmpty()) {
                continue;
            }
            Log.e("Start_End", "Start_End " + startTimingArray[i] + "**" + endTimingArray[i]);

            String[] DeliveryHoursStartData = startTimingArray[i].split(":");
            String[] DeliveryHoursEndData = endTimingArray[i].split(":");

            String[] startTime = appendTime(startTimingArray[i]);
            String[] endTime = appendTime(endTimingArray[i]);

            LocationTiming timing = new LocationTiming();
            // appendTime returns the hour and the minute-with-suffix separately, so they are
            // joined back with ":" here.
            timing.setStartTime(startTime[0] + ":" + startTime[1]);
            timing.setEndTime(endTime[0] + ":" + endTime[1]);
            timingList.add(timing);

        }

        return timingList;
    }


    /**
     * Turns "HH:mm" 24-hour text into a two-element array: the 12-hour hour, and the minute with
     * am or pm appended. Hour 0 becomes "12" am; 1 to 11 keep their text, leading zero included
     * ("09"); 12 stays and gets pm; hours above 12 lose 12 without padding, so "14:00" gives "2"
     * and "00pm". The input needs a colon: "9" alone throws at index 1, and a non-numeric hour
     * throws from parseInt.
     */
    public static String[] appendTime(String timeData) {

        String[] DeliveryHoursStartData = timeData.split(":");
        int hourDeliveryStart = Integer.parseInt(DeliveryHoursStartData[0]);


        if (hourDeliveryStart == 0) {
            DeliveryHoursStartData[0] = "12";
            DeliveryHoursStartData[1] = DeliveryHoursStartData[1] + "am";
        } else if (hourDeliveryStart < 12) {
            DeliveryHoursStartData[1] = DeliveryHoursStartData[1] + "am";
        } else if (hourDeliveryStart == 12) {
            DeliveryHoursStartData[1] = DeliveryHoursStartData[1] + "pm";
        } else if (hourDeliveryStart > 12) {
            int hour = hourDeliveryStart - 12;
            DeliveryHoursStartData[0] = "" + hour;
            DeliveryHoursStartData[1] = DeliveryHoursStartData[1] + "pm";
        } else {
            DeliveryHoursStartData[1] = DeliveryHoursStartData[1] + "";
        }

        return DeliveryHoursStartData;
    }
}
