/*
 * Shows the catalog's order types (dine-in, delivery, pickup) as swipeable pages under a custom
 * tab strip, and keeps the shared SnapCart's order type in line with the chosen page. onCreate
 * seeds CatalogController from HomeTabData, then onCreateView builds the pager. The inner adapter
 * lists the enabled types and builds each page's fragment by class name from a controller bundle.
 * Tab clicks arrive through TabIndicatorClickListener and swipes through the page listener, and
 * both end in setTabAndIndicatorOnPosition and CatalogController.prepareCartBasedOnSelection.
 * Switching type while the cart holds items of another type first asks the user, and accepting
 * recreates the cart.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.sections.catalognew.entity.cataloghelper.CatalogTimingUtility;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

public class OrderTypeSelectionFragment extends BaseFragment implements TabIndicatorClickListener {
    private static final String TAG = OrderTypeSelectionFragment.class.getSimpleName();



    /**
     * Set in onAttach, which runs before onCreate, so the catalog setup in onCreate and the cart
     * lookups below can use it.
     */
    HolderActivity holderActivity;
    private ViewPager mViewPager;

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link android.support.v4.app.FragmentPagerAdapter} derivative, which
     * will keep every loaded fragment in memory. If this becomes too memory
     * intensive, it may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private OrderTypesFragmentAdapter mAdapter;
    private TabIndicatorWidget tabsIndicator;
    private View rootLayout;
    /**
     * Comes from the arguments on first creation and from saved state after recreation;
     * onSaveInstanceState writes it back under the same key.
     */
    private HomeTabData homeTabData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the host must be a HolderActivity; any other activity throws
        // ClassCastException here.
        holderActivity = ((HolderActivity) activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a recreated fragment uses the data it last saved.
        // Either way the catalog base data is initialised before any view is built. On first
        // creation the arguments must be set, or getArguments() returns null and this throws.
        if (savedInstanceState != null) {
            homeTabData = savedInstanceState.getParcelable("HOME_TAB_DATA");
            CatalogController.initBaseCatalogData(holderActivity, homeTabData);
        } else {
            homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
            CatalogController.initBaseCatalogData(holderActivity, homeTabData);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootLayout = inflater.inflate(R.layout.catalogue_new_ordertype_selection_layout, null);

        //Setting the parent background
        rootLayout.findViewById(R.id.ll_parent).setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));

        // Set up the ViewPager with the sections adapter.
        RelativeLayout mTabsIndicatorHolder=(RelativeLayout) rootLayout.findViewById(R.id.tabs_view);
        // The widget reports tab clicks back to this fragment through clickedDineIn,
        // clickedDelivery and clickedPickup.
        tabsIndicator=new TabIndicatorWidget(getActivity(),this);
        mTabsIndicatorHolder.addView(tabsIndicator);
        mViewPager = (ViewPager) rootLayout.findViewById(R.id.viewpager);
        // With up to three order types, a limit of 2 makes the pager create every page from
        // position 0, so getItem runs for all tabs in page order.
        mViewPager.setOffscreenPageLimit(2);
        // Uses the child fragment manager, so the page fragments belong to this fragment and are
        // restored along with it.
        mAdapter = new OrderTypesFragmentAdapter(
                getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            // Swiping keeps the indicator and the cart's order type in step with the page.
            // optionsAvailable is filled when the adapter is built.
            public void onPageSelected(int position) {
                tabsIndicator.setSelectedTab(position);
                // The optionsAvailable index equals the page index, so the cart takes the type of
                // the page just shown.
                CatalogController.prepareCartBasedOnSelection(mAdapter.optionsAvailable.get(position));
            }

            public void onPageScrollStateChanged(int state) {}
        });

        // Opens on the first page whatever the cart holds.
        setTabAndIndicatorOnPosition(0);
        // Past orders are requested on each view creation, including after recreation.
        CatalogController.fetchPastOrdersList(mActivity);
        return rootLayout;
    }

    /**
     * Chooses the starting page from the cart: page 0 for an empty cart, otherwise the page of the
     * cart's order type, which falls back to 0 when that type has no page.
     */
    private void setDefaultSelectionsOnLaunch() {
        if (SnapCart.getInstance((HolderActivity) mActivity).isEmpty()) {
            setTabAndIndicatorOnPosition(0);
        } else {
            setTabAndIndicatorOnPosition(mAdapter.getOrderTypePositionInAdapter
                            (SnapCart.getInstance((HolderActivity) mActivity).getOrderType()));
        }
    }


    /**
     * Dine-in is page 0 when enabled. The user must confirm first when three things hold: the cart
     * has items, it was made for another order type (its number string is not this tab's), and
     * that type is still offered. Accepting recreates the cart and then selects the page; in every
     * other case the page is selected at once with no prompt.
     */
    @Override
    public void clickedDineIn() {
        if (!SnapCart.getInstance(holderActivity).isEmpty() && !SnapCart.getInstance(holderActivity)
                .getOrderTypeStringNmbr().equalsIgnoreCase("3")
                && SnapCart.getInstance(holderActivity).isCurrentOptionAvailableInCatalog()) {
            sfCallback callback = new sfCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The cart is recreated before the page and the type change, so the type is
                    // applied to the new cart.
                    SnapCart.createNewAppTabCart(holderActivity);
                    setTabAndIndicatorOnPosition(0);
                    CatalogController.prepareCartBasedOnSelection(mAdapter.optionsAvailable.get(0));
                }

                @Override
                public void onFailure(Object data) {

                }
            };
            showOptionChangeConfirmation(SnapCart.getInstance(holderActivity).getOrderTypeStringTitle(),
                    SnapCart.DINE_IN_STRING, callback);

        } else {
            setTabAndIndicatorOnPosition(0);
            CatalogController.prepareCartBasedOnSelection(mAdapter.optionsAvailable.get(0));
        }

    }

    /**
     * Delivery comes after dine-in, so its page is 1 when dine-in is enabled and 0 otherwise. For
     * example, with only delivery and pickup enabled, optionsAvailable is [DELIVERY, PICKUP] and
     * delivery is index 0. The confirmation rule is the same as in clickedDineIn.
     */
    @Override
    public void clickedDelivery() {
        if (!SnapCart.getInstance(holderActivity).isEmpty() && !SnapCart.getInstance(holderActivity)
                .getOrderTypeStringNmbr().equalsIgnoreCase("2")
                && SnapCart.getInstance(holderActivity).isCurrentOptionAvailableInCatalog()) {
            sfCallback callback = new sfCallback() {
                @Override
                public void onSuccess(Object data) {
                    SnapCart.createNewAppTabCart(holderActivity);
                    if(CatalogController.isDineInEnabled()) {
                        setTabAndIndicatorOnPosition(1);
                        CatalogController.prepareCartBasedOnSelection(mAdapter.optionsAvailable.get(1));
                    }else{
                        setTabAndIndicatorOnPosition(0);
                        CatalogController.prepareCartBasedOnSelection(mAdapter.optionsAvailable.get(0));
                    }
                }

                @Override
                public void onFailure(Object data) {

                }
            };
            showOptionChangeConfirmation(SnapCart.getInstance(holderActivity).getOrderTypeStringTitle(),
                    SnapCart.DELIVERY_STRING, callback);

        } else {
            if(CatalogController.isDineInEnabled()) {
                setTabAndIndicatorOnPosition(1);
                CatalogController.prepareCartBasedOnSelection(mAdapter.optionsAvailable.get(1));
            }else{
                setTabAndIndicatorOnPosition(0);
                CatalogController.prepareCartBasedOnSelection(mAdapter.optionsAvailable.get(0));
            }
        }


    }

    /**
     * Pickup is always the last enabled type, so it uses getCount()-1; with all three types
     * enabled that is page 2. Reading optionsAvailable at that index requires NUM_ITEMS to match
     * the list's size.
     */
    @Override
    public void clickedPickup() {
        if (!SnapCart.getInstance(holderActivity).isEmpty() && !SnapCart.getInstance(holderActivity)
                .getOrderTypeStringNmbr().equalsIgnoreCase("1")
                && SnapCart.getInstance(holderActivity).isCurrentOptionAvailableInCatalog()) {
            sfCallback callback = new sfCallback() {
                @Override
                public void onSuccess(Object data) {
                    SnapCart.createNewAppTabCart(holderActivity);
                    setTabAndIndicatorOnPosition(mAdapter.getCount()-1);
                    CatalogController.prepareCartBasedOnSelection(mAdapter.optionsAvailable.get(mAdapter.getCount()-1));
                }

                @Override
                public void onFailure(Object data) {

                }
            };
            showOptionChangeConfirmation(SnapCart.getInstance(holderActivity).getOrderTypeStringTitle(),
                    SnapCart.PICKUP_STRING, callback);

        } else {
            setTabAndIndicatorOnPosition(mAdapter.getCount()-1);
            CatalogController.prepareCartBasedOnSelection(mAdapter.optionsAvailable.get(mAdapter.getCount()-1));
        }

    }

    /**
     * Sets the pager first, then the indicator. When the position differs from the current page,
     * setCurrentItem also fires onPageSelected, which sets the indicator and prepares the cart as
     * well.
     */
    private void setTabAndIndicatorOnPosition(int position) {
        mViewPager.setCurrentItem(position);
        tabsIndicator.setSelectedTab(position);
    }

    /**
     * Builds a page fragment by reflection from the class name stored under PROPERTY_FRAGMENT_NAME
     * and hands it the whole bundle as arguments. The class needs a public no-argument
     * constructor. A null bundle, a missing name or any failure to load or create the class yields
     * null, and the exception is only printed.
     */
    private Fragment prepareFragment(Bundle bundle) {
        Fragment f = null;
        if (bundle != null) {
            try {
                String fragmentName = bundle.getString("PROPERTY_FRAGMENT_NAME");

                if (fragmentName != null) {
                    f = (Fragment) Class.forName(fragmentName).newInstance();
                    f.setArguments(bundle);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return f;
    }

    /**
     * Handles pickup with a single location. When that shop is open and the cart is empty or
     * already tied to that location, the menu opens directly. When the shop is closed, a timing
     * dialog is shown, and the menu opens only from its success callback, with the timing-closed
     * flag set. With zero or several pickup locations the pager moves to its last page instead.
     */
    private void showMenuScreenBasedOnShopTimings() {
        CatalogController.initLocationListBasedOnOptionSelected(CatalogController.OptionType.PICKUP);
        if (CatalogController.getmPickUpLocations().size() == 1) {

            if (CatalogTimingUtility.isRestaurantOpened(CatalogController.getmPickUpLocations()
                    .get(0), CatalogController.getCurrentSelectedOptionType())) {
                if (!SnapCart.getInstance(holderActivity).isEmpty() &&
                        !isCartExistWithSameLocation(CatalogController.getmPickUpLocations().get(0)
                                .getId() + "")) {
                    sfCallback callback = new sfCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            CatalogController.setTimingClosed(false);
                            initMenuScreen(CatalogController.getmPickUpLocations().get(0)
                                    .getId());
                        }

                        @Override
                        public void onFailure(Object data) {
                            Toast.makeText(mActivity, "please Select Any Other Location", Toast.LENGTH_SHORT).show();

                        }
                    };
                } else {
                    CatalogController.setTimingClosed(false);
                    initMenuScreen(CatalogController.getmPickUpLocations().get(0)
                            .getId());
                }
            } else {
                sfCallback callback = new sfCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        CatalogController.setTimingClosed(true);
                        initMenuScreen(CatalogController.getmPickUpLocations().get(0)
                                .getId());
                    }

                    @Override
                    public void onFailure(Object data) {

                    }
                };

                CatalogTimingUtility.initTimingDialog(mActivity,
                        CatalogController.getCurrentSelectedOptionType(),
                        CatalogController.getmPickUpLocations().get(0)
                        , callback);
            }
        } else {
            mViewPager.setCurrentItem(mAdapter.getCount() - 1);
        }
    }

    /**
     * The catalog is switched to the location before the menu screen is opened.
     */
    private void initMenuScreen(int selectedlocationID) {
        CatalogController.initCatalogBasedOnLocationID(selectedlocationID, holderActivity);
        CatalogController.openMenuScreen(false);
    }

    /**
     * Compares the cart's location id with the given id, ignoring case; callers pass a numeric id
     * turned into a string, so 42 becomes "42".
     */
    private boolean isCartExistWithSameLocation(String location_id) {
        return SnapCart.getInstance(holderActivity).getLocation_id()
                .equalsIgnoreCase(location_id);
    }

    /**
     * Adapter for the order-type pages. The page count is read once from CatalogController when
     * the adapter is built, and optionsAvailable maps each page index to its order type for the
     * click handlers and the page listener.
     */
    public class OrderTypesFragmentAdapter extends FragmentPagerAdapter {

        // Boolean values to know which fragment is created
        private boolean IS_FIRST_ADDED = false;
        private boolean IS_SECOND_ADDED = false;
        private boolean IS_THIRD_ADDED = false;
        /**
         * The type an empty cart is prepared with. It stays DINE_IN until page 0 is built, then
         * takes the first entry of optionsAvailable.
         */
        private CatalogController.OptionType isOptionTypeForFirstFragment = CatalogController.OptionType.DINE_IN;
        //Number of order type pages
        private int NUM_ITEMS = CatalogController.getOrderTypesCount();
        //option manages the types of options added
        private ArrayList<CatalogController.OptionType> optionsAvailable=new ArrayList<CatalogController.OptionType>();

        public OrderTypesFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Restored pages skip getItem, so the types are listed here in page order.
            if (CatalogController.isDineInEnabled()) optionsAvailable.add(CatalogController.OptionType.DINE_IN);
            if (CatalogController.isDeliveryEnabled()) optionsAvailable.add(CatalogController.OptionType.DELIVERY);
            if (CatalogController.isPickupEnabled()) optionsAvailable.add(CatalogController.OptionType.PICKUP);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        /**
         * Page types are assigned in the order getItem is first called, not by position: dine-in,
         * then delivery, then pickup, each at most once because of the flags. optionsAvailable
         * is already filled in page order by the constructor.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment ;
            Bundle bundle ;
            // Each branch switches the controller's location list to its type, reads the address
            // picker bundle straight after, marks the type as built, and only then creates the
            // fragment.
            if (CatalogController.isDineInEnabled() && !IS_FIRST_ADDED) {
                CatalogController.initLocationListBasedOnOptionSelected(CatalogController.OptionType.DINE_IN);
                bundle = CatalogController.getAddressPickerFragmentBundle();
                IS_FIRST_ADDED = true;
                // Normally does nothing, since the constructor already listed the type; the
                // contains check keeps the list free of duplicates.
                if (!optionsAvailable.contains(CatalogController.OptionType.DINE_IN)) optionsAvailable.add(CatalogController.OptionType.DINE_IN);
                // For page 0 this records the first type, and for the last page it prepares an
                // empty cart with that type. Example with only delivery and pickup and a count of
                // 2: getItem(0) builds delivery and records DELIVERY, then getItem(1) builds
                // pickup and, if the cart is empty, prepares it for DELIVERY.
                initSnapCartForFirstFragmentType(position);
                initCartForFirstFragmentOrderType(position);
                fragment = prepareFragment(bundle);

            } else if (CatalogController.isDeliveryEnabled() && !IS_SECOND_ADDED) {
                CatalogController.initLocationListBasedOnOptionSelected(CatalogController.OptionType.DELIVERY);
                bundle = CatalogController.getAddressPickerFragmentBundle();
                IS_SECOND_ADDED = true;
                if (!optionsAvailable.contains(CatalogController.OptionType.DELIVERY)) optionsAvailable.add(CatalogController.OptionType.DELIVERY);
                initSnapCartForFirstFragmentType(position);
                initCartForFirstFragmentOrderType(position);
                fragment = prepareFragment(bundle);

            } else if (CatalogController.isPickupEnabled() && !IS_THIRD_ADDED) {
                CatalogController.initLocationListBasedOnOptionSelected(CatalogController.OptionType.PICKUP);
                bundle = CatalogController.getAddressPickerFragmentBundle();
                IS_THIRD_ADDED = true;
                if (!optionsAvailable.contains(CatalogController.OptionType.PICKUP)) optionsAvailable.add(CatalogController.OptionType.PICKUP);
                initSnapCartForFirstFragmentType(position);
                initCartForFirstFragmentOrderType(position);
                fragment = prepareFragment(bundle);

            } else {
                // Reached once every enabled type has a page: no fragment is built, and the cart
                // is prepared for the first page's type.
                CatalogController.prepareCartBasedOnSelection(isOptionTypeForFirstFragment);
                fragment = null;
            }

            return fragment;
        }

        /**
         * A linear scan that returns the last index holding the type; since the list has no
         * duplicates, that is its only index. A type with no page, or an empty list, gives 0. For
         * [DELIVERY, PICKUP], PICKUP gives 1 and DINE_IN gives 0.
         */
        public int getOrderTypePositionInAdapter(CatalogController.OptionType optionType) {
            int pos = 0;
            if (optionsAvailable.size() > 0) {
                for (int i = 0; i < optionsAvailable.size(); i++) {
                    if (optionsAvailable.get(i) == optionType) {
                        pos = i;
                    }
                }
            } else {
                pos = 0;
            }
            return pos;

        }

        /**
         * Only page 0 records a type, and it reads index 0 of optionsAvailable rather than the
         * type of the page just built.
         */
        private void initSnapCartForFirstFragmentType(int pos){
            if(pos == 0)
                isOptionTypeForFirstFragment = optionsAvailable.get(0);
        }

        /**
         * Runs when the last page is built; by then page 0 has recorded its type. A non-empty cart
         * keeps its own type.
         */
        private void initCartForFirstFragmentOrderType(int pos){
            if (pos == getCount() - 1) {
                if (SnapCart.getInstance((HolderActivity) mActivity).isEmpty()) {
                    CatalogController.prepareCartBasedOnSelection(isOptionTypeForFirstFragment);
                }
            }
        }

    }

    /**
     * Builds the prompt from the cart's item count, using singular or plural wording: 1 gives "You
     * have 1 item in …" and 3 gives "3 items". Both type names are shown in upper case. Ok runs
     * callback.onSuccess(null), while Cancel only closes the dialog, so onFailure is never called
     * from here and the selected tab does not change.
     */
    private void showOptionChangeConfirmation(String oldOrdertype
            , String newOrdertype, final sfCallback callback) {
        final AlertDialog alertDialog = new AlertDialog.Builder(holderActivity)
                .setTitle(AppConstants.APP_NAME)
                .setMessage("You have "
                        + SnapCart.getInstance(holderActivity).getItemCounts() + (SnapCart.getInstance(holderActivity).getItemCounts()==1?
                        " item":" items")
                        + " in " + oldOrdertype.toUpperCase() + " cart."
                        + " Selecting " + newOrdertype.toUpperCase() + " will clear your cart."
                        + " Do you want to continue?")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess(null);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreate reads, before the superclass saves its own state.
        outState.putParcelable("HOME_TAB_DATA", homeTabData);

        super.onSaveInstanceState(outState);
    }
}
