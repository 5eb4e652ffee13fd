package com.galnevel.section.team;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MultibiocategoryDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.photos.GalleryFragment;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.solovyev.android.views.llm.LinearLayoutManager;

/**
 * Must be hosted by HolderActivity: onAttach casts to it, and updateMember looks up the detail
 * views (bio_details, bioTabRecycleView, tv_title, memberImage) in the activity's layout rather
 * than in this fragment's own view.
 */
public class NewMultiBioDeciderFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener {
    /**
     * Sentinel category name for the synthetic group that holds a category's direct members or the
     * search results; the list shows no header for it, never collapses it, and expands it
     * automatically when it is the last group.
     */
    private static final String HIDDEN_CATEGORY = "****";
    HolderActivity mActivity;
    HomeTabData homeTabData;
    /**
     * Parsed category tree for the section, written by GetMultiBioData.doInBackground; it stays
     * null until that task finishes, and onPostExecute turns a failed load into an empty list.
     */
    private ArrayList<MultibiocategoryDataModel> defaultMultiBioData;
    /**
     * Set from the three-level preference; decides whether the tab strip is shown and how deep
     * initSearchData flattens members.
     */
    private boolean isShowTab = true;
    private RecyclerView tabsView, bioTabRecyclerView;
    MultibioCategoryTabAdapter multibioCategoryTabAdapter = null;
    private MemberInfoTabAdaper memberInfoTabAdaper;
    /**
     * Flat list of members that search scans, rebuilt by initSearchData whenever category data is
     * applied; it is created in onCreate only when arguments are present.
     */
    private ArrayList<MultyBioDataModel> multiBioDataForSearch;
    private MultibioExpandableListAdapter multibioExpandableListAdapter;
    private ExpandableListView teamExpandableList;
    private View rootLayout;
    AQuery aQuery = null;
    /**
     * Cleared while a delayed back-stack check runs and set again at its end; onBackStackChanged
     * only posts a check while it is true.
     */
    private boolean isBackStackUpdated = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept here because onCreate, which runs after onAttach, already needs the activity for
        // preferences and the AQuery instance.
        mActivity = (HolderActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must carry HOME_TAB_DATA: the preference key below and the background query
        // both read homeTabData's id, and the search list is only created inside this branch.
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            multiBioDataForSearch = new ArrayList<MultyBioDataModel>();
        }
        SharedPreferences preferences = mActivity.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);

        // The key joins a fixed prefix with the section id, so section 12 reads
        // "is_3_level_multibio12"; a missing key falls back to the flat layout without tabs.
        boolean is3Level = preferences.getBoolean("is_3_level_multibio" + homeTabData.get_id(), false);
        Log.v("is3Level", "" + is3Level);
        isShowTab = is3Level;
        // Created once here so updateMember and onBackStackChanged share one adapter and its
        // selectedPosition across member taps.
        memberInfoTabAdaper = new MemberInfoTabAdaper();
        aQuery = new AQuery(mActivity);
        // executeOnExecutor exists only from API 11; there the load runs on the app's shared pool
        // instead of AsyncTask's default serial executor, and older devices fall back to
        // execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new GetMultiBioData().executeOnExecutor(Utility.threadPoolExecutor);
        } else {
            new GetMultiBioData().execute();
        }
    }

    /**
     * Builds the view each time the fragment's view is created: it wires search, the tab strip and
     * the expandable list, then calls updateContent so data that has already loaded is shown in
     * the new adapters.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
        rootLayout = inflater.inflate(R.layout.new_multibio_decider_layout, null);
        teamExpandableList = (ExpandableListView) rootLayout.findViewById(R.id.team_expandable_list);
        tabsView = (RecyclerView) rootLayout.findViewById(R.id.tabRecycleView);
        multibioCategoryTabAdapter = new MultibioCategoryTabAdapter();
        ((ImageView) rootLayout.findViewById(R.id.im_delete)).setColorFilter(Color.DKGRAY);
        ((ImageView) rootLayout.findViewById(R.id.im_delete)).setVisibility(View.GONE);
        // In three-level mode the tab strip gets a horizontal layout manager and the category tab
        // adapter; otherwise it stays hidden and categories go straight into the expandable list.
        if (isShowTab) {
            tabsView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tabsView.setLayoutManager(linearLayoutManager);
            tabsView.setBackgroundColor(Utility.getNearestColor(Color.RED, .70));
            tabsView.setAdapter(multibioCategoryTabAdapter);
        } else {
            tabsView.setVisibility(View.GONE);
        }
        ((ImageView) rootLayout.findViewById(R.id.im_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear icon, shown only while the search field has text, restores the
                // unfiltered list.
                resetMultibio();
            }
        });

        EditText searchField = (EditText) rootLayout.findViewById(R.id.searchField);
        searchField.addTextChangedListener(new SearchTextWatcher());
        multibioExpandableListAdapter = new MultibioExpandableListAdapter();
        teamExpandableList.setAdapter(multibioExpandableListAdapter);
        // Keeps a single named category open: expanding group 2 collapses every other group except
        // the headerless sentinel group, which isCollpsable excludes so it stays open alongside.
        teamExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = multibioExpandableListAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        if (multibioExpandableListAdapter.isCollpsable(i)) {
                            teamExpandableList.collapseGroup(i);
                        }
                    }
                }
            }
        });
        searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The soft keyboard is hidden as soon as the search field loses focus.
                if (!hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // The sentinel group has no visible header to tap, so after every data change this
        // observer expands it when it is the last group, which is where both a tab click and a
        // search put it.
        multibioExpandableListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (multibioExpandableListAdapter.getGroupCount() > 0) {
                    if (multibioExpandableListAdapter.getGroup(multibioExpandableListAdapter.getGroupCount() - 1).getCategoryName().equalsIgnoreCase(HIDDEN_CATEGORY)) {
                        teamExpandableList.expandGroup(multibioExpandableListAdapter.getGroupCount() - 1);
                    }
                }
            }
        });


        // The top bar colour is stored as hex without a leading '#'; Color.parseColor throws
        // IllegalArgumentException unless the result is a valid 6 or 8 digit colour.
        int color = Color.parseColor("#" + mActivity.homeTopBar.getBackground_color());
        rootLayout.findViewById(R.id.searchBox).setBackgroundColor(color);
        // Replaces the strip colour set above, deriving it from the top bar colour with the same
        // 0.70 factor of Utility.getNearestColor.
        tabsView.setBackgroundColor(Utility.getNearestColor(color, .70));
        updateContent();
        return rootLayout;
    }

    /**
     * Filters multiBioDataForSearch by case-insensitive substring on role or name and shows the
     * hits as one sentinel group; "ann" matches a role "Planner" and a name "Joanne". An empty
     * string changes nothing, which is what happens when resetMultibio clears the field; only a
     * null term resets the list.
     */
    public void updateMultibio(String searchTerm) {
        if (searchTerm != null && !searchTerm.isEmpty()) {
            ArrayList<MultibiocategoryDataModel> searchedMultibiocategoryDataModels = new ArrayList<MultibiocategoryDataModel>();
            // Integer.parseInt throws NumberFormatException unless the app id is numeric; of this
            // wrapper only its name and member list are read by the list adapter.
            MultibiocategoryDataModel multibiocategoryDataModel = new MultibiocategoryDataModel(0, Integer.parseInt(AppConstants.getAppId()), null, null);
            multibiocategoryDataModel.setCategoryName("****");
            ArrayList<MultyBioDataModel> multyBioDataModels = new ArrayList<>();
            for (MultyBioDataModel bioDataModel : multiBioDataForSearch) {
                // toLowerCase is called on role first and on name only if role does not match, so
                // every member needs a non-null role.
                if (bioDataModel.getRole().toLowerCase().contains(searchTerm.toLowerCase()) || bioDataModel.getName().toLowerCase().contains(searchTerm.toLowerCase())) {
                    multyBioDataModels.add(bioDataModel);
                }
            }
            multibiocategoryDataModel.setMultybiodata(multyBioDataModels);
            searchedMultibiocategoryDataModels.add(multibiocategoryDataModel);
            // Replacing the adapter data fires the observer set up in onCreateView, which expands
            // this single sentinel group; with no matches its child row is a blank view.
            multibioExpandableListAdapter.addData(searchedMultibiocategoryDataModels);
        } else if (searchTerm == null) {
            resetMultibio();
        }
    }

    /**
     * Returns to the unfiltered view. In tab mode the first tab is clicked after a 10 ms post, so
     * the list is rebuilt from that tab's category as if the user had tapped it; in flat mode the
     * full category list goes back into the adapter. Setting the text to "" also fires
     * SearchTextWatcher, which hides the clear icon and shows the tabs again.
     */
    public void resetMultibio() {
        if (isShowTab) {
            // getChildCount counts laid-out tab views, so with no tabs nothing is clicked and the
            // list keeps its current content.
            if (tabsView.getChildCount() > 0) {
                tabsView.setVisibility(View.VISIBLE);
                tabsView.getLayoutManager().scrollToPosition(0);
                // The post lets the scroll to position 0 be laid out first, so child 0 is the
                // first tab when it is clicked.
                tabsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabsView.getChildAt(0).callOnClick();
                        Utility.hideKeyBoard(mActivity);
                    }
                }, 10);
            }
        } else {
            tabsView.setVisibility(View.GONE);
            multibioExpandableListAdapter.addData(defaultMultiBioData);
        }
        rootLayout.findViewById(R.id.im_delete).setVisibility(View.GONE);
        ((EditText) rootLayout.findViewById(R.id.searchField)).setText("");
    }

    /**
     * Flattens the category tree into multiBioDataForSearch. In tab mode each top-level category
     * contributes its direct members and those of its direct subcategories, one level only; in
     * flat mode only direct members. A category with 2 direct members and subcategories of 3 and 1
     * yields 6 entries in tab mode and 2 in flat mode. Duplicates are kept, so a member listed
     * twice is matched twice.
     */
    public void initSearchData(ArrayList<MultibiocategoryDataModel> defMultibiocategoryDataModels) {
        multiBioDataForSearch.clear();
        if (isShowTab) {
            for (MultibiocategoryDataModel temp : defMultibiocategoryDataModels) {
                multiBioDataForSearch.addAll(temp.getMultybiodata());
                for (MultibiocategoryDataModel tempInner : temp.getMultybiocategorydata()) {
                    multiBioDataForSearch.addAll(tempInner.getMultybiodata());
                }
            }
        } else {
            for (MultibiocategoryDataModel temp : defMultibiocategoryDataModels) {
                multiBioDataForSearch.addAll(temp.getMultybiodata());
            }
        }
    }

    /**
     * Scrolls the strip so v's centre lands at the strip's centre. With width 1000, getScrollX 0
     * and a tab at left 700 of width 200, the tab centre is 800 and the strip scrolls by 800 - 0 -
     * 500 = 300 pixels; a negative result scrolls the other way.
     */
    private void scrollToCenter(RecyclerView recycler, View v) {
        int scrollWidth = recycler.getScrollX();
        int deviceCenterPosition = recycler.getWidth() / 2;
        int leftPosition = v.getLeft() + v.getWidth() / 2;
        recycler.smoothScrollBy(leftPosition - scrollWidth - deviceCenterPosition, 0);

    }

    /**
     * After 400 ms, takes the last non-null fragment in the activity's fragment manager and, if
     * its class name equals TestWeb's, marks the first member tab as selected, rebinds the tabs
     * and scrolls the member tab strip back to the start.
     */
    @Override
    public void onBackStackChanged() {
        if (isBackStackUpdated) {
            // new Handler() binds to the main looper here because back-stack callbacks arrive on
            // the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackStackUpdated = false;
                    boolean isVisible = false;
                    try {
                        List<Fragment> frags = new ArrayList<Fragment>();
                        // The support fragment list can hold null slots for removed fragments, so
                        // they are skipped before taking the last entry.
                        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
                            if (fragment != null) frags.add(fragment);
                        }
                        if (frags.size() > 0) {
                            String currentName = frags.get(frags.size() - 1).getClass().getName();
                            if (currentName.equalsIgnoreCase(TestWeb.class.getName())) {
                                isVisible = true;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while inspecting fragments leaves isVisible false, so the
                        // selection is left as it is.
                        e.printStackTrace();
                    }
                    if (isVisible) {
                        memberInfoTabAdaper.selectedPosition = 0;
                        memberInfoTabAdaper.notifyDataSetChanged();
                        // bioTabRecyclerView is first assigned by updateMember.
                        bioTabRecyclerView.smoothScrollToPosition(0);
                    }
                    isBackStackUpdated = true;
                }
            }, 400);
        }
    }

    /**
     * Shows one member in the activity's detail panel: name, role and thumbnail in the top bar
     * colours, a tap on the panel opening a dialog with name and role, and a horizontal strip of
     * the member's own section tabs read from the database. The first of those tabs goes to the
     * activity's handler with arg1 2002, in a bundle naming TestWeb, the member and that tab, so
     * the query must return at least one tab or get(0) throws IndexOutOfBoundsException.
     */
    public void updateMember(final MultyBioDataModel teamMember) {
        View bio_details = mActivity.findViewById(R.id.bio_details);
        mActivity.findViewById(R.id.ll_bio_details).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utility.showDialog(mActivity, teamMember.getName(), teamMember.getRole());

            }
        });

        int color = Color.parseColor("#" + mActivity.homeTopBar.getBackground_color());
        int txtcolor = Color.parseColor("#" + mActivity.homeTopBar.getText_color());
        bio_details.setBackgroundColor(color);
        bioTabRecyclerView = (RecyclerView) mActivity.findViewById(R.id.bioTabRecycleView);
        bioTabRecyclerView.setBackgroundColor(Utility.getNearestColor(color, .70));
        android.support.v7.widget.LinearLayoutManager layoutManager = new android.support.v7.widget.LinearLayoutManager(mActivity);

        // The database handle is opened only for this one query and closed straight after, before
        // any view work.
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
        ArrayList<HomeTabData> tmpList = bdPro.getSectionsTableManager().getSectionTabsForMultiBio(teamMember);
        bdPro.close();
        Message msg = new Message();
        msg.arg1 = 2002;
        Bundle bundle = new Bundle();
        bundle.putString("PROPERTY_FRAGMENT_NAME", TestWeb.class.getName());
        bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", teamMember);
        bundle.putParcelable("HOME_TAB_DATA", tmpList.get(0));
        msg.obj = bundle;
        ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // addAll replaces the previous member's tabs but leaves selectedPosition unchanged, so the
        // highlight keeps its earlier index until onBackStackChanged resets it to 0.
        memberInfoTabAdaper.addAll(tmpList);
        bioTabRecyclerView.setLayoutManager(layoutManager);
        bioTabRecyclerView.setAdapter(memberInfoTabAdaper);
        memberInfoTabAdaper.notifyDataSetChanged();


        ((TextView) mActivity.findViewById(R.id.tv_title)).setText(teamMember.getName());
        ((TextView) mActivity.findViewById(R.id.tv_description)).setText(teamMember.getRole());
        ImageView icon = (ImageView) mActivity.findViewById(R.id.memberImage);
        ((TextView) mActivity.findViewById(R.id.tv_title)).setTextColor(txtcolor);

        ((TextView) mActivity.findViewById(R.id.tv_description)).setTextColor(txtcolor);


        // A thumbnail counts only when non-null, not the literal text "null" and not blank; then
        // it loads through AQuery with memory cache off, file cache on and no_img_large as
        // fallback, and tapping it opens the full image in the gallery.
        if (teamMember.getImgThumb() != null && !teamMember.getImgThumb().equalsIgnoreCase("null") && !teamMember.getImgThumb().trim().isEmpty()) {
            String url = "" + teamMember.getImgThumb();
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBioImage(teamMember);
                }
            });

            aQuery.id(icon).image(url, false, true, 0, R.drawable.no_img_large);
            icon.clearColorFilter();
        } else {
            // Without a thumbnail the placeholder is tinted with the text colour and the tap
            // handler is removed, so an icon that showed an earlier member's image loses its
            // click.
            icon.setColorFilter(txtcolor);
            aQuery.id(icon).image("", false, true, 0, R.drawable.no_img_large);
            icon.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public void onResume() {
        // Removed first, so that each resume leaves one registration for onDestroy to remove.
        getFragmentManager().removeOnBackStackChangedListener(this);
        getFragmentManager().addOnBackStackChangedListener(this);
        super.onResume();
    }

    /**
     * Wraps the member's large image, thumbnail and role caption as a one-photo list starting at
     * position 0 and starts GalleryFragment as an activity through the Intent, passing this
     * section's data and its name as heading.
     */
    private void openBioImage(MultyBioDataModel multyBioDataModel) {
        PhotoDataModel photoDataModel = new PhotoDataModel();
        photoDataModel.setLargeImg(multyBioDataModel.getImg());
        photoDataModel.setThumbImg(multyBioDataModel.getImgThumb());
        photoDataModel.setCaption(multyBioDataModel.getRole());
        ArrayList<PhotoDataModel> imageList = new ArrayList<PhotoDataModel>();
        imageList.add(photoDataModel);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST", imageList);
        bundle.putInt("POSITION", 0);
        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
        bundle.putString("heading", homeTabData.getTab_custom_name());
        intent.putExtras(bundle);
        intent.setClass(getActivity(), GalleryFragment.class);
        startActivity(intent);
    }

    /**
     * Refills freshly created adapters when the view is rebuilt after the data is already loaded;
     * while the data is still null it does nothing and GetMultiBioData.onPostExecute fills the
     * adapters instead. The tab branch mirrors onPostExecute but clicks the first tab after 10 ms.
     */
    private void updateContent() {
        if (defaultMultiBioData != null) {
            if (defaultMultiBioData == null) {
                defaultMultiBioData = new ArrayList<MultibiocategoryDataModel>();
            } else if (isShowTab) {
                multibioCategoryTabAdapter.addData(defaultMultiBioData);
                tabsView.getLayoutManager().scrollToPosition(0);
                tabsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabsView.getChildCount() > 0)
                            tabsView.getChildAt(0).callOnClick();

                    }
                }, 10);

            } else {
                multibioExpandableListAdapter.addData(defaultMultiBioData);
            }
            // Search data is rebuilt as well, so search covers the categories just shown.
            initSearchData(defaultMultiBioData);
        }

    }


    /**
     * Collapses every group except the sentinel one, so after a tab switch only the direct members
     * stay open.
     */
    private void collapseAllGroup() {
        for (int i = 0; i < multibioExpandableListAdapter.getGroupCount(); i++) {
            if (multibioExpandableListAdapter.isCollpsable(i)) {
                teamExpandableList.collapseGroup(i);
            }
        }
    }


    /**
     * Every edit re-filters through updateMultibio, and the clear icon and tab strip swap
     * visibility depending on whether any text is left.
     */
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            System.out.println(s);
            // s.toString() is never null, so typing either filters or, when empty, does nothing;
            // the null reset path in updateMultibio is not reached from here.
            updateMultibio(s.toString());

            if (s.length() > 0) {
                rootLayout.findViewById(R.id.im_delete).setVisibility(View.VISIBLE);
                // While searching, the tab strip is hidden because the list shows search results
                // rather than a tab's categories.
                tabsView.setVisibility(View.GONE);
            } else {
                rootLayout.findViewById(R.id.im_delete).setVisibility(View.GONE);
                if (isShowTab) {
                    tabsView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Adapter for the top-level category tabs used in three-level mode; selectedTabPosition is the
     * tab drawn bold and underlined in the top bar text colour.
     */
    class MultibioCategoryTabAdapter extends RecyclerView.Adapter<MultibioCategoryTabAdapter.TabViewHolder> {
        int selectedTabPosition = 0;
        ArrayList<MultibiocategoryDataModel> multibiocategoryDataModels = new ArrayList<MultibiocategoryDataModel>();

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TabViewHolder multibioTabHolder;

            View view = View.inflate(mActivity, R.layout.new_multibio_tab_item, null);
            multibioTabHolder = new TabViewHolder(view);
            return multibioTabHolder;
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            MultibiocategoryDataModel tempMultibiocategoryDataModel = multibiocategoryDataModels.get(position);
            holder.bindData(tempMultibiocategoryDataModel, position);
        }

        @Override
        public int getItemCount() {
            return multibiocategoryDataModels.size();
        }

        /**
         * Replaces all tabs but keeps selectedTabPosition, so callers click tab 0 afterwards to
         * make highlight and list agree.
         */
        void addData(List<MultibiocategoryDataModel> data) {
            multibiocategoryDataModels.clear();
            multibiocategoryDataModels.addAll(data);
            notifyDataSetChanged();
        }

        class TabViewHolder extends RecyclerView.ViewHolder {
            TextView textView;


            public TabViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_item_name);
            }

            /**
             * Reads selectedTabPosition through the outer multibioCategoryTabAdapter field, the
             * adapter that owns this holder; position i is captured at bind time for the click.
             */
            void bindData(final MultibiocategoryDataModel multibiocategoryDataModel, final int i) {
                ((TextView) itemView.findViewById(R.id.tv_item_name)).setTextColor(Color.parseColor("#" + mActivity.homeTopBar.getText_color()));
                if (multibioCategoryTabAdapter.selectedTabPosition == i) {
                    ((TextView) itemView.findViewById(R.id.tv_item_name)).setTypeface(null, Typeface.BOLD);
                    itemView.findViewById(R.id.underline).setBackgroundColor(Color.parseColor("#" + mActivity.homeTopBar.getText_color()));
                } else {
                    ((TextView) itemView.findViewById(R.id.tv_item_name)).setTypeface(null, Typeface.NORMAL);
                    itemView.findViewById(R.id.underline).setBackgroundColor(Color.TRANSPARENT);
                }
                textView.setText(multibiocategoryDataModel.getCategoryName());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // A click rebuilds the list from this category: its subcategories first,
                        // then a sentinel group of its direct members. A tab with subcategories A
                        // and B and 3 direct members gives groups [A, B, ****]; with no direct
                        // members just [A, B].
                        multibioCategoryTabAdapter.selectedTabPosition = i;
                        ArrayList<MultibiocategoryDataModel> tempMultibiocategoryDataModels = new ArrayList<MultibiocategoryDataModel>();
// remove the category if nothing is beloged
                        ArrayList<MultyBioDataModel> multyBioDataModels = new ArrayList<>();
                        // The members go into a new list, so the sentinel group does not share the
                        // category's own list object.
                        multyBioDataModels.addAll(multibiocategoryDataModel.getMultybiodata());
                        MultibiocategoryDataModel tempMultibiocategoryDataModel = new MultibiocategoryDataModel(0, Integer.parseInt(AppConstants.getAppId()), null, null);
                        tempMultibiocategoryDataModel.setCategoryName(HIDDEN_CATEGORY);
                        tempMultibiocategoryDataModel.setMultybiodata(multyBioDataModels);
                        tempMultibiocategoryDataModels.addAll(multibiocategoryDataModel.getMultybiocategorydata());
                        if (tempMultibiocategoryDataModel.getMultybiodata().size() > 0) {
                            tempMultibiocategoryDataModels.add(tempMultibiocategoryDataModel);
                        }
                        multibioExpandableListAdapter.addData(tempMultibiocategoryDataModels);
                        // Rebinding every tab moves the bold text and underline to the new
                        // selection.
                        multibioCategoryTabAdapter.notifyDataSetChanged();
                        // center the selected tab once the list has been laid out
                        tabsView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToCenter(tabsView, v);
                                collapseAllGroup();
                            }
                        }, 20);
                    }
                });
            }
        }
    }

    /**
     * Adapter for the member's section tabs in the detail panel; selectedPosition marks the
     * highlighted tab and is reset to 0 by onBackStackChanged.
     */
    class MemberInfoTabAdaper extends RecyclerView.Adapter<MemberInfoTabAdaper.MemberInfoTabViewHolder> {
        List<HomeTabData> tabDatas = new ArrayList<HomeTabData>();
        int selectedPosition = 0;

        public MemberInfoTabAdaper() {
        }

        public MemberInfoTabAdaper(List<HomeTabData> homeTabs) {
            tabDatas.addAll(homeTabs);
        }

        public void addAll(List<HomeTabData> homeTabs) {
            tabDatas.clear();
            tabDatas.addAll(homeTabs);
            notifyDataSetChanged();
        }

        class MemberInfoTabViewHolder extends RecyclerView.ViewHolder {
            TextView tv_item_name;
            View.OnClickListener listener;
            HomeTabData homeTabData = null;

            public MemberInfoTabViewHolder(View itemView) {
                super(itemView);
                tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            }

            public void onBind(final MemberInfoTabAdaper tabAdaper, final int pos) {
                System.out.println("bind at" + pos + tabAdaper.getTabData(pos).getTab_custom_name());
                tv_item_name.setText(tabAdaper.getTabData(pos).getTab_custom_name());
                ((TextView) itemView.findViewById(R.id.tv_item_name)).setTextColor(Color.parseColor("#" + mActivity.homeTopBar.getText_color()));
                if (selectedPosition == pos) {
                    ((TextView) itemView.findViewById(R.id.tv_item_name)).setTypeface(null, Typeface.BOLD);
                    itemView.findViewById(R.id.underline).setBackgroundColor(Color.parseColor("#" + mActivity.homeTopBar.getText_color()));
                } else {
                    ((TextView) itemView.findViewById(R.id.tv_item_name)).setTypeface(null, Typeface.NORMAL);
                    itemView.findViewById(R.id.underline).setBackgroundColor(Color.TRANSPARENT);
                }
                // A click selects the tab, sets its flags (no menu, back button shown, stack
                // cleared up to TestWeb's class name) and passes it to the activity's handler with
                // arg1 2001.
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {


                        System.out.println("selected postion is ?" + pos);
                        selectedPosition = pos;
                        homeTabData = tabAdaper.getTabData(selectedPosition);
                        Message msg = new Message();
                        msg.arg1 = 2001;
                        // These setters change the object stored in tabDatas itself, not a copy.
                        homeTabData.setShowMenu(false);
                        homeTabData.setShowBackButton(true);
                        homeTabData.setIsShowMenuApplied(true);
                        homeTabData.setClearStack(true);
                        homeTabData.setClearUptoFragment(TestWeb.class.getName());
                        // Pending fragment transactions run before the message is sent, so the
                        // handler works on an up-to-date back stack.
                        getFragmentManager().executePendingTransactions();
                        msg.obj = homeTabData;
                        mActivity.mHandler.sendMessage(msg);
                        tabAdaper.notifyDataSetChanged();
                        // Centring waits 50 ms so the rebind requested by notifyDataSetChanged has
                        // happened first.
                        bioTabRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToCenter(bioTabRecyclerView, v);
                            }
                        }, 50);


                    }
                };
                itemView.setOnClickListener(listener);
            }
        }

        @Override
        public MemberInfoTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_multibio_member_detail_tab_item, parent, false);
            return new MemberInfoTabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MemberInfoTabViewHolder holder, int position) {
            holder.onBind(this, position);
        }

        @Override
        public int getItemCount() {
            return tabDatas.size();
        }

        public HomeTabData getTabData(int position) {
            return tabDatas.get(position);
        }
    }

    /**
     * Adapter for the category list. Each group has exactly one child row, and that row is itself
     * a RecyclerView of the group's members: vertical for the sentinel group, horizontal for named
     * categories.
     */
    class MultibioExpandableListAdapter extends BaseExpandableListAdapter {
        ArrayList<MultibiocategoryDataModel> multibiocategoryDataModels = new ArrayList<MultibiocategoryDataModel>();


        @Override
        public int getGroupCount() {
            return multibiocategoryDataModels.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public MultibiocategoryDataModel getGroup(int groupPosition) {
            return multibiocategoryDataModels.get(groupPosition);
        }

        @Override
        public ArrayList<MultyBioDataModel> getChild(int groupPosition, int childPosition) {
            // A group with subcategories shows the members of its first subcategory only;
            // otherwise its own direct members. A category with subcategories X of 4 and Y of 2
            // shows X's 4 members, and one without subcategories shows its own.
            return
                    multibiocategoryDataModels.get(groupPosition).getMultybiocategorydata().size() > 0 ?
                            multibiocategoryDataModels.get(groupPosition).getMultybiocategorydata().get(0).getMultybiodata() :
                            multibiocategoryDataModels.get(groupPosition).getMultybiodata()
                    ;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // With one child per group the id is groupPosition * 100, so group 3 gives 300; ids
            // are not promised stable, since hasStableIds returns false.
            return groupPosition * 100 + childPosition;

        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new header is inflated on every call and convertView is not reused, so nothing
            // carries over between groups.
            View view = View.inflate(mActivity, R.layout.new_multibio_decider_list_group_single_item, null);
            // Name and icon are filled only when the category image is present and not the text
            // "null".
            if (getGroup(groupPosition).getImg() != null && !getGroup(groupPosition).getImg().equalsIgnoreCase("null")) {
                ((TextView) view.findViewById(R.id.tv_name)).setText(getGroup(groupPosition).getCategoryName());
                String url = "" + getGroup(groupPosition).getImg();
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                aQuery.id(icon).image(url, false, true, 0, R.drawable.no_img_large);
            }
            // The arrow turns 90 degrees while the group is open.
            if (isExpanded) {
                view.findViewById(R.id.im_expandarrow).setRotation(90);
            } else {
                view.findViewById(R.id.im_expandarrow).setRotation(0);
            }
            view.findViewById(R.id.tv_roll).setVisibility(View.GONE);
            // The sentinel group gets an empty View in place of the inflated header, so its
            // members appear without a title row.
            if (getGroup(groupPosition).getCategoryName().equalsIgnoreCase(HIDDEN_CATEGORY)) {
                view = new View(mActivity);
            }
            return view;
        }

        /**
         * False only for the sentinel group; the expand listener and collapseAllGroup both use it
         * to leave that group open.
         */
        public boolean isCollpsable(int groupPosition) {
            return !getGroup(groupPosition).getCategoryName().equalsIgnoreCase(HIDDEN_CATEGORY);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view;
            // An empty member list yields a blank View, as with a search that has no hits.
            if (getChild(groupPosition, childPosition).size() > 0) {
                if (getGroup(groupPosition).getCategoryName().equalsIgnoreCase(HIDDEN_CATEGORY)) {
                    // vertical
                    view = View.inflate(mActivity, R.layout.new_multibio_decider_vertical_child_list_layout, null);
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.memberRecycleView);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // A new member adapter is created on every call and holds the list returned by
                    // getChild directly.
                    recyclerView.setAdapter(new VerticalTeamMemberAdapter(getChild(groupPosition, childPosition)));
                } else {
                    //horizontal
                    view = View.inflate(mActivity, R.layout.new_multibio_decider_horizontal_child_list_layout, null);
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.memberRecycleView);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(new HorizontalTeamMemberAdapter(getChild(groupPosition, childPosition)));

                }
            } else {
                view = new View(mActivity);
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Replaces all groups and notifies observers, which also triggers the sentinel auto-expand
         * registered in onCreateView.
         */
        void addData(List<MultibiocategoryDataModel> data) {
            multibiocategoryDataModels.clear();
            multibiocategoryDataModels.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Vertical member list for the sentinel group, reusing the group-header layout with its
         * separator shown and a grey arrow; tapping a row opens that member through updateMember.
         */
        class VerticalTeamMemberAdapter extends RecyclerView.Adapter<VerticalTeamMemberAdapter.MemberViewHolder> {
            ArrayList<MultyBioDataModel> multiBioDataModels;

            VerticalTeamMemberAdapter(ArrayList<MultyBioDataModel> multiBioDataModels) {
                this.multiBioDataModels = multiBioDataModels;
            }

            @Override
            public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_multibio_decider_list_group_single_item, parent, false);
                view.findViewById(R.id.seperator).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.im_expandarrow)).setColorFilter(Color.GRAY);
                view.findViewById(R.id.im_expandarrow);

                return new MemberViewHolder(view);
            }


            @Override
            public void onBindViewHolder(MemberViewHolder holder, int position) {
                holder.bindData(multiBioDataModels.get(position));
            }

            @Override
            public int getItemCount() {
                return multiBioDataModels.size();
            }

            class MemberViewHolder extends RecyclerView.ViewHolder {
                TextView memberName;
                TextView memberRoll;


                public MemberViewHolder(View itemView) {
                    super(itemView);
                    memberName = (TextView) itemView.findViewById(R.id.tv_name);
                    memberRoll = (TextView) itemView.findViewById(R.id.tv_roll);

                }

                void bindData(final MultyBioDataModel multyBioDataModel) {
                    memberName.setText(multyBioDataModel.getName());
                    memberRoll.setText(multyBioDataModel.getRole());
                    // A thumbnail that is null or the text "null" clears the icon through AQuery,
                    // so a reused row does not keep the previous member's picture.
                    if (multyBioDataModel.getImgThumb() != null && !multyBioDataModel.getImgThumb().equalsIgnoreCase("null")) {
                        String url = "" + multyBioDataModel.getImgThumb();
                        ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
                        aQuery.id(icon).image(url, false, true, 0, R.drawable.no_img_large);
                    } else {
                        aQuery.id(itemView.findViewById(R.id.icon)).clear();
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateMember(multyBioDataModel);
                        }
                    });
                }
            }
        }

        /**
         * Horizontal member strip for named categories; each cell shows name, role and thumbnail,
         * and a tap opens that member through updateMember.
         */
        class HorizontalTeamMemberAdapter extends RecyclerView.Adapter<HorizontalTeamMemberAdapter.MemberViewHolder> {
            ArrayList<MultyBioDataModel> multiBioDataModels;

            HorizontalTeamMemberAdapter(ArrayList<MultyBioDataModel> multiBioDataModels) {
                this.multiBioDataModels = multiBioDataModels;

            }

            @Override
            public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(mActivity, R.layout.new_multibio_decider_member_layout, null);
                return new MemberViewHolder(view);
            }


            @Override
            public void onBindViewHolder(MemberViewHolder holder, int position) {
                holder.bindData(multiBioDataModels.get(position));
            }

            @Override
            public int getItemCount() {
                return multiBioDataModels.size();
            }

            class MemberViewHolder extends RecyclerView.ViewHolder {
                TextView memberName;
                TextView memberRoll;

                public MemberViewHolder(View itemView) {
                    super(itemView);
                    memberName = (TextView) itemView.findViewById(R.id.tv_name);
                    memberRoll = (TextView) itemView.findViewById(R.id.tv_roll);
                }

                void bindData(final MultyBioDataModel multyBioDataModel) {
                    memberName.setText(multyBioDataModel.getName());
                    memberRoll.setText(multyBioDataModel.getRole());
                    ImageView icon = (ImageView) itemView.findViewById(R.id.icon);

                    // The icon is shown only for a non-null, non-"null", non-blank thumbnail and
                    // set to GONE otherwise, leaving just the text in the cell.
                    if (multyBioDataModel.getImgThumb() != null && !multyBioDataModel.getImgThumb().equalsIgnoreCase("null") && !multyBioDataModel.getImgThumb().trim().isEmpty()) {
                        String url = "" + multyBioDataModel.getImgThumb();
                        icon.setVisibility(View.VISIBLE);
                        aQuery.id(icon).image(url, false, true, 0, R.drawable.no_img_large);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateMember(multyBioDataModel);
                        }
                    });
                }
            }
        }
    }

    /**
     * Loads the section's category tree off the main thread while a non-cancelable dialog covers
     * the screen; onPostExecute then feeds the adapters.
     */
    private class GetMultiBioData extends AsyncTask<Void, Void, Void> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage(getString(R.string.please_wait));
            mProgressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed only while the activity is not finishing; if the fragment is
            // detached by then, nothing else is done.
            if (mProgressDialog != null && !mActivity.isFinishing())
                mProgressDialog.dismiss();
            if (getActivity() == null)
                return;
            // A null or empty result shows a no-content alert titled with the section name;
            // processing continues so the adapters are still set up.
            if (defaultMultiBioData == null || defaultMultiBioData.size() == 0) {
                new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false).setMessage(R.string.no_content_found).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }

            // Null becomes an empty list, so resetMultibio and initSearchData have a list to work
            // with after a failed load.
            if (defaultMultiBioData == null) {
                defaultMultiBioData = new ArrayList<MultibiocategoryDataModel>();
            } else if (isShowTab) {
                multibioCategoryTabAdapter.addData(defaultMultiBioData);
                tabsView.getLayoutManager().scrollToPosition(0);
                // The first tab is clicked after 50 ms, once the tab views exist, which selects it
                // and builds the list from its category.
                tabsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabsView.getChildCount() > 0)
                            tabsView.getChildAt(0).callOnClick();

                    }
                }, 50);

            } else {
                multibioExpandableListAdapter.addData(defaultMultiBioData);
            }
            initSearchData(defaultMultiBioData);


            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            DBProvider bdPro = DBProvider.getDatabaseHandle();
            bdPro.open();
            try {
                // The stored tab data for this section id is parsed as a JSON array; any
                // exception, including malformed JSON, is printed and leaves defaultMultiBioData
                // unchanged.
                defaultMultiBioData = JSONParsingData.getInstance().setMultiBiocategoryData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the handle is released even when reading or parsing fails.
                bdPro.close();
            }
            return null;
        }
    }

}
