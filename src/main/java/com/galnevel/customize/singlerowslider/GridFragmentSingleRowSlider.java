/*
 * Shows one page of bottom-bar items in a five-column GridView backed by
 * GridAdapterSingleRowSlider and forwards taps to the HolderActivity. The injecting constructor
 * stores the items, the activity and the pager fragment and builds the adapter over the same list.
 * onCreateView applies the background colour and attaches the adapter and click listener only when
 * an activity was injected. A tap on the tile that is already selected just closes the slider. Any
 * other tap records the new selection in the static fields of PagerWithGridFragment, flags the
 * item, sends it to the activity's handler, repaints the grid and closes the slider.
 */
package com.galnevel.customize.singlerowslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.customize.bottombar.PagerWithGridFragment;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.style.datamodel.HomeBottomBar;

import java.util.ArrayList;

/**
 * Grid fragment containing the menu item
 */
@SuppressLint("ValidFragment")
public class GridFragmentSingleRowSlider extends BaseFragment implements
    ITypeData {

    public GridView mGridView;
    public GridAdapterSingleRowSlider mGridAdapter;
    public ArrayList<HomeTabData> gridItems;
    private Activity activity;
    PagerWithGridFragment mainActivityFragment;
    HomeBottomBar homeBottomBar;

    /**
     * Leaves the list, the activity and the adapter null, so onCreateView attaches neither an
     * adapter nor a click listener and updateList does nothing.
     */
    public GridFragmentSingleRowSlider() {

    }

    /**
     * Constructor to inject the dependency
     *
     * @param gridItems
     * @param activity
     * @param obj
     */
    public GridFragmentSingleRowSlider(ArrayList<HomeTabData> gridItems,
                                       Activity activity, PagerWithGridFragment obj) {
        this.gridItems = gridItems;
        this.activity = activity;
        this.mainActivityFragment = obj;
        // The adapter receives this same list object, so changes made to gridItems here show up in
        // the adapter.
        this.mGridAdapter = new GridAdapterSingleRowSlider(activity, gridItems, mainActivityFragment);


    }

    /**
     * Method to update list of items to Grid adapter
     *
     * @param list
     */
    public void updateList(ArrayList<HomeTabData> list) {


        // The shared list is changed in place instead of being replaced, so the adapter, which
        // holds the same reference, sees the new items before it is notified.
        if (gridItems != null) {
            gridItems.clear();
            gridItems.addAll(list);
        }
        if (mGridAdapter != null) {
            mGridAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_bar_grid_view_layout,
            container, false);

        // getActivity must be a HolderActivity; its bottomBar supplies the grid background colour.
        homeBottomBar = ((HolderActivity) getActivity()).bottomBar;
        mGridView = (GridView) view.findViewById(R.id.gridView);
        // Five columns match the adapter's tiles, each a fifth of the display width.
        mGridView.setNumColumns(5);
        mGridView.setBackgroundColor(Color.parseColor("#" + homeBottomBar.getBackground_color()));
        // set default or user selected background color

        if (activity != null) {
            // Adapter and listener are attached only when the injecting constructor supplied an
            // activity.
            if (mGridView != null) {
                mGridView.setAdapter(mGridAdapter);
            }
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Taps go to the GridView overload, which reads the item through
                    // getItemAtPosition.
                    onGridItemClick((GridView) parent, view, position, id);
                }
            });
        }
        return view;
    }

    public void onGridItemClick(GridView g, View v, int pos, long id) {
        // A second tap on the selected tile closes the slider without resending; for example, with
        // selectPageNo 1 and selectGridItem 3, tapping position 3 on page 1 only closes.
        if (mainActivityFragment.getCurrentPageNumber() == PagerWithGridFragment.selectPageNo && pos == PagerWithGridFragment.selectGridItem) {
            ((HolderActivity) activity).closeSlider();
        } else {
            PagerWithGridFragment.selectPageNo = mainActivityFragment.getCurrentPageNumber();
            PagerWithGridFragment.selectGridItem = pos;
            HomeTabData homeTabData = (HomeTabData) g.getItemAtPosition(pos);
            // Items whose feature id is "17" or "18" get a back button and no menu; every other id
            // gets the menu and no back button.
            if (!homeTabData.getFeature_id().equalsIgnoreCase("18")
                && !homeTabData.getFeature_id().equalsIgnoreCase("17")) {
                homeTabData.setShowMenu(true);
                homeTabData.setShowBackButton(false);
            } else {
                homeTabData.setShowMenu(false);
                homeTabData.setShowBackButton(true);
            }
            // Only this overload asks for the stack to be cleared.
            homeTabData.setClearStack(true);
            // The item goes to the activity's handler with arg1 2001; the grid is then notified so
            // that the adapter repaints the tiles using the selection just stored.
            Message msg = new Message();
            msg.arg1 = 2001;
            msg.obj = homeTabData;
            ((HolderActivity) activity).mHandler.sendMessage(msg);
            ((GridAdapterSingleRowSlider) g.getAdapter()).notifyDataSetChanged();
            ((HolderActivity) activity).closeSlider();
        }
    }

    /**
     * Method to handle item click event in the grid
     */
    public void onGridItemClick(GridAdapterSingleRowSlider g, View v, int pos, long id) {
        // Same flow as the GridView overload, except that the item is read with the adapter's
        // getItem and the clear-stack flag is not set.
        if (mainActivityFragment.getCurrentPageNumber() == PagerWithGridFragment.selectPageNo && pos == PagerWithGridFragment.selectGridItem) {
            ((HolderActivity) activity).closeSlider();
        } else {
            PagerWithGridFragment.selectPageNo = mainActivityFragment.getCurrentPageNumber();
            PagerWithGridFragment.selectGridItem = pos;
            HomeTabData homeTabData = (HomeTabData) g.getItem(pos);
            if (!homeTabData.getFeature_id().equalsIgnoreCase("18")
                && !homeTabData.getFeature_id().equalsIgnoreCase("17")) {
                homeTabData.setShowMenu(true);
                homeTabData.setShowBackButton(false);
            } else {
                homeTabData.setShowMenu(false);
                homeTabData.setShowBackButton(true);
            }
            Message msg = new Message();
            msg.arg1 = 2001;
            msg.obj = homeTabData;
            ((HolderActivity) activity).mHandler.sendMessage(msg);
            // Repaints so the newly selected tile takes the selected colour and the previous one
            // goes back to normal.
            g.notifyDataSetChanged();
            ((HolderActivity) activity).closeSlider();
        }
    }

    /**
     * Implemented method to get type of bottom bar
     *
     * @return grid type
     */
    @Override
    public int getType() {
        // Returns 0 as this bottom bar's type for ITypeData.
        return 0;
    }
}
