/*
 * Shows the order confirmation screen after an order is placed. It splits the "Total" argument
 * into an amount and a JSON list of ordered items, then shows the themed total and one row per
 * item with prices, a free marker and addon details. Creating the view starts a refresh of the
 * past-orders list. Destroying the fragment replaces the cart with a new one that keeps the
 * shipping address, location and order type, and pops the back stack.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.sections.catalognew.entity.OrderItems;
import com.galnevel.sections.catalognew.entity.OrdersItemsAddon;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CatalogueNewThankYouScreen extends BaseFragment {

	private HolderActivity mActivity;

	private View rootLayout;

	/**
	 * Holds the amount part of the argument; "0" only until onCreateView parses it.
	 */
	private String total="0";

	List<OrderItems> orderItems;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (HolderActivity) activity;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		rootLayout = inflater.inflate(R.layout.catalogue_new_thank_u_screen,
				null);

		// The argument must exist and contain "/": the part before the first slash is the total
		// and the rest is a JSON array. For example, "25.50/[...]" gives total "25.50" and order
		// "[...]". Without a slash, indexOf returns -1 and substring throws.
		String tempResult = getArguments().getString("Total");
		int index = tempResult.indexOf("/");

		System.out.println("*****"+total);
		total = tempResult.substring(0,index);


		String order = tempResult.substring(index+1);
		// Arrays.asList wraps the parsed array in a fixed-size list, which the adapter reads
		// directly.
		orderItems = Arrays.asList(new Gson().fromJson(order,
				OrderItems[].class));

		ListView listView = (ListView) rootLayout.findViewById(R.id.finalOrderListView);

		// update past order history
		CatalogController.fetchPastOrdersList(mActivity);

		// The adapter reads the outer orderItems field, so it must be set before the list is
		// shown.
		ThankYouListAdapter adapter = new ThankYouListAdapter(mActivity);
		listView.setAdapter(adapter);
		((TextView) rootLayout.findViewById(R.id.TextView_topHeaderText)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		((TextView) rootLayout.findViewById(R.id.subHeading)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		((ImageView) rootLayout.findViewById(R.id.icon)).setColorFilter(Color.parseColor(CatalogThemEntity.secondary_color));
		((ImageView) rootLayout.findViewById(R.id.arrow)).setColorFilter(Color.parseColor(CatalogThemEntity.secondary_color));
		((TextView) rootLayout.findViewById(R.id.TextView_totalAmount)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		((TextView) rootLayout.findViewById(R.id.amtTV)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		((TextView) rootLayout.findViewById(R.id.excTV)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		((TextView) rootLayout.findViewById(R.id.TextView_totalAmount)).setText(CatalogController.getTotalWithCurrency(total));

		rootLayout.findViewById(R.id.ll_parent).setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		return rootLayout;
	}




	class ThankYouListAdapter extends BaseAdapter{
		HolderActivity mActivity;





		public ThankYouListAdapter(HolderActivity mActivity){
			this.mActivity = mActivity;

		}

		@Override
		public int getCount() {
			return orderItems.size();
		}

		@Override
		public OrderItems getItem(int position) {
			return orderItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {
			// A new row is inflated for every position and the recycled view is not reused.
			View view = View.inflate(mActivity, R.layout.catalogue_new_tthank_u_list_item_new, null);

			((TextView) view.findViewById(R.id.TextView_noItem)).setText(""+getItem(position).getQuantity());
			// A free flag of "1", compared ignoring case, adds the "(Free)" suffix to the item
			// name.
			if(getItem(position).getFreeItem().equalsIgnoreCase("1")) {
				((TextView) view.findViewById(R.id.TextView_title)).setText(getItem(position).getName() + "(Free)");
			}
			else
			{
				((TextView) view.findViewById(R.id.TextView_title)).setText("" + getItem(position).getName());

			}
			((TextView) view.findViewById(R.id.TextView_exact_price)).setText(CatalogController.getTotalWithCurrency(""+getItem(position).getPrice()));
			((TextView) view.findViewById(R.id.TextView_discounted_price)).setText(CatalogController.getTotalWithCurrency(""+getItem(position).getDiscountedPrice()));

			((TextView) view.findViewById(R.id.TextView_exact_price)).setPaintFlags(((TextView) view.findViewById(R.id.TextView_discounted_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			// The addon line is always made visible, even when the HTML built for it is empty.
			view.findViewById(R.id.tv_addons_details).setVisibility(View.VISIBLE);

			((TextView) view.findViewById(R.id.tv_addons_details)).setText(Html.fromHtml(getItemDescriptionWithHeading(getItem(position).getOrdersItemsAddon())));

			// The struck-through original price is shown only when the app settings allow it and
			// the item's discount is not "0".
			if(mActivity.mobAppSettingDataModel.isOriginalPriceVisible() && !getItem(position).getDiscount().equalsIgnoreCase("0"))
				view.findViewById(R.id.TextView_exact_price).setVisibility(View.VISIBLE);
			else view.findViewById(R.id.TextView_exact_price).setVisibility(View.GONE);

			return view;
		}

	}



	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onDestroy() {
		// The shipping address is read before the cart is replaced, because the later calls act on
		// the new instance; it is then written back.
		String shipping=SnapCart.getInstance(mActivity).getShipping_address_id();
		SnapCart.createNewAppTabCart(mActivity);
		SnapCart.getInstance(mActivity).setLocation_id("" + CatalogController.getCurrentSelectedLocationDataModel().getId());
		SnapCart.getInstance(mActivity).setOrdertype(CatalogController.getCurrentSelectedOptionType());

		SnapCart.getInstance(mActivity).setShipping_address_id(shipping);


		// The pop is skipped while the activity is finishing.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (!mActivity.isFinishing()) {
					mActivity.getSupportFragmentManager().popBackStack();
				}
			}
		});
		super.onDestroy();
	}



	/**
	 * Builds HTML text with one bold heading per attribute. It sorts the given list in place, so
	 * OrdersItemsAddon must be Comparable. After sorting, options that follow each other with the
	 * same attribute id are joined by commas. For example, Size/Large (id 1), Extra/Cheese (id 2)
	 * and Extra/Olives (id 2) give "<b>Size : </b>Large<br/><b>Extra : </b>Cheese,Olives". An
	 * empty list gives "".
	 */
	private String getItemDescriptionWithHeading(List<OrdersItemsAddon> itemsAddons) {
		Collections.sort(itemsAddons);
		String addonString = "";
		String last_id = "";

		for (OrdersItemsAddon itemAddon : itemsAddons) {
			if (!addonString.isEmpty()) {

				if (last_id.equalsIgnoreCase(itemAddon.getAttributeId())) {

					addonString += ("," + itemAddon.getAttributeOptionName());
				} else {
					addonString += ("<br/><b>" + itemAddon.getAttributeName() + " : </b>" + itemAddon.getAttributeOptionName());
				}
			} else {
				addonString += ("<b>" + itemAddon.getAttributeName() + " : </b>" + itemAddon.getAttributeOptionName());
			}

			last_id = itemAddon.getAttributeId();
		}

		return addonString;
	}
}
