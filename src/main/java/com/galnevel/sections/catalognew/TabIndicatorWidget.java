/*
 * Builds a horizontal row of equal-width order-type tabs (Dine In, Delivery and Pickup, in that
 * order), containing only the types CatalogController reports as enabled. Taps are forwarded to a
 * TabIndicatorClickListener. A coloured indicator view marks the selected tab: the first tab
 * starts selected, and setSelectedTab moves the indicator by child position.
 */
package com.galnevel.sections.catalognew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;

public class TabIndicatorWidget extends LinearLayout {

	public static String LABEL_DINE_IN = "Dine In";
    public static String LABEL_PICK_UP = "Pick Up";
    public static String LABEL_DELIVERY = "Delivery";
	
    private LinearLayout mParentLayout;
	private Context mContext;
	
	private LayoutInflater mInflater;
	private TabIndicatorClickListener mListener;
	
	private int mTabColor;
	/**
	 * The indicator view currently shown; setSelectedTab hides it when another tab is selected.
	 */
	public View previousTab = null;
    
    /**
     * This constructor builds no tabs, and leaves the listener and colour unset.
     */
    public TabIndicatorWidget(Context context) {
		super(context);
	}

	public TabIndicatorWidget(Context context, TabIndicatorClickListener listener) {
		super(context);
		mContext = context;
		mListener = listener;

        // The cast requires the context to be a HolderActivity, and the indicator colour follows
        // that activity's top bar colour.
        mTabColor = ((HolderActivity)mContext).getHomeTobBarBGColor();
		initView();
	}
	
	private void initView() {
		mInflater = (LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View root = mInflater.inflate(R.layout.tab_indicator_layout, this);
		mParentLayout = (LinearLayout) root.findViewById(R.id.tab_layout_parent_view);
		
		int tabsCount = CatalogController.getOrderTypesCount();
		
		LayoutParams LLParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParentLayout.setLayoutParams(LLParams);
		mParentLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Each tab has weight 1 and width 0, so with a weight sum equal to the count of order
		// types, each enabled tab gets an equal share of the row.
		mParentLayout.setWeightSum(tabsCount);
		LayoutParams childLLParams = new LinearLayout.LayoutParams(
		        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		
		// Clears any views the inflated layout already holds in the parent, so only the tabs added
		// below remain.
		mParentLayout.removeAllViews();
		
		if (CatalogController.isDineInEnabled()) {
			
			View childView = getCustomisedButtonView(LABEL_DINE_IN, R.drawable.icon_dinein);
			
			RelativeLayout childBtnHolder = (RelativeLayout) childView.findViewById(R.id.tab_ind_btn);
			childView.findViewById(R.id.tab_ind_indicator);
			View divider = childView.findViewById(R.id.tab_ind_divider);
			// The Dine In divider shows whenever there is more than one tab, since Dine In is
			// always first when present.
			if(tabsCount > 1) {
                divider.setVisibility(View.VISIBLE);
            }

			childBtnHolder.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.clickedDineIn();
				}
			});
			
			childView.setLayoutParams(childLLParams);
			mParentLayout.addView(childView);
		}
		
		if (CatalogController.isDeliveryEnabled()){
			View childView = getCustomisedButtonView(LABEL_DELIVERY, R.drawable.icon_delievery);
			
			RelativeLayout childBtnHolder = (RelativeLayout) childView.findViewById(R.id.tab_ind_btn);
			View divider = childView.findViewById(R.id.tab_ind_divider);
			childView.findViewById(R.id.tab_ind_indicator);
			// Delivery shows a divider only when Pickup follows it; Pickup is last and never gets
			// one.
			if(tabsCount > 1 && CatalogController.isPickupEnabled()) {
                divider.setVisibility(View.VISIBLE);
            }
			childBtnHolder.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.clickedDelivery();
				}
			});
			
			childView.setLayoutParams(childLLParams);
			mParentLayout.addView(childView);
		}
		
		if (CatalogController.isPickupEnabled()){
			View childView = getCustomisedButtonView(LABEL_PICK_UP, R.drawable.icon_pickup);
			
			RelativeLayout childBtnHolder = (RelativeLayout) childView.findViewById(R.id.tab_ind_btn);
			childView.findViewById(R.id.tab_ind_indicator);
			childBtnHolder.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.clickedPickup();
				}
			});
			
			childView.setLayoutParams(childLLParams);
			mParentLayout.addView(childView);
		}
		// The first added tab starts selected, whichever type it is.
		previousTab = mParentLayout.getChildAt(0).findViewById(R.id.tab_ind_indicator);
		previousTab.setVisibility(View.VISIBLE);
	}

	private View getCustomisedButtonView(String name, int icon) {
		// Inflated with no parent, so the caller must set layout params before adding the view.
		View customButtonView = mInflater.inflate(R.layout.tab_indicator_button, null);
		TextView mTitle = (TextView) customButtonView.findViewById(R.id.tab_ind_title);
		ImageView mIcon = (ImageView) customButtonView.findViewById(R.id.tab_ind_icon);
		View mIndicator = customButtonView.findViewById(R.id.tab_ind_indicator);
		
		mTitle.setText(name);
		mIcon.setImageResource(icon);
		
		mIndicator.setBackgroundColor(mTabColor);
		
		return customButtonView;
	}
	
	/**
	 * set position for selected Tab
	 */
	public void setSelectedTab(int position) {
		// Positions count the tabs actually added; with only Delivery and Pickup enabled, position
		// 0 is Delivery. Out-of-range positions are ignored.
		if(position > -1 && position < mParentLayout.getChildCount()) {
			View tab = mParentLayout.getChildAt(position);
			View indicator = tab.findViewById(R.id.tab_ind_indicator);
			// Selecting the tab that is already shown does nothing.
			if(previousTab != null && previousTab != indicator){
				indicator.setVisibility(View.VISIBLE);
				previousTab.setVisibility(View.INVISIBLE);
				previousTab = indicator;
			}
		}
	}

}
