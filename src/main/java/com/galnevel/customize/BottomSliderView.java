/*
 * Builds a horizontally scrolling bar of tab buttons that sizes each tab from the screen width,
 * draws the selected tab with the selected colors, and turns taps into navigation on the hosting
 * HolderActivity. The constructors fix the tab size and then call createBottomSlider, which wires
 * a CustomizeAdapter, whose listener inflates and fills each cell, and an item click listener.
 * selectedPos is the one piece of shared state: the click listener and setItemPosition change it,
 * then notifyDataSetChanged makes onSetData repaint every visible cell against it. set_list swaps
 * the content while keeping the same lists the adapter reads.
 */
package com.galnevel.customize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.section.team.TeamMemberDetailsInfoFragment;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class BottomSliderView extends RelativeLayout implements ISelectableList{
	ViewGroup layout;
	HorizontalListView  listview;
	public CustomizeAdapter adapter;
	ArrayList<ITypeData> datas;
	AdapterView.OnItemClickListener listener;
	/***The position of the selected item**/
	int selectedPos=0;
	Context _context;
	ArrayList<HomeTabData> list; 
	/**UI components*/
	private RelativeLayout sliderRelLayout;
	int width;
	int height;
	HomeBottomBar bottomStyleData;	
	/**
	 * Tabs are square, a fifth of the screen width, so a 1080-pixel-wide screen gives 216 by 216.
	 * A null style falls back to a default HomeBottomBar so later color lookups have an object.
	 * The context must be an Activity for the display cast.
	 */
	public BottomSliderView(Context context,ArrayList<HomeTabData> list,HomeBottomBar bottombar) {
		super(context);
		_context = context;
		if(bottombar!=null){
			this.bottomStyleData = bottombar;
		}else{
			bottomStyleData = new HomeBottomBar();
		}
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width =  ((size.x) / 5);
		height = (size.x) / 5;
		this.list = list;
		createBottomSlider(context);
	}
	/**
	 * Unlike the other constructor, bottombar is used as given. More than six normal tabs caps
	 * each tab at a sixth of the screen, so 8 tabs on 1080 pixels give 180 by 180 and the bar
	 * scrolls. Otherwise the width splits the screen by list size and the height by
	 * normalTabCount, so 4 of each give 270 by 270.
	 */
	public BottomSliderView(Context context,ArrayList<HomeTabData> list,HomeBottomBar bottombar,int normalTabCount) {
		super(context);
		_context = context;
		this.bottomStyleData  = bottombar;
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		if(normalTabCount > 6){
		width =  ((size.x) / 6);
		height = (size.x) / 6;
		}else{
			width =  ((size.x) / list.size());
			height = (size.x) / normalTabCount;
		}
		this.list = list;
		createBottomSlider(context);
	}
	/**
	 * Refills this.list and then datas in place rather than replacing them, because the adapter
	 * keeps a reference to datas and only sees the new content through that same object.
	 */
	public void set_list(ArrayList<HomeTabData> list) {
		this.list.clear();
		this.list.addAll(list);
		datas.clear();
		datas.addAll(this.list);
		adapter.notifyDataSetChanged();
	}
	private void createBottomSlider(final Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		Log.v("post","******1");
		View slider = inflater.inflate(
				R.layout.bottom_bar_with_scrolling_layout, this);
		sliderRelLayout = (RelativeLayout)slider.findViewById(R.id.sliderParent);
		listview = (HorizontalListView) slider.findViewById(R.id.listview);
		
		// One AQuery serves every cell, for both cache lookups and downloads.
		final AQuery aq = new AQuery(context);
		datas = new ArrayList<ITypeData>();
		datas.addAll(list);
		adapter = new CustomizeAdapter(datas, context);
		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
			/** UI components **/
			private TextView TextView_tabButtonTitle;
			private ImageView ImageView_tabImage;
			@Override
			public View onViewSet(Context context, CustomizeAdapter.Call call) {
				// Inflating with the Call as root attaches the cell layout inside the Call, so the
				// Call's first child is the tab layout that the click listener later reaches into.
				View convertView = ((Activity) context).getLayoutInflater()
						.inflate(
								R.layout.home_screen_sliding_tabs_page_gridview_item,
								call);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,height);
				convertView.setLayoutParams(param);
				
				return convertView;
			}

			@Override
			public void onSetData(View view, ITypeData data, int position) {
				HomeTabData homeBtn = (HomeTabData) data;
				/** setting the tab button icon and title */
				TextView_tabButtonTitle = (TextView) view.findViewById(R.id.TextView_tabButtonTitle);
				ImageView_tabImage = (ImageView) view.findViewById(R.id.ImageView_tabButton);
				
				// In the multi bio info screen, tabs get weight 1 so they share the row; elsewhere
				// they keep the fixed tab size.
				LinearLayout.LayoutParams params = null;
				if(((HolderActivity)_context).isInMultiBioInfoScreen){
					params = new LinearLayout.LayoutParams(width,height,1.0f);					
				}else{
					params = new LinearLayout.LayoutParams(width, height);
				}
				
				RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.layoutTab);
				layout.setLayoutParams(params);
				
				TextView_tabButtonTitle.setText(homeBtn.getTab_custom_name().trim());
				// Cells are recycled, so each bind must set either the selected or the unselected
				// style explicitly. Colors are stored as hex without the leading hash, which is
				// added before parsing.
				if (position == selectedPos) {
					Log.v("pos", position+","+selectedPos+"if");
					Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),
							bottomStyleData.getSelectediconcolor(),
							bottomStyleData.getText_size());
					ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
				}else{
					Log.v("pos", position+","+selectedPos+"else");
					Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),
							bottomStyleData.getText_color(),
							bottomStyleData.getText_size());
					ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getIconcolor()), PorterDuff.Mode.SRC_ATOP);
				}
				// With no selected image URL, feature id -2 gets the location icon and anything
				// else gets the info icon.
				if (homeBtn.getTab_logo_selected_image().equalsIgnoreCase("")) {
								
					if (homeBtn.getFeature_id().equalsIgnoreCase("-2")) {
						ImageView_tabImage.setImageResource(R.drawable.icon_location);
					}else {
						ImageView_tabImage.setImageResource(R.drawable.icon_info);
					}
				} else {
					
					// A cached bitmap is shown at once. Otherwise the image loads asynchronously,
					// requested at the image view's current width, and a failed load falls back to
					// the info icon.
					Bitmap bitmap = aq.getCachedImage(homeBtn.getTab_logo_selected_image());					
					if (bitmap != null) {
						ImageView_tabImage.setImageBitmap(bitmap);
					} else {
						int reqWidth = aq.id(ImageView_tabImage).getImageView().getWidth();
						aq.id(ImageView_tabImage).image(
								homeBtn.getTab_logo_selected_image(),true, true, reqWidth, -1,
								new BitmapAjaxCallback() {
									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										super.callback(url, iv, bm, status);
										if (bm == null) {
											iv
											.setImageResource(R.drawable.icon_info);
										}else{
											iv
											.setImageBitmap(bm);
										}
									}
								});
					}
				}
			}
		});
		/** Set the adapter */
		listview.setAdapter(adapter);
		listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int pos, long id) {
				// Tapping the already selected tab does nothing. The tapped cell is restyled right
				// away by child position, with the image at index 0 and the title at index 1 of
				// the Call's first child, so the layout order must stay as it is.
				if(selectedPos!=pos){
					CustomizeAdapter.Call call = (CustomizeAdapter.Call) itemView;
					RelativeLayout view = (RelativeLayout)call.getChildAt(0);
					ImageView image = (ImageView)view.getChildAt(0);
					TextView TextView_tabButtonTitle = (TextView)view.getChildAt(1);
					
					Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),
							bottomStyleData.getSelectediconcolor(),
							bottomStyleData.getText_size());
					image.setColorFilter(Color.parseColor("#"+bottomStyleData.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
					view.setSelected(true);
					// Tab id -1 pops the back stack. Tab id -2 asks the current fragment, which
					// must be a TeamMemberDetailsInfoFragment, to handle a map click. Any other
					// tab is sent to the activity handler.
					if (((HomeTabData) call.getData()).get_id().equalsIgnoreCase("-1")) {
						((HolderActivity) _context).getSupportFragmentManager()
								.popBackStackImmediate();
					} else if (((HomeTabData) call.getData()).get_id().equalsIgnoreCase("-2")) {
						if(((HolderActivity) context).getCurrentFragment()!=null){
							((TeamMemberDetailsInfoFragment) ((HolderActivity) context)
									.getCurrentFragment()).onMapClick(context);	
						}		
						

					} else {
						HomeTabData homeTabData = ((HomeTabData) call.getData());

						// The handler receives arg1 2001 with the tab as obj. Feature ids 18, 17
						// and 1000 open with a back button instead of the menu, and every such tab
						// asks for the stack to be cleared.
						Message msg = new Message();
						msg.arg1 = 2001;
						if(homeTabData.getFeature_id().equalsIgnoreCase("18") || homeTabData.getFeature_id().equalsIgnoreCase("17")  || homeTabData.getFeature_id().equalsIgnoreCase("1000")){
							homeTabData.setShowMenu(false);
							homeTabData.setShowBackButton(true);
						}else{
							homeTabData.setShowMenu(true);
							homeTabData.setShowBackButton(false);	
						}						
						homeTabData.setClearStack(true);
						msg.obj = homeTabData;
						((HolderActivity) _context).mHandler.sendMessage(msg);
					}
					// Updating selectedPos and notifying repaints all cells, which returns the
					// previously selected tab to the unselected style.
					selectedPos = pos;
					adapter.notifyDataSetChanged();
				}
			}

		};
		listview.setOnItemClickListener(listener);
		listview.setBackgroundColor(Color.parseColor("#"+bottomStyleData.getBackground_color()));
		
		// The bar takes the full width and exactly one tab height.
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		sliderRelLayout.setLayoutParams(params);
		listview.setLayoutParams(params);
	}
	/**
	 * Moves the highlight without the navigation a tap would cause.
	 */
	@Override
	public void setItemPosition(int pos) {
		selectedPos = pos;
		adapter.notifyDataSetChanged();
	}
	public void selectItemByApptabID(String ApptabID) {
		
		
	}

}
