/*
 * Lists the user's past orders from CatalogController in a RecyclerView and lets each one be
 * reopened in the menu screen for editing or repeating. The adapter reads the order list at
 * construction and again in refreshView, and each row shows an order-type icon, the amount, the
 * date, the id and the item names. The Edit and Repeat buttons follow one path. The holder empties
 * the SnapCart and re-adds each bill item still found in the catalog map, by id or else by
 * case-insensitive name. It then opens the menu directly, or shows a toast or an OK/Cancel dialog
 * whose OK continues through onSuccess.
 */
package com.galnevel.sections.catalognew;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.entities.menu.AttributeListEntity;
import com.galnevel.entities.menu.ItemEntity;
import com.galnevel.entities.menu.OrdersEntity;
import com.galnevel.sections.catalognew.entity.AttributeOption;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.Option;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemOption;
import com.galnevel.utilities.IAlertCallbackDialog;
import com.galnevel.utilities.ToastUtil;
import com.galnevel.utilities.Utility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PastOrderListAdapter extends RecyclerView.Adapter<PastOrderListAdapter.ViewHolder> {
	private static final String TAG = PastOrderListAdapter.class.getSimpleName();
	private HolderActivity mContext;
	private ArrayList<OrdersEntity> mOrders;
	/**
	 * Pattern handed to Utility.convertDate for each row's creation date.
	 */
	private String DATE_FORMAT = "dd MMM, yyyy - hh:mm a";
	/**
	 * The fragment is taken out of the WeakReference once, in the constructor, so this field keeps
	 * a strong reference; it is null if the reference was already cleared by then.
	 */
	private FragmentPastOrders mReference;
	private String ORDER_ID_PREFIX = "ID: #";

	public PastOrderListAdapter(HolderActivity context,
			WeakReference<FragmentPastOrders> reference) {
		mContext = context;
		mReference = reference.get();
		// With no order list loaded yet the adapter starts on an empty list, so getItemCount
		// returns 0 and no rows are drawn.
		if (CatalogController.getOrdersList() != null) {
			mOrders = CatalogController.getOrdersList().getOrders();

		} else {
			mOrders = new ArrayList<OrdersEntity>();
		}
	}

	/**
	 * Re-reads the orders from CatalogController; if any remain it hides the curtain and redraws
	 * all rows, otherwise it closes the fragment and opens the menu screen because there is
	 * nothing left to list.
	 */
	public void refreshView() {
		mOrders = CatalogController.getOrdersList().getOrders();
		if (mOrders.size() > 0) {
			mContext.hideMagicCurtain();
			this.notifyDataSetChanged();
		} else {
			mReference.setDoCLose();
			CatalogController.openMenuScreen(false);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_past_order, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		OrdersEntity thisOrder = mOrders.get(position);

		String currencyIcon = thisOrder.getLocation()
				.getCurrency().getSymbol();

		String ordertypeString = thisOrder.getOrder().getOrdertype();
		// The order type is compared ignoring case, and any other value, null included, shows the
		// pickup icon.
		if (SnapCart.DELIVERY_STRING_NMBR.equalsIgnoreCase(ordertypeString)) {
			holder.mIcon.setImageResource(R.drawable.icon_delievery);
		} else {
			holder.mIcon.setImageResource(R.drawable.icon_pickup);
		}
		// Html.fromHtml turns the stored symbol into plain text, so an entity form shows as its
		// character before the amount is appended.
		holder.mAmount.setText(Html.fromHtml(currencyIcon).toString()
				+ thisOrder.getOrder().getAmount());
		holder.mOrdrDate.setText(Utility.convertDate(thisOrder.getOrder()
				.getCreated(), DATE_FORMAT));
		holder.mOid.setText(ORDER_ID_PREFIX + thisOrder.getOrder().getId());

		ArrayList<ItemEntity> itemList = thisOrder.getItem();

		String items = "";

		// Names are joined with ", " and a period is added after the last one only when there are
		// two or more: items A, B, C give "A, B, C." while a lone item A gives "A".
		for (int i = 0; i < itemList.size(); i++) {
			if (i == 0) {
				items = itemList.get(i).getName();
			} else {
				items = items + ", " + itemList.get(i).getName();
				if (i == itemList.size() - 1) {
					items = items + ".";
				}
			}
		}
		holder.mOrdrDetails.setText(items);

	}

	@Override
	public int getItemCount() {
		return mOrders.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener, IAlertCallbackDialog {
		private TextView mOid;
		private TextView mAmount;
		private TextView mOrdrDate;
		private TextView mOrdrDetails;
		private Button mBtnRepeatOrdr;
		private Button mBtnEditOrdr;
		private ImageView mIcon;

		/**
		 * Set by validateOrderItems and read by onClick straight after it; true means some bill
		 * item could not be matched.
		 */
		private boolean itemsOrderInValid;
		/**
		 * Kept in a field so onSuccess, called later from the dialog, opens the menu with the
		 * condition of the button that was pressed.
		 */
		private CatalogController.MenuOpeningCondition menuCondition;
		private OrdersEntity order;

		public ViewHolder(View itemView) {
			super(itemView);

			mOid = (TextView) itemView.findViewById(R.id.order_item_oid);
			mAmount = (TextView) itemView.findViewById(R.id.order_item_amt);
			mOrdrDate = (TextView) itemView.findViewById(R.id.order_item_date);
			mOrdrDetails = (TextView) itemView.findViewById(R.id.order_items);
			mBtnRepeatOrdr = (Button) itemView.findViewById(R.id.order_btn_repeat);
			mBtnEditOrdr = (Button) itemView.findViewById(R.id.order_btn_edit);
			mIcon = (ImageView) itemView.findViewById(R.id.order_item_icon);

			mBtnEditOrdr.setOnClickListener(this);
			mBtnRepeatOrdr.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order_btn_edit:
				menuCondition = CatalogController.MenuOpeningCondition.EDIT_ORDER;
				order = mOrders.get(this.getAdapterPosition());
				validateOrderItems();
				// When every item matched, the menu opens at once; otherwise nothing happens here
				// and the dialog's OK continues the flow in onSuccess.
				if(!itemsOrderInValid){
					mReference.setDoCLose();
					CatalogController.setCondition(menuCondition);
					CatalogController.openMenuScreen(false);
				}
				break;

			case R.id.order_btn_repeat:
				menuCondition = CatalogController.MenuOpeningCondition.REPEAT_ORDER;
				order = mOrders.get(this.getAdapterPosition());
				validateOrderItems();
				if(!itemsOrderInValid){
					mReference.setDoCLose();
					CatalogController.setCondition(menuCondition);
					CatalogController.openMenuScreen(false);
				}
				break;

			default:
				break;
			}

		}

		/**
		 * OK on the dialog: opens the menu with the cart holding only the items that did match.
		 */
		@Override
		public void onSuccess() {
			mReference.setDoCLose();
			CatalogController.setCondition(menuCondition);
			CatalogController.openMenuScreen(false);
		}

		/**
		 * Cancel does nothing, so the items validateOrderItems already added stay in the SnapCart.
		 */
		@Override
		public void onCancel() {
		}

		private void validateOrderItems() {
			Log.i(TAG, "validateOrderItems: validating items");
			// The flag is reset and the cart emptied first, so each click rebuilds the cart from
			// this one order only.
			itemsOrderInValid = false;
			SnapCart.getInstance(mContext).justEmptyCartItems();
			int unavailableItemCount = 0;
			String itemsUnavailableName = "";
			Map<String, Item> map = CatalogController.getmap();
			ArrayList<ItemEntity> itemsInBill = order.getItem();
			for (ItemEntity singleItemInBill : itemsInBill) {
				String id = singleItemInBill.getOrdersItem().getItem_id();
				// Matches by the bill's item id first, fetching the catalog item through
				// getItemByID.
				if (map.containsKey(id)) {
					Item thisItem = CatalogController.getItemByID(id);
					addValidatedItemToCart(thisItem, singleItemInBill);
				} else {
					String itemName = singleItemInBill.getName();
					Log.i(TAG, "validateOrderItems: item " + itemName
							+ ", ID: " + id + " didn't match, finding by name");
					Item alternateItem = null;
					// Fallback scan over every catalog item; the first one whose name equals the
					// bill name ignoring case wins, in the map's iteration order.
					for (java.util.Map.Entry<String, Item> entry : map
							.entrySet()) {
						Item value = entry.getValue();
						if (itemName.equalsIgnoreCase(value.getName())) {
							alternateItem = value;
							break;
						}
					}
					if (alternateItem != null
							&& itemName.equalsIgnoreCase(alternateItem
									.getName())) {
						Log.i(TAG, "validateOrderItems: found Item by Name "
								+ itemName);
						addValidatedItemToCart(alternateItem, singleItemInBill);
					} else {
						// Only the first missing item's name is kept; it is used only in the
						// single-missing-item dialog.
						if (unavailableItemCount == 0) {
							itemsUnavailableName = itemName;
						}
						unavailableItemCount++;
						Log.i(TAG, "validateOrderItems: Item not available "
								+ itemName);
					}
				}
			}

			String dialogMessage;
			// Zero missing leaves the order valid. One missing shows a toast if it was the bill's
			// only item, else a dialog naming it. For more, a bill of 3 items with 2 missing shows
			// the generic dialog, and 3 of 3 missing shows the all-unavailable toast.
			switch (unavailableItemCount) {
			case 0:
				break;

			case 1:
				itemsOrderInValid = true;
				if (unavailableItemCount == itemsInBill.size()) {
					ToastUtil.showSmallToast(mContext,
							R.string.toast_item_not_available);
				} else {
					dialogMessage = itemsUnavailableName
							+ mContext
									.getString(R.string.toast_one_of_all_items_not_available);
					Utility.showOKAndCancelDialogWithCallback(mContext,
							dialogMessage, this);
				}
				break;
			default:
				itemsOrderInValid = true;
				if (unavailableItemCount == itemsInBill.size()) {
					ToastUtil.showSmallToast(mContext,
							R.string.toast_all_items_not_available);
				} else {
					dialogMessage = mContext
							.getString(R.string.toast_few_of_all_items_not_available);
					Utility.showOKAndCancelDialogWithCallback(mContext,
							dialogMessage, this);
				}
				break;
			}
		}

		private void addValidatedItemToCart(Item thisItem,
				ItemEntity singleItemInBill) {
			// Starts from the catalog item without attributes, then rebuilds its options from the
			// bill.
			SingleCartItem cartItem = CatalogController
					.getCartItemWithoutAttributes(thisItem);
			List<Option> thisItemOptions = thisItem.getOption();
			List<ItemOption> singleCartItemOptionsList = new ArrayList<ItemOption>();
			// For every catalog option and every attribute in the bill, an attribute option whose
			// id equals the bill attribute's option id becomes an ItemOption, combining the
			// option's name with that attribute option's ids, name and price.
			for (Option singleOption : thisItemOptions) {
				List<AttributeOption> attOptionList = singleOption
						.getAttributeOption();
				for (int i = 0; i < singleItemInBill.getAttributes().size(); i++) {
					AttributeListEntity itemAtt = singleItemInBill
							.getAttributes().get(i);
					for (int j = 0; j < attOptionList.size(); j++) {
						AttributeOption attOp = attOptionList.get(j);
						if (itemAtt.getAttributeOptions().getId()
								.equals(attOp.getId())) {
							String attribute_id = attOp.getAttributeId();
							String name = singleOption.getName();
							String attribute_option_id = attOp.getId();
							String attribute_name = attOp.getName();
							String price = attOp.getPrice();
							ItemOption singleCartItemOptions = new ItemOption(
									attribute_id, name, attribute_option_id,
									attribute_name, price);
							singleCartItemOptionsList.add(singleCartItemOptions);
						}
					}
				}
			}
			// Options are only set when at least one matched, so an item with no matches keeps the
			// options getCartItemWithoutAttributes gave it.
			if (singleCartItemOptionsList != null
					&& singleCartItemOptionsList.size() > 0) {
				cartItem.setOptions(singleCartItemOptionsList);
			}
			SnapCart.getInstance(mContext).addCustomizedItem(cartItem);
		}
	}
}
