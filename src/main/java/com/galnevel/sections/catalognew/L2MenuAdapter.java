/*
 * Feeds an expandable list in which each group is an L2Menu section and each child is one of that
 * section's items. Group rows show a section header, or a hidden-group view for sections flagged
 * hidden. Child rows show name, description, prices, a veg marker, a cart badge and an add button.
 * The layout mode set by setCurrentCatalogLayout decides whether section and item images load, and
 * it must be set before any row is drawn, since both row builders switch on it. Tapping add either
 * opens the item's detail screen or adds one unit to the cart and redraws.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.L1Menu;
import com.galnevel.sections.catalognew.entity.L2Menu;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class L2MenuAdapter extends BaseExpandableListAdapter {

    private List<L2Menu> l2Menus;
    private List<Item> topLevelItems;
    private L2Menu l2MenuForTopLevelItems;
    /**
     * Cast to HolderActivity in the constructor, so the adapter must be built with that activity
     * type; its settings model decides whether the original price is shown.
     */
    HolderActivity mActivity;
    private AQuery aQuery;
    private CatalogMainScreenFragment.CatalogLayout currentCatalogLayout;

    /**
     * Starts with the sections and items of a freshly constructed L1Menu; updateAdapterData later
     * replaces the groups.
     */
    L2MenuAdapter(Activity activity) {
        this.mActivity = (HolderActivity) activity;
        L1Menu l1Menu = new L1Menu();
        l2Menus = l1Menu.getL2Menus();
        topLevelItems = l1Menu.getItem();
        l2MenuForTopLevelItems = new L2Menu();
        l2MenuForTopLevelItems.setItem(topLevelItems);
        aQuery = new AQuery(mActivity);
    }

    @Override
    public int getGroupCount() {
        return l2Menus.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return l2Menus.get(groupPosition).getItem().size();
    }

    @Override
    public L2Menu getGroup(int groupPosition) {
        return l2Menus.get(groupPosition);
    }

    @Override
    public Item getChild(int groupPosition, int childPosition) {
        return l2Menus.get(groupPosition).getItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id; for example, group 2, child 5 gives 2005. Ids stay
        // distinct only while each group holds fewer than 1000 children.
        return groupPosition * 1000 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, which shift when the data is replaced, so they are
        // reported as not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.catalogue_new_l3_single_item, null);
        }
        convertView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // A hidden section suppresses the header row. The hidden-group view appears only when
        // there are other sections; with a single section the row shows neither.
        if (getGroup(groupPosition).isHidden()) {
            if (getGroupCount() > 1) {
                convertView.findViewById(R.id.view_group_hidden).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.view_group_hidden).setVisibility(View.GONE);
            }
            convertView.findViewById(R.id.rl_group_default).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.rl_group_default).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            // Item-level and no-image layouts show no section icon, while the other two load the
            // section's first photo. The layout must be non-null here, or the switch throws.
            switch (currentCatalogLayout) {

                case ITEM_LEVEL_IMAGE:
                case NO_IMAGE:
                    icon.setVisibility(View.GONE);
                    break;
                case ALL_IMAGES:
                case SECTION_LEVEL_IMAGE:
                    try {
                        icon.setVisibility(View.VISIBLE);
                        String url = "";
                        if (getGroup(groupPosition).getPhoto().size() > 0) {
                            // Sections with no photo keep an empty URL.
                            url = getGroup(groupPosition).getPhoto().get(0).getLargeImg();
                        }
                        // Loads with the memory cache off and the file cache on, at full size,
                        // with the no-image drawable as the fallback.
                        aQuery.id(icon).image(url, false, true, 0, R.drawable.no_img_large);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Reset because a reused row may have last shown a hidden section.
            convertView.findViewById(R.id.view_group_hidden).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(getGroup(groupPosition).getCatalog().getName());
            ((TextView) convertView.findViewById(R.id.tv_description)).setText(getGroup(groupPosition).getCatalog()
                    .getDescription());
            // The arrow turns 90 degrees while the group is open and back to 0 when it is closed.
            if (isExpanded) {
                convertView.findViewById(R.id.im_expandarrow).setRotation(90f);
            } else {
                convertView.findViewById(R.id.im_expandarrow).setRotation(0f);
            }
        }
        return convertView;
    }

    /**
     * A reused row already carries its holder in its tag, so only the data is rebound. A new row
     * has its subviews looked up once and wrapped in a fresh holder.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ItemViewHolder ivh = null;
        Item currentItem = getChild(groupPosition, childPosition);
        if (convertView != null) {
            ivh = (ItemViewHolder) convertView.getTag();
            ivh.currentItem = currentItem;
            // Prices become strings through concatenation before currency formatting.
            ivh.setCurrentItemData(currentItem.getDiscountedPrice() + "", currentItem.getPrice() + "", currentItem);
        } else {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.catalogue_new_l4_single_item, null);
            TextView discountedPrice = (TextView) convertView.findViewById(R.id.tv_discountedpricewithcurrency);
            TextView originalPrice = (TextView) convertView.findViewById(R.id.tv_originalpricewithcurrency);
            TextView itemName = (TextView) convertView.findViewById(R.id.tv_title);
            TextView itemDescription = (TextView) convertView.findViewById(R.id.tv_description);
            ImageView plusButton = (ImageView) convertView.findViewById(R.id.ib_plus);
            TextView countBadgeView = (TextView) convertView.findViewById(R.id.ib_quantity);
            ImageView icon_l4_item = (ImageView) convertView.findViewById(R.id.icon_l4_item);
            // A default gray tint; setCurrentItemData replaces it straight after, depending on
            // cart state.
            plusButton.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
            View vegView = convertView.findViewById(R.id.vegView);
            ivh = new ItemViewHolder(discountedPrice, originalPrice, itemName, itemDescription, plusButton,
                    icon_l4_item, currentItem, vegView, countBadgeView);
            ivh.setCurrentItemData(currentItem.getDiscountedPrice() + "", currentItem.getPrice() + "", currentItem);
        }
        convertView.setTag(ivh);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the section list with a copy of the given menu's sections, or with an empty list
     * when the menu is null, then redraws.
     */
    public void updateAdapterData(L1Menu l1Menu) {
        l2Menus = new ArrayList<>();
        if (l1Menu != null)
            l2Menus.addAll(l1Menu.getL2Menus());
        notifyDataSetChanged();
    }

    /**
     * Holds one child row's subviews and its bound item. It also serves as the add button's click
     * listener, so a tap acts on whichever item is bound to that row at the time.
     */
    public class ItemViewHolder implements View.OnClickListener {

        private TextView discountedPrice, originalPrice, itemName;
        private ImageView plusButton, vegView, icon_l4_item;
        private Item currentItem;
        private final TextView itemDescription;


        public Item getCurrentItem() {
            return currentItem;
        }

        private TextView mCountBadge;

        public ItemViewHolder(TextView discountedPrice, TextView originalPrice, TextView itemName,
                              TextView itemDescription, ImageView plusButton, ImageView icon_l4_item, Item currentItem, View vegView, TextView countBadge) {
            this.discountedPrice = discountedPrice;
            this.mCountBadge = countBadge;
            this.originalPrice = originalPrice;
            this.plusButton = plusButton;
            this.currentItem = currentItem;
            this.itemName = itemName;
            this.vegView = (ImageView) vegView;
            this.icon_l4_item = icon_l4_item;
            this.itemDescription = itemDescription;
            // Strike-through is set once, when the row is created, and lasts across rebinds.
            this.originalPrice.setPaintFlags(this.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * Rebinds every subview to the given item, so a recycled row keeps nothing from its
         * previous item.
         */
        void setCurrentItemData(String priceDisc, String priceOrig, Item item) {
            currentItem = item;
            discountedPrice.setText(CatalogController.getTotalWithCurrency(priceDisc));
            originalPrice.setText(CatalogController.getTotalWithCurrency(priceOrig));
            // The crossed-out original price appears only when the app setting allows it and the
            // item has a non-zero discount.
            if (mActivity.mobAppSettingDataModel.isOriginalPriceVisible()
                    && (currentItem.getDiscount() != 0)) {
                originalPrice.setVisibility(View.VISIBLE);
            } else {
                originalPrice.setVisibility(View.GONE);
            }
            itemName.setText(item.getName());
            itemDescription.setText(item.getDescription());
            // "1" marks veg and "0" marks non-veg; any other value hides the marker.
            if (item.getIsVeg().equalsIgnoreCase("1")) {
                vegView.setVisibility(View.VISIBLE);
                vegView.setImageResource(R.drawable.vegicon_menu);
            } else if (item.getIsVeg().equalsIgnoreCase("0")) {
                vegView.setImageResource(R.drawable.nonvegicon_menu);
                vegView.setVisibility(View.VISIBLE);
            } else {
                vegView.setVisibility(View.GONE);
                vegView.setBackgroundColor(Color.TRANSPARENT);
            }

            plusButton.setOnClickListener(this);

            // An item already in the cart shows its quantity in a themed badge and a recolored add
            // button. Otherwise the badge is made INVISIBLE, which keeps its space, and the
            // button's tint and background are cleared so a recycled row loses the cart styling.
            if (SnapCart.getInstance(mActivity).isItemInTheCart(item.getId())) {
                String itemCount = SnapCart.getInstance(mActivity).getItemCountInTheCart(item.getId());
                mCountBadge.setVisibility(View.VISIBLE);
                mCountBadge.setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
                mCountBadge.getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP );
                mCountBadge.setText(itemCount);
                Drawable bgIcon = Utility.reColorIt(ContextCompat.getDrawable(mActivity, R.drawable.catalogue_plusicon_bg), Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
                plusButton.setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP);
                plusButton.setBackground(bgIcon);
            } else {
                mCountBadge.setVisibility(View.INVISIBLE);
                plusButton.setColorFilter(null);
                plusButton.setBackground(null);
            }

            // Item images load only in the all-images and item-level layouts; the section-level
            // and no-image layouts hide them.
            switch (currentCatalogLayout) {
                case ALL_IMAGES:
                case ITEM_LEVEL_IMAGE:
                    try {
                        icon_l4_item.setVisibility(View.VISIBLE);
                        String url = "";
                        if (item.getPhoto().size() > 0) {
                            url = item.getPhoto().get(0).getLargeImg();
                        }
                        aQuery.id(icon_l4_item).image(url, false, true, 0, R.drawable.no_img_large);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case NO_IMAGE:
                    icon_l4_item.setVisibility(View.GONE);
                    break;
                case SECTION_LEVEL_IMAGE:
                    icon_l4_item.setVisibility(View.GONE);
                    break;
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ib_plus:

                    // An item with options or add-ons needs choices first, so it opens the item
                    // detail screen instead of being added.
                    if (currentItem.getOption().size() > 0 || currentItem.getAddon().size() > 0
                            ) {

                        CatalogController.openItemInfo(currentItem, false, null);

                    } else {

                        // Adds one unit with no options, notifies cart observers, and redraws this
                        // list so the row's badge shows the new count.
                        SnapCart.getInstance(mActivity).addNewCartItem(
                                getCartItemWithoutAttributes(currentItem));
                        SnapCart.getInstance(mActivity).notifyObservers();
                        Toast.makeText(mActivity, "1 Item Added !",
                                Toast.LENGTH_SHORT).show();
                        L2MenuAdapter.this.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a quantity-1 cart entry from the item's id, name, catalog id, discount and price,
     * with no options or add-ons.
     */
    private SingleCartItem getCartItemWithoutAttributes(Item item) {
        SingleCartItem tempCartItem = new SingleCartItem();
        tempCartItem.setQuantity(1);
        tempCartItem.setItem_id(item.getId());
        tempCartItem.setItemName(item.getName());
        tempCartItem.setCatalog_id(item.getCatalogsItem().getCatalogId());
        tempCartItem.setDiscountPercent(item.getDiscount());
        tempCartItem.setItemPrice(item.getPrice());
        return tempCartItem;
    }

    /**
     * A hidden section returns false, so it is treated as not collapsible.
     */
    public boolean isCollpsable(int groupPosition) {
        return !getGroup(groupPosition).isHidden();
    }

    /**
     * Returns the index of the first hidden section, or -1 when no section is hidden or there are
     * no sections; for example, for groups [shown, hidden, hidden] it returns 1.
     */
    public int getDefaultExpandedGroupPosition() {
        if (getGroupCount() > 0) {
            for (int jindx = 0; jindx < getGroupCount(); jindx++) {
                if (getGroup(jindx).isHidden())
                    return jindx;
            }
            return -1;
        } else {
            return -1;
        }
    }

    public void setCurrentCatalogLayout(CatalogMainScreenFragment.CatalogLayout currentCatalogLayout) {
        this.currentCatalogLayout = currentCatalogLayout;
    }
}
