/*
 * Backs the more screen's grid, where each HomeTabData becomes one cell. The cell shows an image
 * loaded by Glide and tinted with the MoreScreen icon color. Its title is the tab's custom name,
 * shown in the MoreScreen font, color and size. Views are recycled through a ViewHolder stored as
 * each view's tag, so getView must reset every part of a cell for each item. The list and style
 * object are kept by reference, so later changes to them show on the next getView.
 */
package com.galnevel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.style.datamodel.MoreScreen;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

/**
 * Description: class to create more screen grid items
 *
 */

public class MoreBtnNavGridAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, it holds only the holder of the cell being bound at that
     * moment.
     */
    private ViewHolder viewHolder;
    private Context mContext;
    private ArrayList<HomeTabData> btnList;
    private MoreScreen mStyleData;

    public MoreBtnNavGridAdapter(Context context, ArrayList<HomeTabData> btnList, MoreScreen styleData) {
        mContext = context;
        this.btnList = btnList;
        this.mStyleData = styleData;
    }

    @Override
    public int getCount() {
        return btnList.size();
    }

    @Override
    public HomeTabData getItem(int position) {
        return btnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so the ids move to different items whenever the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is offered for reuse. Its holder is saved as the tag
        // so later calls can skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.home_screen_sliding_tabs_page_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageVIew = (ImageView) convertView.findViewById(R.id.ImageView_tabButton);
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.TextView_tabButtonTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeTabData btn = getItem(position);

        // Items without a feature id get no image, title or style; a recycled view is cleared
        // of whatever the previous item set.
        if (btn.getFeature_id() != null) {
            // SRC_ATOP paints the icon color over the image's opaque pixels, so the icon keeps its
            // shape.
            viewHolder.mImageVIew.setColorFilter(parseIconColor(mStyleData.getIconcolor()),
                    PorterDuff.Mode.SRC_ATOP);
            Glide.with(mContext).load(btn.getTab_logo_selected_image())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).preload();
            Glide.with(mContext).load(btn.getTab_logo_selected_image()).into(viewHolder.mImageVIew);

            viewHolder.mTitle.setText(btn.getTab_custom_name());
            Utility.setBottomTextStyles(viewHolder.mTitle, mStyleData.getFont(),
                    mStyleData.getText_color(), mStyleData.getText_size());
        } else {
            // Clearing first cancels any Glide load still pending for this view, so an earlier
            // item's image cannot arrive after the reset.
            Glide.clear(viewHolder.mImageVIew);
            viewHolder.mImageVIew.setImageDrawable(null);
            viewHolder.mTitle.setText(null);
        }
        return convertView;
    }

    /**
     * Expands three-digit shorthand by doubling each digit, then prefixes '#'; for example, "fff"
     * becomes "ffffff" and "1a2" becomes "11aa22". Other lengths pass through unchanged, so
     * Color.parseColor must accept them as they are.
     */
    private static int parseIconColor(String hex) {
        if (hex != null && hex.length() == 3) {
            hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1)
                    + hex.charAt(2) + hex.charAt(2);
        }
        return Color.parseColor("#" + hex);
    }

    class ViewHolder {
        private ImageView mImageVIew;
        private TextView mTitle;
    }
}
