/*
 * Shows one page of a grid and turns taps into navigation requests to HolderActivity. The
 * three-argument constructor builds the GridAdapter, and onCreateView attaches it and the click
 * listener only when that constructor supplied the activity. A tap on the item already recorded in
 * PagerWithGridFragment's static selectPageNo and selectGridItem just closes the slider. Any other
 * tap records the new selection, flags the item, sends it in a Message to the activity's handler,
 * refreshes the adapter and closes the slider.
 */
package com.galnevel.customize.bottombar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.style.datamodel.HomeBottomBar;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GridFragment extends BaseFragment implements ITypeData{

	/**
	 * Stores the attached activity, which onCreateView casts to HolderActivity to read the bottom
	 * bar style.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (FragmentActivity) activity;
	}

	/**
	 * Leaves activity, adapter and pager fragment null, so a fragment made this way shows an empty
	 * grid with no click handling.
	 */
	public GridFragment(){

	}
	
	/**
	 * The adapter is created here, before any view exists, and attached later in onCreateView.
	 */
	public GridFragment(ArrayList<HomeTabData> gridItems, Activity activity, PagerWithGridFragment mainActivity){
		this.activity=activity;
		mainActivityFragment=mainActivity;
		mGridAdapter = new GridAdapter(activity,gridItems,mainActivityFragment);
		
	}

	public GridAdapter mGridAdapter;
	public GridView mGridView;
	HomeBottomBar homeBottomBar;
	private Activity activity;
	PagerWithGridFragment mainActivityFragment;
	private FragmentActivity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.bottom_bar_grid_view_layout, container, false);
		
		homeBottomBar =((HolderActivity)mActivity).bottomBar;
		
		mGridView = (GridView)v.findViewById(R.id.gridView);
		 if(activity!=null){
			 if (mGridView != null) {
		    	   mGridView.setAdapter(mGridAdapter); 
			 }
		    
		    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
					
					// The AdapterView given to the listener is the GridView itself, so the cast
					// holds.
					onGridItemClick((GridView)adapter, v, position, id);
				}
			});
			
		}
		return v;
	}
	
	public void onGridItemClick(GridView adapterView, View view, int pos, long id) {

        // Tapping the already selected item only closes the slider
        if(mainActivityFragment.getCurrentPageNumber()==PagerWithGridFragment.selectPageNo && pos==PagerWithGridFragment.selectGridItem ){
        	((HolderActivity)activity).closeSlider();
        }else{
        	// The selection is static and shared by every page, so recording the page and position
        	// here moves the highlight off any other page.
        	PagerWithGridFragment.selectPageNo =mainActivityFragment.getCurrentPageNumber();
        	PagerWithGridFragment.selectGridItem =pos;
        	HomeTabData homeTabData = (HomeTabData) adapterView.getItemAtPosition(pos);
					 // Items with feature id 18 or 17 open with a back button and no menu, and
					 // every other item opens with the menu and no back button.
					 if(homeTabData.getFeature_id().equalsIgnoreCase("18") || homeTabData.getFeature_id().equalsIgnoreCase("17")){
						 homeTabData.setShowMenu(false);
						 homeTabData.setShowBackButton(true);
					 }else{
						 homeTabData.setShowMenu(true); 
						 homeTabData.setShowBackButton(false);
					 }
					 homeTabData.setClearStack(true);
					 // The adapter flag is set before notifyDataSetChanged so that the redraw
					 // rebinds position 0 even though the page has not changed. arg1 2001 is the
					 // code the activity's handler receives along with the item.
					 Message msg = new Message();
					 msg.arg1 = 2001;
					 msg.obj =homeTabData;
					 ((GridAdapter)adapterView.getAdapter()).isGridItemClicked=true;
					 ((HolderActivity)activity).mHandler.sendMessage(msg);
		             ((GridAdapter)adapterView.getAdapter()).notifyDataSetChanged();
		             ((HolderActivity)activity).closeSlider();
               
         }

	}
	/**
	 * Same flow as the GridView overload, but it reads the item straight from the adapter and sets
	 * the adapter's flag directly.
	 */
	public void onGridItemClick( GridAdapter adapterView, View view, int pos, long id) {

    
        
        if(mainActivityFragment.getCurrentPageNumber()==PagerWithGridFragment.selectPageNo && pos==PagerWithGridFragment.selectGridItem ){
        	((HolderActivity)activity).closeSlider();
        }else{
        	PagerWithGridFragment.selectPageNo =mainActivityFragment.getCurrentPageNumber();
        	PagerWithGridFragment.selectGridItem =pos;
        	HomeTabData homeTabData = (HomeTabData) adapterView.getItem(pos);
			     
				 Message msg = new Message();
				 msg.arg1 = 2001;
				 if(homeTabData.getFeature_id().equalsIgnoreCase("18") || homeTabData.getFeature_id().equalsIgnoreCase("17")){
					 homeTabData.setShowMenu(false);
					 homeTabData.setShowBackButton(true);
				 }else{
					 homeTabData.setShowMenu(true); 
					 homeTabData.setShowBackButton(false);
				 }
				 homeTabData.setClearStack(true);
				 msg.obj =homeTabData;
				 adapterView.isGridItemClicked=true;
				 ((HolderActivity)activity).mHandler.sendMessage(msg);
		         adapterView.notifyDataSetChanged();
		         ((HolderActivity)activity).closeSlider();
				
               
         }

	}


	/**
	 * Always reports type 0.
	 */
	@Override
	public int getType() {
		return 0;
	}
	
	/**
	 * Does nothing until onCreateView has created the grid. The old adapter is detached and its
	 * child views cleared. The new GridAdapter starts with page tracking at 0 and no pending
	 * click.
	 */
	public void updateList(ArrayList<HomeTabData> gridItems){
		 if (mGridView != null) {
			 mGridView.setAdapter(null);
			 mGridView.removeAllViewsInLayout();
			 mGridAdapter=new GridAdapter(activity,gridItems, mainActivityFragment);
			 if(mGridAdapter!=null)	
				 mGridView.setAdapter(mGridAdapter); 
		    }
	}
}
