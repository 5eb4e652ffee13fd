/*
 * Binds HomeTabData items to square grid cells for one page of the pager in PagerWithGridFragment,
 * styling each cell from the HolderActivity bottom bar settings. The context must be an Activity
 * that is also a HolderActivity: the constructor reads its display and getView reads its
 * bottomBar. getView compares the pager's current page with the last one it saw, to skip rebinding
 * position 0 on a recycled cell. The isGridItemClicked flag, set by GridFragment, forces that
 * rebind once. The cell matching the static selectGridItem and selectPageNo gets the selected
 * colour.
 */
package com.galnevel.customize.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {


	private LayoutInflater mInflater;
	ArrayList<HomeTabData> gridItems;
	private ViewHolder viewHolder;
	Context context;
	boolean isSameView=false;
	public boolean isGridItemClicked=false;
	/**
	 * Width and height both come from the display width, so cells are square. A 1080 pixel display
	 * gives 270, and getView sizes each cell 250 by 250 after subtracting 20.
	 */
	private int width;
	private int height;
	View view;
	PagerWithGridFragment mainActivityFragment;

	/**
	 * Last pager page seen by getView. It starts at 0, so the first page counts as unchanged on
	 * the first call.
	 */
	int currentPage=0; 

	public  GridAdapter(Context context, ArrayList<HomeTabData> items, PagerWithGridFragment mainActivityFragment){
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;
		gridItems = items;
		this.mainActivityFragment=mainActivityFragment;
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		width = display.getWidth()/4; // deprecated
		height = display.getWidth()/4; // deprecated
	}

	public ArrayList<HomeTabData> getItems() {
		return gridItems;
	}

	public void setItems(ArrayList<HomeTabData> items) {
		this.gridItems = items;
	}

	@Override
	public int getCount() {
		return gridItems.size();
	}

	@Override
	public Object getItem(int position) {
		return gridItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		view=convertView;
		HomeBottomBar bottomBar =((HolderActivity)context).bottomBar;
		// isSameView is true when the pager has not moved since the previous getView call,
		// whatever position that call was for.
		if(mainActivityFragment.awesomePager.getCurrentItem()==currentPage){
			isSameView=true;
		}else{ 
			currentPage =mainActivityFragment.awesomePager.getCurrentItem();
			isSameView=false;
		}

		if(view==null){
			// A freshly inflated cell has no content yet, so it must always be bound.
			isSameView=false;
			view = mInflater.inflate(R.layout.bottom_two_row_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) view.findViewById(R.id.ImageView_tabButton);
			viewHolder.mTitle = (TextView) view.findViewById(R.id.TextView_tabButtonTitle);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}

		// Binding is skipped only for position 0 on a recycled cell while the page is unchanged
		// and no click is pending. The click flag is cleared by whichever call enters first.
		if(!isSameView||position!=0||isGridItemClicked){
			isGridItemClicked=false;
			HomeTabData homeTabData = gridItems.get(position);
			viewHolder.id = homeTabData.get_id();
			String imageURL = Utility.getCenterCropImageURL(homeTabData.getTab_logo_selected_image(), 300,160,20);
			// The first request preloads into Glide's disk cache of transformed results, and the
			// second loads the same URL into the cell.
			Glide.with(context).load(imageURL).diskCacheStrategy(DiskCacheStrategy.RESULT).preload();
			Glide.with(context).load(imageURL).into(viewHolder.mImageView);
			viewHolder.mTitle.setText(homeTabData.getTab_custom_name());
			view.setPadding(5, 5, 5, 5);
			viewHolder.mImageView.setColorFilter(Color.parseColor("#"+bottomBar.getIconcolor()),PorterDuff.Mode.SRC_ATOP);
			viewHolder.mTitle.setTextColor(Color.parseColor("#"+bottomBar.getIconcolor()));
			viewHolder.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(bottomBar.getText_size()));
			view.setLayoutParams(new AbsListView.LayoutParams(width-20, height-20));
			view.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, 
					Color.parseColor("#"+ bottomBar.getBackground_color()), 0, 0));
		}

		// The highlight needs both the position and the current page to match the static
		// selection, so the same index on another page stays plain. This check runs on every call,
		// whether or not the cell was rebound.
		if(position==PagerWithGridFragment.selectGridItem  && mainActivityFragment.getCurrentPageNumber()==PagerWithGridFragment.selectPageNo ){
			view.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.parseColor("#"+bottomBar.getSelectediconcolor()), 0, 0));
		}else{
			view.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.parseColor("#"+ bottomBar.getBackground_color()), 0, 0));
		}
		return view;
	}

	/**
	 * Cached on each cell with setTag, so recycled cells skip the view lookups.
	 */
	public class ViewHolder {
		private ImageView mImageView;
		private TextView mTitle;
		private String id;
	}
}
