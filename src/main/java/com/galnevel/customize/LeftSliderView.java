/*
 * Builds the left drawer menu as a vertical list of home tabs, styled from the bottom-bar and
 * left-slider style objects. In preview or customized builds it puts a synthetic LOGOUT entry with
 * feature id "-1" before the real tabs. The adapter binds each row's title, colours and icon,
 * loading icons from AQuery's cache or over the network. Taps, and calls to setCellSelected, go
 * through one click listener that posts a Message to HolderActivity's handler and moves the
 * highlighted index. That index is read back by the row binder when the adapter refreshes.
 */
package com.galnevel.customize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.LeftSliderStyle;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class LeftSliderView extends RelativeLayout implements ISelectableList {

	CustomizeAdapter adapter;
	ListView listView;
	/**
	 * Both are MATCH_PARENT in the four-argument constructor and are applied to every row's
	 * layoutTab.
	 */
	int width, height;
	AdapterView.OnItemClickListener listener;
	ViewGroup layout;
	/**
	 * This constructor only calls super, so list, adapter, listView and listener stay null here
	 * and the other methods need the four-argument constructor.
	 */
	public LeftSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	ArrayList<HomeTabData> list;
	HomeBottomBar bottomStyleData;
	LeftSliderStyle leftSliderStyle;
	Context context;
	public LeftSliderView(Context context,
			ArrayList<HomeTabData> homeButtonsList, HomeBottomBar bottomStyleData, LeftSliderStyle leftSliderStyle) {
		super(context);
		this.context=context;
		
		width = LinearLayout.LayoutParams.MATCH_PARENT;
		height = LinearLayout.LayoutParams.MATCH_PARENT;
		// This is the caller's list object, so the LOGOUT insert below and set_list change the
		// caller's list as well.
		list = homeButtonsList;
		this.bottomStyleData = bottomStyleData;
		this.leftSliderStyle=leftSliderStyle;
		createLeftSlider(context);
	}

	/**
	 * Simulates a tap on the row for homeTab. It builds a new row view with getView and a null
	 * convertView and hands it to the click listener, which casts it to CustomizeAdapter.Call. The
	 * tab must be in datas as matched by equals, and the id of -1 is not read by the listener.
	 */
	public void setCellSelected(HomeTabData homeTab) {
		View currentCellView=null;
		int pos = datas.indexOf(homeTab);
		
		listener.onItemClick(listView,( listView.getAdapter().getView(pos,currentCellView, listView )), pos, -1);
	}

	/**
	 * Index into datas of the highlighted row. It is 0 by default and 1 when the LOGOUT entry
	 * takes index 0.
	 */
	int selectedPos = 0;

	/**
	 * The adapter's backing list, a separate copy of list's elements, so a change to list reaches
	 * the rows only after set_list copies it here.
	 */
	ArrayList<ITypeData> datas;

	private void createLeftSlider(final Context context) {

		LayoutInflater li = LayoutInflater.from(context);
		View spinnerView = li.inflate(R.layout.left_side_bar_layout, this);
		listView = (ListView) spinnerView.findViewById(R.id.listView);
		// Style colours are hex strings without the '#', and Color.parseColor throws
		// IllegalArgumentException if the result is not a valid colour.
		listView.setDivider(new ColorDrawable(Color.parseColor("#"+bottomStyleData.getBackground_color())));
		// Gives a divider of 1dp, converted to pixels for this screen's density.
		listView.setDividerHeight(AQUtility.dip2pixel(context, 1));

		// Feature id "-1" is the marker that onSetData and the click listener test for the LOGOUT
		// row. Setting selectedPos to 1 keeps the first real tab highlighted now that it has moved
		// to index 1.
		if (AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp) {
			HomeTabData backButton = new HomeTabData();
			backButton.set_id("-1");
			backButton.setFeature_id("-1");
			backButton.setTab_custom_name("LOGOUT");
			backButton.setSort_order("-1");
			backButton.setTab_logo_selected_image("");
			backButton.setTab_logo_unselected_image("");
			backButton.setBg_image("");

			list.add(0, backButton);
			selectedPos=1;
		}
		final AQuery aq = new AQuery(context);
		datas = new ArrayList<ITypeData>();
		datas.addAll(list);
		adapter = new CustomizeAdapter(datas, context);
		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
			private TextView TextView_tabButtonTitle;
			private ImageView ImageView_tabImage;
			private RelativeLayout relLayout_tabImage;
			private ProgressBar menu_image_ProgressBar;

			// Because a non-null root is given, inflate attaches the row layout to the Call and
			// returns the Call itself, which is why row views can be cast to
			// CustomizeAdapter.Call.
			public View onViewSet(Context context,CustomizeAdapter.Call call) {
				View convertView = ((Activity) context).getLayoutInflater()
						.inflate(
								R.layout.left_slider_gridview_item, call);
		
				return convertView;

			}

			// Views are looked up into final locals on each bind, so the download callback below
			// captures this row's own views.
			public void onSetData(View view, ITypeData data, int position) {
				
				final HomeTabData homeBtn = (HomeTabData) data;
				final TextView TextView_tabButtonTitle = (TextView) view
						.findViewById(R.id.TextView_tabButtonTitle);
				final ImageView ImageView_tabImage = (ImageView) view
						.findViewById(R.id.ImageView_tabButton);

				final RelativeLayout relLayout_tabImage = (RelativeLayout) view
						.findViewById(R.id.LinearLayout_tabButton);
				
				final ProgressBar menu_image_ProgressBar = (ProgressBar) view
						.findViewById(R.id.menu_image_ProgressBar);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
						height);
				final RelativeLayout layout = (RelativeLayout) view
						.findViewById(R.id.layoutTab);
				layout.setLayoutParams(params);

				if(leftSliderStyle!=null){
					layout.setBackgroundColor(Color.parseColor("#"+leftSliderStyle.getBackGroundColor()));
				}else{
					layout.setBackground(Utility.getGradientDrawableWithFixedSelector(
						Color.parseColor("#1c1c1c")));
				}
				
				ImageView_tabImage.setColorFilter(Color.parseColor("#"
						+ bottomStyleData.getIconcolor()));
				
				// Only the selectedPos row gets the selected icon colour behind its image. For
				// example, with LOGOUT present and selectedPos 1, row 0 and rows 2 and up get the
				// bar background colour.
				if (position == selectedPos) {
					
					relLayout_tabImage.setBackgroundColor(Color
							.parseColor("#"
									+ bottomStyleData
											.getSelectediconcolor()));
				} else {
					relLayout_tabImage.setBackgroundColor(Color.parseColor("#"
									+bottomStyleData.getBackground_color()));
				}
				
				TextView_tabButtonTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				
				TextView_tabButtonTitle.setText(homeBtn.getTab_custom_name().trim().toUpperCase(Locale.getDefault()));
				
				if(leftSliderStyle!=null){
					TextView_tabButtonTitle.setTextColor(Color.parseColor("#"+leftSliderStyle.getTextColor()));
				}
				
				// The LOGOUT row uses the bundled back_bt drawable with 20px padding and loads
				// nothing. The else branch resets the padding to 0 because row views can be
				// reused.
				if(homeBtn.getFeature_id().equals("-1")){
					//special case for back
					menu_image_ProgressBar.setVisibility(View.GONE);
					ImageView_tabImage.setImageResource(R.drawable.back_bt);
					ImageView_tabImage.setPadding(20, 20, 20, 20);
				}else{
					ImageView_tabImage.setPadding(0, 0, 0, 0);
					String imageURL = homeBtn
							.getTab_logo_selected_image();
					// The URL is rewritten with 72 and 46 before the cache lookup, so the cache
					// key matches the URL that is later downloaded.
					imageURL=Utility.getCenterCropLeftSliderImageURL(imageURL, 72, 46);
					 Bitmap bitmap = aq.getCachedImage(imageURL);
				
							if (bitmap != null) {
								menu_image_ProgressBar.setVisibility(View.GONE);
								ImageView_tabImage.setImageBitmap(bitmap);
							} else {
								// On a cache miss the icon is downloaded with the spinner as
								// progress view, memory caching off and file caching on. The
								// target width is the view's current width, which is 0 if it has
								// not been laid out yet.
								int width = aq.id(ImageView_tabImage)
										.getImageView().getWidth();
					
									aq.id(ImageView_tabImage).progress(menu_image_ProgressBar).image(imageURL,false, true, width,-1,new BitmapAjaxCallback() {
						                @SuppressLint("NewApi")
										@Override
						                protected void callback(String url, ImageView iv, Bitmap bm,AjaxStatus status) {
						                	menu_image_ProgressBar.setVisibility(View.GONE);
						                	
						                	ImageView_tabImage.setImageBitmap(bm);
							                	// if already out and on effect, set adapter
							                	ImageView_tabImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {		
							                		@Override
							                		public void onGlobalLayout()
							                		{
							                			if(((HolderActivity)context).isLeftMenuOut)
							                			{
							                				adapter.notifyDataSetChanged();
							                				
							                			    // Below API 16 only the older
							                			    // removeGlobalOnLayoutListener name exists.
							                			    if (Build.VERSION.SDK_INT < 16) {
							                			    	ImageView_tabImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							                			    } else {
							                			    	ImageView_tabImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							                			    }
							                			}
							                		}
							                	});
						                }
						            });
					}
				}
			}
		});

		listView.setAdapter(adapter);

		// On every layout pass of the list while the left menu is out, mainLayout is placed at the
		// bounds stored in animParams instead of the ones the pass gave it. This listener is never
		// removed.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {		

			@Override
			public void onGlobalLayout() {
				if(((HolderActivity)context).isLeftMenuOut)
				{
					((HolderActivity)context).mainLayout.layout(((HolderActivity)context).animParams.left,((HolderActivity)context).animParams.top,
							((HolderActivity)context).animParams.right,((HolderActivity)context).animParams.bottom);
				}
			}
		});

		 listener=new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View v, int pos,
					long id) {
				CustomizeAdapter.Call call=(CustomizeAdapter.Call) v;
				// The LOGOUT row sends arg1 2003 with the entry and leaves selectedPos unchanged.
				if(((HomeTabData)call.getData()).getFeature_id().equals("-1")){
					Message msg = new Message();
					msg.arg1 = 2003;
					HomeTabData data=((HomeTabData)call.getData());
					data.setShowMenu(true);
					data.setShowBackButton(false);
					msg.obj =data  ;
					((HolderActivity)context).mHandler.sendMessage(msg );
				}else{
					// Tapping the row that is already selected only clicks navToggleTopBar instead
					// of reloading the tab, unless the holder is in its rate or share section.
					if(selectedPos ==pos && !(((HolderActivity)context).isRateOrShareSection)){
						((HolderActivity)context).navToggleTopBar.performClick();
					}else{

						v.setSelected(true);

						selectedPos = pos;
						Message msg = new Message();
						msg.arg1 = 2001;
						HomeTabData tabData = (HomeTabData) call.getData();
						// Feature ids "18" and "17" get a back button and no menu, and every other
						// feature gets the menu. Every selected tab is flagged to clear the stack
						// and is sent with arg1 2001.
						if(tabData.getFeature_id().equalsIgnoreCase("18") || tabData.getFeature_id().equalsIgnoreCase("17")){
							tabData.setShowMenu(false);
							tabData.setShowBackButton(true);

						}else{
							tabData.setShowMenu(true);
							tabData.setShowBackButton(false);

						}
						tabData.setClearStack(true);
						msg.obj = tabData;
					((HolderActivity) context).mHandler.sendMessage(msg);
					
					// Rebinding all rows moves the highlight to the new selectedPos.
					adapter.notifyDataSetChanged();
					/**
					 * Selecting an item from the MultiBio decider also toggles
					 * navToggleTopBar to close the drawer.
					 */
					if(((HolderActivity) context).isInMultiBioDecider){
						((HolderActivity) context).navToggleTopBar.performClick();
						
					}
					
					}

				}

			}
			
		};
		listView.setOnItemClickListener(listener);
		
		spinnerView.setBackgroundColor(Color.parseColor("#"+bottomStyleData.getBackground_color()));
		
	}

	/**
	 * Moves the highlight without sending any message to the holder.
	 */
	@Override
	public void setItemPosition(int pos) {
		selectedPos = pos;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the rows: it clears list, adds LOGOUT under these flags (which here include
	 * isWedding), appends data, and copies the result into datas. selectedPos is reset to 1 only
	 * when LOGOUT is added and otherwise keeps its previous value.
	 */
	public void set_list(ArrayList<HomeTabData> data){
		list.clear();
		
		if (AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp || AppConstants.isWedding) {
			HomeTabData backButton = new HomeTabData();
			backButton.set_id("-1");
			backButton.setFeature_id("-1");
			backButton.setTab_custom_name("LOGOUT");
			backButton.setSort_order("-1");
			backButton.setTab_logo_selected_image("");
			backButton.setTab_logo_unselected_image("");
			backButton.setBg_image("");
			list.add(0,backButton);
			selectedPos=1;
		}
		list.addAll(data);
		datas.clear();
		datas.addAll(list);
		adapter.notifyDataSetChanged();
	}
	
	public void selectItemByApptabID(String ApptabID) {
	}
	
}
