/*
 * Shows a month grid of events with a list of the tapped day's events below it. The events come
 * from the fragment arguments and can be narrowed by a text search or a venue filter. Both the
 * search and the filter write the same `searchResultEventsDataModels` field, and whichever ran
 * last replaces the other. Every change of month, search or filter goes through `refreshCalendar`.
 * It clears the day selection and the list, recomputes the events that touch the shown month and
 * hands them to `CalendarAdapter`. Tapping a grid day fills the list from the adapter's per-day
 * map, and tapping a list row asks the holder activity's handler to open the detail fragment.
 */
package com.galnevel.sections.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.custom.FilterDialogFragment;
import com.galnevel.custom.IFilterDialogFragment;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarViewFragment extends BaseFragment implements IFilterDialogFragment {

    private View rootLayout;
    /**
     * Full event list from the arguments; searches and filters build new lists from it and leave
     * it unchanged.
     */
    private ArrayList<EventDataModel> allEventData;
    private HomeTabData homeTabData;
    /**
     * Month being shown, starting at the current date and time; the previous and next buttons move
     * it and every month calculation reads it.
     */
    private Calendar month;
    private CalendarAdapter adapter;
    private ListView mListView;
    private CustomizeAdapter customizeAdapter;
    /**
     * Backing list of the day list adapter, created once and then cleared and refilled by
     * `setListAdapter` on each call.
     */
    private ArrayList<ITypeData> datas;
    /**
     * Events from the active source (search result, or all events) whose span touches the shown
     * month, rebuilt as a new list on each call of `findEventsInCurrentMonth`.
     */
    private ArrayList<EventDataModel> eventsOfCurrentMonth;
    /**
     * Grid position of the tapped day, or -1 when none is tapped; being static, one value is
     * shared by every instance of this fragment.
     */
    public static int selectedGridItem = -1;
    public CalendarColorTheme calendarColorTheme;
    /**
     * Null means no search or filter is active and the calendar shows every event; a non-null
     * list, even an empty one, is used as the event source instead.
     */
    ArrayList<EventDataModel> searchResultEventsDataModels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments `homeTabData` and `calendarColorTheme` stay null, and `onCreateView`
        // and `initUI` then dereference both, so callers must pass the bundle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            allEventData = bundle.getParcelableArrayList("EVENTS");
            // Runs here because it reads the activity's top bar and bottom bar colours, and
            // `initUI` needs the theme before the weekday row can be painted.
            setCalendarColorTheme();
        }

        month = Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
        ((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, homeTabData, null);
        ((HolderActivity) getActivity()).topbarLayout.getBackButton().setVisibility(View.GONE);
        // Inflated with a null parent, so the layout is not attached to the container and the
        // fragment machinery adds it.
        rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.calendar_view_fragment, null);
        initUI();
        return rootLayout;
    }

    /**
     * Wires all the controls, then builds the adapter and list and ends with `refreshCalendar`,
     * which needs both `adapter` and `mListView` to be set first.
     */
    private void initUI() {
        LinearLayout filterTab = (LinearLayout)rootLayout.findViewById(R.id.filterTab);
        TextView searchtxt = (TextView)rootLayout.findViewById(R.id.searchtext);
        TextView filtertxt = (TextView)rootLayout.findViewById(R.id.filtertext);
        ImageView searchicon = (ImageView)rootLayout.findViewById(R.id.searchicon);
        ImageView filtericon= (ImageView)rootLayout.findViewById(R.id.filtericon);
        TextView favoriteTextView = (TextView) rootLayout.findViewById(R.id.favoriteTextView);
        ImageView recenticon= (ImageView)rootLayout.findViewById(R.id.recenticon);
        // The recent icon is replaced by the drawer icon and the favourite label is hidden, so the
        // favourite tab shows only that icon.
        recenticon.setImageResource(R.drawable.app_drawer);
        favoriteTextView.setVisibility(View.GONE);
        searchtxt.setTextColor(Color.BLACK);
        filtertxt.setTextColor(Color.BLACK);
        favoriteTextView.setTextColor(Color.BLACK);
        searchicon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        filtericon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        recenticon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        filterTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The venue list is rebuilt from all events on each tap, and the dialog reports
                // the chosen entries back through `onFilterItemsSelected`.
                ArrayList<String> resultList = getAllVenuesFromEvents();
                DialogFragment newFragment = FilterDialogFragment.newInstance("Choose Venue", resultList, CalendarViewFragment.this);
                newFragment.show(getFragmentManager(), "dialog");
            }
        });

        LinearLayout favoriteTab = (LinearLayout)rootLayout.findViewById(R.id.favoriteTab);
        favoriteTab.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0, 0, 0, 0, getResources().getColor(R.color.subsection_list_item_unpressed),Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(),1)));
        favoriteTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posts a message with arg1 2002 and a bundle that names `EventsFragment`, carries
                // the tab data and turns off the back stack, sending it to the holder activity's
                // handler.
                Message msg = new Message();
                msg.arg1 = 2002;
                Bundle bundle = new Bundle();
                bundle.putString("PROPERTY_FRAGMENT_NAME", EventsFragment.class.getName());
                bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                bundle.putBoolean("ADD_TO_BACK_STACK", false);
                msg.obj = bundle;
                ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
            }
        });

        filterTab.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0, 0, 0, 0, getResources().getColor(R.color.subsection_list_item_unpressed),Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(),1)));
        LinearLayout searchTab = (LinearLayout)rootLayout.findViewById(R.id.searchTab);
        searchTab.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0, 0, 0, 0, getResources().getColor(R.color.subsection_list_item_unpressed),Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(),1)));


        searchTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Swaps the top button panel for the search panel and forces the soft keyboard
                // open; the search close button reverses this.
                rootLayout.findViewById(R.id.LinearLayout_searchParent).setVisibility(View.VISIBLE);
                rootLayout.findViewById(R.id.LinearLayout_searchParent).setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_even));
                rootLayout.findViewById(R.id.LinearLayout_topButtonPanel).setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            }
        });

        final EditText EditText_search = (EditText) rootLayout.findViewById(R.id.EditText_search);

        EditText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only `IME_NULL` is acted on, which is what Android passes for an Enter key
                // press; other actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_NULL) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);

                    EditText EditText_search = (EditText) rootLayout.findViewById(R.id.EditText_search);
                    String query = EditText_search.getText().toString().trim();
                    // An empty query only shows the toast and leaves any previous search result or
                    // filter in place.
                    if (query.length() != 0) {

                        ArrayList<EventDataModel> eventsTitleDatas = new ArrayList<EventDataModel>();
                        ArrayList<EventDataModel> eventsContentDatas = new ArrayList<EventDataModel>();
                        ArrayList<EventDataModel> eventsVenueDatas = new ArrayList<EventDataModel>();
                        ArrayList<EventDataModel> eventsLocationDatas = new ArrayList<EventDataModel>();

                        System.out.println("Query : " + query);

                        // Each event lands in the first matching group: location, title, venue, description
                        for (int i = 0; i < allEventData.size(); i++) {
                            if ( allEventData.get(i).getCity().trim().toLowerCase(Locale.getDefault()).contains(query.trim().toLowerCase(Locale.getDefault()))
                                    || allEventData.get(i).getCountryData().getShort_name()
                                    .trim().toLowerCase(Locale.getDefault())
                                    .contains(query.trim().toLowerCase(Locale.getDefault()))

                                    ) {
                                eventsLocationDatas.add(allEventData.get(i));
                            }
                            else if (allEventData.get(i)
                                    .getTitle().trim().toLowerCase(Locale.getDefault()).contains(query.trim().toLowerCase(Locale.getDefault()))) {
                                eventsTitleDatas.add(allEventData.get(i));

                            }else if (allEventData.get(i)
                                    .getVenue().trim().toLowerCase(Locale.getDefault()).contains(query.trim().toLowerCase(Locale.getDefault()))) {
                                eventsVenueDatas.add(allEventData.get(i));
                            } else if (allEventData.get(i).getDescription().trim().toLowerCase(Locale.getDefault()).contains(query.trim().toLowerCase(Locale.getDefault()))) {
                                eventsContentDatas.add(allEventData.get(i));
                            }
                        }
                        searchResultEventsDataModels = new ArrayList<EventDataModel>();
                        searchResultEventsDataModels.addAll(eventsLocationDatas);
                        // Each insert index equals the current size, so every group is appended
                        // after the previous one. For example, if event A matches by city and
                        // event B by title, the result is [A, B].
                        searchResultEventsDataModels.addAll(eventsLocationDatas.size(),eventsTitleDatas);
                        searchResultEventsDataModels.addAll(searchResultEventsDataModels.size(),eventsVenueDatas);
                        searchResultEventsDataModels.addAll(searchResultEventsDataModels.size(),eventsContentDatas);


                        // When nothing matches, the result is set to null so the calendar falls
                        // back to all events instead of showing an empty month.
                        if (searchResultEventsDataModels.size() == 0) {
                            Toast.makeText(getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT).show();
                            searchResultEventsDataModels = null;
                            refreshCalendar();
                        } else {
                            refreshCalendar();
                        }

                    } else {
                        Toast.makeText(getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }

                return false;
            }
        });

        ImageView ImageView_searchClose = (ImageView) rootLayout.findViewById(R.id.ImageView_searchClose);
        ImageView_searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap with text only clears the field. The next tap closes the panel,
                // hides the keyboard and drops the search result, and that also removes any active
                // venue filter.
                if (EditText_search.getText().toString().trim().length() > 0) {
                    EditText_search.setText("");
                } else {
                    rootLayout.findViewById(R.id.LinearLayout_searchParent).setVisibility(View.GONE);
                    rootLayout.findViewById(R.id.LinearLayout_topButtonPanel).setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);
                    searchResultEventsDataModels = null;
                    refreshCalendar();
                }
            }
        });

        // The month list must exist before the adapter is built, because the constructor takes it
        // along with `month`.
        findEventsInCurrentMonth(null);
        adapter = new CalendarAdapter(getActivity(), month, eventsOfCurrentMonth);

        GridView gridview = (GridView) rootLayout.findViewById(R.id.gridview);
        gridview.setAdapter(adapter);


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int pos, long id) {

                // `days[pos]` is the key into the adapter's per-day map; a day with no entry gets
                // an empty list so the day list is cleared.
                ArrayList<EventDataModel> datas = adapter.eventsHashMap.get(adapter.days[pos]);
                if (datas == null) {
                    datas = new ArrayList<EventDataModel>();
                }
                // Set before `notifyDataSetChanged` so the grid redraws with the new selection,
                // and later read by the list row click to find the same day's events.
                CalendarViewFragment.selectedGridItem = pos;
                adapter.notifyDataSetChanged();
                setListAdapter(datas);
            }
        });

        TextView title = (TextView) rootLayout.findViewById(R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        ImageView previous = (ImageView) rootLayout.findViewById(R.id.previous);
        previous.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, getResources().getColor(R.color.black)));
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // January wraps to December of the previous year, day 1. For example, January of
                // year Y becomes (Y-1, December, 1) instead of a month index of -1.
                if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
                    month.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
                } else {
                    // Within a year only the month field changes and the day of the month stays as
                    // it was.
                    month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
                }
                refreshCalendar();
            }
        });

        LinearLayout daysInWeekLinearLayout = (LinearLayout) rootLayout.findViewById(R.id.daysInWeekLinearLayout);
        // Uses the theme colour set in `onCreate`, taken from the home top bar background with a
        // leading "#".
        daysInWeekLinearLayout.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(calendarColorTheme.getCalendarBGColor())));

        ImageView next = (ImageView) rootLayout.findViewById(R.id.next);
        next.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, getResources().getColor(R.color.black)));
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // December wraps to January of the next year, day 1; otherwise the month index
                // simply goes up by one.
                if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH)) {
                    month.set((month.get(Calendar.YEAR) + 1), month.getActualMinimum(Calendar.MONTH), 1);
                } else {
                    month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
                }
                refreshCalendar();
            }
        });

        mListView = (ListView) rootLayout.findViewById(R.id.listView);
        // The first refresh fills the grid for the starting month, resets the selection to -1 and
        // shows an empty day list.
        refreshCalendar();
    }

    /**
     * Returns "All venues" followed by each distinct venue in order of first appearance.
     * Duplicates are detected with exact, case-sensitive `contains` on the list, so "Hall" and
     * "hall" both appear.
     */
    protected ArrayList<String> getAllVenuesFromEvents() {
        ArrayList<String> resultList = new ArrayList<>();
        resultList.add("All venues");
        for (int i = 0; i < allEventData.size(); i++) {
            if (!resultList.contains(allEventData.get(i).getVenue())) {
                resultList.add(allEventData.get(i).getVenue());
            }
        }

        return resultList;
    }


    /**
     * Needs `adapter`, `mListView` and `rootLayout` to be set, so it may only run from the end of
     * `initUI` onwards.
     */
    private void refreshCalendar() {
        CalendarViewFragment.selectedGridItem = -1;
        // The day list and selection are cleared first, because a day position from the old month
        // or old search would point at a different date in the new grid.
        setListAdapter(new ArrayList<EventDataModel>());
        if (searchResultEventsDataModels != null) {
            findEventsInCurrentMonth(searchResultEventsDataModels);
        } else {
            findEventsInCurrentMonth(null);
        }

        TextView title = (TextView) rootLayout.findViewById(R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        // The adapter receives the fresh month list and the current `month`, and
        // `notifyDataSetChanged` redraws the grid.
        adapter.refreshDays(month, eventsOfCurrentMonth);
        adapter.notifyDataSetChanged();
    }

    private void setCalendarColorTheme() {
        calendarColorTheme = CalendarColorTheme.getInstance();
        // Each colour comes from the holder activity's bars with "#" prepended so
        // `Color.parseColor` can read it. The bottom bar's selected and normal icon colours are
        // swapped between the selected day and the current date.
        calendarColorTheme.setCalendarBGColor(
                "#" + ((HolderActivity) getActivity()).homeTopBar.getBackground_color());

        calendarColorTheme.setCalendarItemTextColor("#" + ((HolderActivity) getActivity()).homeTopBar.getText_color());

        calendarColorTheme.setSelectedCalendarItemBGColor(
                "#" + ((HolderActivity) getActivity()).bottomBar.getSelectediconcolor());
        calendarColorTheme.setSelectedCalendarItemTextColor("#" + ((HolderActivity) getActivity()).bottomBar.getIconcolor());
        calendarColorTheme.setCurrentDateBGColor("#" + ((HolderActivity) getActivity()).bottomBar.getIconcolor());
        calendarColorTheme.setCurrentDateTextColor("#" + ((HolderActivity) getActivity()).bottomBar.getSelectediconcolor());

    }

    /**
     * Uses the given list when it is non-null and otherwise all events. A null `allEventData`
     * yields an empty month list.
     */
    private void findEventsInCurrentMonth(ArrayList<EventDataModel> dataModels) {
        ArrayList<EventDataModel> eventDataModels = new ArrayList<EventDataModel>();
        if (dataModels != null) {
            eventDataModels = dataModels;
        } else {
            eventDataModels = allEventData;
        }

        eventsOfCurrentMonth = new ArrayList<EventDataModel>();
        if (eventDataModels != null) {
            for (int i = 0; i < eventDataModels.size(); i++) {
                // Events whose start or end date is the text "null" (in any case) are skipped
                // here, because `isEventAvailable` parses both as numbers.
                if (!eventDataModels.get(i).getStartDate().equalsIgnoreCase("null") && !eventDataModels.get(i).getEndDate().equalsIgnoreCase("null")) {
                    if (isEventAvailable(eventDataModels.get(i))) {
                        eventsOfCurrentMonth.add(eventDataModels.get(i));
                    }
                }
            }
        }
    }

    // Checks whether the event (dates in epoch seconds) touches the currently shown month
    private boolean isEventAvailable(EventDataModel eventDataModel) {
        Calendar startCal = Calendar.getInstance();
        startCal.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);

        Calendar endCal = Calendar.getInstance();
        int lastday = month.getActualMaximum(Calendar.DATE);
        endCal.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), lastday);

        // Dates are epoch seconds stored as strings, multiplied by 1000 to give the milliseconds
        // `Calendar` expects.
        long finalDay = Long.parseLong(eventDataModel.getEndDate()) * 1000;
        long startDay = Long.parseLong(eventDataModel.getStartDate()) * 1000;

        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startDay);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(finalDay);

        // Each month becomes one running count, year*12+month, so a span crossing a year boundary
        // compares correctly. For example, December of year Y is Y*12+11 and January of Y+1 is
        // Y*12+12.
        int shown = startCal.get(Calendar.YEAR) * 12 + startCal.get(Calendar.MONTH);
        int first = start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH);
        int last = end.get(Calendar.YEAR) * 12 + end.get(Calendar.MONTH);
        // An event matches if it starts in the shown month, ends in it, or starts before and ends
        // after it. For example, an event running from Y*12+1 to Y*12+3 matches a shown month of
        // Y*12+2.
        return first == shown || last == shown || (first < shown && last > shown);
    }

    /**
     * Fills the day list with the given events and rebinds a new `CustomizeAdapter` with its row
     * listener and click handler on every call.
     */
    private void setListAdapter(ArrayList<EventDataModel> model) {

        if (datas == null) {
            datas = new ArrayList<ITypeData>();
        }

        // The shared `datas` list is cleared and refilled in place rather than replaced.
        datas.clear();
        datas.addAll(model);

        if (customizeAdapter != null) {
            customizeAdapter = null;
        }

        customizeAdapter = new CustomizeAdapter(getActivity());
        customizeAdapter.setList(datas);
        mListView.setAdapter(customizeAdapter);
        customizeAdapter.notifyDataSetChanged();
        customizeAdapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {

            ImageView ImageView_eventThumb;
            TextView TextView_eventTitle;
            TextView TextView_eventTime;
            TextView TextView_eventLocation;
            ProgressBar menu_image_ProgressBar;

            @Override
            public View onViewSet(Context context, CustomizeAdapter.Call call) {

                // Each row is inflated from the news list item layout into `call` and given a
                // rounded dark grey background.
                View convertView = getActivity().getLayoutInflater().inflate(R.layout.news_list_item, call);
                convertView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, getResources().getColor(R.color.dark_gray_bg)));
                return convertView;
            }

            @Override
            public void onSetData(View convertView, ITypeData data, int position) {
                EventDataModel eventDataModel = (EventDataModel) data;

                ImageView_eventThumb = (ImageView) convertView.findViewById(R.id.ImageView_newsThumb);
                TextView_eventTitle = (TextView) convertView.findViewById(R.id.TextView_newsTitle);
                TextView_eventTime = (TextView) convertView.findViewById(R.id.TextView_newsContent);
                TextView_eventLocation = (TextView) convertView.findViewById(R.id.TextView_newsTime);
                menu_image_ProgressBar = (ProgressBar) convertView.findViewById(R.id.menu_image_ProgressBar);

                TextView_eventTitle.setTextSize(15);
                TextView_eventTitle.setPadding(0, 0, 0, 3);
                TextView_eventTitle.setTextColor(Color.WHITE);

                TextView_eventTime.setTextSize(13);
                TextView_eventTime.setTextColor(Color.WHITE);
                TextView_eventLocation.setTextSize(13);
                TextView_eventLocation.setTextColor(Color.WHITE);

                AQuery aq = new AQuery(getActivity());
                String imageURL = eventDataModel.getImg();

                // A missing image URL, the text "null" or an empty string all fall back to the app
                // icon.
                if (imageURL != null && !imageURL.equalsIgnoreCase("null") && !imageURL.equalsIgnoreCase("")) {

                    imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, 60, 60);

                    // A bitmap already in the AQuery cache is set right away; otherwise the
                    // download below shows the progress bar until its callback runs.
                    Bitmap bitmap = aq.getCachedImage(imageURL);
                    if (bitmap != null) {
                        Drawable d = new BitmapDrawable(getResources(), bitmap);
                        ImageView_eventThumb.setBackground(d);
                    } else {

                        int reqWidth = aq.id(ImageView_eventThumb)
                                .getImageView().getWidth();

                        // The image is requested at the thumb view's current width, with memory
                        // caching off and file caching on; the callback hides the progress bar and
                        // sets the app icon if no bitmap arrived.
                        aq.id(ImageView_eventThumb).progress(menu_image_ProgressBar)
                                .image(imageURL, false, true, reqWidth, -1,
                                        new BitmapAjaxCallback() {
                                            @SuppressWarnings("deprecation")
                                            @Override
                                            protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                                super.callback(url, iv, bm, status);
                                                menu_image_ProgressBar.setVisibility(View.GONE);
                                                if (bm == null) {
                                                    iv.setBackground(AppConstants.appIconResourceID);
                                                } else {
                                                    Drawable d = new BitmapDrawable(getResources(), bm);
                                                    iv.setBackground(d);
                                                }
                                            }
                                        });
                    }

                } else {
                    ImageView_eventThumb.setBackground(AppConstants.appIconResourceID);
                }

                TextView_eventTitle.setText(eventDataModel.getTitle());

                try {

                    if (eventDataModel.getTimezone() != 0) {
                        TextView_eventTime.setText(
                                getString(R.string.start_time) + Utility.getTimeBasedOnTimeZoneWithGMT(eventDataModel.getStartDate(), eventDataModel.getTimezone(), "hh:mm aa"));
                    } else {
                        TextView_eventTime.setText(
                                getString(R.string.start_time) + Utility.getTimeBasedOnTimeZoneWithGMT(eventDataModel.getStartDate(), eventDataModel.getTimezone(), "hh:mm aa"));
                    }

                } catch (Exception e) {
                }

                // Builds "city, country" when both are present and only the country when the city
                // is blank; a blank country leaves the city alone. Trailing spaces in the city are
                // trimmed, but the country is added untrimmed.
                String str = eventDataModel.getCity().trim();
                if (str.length() > 0 && eventDataModel.getCountryData().getShort_name().trim().length() > 0) {
                    str = str + ", " + eventDataModel.getCountryData().getShort_name();
                } else if (eventDataModel.getCountryData().getShort_name().trim().length() > 0) {
                    str = eventDataModel.getCountryData().getShort_name();
                }
                // The venue always comes first. With both city and country blank the text ends in
                // ", ".
                TextView_eventLocation.setText(
                        getString(R.string.location_colon) + eventDataModel.getVenue() + ", " + str);

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Rows exist only after a grid day was tapped and `selectedGridItem` was set, and
                // the list was filled from this same map entry, so `position` picks the tapped
                // event.
                EventDataModel event = adapter.eventsHashMap.get(adapter.days[CalendarViewFragment.selectedGridItem]).get(position);

                Message msg = new Message();
                msg.arg1 = 2002;
                Bundle bundle = new Bundle();
                bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                // Passes on the upcoming flag held statically by `EventsFragment` along with the
                // tab data and the event itself.
                bundle.putBoolean("IS_UPCOMING", EventsFragment.isUpcoming);
                bundle.putString("PROPERTY_FRAGMENT_NAME", EventsDetailsFragment.class.getName());
                bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS", event);
                msg.obj = bundle;
                ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onFilterItemsSelected(ArrayList<String> list) {
        searchEventsBasedOnFilters(list);

    }

    // Selecting "All" clears the filter; otherwise keeps events whose venue matches a selected one
    private void searchEventsBasedOnFilters(ArrayList<String> list) {
        // Replaces any text search result, because both features write this field.
        searchResultEventsDataModels = new ArrayList<>();
        boolean isAllSelected;
        for (int i = 0; i < allEventData.size(); i++) {
            isAllSelected = false;
            for (int j = 0; j < list.size(); j++) {

                // The "All venues" entry added by getAllVenuesFromEvents clears the filter for
                // every event. The outer loop then stops.
                if(list.get(j).equals("All venues")){
                    isAllSelected = true;
                    break;
                }

                // Matches by a case-insensitive substring, so selecting "Hall" also keeps an event
                // at "Main Hall". An event whose venue contains two selected entries is added once
                // for each.
                if (allEventData.get(i)
                        .getVenue().trim().toLowerCase(Locale.getDefault()).contains(list.get(j).trim().toLowerCase(Locale.getDefault()))) {
                    searchResultEventsDataModels.add(allEventData.get(i));
                }


            }
            // "All venues" is seen on the first event, so the filter is cleared before any other
            // event is checked. With no events at all the loop never runs, and the result stays an
            // empty list rather than null.
            if(isAllSelected){
                searchResultEventsDataModels = null;
                break;
            }
        }

        // Shows the filtered events, or all events when the result is null, from the shown month,
        // and clears the day selection.
        refreshCalendar();

    }
}
