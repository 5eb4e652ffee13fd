/*
 * Builds a swipeable menu of app sections. It reads section rows from the database and splits them
 * into pages of five for the single-row scroll layout or eight for the two double-bar layouts.
 * Each page is a grid fragment inside a ViewPager, with a row of dot indicators beneath it. The
 * global layout type picks which of the two fragment lists and adapters is in use; the other list
 * stays empty and its adapter is never created. onCreateView must run first, because loadData,
 * updatePagerCircles and setItemPosition all use the pager, lists, adapters and bar colours it
 * sets up. setItemPosition writes the public static selection fields, and the page-change
 * listener, loadData and both adapter constructors redraw the dots.
 */
package com.galnevel.customize.bottombar;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.customize.ISelectableList;
import com.galnevel.customize.ViewType;
import com.galnevel.customize.singlerowslider.GridFragmentSingleRowSlider;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the ISelectableList callback for the grid pages it creates, since each page fragment is
 * constructed with a reference to this fragment.
 */
public class PagerWithGridFragment extends BaseFragment implements ISelectableList {
    public ViewPager awesomePager;
    /**
     * Pages used when the layout is DOUBLE_BOTTOM_BAR or TOP_DOUBLE_BAR, each holding up to eight
     * sections; the same list object is the PagerAdapter's backing list.
     */
    public List<GridFragment> gridFragmentsList;
    /**
     * Pages used when the layout is SINGLE_BOTTOM_SCROLL, each holding up to five sections; the
     * same list object is the PagerAdapterSingleRowSlider's backing list.
     */
    public ArrayList<GridFragmentSingleRowSlider> gridFragmentsListSingleRowSlider;
    public GridFragmentSingleRowSlider gridSingleRowSlider;
    private PagerAdapter pm;
    private PagerAdapterSingleRowSlider pmSingleRowSlider;
    private FragmentActivity mActivity;
    /**
     * Holds the most recently created double-bar page, so after onCreateView it refers to the last
     * page built.
     */
    public GridFragment grid;
    /**
     * Section rows last read from the database, in database order, before they are cut into pages.
     */
    ArrayList<HomeTabData> tmpList;
    public static String selectedHomeTabID = "";
    /**
     * Set back to true by setItemPosition when position 0 is requested before the first grid cell
     * view exists.
     */
    public static boolean isFirstTime = true;
    /**
     * Cell index within the selected page; together with selectPageNo it maps a flat position, for
     * example 13 maps to page 1 and cell 5 with eight per page.
     */
    public static int selectGridItem = 0;
    public static int selectPageNo = 0;
    /**
     * Container of the dot indicators; it is emptied and refilled with one dot per page whenever
     * the dots are redrawn.
     */
    LinearLayout pagerAdapterLinearLayout;
    /**
     * Bar colours (icon, selected icon and background hex strings without the leading #) parsed
     * from stored JSON; the dots read their colours from here.
     */
    HomeBottomBar homeBottomBar;
    View rootLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity and throws ClassCastException
        // otherwise; mActivity is used for inflation, preferences, the database and dot views.
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootLayout = LayoutInflater.from(mActivity).inflate(
                R.layout.bottom_slider_two_rows_bar, null);
        awesomePager = (ViewPager) rootLayout.findViewById(R.id.pager);
        pagerAdapterLinearLayout = (LinearLayout) rootLayout.findViewById(R.id.pagerAdapter);
        // In these two layouts the dot row is pinned to the bottom centre, which assumes its
        // parent in the inflated layout is a RelativeLayout.
        if (AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR || AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pagerAdapterLinearLayout.setLayoutParams(layoutParams);
        }
        // The full stored JSON is read from the "all" key. Any failure, including a missing value,
        // jumps to the catch block. That block returns the bare layout with no adapter, listener
        // or fragment lists set and homeBottomBar left null.
        SharedPreferences pref = mActivity.getSharedPreferences(
                AppConstants.APP_PREFS, 0);
        try {
            JSONObject obj = new JSONObject(pref.getString("all", null));
            JSONParsingData mParseingData;
            mParseingData = JSONParsingData.getInstance();
            homeBottomBar = mParseingData.setHomeBottomBarStyle(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return rootLayout;
        }
        // The database handle is opened only around the read and closed before any pages are
        // built.
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
        tmpList = bdPro.getSectionsTableManager().getSectionsMore();
        // if app is blackberry remove the tab with feature id 7
        if(AppConstants.sIsBlackberryApp){
            // Removal happens by index inside the loop, and the break stops iteration at once, so
            // indices never shift under the loop; only the first row whose feature id matches
            // case-insensitively is dropped.
            for(int i=0;i<tmpList.size();i++){
                HomeTabData obj = tmpList.get(i);
                if(obj.getFeature_id().equalsIgnoreCase("7")){
                    tmpList.remove(i);
                    break;
                }
            }
        }
        bdPro.close();

        Utility.setTabbottomImage(tmpList);

        // Cuts the rows into consecutive pages by pulling up to five or eight items per pass. For
        // example, 13 rows give pages of 5, 5 and 3 in the single-row layout, or 8 and 5 in the
        // double-bar layouts. An empty list builds no pages, so the pager shows nothing and no
        // dots are drawn.
        Iterator<HomeTabData> it = tmpList.iterator();
        gridFragmentsList = new ArrayList<GridFragment>();
        gridFragmentsListSingleRowSlider = new ArrayList<GridFragmentSingleRowSlider>();
        ArrayList<HomeTabData> itmLst;
        while (it.hasNext()) {
            itmLst = new ArrayList<HomeTabData>();
            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
                itmLst.add(it.next());
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
            } else if (AppConstants.LAYOUT_TYPE == ViewType.DOUBLE_BOTTOM_BAR || AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR) {
                itmLst.add(it.next());
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
            } else {
                // For any other layout type each pass consumes one row and builds no page, so the
                // loop only drains the iterator and both lists stay empty.
                it.next();
            }
            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
                GridFragmentSingleRowSlider _gridSingleRowSlider = new GridFragmentSingleRowSlider(
                        itmLst, mActivity, this);

                gridFragmentsListSingleRowSlider.add(_gridSingleRowSlider);
            } else if (AppConstants.LAYOUT_TYPE == ViewType.DOUBLE_BOTTOM_BAR || AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR) {
                grid = new GridFragment(itmLst, mActivity, this);
                gridFragmentsList.add(grid);
            }

        }

        // The child fragment manager is used because the pages are fragments nested inside this
        // one. Each adapter constructor also adds the initial dots, with the first one filled.
        if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
            pmSingleRowSlider = new PagerAdapterSingleRowSlider(
                    getChildFragmentManager(), gridFragmentsListSingleRowSlider);
            awesomePager.setAdapter(pmSingleRowSlider);
        } else if (AppConstants.LAYOUT_TYPE == ViewType.DOUBLE_BOTTOM_BAR || AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR) {
            pm = new PagerAdapter(getChildFragmentManager(), gridFragmentsList);
            awesomePager.setAdapter(pm);
        }

        // When user swipe bottom list
        awesomePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Redraws the whole dot row for the new page: the dot at position is filled and the
            // others are empty outlines. The page's grid adapter is then notified so its cells
            // redraw for any selection change.
            @Override
            public void onPageSelected(int position) {
                pagerAdapterLinearLayout.removeAllViews();
                if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
                    for (int i = 0; i < gridFragmentsListSingleRowSlider.size(); i++) {
                        ImageView img1 = new ImageView(mActivity);
                        // Each dot is 10dp square with a 4dp right margin, converted to pixels
                        // with the screen density; at density 2.0 that is 20px with an 8px gap.
                        LinearLayout.LayoutParams firstImageParams = new LinearLayout.LayoutParams(
                                (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 10,
                                        getResources().getDisplayMetrics()),
                                (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 10,
                                        getResources().getDisplayMetrics()));
                        firstImageParams.rightMargin = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4,
                                getResources().getDisplayMetrics());
                        img1.setLayoutParams(firstImageParams);
                        if (position != i) {
                            img1.setImageResource(R.drawable.empty_circle);
                            img1.setColorFilter(
                                    Color.parseColor("#"
                                            + homeBottomBar.getIconcolor()),
                                    PorterDuff.Mode.SRC_ATOP);

                        } else {
                            // In the single-row layout the current dot is tinted with the
                            // selected-icon colour, while the double-bar branch below uses the
                            // background colour instead.
                            img1.setImageResource(R.drawable.filled_circle);
                            img1.setColorFilter(
                                    Color.parseColor("#"
                                            + homeBottomBar.getSelectediconcolor()),
                                    PorterDuff.Mode.SRC_ATOP);
                        }
                        pagerAdapterLinearLayout.addView(img1);

                    }
                    // The size check skips the refresh when there are no pages; otherwise position
                    // comes from the pager and indexes an existing page.
                    if (gridFragmentsListSingleRowSlider.size() > 0) {
                        gridFragmentsListSingleRowSlider.get(position).mGridAdapter
                                .notifyDataSetChanged();
                    }
                } else if (AppConstants.LAYOUT_TYPE == ViewType.DOUBLE_BOTTOM_BAR || AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR) {
                    for (int i = 0; i < gridFragmentsList.size(); i++) {
                        ImageView img1 = new ImageView(mActivity);
                        LinearLayout.LayoutParams firstImageParams = new LinearLayout.LayoutParams(
                                (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 10,
                                        getResources().getDisplayMetrics()),
                                (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 10,
                                        getResources().getDisplayMetrics()));
                        firstImageParams.rightMargin = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4,
                                getResources().getDisplayMetrics());
                        img1.setLayoutParams(firstImageParams);
                        if (position != i) {
                            img1.setImageResource(R.drawable.empty_circle);
                            img1.setColorFilter(
                                    Color.parseColor("#"
                                            + homeBottomBar.getIconcolor()),
                                    PorterDuff.Mode.SRC_ATOP);

                        } else {
                            img1.setImageResource(R.drawable.filled_circle);
                            img1.setColorFilter(
                                    Color.parseColor("#"
                                            + homeBottomBar.getBackground_color()),
                                    PorterDuff.Mode.SRC_ATOP);
                        }
                        pagerAdapterLinearLayout.addView(img1);

                    }
                    if (gridFragmentsList.size() > 0) {
                        gridFragmentsList.get(position).mGridAdapter.notifyDataSetChanged();
                    }
                }

            }

            // Scroll progress and state changes need no handling; only page selection updates the
            // dots.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the single-row layout paints the dot row with the bar background colour.
        if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL)
            pagerAdapterLinearLayout.setBackgroundColor(Color.parseColor("#"
                    + homeBottomBar.getBackground_color()));
        return rootLayout;
    }

    /**
     * Reloads the sections and refits the existing pages instead of rebuilding the pager. The
     * first cur pages are updated in place through updateList, extra pages are appended and
     * leftover pages are trimmed from the end. Unlike onCreateView, no feature-id filter is
     * applied to the reloaded rows. Example: with three existing single-row pages and six rows,
     * pages 0 and 1 are updated and page 2 is removed.
     */
    public void loadData() {
        // Jumps the pager to the first page with smooth scrolling before the page list can shrink.
        awesomePager.setCurrentItem(0, true);
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
        tmpList = bdPro.getSectionsTableManager().getSectionsMore();
        bdPro.close();

        Utility.setTabbottomImage(tmpList);

        Iterator<HomeTabData> it = tmpList.iterator();
        // Counts the pages filled so far and is also the index of the next existing fragment to
        // reuse; it never exceeds the list size, since each pass either reuses an existing index
        // or appends exactly at the end.
        int cur = 0;
        ArrayList<HomeTabData> itmLst;
        while (it.hasNext()) {
            itmLst = new ArrayList<HomeTabData>();
            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
                itmLst.add(it.next());
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
            } else if (AppConstants.LAYOUT_TYPE == ViewType.DOUBLE_BOTTOM_BAR || AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR) {
                itmLst.add(it.next());
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
                if (it.hasNext()) {
                    itmLst.add(it.next());
                }
            } else {
                it.next();
            }

            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
                if (cur < gridFragmentsListSingleRowSlider.size()) {
                    gridFragmentsListSingleRowSlider.get(cur++).updateList(
                            itmLst);
                } else {
                    GridFragmentSingleRowSlider _gridSingleRowSlider = new GridFragmentSingleRowSlider(
                            itmLst, mActivity, this);
                    gridFragmentsListSingleRowSlider.add(cur++,
                            _gridSingleRowSlider);
                }
            } else if (AppConstants.LAYOUT_TYPE == ViewType.DOUBLE_BOTTOM_BAR || AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR) {
                if (cur < gridFragmentsList.size()) {
                    gridFragmentsList.get(cur++).updateList(itmLst);
                } else {
                    GridFragment _gridRowSlider = new GridFragment(itmLst, mActivity, this);
                    gridFragmentsList.add(cur++, _gridRowSlider);
                }
            }
        }

        if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
            // Because cur never exceeds the size, this check always passes; the loop removes
            // indices from the last down to cur, which keeps lower indices stable while removing.
            if (cur <= gridFragmentsListSingleRowSlider.size()) {
                for (int i = gridFragmentsListSingleRowSlider.size() - 1; i >= cur; i--)
                    gridFragmentsListSingleRowSlider.remove(i);
            }
            // The adapter holds this same list object, so the trim above has already made the
            // sizes equal and this call removes nothing more; notifyDataSetChanged then makes the
            // pager re-read getCount.
            pmSingleRowSlider.updateNumberOfFragments(gridFragmentsListSingleRowSlider);
            pmSingleRowSlider.notifyDataSetChanged();
        } else if (AppConstants.LAYOUT_TYPE == ViewType.DOUBLE_BOTTOM_BAR || AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR) {
            if (cur <= gridFragmentsList.size()) {
                for (int i = gridFragmentsList.size() - 1; i >= cur; i--)
                    gridFragmentsList.remove(i);
            }
            // The double-bar adapter shares gridFragmentsList directly, so notifying it is enough
            // for the pager to see the new page count.
            pm.notifyDataSetChanged();
        }
        // Redraws the dots to match the new page count, using the pager's current item as the
        // filled dot.
        updatePagerCircles();
    }

    /**
     * Rebuilds the dot row the same way as the page-change listener, except the filled dot is
     * taken from the pager's current item rather than a callback argument. It requires
     * homeBottomBar and the active fragment list to be set.
     */
    private void updatePagerCircles() {
        pagerAdapterLinearLayout.removeAllViews();
        if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
            for (int i = 0; i < gridFragmentsListSingleRowSlider.size(); i++) {
                ImageView img1 = new ImageView(mActivity);
                LinearLayout.LayoutParams firstImageParams = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                                        .getDisplayMetrics()),
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                                        .getDisplayMetrics()));
                firstImageParams.rightMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                                .getDisplayMetrics());
                img1.setLayoutParams(firstImageParams);
                if (awesomePager.getCurrentItem() != i) {
                    img1.setImageResource(R.drawable.empty_circle);
                    img1.setColorFilter(
                            Color.parseColor("#" + homeBottomBar.getIconcolor()),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    img1.setImageResource(R.drawable.filled_circle);
                    img1.setColorFilter(
                            Color.parseColor("#" + homeBottomBar.getSelectediconcolor()),
                            PorterDuff.Mode.SRC_ATOP);
                }
                pagerAdapterLinearLayout.addView(img1);
            }
        } else if (AppConstants.LAYOUT_TYPE == ViewType.DOUBLE_BOTTOM_BAR || AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR) {
            for (int i = 0; i < gridFragmentsList.size(); i++) {
                ImageView img1 = new ImageView(mActivity);
                LinearLayout.LayoutParams firstImageParams = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                                        .getDisplayMetrics()),
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                                        .getDisplayMetrics()));
                firstImageParams.rightMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                                .getDisplayMetrics());
                img1.setLayoutParams(firstImageParams);
                if (awesomePager.getCurrentItem() != i) {
                    img1.setImageResource(R.drawable.empty_circle);
                    img1.setColorFilter(
                            Color.parseColor("#" + homeBottomBar.getIconcolor()),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    img1.setImageResource(R.drawable.filled_circle);
                    img1.setColorFilter(
                            Color.parseColor("#" + homeBottomBar.getBackground_color()),
                            PorterDuff.Mode.SRC_ATOP);
                }
                pagerAdapterLinearLayout.addView(img1);
            }
        }
    }


    /**
     * Serves double-bar pages from the shared list. getItem returns the stored instance instead of
     * creating a new one, so page fragments keep their identity across pager refreshes.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private List<GridFragment> fragments;

        public PagerAdapter(FragmentManager fm, List<GridFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            // Draws the initial dots from the gridFragmentsList field, which is the same list
            // passed in by onCreateView. Dots are appended without clearing the container, and
            // only index 0 is filled.
            for (int i = 0; i < gridFragmentsList.size(); i++) {
                ImageView img1 = new ImageView(mActivity);
                LinearLayout.LayoutParams firstImageParams = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                                        .getDisplayMetrics()),
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                                        .getDisplayMetrics()));
                firstImageParams.rightMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                                .getDisplayMetrics());
                img1.setLayoutParams(firstImageParams);
                if (i > 0) {
                    img1.setImageResource(R.drawable.empty_circle);
                    img1.setColorFilter(
                            Color.parseColor("#" + homeBottomBar.getIconcolor()),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    img1.setImageResource(R.drawable.filled_circle);
                    img1.setColorFilter(
                            Color.parseColor("#" + homeBottomBar.getBackground_color()),
                            PorterDuff.Mode.SRC_ATOP);
                }
                pagerAdapterLinearLayout.addView(img1);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    /**
     * Serves single-row pages from the shared list, and its constructor draws the initial dots the
     * same way the double-bar adapter does.
     */
    private class PagerAdapterSingleRowSlider extends FragmentStatePagerAdapter {
        private ArrayList<GridFragmentSingleRowSlider> fragments;

        public PagerAdapterSingleRowSlider(FragmentManager fm,
                                           ArrayList<GridFragmentSingleRowSlider> fragments) {
            super(fm);
            this.fragments = fragments;

            for (int i = 0; i < fragments.size(); i++) {
                ImageView img1 = new ImageView(mActivity);
                LinearLayout.LayoutParams firstImageParams = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                                        .getDisplayMetrics()),
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                                        .getDisplayMetrics()));
                firstImageParams.rightMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                                .getDisplayMetrics());
                img1.setLayoutParams(firstImageParams);
                // The first dot is filled with the selected-icon colour and the rest are empty
                // outlines in the icon colour, matching the single-row branch of the page-change
                // listener.
                if (i > 0) {
                    img1.setImageResource(R.drawable.empty_circle);
                    img1.setColorFilter(
                            Color.parseColor("#" + homeBottomBar.getIconcolor()),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    img1.setImageResource(R.drawable.filled_circle);
                    img1.setColorFilter(
                            Color.parseColor("#"
                                    + homeBottomBar.getSelectediconcolor()),
                            PorterDuff.Mode.SRC_ATOP);
                }
                pagerAdapterLinearLayout.addView(img1);
            }

        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        /**
         * Delegates unchanged to the base implementation, which returns the fragment from getItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container,
                                      int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * Trims this adapter's list from the end down to the argument's size and never adds pages.
         * For example, four stored and two passed removes indices 3 and 2. When the argument is
         * longer, nothing changes.
         */
        public void updateNumberOfFragments(
                ArrayList<GridFragmentSingleRowSlider> fragments) {
            if (fragments.size() <= this.fragments.size()) {
                for (int i = this.fragments.size() - 1; i >= fragments.size(); i--)
                    this.fragments.remove(i);
            }
        }

    }

    /**
     * Returns the pager's current page index, which is 0 for the first page.
     */
    public int getCurrentPageNumber() {
        return awesomePager.getCurrentItem();
    }

    /**
     * Treats pos as a flat index over all sections and moves the pager to the page that holds it.
     * Only pos 0 also highlights a cell directly, and only once the first page's grid has a first
     * child view. When that view is missing it sets isFirstTime and just moves the pager. The
     * highlight colour comes from the host activity's bottomBar, so the host must be a
     * HolderActivity.
     */
    @Override
    public void setItemPosition(int pos) {

        if (pos == 0) {
            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
                HomeBottomBar bottomStyleData = ((HolderActivity) mActivity).bottomBar;
                View v = null;
                // Checks for a non-empty list, a non-null first page and a created grid view,
                // because the page's view may not exist yet when this is called.
                if (gridFragmentsListSingleRowSlider.size() > 0 && gridFragmentsListSingleRowSlider.get(pos) != null && gridFragmentsListSingleRowSlider.get(pos).mGridView != null)
                    v = gridFragmentsListSingleRowSlider.get(pos).mGridView.getChildAt(0);
                if (v != null) {
                    awesomePager.setCurrentItem(pos, true);
                    // The single-row layout highlights by tinting the cell's icon image, whereas
                    // the double-bar branch replaces the cell background.
                    ImageView iv = (ImageView) v.findViewById(R.id.ImageView_tabButton);
                    iv.setColorFilter(Color.parseColor("#" + bottomStyleData.getSelectediconcolor()),
                            PorterDuff.Mode.SRC_ATOP);
                    selectGridItem = pos;
                    selectPageNo = pos;
                    if (gridFragmentsListSingleRowSlider.size() > 0)
                        gridFragmentsListSingleRowSlider.get(pos).mGridAdapter.notifyDataSetChanged();
                    ((HolderActivity) mActivity).closeSlider();
                } else {
                    isFirstTime = true;
                    awesomePager.setCurrentItem(pos, true);
                }
            } else if (AppConstants.LAYOUT_TYPE == ViewType.DOUBLE_BOTTOM_BAR || AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR) {
                HomeBottomBar bottomStyleData = ((HolderActivity) mActivity).bottomBar;
                View v = null;
                if (gridFragmentsList.size() > 0 && gridFragmentsList.get(pos) != null && gridFragmentsList.get(pos).mGridView != null)
                    v = gridFragmentsList.get(pos).mGridView.getChildAt(0);
                if (v != null) {
                    awesomePager.setCurrentItem(pos, true);
                    // Gives the first cell a background with all four corner radii set to 12,
                    // filled with the selected-icon colour.
                    v.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
                            12, 12, 12, 12, Color.parseColor("#" + bottomStyleData.getSelectediconcolor()), 0, 0));
                    selectGridItem = pos;
                    selectPageNo = pos;
                    if (gridFragmentsList.size() > 0)
                        gridFragmentsList.get(pos).mGridAdapter.notifyDataSetChanged();
                    ((HolderActivity) mActivity).closeSlider();
                } else {
                    selectGridItem = pos;
                    selectPageNo = pos;
                    isFirstTime = true;
                    awesomePager.setCurrentItem(pos, true);
                }
            }
        } else {
            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_BOTTOM_SCROLL) {
                // Five sections per single-row page. For example, pos 13 gives page 2 and cell 3;
                // only the pager is moved here, and no cell is recoloured directly.
                selectPageNo = (pos) / (5);
                selectGridItem = (pos) % (5);
            } else if (AppConstants.LAYOUT_TYPE == ViewType.DOUBLE_BOTTOM_BAR || AppConstants.LAYOUT_TYPE == ViewType.TOP_DOUBLE_BAR) {
                // Eight sections per double-bar page. For example, pos 13 gives page 1 and cell 5;
                // for other layout types both fields keep their old values and the pager moves to
                // the old page.
                selectPageNo = (pos) / (8);
                selectGridItem = (pos) % (8);
            }
            awesomePager.setCurrentItem(selectPageNo, true);
        }
    }

    public void selectItemByApptabID(String ApptabID) {
    }
}
