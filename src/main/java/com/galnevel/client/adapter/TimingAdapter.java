/*
 * Shows one row per TimingTableRow with the day and that day's time ranges for the service option
 * chosen at construction. The option is compared case-insensitively with the localized delivery
 * and pickup strings, and any other value, including an empty one, shows dine-in times. Rows
 * alternate background colours from CatalogThemEntity and are reused through a ViewHolder tag.
 */
package com.galnevel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.LocationTiming;
import com.galnevel.datamodel.entities.TimingTableRow;
import com.galnevel.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * This class is for TimingAdapter,that is used to view LocationTiming
 * 
 * 
 */
public class TimingAdapter extends ArrayAdapter<TimingTableRow>
{

	private Context mContext;
	private ArrayList<TimingTableRow> timingList;
	private ImageLoader imageLoader;
	/**
	 * Matched against the menus_delivery and menus_pickup string resources in getView to pick
	 * which timing list each row shows.
	 */
	private String mCurrentSelectedOption = "";

	public TimingAdapter(Context context, int resource, int textViewResourceId, ArrayList<TimingTableRow> objects, String currentSelectedOption)
	{
		super(context, resource, textViewResourceId, objects);
		mContext = context;
		this.timingList = objects;
		imageLoader = new ImageLoader(mContext);
		mCurrentSelectedOption = currentSelectedOption;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		final ViewHolder holder;

		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.timings_list_item_new, null);

			holder.TextView_noItem = (TextView) convertView.findViewById(R.id.TextView_noItem);
			holder.TextView_title = (TextView) convertView.findViewById(R.id.TextView_title);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// parentLayout is not cached in the holder, so it is looked up on every bind.
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.parentLayout);
		// Positions are 0-based, so the first row takes the even colour.
		if (position % 2 == 0)
		{
			ll.setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_even));
		} else
		{
			ll.setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_odd));
		}

		holder.TextView_title.setText(getItem(position).getDay());
		String pickup = mContext.getResources().getString(R.string.menus_pickup);
		String delivery = mContext.getResources().getString(R.string.menus_delivery);
		String tTimings = "";
		if (delivery.equalsIgnoreCase(mCurrentSelectedOption))
		{
			if (getItem(position).getDelieveryTiming() != null)
			{
				ArrayList<LocationTiming> list = getItem(position).getDelieveryTiming();
				for (int i = 0; i < list.size(); i++)
				{
					// Each range is prefixed with a comma, and the first comma is then removed.
					// Ranges 09:00-12:00 and 14:00-18:00 give ",09:00-12:00,14:00-18:00" and then
					// "09:00-12:00,14:00-18:00". An empty list leaves blank text; only a null list
					// shows "Closed".
					tTimings += "," + list.get(i).getStartTime() + "-" + list.get(i).getEndTime();

				}
				tTimings = tTimings.replaceFirst(",", "");
				holder.TextView_noItem.setText(tTimings);
			} else
			{
				holder.TextView_noItem.setText("Closed");
			}
		} else if (pickup.equalsIgnoreCase(mCurrentSelectedOption))
		{
			if (getItem(position).getPickUpTiming() != null)
			{
				ArrayList<LocationTiming> list = getItem(position).getPickUpTiming();
				for (int i = 0; i < list.size(); i++)
				{
					tTimings += "," + list.get(i).getStartTime() + "-" + list.get(i).getEndTime();

				}
				tTimings = tTimings.replaceFirst(",", "");
				holder.TextView_noItem.setText(tTimings);
			} else
			{
				holder.TextView_noItem.setText("Closed");
			}
		} else
		{
			if (getItem(position).getDineInTiming() != null)
			{
				ArrayList<LocationTiming> list = getItem(position).getDineInTiming();
				for (int i = 0; i < list.size(); i++)
				{
					tTimings += "," + list.get(i).getStartTime() + "-" + list.get(i).getEndTime();

				}
				tTimings = tTimings.replaceFirst(",", "");
				holder.TextView_noItem.setText(tTimings);
			} else
			{
				holder.TextView_noItem.setText("Closed");
			}
		}

		return convertView;
	}

	private class ViewHolder
	{
		TextView TextView_noItem;
		TextView TextView_title;
	}

}
