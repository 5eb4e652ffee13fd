/*
 * Shows the shared cart as a themed list with a running total, an item-count badge, a checkout
 * button and a back button. The inner adapter and view holder build the rows. Each row's plus and
 * minus buttons change that item's quantity in place, send an analytics event and then tell the
 * cart to notify its observers. The fragment registers itself as one of those observers between
 * onStart and onStop, so a notification reaches onCartChanged, which redraws the total and badge
 * and reloads the adapter's list. Theme colours come from the checkout theme fields, and the
 * currency symbol comes from the catalog controller.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.catalognew.entity.cataloghelper.CartObserver;
import com.galnevel.utilities.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartDetailFragment extends BaseFragment implements CartObserver {
    /**
     * Set from the attaching activity in onAttach and used as the context for the cart singleton,
     * dialogs, toasts and row inflation.
     */
    private HolderActivity holderActivity;
    private View rootLayout;
    private HomeTabData homeTabData;
    private CartItemAdapter cartItemAdapter;
    private ListView cartItemList;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity that is
        // not a HolderActivity.
        holderActivity = (HolderActivity) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the fragment arguments, so the fragment must be created with a bundle; without
        // one getArguments() returns null and this line throws.
        homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        rootLayout = inflater.inflate(R.layout.catalogue_new_cart_detail_layout, null);
        ((TextView) rootLayout.findViewById(R.id.tv_cart_currency_symbol)).setText(CatalogController.getCurrency());

        // Theming runs right after inflation because it looks up every view through rootLayout,
        // which must already be assigned.
        applyCartTheming1();
        cartItemList = (ListView) rootLayout.findViewById(R.id.cart_item_list);
        // The adapter captures the cart's item list when it is constructed; later changes reach it
        // only through updateOldData.
        cartItemAdapter = new CartItemAdapter();

        cartItemList.setAdapter(cartItemAdapter);

        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setText("" + CatalogController.getRoundedAmount("" + SnapCart.getInstance(holderActivity).getCartTotal()));

        // Each row's tag is the view holder set in getView, so a click reads that holder's current
        // cart item and opens the matching catalog item with the cart entry passed along.
        cartItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CartItemViewHolder cartItemViewHolder = (CartItemViewHolder) view.getTag();
                SingleCartItem singleCartItem = cartItemViewHolder.getSingleCartItem();
                CatalogController.openItemInfo(CatalogController.getItemByID(singleCartItem.getItem_id()), true, singleCartItem);

            }
        });

        rootLayout.findViewById(R.id.rl_checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CatalogController.attemptToOpenCheckOutWebView((HolderActivity) mActivity);

            }
        });

        rootLayout.findViewById(R.id.rl_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the cart bar leaves this screen through the controller's back handling
                // rather than opening anything new.
                CatalogController.onBackPressed();
            }
        });

        // The badge gets the circle drawable as its background first, because the colour filter
        // below tints that background.
        rootLayout.findViewById(R.id.tv_quantity).setBackground(getResources().getDrawable(R.drawable.bg_circle));
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setText("" + SnapCart.getInstance(holderActivity).getItemCounts());
        // The badge shows only for a non-empty cart: 3 items shows "3" in the secondary button
        // colours, while 0 items hides it entirely. onCartChanged handles zero differently,
        // greying the badge instead of changing its visibility.
        if (SnapCart.getInstance(holderActivity).getItemCounts() > 0) {
            rootLayout.findViewById(R.id.tv_quantity).setVisibility(View.VISIBLE);
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
            (rootLayout.findViewById(R.id.tv_quantity)).getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            rootLayout.findViewById(R.id.tv_quantity).setVisibility(View.GONE);
        }
        // After 1000 ms the activity's curtain is hidden; the Handler posts to the looper of the
        // thread that creates it, here the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((HolderActivity) mActivity).hideMagicCurtain();

            }
        }, 1000);

        return rootLayout;
    }

    /**
     * Re-reads the total and count from the cart, tints the badge by whether the count is
     * positive, and reloads the adapter's list so that added or removed rows appear.
     */
    @Override
    public void onCartChanged() {

        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setText("" + CatalogController.getRoundedAmount("" + SnapCart.getInstance(holderActivity).getCartTotal()));
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setText("" + SnapCart.getInstance(holderActivity).getItemCounts());

        // With zero items the badge's visibility is left as it was and only its background turns
        // grey; a positive count restores the theme colours.
        if (SnapCart.getInstance(holderActivity).getItemCounts() > 0) {
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
            (rootLayout.findViewById(R.id.tv_quantity)).getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            (rootLayout.findViewById(R.id.tv_quantity)).getBackground().setColorFilter(Color.parseColor("#BEBEBE"), PorterDuff.Mode.SRC_ATOP);
        }
        // The list is reloaded last so that the rows match the same cart state as the header.
        cartItemAdapter.updateOldData();
    }

    @Override
    public void onStart() {
        // Registration here and removal in onStop tie cart notifications to the started state; the
        // controller's cart-open flag is set and cleared alongside.
        SnapCart.getInstance(holderActivity).registerCartObserver(this);
        CatalogController.setCartScreenOpen(true);
        super.onStart();
    }

    @Override
    public void onStop() {
        SnapCart.getInstance(holderActivity).removeCartObserver(this);
        CatalogController.setCartScreenOpen(false);
        super.onStop();
    }

    /**
     * Asks before removing an item whose quantity would otherwise drop below one. Answering No
     * does nothing.
     */
    private void showConfirmationAlert(final SingleCartItem cartItem) {
        new AlertDialog.Builder(holderActivity)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The quantity is set to 0 before the event map is built, so the
                        // "quantity" field of the "Removed Product" event reports 0.
                        cartItem.setQuantity(0);
                        Map<String, String> extraData = new HashMap<String,String>();
                        extraData.put("name", ""+cartItem.getItemName());
                        extraData.put("location_id", ""+ CatalogController.getCurrentSelectedLocationDataModel().getId());
                        extraData.put("id", ""+cartItem.getItem_id());
                        extraData.put("sku", ""+cartItem.getItem_id());
                        extraData.put("quantity", ""+cartItem.getQuantity());
                        extraData.put("price", ""+cartItem.getTotalDiscountedPrice());
                        extraData.put("catalog_id", ""+cartItem.getCatalog_id());
                        extraData.put("category", ""+CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
                        SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("Removed Product", extraData);

                        // Removal follows the event so the event is built while the item is still
                        // in the cart. The list is then refreshed and the observers are notified.
                        SnapCart.getInstance(holderActivity).removeCartItem(cartItem);
                        cartItemAdapter.notifyDataSetChanged();
                        // While this fragment is registered, the notification runs onCartChanged,
                        // which updates the header and reloads the adapter list.
                        SnapCart.getInstance(holderActivity).notifyObservers();
                        // An emptied cart leaves nothing to show, so the screen backs out.
                        if (SnapCart.getInstance(holderActivity).isEmpty())
                                CatalogController.onBackPressed();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setTitle(AppConstants.APP_NAME)
                .setMessage("Do you want to remove this item from the cart?")
                .show();
    }

    /**
     * Holds a row's views and its current cart item. It is also the click listener for both
     * quantity buttons, so rebinding through setItemData points their clicks at the new item.
     */
    class CartItemViewHolder implements View.OnClickListener{
        private TextView tvItemName;
        private TextView tvItemDescription;
        private TextView tvItemTotalDiscountedPrice;
        private TextView tvItemOriginalPrice;
        private ImageView imPlus;
        private ImageView imMinus;
        private TextView tvQuantity;

        private SingleCartItem singleCartItem;
        public SingleCartItem getSingleCartItem() {
            return singleCartItem;
        }

        public CartItemViewHolder(TextView tvItemName,TextView tvItemDescription, TextView tvItemTotalDiscountedPrice, TextView tvItemOriginalPrice, TextView tvQuantity, ImageView imPlus, ImageView imMinus) {
            this.tvItemName = tvItemName;
            this.tvItemDescription = tvItemDescription;
            this.tvItemTotalDiscountedPrice = tvItemTotalDiscountedPrice;
            this.tvItemOriginalPrice = tvItemOriginalPrice;
            this.imPlus = imPlus;
            this.imMinus = imMinus;
            this.tvQuantity = tvQuantity;
            // The strike-through flag is added once here because the holder and its views are
            // reused for many rows.
            this.tvItemOriginalPrice.setPaintFlags(tvItemOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
        /**
         * Rebinds the row to a cart item. getView calls this for new and recycled rows alike, so
         * every field is rewritten each time.
         */
        private void setItemData(final SingleCartItem singleCartItem) {
            this.singleCartItem = singleCartItem;

            tvItemName.setText(singleCartItem.getItemName());
            // The description is rendered as HTML, so markup in the heading text is formatted
            // rather than shown literally.
            tvItemDescription.setText(Html.fromHtml(singleCartItem.getItemDescriptionWithHeading()));
            tvItemTotalDiscountedPrice.setText(CatalogController.getTotalWithCurrency("" + singleCartItem.getTotalDiscountedPrice()));
            tvItemOriginalPrice.setText(CatalogController.getTotalWithCurrency("" + singleCartItem.getTotalOriginalPrice()));
            tvQuantity.setText("" + singleCartItem.getQuantity());
            imPlus.setOnClickListener(this);
            imMinus.setOnClickListener(this);


            // The crossed-out original price shows only when the app settings allow it and the
            // discount percent is non-zero. For example, a 0 discount hides it even when the
            // setting is on.
            if (holderActivity.mobAppSettingDataModel.isOriginalPriceVisible() && (singleCartItem.getDiscountPercent() != 0)) {
                tvItemOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                tvItemOriginalPrice.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View view) {
            // The ids come from the row layout; any other view id falls through and does nothing.
            switch (view.getId()) {
                case R.id.ib_plus: {
                    // Plus mutates the item directly and updates only this row's count text; the
                    // total, badge and list refresh come from notifyObservers.
                    singleCartItem.setQuantity(singleCartItem.getQuantity() + 1);
                    tvQuantity.setText("" + singleCartItem.getQuantity());
                    Toast.makeText(holderActivity, "1 Item Added !", Toast.LENGTH_SHORT).show();
                    SnapCart.getInstance(holderActivity).notifyObservers();
                    Map<String, String> extraData = new HashMap<String,String>();
                    extraData.put("name", ""+singleCartItem.getItemName());
                    extraData.put("location_id", ""+CatalogController.getCurrentSelectedLocationDataModel().getId());
                    extraData.put("id", ""+singleCartItem.getItem_id());
                    extraData.put("sku", ""+singleCartItem.getItem_id());
                    extraData.put("quantity", ""+singleCartItem.getQuantity());
                    extraData.put("price", ""+singleCartItem.getTotalDiscountedPrice());
                    extraData.put("catalog_id", ""+singleCartItem.getCatalog_id());
                    extraData.put("category", ""+CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
                    SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("Added Product", extraData);
                }
                break;
                case R.id.ib_minus: {
                    // Minus decrements only while the quantity is above one, so 3 becomes 2. At 1
                    // it opens the removal prompt instead, so this button never takes an item to 0
                    // without confirmation.
                    if (singleCartItem.getQuantity() > 1) {
                        singleCartItem.setQuantity(singleCartItem.getQuantity() - 1);
                        tvQuantity.setText("" + singleCartItem.getQuantity());
                        Toast.makeText(holderActivity, "1 Item Removed !", Toast.LENGTH_SHORT).show();
                        SnapCart.getInstance(holderActivity).notifyObservers();
                        Map<String, String> extraData = new HashMap<String,String>();
                        extraData.put("name", ""+singleCartItem.getItemName());
                        extraData.put("location_id", ""+CatalogController.getCurrentSelectedLocationDataModel().getId());
                        extraData.put("id", ""+singleCartItem.getItem_id());
                        extraData.put("sku", ""+singleCartItem.getItem_id());
                        extraData.put("quantity", ""+singleCartItem.getQuantity());
                        extraData.put("price", ""+singleCartItem.getTotalDiscountedPrice());
                        extraData.put("catalog_id", ""+singleCartItem.getCatalog_id());
                        extraData.put("category", ""+CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
                        SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("Removed Product", extraData);
                    } else {
                        showConfirmationAlert(singleCartItem);
                    }
                }
                break;
            }
        }
}

    /**
     * Backs the list with the cart's item list and binds each row through a CartItemViewHolder.
     */
    private class CartItemAdapter extends BaseAdapter {
        /**
         * Captured once when the adapter is created; updateOldData replaces it with a fresh fetch
         * from the cart.
         */
        List<SingleCartItem> cartItems = SnapCart.getInstance(holderActivity).getCartItemsList();

        @Override
        public int getCount() {
            return cartItems.size();
        }

        @Override
        public SingleCartItem getItem(int i) {
            return cartItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are plain positions, so they shift when an earlier item is removed.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            CartItemViewHolder cartItemViewHolder;
            // A null convertView means a new row: inflate it, find its views and build a holder.
            // Otherwise the holder stored in the tag is reused and rebound to the item at this
            // position.
            if(convertView == null){
                convertView = View.inflate(holderActivity,R.layout.catalogue_new_cart_single_item,null);
                TextView tvItemName=(TextView)convertView.findViewById(R.id.tv_title);
                TextView tvItemDescription=(TextView)convertView.findViewById(R.id.tv_detail);
                TextView tvItemTotalDiscountedPrice = (TextView) convertView.findViewById(R.id.tv_discountedpricewithcurrency);
                TextView tvItemOriginalPrice = (TextView) convertView.findViewById(R.id.tv_originalpricewithcurrency);
                ImageView imPlus = (ImageView) convertView.findViewById(R.id.ib_plus);
                ImageView imMinus = (ImageView) convertView.findViewById(R.id.ib_minus);
                TextView tvQuantity = (TextView) convertView.findViewById(R.id.tv_itemcount);
                cartItemViewHolder = new CartItemViewHolder(tvItemName,tvItemDescription,tvItemTotalDiscountedPrice,tvItemOriginalPrice,tvQuantity,imPlus,imMinus);
                cartItemViewHolder.setItemData(getItem(position));
            }else{
                cartItemViewHolder=(CartItemViewHolder)convertView.getTag();
                cartItemViewHolder.setItemData(getItem(position));
            }

            // The tag is set on every pass, and the item click listener relies on it to find the
            // row's cart item.
            convertView.setTag(cartItemViewHolder);
            return convertView;
        }

        /**
         * Called from onCartChanged so that the list follows the cart after items are added or
         * removed.
         */
        public void updateOldData(){
            cartItems = SnapCart.getInstance(holderActivity).getCartItemsList();
            notifyDataSetChanged();
        }

    }

    /**
     * Colours the bottom cart bar. The background uses the primary button colour; icons, labels
     * and separators use the primary button text colour; the badge uses the secondary button
     * colours. Color.parseColor throws IllegalArgumentException on an unparsable string, so the
     * theme fields must hold valid colour codes.
     */
    public void applyCartTheming1() {
        View view = rootLayout.findViewById(R.id.cart_layout);
        view.setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_color));

        final ImageView im_cart = (ImageView) rootLayout.findViewById(R.id.im_cart);
        im_cart.setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));

        final ImageView im_checkout_arrow = (ImageView) rootLayout.findViewById(R.id.im_checkout_arrow);
        im_checkout_arrow.setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));


        ((TextView) rootLayout.findViewById(R.id.tv_total)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_cart_currency_symbol)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_checkout)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));

        (((TextView) rootLayout.findViewById(R.id.tv_quantity))).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
        (rootLayout.findViewById(R.id.tv_quantity)).getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP);

        (rootLayout.findViewById(R.id.seperator1)).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        (rootLayout.findViewById(R.id.seperator2)).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
    }
}
