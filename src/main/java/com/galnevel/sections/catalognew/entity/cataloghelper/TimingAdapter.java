/*
 * Builds one list row per TimingTableRow showing the day name and that day's opening hours for the
 * option chosen when the adapter was built: delivery, pickup, or dine-in for any other value.
 * getView reuses recycled rows through a ViewHolder kept in the view tag, alternates the row
 * background between two theme colours, and joins the day's time slots into one comma-separated
 * string.
 */
package com.galnevel.sections.catalognew.entity.cataloghelper;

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
import com.galnevel.sections.catalognew.CatalogController;

import java.util.ArrayList;

public class TimingAdapter extends ArrayAdapter<TimingTableRow> {

	private Context mContext;
	private ArrayList<TimingTableRow> timingList;
	private ImageLoader imageLoader;
	/**
	 * Fixed at construction, so switching the option means building a new adapter.
	 */
	private CatalogController.OptionType mCurrentSelectedOption;

	public TimingAdapter(Context mContext, int resource, int textViewResourceId, ArrayList<TimingTableRow> list, CatalogController.OptionType selectedOption) {
		super(mContext, resource, textViewResourceId, list);
		this.mContext = mContext;
		timingList = list;
		imageLoader = new ImageLoader(this.mContext);
		mCurrentSelectedOption = selectedOption;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated only when there is no recycled view; a recycled row already
		// carries its ViewHolder in its tag, so the findViewById calls are skipped.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.timings_list_item_new, null);
			holder.TextView_noItem = (TextView) convertView.findViewById(R.id.TextView_noItem);
			holder.TextView_title = (TextView) convertView.findViewById(R.id.TextView_title);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// The background layout is not cached in the holder, so it is looked up on every call.
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.parentLayout);
		// Even positions (0, 2, 4…) take the even colour and odd ones the odd colour; both are
		// colour strings that Color.parseColor must accept, or it throws.
		if (position % 2 == 0)
			ll.setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_even));
		else
			ll.setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_odd));
		holder.TextView_title.setText(getItem(position).getDay());
		String txt_PickUp = mContext.getResources().getString(R.string.menus_pickup);
		String txt_Delivery = mContext.getResources().getString(R.string.menus_delivery);

		// A null option, or any value other than DELIVERY and PICKUP, falls through to the dine-in
		// branch.
		if (mCurrentSelectedOption == CatalogController.OptionType.DELIVERY) {
			if (getItem(position).getDelieveryTiming() != null) {
				String deliveryTiming = "";
				ArrayList<LocationTiming> list = getItem(position).getDelieveryTiming();
				for (int i = 0; i < list.size(); i++) {
					// Each slot is written with a leading comma: slots 09:00-12:00 and 14:00-18:00
					// build ",09:00-12:00,14:00-18:00".
					deliveryTiming += "," + list.get(i).getStartTime() + "-" + list.get(i).getEndTime();
				}
				// Dropping the first comma gives "09:00-12:00,14:00-18:00"; an empty list leaves
				// an empty string, so the row shows blank rather than "Closed".
				deliveryTiming = deliveryTiming.replaceFirst(",", "");
				holder.TextView_noItem.setText(deliveryTiming);
			} else {
				// Only a null timing list counts as closed.
				holder.TextView_noItem.setText("Closed");
			}
		} else if (mCurrentSelectedOption == CatalogController.OptionType.PICKUP) {
			if (getItem(position).getPickUpTiming() != null) {
				String PickUpTiming = "";
				ArrayList<LocationTiming> list = getItem(position).getPickUpTiming();
				for (int i = 0; i < list.size(); i++) {
					PickUpTiming += "," + list.get(i).getStartTime() + "-" + list.get(i).getEndTime();
				}
				PickUpTiming = PickUpTiming.replaceFirst(",", "");
				holder.TextView_noItem.setText(PickUpTiming);
			} else {
				holder.TextView_noItem.setText("Closed");
			}
		} else {
			if (getItem(position).getDineInTiming() != null) {
				String dineInTiming = "";
				ArrayList<LocationTiming> list = getItem(position).getDineInTiming();
				for (int i = 0; i < list.size(); i++) {
					dineInTiming += "," + list.get(i).getStartTime() + "-" + list.get(i).getEndTime();
				}
				dineInTiming = dineInTiming.replaceFirst(",", "");
				holder.TextView_noItem.setText(dineInTiming);
			} else {
				holder.TextView_noItem.setText("Closed");
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView TextView_noItem;
		TextView TextView_title;
	}
}
