/*
 * Shows a catalog menu: top-level sections in a horizontal strip and each section's grouped items
 * in an expandable list, with a search bar, filter, favourites, cart badge and checkout bar. User
 * actions build a MenuUpdateParams and pass it to
 * CatalogController.updateMenuDataForCurrentRootCatalog. The controller answers through
 * menuDataUpdated, and updateMenuList then redraws according to the item type. Picking a section,
 * by a tap or by a click simulated after a short delay, sends a MENU_ITEMS request for that
 * section. Observers are registered in onStart and removed in onStop, so updates reach the
 * fragment only while it is started. The layout mode read in onAttach and the favourites flag read
 * in onCreate decide how the banner and the bars appear.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.util.AQUtility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.catalognew.entity.Data;
import com.galnevel.sections.catalognew.entity.L1Menu;
import com.galnevel.sections.catalognew.entity.L2Menu;
import com.galnevel.sections.catalognew.entity.Photo;
import com.galnevel.sections.catalognew.entity.cataloghelper.CartObserver;
import com.galnevel.sections.catalognew.entity.cataloghelper.FavouriteItemObserver;
import com.galnevel.sections.catalognew.entity.cataloghelper.MenuUpdateParams;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives menu data, cart and favourite change callbacks. The cart and menu observers are
 * registered in onStart, and the favourite observer only on the favourites screen.
 */
public class CatalogMainScreenFragment extends BaseFragment implements CatalogController.MenuDataObserver, CartObserver, FavouriteItemObserver {

    private static final String TAG = CatalogMainScreenFragment.class.getSimpleName();
    private HolderActivity mActivity;
    private HorizontalListView horizontalListView;
    private L1MenuAdapter l1MenuAdapter;
    private L2MenuAdapter l2MenuListAdapter;
    private ExpandableListView expandableListView;
    private EditText searchField;
    private ImageView icontop;
    private View rootLayout;
    private HomeTabData homeTabData;
    private HorizontalScrollView horizontalScrollView;
    Data data = null;

    /**
     * Overlay shown while menu data is awaited; updateMenuList hides it at its end on every path,
     * including a null menu.
     */
    private View blocker;
    /**
     * Read from the arguments or the saved state. When true, the search bar and section strip are
     * hidden, favourites are requested instead of the menu, and the favourite observer is
     * registered in onStart.
     */
    private boolean isFavouriteScreen = false;
    /**
     * Set by the SEARCHED_ITEMS path of updateMenuList: true when the search left the root catalog
     * empty. It is read only when the user presses the keyboard search action.
     */
    private boolean isShowNoMatchAlert = false;

    /**
     * True only while the clear button empties the search field, so the TextWatcher does not send
     * a search for the empty text; the clear handler sends a DEFAULT request itself instead.
     */
    private boolean isClearedManually = false;
    /**
     * Opening condition taken from the arguments or the saved state. It is saved again in
     * onSaveInstanceState and decides in onCreateView whether the curtain is hidden.
     */
    private CatalogController.MenuOpeningCondition condition;

    /**
     * Used only to serialise the cart for the checkout analytics event.
     */
    private Gson gson;

    /**
     * Runs before onCreate, so mActivity and currentCatalogLayout are set by the time the adapters
     * are built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (HolderActivity) activity;
        // The setting must be a numeric string, or Integer.parseInt throws. For example "3" gives
        // ITEM_LEVEL_IMAGE, and any number outside 1 to 4, such as "7", falls to NO_IMAGE.
        int layoutTypeValue = Integer.parseInt(mActivity.mobAppSettingDataModel.getCatalog_layout_id());
        switch (layoutTypeValue) {
            case 1:
                currentCatalogLayout = CatalogLayout.NO_IMAGE;
                break;
            case 2:
                currentCatalogLayout = CatalogLayout.ALL_IMAGES;
                break;
            case 3:
                currentCatalogLayout = CatalogLayout.ITEM_LEVEL_IMAGE;
                break;
            case 4:
                currentCatalogLayout = CatalogLayout.SECTION_LEVEL_IMAGE;
                break;
            default:
                currentCatalogLayout = CatalogLayout.NO_IMAGE;
                break;

        }
        gson =new Gson();

    }

    /**
     * Restores or reads the screen's inputs, acts once on the opening condition, and creates both
     * adapters. Because this runs once per fragment instance, the adapters outlive any recreation
     * of the view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the controller's static catalog state is rebuilt from the saved bundle in
        // this order: base data from the home tab, the location list for the saved option type,
        // then the catalog of the saved location ID.
        if (savedInstanceState != null) {
            homeTabData = (HomeTabData) savedInstanceState.getParcelable("HOME_TAB_DATA");
            CatalogController.initBaseCatalogData(mActivity, homeTabData);
            CatalogController.initLocationListBasedOnOptionSelected((CatalogController.OptionType) savedInstanceState.getSerializable("OptionType"));
            CatalogController.initCatalogBasedOnLocationID(savedInstanceState.getInt("locationID"), mActivity);

            isFavouriteScreen = savedInstanceState.getBoolean("isFavouriteScreen");
            condition = (CatalogController.MenuOpeningCondition)savedInstanceState.getSerializable("menu_condition");
        } else {
            // A first opening requires arguments carrying the home tab data, the favourites flag
            // and the menu condition; getArguments must not return null here.
            Bundle bundle = getArguments();
            homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
            isFavouriteScreen = bundle.getBoolean("isFavouriteScreen");
            condition = (CatalogController.MenuOpeningCondition)bundle.getSerializable("menu_condition");
        }
        // On a first opening the condition is acted on once here. The controller is then reset to NORMAL so a
        // later menu opening does not repeat it. The field keeps the original value for
        // onSaveInstanceState and for the curtain check in onCreateView.
        if (savedInstanceState == null && condition == CatalogController.MenuOpeningCondition.EDIT_ORDER) {
            // The curtain shown here stays up, because onCreateView hides it only when the
            // condition is NORMAL.
            mActivity.showMagicCurtain("Adding items to Cart...");
            CatalogController.openCartDetail();
        } else if (savedInstanceState == null && condition == CatalogController.MenuOpeningCondition.REPEAT_ORDER) {
            mActivity.showMagicCurtain("Preparing Final Order...");
            CatalogController.attemptToOpenCheckOutWebView(mActivity);
        }
        CatalogController.setCondition(CatalogController.MenuOpeningCondition.NORMAL);
        // The L2 adapter receives the layout mode so its rows can follow the chosen image layout.
        l2MenuListAdapter = new L2MenuAdapter(mActivity);
        l2MenuListAdapter.setCurrentCatalogLayout(currentCatalogLayout);
        l1MenuAdapter = new L1MenuAdapter(mActivity);
    }

    /**
     * Builds the view, wires every listener, fills the cart bar, then schedules the first menu
     * load 10 ms later through a Handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.catalogue_new_layout, null);
        // Hides the controller's menu as soon as this screen's view is built.
        CatalogController.hideMenu(mActivity);
        icontop= (ImageView)rootLayout.findViewById(R.id.icontop);
        rootLayout.findViewById(R.id.ll_l1catalog).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_color));
        horizontalScrollView = (HorizontalScrollView) rootLayout.findViewById(R.id.horizontalScrollView1);
        blocker = rootLayout.findViewById(R.id.rl_display_blocker);
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setText("" + SnapCart.getInstance(mActivity).getItemCounts());
        ((ImageView)rootLayout.findViewById(R.id.im_delete)).setColorFilter(Color.WHITE);
        ((ImageView) rootLayout.findViewById(R.id.im_filter)).setColorFilter(Color.WHITE);

        expandableListView = (ExpandableListView) rootLayout.findViewById(R.id.l2CatalogueItemList);
        expandableListView.setAdapter(l2MenuListAdapter);
        horizontalListView = (HorizontalListView) rootLayout.findViewById(R.id.l1CatalogueItemList);
        rootLayout.findViewById(R.id.tv_quantity).setBackground(getResources().getDrawable(R.drawable.bg_circle));
        if (SnapCart.getInstance(mActivity).getItemCounts() > 0) {
            rootLayout.findViewById(R.id.tv_quantity).setVisibility(View.VISIBLE);
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
            rootLayout.findViewById(R.id.tv_quantity).getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            rootLayout.findViewById(R.id.tv_quantity).setVisibility(View.GONE);
        }
        // Every text change triggers a search, so the keyboard search action only closes the
        // keyboard and reports an empty result from the latest search.
        searchField = (EditText) rootLayout.findViewById(R.id.searchField);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only IME_ACTION_SEARCH is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utility.hideKeyBoard(getActivity());
                    if (isShowNoMatchAlert) {
                        Utility.showDialog(mActivity, AppConstants.APP_NAME, "No match found !");
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Each edit sends a SEARCHED_ITEMS request that keeps the current veg flag and tags from
        // the active filter. Typing "pan" sends three requests, for "p", "pa" and "pan".
        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!isClearedManually) {
                    MenuUpdateParams menuUpdateParams = new MenuUpdateParams();
                    menuUpdateParams.setIsVeg(CatalogController.getCurrentFilterParams().getIsVeg());
                    menuUpdateParams.setTags(CatalogController.getCurrentFilterParams().getTags());
                    menuUpdateParams.setItemsTypeToBeDisplayedInMenu(CatalogController.ItemsTypeToBeDisplayedInMenu.SEARCHED_ITEMS);
                    menuUpdateParams.setSearchTerms(s.toString());
                    CatalogController.updateMenuDataForCurrentRootCatalog(menuUpdateParams);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }
        });
        // The order matters: the flag is raised before setText so the watcher skips the empty-text
        // search, lowered straight after so later typing searches again, and then a DEFAULT
        // request restores the full menu.
        rootLayout.findViewById(R.id.im_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyBoard(getActivity());
                isClearedManually = true;
                searchField.setText("");
                isClearedManually = false;
                MenuUpdateParams menuUpdateParams = new MenuUpdateParams();
                menuUpdateParams.setItemsTypeToBeDisplayedInMenu(CatalogController.ItemsTypeToBeDisplayedInMenu.DEFAULT);
                CatalogController.updateMenuDataForCurrentRootCatalog(menuUpdateParams);

            }
        });
        // The back button hands navigation to the controller rather than the activity.
        rootLayout.findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatalogController.onBackPressed();
            }
        });
        // Each row's tag holds its ItemViewHolder, which supplies the item to open. Returning true
        // marks the click as handled.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                L2MenuAdapter.ItemViewHolder holder = (L2MenuAdapter.ItemViewHolder) v.getTag();
                CatalogController.openItemInfo(holder.getCurrentItem(), false, null);
                return true;
            }
        });
        // Expanding a group collapses every other group that the adapter marks collapsible. Groups
        // not marked collapsible stay open beside it.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = l2MenuListAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if ((i != groupPosition) && l2MenuListAdapter.isCollpsable(i)) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
        horizontalListView.setAdapter(l1MenuAdapter);
        // lastView remembers the last highlighted section so its underline and bold text can be
        // cleared when another section is chosen.
        horizontalListView.setOnItemClickListener(new HorizontalListView.HorizontalListViewItemClickListener() {
            private View lastView;

            @Override
            public void onItemClick(HorizontalListView horizontalListView, View view, int position) {
                if (lastView != null) {
                    (lastView.findViewById(R.id.underline)).setBackgroundColor(0);
                    ((TextView) lastView.findViewById(R.id.tv_l1_item_name)).setTypeface(null, Typeface.NORMAL);
                }
                lastView = view;
                (view.findViewById(R.id.underline)).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));

                ((TextView) lastView.findViewById(R.id.tv_l1_item_name)).setTypeface(null, Typeface.BOLD);

                // The tapped view's tag holds the section; its catalog description is shown only
                // when it is non-null and not blank.
                L1MenuAdapter.L1MenuViewHolder menuViewHolder = (L1MenuAdapter.L1MenuViewHolder) view.getTag();
                String catDescription =menuViewHolder.getL1Menu().getCatalog().getDescription();
                try{
                    ((TextView)rootLayout.findViewById(R.id.tv_section_description)).setText(catDescription);
                    if(catDescription!=null&&!catDescription.trim().isEmpty()) {
                        rootLayout.findViewById(R.id.tv_section_description).setVisibility(View.VISIBLE);
                    }else {
                        rootLayout.findViewById(R.id.tv_section_description).setVisibility(View.GONE);
                    }

                    // NO_IMAGE falls through into ITEM_LEVEL_IMAGE, and ALL_IMAGES into
                    // SECTION_LEVEL_IMAGE, so there are only two visual outcomes: no banner with a
                    // full-width description, or a banner with the description laid over it.
                    switch (currentCatalogLayout) {
                        case NO_IMAGE:

                        case ITEM_LEVEL_IMAGE:

                            RelativeLayout.LayoutParams layoutparamsfordescription= null;
                            layoutparamsfordescription = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            layoutparamsfordescription.setMargins(0, 0, 0, 0);
                            layoutparamsfordescription.width= RelativeLayout.LayoutParams.MATCH_PARENT;
                            ((TextView)rootLayout.findViewById(R.id.tv_section_description)).setLayoutParams(layoutparamsfordescription);

                            icontop.setVisibility(View.GONE);
                            break;

                        case ALL_IMAGES:

                        case SECTION_LEVEL_IMAGE:
                            String url = "";
                            RelativeLayout.LayoutParams layoutparams = null;
                            // A section whose name contains "Search Result" gets no banner; the
                            // break leaves the switch with the banner hidden.
                            if(menuViewHolder.getL1Menu().getCatalog().getName().contains("Search Result")){
                                icontop.setVisibility(View.GONE);
                                break;
                            }
                            // The banner uses the first photo's large image. With no photos, the
                            // URL stays empty.
                            if (menuViewHolder.getL1Menu().getPhoto().size() > 0) {
                                url = menuViewHolder.getL1Menu().getPhoto().get(0).getLargeImg();
                            }
                            ViewGroup.LayoutParams params = icontop.getLayoutParams();
                            // The banner height is one third of the screen width; a
                            // 1080-pixel-wide screen gives 360 pixels.
                            params.height = mActivity.getResources().getDisplayMetrics().widthPixels / 3;
                            icontop.setLayoutParams(params);


                            Glide.with(mActivity).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(icontop);
                            icontop.setVisibility(View.VISIBLE);
                            layoutparams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            layoutparams.width= RelativeLayout.LayoutParams.MATCH_PARENT;
                            layoutparams.height = AQUtility.dip2pixel(mActivity,50);
                            // Places the 50 dp description bar at the bottom of the banner. At
                            // density 3, 50 dp is 150 px, so on that 1080-pixel screen the top
                            // margin is 360 - 150 = 210.
                            layoutparams.topMargin = params.height - layoutparams.height;
                            ((TextView)rootLayout.findViewById(R.id.tv_section_description)).setLayoutParams(layoutparams);

                            break;
                    }

                }catch (Exception e){
                    // A failure while laying out the description or banner is only logged; the
                    // section request below still runs.
                    e.printStackTrace();
                }
                // Asks the controller for this section's items; the result comes back through
                // menuDataUpdated as MENU_ITEMS and fills the expandable list.
                CatalogController.updateMenuDataForCurrentRootCatalog(new MenuUpdateParams().setL1Menu(menuViewHolder.getL1Menu()).setItemsTypeToBeDisplayedInMenu(CatalogController.ItemsTypeToBeDisplayedInMenu.MENU_ITEMS));
                scrollToCenter(position);
            }
        });
        rootLayout.findViewById(R.id.rl_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty cart only shows a toast; otherwise the cart detail opens.
                if (SnapCart.getInstance(mActivity).isEmpty()) {
                    Toast.makeText(mActivity, getResources().getString(R.string.please_add_item_cart), Toast.LENGTH_LONG).show();
                } else {
                    CatalogController.openCartDetail();
                }
            }
        });
        rootLayout.findViewById(R.id.im_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyBoard(getActivity());
                CatalogController.openFilters();
            }
        });
        rootLayout.findViewById(R.id.im_favourite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CatalogController.openMenuScreen(true);
            }
        });
        rootLayout.findViewById(R.id.rl_checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Expects a JSON body with a "result" object. A "success" of "1" opens the
                // returned checkout URL, and any other value shows the "error" text. A missing key
                // or bad JSON is caught and logged.
                sfCallback callback = new sfCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            JSONObject result = new JSONObject(data.toString()).getJSONObject("result");
                            if (result.getString("success").equalsIgnoreCase("1")) {
                                String url = result.getString("url");
                                CatalogController.openCheckOutWebView(url);
                            } else {
                                String error = result.getString("error");
                                Toast.makeText(mActivity, error, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The checkout analytics event is sent after the response is handled,
                        // whatever the success value, and also after a caught JSON error.
                        Map<String, String> value = new HashMap<>();
                        value.put("cart_data", gson.toJson( SnapCart.getInstance(mActivity)));
                        SegmentAnalytics.getInstance(mActivity).sendTrackEventData("IntiateCheckout", value);

                    }

                    @Override
                    public void onFailure(Object data) {
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                    }
                };
                // The cart is prepared only when it holds items.
                if (SnapCart.getInstance(mActivity).isEmpty()) {
                    Toast.makeText(mActivity, getResources().getString(R.string.please_add_item_cart), Toast.LENGTH_LONG).show();
                } else {
                    CatalogController.prepareCart(callback, mActivity);
                }
            }
        });
        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setText("" + CatalogController.getRoundedAmount("" + SnapCart.getInstance(mActivity).getCartTotal()));
        ((TextView) rootLayout.findViewById(R.id.tv_cart_currency_symbol)).setText(CatalogController.getCurrency());

        // The favourites screen shows its own header in place of the search bar and the section
        // strip.
        if (isFavouriteScreen) {
            rootLayout.findViewById(R.id.ll_searchbar).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.ll_l1catalog).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.ll_favourite).setVisibility(View.VISIBLE);

        } else {
            rootLayout.findViewById(R.id.ll_searchbar).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.ll_l1catalog).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.ll_favourite).setVisibility(View.GONE);
        }

        applyCartTheming();
        // The first load waits 10 ms. The favourites screen requests FAVOURITE_ITEMS; otherwise
        // the menu is refreshed and the controller's location message is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFavouriteScreen) {
                    CatalogController.updateMenuDataForCurrentRootCatalog(new MenuUpdateParams().setItemsTypeToBeDisplayedInMenu(CatalogController.ItemsTypeToBeDisplayedInMenu.FAVOURITE_ITEMS));
                    Utility.hideKeyBoard(getActivity());
                } else {
                    refreshMenuData();
                    CatalogController.showLocationMessageAlert();
                }
            }
        }, 10);
        // The curtain is hidden only for a NORMAL opening. For edit or repeat orders it stays
        // until it is hidden elsewhere.
        if (condition == CatalogController.MenuOpeningCondition.NORMAL) {
            mActivity.hideMagicCurtain();
            Log.e(TAG, "Curtain: hideCurtain: CatalogMainScreenFragment");
        }
        return rootLayout;
    }

    /**
     * Both branches show the blocker. If a data change is pending, the blocker waits for
     * menuDataUpdated; otherwise the current list is drawn at once as DEFAULT, which hides it
     * again.
     */
    private void refreshMenuData() {
        if (CatalogController.isMenuDataChangedRequested()) {
            showDisplayBlocker();
        } else {
            showDisplayBlocker();
            updateMenuList(CatalogController.getCurrentListOfItemToBeDisplayedInMenu(), CatalogController.ItemsTypeToBeDisplayedInMenu.DEFAULT);
        }
    }

    /**
     * Controller callback for each finished menu update; the work is passed straight to
     * updateMenuList.
     */
    @Override
    public void menuDataUpdated(L1Menu l1Menu, CatalogController.ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu) {
        updateMenuList(l1Menu, itemsTypeToBeDisplayedInMenu);
    }

    private void showDisplayBlocker() {
        blocker.setVisibility(View.VISIBLE);
    }

    private void hideDisplayBlocker() {
        blocker.setVisibility(View.GONE);
    }

    /**
     * Routes by item type. A null menu skips every case and only hides the blocker.
     */
    private void updateMenuList(L1Menu l1Menu, CatalogController.ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu) {
        if (l1Menu != null) {
            switch (itemsTypeToBeDisplayedInMenu) {
                case MENU_ITEMS:
                    try {

                        // Loads the section's groups, collapses every group, then expands the
                        // adapter's default group if its position is not negative.
                        l2MenuListAdapter.updateAdapterData(l1Menu);
                        int pos = l2MenuListAdapter.getDefaultExpandedGroupPosition();
                        for (int tempPos = 0; tempPos < l2MenuListAdapter.getGroupCount(); tempPos++) {
                            expandableListView.collapseGroup(tempPos);
                        }
                        if (pos >= 0) {
                            System.out.println(pos);
                            expandableListView.expandGroup(pos);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case DEFAULT:
                case FILTERED_ITEMS:
                    // A filtered list offers the clear button in place of back; the default list
                    // offers back.
                    if (CatalogController.ItemsTypeToBeDisplayedInMenu.FILTERED_ITEMS == itemsTypeToBeDisplayedInMenu) {
                        rootLayout.findViewById(R.id.im_delete).setVisibility(View.VISIBLE);
                        rootLayout.findViewById(R.id.im_back).setVisibility(View.GONE);
                    } else {
                        rootLayout.findViewById(R.id.im_delete).setVisibility(View.GONE);
                        rootLayout.findViewById(R.id.im_back).setVisibility(View.VISIBLE);
                    }
                    // An empty root catalog shows a dialog and then runs the search case below.
                    // That case shows the clear button even for DEFAULT, sets the no-match flag,
                    // and reaches FAVOURITE_ITEMS, which acts only on the favourites screen.
                    if (CatalogController.getRootCatalog().isEmpty()) {
                        Utility.showDialog(mActivity, AppConstants.APP_NAME, "No match found !");
                    } else {
                        l1MenuAdapter.updateOldAdapterData(CatalogController.getRootCatalog());
                        // Position 0 is used unless the controller names a default child ID. The
                        // ID must be numeric, because it goes through Integer.parseInt before the
                        // adapter turns it into a list position.
                        int id = 0;
                        if (!TextUtils.isEmpty(CatalogController.getDefaultChildID())) {
                            id = Integer.parseInt(CatalogController.getDefaultChildID());
                            id = l1MenuAdapter.returnChildPositionInList(String.valueOf(id));
                        }
                        final int childId = id;
                        // After 200 ms the chosen section is clicked in code. The click passes
                        // position 0, so the listener first scrolls toward the first child and the
                        // following call then centres the chosen one. If no child view exists at
                        // that index, the item list is emptied.
                        horizontalListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (horizontalListView.getChildAt(childId) != null) {
                                    horizontalListView.getOnItemClickListener().onItemClick(horizontalListView, horizontalListView.getChildAt(childId), 0);
                                    scrollToCenter(childId);
                                } else {
                                    l2MenuListAdapter.updateAdapterData(new L1Menu());
                                }
                            }
                        }, 200);
                        break;
                    }
                    // an empty root catalog continues with the search handling below
                case SEARCHED_ITEMS:
                    rootLayout.findViewById(R.id.im_delete).setVisibility(View.VISIBLE);
                    rootLayout.findViewById(R.id.im_back).setVisibility(View.GONE);
                    if (CatalogController.getRootCatalog().isEmpty()) {
                        isShowNoMatchAlert = true;
                    } else {
                        isShowNoMatchAlert = false;
                        l1MenuAdapter.updateOldAdapterData(CatalogController.getRootCatalog());
                        horizontalListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (horizontalListView.getChildAt(0) != null) {
                                    horizontalListView.getOnItemClickListener().onItemClick(horizontalListView, horizontalListView.getChildAt(0), 0);
                                } else {
                                    l2MenuListAdapter.updateAdapterData(new L1Menu());
                                }
                            }
                        }, 10);
                        break;
                    }
                // Acts only on the favourites screen. The adapter is set again so the list
                // rebinds, and the default group is expanded if its position is not negative.
                case FAVOURITE_ITEMS:
                    if (isFavouriteScreen) {
                        l2MenuListAdapter.updateAdapterData(l1Menu);
                        int pos = l2MenuListAdapter.getDefaultExpandedGroupPosition();
                        expandableListView.setAdapter(l2MenuListAdapter);
                        if (pos >= 0) {
                            expandableListView.expandGroup(pos);
                        }
                        // Requires at least one L2 group. When the first group has no items, a
                        // dialog appears and its OK button returns through the controller's back
                        // handling.
                        if(l1Menu.getL2Menus().get(0).getItem().isEmpty()){
                            new android.app.AlertDialog.Builder(mActivity)
                                    .setTitle(AppConstants.APP_NAME)
                                    .setMessage("No favourite item found !")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            CatalogController.onBackPressed();
                                        }
                                    }).show();
                        }
                        rootLayout.findViewById(R.id.im_delete).setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // Runs after every path, so the blocker shown by refreshMenuData is removed even when
        // nothing was drawn.
        hideDisplayBlocker();
    }

    /**
     * Registration happens on every start; onStop removes all three observers, whether or not the
     * favourite one was added.
     */
    @Override
    public void onStart() {
        CatalogController.addMenuChangeObserver(this);
        SnapCart.getInstance(mActivity).registerCartObserver(this);
        System.out.println("main screen");
        if (isFavouriteScreen) {
            CatalogController.addFavouriteItemsObserver(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        SnapCart.getInstance(mActivity).removeCartObserver(this);
        CatalogController.removeFavouriteItemsObserver(this);
        CatalogController.removeMenuChangeObserver(this);
        Utility.hideKeyBoard(getActivity());
        super.onStop();
    }

    /**
     * Refreshes the total and the badge, then notifies both adapters so the visible rows show the
     * new cart state.
     */
    @Override
    public void onCartChanged() {
        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setText("" + CatalogController.getRoundedAmount("" + SnapCart.getInstance(mActivity).getCartTotal()));
        if (SnapCart.getInstance(mActivity).getItemCounts() > 0) {
            rootLayout.findViewById(R.id.tv_quantity).setVisibility(View.VISIBLE);
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
            rootLayout.findViewById(R.id.tv_quantity).getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            rootLayout.findViewById(R.id.tv_quantity).setVisibility(View.GONE);
        }
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setText("" + SnapCart.getInstance(mActivity).getItemCounts());
        l1MenuAdapter.notifyDataSetChanged();
        l2MenuListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are exactly those read back in onCreate. A selected location must exist,
        // because its ID is read here.
        outState.putSerializable("OptionType", CatalogController.getCurrentSelectedOptionType());
        outState.putInt("locationID", CatalogController.getCurrentSelectedLocationDataModel().getId());
        outState.putParcelable("HOME_TAB_DATA", homeTabData);
        outState.putBoolean("isFavouriteScreen", isFavouriteScreen);
        outState.putSerializable("menu_condition",condition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Centres the child at the given index in the scroll view and expects that child to exist.
     * Example: scrollX 100, view width 1080 (centre 540), child left 800 and width 200 (centre
     * 900): the scroll is (900 - 100) - 540 = 260, which moves the child's centre to 540.
     */
    private void scrollToCenter(int selectedItemPosition) {
        int scrollWidth = horizontalScrollView.getScrollX();
        int deviceCenterPosition = horizontalScrollView.getWidth() / 2;
        int leftPosition = horizontalListView.getChildAt(selectedItemPosition).getLeft() + (horizontalListView.getChildAt(selectedItemPosition).getWidth() / 2);
        horizontalScrollView.smoothScrollBy((leftPosition - scrollWidth) - deviceCenterPosition, 0);
    }

    @Override
    public void onFavouriteItemChanged() {
        // Only the favourites screen reloads; the request returns through menuDataUpdated as
        // FAVOURITE_ITEMS.
        if (isFavouriteScreen) {
            CatalogController.updateMenuDataForCurrentRootCatalog(new MenuUpdateParams().setItemsTypeToBeDisplayedInMenu(CatalogController.ItemsTypeToBeDisplayedInMenu.FAVOURITE_ITEMS));
            Utility.hideKeyBoard(getActivity());
        }
    }

    /**
     * Colours the cart bar from the checkout theme. Each theme string must be one Color.parseColor
     * accepts, and the view must already be inflated.
     */
    public void applyCartTheming() {
        rootLayout.findViewById(R.id.ll_cart_parent).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_color));
        ((ImageView) rootLayout.findViewById(R.id.im_cart)).setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((ImageView) rootLayout.findViewById(R.id.im_checkout_arrow)).setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_total)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_cart_currency_symbol)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_checkout)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
        rootLayout.findViewById(R.id.tv_quantity).getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP);
        rootLayout.findViewById(R.id.seperator1).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        rootLayout.findViewById(R.id.seperator2).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));


    }

    /**
     * Matches the catalog layout setting values 1 to 4 in the order that onAttach maps them.
     */
    public enum CatalogLayout {
        NO_IMAGE, ALL_IMAGES, ITEM_LEVEL_IMAGE, SECTION_LEVEL_IMAGE;
    }

    /**
     * Set at construction and replaced in onAttach; it stays NO_IMAGE for any unmatched setting.
     */
    private CatalogLayout currentCatalogLayout = CatalogLayout.NO_IMAGE;


}
