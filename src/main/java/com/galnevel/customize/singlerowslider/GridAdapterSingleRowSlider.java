/*
 * Binds a list of HomeTabData items to square tiles, each with an icon and a title, for a
 * five-column bottom-bar grid. getView reuses tiles through a ViewHolder stored as the view tag
 * and sizes each tile to a fifth of the display width. It takes the icon from AQuery's cache or
 * loads it asynchronously, then tints the icon and title with the bottomBar style of the
 * HolderActivity. The static selectGridItem and selectPageNo of PagerWithGridFragment decide which
 * tile gets the selected colour. The context must be both an Activity and a HolderActivity,
 * because the constructor and getView cast it to each.
 */
package com.galnevel.customize.singlerowslider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.customize.bottombar.PagerWithGridFragment;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

/**
 * Custom Adapter class to display items in the bottom bar
 */
public class GridAdapterSingleRowSlider extends BaseAdapter {

    private LayoutInflater mInflater;
    ArrayList<HomeTabData> gridItems;
    Context context;
    View view;
    PagerWithGridFragment mainActivityFragment;
    /**
     * Set true by getView when the pager is still on the page recorded in currentPage; a freshly
     * inflated view forces it back to false.
     */
    boolean isSameView = false;
    int currentPage = 0;
    private int width;
    private int height;
    private ViewHolder viewHolder;

    public GridAdapterSingleRowSlider(Context context,
                                      ArrayList<HomeTabData> gridItems,
                                      PagerWithGridFragment obj) {
        mInflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.gridItems = gridItems;
        this.mainActivityFragment = obj;
        // Width and height both come from the display width, so tiles are square; for example, a
        // 1080-pixel-wide display gives 216 by 216 tiles, so five of them fill one row.
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        this.width = d.getWidth() / 5;
        this.height = d.getWidth() / 5;
        // The same AQuery instance serves the cache lookups and the asynchronous icon loads in
        // getView.
        aq = new AQuery(context);
    }


    private AQuery aq;

    /**
     * Returns the list of HomeTabData
     *
     * @return gridItems HomeTabData
     */
    public ArrayList<HomeTabData> getItems() {
        return gridItems;
    }

    /**
     * Sets the list of HomeTabData
     *
     * @param items list
     */
    public void setItems(ArrayList<HomeTabData> items) {
        // Only the reference is replaced; the grid shows the new list after notifyDataSetChanged
        // is called.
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
        view = convertView;
        // Compares the pager's current page with the page seen on the previous call; when the page
        // has changed, the new page is recorded and the view counts as not the same.
        if (mainActivityFragment.awesomePager.getCurrentItem() == currentPage) {
            isSameView = true;
        } else {
            currentPage = mainActivityFragment.awesomePager.getCurrentItem();
            isSameView = false;
        }
        // A new view has no bound content, so isSameView is cleared to force full binding, and the
        // holder is stored as the tag so that later recycled calls can reuse its child views.
        if (view == null) {
            isSameView = false;
            view = mInflater.inflate(R.layout.home_screen_sliding_tabs_page_gridview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) view.findViewById(R.id.ImageView_tabButton);
            viewHolder.textTitle = (TextView) view.findViewById(R.id.TextView_tabButtonTitle);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The style is read from the activity on every call, so style changes show up on the next
        // redraw.
        HomeBottomBar bottomStyleData = ((HolderActivity) context).bottomBar;

        // Binding is skipped only for a recycled view at position 0 while the page is unchanged;
        // any other position, or a page change, rebinds the layout, icon and title.
        if (!isSameView || position != 0) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            view.setLayoutParams(params);
            view.setPadding(2, 0, 0, 2);

            HomeTabData homeTabData = gridItems.get(position);
            viewHolder.id = homeTabData.get_id();
            // A cached bitmap is shown at once; otherwise the image call loads it in the
            // background and the callback sets the result, or the default icon when loading fails.
            Bitmap bmp = aq.getCachedImage(homeTabData.getTab_logo_selected_image());

            if (bmp != null) {
                viewHolder.imageView.setImageBitmap(bmp);
            } else {
                aq.id(viewHolder.imageView).getImageView().getWidth();

                aq.id(viewHolder.imageView).image(homeTabData.getTab_logo_selected_image(),
                    true, true, width, -1
                    , new BitmapAjaxCallback() {

                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        super.callback(url, iv, bm, status);
                        // Fall back to the default icon when the image could not be loaded
                        if (bm == null) {
                            iv.setImageResource(R.drawable.icon_info);
                        } else {
                            iv.setImageBitmap(bm);
                        }
                    }

                });
            }

            viewHolder.textTitle.setText(homeTabData.getTab_custom_name());
            Utility.setBottomTextStyles(viewHolder.textTitle, bottomStyleData.getFont(), bottomStyleData.getText_color(), bottomStyleData.getText_size());
            // The style colours are stored without the leading hash, so one is prepended;
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            viewHolder.imageView.setColorFilter(
                Color.parseColor("#" + bottomStyleData.getIconcolor()),
                PorterDuff.Mode.SRC_ATOP);
        }
        /*
         * Change the color of selected menu item if the current page number is same as the selected page number and
		 * grid item position is same as selected grid item number
		 */
        if (position == PagerWithGridFragment.selectGridItem && mainActivityFragment.getCurrentPageNumber() == PagerWithGridFragment.selectPageNo) {
            // This check runs even when binding was skipped above, so the tint always follows the
            // current selection; the selected tile uses selectediconcolor for both the title and
            // the icon.
            Utility.setBottomTextStyles(viewHolder.textTitle,
                bottomStyleData.getFont(),
                bottomStyleData.getSelectediconcolor(), bottomStyleData.getText_size());
            viewHolder.imageView.setColorFilter(
                Color.parseColor("#" + bottomStyleData.getSelectediconcolor()),
                PorterDuff.Mode.SRC_ATOP);
        } else {
            // Recycled views can still carry the selected tint, so unselected tiles are set back
            // to the normal text and icon colours.
            Utility.setBottomTextStyles(viewHolder.textTitle, bottomStyleData.getFont(), bottomStyleData.getText_color(), bottomStyleData.getText_size());
            viewHolder.imageView.setColorFilter(
                Color.parseColor("#" + bottomStyleData.getIconcolor()),
                PorterDuff.Mode.SRC_ATOP);
        }

        return view;
    }

    /**
     * Holds a tile's child views so they are looked up once per inflated view; id records the
     * bound item's id.
     */
    public class ViewHolder {
        public ImageView imageView;
        public TextView textTitle;
        public String id;
    }
}
