/*
 * Binds HomeTabData items into square cells of a paged bottom-bar grid owned by a
 * PagerWithGridFragment. Each bind reads the style from the hosting HolderActivity, loads the tab
 * image through AQuery, and tints the icon and title. It then paints the background, using the
 * selected color when the position and page match the fragment's static selection. The adapter
 * remembers the last pager page it bound.
 */
package com.galnevel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

/* Adapter for the RecyclerView. Requires the overriding of two methods,
        onCreateViewHolder and onBindViewHolder, which we have done here.
        Note that the type of ViewHolder used is NavBarGridAdapter.ViewHolder. */
public class NavBarGridAdapter extends RecyclerView.Adapter<NavBarGridAdapter.ViewHolder> {
    boolean isSameView = false;
    /**
     * Public flag. When true, the next bind of position 0 does the full refresh, and any full
     * refresh resets it to false.
     */
    public boolean isGridItemClicked = false;
    /**
     * Page index recorded by the previous bind; it starts at -1 before any bind has happened.
     */
    int currentPage = -1;
    /* Holds the views of one grid cell and records the cell view in the adapter. */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView textTitle;
        public String id;
        public ViewHolder(View itemView) {
            super(itemView);
            // Also overwrites the adapter's shared view field. onBindViewHolder sets that field to
            // the bound holder's itemView before using it.
            view = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.ImageView_tabButton);
            textTitle = (TextView) itemView.findViewById(R.id.TextView_tabButtonTitle);
        }
    }
    View view;
    Context context;
    ArrayList<HomeTabData> gridItems;
    PagerWithGridFragment mainActivityFragment;
    private int width;
    private int height;
    private AQuery aq;
    /* Each cell is sized to a quarter of the display width. */
    public NavBarGridAdapter(Context context,ArrayList<HomeTabData> gridItems,PagerWithGridFragment mainActivityFragment){
        this.context =  context;
        this.gridItems = gridItems;
        this.mainActivityFragment = mainActivityFragment;
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        this.width = display.getWidth()/4;
        this.height = display.getWidth()/4;
        aq = new AQuery(context);
    }

    /* onCreateViewHolder inflates a new cell when the RecyclerView needs one, and
    onBindViewHolder fills a cell with the data of the given position. */
    @Override
    public NavBarGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Create a View for the ViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_two_row_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NavBarGridAdapter.ViewHolder holder, int position){
        // Read on every bind, so changes to the activity's bottomBar appear the next time a cell
        // binds.
        HomeBottomBar bottomStyleData = ((HolderActivity) context).bottomBar;
        view = holder.itemView;

        // For example, if the pager is on page 2 and currentPage is 2, isSameView becomes true.
        // Position 0 then skips the refresh unless isGridItemClicked is set, while positions 1 and
        // up still refresh. Moving to page 3 records it and refreshes every position.
        if(mainActivityFragment.awesomePager.getCurrentItem() == currentPage){
            isSameView = true;
        }else{
            currentPage = mainActivityFragment.awesomePager.getCurrentItem();
            isSameView = false;
        }
        if(isSameView == false || position != 0 || isGridItemClicked == true)
        {
            isGridItemClicked = false;
            // Display to the UI a change for the given position
            HomeTabData homeTabData = gridItems.get(position);
            holder.id = homeTabData.get_id();
            String imageURL  = homeTabData.getTab_logo_selected_image();
            // The rewritten URL is also the cache key, so the lookup and the download both use the
            // same rewritten form.
            imageURL = Utility.getCenterCropImageURL(imageURL,300,160,20);
            Bitmap bitmap = aq.getCachedImage(imageURL);
            if(bitmap != null)
            {
                holder.imageView.setImageBitmap(bitmap);
            }
            else
            {
                aq.id(holder.imageView).getImageView().getWidth();
                // Requests the image with memory and file caching on. The callback puts the
                // returned bitmap into the view it is handed.
                aq.id(holder.imageView).image(imageURL, true, true, 0, -1, new BitmapAjaxCallback()
                {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status)
                    {
                        iv.setImageBitmap(bm);
                    }
                });
                aq.id(holder.imageView).image(imageURL,true,true);
            }
            holder.textTitle.setText(homeTabData.getTab_custom_name());
            view.setPadding(5, 5, 5, 5);
            // Each style color gets a '#' prefix for Color.parseColor, which accepts six or eight
            // hex digits and otherwise throws IllegalArgumentException.
            holder.imageView.setColorFilter(Color.parseColor("#" + bottomStyleData.getIconcolor()),
                    PorterDuff.Mode.SRC_ATOP);
            holder.textTitle.setTextColor(Color.parseColor("#" + bottomStyleData.getIconcolor()));
            // The text_size string is read as sp, so the default "14" gives 14 sp. A non-numeric
            // value throws NumberFormatException.
            holder.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(bottomStyleData.getText_size()));
            view.setLayoutParams(new AbsListView.LayoutParams(width-20, height-20));
            // Corner radius of 12px
            view.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f,
                    Color.parseColor("#" + bottomStyleData.getBackground_color()), 0, 0));
        }
        // Runs on every bind, including those that skip the refresh, so the highlight tracks
        // selectGridItem and selectPageNo. The background set here replaces the one painted above.
        if (position == PagerWithGridFragment.selectGridItem
                && mainActivityFragment.getCurrentPageNumber() == PagerWithGridFragment.selectPageNo)
        {
            // selected state, corner radius of 12px
            view.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f,
                    Color.parseColor("#" + bottomStyleData.getSelectediconcolor()), 0, 0));
        }
        else
        {
            // Corner radius of 12px
            view.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f,
                    Color.parseColor("#" + bottomStyleData.getBackground_color()), 0, 0));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list held by reference, so edits to it need a notify call before the grid
        // shows them.
        return gridItems.size();
    }
}
