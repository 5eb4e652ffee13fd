/*
 * Keeps the ordering state for one catalog app tab in static fields and drives its screens.
 * initBaseCatalogData loads the locations that have catalogs from the local database and sets
 * which order types are on. initLocationListBasedOnOptionSelected builds the location list for the
 * chosen type. initCatalogBasedOnLocationID selects a location and starts a background catalog
 * download. updateControllerAfterChangedMenu installs a new root menu tree, and
 * updateMenuDataForCurrentRootCatalog derives filtered, searched or favourite views from it, then
 * notifies MenuDataObservers on the UI thread. Screens open through Bundles posted to
 * holderActivity.mHandler. Past orders and cart preparation go to the order service over HTTP.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.AppTabActionData;
import com.galnevel.datamodel.entities.CatalogDataModel;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LocationMessage;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.PastOrderEntity;
import com.galnevel.sections.catalognew.entity.Catalog;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.L1Menu;
import com.galnevel.sections.catalognew.entity.L2Menu;
import com.galnevel.sections.catalognew.entity.cataloghelper.BackgroundCatalogDownloadTaskNew;
import com.galnevel.sections.catalognew.entity.cataloghelper.FavouriteItemObserver;
import com.galnevel.sections.catalognew.entity.cataloghelper.MenuUpdateParams;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so one selection state exists per process. initBaseCatalogData must run
 * before any method that reads the observer lists, item map or location list, because those start
 * out null.
 */
public class CatalogController {

    public static final String CURRENT_CATALOG_PREF_FILE = "CATALOG_DATA";
    private static final String TAG = CatalogController.class.getSimpleName();
    /**
     * Last past-orders response parsed by fetchPastOrdersList. It stays null until a successful
     * parse, and initMenuScreen reads it to decide whether to show past orders first.
     */
    private static PastOrderEntity orders = null;
    /**
     * Set by initBaseCatalogData. It supplies the UI thread, the fragment handler, the SnapCart
     * instance and the analytics context for most static methods, even those that also take an
     * activity parameter.
     */
    private static HolderActivity holderActivity;
    /**
     * Catalog data for the current location and order type.
     **/
    private static List<L1Menu> mRootCatalogForCurrentLocationAndCurrentOptionType = null;
    /**
     * The single L1Menu given to every MenuDataObserver. MENU_ITEMS selection, the favourites view
     * and the search or tag filter replace it, and initCatalogBasedOnLocationID empties its lists
     * in place.
     */
    private static L1Menu mCurrentListOfItemToBeDisplayedInMenu = null;
    /**
     * User selects current ORDER TYPE
     **/
    private static OptionType mCurrentSelectedOptionType = null;
    private static List<LocationDataModel> mLocationListForCurrentOptionType = null;
    private static HomeTabData homeTabData;
    /**
     * The three per-type lists are null until initLocationListBasedOnOptionSelected has run for
     * that type. After that they keep their contents until the same type is built again.
     */
    private static List<LocationDataModel> mDeliveryLocations = null;
    private static List<LocationDataModel> mDineInLocations = null;
    private static List<LocationDataModel> mPickUpLocations = null;
    /**
     * User selects current Locations.
     **/
    private static LocationDataModel mCurrentSelectedLocationDataModel = null;
    /**
     * Set to true when a catalog load or a non-menu update starts. It is cleared only inside the
     * UI-thread runnable of notifyMenuDataObservers, after every observer has been called.
     */
    private static boolean MenuDataChangedRequested = false;
    /**
     * Replaced by a new empty list on each initBaseCatalogData, so observers registered before a
     * re-initialisation are no longer notified.
     */
    private static List<MenuDataObserver> menuDataObservers = null;
    /**
     * Locations whose parsed data has at least one catalog entry. Every per-type list and every
     * lookup by location ID is drawn from this list.
     */
    private static List<LocationDataModel> mLocationListHavingCatalog;
    /**
     * Each flag is true when at least one catalog-bearing location has the matching property equal
     * to "1", ignoring case. getAllLocationsWithCatalog recomputes them.
     */
    private static boolean isDeliveryEnabled = false;
    private static boolean isDineInEnabled = false;
    private static boolean isPickupEnabled = false;
    /**
     * Passed to the menu screen under "menu_condition". It stays NORMAL unless setCondition
     * changes it.
     */
    private static MenuOpeningCondition condition = MenuOpeningCondition.NORMAL;
    private static String defaultChildID = "";
    private static boolean hideVegButton = false;
    private static Item currentItem = null;
    /**
     * Maps item ID to Item for the current root catalog. createItemMap rebuilds it, and
     * getItemByID, the favourites view and the favourite analytics events read it.
     */
    private static Map<String, Item> currentItemMap = null;
    /**
     * Union of tag strings across the items visited by createItemMap.
     */
    private static Set<String> currentTagSet = null;
    private static String addressID = "";
    private static boolean isSingleLocation = false;
    private static boolean isNOLocationsWithCatalog = false;
    private static boolean isTimingClosed = false;
    private static boolean isCartScreenOpen = false;
    /**
     * Created in initBaseCatalogData with pattern "#0.00", so getRoundedAmount always yields two
     * decimals and at least one integer digit.
     */
    private static DecimalFormat df;
    private static Gson mGson;
    /**
     * Item IDs that the menu table stores for the current catalog_id. They are re-read from the
     * database after each add or delete, so the list mirrors stored favourites.
     */
    private static List<String> favoriteItems;
    private static List<FavouriteItemObserver> favouriteItemsObserver;
    /**
     * The list getRootCatalog returns. It is either the same list object as the unfiltered root or
     * a one-entry "Search Result" tree built by applySearchAndTagFilter.
     */
    private static List<L1Menu> mFilteredRootCatalog;
    /**
     * Currency symbol of the selected location, set in initCatalogBasedOnLocationID and prefixed
     * in bold by getTotalWithCurrency and getCurrency.
     */
    private static String CURRENCY_FOR_LOCATION = "";
    /**
     * The parameters of the last filter or search. A fresh MenuUpdateParams replaces them on
     * DEFAULT, on location selection and on base initialisation.
     */
    private static MenuUpdateParams currentFilterParams;
    /**
     * Catalog of the selected location for the current app tab. Favourite rows in the menu table
     * are stored and read under this ID.
     */
    private static String catalog_id;

    public static boolean doHideVegButton() {
        return hideVegButton;
    }

  /**
     * Used For Fetching all Location Which Have Catalog Data.
     * @return "List<LocationDataModel>" List Of All Valid LocationDataModel
     */


    private static ArrayList<LocationDataModel> getAllLocationsWithCatalog() {
        // Reset first so a repeated call reflects only the current data and not flags left by an
        // earlier tab.
        isDeliveryEnabled = false;
        isPickupEnabled = false;
        isDineInEnabled = false;
        ArrayList<LocationDataModel> allLocatioModels;
        allLocatioModels = new ArrayList<>();
        ArrayList<LocationDataModel> tempList = new ArrayList<>();

        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();

        ArrayList<String> data = bdPro.getSectionsTableManager()
                .getTabLocationData("19");
        ArrayList<LocationDataModel> locationList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            try {
                tempList = JSONParsingData
                        .getInstance().setLocationData(new JSONArray(data.get(i)),
                                tempList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Filtering happens after all rows are parsed, so a location from any row counts once it
        // carries at least one catalog.
        for (LocationDataModel tempDataModel : tempList) {
            if((tempDataModel.getCatalogDataModels() != null) && (tempDataModel.getCatalogDataModels().size() > 0)) {
                locationList.add(tempDataModel);
                // Each flag latches: once one location turns it on, later locations are not
                // checked for that type.
                if (!isDeliveryEnabled)
                    isDeliveryEnabled = tempDataModel.getLocationPropertyDataModel().getIs_delivery().equalsIgnoreCase("1");
                if (!isPickupEnabled)
                    isPickupEnabled = tempDataModel.getLocationPropertyDataModel().getIs_pickup().equalsIgnoreCase("1");
                if (!isDineInEnabled)
                    isDineInEnabled = tempDataModel.getLocationPropertyDataModel().getIs_dine_in().equalsIgnoreCase("1");
            }
        }
        return locationList;
    }

    public static boolean isDeliveryEnabled() {
        return isDeliveryEnabled;
    }

    public static boolean isDineInEnabled() {
        return isDineInEnabled;
    }

    /**
     * Counts the enabled order types, from 0 to 3. For example, delivery and pickup enabled gives
     * 2.
     */
    public static int getOrderTypesCount() {
        int value = 0;
        if (isDeliveryEnabled()) {
            value++;
        }
        if (isDineInEnabled()) {
            value++;
        }
        if (isPickupEnabled()) {
            value++;
        }
        return value;
    }

    public static boolean isPickupEnabled() {
        return isPickupEnabled;
    }

    /**
     * Joins both IDs with underscores. For example, catalog "12" and tab "34" give
     * "CATALOG_12_34".
     */
    public static String getCatalogKey(String catalog_id,String apptab_id) {
        return "CATALOG_" + catalog_id + "_" + apptab_id;
    }

    public static MenuOpeningCondition getCondition() {
        return condition;
    }

    public static void setCondition(MenuOpeningCondition condition) {
        CatalogController.condition = condition;
    }

    public static String getDefaultChildID() {
        return defaultChildID;
    }

    public static void setDefaultChildID(String defaultChildID) {
        CatalogController.defaultChildID = defaultChildID;
    }

    /**
     * The argument is stored as given into hideVegButton, which doHideVegButton returns.
     */
    public static void setHideVegButton(boolean showVegButton) {
        CatalogController.hideVegButton = showVegButton;
    }

    public static Set<String> getCurrentTagSet() {
        return currentTagSet;
    }

    /**
     * Used for initialize CatalogController Base Data like Location Data or Catalog Data etc.
     *
     * @param newHolderActivity base HolderActivity reference for all Fragments.
     */

    public static void initBaseCatalogData(HolderActivity newHolderActivity, HomeTabData currentHomeTabData) {
        holderActivity = newHolderActivity;
        homeTabData = currentHomeTabData;
        mLocationListHavingCatalog = new ArrayList<>();
        mRootCatalogForCurrentLocationAndCurrentOptionType = new ArrayList<>();
        mCurrentListOfItemToBeDisplayedInMenu = new L1Menu();
        mLocationListHavingCatalog.addAll(getAllLocationsWithCatalog());
        currentItemMap = new HashMap<>();
        currentTagSet = new HashSet<>();
        // For example, one catalog-bearing location makes isSingleLocation true, and none makes
        // isNOLocationsWithCatalog true. With two locations both are false.
        isSingleLocation = mLocationListHavingCatalog.size() == 1;
        isNOLocationsWithCatalog = mLocationListHavingCatalog.size() == 0;
        SnapCart.getInstance(holderActivity).setApptab_id(homeTabData.get_id() + "");
        favoriteItems = new ArrayList<>();
        currentFilterParams = new MenuUpdateParams();
        menuDataObservers = new ArrayList<>();
        favouriteItemsObserver = new ArrayList<>();
        df = new DecimalFormat("#0.00");
    }


    /**
     * getCurrentSelectedOptionType To Get Current Selected Order Type
     *
     * @return OptionType //Delivery , PickUp , Dine In
     */


    public static OptionType getCurrentSelectedOptionType() {
        return mCurrentSelectedOptionType;
    }
    /**
     * optionType must not be null, because the log line calls toString on it before the value is
     * stored.
     */
    public static void setCurrentSelectedOptionType(OptionType optionType) {
        Log.i(TAG, "OPTIONTP setCurrentSelectedOptionType: " + optionType.toString());
        mCurrentSelectedOptionType = optionType;
    }
    /**
     * Requires initBaseCatalogData to have set homeTabData; otherwise this throws
     * NullPointerException.
     */
    public static String getCurrentAppTabId() {
        return homeTabData.get_id();
    }


    public static L1Menu getCurrentListOfItemToBeDisplayedInMenu() {
        return mCurrentListOfItemToBeDisplayedInMenu;
    }

    public static LocationDataModel getCurrentSelectedLocationDataModel() {
        return mCurrentSelectedLocationDataModel;
    }


    public static boolean isMenuDataChangedRequested() {
        return MenuDataChangedRequested;
    }

    /**
     * The observer loop is posted to the UI thread, so it can be called from background threads.
     * Each observer receives the displayed menu as it is when the runnable runs, not when this
     * method was called. Null entries are skipped, and the changed-request flag is cleared after
     * all observers run.
     */
    public static void notifyMenuDataObservers(final ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu) {
        holderActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (MenuDataObserver menuDataObserver : menuDataObservers) {
                    if (menuDataObserver != null) {
                        menuDataObserver.menuDataUpdated(mCurrentListOfItemToBeDisplayedInMenu, itemsTypeToBeDisplayedInMenu);
                    }
                }
                MenuDataChangedRequested = false;
            }
        });
    }

    public static void addMenuChangeObserver(MenuDataObserver dataObserver) {
        menuDataObservers.add(dataObserver);
    }

    public static void removeMenuChangeObserver(MenuDataObserver dataObserver) {
        menuDataObservers.remove(dataObserver);
    }

    public static void onBackPressed() {
        holderActivity.onBackPressed();
    }


    /**
     * Selects the location with the given ID and starts loading its catalog for the current app tab.
     */

    public static void initCatalogBasedOnLocationID(int selectedlocationID, HolderActivity holderActivity) {
        // Stored before the search, so SnapCart keeps this ID even when the location is not found.
        SnapCart.getInstance(holderActivity).setLocation_id(selectedlocationID + "");
        currentFilterParams = new MenuUpdateParams();
        Iterator iterator = mLocationListHavingCatalog.iterator();
        while (iterator.hasNext()) {
            LocationDataModel dataModel = (LocationDataModel) iterator.next();
            if (dataModel.getId() == selectedlocationID) {
                mCurrentSelectedLocationDataModel = dataModel;
                SnapCart.getInstance(holderActivity).setLocation_name(mCurrentSelectedLocationDataModel.getName());
                Map<String, String> extraData = new HashMap<String, String>();
                extraData.put("location_id", selectedlocationID + "");
                extraData.put("locationName", mCurrentSelectedLocationDataModel.getName() + "");
                extraData.put("OrderType", mCurrentSelectedOptionType.toString() + "");
                SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("LocationSelected", extraData);
                CURRENCY_FOR_LOCATION = mCurrentSelectedLocationDataModel.getCurrencyDataModel().getSymbol();

                if (mCurrentListOfItemToBeDisplayedInMenu != null) {
                    // Cleared in place rather than replaced, so any observer holding this same
                    // L1Menu sees empty lists until new data arrives.
                    mCurrentListOfItemToBeDisplayedInMenu.getL2Menus().clear();
                    mCurrentListOfItemToBeDisplayedInMenu.getItem().clear();

                    String appTabID = getCurrentAppTabId();
                    for (CatalogDataModel catalogDataModel : mCurrentSelectedLocationDataModel.getCatalogDataModels()) {
                        if (catalogDataModel.getApptab_id().equalsIgnoreCase(appTabID)) {
                            catalog_id = catalogDataModel.getCatalog_id();
                            MenuDataChangedRequested = true;
                            // Favourites are loaded before the download starts, so isFavourite
                            // answers for the new catalog right away.
                            favoriteItems = DBProvider.getDatabaseHandle().getMenuTableManager().getItemIDs(catalog_id);
                            // From Honeycomb on, the download runs on the shared thread pool so it
                            // does not wait behind other AsyncTasks. Older versions use plain
                            // execute.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                new BackgroundCatalogDownloadTaskNew(catalog_id, appTabID, mCurrentSelectedLocationDataModel.getId() + "", holderActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new BackgroundCatalogDownloadTaskNew(catalog_id, appTabID, mCurrentSelectedLocationDataModel.getId() + "", holderActivity).execute();
                            }
                            // Only the first catalog that matches the app tab is loaded.
                            break;
                        }
                    }
                }
                break;
            }
        }
    }


    /**
     * Updates the displayed menu data for the requested item type (menu, favourites, search, filter or default).
     */


    public static void updateMenuDataForCurrentRootCatalog(final MenuUpdateParams params) {
        System.out.println("updateMenuDataForCurrentRootCatalog outside thread" + params.getItemsTypeToBeDisplayedInMenu().toString());
        if (params.getItemsTypeToBeDisplayedInMenu() == ItemsTypeToBeDisplayedInMenu.MENU_ITEMS) {
            mCurrentListOfItemToBeDisplayedInMenu = params.getL1Menu();
            notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.MENU_ITEMS);
            Map<String, String> extraData = new HashMap<String, String>();
            extraData.put("OrderType", mCurrentSelectedOptionType.toString() + "");
            extraData.put("location_id", mCurrentSelectedLocationDataModel.getId() + "");
            extraData.put("locationName", mCurrentSelectedLocationDataModel.getName() + "");
            extraData.put("category", mCurrentListOfItemToBeDisplayedInMenu.getCatalog().getName());
            extraData.put("catalog_id", mCurrentListOfItemToBeDisplayedInMenu.getCatalog().getId());
            SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("Viewed Product Category", extraData);
            return;
        }
        Utility.threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                System.out.println("updateMenuDataForCurrentRootCatalog start for" + params.getItemsTypeToBeDisplayedInMenu().toString() + " at " + System.currentTimeMillis());
                MenuDataChangedRequested = true;
                switch (params.getItemsTypeToBeDisplayedInMenu()) {
                    case DEFAULT:
                        // Restores the unfiltered root as the filtered view and clears the stored
                        // filter. The displayed L1Menu is left as it was.
                        mFilteredRootCatalog = mRootCatalogForCurrentLocationAndCurrentOptionType;
                        currentFilterParams = new MenuUpdateParams();
                        notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.DEFAULT);
                        break;
                    case FILTERED_ITEMS:
                        // FILTERED_ITEMS and SEARCHED_ITEMS run the same filter with the same
                        // params. They differ only in the type passed to observers and the
                        // analytics event name.
                        currentFilterParams = params;
                        applySearchAndTagFilter(params);
                        notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.FILTERED_ITEMS);
                        Map<String, String> extraData = new HashMap<String, String>();
                        extraData.put("Tags", params.getTags().toString() + "");
                        extraData.put("isVeg", params.getIsVeg());
                        extraData.put("search_term", params.getSearchTerms() + "");
                        SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("Filter", extraData);
                        break;
                    case FAVOURITE_ITEMS:
                        // The favourites view replaces only the displayed menu.
                        // currentFilterParams and mFilteredRootCatalog stay as they were.
                        applyFilterForFavourite();
                        notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.FAVOURITE_ITEMS);
                        break;
                    case SEARCHED_ITEMS:
                        currentFilterParams = params;
                        applySearchAndTagFilter(params);
                        notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.SEARCHED_ITEMS);
                        Map<String, String> extraData1 = new HashMap<String, String>();
                        extraData1.put("Tags", params.getTags().toString() + "");
                        extraData1.put("isVeg", params.getIsVeg());
                        extraData1.put("search_term", params.getSearchTerms() + "");
                        SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("Search", extraData1);
                        break;
                }
                System.out.println("updateMenuDataForCurrentRootCatalog end for" + params.getItemsTypeToBeDisplayedInMenu().toString() + " at " + System.currentTimeMillis());
            }
        });
    }

    /**
     * The root and the filtered view become the same list object, so a later DEFAULT update shows
     * this menu. The item map is rebuilt before observers are notified, so they can look up items
     * by ID at once.
     */
    public static void updateControllerAfterChangedMenu(List<L1Menu> l1Menus) {
        System.out.println("updateControllerAfterChangedMenu >>" + l1Menus);
        mRootCatalogForCurrentLocationAndCurrentOptionType = l1Menus;
        mFilteredRootCatalog = mRootCatalogForCurrentLocationAndCurrentOptionType;
        createItemMap();
        notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.DEFAULT);
    }

    /**
     * Records the type both here and in SnapCart, which sends it as "ordertype" in prepareCart.
     */
    public static void prepareCartBasedOnSelection(OptionType currentSelectedOptionType) {
        setCurrentSelectedOptionType(currentSelectedOptionType);
        Log.i(TAG, "OPTIONTP prepareCartBasedOnSelection: " + getCurrentSelectedOptionType().toString());
        SnapCart.getInstance(holderActivity).setOrdertype(mCurrentSelectedOptionType);
    }

    /**
     * Rebuilds only the list for the given type; the other two keep their earlier contents or stay
     * null. A location is added when its property flag for that type is "1" and any of its
     * catalogs belongs to the current app tab. The inner break adds each location at most once,
     * even when several catalogs match.
     */
    public static void initLocationListBasedOnOptionSelected(OptionType currentSelectedOptionType) {
        setCurrentSelectedOptionType(currentSelectedOptionType);

        System.out.println("onOptionChange start " + System.currentTimeMillis());
        switch (currentSelectedOptionType) {
            case DELIVERY:
                mDeliveryLocations = new ArrayList<>();
                for (LocationDataModel dataModel : mLocationListHavingCatalog) {
                    for (CatalogDataModel catalogDataModel : dataModel.getCatalogDataModels()) {
                        if (catalogDataModel.getApptab_id().equalsIgnoreCase(getCurrentAppTabId()) && dataModel.getLocationPropertyDataModel().getIs_delivery().equalsIgnoreCase("1")) {
                            mDeliveryLocations.add(dataModel);
                            break;
                        }
                    }
                }
                SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("DELIVERY", null);
                break;
            case PICKUP:
                mPickUpLocations = new ArrayList<>();
                for (LocationDataModel dataModel : mLocationListHavingCatalog) {
                    for (CatalogDataModel catalogDataModel : dataModel.getCatalogDataModels()) {
                        if (catalogDataModel.getApptab_id().equalsIgnoreCase(getCurrentAppTabId()) && dataModel.getLocationPropertyDataModel().getIs_pickup().equalsIgnoreCase("1")) {
                            mPickUpLocations.add(dataModel);
                            break;
                        }
                    }
                }
                SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("PICKUP", null);
                break;
            case DINE_IN:
                mDineInLocations = new ArrayList<>();
                for (LocationDataModel dataModel : mLocationListHavingCatalog) {
                    for (CatalogDataModel catalogDataModel : dataModel.getCatalogDataModels()) {
                        if (catalogDataModel.getApptab_id().equalsIgnoreCase(getCurrentAppTabId()) && dataModel.getLocationPropertyDataModel().getIs_dine_in().equalsIgnoreCase("1")) {
                            mDineInLocations.add(dataModel);
                            break;
                        }
                    }
                }
                SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("DINEIN", null);
                break;
        }
    }

    /**
     * Switching on a null enum throws, so an option type must be selected first. The result is
     * null when that type's list has not been built yet.
     */
    public static List<LocationDataModel> getLocationListForCurrentOptionType() {
        List<LocationDataModel> list = null;
        OptionType type = getCurrentSelectedOptionType();
        switch (type) {
            case DELIVERY:
                list = getmDeliveryLocations();
                break;
            case PICKUP:
                list = getmPickUpLocations();
                break;
            case DINE_IN:
                list = getmDineInLocations();
                break;
        }
        return list;
    }

    /**
     * Like getLocationListForCurrentOptionType, but for an explicit type. It returns null for a
     * type whose list was never built.
     */
    public static List<LocationDataModel> getLocationListForThisType(OptionType type) {
        List<LocationDataModel> list = null;
        switch (type) {
            case DELIVERY:
                list = getmDeliveryLocations();
                break;
            case PICKUP:
                list = getmPickUpLocations();
                break;
            case DINE_IN:
                list = getmDineInLocations();
                break;
        }
        return list;
    }

    public static List<LocationDataModel> getmDeliveryLocations() {
        return mDeliveryLocations;
    }

    public static List<LocationDataModel> getmDineInLocations() {
        return mDineInLocations;
    }

    public static List<LocationDataModel> getmPickUpLocations() {
        return mPickUpLocations;
    }

    /**
     * Lazily creates an empty list, so callers never get null even before any catalog has been
     * loaded.
     */
    public static List<L1Menu> getRootCatalog() {
        if (mFilteredRootCatalog == null) {
            mFilteredRootCatalog = new ArrayList<>();
        }
        return mFilteredRootCatalog;
    }

    /**
     * The method selects the location first, then picks the first screen. Past orders open only
     * for delivery or pickup, when timing is not closed and at least one past order is loaded. For
     * example, pickup with two loaded orders opens past orders, while dine-in always opens the
     * menu.
     */
    public static void initMenuScreen(int selectedlocationID, HolderActivity mActivity, Fragment fragment) {
        initCatalogBasedOnLocationID(selectedlocationID, mActivity);
        Log.i(TAG, "OPTIONTP initMenuScreen: " + getCurrentSelectedOptionType().toString());
        if (getCurrentSelectedOptionType() != OptionType.DINE_IN && !isTimingClosed() && (getOrdersList() != null && getOrdersList().getOrders().size() != 0)) {
            openPastOrdersScreen();
            return;
        }
        openMenuScreen(false);
    }

    /**
     * The favourites screen keeps its top bar. The normal menu asks for it to be hidden through
     * SHOW_TOP_BAR false.
     */
    public static void openMenuScreen(boolean isFavouriteScreen) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
        bundle.putBoolean("isFavouriteScreen", isFavouriteScreen);
        bundle.putInt("animation_type", 1);
        bundle.putBoolean("DOADD", true);
        bundle.putSerializable("menu_condition", condition);

        if (!isFavouriteScreen) {
            bundle.putBoolean("SHOW_TOP_BAR", false);
        }
        // Every screen opener uses this pattern: a Message with arg1 2002 carrying a Bundle, and
        // the fragment class name under PROPERTY_FRAGMENT_NAME.
        Message msg = new Message();
        msg.arg1 = 2002;
        bundle.putString("PROPERTY_FRAGMENT_NAME", CatalogMainScreenFragment.class.getName());
        msg.obj = bundle;
        holderActivity.mHandler.sendMessage(msg);
    }

    /**
     * Passes a new HomeTabData with only the custom name "Past Orders" set, not the current tab's
     * data.
     */
    public static void openPastOrdersScreen() {
        Bundle bundle = new Bundle();
        HomeTabData data = new HomeTabData();
        data.setTab_custom_name("Past Orders");
        bundle.putParcelable("HOME_TAB_DATA", data);
        bundle.putInt("animation_type", 1);
        bundle.putBoolean("DOADD", true);
        bundle.putBoolean("SHOW_TOP_BAR", true);
        Message msg = new Message();
        msg.arg1 = 2002;
        bundle.putString("PROPERTY_FRAGMENT_NAME", FragmentPastOrders.class.getName());
        msg.obj = bundle;
        holderActivity.mHandler.sendMessage(msg);
    }

    /**
     * On success the parsed orders replace the previous ones and "sync_past_orders" is broadcast.
     * On a parse error or a request failure the previous orders are kept and the curtain is
     * hidden, which requires mActivity to be a HolderActivity.
     */
    public static void fetchPastOrdersList(final Activity mActivity) {
        // The request is flagged to run in the background, and the result arrives through the
        // callback below.
        ExtraRequestData extraRequestData = new ExtraRequestData();
        extraRequestData.setDoInBackground(true);
        // The fan ID from app preferences is part of the query, together with the app ID and the
        // tab ID from AppConstants.
        String fan_id = Utility.getAppPrefDataString(mActivity, "PREFS_FAN_ID");
        String url = "https://api.orderservice.example/orders/order_history.json?mobapp_id=" + AppConstants.getAppId() + "&fan_id=" + fan_id + "&apptab_id=" + AppConstants.APPTAB_ID;
        sfCallback callback = new sfCallback() {
            @Override
            public void onSuccess(Object data) {
                String result = data.toString();
                Log.e(TAG, "fetchPastOrdersList onSuccess: " + result);
                try {
                    // orders is replaced only after the whole JSON parses, so a syntax error
                    // leaves the previous orders in place.
                    orders = new Gson().fromJson(result, PastOrderEntity.class);
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("sync_past_orders"));
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                    ((HolderActivity) mActivity).hideMagicCurtain();
                }
            }

            @Override
            public void onFailure(Object data) {
                ((HolderActivity) mActivity).hideMagicCurtain();
            }
        };
        MyGalneVelApplication.doGET(mActivity, url, callback, extraRequestData);
    }

    public static PastOrderEntity getOrdersList() {
        return orders;
    }

    /**
     * A fragment instance is created only to read its class name. For delivery with address-last
     * off, the address web view is chosen; pickup, dine-in, or delivery with address-last on get
     * location selection. Requires an option type to be selected, because the log line calls
     * toString on it.
     */
    public static Bundle getAddressPickerFragmentBundle() {
        boolean isAddressLast = holderActivity.mobAppSettingDataModel.isaddress_last();
        Fragment animatedListFragment;
        Bundle bundle = new Bundle();
        Log.i(TAG, "getAddressPickerFragmentBundle: " + getCurrentSelectedOptionType().toString());
        if (mCurrentSelectedOptionType == OptionType.DELIVERY && !isAddressLast) {
            animatedListFragment = new ManageAddressWebView();
        } else {
            animatedListFragment = new CatalogNewLocationSelectionFragment();
        }
        bundle.putBoolean("DOADD", true);
        bundle.putSerializable("catalogue_order_type", getCurrentSelectedOptionType());
        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
        bundle.putString("PROPERTY_FRAGMENT_NAME", animatedListFragment.getClass().getName());
        return bundle;

    }

    /**
     * Builds a cart line with quantity 1 from the item's ID, name, catalog, discount and price. No
     * attribute choices are added.
     */
    public static SingleCartItem getCartItemWithoutAttributes(Item item) {
        SingleCartItem cartItem = new SingleCartItem();
        cartItem.setQuantity(1);
        cartItem.setItem_id(item.getId());
        cartItem.setItemName(item.getName());
        cartItem.setCatalog_id(item.getCatalogsItem().getCatalogId());
        cartItem.setDiscountPercent(item.getDiscount());
        cartItem.setItemPrice(item.getPrice());
        return cartItem;
    }

    /**
     * The item travels to the info screen as a Gson JSON string. The cart line is added only when
     * one is given, as it is for editing.
     */
    public static void openItemInfo(Item item, boolean isFromEdit, SingleCartItem cartItem) {
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString("Item", gson.toJson(item, Item.class));
        bundle.putBoolean("isFromEdit", isFromEdit);
        bundle.putBoolean("USE_SHOW_TOP_BAR", false);
        bundle.putBoolean("DOADD", true);
        if (cartItem != null) {
            bundle.putString("SingleCartItem", gson.toJson(cartItem, SingleCartItem.class));
        }
        bundle.putParcelable("HOME_TAB_DATA", homeTabData);

        Message msg = new Message();
        msg.arg1 = 2002;
        bundle.putString("PROPERTY_FRAGMENT_NAME", CatalogueItemInfoFragment.class.getName());
        msg.obj = bundle;
        holderActivity.mHandler.sendMessage(msg);
    }

    /**
     * With an empty cart, only a toast is shown and no request is sent. Otherwise prepareCart
     * posts the cart, and the callback opens the checkout URL when result.success is "1". On a
     * reported error, a JSON error or a request failure, it shows a message and hides the curtain.
     */
    public static void attemptToOpenCheckOutWebView(HolderActivity mActivity) {
        final Gson gson = new Gson();
        sfCallback callback = new sfCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // Expects a top-level "result" object. A missing key throws JSONException,
                    // which the catch below handles.
                    JSONObject result = new JSONObject(data.toString()).getJSONObject("result");
                    if (result.getString("success").equalsIgnoreCase("1")) {
                        String url = result.getString("url");
                        openCheckOutWebView(url);
                    } else {
                        String message = result.getString("error");
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                        mActivity.hideMagicCurtain();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "Something Went Wrong", Toast.LENGTH_LONG).show();
                    mActivity.hideMagicCurtain();
                }
                // Runs after the try block, so the checkout event with the serialized cart is sent
                // on every successful response, including ones that reported an error or failed to
                // parse.
                Map<String, String> extraData = new HashMap<String, String>();
                extraData.put("cart_data", gson.toJson(SnapCart.getInstance(mActivity)));
                SegmentAnalytics.getInstance(mActivity).sendTrackEventData("IntiateCheckout", extraData);

            }

            @Override
            public void onFailure(Object data) {
                Toast.makeText(mActivity, "Something Went Wrong", Toast.LENGTH_LONG).show();
                mActivity.hideMagicCurtain();

            }
        };
        if (SnapCart.getInstance(mActivity).isEmpty()) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.please_add_item_cart), Toast.LENGTH_LONG).show();
        } else {
            prepareCart(callback, mActivity);
        }

    }


    /**
     * Opens the checkout screen with the URL returned by prepare_cart.
     */
    public static void openCheckOutWebView(String url) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
        bundle.putString("URL", url);
        bundle.putBoolean("DOADD", true);
        Message msg = new Message();
        msg.arg1 = 2002;
        bundle.putString("PROPERTY_FRAGMENT_NAME", WebCheckoutScreen.class.getName());
        msg.obj = bundle;
        holderActivity.mHandler.sendMessage(msg);
    }

    public static void openCartDetail() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
        bundle.putBoolean("DOADD", true);

        Message msg = new Message();
        msg.arg1 = 2002;
        bundle.putString("PROPERTY_FRAGMENT_NAME", CartDetailFragment.class.getName());
        msg.obj = bundle;
        holderActivity.mHandler.sendMessage(msg);
    }

    /**
     * The total is passed as a string, unformatted, under "Total".
     */
    public static void openThankYouScreen(String total) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
        bundle.putString("Total", total);
        bundle.putBoolean("DOADD", true);
        Message msg = new Message();
        msg.arg1 = 2002;
        bundle.putString("PROPERTY_FRAGMENT_NAME", CatalogueNewThankYouScreen.class.getName());
        msg.obj = bundle;
        holderActivity.mHandler.sendMessage(msg);
    }

    public static Item getCurrentItem() {
        return currentItem;
    }

    public static void setCurrentItem(Item newCurrentItem) {
        currentItem = newCurrentItem;
    }

    /**
     * Returns null for IDs not found in the current catalog, or when no catalog has been loaded.
     */
    public static Item getItemByID(String id) {
        return currentItemMap.get(id);
    }

    public static Map<String, Item> getmap() {
        return currentItemMap;
    }


    /**
     * Clears the map, then indexes the items of each L1 menu, both under its L2 menus and directly
     * under it. When two items share an ID, the last one visited wins. The tag set is only added
     * to here, so it keeps tags from menus loaded earlier since initBaseCatalogData.
     */
    private static void createItemMap() {
        currentItemMap.clear();
        for (L1Menu l1Menu : mRootCatalogForCurrentLocationAndCurrentOptionType) {
            for (L2Menu l2Menu : l1Menu.getL2Menus()) {
                for (Item item : l2Menu.getItem()) {
                    currentItemMap.put(item.getId(), item);
                    currentTagSet.addAll(item.getTagStringSet());
                }
            }
            for (Item item : l1Menu.getItem()) {
                currentItemMap.put(item.getId(), item);
                currentTagSet.addAll(item.getTagStringSet());
            }
        }
    }

    public static String getAddressID() {
        return addressID;
    }

    public static void setAddressID(String newaddressID) {
        addressID = newaddressID;
    }

    public static boolean isSingleLocation() {
        return isSingleLocation;
    }

    public static boolean isNOLocationsWithCatalog() {
        return isNOLocationsWithCatalog;
    }

    /**
     * Searches only the current order type's list and returns null when no location has this ID.
     */
    public static LocationDataModel getLocatioDataModelByID(int id) {
        for (LocationDataModel model : getLocationListForCurrentOptionType()) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    public static boolean isTimingClosed() {
        return isTimingClosed;
    }

    public static void setTimingClosed(boolean isTimingClosed) {
        CatalogController.isTimingClosed = isTimingClosed;
    }

    /**
     * Every parameter comes from the SnapCart instance tied to holderActivity; activity is used
     * only for the request. Cart items are sent as one JSON string under "items".
     * shipping_address_id is added only when it is not blank after trimming.
     */
    public static void prepareCart(sfCallback callback, Activity activity) {
        ExtraRequestData extraRequestData = new ExtraRequestData();
        extraRequestData.addParam("apptab_id", SnapCart.getInstance(holderActivity).getApptab_id())
                .addParam("fan_id", SnapCart.getInstance(holderActivity).getFan_id())
                .addParam("language", SnapCart.getInstance(holderActivity).getLanguage())
                .addParam("mobapp_id", SnapCart.getInstance(holderActivity).getMobapp_id())
                .addParam("ordertype", SnapCart.getInstance(holderActivity).getOrderTypeStringNmbr())
                .addParam("platform", SnapCart.getInstance(holderActivity).getPlatform())
                .addParam("location_id", SnapCart.getInstance(holderActivity).getLocation_id())
                .addParam("source", SnapCart.getInstance(holderActivity).getSource())
                .addParam("items", new Gson().toJson(SnapCart.getInstance(holderActivity).getCartItemsList()));
        if (!SnapCart.getInstance(holderActivity).getShipping_address_id().trim().isEmpty()) {
            extraRequestData.addParam("shipping_address_id", SnapCart.getInstance(holderActivity).getShipping_address_id());
        }
        System.out.println(new Gson().toJson(SnapCart.getInstance(holderActivity).getCartItemsList()));
        MyGalneVelApplication.doPOST(activity, "https://api.orderservice.example/orders/prepare_cart.json", callback, extraRequestData);
    }

    /**
     * Inserts the ID, then re-reads the whole list so favoriteItems mirrors the database before
     * observers are notified. The analytics step requires a selected location and the item in
     * currentItemMap, because it reads the item's name.
     */
    public static void addFavouriteItem(String itemID) {
        DBProvider dbProvider = DBProvider.getDatabaseHandle();
        dbProvider.getMenuTableManager().insertItemID(holderActivity, itemID, catalog_id);
        favoriteItems = dbProvider.getMenuTableManager().getItemIDs(catalog_id);
        notifyFavouriteItemsObserver();
        Map<String, String> extraData = new HashMap<String, String>();
        extraData.put("OrderType", mCurrentSelectedOptionType.toString() + "");
        extraData.put("location_id", mCurrentSelectedLocationDataModel.getId() + "");
        extraData.put("locationName", mCurrentSelectedLocationDataModel.getName() + "");
        extraData.put("item_name", getItemByID(itemID).getName() + "");
        extraData.put("item_id", itemID + "");

        SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("AddToFavourite", extraData);
    }

    /**
     * Mirrors addFavouriteItem: it deletes the row, re-reads the list, notifies observers, then
     * sends the unfavourite event with the same requirements.
     */
    public static void delteFavouriteItem(String itemID) {
        DBProvider dbProvider = DBProvider.getDatabaseHandle();
        dbProvider.getMenuTableManager().deleteItemID(itemID, catalog_id);
        favoriteItems = dbProvider.getMenuTableManager().getItemIDs(catalog_id);
        notifyFavouriteItemsObserver();
        Map<String, String> extraData = new HashMap<String, String>();
        extraData.put("OrderType", mCurrentSelectedOptionType.toString() + "");
        extraData.put("location_id", mCurrentSelectedLocationDataModel.getId() + "");
        extraData.put("locationName", mCurrentSelectedLocationDataModel.getName() + "");
        extraData.put("item_name", getItemByID(itemID).getName() + "");
        extraData.put("item_id", itemID + "");

        SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("UnFavourite ", extraData);
    }

    /**
     * Builds a one-branch menu for favourites: one hidden L2 menu named "Favourite Items", holding
     * the items in the order their IDs were stored. Stored IDs that are not in the current item
     * map are skipped, so favourites from items no longer on the menu disappear.
     */
    private static void applyFilterForFavourite() {
        List<Item> listOfFavouriteItems = new ArrayList<>();
        for (String favoritItemID : favoriteItems) {
            Item temp = currentItemMap.get(favoritItemID);
            if (temp != null) {
                listOfFavouriteItems.add(temp);
            }
        }
        List<L2Menu> l2Menus = new ArrayList<>();
        L2Menu favouriteL2Menu = new L2Menu();
        favouriteL2Menu.setHidden(true);
        favouriteL2Menu.setCatalog(new Catalog());
        favouriteL2Menu.getCatalog().setName("Favourite Items");
        favouriteL2Menu.setItem(listOfFavouriteItems);
        l2Menus.add(favouriteL2Menu);
        L1Menu l1Menu = new L1Menu();
        l1Menu.setL2Menus(l2Menus);
        mCurrentListOfItemToBeDisplayedInMenu = l1Menu;
    }

    /**
     * Returns false before any favourites are loaded.
     */
    public static boolean isFavourite(String itemId) {
        return favoriteItems != null && favoriteItems.contains(itemId);
    }

    /**
     * Does nothing when the tag set is null. Otherwise it walks the L2 items of the unfiltered
     * root. Each item must first pass the tag test in all or any mode, then the veg test, then the
     * search test. Matches are flattened into one hidden L2 menu named "Search Result" under a
     * single L1 menu. Items placed directly under an L1 menu are not examined.
     */
    private static void applySearchAndTagFilter(MenuUpdateParams params) {
        // Lowercased but not trimmed, so a term with a leading space matches only text that
        // contains that space. Only the emptiness check below trims.
        String searchTerm = params.getSearchTerms().toLowerCase();
        boolean isAndFilter;
        // The app setting chooses the mode: true requires every selected tag (containAllOfTag),
        // false accepts any one of them (containAnyOfTag).
        isAndFilter = holderActivity.mobAppSettingDataModel.isAndFilter();
        Set<String> tagsList;
        tagsList = params.getTags();
        String typeOfItem;
        typeOfItem = params.getIsVeg();

        if (tagsList != null) {
            List<L1Menu> filteredRootCatalog = new ArrayList<>();
            Iterator<L1Menu> iterator = mRootCatalogForCurrentLocationAndCurrentOptionType
                    .iterator();
            System.out.println("applySearchAndTagFilter started");
            while (iterator.hasNext()) {
                L1Menu l1Menu = iterator.next();
                List<L2Menu> listL2MenuNew = new ArrayList<>();
                for (L2Menu l2Menu : l1Menu.getL2Menus()) {
                    List<Item> newItemsListL2 = new ArrayList<>();
                    for (Item item : l2Menu.getItem()) {
                        if (isAndFilter == true) {
                            if (item.containAllOfTag(tagsList)) {
                                // "-1" on either the requested type or the item disables the veg
                                // check. Otherwise the item's value must equal the requested one,
                                // ignoring case, as in the else branch below.
                                if (typeOfItem
                                        .equalsIgnoreCase("-1")
                                        || item.getIsVeg()
                                        .equalsIgnoreCase("-1")) {
                                    // A blank term accepts every item that passed the tag and veg
                                    // tests.
                                    if (searchTerm.trim().isEmpty()) {
                                        newItemsListL2.add(item);

                                    } else {
                                        // The term matches when it appears in the L1 name, the L2
                                        // name, the item name or the printed form of the item's
                                        // tag set. For example, "piz" matches an item named
                                        // "Pizza" or one under an L2 menu named "Pizzas".
                                        boolean isL1MenuHaveSearchTerm = l1Menu.getCatalog().getName().toLowerCase().contains(searchTerm);
                                        boolean isL2MenuHaveSearchTerm = l2Menu.getCatalog().getName().toLowerCase().contains(searchTerm);
                                        boolean isItemHaveSearchTerm = item.getName().toLowerCase().contains(searchTerm);
                                        boolean isItemTagHaveSearchTerm = item.getTagStringSet().toString().toLowerCase().contains(searchTerm);
                                        if (isL1MenuHaveSearchTerm || isL2MenuHaveSearchTerm || isItemHaveSearchTerm || isItemTagHaveSearchTerm) {
                                            newItemsListL2.add(item);
                                        }
                                    }

                                } else {
                                    if (item.getIsVeg().equalsIgnoreCase(
                                            typeOfItem)) {
                                        if (searchTerm.trim().isEmpty()) {
                                            newItemsListL2.add(item);
                                        } else {
                                            boolean isL1MenuHaveSearchTerm = l1Menu.getCatalog().getName().toLowerCase().contains(searchTerm);
                                            boolean isL2MenuHaveSearchTerm = l2Menu.getCatalog().getName().toLowerCase().contains(searchTerm);
                                            boolean isItemHaveSearchTerm = item.getName().toLowerCase().contains(searchTerm);
                                            boolean isItemTagHaveSearchTerm = item.getTagStringSet().toString().toLowerCase().contains(searchTerm);
                                            if (isL1MenuHaveSearchTerm || isL2MenuHaveSearchTerm || isItemHaveSearchTerm || isItemTagHaveSearchTerm) {
                                                newItemsListL2.add(item);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // The any-tag branch repeats the veg and search rules of the all-tag
                            // branch.
                            if (item.containAnyOfTag(tagsList)) {
                                if (typeOfItem
                                        .equalsIgnoreCase("-1")
                                        || item.getIsVeg()
                                        .equalsIgnoreCase("-1")) {
                                    if (searchTerm.trim().isEmpty()) {
                                        newItemsListL2.add(item);

                                    } else {
                                        boolean isL1MenuHaveSearchTerm = l1Menu.getCatalog().getName().toLowerCase().contains(searchTerm);
                                        boolean isL2MenuHaveSearchTerm = l2Menu.getCatalog().getName().toLowerCase().contains(searchTerm);
                                        boolean isItemHaveSearchTerm = item.getName().toLowerCase().contains(searchTerm);
                                        boolean isItemTagHaveSearchTerm = item.getTagStringSet().toString().toLowerCase().contains(searchTerm);
                                        if (isL1MenuHaveSearchTerm || isL2MenuHaveSearchTerm || isItemHaveSearchTerm || isItemTagHaveSearchTerm) {
                                            newItemsListL2.add(item);
                                            System.out.println("line success :952");
                                        }
                                    }

                                } else {
                                    if (item.getIsVeg().equalsIgnoreCase(
                                            typeOfItem)) {
                                        if (searchTerm.trim().isEmpty()) {
                                            newItemsListL2.add(item);
                                        } else {
                                            boolean isL1MenuHaveSearchTerm = l1Menu.getCatalog().getName().toLowerCase().contains(searchTerm);
                                            boolean isL2MenuHaveSearchTerm = l2Menu.getCatalog().getName().toLowerCase().contains(searchTerm);
                                            boolean isItemHaveSearchTerm = item.getName().toLowerCase().contains(searchTerm);
                                            boolean isItemTagHaveSearchTerm = item.getTagStringSet().toString().toLowerCase().contains(searchTerm);
                                            if (isL1MenuHaveSearchTerm || isL2MenuHaveSearchTerm || isItemHaveSearchTerm || isItemTagHaveSearchTerm) {
                                                newItemsListL2.add(item);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // L2 menus with no matching items are dropped, and the kept ones copy the
                    // original photo, catalog and hidden flag.
                    if (!newItemsListL2.isEmpty()) {
                        L2Menu l2MenuNew = new L2Menu();
                        l2MenuNew.setItem(newItemsListL2);
                        l2MenuNew.setPhoto(l2Menu.getPhoto());
                        l2MenuNew.setCatalog(l2Menu.getCatalog());
                        l2MenuNew.setHidden(l2Menu.isHidden());
                        listL2MenuNew.add(l2MenuNew);
                    }
                }

                // L1 menus left with no L2 menus are dropped as well.
                if (!listL2MenuNew.isEmpty()) {
                    L1Menu l1MenuNew = new L1Menu();
                    l1MenuNew.setL2Menus(listL2MenuNew);
                    l1MenuNew.setPhoto(l1Menu.getPhoto());
                    l1MenuNew.setCatalog(l1Menu.getCatalog());
                    filteredRootCatalog.add(l1MenuNew);
                }
            }
            System.out.println("applySearchAndTagFilter end");
            // The matches are flattened in menu order. For example, two matches in "Starters" and
            // one in "Mains" become one list of three items under the single "Search Result"
            // catalog, marked as first.
            if (!filteredRootCatalog.isEmpty()) {
                List<Item> items = new ArrayList<>();
                for (L1Menu tempL1Menu : filteredRootCatalog) {
                    items.addAll(tempL1Menu.getItem());
                    for (L2Menu tempL2Menu : tempL1Menu.getL2Menus()) {
                        items.addAll(tempL2Menu.getItem());
                    }
                }
                filteredRootCatalog = new ArrayList<>();
                List<L2Menu> listl2Menus = new ArrayList<>();
                L2Menu l2Menu = new L2Menu();
                l2Menu.setHidden(true);
                l2Menu.setItem(items);
                Catalog catalog = new Catalog();
                catalog.setName("Search Result");
                catalog.setFirst(true);
                l2Menu.setCatalog(catalog);
                listl2Menus.add(l2Menu);
                L1Menu l1Menu = new L1Menu();
                l1Menu.setCatalog(catalog);
                l1Menu.setL2Menus(listl2Menus);
                filteredRootCatalog.add(l1Menu);
                mFilteredRootCatalog = filteredRootCatalog;
                // The displayed menu and the filtered root both point at the same single result
                // tree.
                mCurrentListOfItemToBeDisplayedInMenu = filteredRootCatalog.get(0);
            } else {
                // With no matches, the displayed menu becomes an empty L1Menu and the filtered
                // root becomes an empty list.
                mFilteredRootCatalog = filteredRootCatalog;
                mCurrentListOfItemToBeDisplayedInMenu = new L1Menu();
            }

        }
    }

    public static boolean isCartScreenOpen() {
        return isCartScreenOpen;
    }

    public static void setCartScreenOpen(boolean isCartScreenOpen) {
        CatalogController.isCartScreenOpen = isCartScreenOpen;
    }

    /**
     * Adds the bold currency symbol before the two-decimal amount. For example, "$" and "12.5"
     * give bold "$" followed by " 12.50"; a null symbol is replaced by an empty string.
     */
    public static Spanned getTotalWithCurrency(String total) {
        CURRENCY_FOR_LOCATION = CURRENCY_FOR_LOCATION != null ? CURRENCY_FOR_LOCATION : "";
        return Html.fromHtml("<b>" + CURRENCY_FOR_LOCATION + "</b> " + CatalogController.getRoundedAmount(total));
    }

    public static Spanned getCurrency() {
        CURRENCY_FOR_LOCATION = CURRENCY_FOR_LOCATION != null ? CURRENCY_FOR_LOCATION : "";
        return Html.fromHtml("<b>" + CURRENCY_FOR_LOCATION + "</b> ");
    }

    /**
     * An empty string becomes "0.0", not "0.00". Text that does not parse as a float, a null
     * value, or df not yet created all land in the empty catch, and the input is returned
     * unchanged. For example, "3.456" gives "3.46" and "abc" stays "abc".
     */
    public static String getRoundedAmount(String amount) {
        try {
            if (amount.isEmpty()) {
                amount = "0.0";
            } else {
                float amt = Float.parseFloat(amount);
                amount = df.format(amt);
            }
        } catch (Exception e) {

        }
        return amount;
    }

    /**
     * Opens the filter screen with the current tab data and the same animation type used by the
     * menu screen.
     */
    public static void openFilters() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("DOADD", true);
        Message msg = new Message();
        msg.arg1 = 2002;
        bundle.putString("PROPERTY_FRAGMENT_NAME", CatalogueItemFilterFragment.class.getName());
        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
        bundle.putInt("animation_type", 1);
        msg.obj = bundle;
        holderActivity.mHandler.sendMessage(msg);
    }

    public static void hideMenu(HolderActivity holderActivity) {
    }

    public static MenuUpdateParams getCurrentFilterParams() {
        return currentFilterParams;
    }

    /**
     * Favourite observers are held separately from menu observers and are also dropped by
     * initBaseCatalogData.
     */
    public static void addFavouriteItemsObserver(FavouriteItemObserver favouriteItemObserver) {
        favouriteItemsObserver.add(favouriteItemObserver);
    }

    public static void removeFavouriteItemsObserver(FavouriteItemObserver favouriteItemObserver) {
        favouriteItemsObserver.remove(favouriteItemObserver);
    }

    /**
     * Unlike menu notifications, this runs on the caller's thread. addFavouriteItem and
     * delteFavouriteItem call it from wherever they were called.
     */
    public static void notifyFavouriteItemsObserver() {
        for (FavouriteItemObserver itemObserver : favouriteItemsObserver) {
            itemObserver.onFavouriteItemChanged();
        }
    }

    /**
     * The alert shows only while the "isShowLocationAlert" preference is true, which is its
     * default. It shows the first non-empty message of the selected location whose order type
     * matches the current one, and at most one dialog per call. Ticking the checkbox before
     * pressing the button stores false, so later calls show nothing.
     */
    public static void showLocationMessageAlert() {


        final SharedPreferences myPref = holderActivity.getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        boolean isShowLocationAlert = myPref.getBoolean("isShowLocationAlert", true);

        if (isShowLocationAlert) {

            ArrayList<LocationMessage> messages = mCurrentSelectedLocationDataModel.getLocationMessages();
            for (LocationMessage message : messages) {
                if ((message.getMessageOptionType(holderActivity) == mCurrentSelectedOptionType) && (message.getMessage().length() > 0)) {
                    View alertView = View.inflate(holderActivity, R.layout.location_alert_layout, null);
                    final AlertDialog alertDialog = new AlertDialog.Builder(holderActivity).setView(alertView).create();
                    Button button = (Button) alertView.findViewById(R.id.button1);
                    final CheckBox checkBox = (CheckBox) alertView.findViewById(R.id.checkBox1);
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Stores the opposite of the checkbox: checked means do not show
                            // again. commit writes synchronously on the UI thread.
                            myPref.edit().putBoolean("isShowLocationAlert", !checkBox.isChecked()).commit();
                            alertDialog.dismiss();
                        }
                    });
                    TextView view = (TextView) alertView.findViewById(R.id.textView1);
                    TextView tv_message = (TextView) alertView.findViewById(R.id.textView2);
                    tv_message.setText(message.getMessage());
                    alertDialog.show();
                    return;
                }
            }
        }
    }

    /**
     * The value -1 skips a button. The background is set before the text colour, so an unparseable
     * text colour still leaves the new background. A missing view or a bad colour string is caught
     * and printed, leaving the rest of the style unchanged.
     */
    public static void applyTheming(View parent, int primaryButtonId, int secondaryButtonID) {

        if (primaryButtonId != -1) {
            try {
                parent.findViewById(primaryButtonId).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_color));
                ((Button) parent.findViewById(primaryButtonId)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (secondaryButtonID != -1) {
            try {
                parent.findViewById(secondaryButtonID).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color));
                ((Button) parent.findViewById(secondaryButtonID)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-initialises all base data through getLocOpType, then maps its result to a screen. No
     * types gives the no-ordering screen. One type at one location goes straight to past orders
     * behind a loading curtain. One type at several locations, or several types, gives order-type
     * selection.
     */
    public static Fragment getSuitableFragment(HolderActivity holderActivity, HomeTabData currentHomeTabData) {
        boolean isAddressLast = holderActivity.mobAppSettingDataModel.isaddress_last();
        System.out.println("isAddressLast :" + isAddressLast);

        BaseFragment fragment;
        CatalogLocOpType opType = getLocOpType(holderActivity, currentHomeTabData);
        hideMenu(holderActivity);
        switch (opType) {
            case ZERO:
                fragment = new NoOrderingAvailable();
                break;
            case SINGLE_TYPE_SINGLE_LOCATION:
                holderActivity.showMagicCurtain("Fetching past Orders...");
                // For a single type, getLocOpType has already selected it, so SnapCart gets that
                // order type before past orders open.
                SnapCart.getInstance(holderActivity).setOrdertype(getCurrentSelectedOptionType());
                fragment = new FragmentPastOrders();
                break;
            case SINGLE_TYPE_MULTI_LOCATION:
            case MULTI_TYPE:
                fragment = new OrderTypeSelectionFragment();
                break;
            default:
                fragment = new NoOrderingAvailable();
        }
        return fragment;
    }


    /**
     * The method calls initBaseCatalogData and counts the enabled types. With one type, it builds
     * that type's location list, checking delivery first, then pickup, then dine-in. If that list
     * has exactly one location, it selects it and starts its catalog download. For example, only
     * pickup enabled at a single location gives SINGLE_TYPE_SINGLE_LOCATION; two types give
     * MULTI_TYPE with no list built.
     */
    private static CatalogLocOpType getLocOpType(HolderActivity holderActivity, HomeTabData currentHomeTabData) {
        CatalogLocOpType type = null;
        int typCount = 0;
        CatalogController.initBaseCatalogData(holderActivity, currentHomeTabData);
        if (isDeliveryEnabled) {
            typCount++;
        }
        if (isDineInEnabled) {
            typCount++;
        }
        if (isPickupEnabled) {
            typCount++;
        }
        if (typCount == 0) {
            type = CatalogLocOpType.ZERO;
        } else if (typCount == 1) {
            if (isDeliveryEnabled) {
                CatalogController.initLocationListBasedOnOptionSelected(OptionType.DELIVERY);
            } else if (isPickupEnabled) {
                CatalogController.initLocationListBasedOnOptionSelected(OptionType.PICKUP);
            } else if (isDineInEnabled) {
                CatalogController.initLocationListBasedOnOptionSelected(OptionType.DINE_IN);
            }
            if (CatalogController.getLocationListForCurrentOptionType().size() == 1) {
                CatalogController.initCatalogBasedOnLocationID(CatalogController.getLocationListForCurrentOptionType().get(0).getId(), holderActivity);
                type = CatalogLocOpType.SINGLE_TYPE_SINGLE_LOCATION;
            } else {
                type = CatalogLocOpType.SINGLE_TYPE_MULTI_LOCATION;
            }
        } else if (typCount > 1) {
            type = CatalogLocOpType.MULTI_TYPE;
        } else {
            type = CatalogLocOpType.ZERO;
        }
        return type;
    }

    /**
     * Parses the "MobappSetting" preference string with Gson and keeps the Gson in the shared
     * field.
     */
    public static AppTabActionData getCallToActionTabs(Context mContext) {

        String appTabString = Utility.getAppPrefDataString(mContext,
                "MobappSetting");
        mGson = new Gson();
        AppTabActionData tabActionData = mGson.fromJson(appTabString,
                AppTabActionData.class);

        return tabActionData;
    }

    /**
     * toString values of these constants go into analytics events under "OrderType".
     */
    public enum OptionType {
        DELIVERY, DINE_IN, PICKUP,
    }

    public enum MenuOpeningCondition {
        EDIT_ORDER, REPEAT_ORDER, NORMAL
    }

    /**
     * Chooses the branch taken by updateMenuDataForCurrentRootCatalog and is passed to observers
     * with each update.
     */
    public enum ItemsTypeToBeDisplayedInMenu {
        FAVOURITE_ITEMS, FILTERED_ITEMS, SEARCHED_ITEMS, MENU_ITEMS,DEFAULT
    }

    /**
     * getLocOpType produces only the first four values.
     */
    private enum CatalogLocOpType {
        ZERO, SINGLE_TYPE_SINGLE_LOCATION, SINGLE_TYPE_MULTI_LOCATION, MULTI_TYPE, MULTI_TYPE_SINGLE_LOCATION, MULTI_TYPE_MULTI_lOCATION
    }

    /**
     * Called on the UI thread with the current displayed menu and the kind of update that produced
     * it.
     */
    interface MenuDataObserver {
        void menuDataUpdated(L1Menu currentListOfItemToBeDisplayedInMenu, ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu);
    }


}
