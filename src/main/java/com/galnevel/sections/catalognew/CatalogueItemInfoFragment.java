/*
 * Shows one catalogue item in detail and lets the user configure it for the cart: name, prices,
 * photos, a favourite heart, one row per option group, one row per addon group, a
 * special-instruction row and a quantity stepper. The Item and, when editing, an existing
 * SingleCartItem arrive as JSON in the arguments or the saved state, and currentSingleCartItem
 * becomes the working cart entry that every control edits. Each option or addon popup keeps its
 * own pending selection in its adapter and writes it into currentSingleCartItem only when OK is
 * pressed. updateUiForCustomizedItem then redraws the totals and the button label. Add to cart
 * first checks that every option group has a choice, then passes the entry to SnapCart and
 * navigates back.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.catalognew.entity.Addon;
import com.galnevel.sections.catalognew.entity.AttributeOption;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.Option;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemAddon;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemOption;
import com.galnevel.ui.adapter.SlidingImagesAdapter;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the five controls registered in onCreateView: description, plus,
 * minus, cancel and add-to-cart. The onClick switch tells them apart by view id.
 */
public class CatalogueItemInfoFragment extends BaseFragment implements OnClickListener {
    private Gson gson;
    private TextView tvPrice;
    private View rootLayout;
    /**
     * Set in onAttach. onCreate already reads mobAppSettingDataModel and topbar state from it, so
     * it must be assigned before onCreate runs, which the fragment lifecycle ensures.
     */
    private HolderActivity mActivity;
    private ProgressBar mLoader;
    /**
     * The catalogue definition of the item, meaning its option groups, addon groups, photos and
     * prices. It is only read here; selections live in currentSingleCartItem.
     */
    private Item currentItem;
    private LayoutInflater mInflater;
    private ItemInfoAdapter itemInfoAdapter;
    /**
     * The cart entry being built or edited. Quantity, chosen options, chosen addons and the
     * special instruction are all stored here, and it is what add-to-cart hands to SnapCart.
     */
    private SingleCartItem currentSingleCartItem;
    /**
     * True when the screen opened on an existing cart entry. It switches every label and toast
     * from "Add" to "Update", and it decides whether a SingleCartItem is read from the arguments.
     */
    private boolean isFromEdit;
    /**
     * Decides whether the photo pager and the fragment's own back arrow are used, or whether the
     * activity's topbar is shown instead.
     */
    private boolean isDisplayImage;
    /**
     * Local mirror of the favourite flag held by CatalogController. The heart click handler flips
     * it together with the stored favourite so the icon and the store stay in step.
     */
    private boolean isFavoritedByUser;
    private AQuery aQuery;
    private HomeTabData homeTabData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if the fragment is attached to any activity other
        // than a HolderActivity.
        mActivity = (HolderActivity) activity;
        aQuery = new AQuery(mActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Recreation path. Every field comes back from the keys written in onSaveInstanceState, so
        // the key strings on both sides must stay identical.
        if (savedInstanceState != null) {

            gson = new Gson();
            // Both objects were stored as Gson JSON strings, so any field added to SingleCartItem
            // or Item must be one Gson can round-trip, or it is lost on rotation.
            currentSingleCartItem = gson.fromJson(
                    savedInstanceState.getString("currentSingleCartItem"),
                    SingleCartItem.class);
            currentItem = gson.fromJson(
                    savedInstanceState.getString("currentItem"), Item.class);
            isFromEdit = savedInstanceState.getBoolean("isFromEdit");
            isDisplayImage = savedInstanceState.getBoolean("isDisplayImage");
            homeTabData = savedInstanceState.getParcelable("HOME_TAB_DATA");
            // Guards against a missing saved entry by rebuilding a plain cart entry from the item,
            // which loses any selections made before recreation.
            if (currentSingleCartItem == null)
                currentSingleCartItem = CatalogController
                        .getCartItemWithoutAttributes(currentItem);
            // super.onCreate is called only after the fields are restored, in both branches. The
            // analytics block below still runs after it.
            super.onCreate(savedInstanceState);

        } else {
            // First-launch path. The arguments must carry "Item" as JSON and "HOME_TAB_DATA", plus
            // "isFromEdit" and, when that is true, "SingleCartItem" as JSON.
            Bundle b = getArguments();
            homeTabData = b.getParcelable("HOME_TAB_DATA");
            isFromEdit = b.getBoolean("isFromEdit");
            gson = new Gson();

            // Only an edit brings an existing cart entry. A new item starts with
            // currentSingleCartItem null and gets one built just below.
            if (isFromEdit) {
                String singleCartItemString = b.getString("SingleCartItem");
                currentSingleCartItem = gson.fromJson(singleCartItemString,
                        SingleCartItem.class);
            }

            String itemString = b.getString("Item");
            currentItem = gson.fromJson(itemString, Item.class);
            homeTabData = b.getParcelable("HOME_TAB_DATA");
            // For a fresh item, CatalogController builds a cart entry with no options or addons
            // chosen. applyDefaultOptionsIfNoOptionSelectedIfFlagIsOn at the end of onCreate then
            // fills in default options.
            if (currentSingleCartItem == null)
                currentSingleCartItem = CatalogController
                        .getCartItemWithoutAttributes(currentItem);

            int layoutTypeId = Integer.parseInt(mActivity.mobAppSettingDataModel
                    .getCatalog_layout_id());
            boolean displayImage;
            switch (layoutTypeId) {
                case 1:
                    displayImage = false;
                    break;
                case 2:
                    displayImage = true;
                    break;
                case 3:
                    displayImage = true;
                    break;
                case 4:
                    displayImage = false;
                    break;
                default:
                    displayImage = false;
                    break;

            }
            displayImage = true;
            isDisplayImage = displayImage;
            super.onCreate(savedInstanceState);
        }

        // A "Viewed Product" event is sent on every onCreate, including after recreation from
        // saved state. Each value is built with "" + so a null becomes the text "null" rather than
        // throwing.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("name", "" + currentSingleCartItem.getItemName());
        properties.put("location_id", ""
                + CatalogController.getCurrentSelectedLocationDataModel()
                .getId());
        properties.put("locationName", ""
                + CatalogController.getCurrentSelectedLocationDataModel()
                .getName());
        properties.put("id", "" + currentSingleCartItem.getItem_id());
        // sku is filled with the same item id as "id"; no separate SKU value is read.
        properties.put("sku", "" + currentSingleCartItem.getItem_id());
        properties.put("price", ""
                + currentSingleCartItem.getTotalDiscountedPrice());
        properties.put("catalog_id", ""
                + currentItem.getCatalogsItem().getCatalogId());
        // The category is the name of the catalogue currently listed in the menu, taken from
        // CatalogController, not from this item.
        properties.put("category", ""
                + CatalogController.getCurrentListOfItemToBeDisplayedInMenu()
                .getCatalog().getName());
        properties.put("orderType", ""
                + CatalogController.getCurrentSelectedOptionType());

        SegmentAnalytics.getInstance(mActivity).sendTrackEventData(
                "Viewed Product", properties);

        // Runs last so that currentSingleCartItem exists. An edited entry keeps its saved choices,
        // because only option groups with no current selection get a default.
        applyDefaultOptionsIfNoOptionSelectedIfFlagIsOn();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // The layout is inflated with no parent. The fragment framework attaches the returned view
        // to the container itself.
        rootLayout = inflater.inflate(R.layout.catalogue_new_item_info_layout, null);

        ListView itemInfoList = (ListView) rootLayout.findViewById(R.id.itemInfoList);
        mLoader = (ProgressBar) rootLayout.findViewById(R.id.catalog_loader);
        // The options list and the "customize" and description headers are shown only when the
        // item has at least one option or addon group. Otherwise the plain description text
        // replaces them.
        if (currentItem.getAddon().size() > 0 || currentItem.getOption().size() > 0) {
            rootLayout.findViewById(R.id.rl_customize_item).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.rl_description).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.tv_item_description).setVisibility(View.GONE);
            itemInfoList.setVisibility(View.VISIBLE);
        } else {
            rootLayout.findViewById(R.id.rl_customize_item).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.rl_description).setVisibility(View.GONE);
            itemInfoList.setVisibility(View.GONE);
            rootLayout.findViewById(R.id.tv_item_description).setVisibility(View.VISIBLE);
            ((TextView) rootLayout.findViewById(R.id.tv_item_description)).setText(currentItem.getDescription());
            itemInfoList.setVisibility(View.GONE);
        }


        // Built for every item. With no option or addon groups it still holds the
        // special-instruction row, but the list is hidden above.
        itemInfoAdapter = new ItemInfoAdapter(currentItem);
        itemInfoList.setAdapter(itemInfoAdapter);

        TextView tvItemName = (TextView) rootLayout.findViewById(R.id.tv_itemName);
        tvPrice = (TextView) rootLayout.findViewById(R.id.tv_price);

        // Favourites are looked up by the item id as a string, but added and removed below with
        // the id as returned by getId().
        isFavoritedByUser = CatalogController.isFavourite(currentItem.getId() + "");

        // Must run before the favourite block below. It tints the heart, and the favourited branch
        // then clears that tint so the filled heart keeps its own colours.
        applyTopbarTheming();

        if (isFavoritedByUser) {
            ((ImageView) rootLayout.findViewById(R.id.heart)).clearColorFilter();
            ((ImageView) rootLayout.findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.heart_fill_hdpi));
        } else {
            ((ImageView) rootLayout.findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.heart_hdpi));
            ((ImageView) rootLayout.findViewById(R.id.heart)).setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        }

        // Tapping the heart swaps the icon and tint, updates the favourite in CatalogController,
        // and flips isFavoritedByUser so the next tap goes the other way.
        rootLayout.findViewById(R.id.heart).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isFavoritedByUser) {
                    ((ImageView) rootLayout.findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.heart_hdpi));
                    CatalogController.delteFavouriteItem(currentItem.getId());
                    ((ImageView) rootLayout.findViewById(R.id.heart)).setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
                    isFavoritedByUser = false;
                } else {
                    ((ImageView) rootLayout.findViewById(R.id.heart)).clearColorFilter();
                    ((ImageView) rootLayout.findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.heart_fill_hdpi));
                    CatalogController.addFavouriteItem(currentItem.getId());
                    isFavoritedByUser = true;
                }
            }
        });
        // The in-layout back arrow is wired only in image mode, where the activity topbar, and
        // with it the usual back control, may be hidden.
        if (isDisplayImage) {

            rootLayout.findViewById(R.id.im_back).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    mActivity.onBackPressed();
                }
            });
        }
        tvItemName.setText(currentItem.getName() + "");
        // Shows the discounted total of the whole cart entry, not the bare item price.
        // updateUiForCustomizedItem rewrites it after each change.
        tvPrice.setText(CatalogController
                .getTotalWithCurrency(currentSingleCartItem
                        .getTotalDiscountedPrice() + ""));

        // All five controls share the fragment's onClick and are told apart by view id.
        rootLayout.findViewById(R.id.rl_description).setOnClickListener(this);
        rootLayout.findViewById(R.id.im_plus).setOnClickListener(this);
        rootLayout.findViewById(R.id.im_minus).setOnClickListener(this);
        rootLayout.findViewById(R.id.bt_cancel).setOnClickListener(this);
        rootLayout.findViewById(R.id.bt_add_to_cart).setOnClickListener(this);

        ((TextView) rootLayout.findViewById(R.id.tv_original_price))
                .setText(CatalogController
                        .getTotalWithCurrency(currentSingleCartItem
                                .getTotalOriginalPrice() + ""));
        ((TextView) rootLayout.findViewById(R.id.tv_original_price))
                .setPaintFlags(((TextView) rootLayout
                        .findViewById(R.id.tv_original_price)).getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);

        // The struck-through original price, whose strike is OR-ed into the existing paint flags
        // so other flags survive, is shown only when the app settings allow it and the item has a
        // non-zero discount.
        if (mActivity.mobAppSettingDataModel.isOriginalPriceVisible()
                && currentItem.getDiscount() != 0) {
            rootLayout.findViewById(R.id.tv_original_price).setVisibility(
                    View.VISIBLE);
        } else {
            rootLayout.findViewById(R.id.tv_original_price).setVisibility(
                    View.GONE);
        }

        // isVeg is compared as text: "-1" hides the icon, "1" shows the veg icon, "0" the non-veg
        // icon, and any other value leaves the icon as the layout defines it.
        if (currentItem.getIsVeg().equalsIgnoreCase("-1"))
            rootLayout.findViewById(R.id.im_veg_icon).setVisibility(
                    View.GONE);
        else if (currentItem.getIsVeg().equalsIgnoreCase("1"))
            ((ImageView) rootLayout.findViewById(R.id.im_veg_icon))
                    .setImageResource(R.drawable.vegicon_menu);
        else if (currentItem.getIsVeg().equalsIgnoreCase("0"))
            ((ImageView) rootLayout.findViewById(R.id.im_veg_icon))
                    .setImageResource(R.drawable.nonvegicon_menu);
        // Applies catalogue theme colours to the add-to-cart and cancel buttons.
        CatalogController.applyTheming(rootLayout, R.id.bt_add_to_cart,
                R.id.bt_cancel);
        // image slide starts
        try {
            // Any exception while building the photo pager is caught and printed, so a bad photo
            // list leaves the rest of the screen working.
            if (isDisplayImage) {

                ArrayList<String> imagesArray = new ArrayList<String>();

                ViewPager mPager;
                mPager = (ViewPager) rootLayout.findViewById(R.id.image_pager);
                // One large-image URL is collected per photo, in list order. With no photos the
                // pager is hidden and the activity topbar comes back.
                if (currentItem.getPhoto().size() > 0) {
                    for (int i = 0; i < currentItem.getPhoto().size(); i++) {
                        String url = currentItem.getPhoto().get(i)
                                .getLargeImg();

                        imagesArray.add(url);

                    }

                    // The pager height is half the screen width in pixels. For example, a
                    // 1080-pixel-wide screen gives a 540-pixel-tall pager, a 2:1 frame.
                    ViewGroup.LayoutParams params = mPager.getLayoutParams();
                    Resources r = mActivity.getResources();
                    int screenWidthInPixel = r.getDisplayMetrics().widthPixels;
                    params.height = screenWidthInPixel / 2;
                    mPager.setLayoutParams(params);

                    // The progress bar is passed to the image adapter so image loading can drive
                    // the same loader view.
                    mPager.setAdapter(new SlidingImagesAdapter(imagesArray,
                            getActivity(), mLoader));

                    rootLayout.findViewById(R.id.top_img_container)
                            .setVisibility(View.VISIBLE);

                    mPager.setVisibility(View.VISIBLE);
                    // With photos on screen the activity topbar is hidden. The im_back arrow wired
                    // above then serves as the way back.
                    mActivity.topbarLayout.setVisibility(View.GONE);
                } else {
                    rootLayout.findViewById(R.id.top_img_container)
                            .setVisibility(View.GONE);

                    mPager.setVisibility(View.GONE);
                    mActivity.topbarLayout.setVisibility(View.VISIBLE);
                }
            } else {
                rootLayout.findViewById(R.id.top_img_container)
                        .setVisibility(View.GONE);
                mActivity.topbarLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // image slide ends

        updateUiForCustomizedItem();

        // Before returning, updateUiForCustomizedItem has set the button label from the current
        // quantity and edit mode, so an edited or restored entry opens with the right label.
        return rootLayout;
    }

    /**
     * Opens a single-choice list of the values in one option group. The group is found through the
     * row entity's parentAttributID.
     */
    private void showItemOptionsPopUp(
            com.galnevel.sections.catalognew.CatalogueItemInfoFragment.ItemInfoAdapter.ListItemEntity listItemEntity) {

        View alertView = mInflater.inflate(
                R.layout.catalogue_new_item_option_popup, null);
        ((TextView) alertView.findViewById(R.id.tv_title))
                .setText(listItemEntity.name);
        CatalogController.applyTheming(alertView, R.id.ok, R.id.cancel);

        ListView listView = (ListView) alertView.findViewById(R.id.optionList);
        // OptionAdapter holds the pending choice. Until OK is pressed, currentSingleCartItem is
        // untouched.
        final OptionAdapter optionAdapter = new OptionAdapter(listItemEntity);
        listView.setAdapter(optionAdapter);

        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .create();
        // The view is set with zero spacing on all sides, so the inflated layout fills the dialog
        // edge to edge.
        alertDialog.setView(alertView, 0, 0, 0, 0);

        alertView.findViewById(R.id.ok).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        itemInfoAdapter.notifyDataSetChanged();
                        alertDialog.dismiss();

                        // Commits the pending choice for this option group into the cart entry,
                        // then refreshes the price and button label.
                        currentSingleCartItem.updateOptionList(
                                optionAdapter.getAttributeID(),
                                optionAdapter.getUpdatedOption());
                        updateUiForCustomizedItem();
                        // reload ui with new values
                    }
                });
        // Cancel only dismisses. The adapter's pending choice is dropped with it, so the cart
        // entry keeps its previous option.
        alertView.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Opens a multi-choice list for one addon group. AddonsAdapter keeps a separate pending list
     * that replaces the group's addons in the cart entry only on OK.
     */
    private void showItemAddonsPopUp(
            com.galnevel.sections.catalognew.CatalogueItemInfoFragment.ItemInfoAdapter.ListItemEntity listItemEntity) {

        View alertView = mInflater.inflate(
                R.layout.catalogue_new_item_addon_popup, null);
        CatalogController.applyTheming(alertView, R.id.ok, R.id.cancel);

        final AddonsAdapter adapter = new AddonsAdapter(listItemEntity);
        ((TextView) alertView.findViewById(R.id.tv_title))
                .setText(listItemEntity.name);

        ListView listView = (ListView) alertView.findViewById(R.id.addonList);
        listView.setAdapter(adapter);

        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .create();
        alertDialog.setView(alertView, 0, 0, 0, 0);

        alertView.findViewById(R.id.ok).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        itemInfoAdapter.notifyDataSetChanged();
                        alertDialog.dismiss();
                        // Replaces all addons for this attribute id with the adapter's pending
                        // list, which may be empty if every box was unchecked.
                        currentSingleCartItem.updateAddonsList(
                                adapter.getAttributeID(),
                                adapter.getUpdatedAddonsList());
                        updateUiForCustomizedItem();
                    }
                });
        alertView.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Read-only popup showing the item's full description, with a single OK button that closes it.
     */
    private void showDescriptionPopUp(String description) {
        View alertView = mInflater.inflate(
                R.layout.catalogue_new_item_extra_descripton_popup2, null);
        // -1 is passed where the other popups pass their OK button id; this dialog's only button,
        // bt_ok, goes in the second slot.
        CatalogController.applyTheming(alertView, -1, R.id.bt_ok);

        ((TextView) alertView.findViewById(R.id.tv_description))
                .setText(description);

        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .create();
        alertDialog.setView(alertView, 0, 0, 0, 0);

        alertView.findViewById(R.id.bt_ok).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    /**
     * Lets the user type a free-text remark for this cart entry. The label and hint come from app
     * settings when those are non-empty, and the layout's own text is kept otherwise.
     */
    private void showSpecialInstructionPopUp() {
        String specialInst = mActivity.mobAppSettingDataModel.getItemSIField();
        String specialInstHint = mActivity.mobAppSettingDataModel.getItemSIFieldHint();
        View alertView = mInflater.inflate(
                R.layout.catalogue_new_item_special_instruction_popup, null);
        CatalogController.applyTheming(alertView, R.id.ok, R.id.cancel);

        final EditText editText = (EditText) alertView
                .findViewById(R.id.et_special);
        if (specialInst != null && !specialInst.isEmpty())
            ((TextView) alertView.findViewById(R.id.tv_special))
                    .setText(specialInst);
        if (specialInstHint != null && !specialInstHint.isEmpty())

            editText.setHint(specialInstHint);

        // Pre-fills the field with the current instruction, so editing shows what was saved
        // before.
        editText.setText(currentSingleCartItem.getSpecialinstruction());

        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .create();
        alertDialog.setView(alertView, 0, 0, 0, 0);

        alertView.findViewById(R.id.ok).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        itemInfoAdapter.notifyDataSetChanged();
                        // Stores exactly what was typed, untrimmed. The list row trims it only for
                        // display.
                        currentSingleCartItem.setSpecialinstruction(""
                                + editText.getText().toString());
                        InputMethodManager imm = (InputMethodManager) mActivity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The soft keyboard is hidden explicitly on both OK and cancel, because
                        // dismissing the dialog alone does not hide it.
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                        alertDialog.dismiss();
                    }
                });
        alertView.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel leaves the stored instruction unchanged.
                        InputMethodManager imm = (InputMethodManager) mActivity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Feeds the list of customisation rows under the item. The rows come from the item's groups,
     * but each row's summary text is read live from currentSingleCartItem, so notifyDataSetChanged
     * shows the latest selections.
     */
    class ItemInfoAdapter extends BaseAdapter implements
            android.view.View.OnClickListener {
        Item item;
        List<ListItemEntity> listItemEntity;

        public ItemInfoAdapter(Item item) {
            this.item = item;
            // The row list is built once from the item. Later changes to selections only change
            // what getView shows, not the rows.
            listItemEntity = getListItemEntityfor();
        }

        @Override
        public int getCount() {
            return listItemEntity.size();
        }

        @Override
        public ListItemEntity getItem(int position) {
            return listItemEntity.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View temp, ViewGroup parent) {
            // A fresh row view is inflated on every call and the recycled view is ignored, so no
            // state carries over between rows.
            View convertView = View
                    .inflate(
                            mActivity,
                            R.layout.catalogue_new_item_info_single_item,
                            null);
            ((TextView) convertView.findViewById(R.id.tv_title))
                    .setText(getItem(position).name);
            ((TextView) convertView.findViewById(R.id.tv_description))
                    .setText(getItem(position).description);
            ((TextView) convertView.findViewById(R.id.tv_amount))
                    .setText(CatalogController
                            .getTotalWithCurrency(getItem(position).total + ""));
            // The row entity is stored as the tag so the shared onClick can tell which row and
            // which group was tapped.
            convertView.setTag(getItem(position));
            convertView.setOnClickListener(this);

            ListItemEntity listItemEntity = getItem(position);

            switch (listItemEntity.infoType) {

                // For an addon group the placeholder description is replaced by the chosen addon
                // names, joined by commas with no spaces. For example, Cheese and Olives give
                // "Cheese,Olives". The amount is the cart entry's rounded discounted addon total
                // for that group, or "0" when nothing is chosen.
                case ADDONS:
                    List<ItemAddon> itemAddons = currentSingleCartItem
                            .getCurrentAddonListforAttributeID(listItemEntity.parentAttributID);
                    if (!itemAddons.isEmpty()) {
                        String addonsName = "";
                        float price = 0;
                        for (ItemAddon itemAddon : itemAddons) {
                            if (addonsName.isEmpty())
                                addonsName += itemAddon.name;
                            else
                                addonsName += "," + itemAddon.name;
                            price += Float.parseFloat(itemAddon.price);
                        }
                        ((TextView) convertView
                                .findViewById(R.id.tv_description))
                                .setText("" + addonsName);
                        ((TextView) convertView.findViewById(R.id.tv_amount))
                                .setText(""
                                        + (CatalogController
                                        .getRoundedAmount(""
                                                + currentSingleCartItem
                                                .getAddonsTotalDiscountedPriceByAttributID(listItemEntity.parentAttributID))));
                    } else {
                        ((TextView) convertView
                                .findViewById(R.id.tv_description)).setText("");
                        ((TextView) convertView.findViewById(R.id.tv_amount))
                                .setText("0");
                    }
                    break;

                case OPTIONS:
                    ItemOption currentOption = currentSingleCartItem
                            .getCurrentOptionforAttributeID(listItemEntity.parentAttributID);
                    // For an option group the row shows the chosen value's name and the group's
                    // rounded discounted total, or an empty name and "0.0" when no value is
                    // chosen.
                    if (currentOption != null) {
                        ((TextView) convertView
                                .findViewById(R.id.tv_description))
                                .setText("" + currentOption.name);

                        ((TextView) convertView.findViewById(R.id.tv_amount))
                                .setText(CatalogController
                                        .getRoundedAmount(""
                                                + currentSingleCartItem
                                                .getOptionTotalDiscountedPriceByAttributID(listItemEntity.parentAttributID)));
                    } else {
                        ((TextView) convertView
                                .findViewById(R.id.tv_description)).setText("");
                        ((TextView) convertView.findViewById(R.id.tv_amount))
                                .setText("0.0");
                    }
                    break;

                case EXTRA_INFO:
                    break;

                // The special-instruction row has no amount. Its description shows the trimmed
                // instruction and is hidden when that is empty, so an unset instruction shows only
                // the title.
                case SPECIAL_INSTRUCTION:
                    ((TextView) convertView.findViewById(R.id.tv_amount))
                            .setText("");

                    if (!currentSingleCartItem.getSpecialinstruction().trim()
                            .isEmpty()) {
                        ((TextView) convertView
                                .findViewById(R.id.tv_description))
                                .setText(currentSingleCartItem
                                        .getSpecialinstruction().trim());

                    } else
                        ((TextView) convertView
                                .findViewById(R.id.tv_description)).setText("");

                    if (((TextView) convertView
                            .findViewById(R.id.tv_description)).getText()
                            .length() == 0) {
                        convertView.findViewById(R.id.tv_description)
                                .setVisibility(View.GONE);

                    } else
                        convertView.findViewById(R.id.tv_description)
                                .setVisibility(View.VISIBLE);
                    break;
            }

            return convertView;
        }

        /**
         * Row order is fixed: every option group in item order, then every addon group, then
         * exactly one special-instruction row at the end.
         */
        private List<ListItemEntity> getListItemEntityfor() {
            List<ListItemEntity> list = new ArrayList<ListItemEntity>();

            for (Option option : item.getOption()) {
                list.add(new ListItemEntity(ItemInfoType.OPTIONS, option
                        .getId(), option.getName(), "description", false, 0));
            }

            for (Addon addon : item.getAddon()) {
                list.add(new ListItemEntity(ItemInfoType.ADDONS, addon.getId(),
                        addon.getName(), "description", false, 0));
            }

            // The "please enter special remarks" text and the -1 total are placeholders; getView
            // overwrites both the description and the amount for this row type.
            list.add(new ListItemEntity(ItemInfoType.SPECIAL_INSTRUCTION, "",
                    "Special Instructions", "please enter special remarks",
                    false, -1));
            return list;
        }

        /**
         * Dispatches a row tap by type: options open the single-choice popup, addons the
         * multi-choice popup, and the special-instruction row the text popup.
         */
        @Override
        public void onClick(View view) {
            ListItemEntity listItemEntity = (ListItemEntity) view.getTag();
            switch (listItemEntity.infoType) {
                case OPTIONS:
                    showItemOptionsPopUp(listItemEntity);
                    break;

                case ADDONS:
                    showItemAddonsPopUp(listItemEntity);
                    break;

                case EXTRA_INFO:
                    break;

                case SPECIAL_INSTRUCTION:
                    showSpecialInstructionPopUp();
                    break;
            }
        }

        /**
         * One row of the customisation list. For option and addon rows, parentAttributID is the
         * group id that links the row to its Option or Addon and to the matching selections in the
         * cart entry.
         */
        class ListItemEntity {
            ItemInfoType infoType;
            String parentAttributID = "0";
            String name = "";
            String description = "";
            boolean isSelected = false;
            float total = 0;

            public ListItemEntity(ItemInfoType infoType, String parentAttributID,
                                  String name, String description, boolean isSelected, float total) {
                super();
                this.infoType = infoType;
                this.parentAttributID = parentAttributID;
                // For the special-instruction row only, a non-empty configured field label from
                // settings replaces the passed title.
                String specialInst = mActivity.mobAppSettingDataModel.getItemSIField();
                if (specialInst != null && !specialInst.isEmpty() && (infoType == ItemInfoType.SPECIAL_INSTRUCTION)) {
                    this.name = specialInst;
                } else {
                    this.name = name;
                }
                this.description = description;
                this.isSelected = isSelected;

                this.total = total;
            }
        }
    }

    /**
     * Refreshes everything that depends on the cart entry's totals and quantity: the discounted
     * price, the original price and the add button label. Each popup commit and quantity change
     * calls it.
     */
    private void updateUiForCustomizedItem() {
        tvPrice.setText(""
                + CatalogController
                .getTotalWithCurrency(currentSingleCartItem
                        .getTotalDiscountedPrice() + ""));
        ((TextView) rootLayout.findViewById(R.id.tv_original_price))
                .setText(CatalogController
                        .getTotalWithCurrency(currentSingleCartItem
                                .getTotalOriginalPrice() + ""));
        int quantity = currentSingleCartItem.getQuantity();
        // Label examples: quantity 1 gives "Add 1 Item" or "Update 1 Item", and quantity 3 gives
        // "Add 3 Items" or "Update 3 Items".
        if (quantity == 1) {
            if (isFromEdit) {
                ((Button) rootLayout.findViewById(R.id.bt_add_to_cart))
                        .setText("Update 1 Item");
            } else {
                ((Button) rootLayout.findViewById(R.id.bt_add_to_cart))
                        .setText("Add 1 Item");
            }
        } else {
            if (isFromEdit) {
                ((Button) rootLayout.findViewById(R.id.bt_add_to_cart))
                        .setText("Update " + quantity + " Items");
            } else {
                ((Button) rootLayout.findViewById(R.id.bt_add_to_cart))
                        .setText("Add " + quantity + " Items");
            }
        }
    }

    /**
     * Handles the five controls registered in onCreateView. Quantity changes go straight into
     * currentSingleCartItem and are redrawn at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_plus:
                currentSingleCartItem.setQuantity(currentSingleCartItem
                        .getQuantity() + 1);
                updateUiForCustomizedItem();
                break;

            // Minus does nothing at quantity 1, so the quantity never goes below 1.
            case R.id.im_minus:
                int quantity = currentSingleCartItem.getQuantity();
                if (quantity > 1) {
                    currentSingleCartItem.setQuantity(currentSingleCartItem
                            .getQuantity() - 1);
                    updateUiForCustomizedItem();
                }
                break;

            case R.id.rl_description:
                showDescriptionPopUp(currentItem.getDescription());
                break;

            // Cancel leaves through CatalogController without saving. All edits made on this
            // screen are discarded.
            case R.id.bt_cancel:
                CatalogController.onBackPressed();
                break;

            case R.id.bt_add_to_cart:

                // The entry is accepted only when it holds as many chosen options as the item has
                // option groups. Defaults fill every group that has values, so only empty groups
                // can fail here.
                if (currentSingleCartItem.getOptions().size() == currentItem.getOption().size()) {
                    quantity = currentSingleCartItem.getQuantity();
                    String message = "";
                    // Toast text example: adding quantity 2 shows "Add 2 items", and editing
                    // quantity 1 shows "Update 1 item".
                    if (isFromEdit) {
                        message += "Update " + quantity;
                    } else {
                        message += "Add " + quantity;
                    }

                    if (quantity > 1)
                        message += " items";
                    else
                        message += " item";
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    // SnapCart receives the whole customised entry: quantity, options, addons and
                    // instruction. The screen then navigates back.
                    SnapCart.getInstance(mActivity).addCustomizedItem(
                            currentSingleCartItem);
                    CatalogController.onBackPressed();
                } else {

                    // Builds a message listing, one per line, the name of every option group with
                    // no matching attribute_id among the cart entry's chosen options.
                    String message = "Please select atleast one option from each of the following : \n";
                    for (Option temp : currentItem.getOption()) {
                        boolean isFound = false;
                        for (ItemOption option : currentSingleCartItem.getOptions()) {
                            if (option.attribute_id.equalsIgnoreCase(temp.getId())) {
                                isFound = true;
                                break;
                            }

                        }
                        if (!isFound)
                            message += temp.getName() + "\n";
                    }
                    Utility.showDialog(mActivity, "" + AppConstants.APP_NAME, message);
                }
                break;
        }
    }

    /**
     * Writes the same keys onCreate reads on recreation. Both objects are stored as Gson JSON
     * strings so that uncommitted selections survive a configuration change.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Gson gson = new Gson();
        outState.putBoolean("isFromEdit", isFromEdit);
        outState.putBoolean("isDisplayImage", isDisplayImage);
        outState.putString("currentSingleCartItem", gson.toJson(
                currentSingleCartItem, SingleCartItem.class));
        outState.putString("currentItem", gson.toJson(currentItem, Item.class));
        outState.putParcelable("HOME_TAB_DATA", homeTabData);
        super.onSaveInstanceState(outState);
    }

    // Selects the first attribute option for every option that has no selection yet.
    private void applyDefaultOptionsIfNoOptionSelectedIfFlagIsOn() {
        // Groups with no values are skipped, so they stay unselected and later block add-to-cart
        // through the count check.
        for (Option option : currentItem.getOption()) {
            if (currentSingleCartItem.getCurrentOptionforAttributeID(option
                    .getId()) == null && !option.getAttributeOption().isEmpty()) {
                AttributeOption attributeOption = option.getAttributeOption().get(0);
                currentSingleCartItem.updateOptionList(
                        option.getId(),
                        new ItemOption(option.getId(), option.getName(),
                                attributeOption
                                        .getId(), attributeOption
                                .getName(), attributeOption
                                .getPrice()));
            }
        }
    }

    /**
     * Row kinds for ItemInfoAdapter. getListItemEntityfor creates OPTIONS, ADDONS and
     * SPECIAL_INSTRUCTION rows, and EXTRA_INFO rows are ignored by both getView and onClick.
     */
    enum ItemInfoType {
        OPTIONS, ADDONS, EXTRA_INFO, SPECIAL_INSTRUCTION
    }

    /**
     * Checkbox list for one addon group. itemAddons lists every value the group offers, and
     * tempSingleCartItemAddons holds the pending checked values that the popup's OK button writes
     * back.
     */
    private class AddonsAdapter extends BaseAdapter {

        List<ItemAddon> itemAddons;
        String currentAttributeId;

        List<ItemAddon> tempSingleCartItemAddons;

        AddonsAdapter(ItemInfoAdapter.ListItemEntity listItemEntity) {
            Addon currentAddon = null;

            // Finds the addon group whose id matches the tapped row's parentAttributID, ignoring
            // case.
            for (Addon addon : currentItem.getAddon()) {
                if (addon.getId().equalsIgnoreCase(listItemEntity.parentAttributID)) {
                    currentAddon = addon;
                    break;
                }
            }

            currentAttributeId = currentAddon.getId();
            itemAddons = new ArrayList<ItemAddon>();
            tempSingleCartItemAddons = new ArrayList<ItemAddon>();

            // Wraps each value of the group as an ItemAddon carrying the group id and name plus
            // the value's id, name and price, in the catalogue's order.
            for (AttributeOption attributeOption : currentAddon
                    .getAttributeOption()) {
                ItemAddon itemAddon = new ItemAddon(currentAddon.getId(),
                        currentAddon.getName(), attributeOption.getId(),
                        attributeOption.getName(), attributeOption.getPrice());

                itemAddons.add(itemAddon);
            }

            // Starts the pending list in a new list with the cart entry's current addons for this
            // group, so the boxes open already checked and cancel leaves the cart's own list
            // unchanged.
            for (ItemAddon tempItemAddon : currentSingleCartItem.getAddons()) {
                if (tempItemAddon.attribute_id
                        .equalsIgnoreCase(currentAttributeId))
                    tempSingleCartItemAddons.add(tempItemAddon);
            }
        }

        @Override
        public int getCount() {
            return itemAddons.size();
        }

        @Override
        public ItemAddon getItem(int position) {
            return itemAddons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View temp, ViewGroup parent) {
            // Each row is freshly inflated with an unchecked box. The loop below re-checks it if
            // its value is in the pending list, so the pending list alone decides the checked
            // state.
            final View convertView = View.inflate(mActivity,
                    R.layout.catalogue_new_addon_list_single_item, null);
            ((TextView) convertView.findViewById(R.id.tv_title))
                    .setText(getItem(position).name);
            ((TextView) convertView.findViewById(R.id.tv_price))
                    .setText(CatalogController
                            .getTotalWithCurrency(getItem(position).price + ""));
            // Tapping anywhere in the row toggles the box. Checking adds the value to the pending
            // list, unchecking removes it by option id, and the redraw makes every row match the
            // list again.
            convertView.findViewById(R.id.rl_addon).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CheckBox checkBox = (CheckBox) convertView
                                    .findViewById(R.id.checkBox);
                            checkBox.toggle();

                            if (checkBox.isChecked()) {
                                addAddonToTempAddonsList(getItem(position));
                            } else {
                                removeAddonFromTempAddonsList(getItem(position)
                                        .attribute_option_id);

                            }

                            notifyDataSetChanged();

                        }
                    });
            for (ItemAddon itemAddon : tempSingleCartItemAddons) {
                if (itemAddon.attribute_option_id
                        .equalsIgnoreCase(getItem(position).attribute_option_id)) {
                    ((CheckBox) convertView.findViewById(R.id.checkBox))
                            .setChecked(true);
                    break;
                }
            }

            // Refreshes the fragment's price and button label each time a row is drawn.
            updateUiForCustomizedItem();

            return convertView;
        }

        /**
         * Removes every pending entry with this option id, compared ignoring case. The Iterator's
         * remove is used because removing from the list inside a for-each loop throws
         * ConcurrentModificationException.
         */
        private void removeAddonFromTempAddonsList(String attribute_option_id) {
            Iterator<ItemAddon> iterator = tempSingleCartItemAddons.iterator();
            ItemAddon addon;

            while (iterator.hasNext()) {
                addon = iterator.next();
                if (addon.attribute_option_id
                        .equalsIgnoreCase(attribute_option_id)) {
                    iterator.remove();
                }
            }
        }

        /**
         * Drops any pending entry with the same option id before appending, so checking a value
         * twice still leaves one entry for it.
         */
        private void addAddonToTempAddonsList(ItemAddon newAddon) {
            Iterator<ItemAddon> iterator = tempSingleCartItemAddons.iterator();
            ItemAddon addon;

            while (iterator.hasNext()) {
                addon = iterator.next();
                if (addon.attribute_option_id
                        .equalsIgnoreCase(newAddon.attribute_option_id)) {
                    iterator.remove();
                }
            }
            tempSingleCartItemAddons.add(newAddon);

        }

        /**
         * Returns the pending list itself, not a copy. Whatever the cart entry does with it on OK
         * decides whether later changes could reach the cart.
         */
        private List<ItemAddon> getUpdatedAddonsList() {
            return tempSingleCartItemAddons;
        }

        private String getAttributeID() {
            return currentAttributeId;
        }
    }

    /**
     * Radio list for one option group. tempItemOption is the single pending choice that the
     * popup's OK button writes into the cart entry.
     */
    private class OptionAdapter extends BaseAdapter {

        String currentAttributID;
        List<ItemOption> optionsList;
        ItemOption tempItemOption;

        OptionAdapter(ItemInfoAdapter.ListItemEntity listItemEntity) {
            Option currentOption = null;

            for (Option option : currentItem.getOption()) {
                if (option.getId().equalsIgnoreCase(listItemEntity.parentAttributID)) {
                    currentOption = option;
                    break;
                }
            }

            currentAttributID = currentOption.getId();

            optionsList = new ArrayList<ItemOption>();

            for (AttributeOption attributeOption : currentOption
                    .getAttributeOption()) {
                ItemOption tempOption = new ItemOption(currentOption.getId(),
                        currentOption.getName(), attributeOption.getId(),
                        attributeOption.getName(), attributeOption.getPrice());
                optionsList.add(tempOption);

            }

            // The pending choice starts as the cart entry's current option for this group, or else
            // the group's first value, so one radio is always checked when the group has values.
            tempItemOption = currentSingleCartItem
                    .getCurrentOptionforAttributeID(currentAttributID);

            if (tempItemOption == null && !optionsList.isEmpty())
                tempItemOption = optionsList.get(0);
        }

        @Override
        public int getCount() {
            return optionsList.size();
        }

        @Override
        public ItemOption getItem(int position) {
            return optionsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mActivity,
                    R.layout.catalogue_new_option_list_single_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setText(getItem(position).name);

            ((TextView) view.findViewById(R.id.tv_price))
                    .setText(CatalogController
                            .getTotalWithCurrency(getItem(position).price + ""));

            final RadioButton radioButton = (RadioButton) view
                    .findViewById(R.id.radioButton);
            // A row's radio is checked when its option id equals the pending choice's id, ignoring
            // case. Redraws keep exactly one radio checked.
            if (tempItemOption.attribute_option_id
                    .equalsIgnoreCase(getItem(position).attribute_option_id + ""))
                radioButton.setChecked(true);
            else
                radioButton.setChecked(false);

            // Tapping a row makes it the pending choice. notifyDataSetChanged then redraws every
            // row so the previously checked radio clears.
            view.findViewById(R.id.rl_option).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            radioButton.setChecked(true);
                            tempItemOption = getItem(position);
                            notifyDataSetChanged();

                        }
                    });

            return view;
        }

        /**
         * Returns the pending choice, which updateOptionList stores for this group when OK is
         * pressed.
         */
        private ItemOption getUpdatedOption() {
            return tempItemOption;
        }

        private String getAttributeID() {
            return currentAttributID;
        }

    }

    /**
     * Colours the header area from the catalogue theme: the heart, plus, minus, separator and
     * name, price and original-price text use the primary button text colour, and the top bar uses
     * the primary button colour. Color.parseColor throws IllegalArgumentException on a malformed
     * colour string.
     */
    private void applyTopbarTheming() {
        ((ImageView) rootLayout.findViewById(R.id.heart)).setColorFilter(Color
                .parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((ImageView) rootLayout.findViewById(R.id.im_plus))
                .setColorFilter(Color
                        .parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((ImageView) rootLayout.findViewById(R.id.im_minus))
                .setColorFilter(Color
                        .parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        rootLayout.findViewById(R.id.seperator1)
                .setBackgroundColor(
                        Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));

        rootLayout
                .findViewById(R.id.ll_iteminfo_topbar)
                .setBackgroundColor(
                        Color.parseColor(CatalogThemEntity.Checkout.primary_button_color));

        // The item-name strip's background is derived from the primary button colour through
        // Utility.getNearestColor with a factor of 1.3, so it differs from the top bar.
        rootLayout
                .findViewById(R.id.ll_item_name)
                .setBackgroundColor(
                        Utility.getNearestColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_color),
                                1.3));

        ((TextView) rootLayout.findViewById(R.id.tv_itemName))
                .setTextColor(Color
                        .parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_price))
                .setTextColor(Color
                        .parseColor(CatalogThemEntity.Checkout.primary_button_text_color));

        ((TextView) rootLayout.findViewById(R.id.tv_original_price))
                .setTextColor(Color
                        .parseColor(CatalogThemEntity.Checkout.primary_button_text_color));

    }

}
