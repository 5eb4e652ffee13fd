/*
 * Shows an events section as a sticky-header list split into upcoming and past tabs, with text
 * search, a venue filter and a choice of month or week view. downloadEventsSectionData loads the
 * events either from the holder activity's team member or from the section's stored JSON. It
 * splits them by end time into upcomingEvent and pastEventData, then shows one tab through
 * initUpcomingEventUI or initPastEventUI, each of which sorts the given list in place and rebuilds
 * the adapter chain. The static isUpcoming flag decides which tab a reload, search or filter works
 * on. onResume handles entry from a push, a home image or the week view: a push fetch posts its
 * JSON to the local handler, which stores it, reloads and opens the matching event's details
 * through the holder activity's handler.
 */
package com.galnevel.sections.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.custom.FilterDialogFragment;
import com.galnevel.custom.IFilterDialogFragment;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EventsFragment extends BaseFragment implements IFilterDialogFragment {
    /**
     * Read from the "HOME_TAB_DATA" argument in onCreate. onCreateView, the dialogs and every
     * detail bundle dereference it, so the fragment must be created with that argument set.
     */
    HomeTabData homeTabData;
    TextView Button_upcoming, Button_past;
    StickyListHeadersListView events_list;
    /**
     * Static, so it is shared by every instance and keeps its value after this fragment is
     * destroyed. A later load calls setSelectedTabFlag with this value, so the last tab the user
     * picked is the one reopened.
     */
    public static boolean isUpcoming = true;
    private EditText EditText_search;
    EventsAdapter adapter;
    /**
     * Stays null until a load succeeds. getAllVenuesFromEvents and onResume check for null; the
     * handler's id search does not.
     */
    ArrayList<EventDataModel> allEventData = null;
    /**
     * Cleared and refilled on each downloadEventsSectionData call. Search, filter and tab switches
     * read from these two lists rather than from allEventData.
     */
    ArrayList<EventDataModel> upcomingEvent = new ArrayList<EventDataModel>();
    ArrayList<EventDataModel> pastEventData = new ArrayList<EventDataModel>();
    private AQuery aq;
    View rootLayout;
    /**
     * Set in onAttach and used as the context for the network request in onResume.
     */
    private Activity mActivity;

    /**
     * Created while the fragment is constructed, so it is bound to that thread's looper and its
     * messages run there. This is the thread where the views can be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only a successful fetch with non-null data posts what == -1. A null result posts 0,
            // which falls through untouched. The getActivity check skips messages that arrive
            // after the fragment has been detached.
            if (msg.what == -1 && getActivity() != null) {

                // This database handle is closed before downloadEventsSectionData runs, because
                // that method opens and closes its own handle.
                DBProvider dbPro = DBProvider.getDatabaseHandle();
                dbPro.open();

                Bundle data = msg.getData();
                MyGalneVelApplication application = (MyGalneVelApplication) getActivity().getApplicationContext();

                String event = null;
                try {
                    // The payload must hold result.data.Event. On a parse failure event stays
                    // null, and the update below is skipped.
                    String resultString = data.getString("RESULT");
                    JSONObject tab = new JSONObject(resultString);
                    event = tab.getJSONObject("result").getJSONObject("data").getJSONArray("Event").toString();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // The section row is overwritten only when the push id is present and not the
                // literal string "null". The row is the pushed tab's, the id is the event's.
                if (event != null && application.getPushNotificationData().getId() != null
                        && !application.getPushNotificationData().getId().equalsIgnoreCase("null")) {
                    dbPro.getSectionsTableManager().updateSectionDataByID(application.getPushNotificationData().getApptab_id(),
                            event);
                }
                dbPro.close();
                // The reload has to come before the id search below, so that allEventData already
                // holds the event just written to the database.
                downloadEventsSectionData();

                if (application.getPushNotificationData().getId() != null
                        && !application.getPushNotificationData().getId().equalsIgnoreCase("null")) {
                    int id = 0;

                    // Every event whose id equals the pushed id posts a details request. The loop
                    // does not stop at the first match, and no message is sent when nothing
                    // matches.
                    for (int i = 0; i < allEventData.size(); i++) {
                        if (allEventData.get(i).getId() == Integer
                                .parseInt(application.getPushNotificationData().getId())) {
                            id = i;
                            EventDataModel event_tmp = allEventData.get(id);
                            Message msg1 = new Message();
                            msg1.arg1 = 2002;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("IS_UPCOMING", isUpcoming);
                            bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                            bundle.putString("PROPERTY_FRAGMENT_NAME", EventsDetailsFragment.class.getName());
                            bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS", event_tmp);
                            msg1.obj = bundle;
                            ((HolderActivity) getActivity()).mHandler.sendMessage(msg1);
                        }
                    }

                }
            }
            // Returning false lets Handler.handleMessage run as well. It does nothing here because
            // the Handler is not subclassed.
            return false;
        }
    });

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments homeTabData stays null, and onCreateView would then fail on its first
        // line.
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
        ((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);

        // rootLayout must be assigned before initUI, because every view lookup in this class goes
        // through it.
        rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.events_fragment, null);
        initUI();

        return rootLayout;
    }

    private void initUI() {
        aq = new AQuery(getActivity());
        Button_upcoming = (TextView) rootLayout.findViewById(R.id.Button_upcoming);
        Button_past = (TextView) rootLayout.findViewById(R.id.Button_past);
        events_list = (StickyListHeadersListView) rootLayout.findViewById(R.id.events_list);
        // Runs after events_list and both tab labels are found, because the load ends by building
        // the list adapter and styling those views.
        downloadEventsSectionData();

        TextView favoriteTextView = (TextView) rootLayout.findViewById(R.id.favoriteTextView);
        favoriteTextView.setVisibility(View.GONE);

        ImageView recenticon = (ImageView) rootLayout.findViewById(R.id.recenticon);
        recenticon.setImageResource(R.drawable.calendar_icon);

        // The favorite tab is reused as a view-mode chooser: its label is hidden above and the
        // icon becomes a calendar.
        LinearLayout favoriteTab = (LinearLayout) rootLayout.findViewById(R.id.favoriteTab);
        favoriteTab.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0, 0, 0, 0, getResources().getColor(R.color.subsection_list_item_unpressed), Color.parseColor("#ffffff"),
                AQUtility.dip2pixel(getActivity(), 1)));

        favoriteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                CharSequence[] finalList = {getResources().getString(R.string.month_view), getResources().getString(R.string.week_view)};

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setCancelable(true);
                // A checked index of -1 shows the two choices with nothing preselected. Picking
                // either one dismisses the dialog right away.
                builder.setSingleChoiceItems(finalList, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Index 0 opens CalendarViewFragment through the holder handler without
                        // adding it to the back stack. Any other index starts WeekViewActivity.
                        // Both receive the whole allEventData list, not only the current tab.
                        if (i == 0) {
                            Message msg = new Message();
                            msg.arg1 = 2002;
                            Bundle bundle = new Bundle();
                            bundle.putString("PROPERTY_FRAGMENT_NAME", CalendarViewFragment.class.getName());
                            bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                            bundle.putBoolean("ADD_TO_BACK_STACK", false);
                            bundle.putParcelableArrayList("EVENTS", allEventData);
                            msg.obj = bundle;
                            ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                        } else {

                            Intent intent = new Intent(getActivity(), WeekViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                            bundle.putParcelableArrayList("EVENTS", allEventData);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                        dialogInterface.dismiss();
                    }
                });


                Dialog dialog = builder.create();
                dialog.setTitle(homeTabData.getTab_custom_name());
                // The transparent window background lets the dialog's own layout supply the
                // visible backdrop.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
        });

        LinearLayout filterTab = (LinearLayout) rootLayout.findViewById(R.id.filterTab);
        TextView searchtxt = (TextView) rootLayout.findViewById(R.id.searchtext);
        TextView filtertxt = (TextView) rootLayout.findViewById(R.id.filtertext);
        ImageView searchicon = (ImageView) rootLayout.findViewById(R.id.searchicon);
        ImageView filtericon = (ImageView) rootLayout.findViewById(R.id.filtericon);
        EditText_search = (EditText) rootLayout.findViewById(R.id.EditText_search);

        searchtxt.setTextColor(Color.BLACK);
        filtertxt.setTextColor(Color.BLACK);
        favoriteTextView.setTextColor(Color.BLACK);

        searchicon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        filtericon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        filterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The venue list is built at click time, so it reflects the latest load. The
                // dialog reports back through onFilterItemsSelected.
                ArrayList<String> resultList = getAllVenuesFromEvents();
                DialogFragment newFragment = FilterDialogFragment.newInstance("Choose Venue", resultList, EventsFragment.this);
                newFragment.show(getFragmentManager(), "dialog");
            }
        });
        filterTab.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0, 0, 0, 0, getResources().getColor(R.color.subsection_list_item_unpressed), Color.parseColor("#ffffff"),
                AQUtility.dip2pixel(getActivity(), 1)));


        LinearLayout searchTab = (LinearLayout) rootLayout.findViewById(R.id.searchTab);
        searchTab.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0, 0, 0, 0, getResources().getColor(R.color.subsection_list_item_unpressed), Color.parseColor("#ffffff"),
                AQUtility.dip2pixel(getActivity(), 1)));

        searchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Search mode swaps the top button panel for the search row and forces the soft
                // keyboard open. resetSearchBar reverses this.
                rootLayout.findViewById(R.id.LinearLayout_searchParent).setVisibility(View.VISIBLE);
                rootLayout.findViewById(R.id.LinearLayout_searchParent).setBackgroundColor(
                        Color.parseColor(CatalogThemEntity.list_item_color_even));
                rootLayout.findViewById(R.id.LinearLayout_topButtonPanel).setVisibility(View.GONE);
                EditText_search.requestFocus();
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });


        EditText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL (an enter key press) runs the search. Other editor actions return
                // false so the system handles them.
                if (actionId == EditorInfo.IME_NULL) {
                    Utility.hideKeyBoard(getActivity());
                    ArrayList<EventDataModel> eventsTitleDatas = new ArrayList<EventDataModel>();
                    ArrayList<EventDataModel> eventsContentDatas = new ArrayList<EventDataModel>();
                    ArrayList<EventDataModel> eventsVenueDatas = new ArrayList<EventDataModel>();
                    ArrayList<EventDataModel> eventsLocationDatas = new ArrayList<EventDataModel>();
                    ArrayList<EventDataModel> eventsDataModels = new ArrayList<EventDataModel>();
                    String query = EventsFragment.this.EditText_search.getText().toString().trim();
                    // An empty or blank query restores the full list of the current tab instead of
                    // searching.
                    if (query.length() == 0) {
                        setSelectedTabFlag(isUpcoming);
                    } else {
                        System.out.println("Query : " + query);
                        if (isUpcoming) {
                            // Each event lands in at most one group, checked in this order: city
                            // or country short name, then title, then venue, then description. For
                            // example, with query "park", an event in the city "Parkville" whose
                            // title also contains "park" goes only to the location group. Matching
                            // is case-insensitive under the default locale.
                            for (int i = 0; i < upcomingEvent.size(); i++) {
                                if (upcomingEvent.get(i).getCity().trim()
                                        .toLowerCase(Locale.getDefault())
                                        .contains(query.trim().toLowerCase(Locale.getDefault()))
                                        || (upcomingEvent.get(i).getCountryData() != null && upcomingEvent.get(i)
                                        .getCountryData().getShort_name().trim()
                                        .toLowerCase(Locale.getDefault())
                                        .contains(query.trim().toLowerCase(Locale.getDefault())))) {
                                    eventsLocationDatas.add(upcomingEvent.get(i));
                                } else {
                                    if (upcomingEvent.get(i).getTitle().trim()
                                            .toLowerCase(Locale.getDefault())
                                            .contains(query.trim().toLowerCase(Locale.getDefault()))) {
                                        eventsTitleDatas.add(upcomingEvent.get(i));
                                    } else if (upcomingEvent.get(i).getVenue().trim()
                                            .toLowerCase(Locale.getDefault())
                                            .contains(query.trim().toLowerCase(Locale.getDefault()))) {
                                        eventsVenueDatas.add(upcomingEvent.get(i));
                                    } else if (upcomingEvent.get(i).getDescription().trim()
                                            .toLowerCase(Locale.getDefault())
                                            .contains(query.trim().toLowerCase(Locale.getDefault()))) {
                                        eventsContentDatas.add(upcomingEvent.get(i));
                                    }
                                }
                            }
                            // The groups are joined as location, title, venue, content.
                            // setListAdapter then sorts the list by end date, and since
                            // Collections.sort is stable, this group order only decides the order
                            // among events with equal end dates.
                            eventsDataModels.addAll(eventsLocationDatas);
                            eventsDataModels.addAll(eventsLocationDatas.size(), eventsTitleDatas);
                            eventsDataModels.addAll(eventsDataModels.size(), eventsVenueDatas);
                            eventsDataModels.addAll(eventsDataModels.size(), eventsContentDatas);

                            // When nothing matches, a toast is shown and the list keeps whatever
                            // it displayed before.
                            if (eventsDataModels.size() == 0) {
                                Toast.makeText(getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT).show();
                            } else {
                                setListAdapter(eventsDataModels);
                            }
                        } else {
                            // The same four-group matching as the upcoming branch, applied to
                            // pastEventData.
                            for (int i = 0; i < pastEventData.size(); i++) {
                                if (pastEventData.get(i).getCity().trim()
                                        .toLowerCase(Locale.getDefault())
                                        .contains(query.trim().toLowerCase(Locale.getDefault()))
                                        || (pastEventData.get(i).getCountryData() != null && pastEventData.get(i)
                                        .getCountryData().getShort_name().trim()
                                        .toLowerCase(Locale.getDefault())
                                        .contains(query.trim().toLowerCase(Locale.getDefault())))) {
                                    eventsLocationDatas.add(pastEventData.get(i));
                                } else {
                                    if (pastEventData.get(i).getTitle().trim()
                                            .toLowerCase(Locale.getDefault())
                                            .contains(query.trim().toLowerCase(Locale.getDefault()))) {
                                        eventsTitleDatas.add(pastEventData.get(i));
                                    } else if (pastEventData.get(i).getVenue().trim()
                                            .toLowerCase(Locale.getDefault())
                                            .contains(query.trim().toLowerCase(Locale.getDefault()))) {
                                        eventsVenueDatas.add(pastEventData.get(i));
                                    } else if (pastEventData.get(i).getDescription().trim()
                                            .toLowerCase(Locale.getDefault())
                                            .contains(query.trim().toLowerCase(Locale.getDefault()))) {
                                        eventsContentDatas.add(pastEventData.get(i));
                                    }
                                }
                            }
                            eventsDataModels.addAll(eventsLocationDatas);
                            eventsDataModels.addAll(eventsLocationDatas.size(), eventsTitleDatas);
                            eventsDataModels.addAll(eventsDataModels.size(), eventsVenueDatas);
                            eventsDataModels.addAll(eventsDataModels.size(), eventsContentDatas);

                            if (eventsDataModels.size() == 0) {
                                Toast.makeText(getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT).show();
                            } else {
                                setListAdapter(eventsDataModels);
                            }
                        }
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
                // The close button works in two steps. With text present it only clears the text;
                // with an empty field it leaves search mode and restores the full list of the
                // current tab.
                String searchQuery = EventsFragment.this.EditText_search.getText().toString().trim();
                if (searchQuery.length() > 0) {
                    EventsFragment.this.EditText_search.setText("");
                } else {
                    resetSearchBar();
                    setSelectedTabFlag(isUpcoming);
                }
            }
        });

        RelativeLayout upcomingRL = (RelativeLayout) rootLayout.findViewById(R.id.upcomingRL);
        RelativeLayout pastRL = (RelativeLayout) rootLayout.findViewById(R.id.pastRL);

        upcomingRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tab switch leaves search mode, updates the static flag and rebuilds the list
                // from that tab's full data. Any search or filter result is dropped.
                resetSearchBar();
                isUpcoming = true;
                adapter = null;
                initUpcomingEventUI(upcomingEvent);

            }
        });

        pastRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearchBar();
                isUpcoming = false;
                adapter = null;
                initPastEventUI(pastEventData);

            }
        });

    }

    /**
     * Hides the search row and keyboard but does not clear the typed text, so reopening search
     * shows the old query.
     */
    private void resetSearchBar() {
        rootLayout.findViewById(R.id.LinearLayout_searchParent).setVisibility(View.GONE);
        rootLayout.findViewById(R.id.LinearLayout_topButtonPanel).setVisibility(View.VISIBLE);
        Utility.hideKeyBoard(getActivity());
    }

    /**
     * Returns an empty list when nothing is loaded. Otherwise it returns "All venues" followed by
     * each distinct venue in first-seen order; for venues A, B, A the result is ["All venues", A,
     * B].
     */
    protected ArrayList<String> getAllVenuesFromEvents() {
        ArrayList<String> resultList;
        if (allEventData == null) {
            resultList = new ArrayList<String>();
        } else {
            resultList = new ArrayList<String>();
            // This literal must match the check in searchEventsBasedOnFilters, which treats it as
            // "show everything".
            resultList.add("All venues");
            for (int i = 0; i < allEventData.size(); i++) {
                if (!resultList.contains(allEventData.get(i).getVenue())) {
                    resultList.add(allEventData.get(i).getVenue());
                }
            }
        }
        return resultList;
    }

    /**
     * Sorts the given list in place by ascending end date, styles the upcoming tab as selected,
     * and installs a new adapter over that same list. Callers pass either upcomingEvent or a fresh
     * search or filter result.
     */
    private void initUpcomingEventUI(ArrayList<EventDataModel> result) {
        // change color of UI
        Collections.sort(result, upcomingEventComparator);
        Button_past.setEnabled(true);
        Button_upcoming.setEnabled(false);

        RelativeLayout upcomingRL = (RelativeLayout) rootLayout.findViewById(R.id.upcomingRL);
        RelativeLayout pastRl = (RelativeLayout) rootLayout.findViewById(R.id.pastRL);
        ImageView upcomingDownArrow = (ImageView) rootLayout.findViewById(R.id.upcomingDownArrow);
        ImageView pastDownArrow = (ImageView) rootLayout.findViewById(R.id.pastDownArrow);
        upcomingDownArrow.setVisibility(View.VISIBLE);
        pastDownArrow.setVisibility(View.INVISIBLE);

        upcomingRL.setBackgroundColor(Color.WHITE);
        pastRl.setBackground(Utility.getGradientDrawable(getResources().getColor(R.color.dark_gray_bg)));
        Button_upcoming.setTextColor(Color.BLACK);
        Button_past.setTextColor(Color.WHITE);

        ImageView upcomingClock = (ImageView) rootLayout.findViewById(R.id.upcomingClock);
        ImageView pastClock = (ImageView) rootLayout.findViewById(R.id.pastClock);
        upcomingClock.setColorFilter(getResources().getColor(R.color.dark_gray_bg), PorterDuff.Mode.SRC_ATOP);
        pastClock.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        if (adapter != null) {
            adapter = null;
        }
        // A new EventsAdapter is built on every call, so the list view never keeps rows from the
        // previous data set.
        adapter = new EventsAdapter(getActivity(), result);
        // The chain is EventsAdapter, wrapped for fade-in animation, wrapped again for sticky
        // headers. The decorator needs the list view wrapper set before it can animate rows in the
        // sticky list.
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        StickyListHeadersAdapterDecorator stickyListHeadersAdapterDecorator = new StickyListHeadersAdapterDecorator(animationAdapter);
        stickyListHeadersAdapterDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(events_list));
        // Both animators wait 100 ms before the first row fades in.
        animationAdapter.getViewAnimator().setInitialDelayMillis(100);
        stickyListHeadersAdapterDecorator.getViewAnimator().setInitialDelayMillis(100);
        events_list.setAdapter(stickyListHeadersAdapterDecorator);
    }

    /**
     * Mirrors initUpcomingEventUI with the past tab styled as selected. The comparator here sorts
     * by descending end date, so the most recently ended event comes first.
     */
    private void initPastEventUI(ArrayList<EventDataModel> result) {
        Collections.sort(result, pastEventComparator);
        Button_past.setEnabled(false);
        Button_upcoming.setEnabled(true);


        RelativeLayout upcomingRL = (RelativeLayout) rootLayout.findViewById(R.id.upcomingRL);
        RelativeLayout pastRl = (RelativeLayout) rootLayout.findViewById(R.id.pastRL);
        ImageView upcomingDownArrow = (ImageView) rootLayout.findViewById(R.id.upcomingDownArrow);
        ImageView pastDownArrow = (ImageView) rootLayout.findViewById(R.id.pastDownArrow);
        upcomingDownArrow.setVisibility(View.INVISIBLE);
        pastDownArrow.setVisibility(View.VISIBLE);

        upcomingRL.setBackground(Utility.getGradientDrawable(getResources().getColor(R.color.dark_gray_bg)));
        pastRl.setBackgroundColor(Color.WHITE);
        Button_upcoming.setTextColor(Color.WHITE);
        Button_past.setTextColor(Color.BLACK);

        ImageView upcomingClock = (ImageView) rootLayout.findViewById(R.id.upcomingClock);
        ImageView pastClock = (ImageView) rootLayout.findViewById(R.id.pastClock);
        upcomingClock.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        pastClock.setColorFilter(getResources().getColor(R.color.dark_gray_bg), PorterDuff.Mode.SRC_ATOP);

        if (adapter != null) {
            adapter = null;
        }
        adapter = new EventsAdapter(getActivity(), result);
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        StickyListHeadersAdapterDecorator stickyListHeadersAdapterDecorator = new StickyListHeadersAdapterDecorator(animationAdapter);
        stickyListHeadersAdapterDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(events_list));
        animationAdapter.getViewAnimator().setInitialDelayMillis(100);
        stickyListHeadersAdapterDecorator.getViewAnimator().setInitialDelayMillis(100);
        events_list.setAdapter(stickyListHeadersAdapterDecorator);
    }

    /**
     * Rebuilds allEventData, splits it into the two tab lists and chooses which tab to show.
     * Called on view creation and again after a push update is written to the database.
     */
    private void downloadEventsSectionData() {

        boolean upCommingData = false;
        ArrayList<EventDataModel> result = null;
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();

        try {
            // In the multi-bio screen the events come from the holder's team member, and
            // allEventData keeps its old value when there is none. Otherwise the section's stored
            // JSON for this tab is parsed.
            if (((HolderActivity) getActivity()).isInMultiBioInfoScreen) {
                if (((HolderActivity) getActivity()).teamMember != null) {
                    allEventData = ((HolderActivity) getActivity()).teamMember.getEventDataModels();
                }

            } else {
                allEventData = JSONParsingData.getInstance().setEventDataModal(
                        new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
            }

            pastEventData.clear();
            upcomingEvent.clear();
            // An event goes to the past tab when its start or end date is the text "null" or its
            // start date is "true" or "false". Otherwise its end date is read as seconds: an end
            // of "100" becomes 100000 ms and is compared with the current time.
            for (int i = 0; i < allEventData.size(); i++) {
                if (allEventData.get(i).getStartDate().equalsIgnoreCase("null")
                        || allEventData.get(i).getEndDate().equalsIgnoreCase("null")
                        || allEventData.get(i).getStartDate().equalsIgnoreCase("true")
                        || allEventData.get(i).getStartDate().equalsIgnoreCase("false")) {
                    pastEventData.add(allEventData.get(i));
                } else {
                    // A non-numeric end date throws NumberFormatException, which ends the loop and
                    // goes to the catch below. The lists then keep only the events split so far.
                    Long timeStamp = Long.valueOf(Long.parseLong(allEventData.get(i).getEndDate()) * 1000L);
                    if (timeStamp > System.currentTimeMillis()) {
                        upcomingEvent.add(allEventData.get(i));
                    } else {
                        pastEventData.add(allEventData.get(i));
                    }
                }
            }

            // Both of the first two branches pick the upcoming list. Only when no event is
            // upcoming is the whole allEventData used.
            if (pastEventData.size() > 0 && upcomingEvent.size() > 0) {
                upCommingData = true;
                result = upcomingEvent;
            } else if (upcomingEvent.size() > 0) {
                upCommingData = true;
                result = upcomingEvent;
            } else {
                // With no upcoming events every event is already in pastEventData, so showing
                // allEventData on the past tab shows the same events.
                result = allEventData;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed whether or not parsing failed.
            bdPro.close();
        }

        // No events, or a failed first load, shows a non-cancelable notice. The list is left as it
        // was.
        if (allEventData == null || allEventData.size() == 0) {
            new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false)
                    .setMessage(R.string.no_content_found)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

        } else if (allEventData.size() < 5) {
            ((LinearLayout) rootLayout.findViewById(R.id.LinearLayout_searchParent)).setVisibility(View.GONE);
            // With fewer than five events the search row was hidden just above; the choice of tab
            // then works as in the branches below.
            if (upCommingData == false) {
                if (result != null) {
                    isUpcoming = false;
                    initPastEventUI(result);
                }
            } else {
                // Uses the static isUpcoming, so a user who last chose the past tab sees it again
                // even when upcoming events exist.
                setSelectedTabFlag(isUpcoming);
            }
        } else if (upCommingData == false) {
            if (result != null) {
                isUpcoming = false;
                initPastEventUI(result);
            }
        } else {
            setSelectedTabFlag(isUpcoming);
        }
    }

    /**
     * Shows a given list on the current tab. Because the list is sorted in place there, search and
     * filter results are reordered by end date.
     */
    protected void setListAdapter(ArrayList<EventDataModel> eventDataModels) {
        if (isUpcoming) {
            initUpcomingEventUI(eventDataModels);
        } else {
            initPastEventUI(eventDataModels);
        }
    }

    /**
     * The parameter shadows the static field of the same name; callers pass that field.
     */
    private void setSelectedTabFlag(boolean isUpcoming) {
        if (isUpcoming) {
            initUpcomingEventUI(upcomingEvent);
        } else {
            initPastEventUI(pastEventData);
        }
    }

    /**
     * Compares the raw end-date numbers, so ascending order puts the soonest end first. Using them
     * as milliseconds does not change their relative order. A value that fails to parse makes the
     * pair compare as equal: "200" against "100" gives 1, and "x" against "100" gives 0.
     */
    public Comparator<EventDataModel> upcomingEventComparator = new Comparator<EventDataModel>() {
        public int compare(EventDataModel tab1, EventDataModel tab2) {
            int flag = 0;
            Date date1, date2;
            try {
                date1 = new Date();
                date1.setTime(Long.parseLong(tab1.getEndDate()));

                date2 = new Date();
                date2.setTime(Long.parseLong(tab2.getEndDate()));


                if (date1.after(date2)) {
                    flag = 1;
                } else if (date1.before(date2)) {
                    flag = -1;
                }


            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            return flag;
        }
    };


    /**
     * The reverse of upcomingEventComparator: for end dates "200" and "100" it returns -1, so
     * later-ending events come first. Parse failures again compare as equal.
     */
    public Comparator<EventDataModel> pastEventComparator = new Comparator<EventDataModel>() {
        public int compare(EventDataModel tab1, EventDataModel tab2) {
            int flag = 0;
            Date date1, date2;
            try {
                date1 = new Date();
                date1.setTime(Long.parseLong(tab1.getEndDate()));

                date2 = new Date();
                date2.setTime(Long.parseLong(tab2.getEndDate()));


                if (date1.after(date2)) {
                    flag = -1;
                } else if (date1.before(date2)) {
                    flag = 1;
                }


            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return flag;
        }
    };

    ////////////////////////////////// Adapter Class///////////////////////////
    private class EventsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        Context context;
        /**
         * Holds the list passed by the caller, not a copy, so it is the same object as
         * upcomingEvent, pastEventData, allEventData or a search result.
         */
        ArrayList<EventDataModel> eventDatas = null;
        /**
         * One holder field is shared across getView calls and reassigned on each one, so code that
         * runs later must capture its own reference.
         */
        ViewHolder viewHolder;

        /**
         * Clears and refills the held list, which also changes the caller's list because it is the
         * same object.
         */
        public void setList(ArrayList<EventDataModel> allEventData) {
            eventDatas.clear();
            eventDatas.addAll(allEventData);
        }

        public EventsAdapter(Context context, ArrayList<EventDataModel> allEventData) {
            this.context = context;
            eventDatas = allEventData;
        }

        @Override
        public int getCount() {
            return eventDatas.size();
        }

        @Override
        public EventDataModel getItem(int position) {
            return eventDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the list is re-sorted or
            // replaced.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view gets its child views looked up once and stored as its tag. A recycled
            // row reads them back from the tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.events_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.TextView_calMonth = (TextView) convertView.findViewById(R.id.month_txt);
                viewHolder.TextView_calDate = (TextView) convertView.findViewById(R.id.date_txt);
                viewHolder.TextView_eventTitle = (TextView) convertView.findViewById(R.id.TextView_eventTitle);
                viewHolder.TextView_eventTime = (TextView) convertView.findViewById(R.id.TextView_eventTime);
                viewHolder.TextView_eventLocation = (TextView) convertView.findViewById(R.id.TextView_eventLocation);
                viewHolder.eventImage = (ImageView) convertView.findViewById(R.id.eventIconImageView);
                viewHolder.addCalendar = (LinearLayout) convertView.findViewById(R.id.addCalendar);
                viewHolder.addCal = (ImageView) convertView.findViewById(R.id.addcal);
                viewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
                viewHolder.dateLL = (LinearLayout) convertView.findViewById(R.id.dateLL);
                viewHolder.menu_image_ProgressBar = (ProgressBar) convertView.findViewById(R.id.menu_image_ProgressBar);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Rows alternate backgrounds by position parity. Position 3 gives 3 % 2 = 1, which is
            // the light gray drawable.
            int[] backColors = new int[]{R.drawable.dark_gray_bg, R.drawable.light_gray_bg};
            int colorPos = position % backColors.length;

            try {
                convertView.setBackgroundResource(backColors[colorPos]);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }


            // The two color arrays are in opposite orders. On even rows the date box takes the
            // bottom bar's selected icon color with icon-color text, and odd rows swap them. The
            // values are parsed after a "#" prefix, so they are stored as hex without it.
            int[] calendarDateLLColor = new int[]{Color.parseColor("#" + ((HolderActivity) getActivity()).bottomBar.getSelectediconcolor()),
                    Color.parseColor("#" + ((HolderActivity) getActivity()).bottomBar.getIconcolor())};

            int[] calendarTextColor = new int[]{Color.parseColor("#" + ((HolderActivity) getActivity()).bottomBar.getIconcolor()),
                    Color.parseColor("#" + ((HolderActivity) getActivity()).bottomBar.getSelectediconcolor())
            };


            colorPos = position % calendarDateLLColor.length;
            try {
                viewHolder.dateLL.setBackgroundColor(calendarDateLLColor[colorPos]);
                viewHolder.TextView_calMonth.setTextColor(calendarTextColor[colorPos]);
                viewHolder.TextView_calDate.setTextColor(calendarTextColor[colorPos]);
                viewHolder.arrow.setColorFilter(calendarDateLLColor[colorPos],PorterDuff.Mode.SRC_ATOP);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }


            // An empty or "null" image address skips loading and shows the app icon. Otherwise a
            // 150x150 thumbnail address is requested.
            String imageURL = getItem(position).getImg();
            if (!imageURL.equalsIgnoreCase("") && !imageURL.equalsIgnoreCase("null")) {
                imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, 150, 150);
                // A cached bitmap is shown at once. Otherwise the download runs with the row's
                // progress bar visible.
                Bitmap icon = aq.getCachedImage(imageURL);
                if (icon != null) {
                    viewHolder.menu_image_ProgressBar.setVisibility(View.GONE);
                    viewHolder.eventImage.setImageBitmap(icon);
                } else {
                    int imgWidth = aq.id(viewHolder.eventImage).getImageView().getWidth();
                    // Captured as final because the viewHolder field may point at another row by
                    // the time the download finishes.
                    final ViewHolder holder = viewHolder;
                    aq.id(viewHolder.eventImage).progress(viewHolder.menu_image_ProgressBar)
                            .image(imageURL, false, true, imgWidth, -1, new BitmapAjaxCallback() {
                                @Override
                                protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                    holder.menu_image_ProgressBar.setVisibility(View.GONE);
                                    super.callback(url, iv, bm, status);
                                    if (bm == null) {
                                        holder.eventImage.setImageDrawable(AppConstants.appIconResourceID);
                                    } else {
                                        holder.eventImage.setImageBitmap(bm);
                                    }
                                }
                            });
                }
            } else {
                viewHolder.menu_image_ProgressBar.setVisibility(View.GONE);
                // Preview builds use the icon drawable held in AppConstants; regular builds use
                // the bundled R.drawable.icon.
                if (!AppConstants.isPreviewApp && !AppConstants.isPasswordlessPreviewApp) {
                    viewHolder.eventImage.setImageResource(R.drawable.icon);
                } else {
                    viewHolder.eventImage.setImageDrawable(AppConstants.appIconResourceID);
                }

            }

            try {
                // With the "MMM dd,yyyy hh:mm aa" pattern, characters 0–3 are the month
                // abbreviation, 4–6 the day and 7–11 the year. A start day of 05 and end day of 07
                // show "05-07"; equal days show one number. The month label becomes the month
                // abbreviation plus ", " plus the year.
                String tmpStrCalYear = Utility.getTimeBasedOnTimeZoneWithGMT(getItem(position).getStartDate(),
                        getItem(position).getTimezone(), "MMM dd,yyyy hh:mm aa");
                String tmpEndCalYear = Utility.getTimeBasedOnTimeZoneWithGMT(getItem(position).getEndDate(),
                        getItem(position).getTimezone(), "MMM dd,yyyy hh:mm aa");
                if (tmpStrCalYear != "null" && tmpStrCalYear != "") {
                    if (!tmpStrCalYear.substring(4, 6).equalsIgnoreCase(tmpEndCalYear.substring(4, 6))) {
                        viewHolder.TextView_calDate.setText(tmpStrCalYear.substring(4, 6) + "-"
                                + tmpEndCalYear.substring(4, 6));
                    } else {
                        viewHolder.TextView_calDate.setText(tmpStrCalYear.substring(4, 6));
                    }
                    viewHolder.TextView_calMonth.setText(tmpStrCalYear.substring(0, 3));
                    viewHolder.TextView_calMonth.setText(viewHolder.TextView_calMonth.getText().toString() + ", " +
                            tmpStrCalYear.substring(7, 11));
                }
            } catch (Exception e) {

            }

            viewHolder.TextView_eventTitle.setText(getItem(position).getTitle());
            try {
                if (getItem(position).getTimezone() != 0) {

                    viewHolder.TextView_eventTime.setText(Utility.getTimeBasedOnTimeZoneWithGMT(getItem(position)
                            .getStartDate(), getItem(position).getTimezone(), "hh:mm aa"));

                } else {
                    viewHolder.TextView_eventTime.setText(Utility.getTimeBasedOnTimeZoneWithGMT(getItem(position)
                            .getStartDate(), getItem(position).getTimezone(), "hh:mm aa"));
                }
            } catch (Exception e) {
            }
            EventDataModel eventItem = getItem(position);
            String tempData = "";
            // The full "venue, city, country" line is used when country data exists. Otherwise
            // only the venue is shown.
            if (eventItem.getCountryData() != null) {
                String country_short_name = eventItem.getCountryData().getShort_name();
                tempData = eventItem.getVenue() + ", " + eventItem.getCity() + ", " + country_short_name;
            } else {
                tempData = eventItem.getVenue();
            }

            // Covers both a null and the literal text "null" from the data. In either case the
            // location reads " NA".
            if (tempData != null && !tempData.equalsIgnoreCase("null")) {
                viewHolder.TextView_eventLocation.setText(" " + tempData);
            } else {
                viewHolder.TextView_eventLocation.setText(" NA");
            }

            // The listener is set again on every bind, so it captures the current position. It
            // opens EventsDetailsFragment through the holder handler with the current tab flag and
            // the tapped event.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    EventDataModel event = getItem(position);
                    Message msg = new Message();
                    msg.arg1 = 2002;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IS_UPCOMING", isUpcoming);
                    bundle.putString("PROPERTY_FRAGMENT_NAME", EventsDetailsFragment.class.getName());
                    bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                    bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS", event);
                    msg.obj = bundle;
                    ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
                }
            });

            // The add-to-calendar button takes its icon tint and background from the home top
            // bar's text and background colors.
            viewHolder.addCal.setColorFilter(Color.parseColor("#" + ((HolderActivity) getActivity()).homeTopBar.getText_color()),PorterDuff.Mode.SRC_ATOP);
            viewHolder.addCalendar.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(10, 10, 10, 10, Color.parseColor("#" + ((HolderActivity) getActivity()).homeTopBar.getBackground_color()),
                    Color.DKGRAY, 1));

            viewHolder.addCalendar.setOnClickListener(new View.OnClickListener() {
                // Passes the raw start and end date strings, with title, description and venue, to
                // SocialManager to create a calendar entry.
                public void onClick(View v) {
                    EventDataModel eventItem = getItem(position);
                    SocialManager.getInstance().setCalenderEvent(getActivity(), eventItem.getTitle(),
                            eventItem.getStartDate(), eventItem.getEndDate(), eventItem.getDescription(),
                            eventItem.getVenue());

                }
            });
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled header when given one; otherwise it inflates the header layout.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.list_header, parent, false);
            }
            tv.setBackgroundColor(getResources().getColor(R.color.subsection_list_item_unpressed));
            tv.setTextColor(Color.BLACK);
            String headerTitle = "";

            try {
                // With the "MMM yyyy" pattern, characters 0–3 are the month abbreviation and 4–8
                // the year, joined with ", ". A failure leaves the header blank.
                String tmpStrCalYear = Utility.getTimeBasedOnTimeZoneWithGMT(getItem(position).getStartDate(),
                        getItem(position).getTimezone(), "MMM yyyy");
                if (tmpStrCalYear != "null" && tmpStrCalYear != "") {
                    headerTitle = tmpStrCalYear.substring(0, 3);
                    headerTitle = headerTitle + ", " + tmpStrCalYear.substring(4, 8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv.setText(headerTitle);
            return tv;
        }

        @Override
        public long getHeaderId(int position) {
            // headers are grouped by the month of the start date
            try {
                // With the "MM" pattern this returns 1–12, so the same month in different years
                // gives the same id. If formatting fails, position / 10 groups rows by tens:
                // position 23 gives 2.
                String tmpStrCalYear = Utility.getTimeBasedOnTimeZoneWithGMT(getItem(position).getStartDate(),
                        getItem(position).getTimezone(), "MM");

                if (tmpStrCalYear != "null" && tmpStrCalYear != "") {
                    return Integer.parseInt(tmpStrCalYear.substring(0, 2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return position / 10;
        }

        class ViewHolder {
            /**
             * Fields are filled once per inflated row in getView and reused whenever the row is
             * recycled.
             */
            TextView TextView_calMonth, TextView_calDate, TextView_eventTitle, TextView_eventTime,
                    TextView_eventLocation;
            ImageView addCal;
            LinearLayout addCalendar;
            ImageView eventImage;
            public ProgressBar menu_image_ProgressBar;
            ImageView arrow;
            LinearLayout dateLL;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final MyGalneVelApplication application = (MyGalneVelApplication) getActivity().getApplicationContext();
        // The push fetch only runs when online and push data exists. The request is sent with the
        // pushed apptab_id as its parameter.
        if (AppConstants.sIsFromGCM) {
            if (Utility.isOnline(getActivity())) {

                if (null != application.getPushNotificationData()) {
                    sfCallback callback = new sfCallback() {

                        @Override
                        public void onSuccess(Object data) {

                            if (handler != null) {
                                Message msg = new Message();
                                // A null result posts what = 0, which the handler ignores.
                                // onFailure does nothing, so a failed fetch leaves the list
                                // unchanged.
                                if (data == null) {
                                    msg.what = 0;
                                } else {
                                    msg.what = -1;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("RESULT", data.toString());
                                    msg.setData(bundle);
                                }

                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onFailure(Object data) {
                        }
                    };

                    String URL = "http://api.eventsapp.example/events/api.json";

                    String apptab_id = application.getPushNotificationData().getApptab_id();
                    ExtraRequestData extraRequestData = new ExtraRequestData().addParam("apptab_id",
                            apptab_id);

                    MyGalneVelApplication.doGET(mActivity, URL, callback, extraRequestData);

                }

            }
        }

        // Cleared whether or not the fetch was started, so returning to this screen does not fetch
        // again.
        AppConstants.sIsFromGCM = false;

        if (AppConstants.sIsHomeImageClicked) {

            // Here the push data's tab_id, not its id, is compared with event ids. The null check
            // on allEventData covers a load that failed in onCreateView.
            if (allEventData != null && (application.getPushNotificationData().getTab_id() != null)
                    && !application.getPushNotificationData().getTab_id().equalsIgnoreCase("null")
                    && !application.getPushNotificationData().getTab_id().equalsIgnoreCase("")) {

                for (int i = 0; i < allEventData.size(); i++) {
                    if (allEventData.get(i).getId() == Integer.parseInt(application.getPushNotificationData().getTab_id())) {
                        EventDataModel event_tmp = allEventData.get(i);
                        Message msg1 = new Message();
                        msg1.arg1 = 2002;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("IS_UPCOMING", isUpcoming);
                        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                        bundle.putString("PROPERTY_FRAGMENT_NAME", EventsDetailsFragment.class.getName());
                        bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS", event_tmp);
                        msg1.obj = bundle;
                        ((HolderActivity) getActivity()).mHandler.sendMessage(msg1);
                    }
                }
            }

        }
        // Cleared after use so a later resume does not reopen the details.
        AppConstants.sIsHomeImageClicked = false;

        // WeekViewActivity leaves the chosen event in the application bundle. It is forwarded to
        // the details screen, and the bundle is cleared so this happens only once.
        if ((application.getBundle() != null) && (application.getBundle().getBoolean("IS_WEEK_VIEW"))) {

            Message msg = new Message();
            msg.arg1 = 2002;
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_UPCOMING", isUpcoming);
            bundle.putParcelable("HOME_TAB_DATA", homeTabData);
            bundle.putString("PROPERTY_FRAGMENT_NAME", EventsDetailsFragment.class.getName());
            bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS",
                    application.getBundle().getParcelable("DATA_BUNDLE_EVENTS_DETAILS"));
            msg.obj = bundle;
            ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
            application.setBundle(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard only when the UI was built. The adapter reference is dropped with the
        // view.
        if (EditText_search != null) {
            Utility.hideKeyBoard(getActivity());
        }
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onFilterItemsSelected(final ArrayList<String> list) {
        searchEventsBasedOnFilters(list);
    }

    /**
     * Keeps events of the current tab whose venue contains any selected name, ignoring case: the
     * selection "Hall" keeps an event at "Main Hall". An event that matches two selections is
     * added once for each. The result is shown through setListAdapter, which re-sorts it by end
     * date.
     */
    private void searchEventsBasedOnFilters(ArrayList<String> list) {
        boolean isAllSelected = false;
        ArrayList<EventDataModel> upcomingSearchResultEventsDataModels = new ArrayList<EventDataModel>();
        ArrayList<EventDataModel> pastSearchResultEventsDataModels = new ArrayList<EventDataModel>();

        if (isUpcoming) {
            for (int i = 0; i < upcomingEvent.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    // A selected "All venues" item switches back to the full tab list. The check
                    // only runs inside the event loop, so an empty tab never sets it.
                    if(list.get(j).equals("All venues")){
                        isAllSelected=true;
                        break;
                    }
                    if (upcomingEvent.get(i).getVenue().trim()
                            .toLowerCase(Locale.getDefault())
                            .contains(list.get(j).trim().toLowerCase(Locale.getDefault()))) {
                        upcomingSearchResultEventsDataModels.add(upcomingEvent.get(i));
                    }
                }
                if (isAllSelected) {
                    upcomingSearchResultEventsDataModels = null;
                    break;
                }
            }
        } else {
            for (int i = 0; i < pastEventData.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if(list.get(j).equals("All venues")){
                        isAllSelected=true;
                        break;
                    }
                    if (pastEventData.get(i).getVenue().trim()
                            .toLowerCase(Locale.getDefault())
                            .contains(list.get(j).trim().toLowerCase(Locale.getDefault()))) {
                        pastSearchResultEventsDataModels.add(pastEventData.get(i));
                    }
                }
                if (isAllSelected) {
                    // Both lists are nulled, but with isAllSelected set they are never used; the
                    // full tab list is shown below.
                    upcomingSearchResultEventsDataModels = null;
                    pastSearchResultEventsDataModels = null;
                    break;
                }
            }
        }

        // Selecting "All venues" shows the current tab's full list. Otherwise the matched events
        // are shown, and an empty match shows an empty list.
        if(isAllSelected){
            setSelectedTabFlag(isUpcoming);
        }else {
            if (isUpcoming) {
                setListAdapter(upcomingSearchResultEventsDataModels);
            } else {
                setListAdapter(pastSearchResultEventsDataModels);
            }
        }
    }
}
