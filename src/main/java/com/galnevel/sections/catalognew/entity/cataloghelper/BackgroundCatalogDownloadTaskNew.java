/*
 * Loads the menu catalog for one catalog and app tab. It prefers a copy stored in the local
 * database and otherwise makes an asynchronous server request, which stores the raw response
 * before using it. Either source is parsed with Gson into a MainPojo and handed to
 * setDefaultMenusWithUpdatedDiscount. That method fills in discounts and tax IDs from the location
 * currently selected in CatalogController, filters the menus by the selected option type and wraps
 * root-level items in a hidden L2Menu before passing the list to the controller. The database
 * handle opened in the constructor serves both the read path and the callback's write.
 */
package com.galnevel.sections.catalognew.entity.cataloghelper;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.datamodel.entities.LocationTaxDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.L1Menu;
import com.galnevel.sections.catalognew.entity.L2Menu;
import com.galnevel.sections.catalognew.entity.MainPojo;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs as an AsyncTask whose Boolean result is true when the stored catalog was used, and false
 * when the code went on to the server request instead.
 */
public class BackgroundCatalogDownloadTaskNew extends AsyncTask<Object, Object, Boolean> {

    /**
     * The ids stay strings and are parsed to int at each database call. On the read path a
     * non-numeric id returns false, and in the success callback it throws into the catch block
     * that sends DEFAULT.
     */
    private String catalog_id, apptab_id;
    private Context context;
    
    /** Database handle */
    private DBProvider bdPro;    
    

    /**
     * The database handle is fetched and opened here, before doInBackground runs, so both
     * fetchSavedCatalog and the later server callback can use it.
     */
    public BackgroundCatalogDownloadTaskNew(final String catalog_id, final String apptab_id, final String location_id, final Context context) {
        this.catalog_id = catalog_id;
        this.apptab_id = apptab_id;
        this.context = context;

        /** create database handle instance here */
        bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // A stored catalog that Gson can parse ends the task here. A missing row, non-numeric ids
        // or unparseable JSON all fall through to the server request.
        if(fetchSavedCatalog()){
            return true;
        }else{
            fetchCatalogFromServer();
        }
        // Here false only means the catalog will arrive later through the request callback, not
        // that loading failed.
        return false;
    }

    /**
     * Builds the request URL by appending the raw ids as query parameters and issues a GET through
     * the application. Results come back only through the callback, never as a return value.
     */
    public void fetchCatalogFromServer(){
        String url = "https://api.catalog-service.example/catalogs/api.json?catalog_id=" + catalog_id + "&apptab_id=" + apptab_id;

            final sfCallback sfCallback = new sfCallback() {

                @Override
                public void onFailure(Object data) {
                    System.out.println("**** fetchCatalogFromServer failure");
                    
                    // On request failure observers get the DEFAULT notification, and no menu list
                    // is passed to updateControllerAfterChangedMenu on this path.
                    CatalogController.notifyMenuDataObservers(CatalogController.ItemsTypeToBeDisplayedInMenu.DEFAULT);
                }

                @Override
                public void onSuccess(Object data) {
                    try {
                        Gson gson = new Gson();
                        System.out.print("*****gson" + gson);
                        MainPojo mainPojo = gson.fromJson(data.toString(), MainPojo.class);
                        System.out.print("*****mainPojo" + mainPojo);
                        // The raw response text is stored only after Gson has parsed it on the
                        // line above, so JSON that fails to parse is never saved. A later run of
                        // this task can then serve the stored copy from fetchSavedCatalog.
                        bdPro.getSectionsTableManager().setCatalogData(Integer.parseInt(apptab_id), Integer.parseInt(catalog_id), data.toString(), AppConstants.getAppId());
                        setDefaultMenusWithUpdatedDiscount(mainPojo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This catch covers a Gson parse error, a non-numeric id in parseInt and
                        // any failure while writing to the database.
                        CatalogController.notifyMenuDataObservers(CatalogController.ItemsTypeToBeDisplayedInMenu.DEFAULT);
                    }
                }
            };
            
            System.out.println("fetch from server start"+System.currentTimeMillis());
            ExtraRequestData extraRequestData = new ExtraRequestData().setDoInBackground(true);
            MyGalneVelApplication.doGET(null, url, sfCallback, extraRequestData);
    }

    public boolean fetchSavedCatalog() {
        // Fetch from DB, parse and display results
        String strCatalog;
        try {
            // A null result is treated below as "nothing stored" and leads to a false return.
            strCatalog = bdPro.getSectionsTableManager().getCatalogData(Integer.parseInt(apptab_id), Integer.parseInt(catalog_id));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }

        if(strCatalog != null){
            try {
                Gson gson = new Gson();
                System.out.print("*****gson" + gson);
                MainPojo mainPojo = gson.fromJson(strCatalog, MainPojo.class);
                System.out.print("*****mainPojo" + mainPojo);
                
                // Any exception thrown while building the menus is caught inside
                // setDefaultMenusWithUpdatedDiscount, so only a Gson failure reaches the catch
                // below.
                setDefaultMenusWithUpdatedDiscount(mainPojo);
                        
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Scans the location's tax list in order and takes the discount of the first entry whose tax
     * ID matches, ignoring case. With no match or an empty list, the initial "0" parses to 0.0.
     * For example, entries {5: "10", 7: "2.5"} with selectedTaxID "7" give 2.5f. A discount string
     * that is not a number throws, and the caller's catch handles it.
     */
    private float getDiscountByTaxID(List<LocationTaxDataModel> locationTaxes, String selectedTaxID){
        String discount = "0";
        for(LocationTaxDataModel locationTax : locationTaxes)
        {
            if(locationTax.getTaxId().equalsIgnoreCase(selectedTaxID))
            {
                discount = locationTax.getDiscount();
                break;
            }
        }
        return Float.parseFloat(discount);
    }
    
    /**
     * Changes the parsed menus in place, then filters them and always finishes by passing a list
     * to the controller, which is empty if any step threw.
     */
    private void setDefaultMenusWithUpdatedDiscount(MainPojo mainPojo)
    {
        List<L1Menu> defaultL1MenusWithUpdatedDiscount;
        try {
            /** Check Hidden Filter */
            String hideFilter = mainPojo.getResult().getData().getRootMenus().getHide_veg_nonveg_filter();
            // Only "1", in any case, hides the veg button. Any other value shows it, and a missing
            // value throws and leads to the empty list.
            CatalogController.setHideVegButton(hideFilter.equalsIgnoreCase("1")?true:false);
            
            defaultL1MenusWithUpdatedDiscount = mainPojo.getResult().getData().getRootMenus().getMenu();
                    
                /** Set Updated Discount and tax ID for both L1Menu & L2Menu on the basis of Location Default Discount*/
                String currentLoctionDiscount = CatalogController.getCurrentSelectedLocationDataModel().getLocationPropertyDataModel().getDiscount();
                String discount, selectedTaxID;
                List<LocationTaxDataModel> categoryList = CatalogController.getCurrentSelectedLocationDataModel().getLocationCategories();
                
                for(L1Menu l1Menu : defaultL1MenusWithUpdatedDiscount)
                {
                    // selectedTaxID holds the L1 catalog's tax ID so that items whose own tax ID
                    // is "0" can inherit it along with the menu's discount.
                    selectedTaxID = l1Menu.getCatalog().getTaxId();
                    if(selectedTaxID.equalsIgnoreCase("0"))// If value comes '0', then take discount from Default Discount
                    {
                        l1Menu.getCatalog().setDiscount(Float.parseFloat(currentLoctionDiscount));
                    }
                    else // populate discount on the basis of tax ID from list
                    {
                        l1Menu.getCatalog().setDiscount(getDiscountByTaxID(categoryList, selectedTaxID));
                    }
                                        
                    // The discount goes through a String and back through parseFloat for each
                    // inheriting item. For example, 12.5f becomes "12.5" and then 12.5f again.
                    discount = l1Menu.getCatalog().getDiscount()+"";// get corrected discount from previous if conditions
                    
                    // Items with tax ID "0" take the menu's tax ID and discount. Others look up
                    // their own tax ID. Say the L1 tax is "3" and the list gives it a discount of
                    // 5: an item with "0" becomes tax "3" with discount 5, and an item with "8"
                    // gets entry 8's discount, or 0 if there is none.
                    for(Item item : l1Menu.getItem()){
                        if(item.getCatalogsItem().getTaxId().equalsIgnoreCase("0"))
                        {
                            item.getCatalogsItem().setTaxId(selectedTaxID);
                            item.setDiscount(Float.parseFloat(discount));
                        }else
                        {
                            item.setDiscount(getDiscountByTaxID(categoryList, item.getCatalogsItem().getTaxId()));
                        }
                    }
                    
                    /** L2Menu */
                    for(L2Menu l2Menu : l1Menu.getL2Menus()){
                        // This overwrites the L1 value in selectedTaxID, so items under an L2 menu
                        // inherit the L2 tax ID, not the L1 one.
                        selectedTaxID = l2Menu.getCatalog().getTaxId();
                        
                        if(l2Menu.getCatalog().getTaxId().equalsIgnoreCase("0"))// If value comes '0', then take discount from Default Discount
                        {
                            l2Menu.getCatalog().setDiscount(Float.parseFloat(currentLoctionDiscount));
                        }
                        else // populate discount on the basis of tax ID from list
                        {
                            l2Menu.getCatalog().setDiscount(getDiscountByTaxID(categoryList, selectedTaxID));
                        }                        
                        
                        discount = l2Menu.getCatalog().getDiscount()+"";// get corrected discount from previous if conditions
                        
                        for(Item item : l2Menu.getItem()){
                            if(item.getCatalogsItem().getTaxId().equalsIgnoreCase("0"))
                            {
                                item.getCatalogsItem().setTaxId(selectedTaxID);
                                item.setDiscount(Float.parseFloat(discount));
                            }else
                            {
                                item.setDiscount(getDiscountByTaxID(categoryList, item.getCatalogsItem().getTaxId()));
                            }
                        }
                    }
                    
                }                
                // Filtering runs after the discounts are set, so menus that get removed still had
                // their values changed.
                defaultL1MenusWithUpdatedDiscount = applyOptionTypeFilter(defaultL1MenusWithUpdatedDiscount);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the steps above replaces the whole result with an empty list, never
            // a partly processed one.
            defaultL1MenusWithUpdatedDiscount = new ArrayList<L1Menu>();
        }
        System.out.println("**** setDefaultMenusWithUpdatedDiscount");
        // Both the success and the failure paths end here, so the controller always receives a
        // list.
        CatalogController.updateControllerAfterChangedMenu(defaultL1MenusWithUpdatedDiscount);
    }    
    
    /**
     * Keeps an L1 menu only when its catalog flag for the current option type is exactly "1". From
     * each kept menu it then removes items, L2 menus and L2 items whose flag is exactly "0".
     * Iterators let it remove entries while traversing, which a for-each loop would not allow. For
     * example, under DELIVERY an L1 menu with isDelivery "1" and items flagged "1" and "0" is kept
     * with one item. An option type matching none of the three cases keeps no menus.
     */
    private List<L1Menu> applyOptionTypeFilter(List<L1Menu> defaultL1Menus)
    {
        List<L1Menu> tempL1Menus = new ArrayList<L1Menu>();
        
        CatalogController.OptionType currentOptionType = CatalogController.getCurrentSelectedOptionType();
        
        for(L1Menu menu : defaultL1Menus){
            switch (currentOptionType) {
            case DELIVERY:
                if(menu.getCatalog().getIsDelivery().equalsIgnoreCase("1"))
                {
                    tempL1Menus.add(menu);
                    
                    for (Iterator<Item> itemsIterator = menu.getItem().iterator(); itemsIterator.hasNext();) {
                        Item item = itemsIterator.next();
                        if(item.getIsDelivery().equalsIgnoreCase("0")){
                            itemsIterator.remove();
                        }
                    }
                    
                    for (Iterator<L2Menu> l2MenuIterator = menu.getL2Menus().iterator(); l2MenuIterator.hasNext();) {
                        L2Menu l2Menu = l2MenuIterator.next();
                        // When an L2 menu is removed, its items are not checked. Items are only
                        // filtered inside the L2 menus that are kept.
                        if(l2Menu.getCatalog().getIsDelivery().equalsIgnoreCase("0")){
                            l2MenuIterator.remove();
                        }else{
                            for (Iterator<Item> itemsIterator = l2Menu.getItem().iterator(); itemsIterator.hasNext();) {
                                Item item = itemsIterator.next();
                                if(item.getIsDelivery().equalsIgnoreCase("0")){
                                    itemsIterator.remove();
                                }
                            }
                        }
                    }                    
                }
                break;
            case DINE_IN:
                if(menu.getCatalog().getIsDineIn().equalsIgnoreCase("1"))
                {
                    tempL1Menus.add(menu);
                    
                    for (Iterator<Item> itemsIterator = menu.getItem().iterator(); itemsIterator.hasNext();) {
                        Item item = itemsIterator.next();
                        if(item.getIsDineIn().equalsIgnoreCase("0")){
                            itemsIterator.remove();
                        }
                    }
                    
                    for (Iterator<L2Menu> l2MenuIterator = menu.getL2Menus().iterator(); l2MenuIterator.hasNext();) {
                        L2Menu l2Menu = l2MenuIterator.next();
                        if(l2Menu.getCatalog().getIsDineIn().equalsIgnoreCase("0")){
                            l2MenuIterator.remove();
                        }else{
                            for (Iterator<Item> itemsIterator = l2Menu.getItem().iterator(); itemsIterator.hasNext();) {
                                Item item = itemsIterator.next();
                                if(item.getIsDineIn().equalsIgnoreCase("0")){
                                    itemsIterator.remove();
                                }
                            }
                        }
                    }                    
                }
                break;
            case PICKUP:
                if(menu.getCatalog().getIsPickup().equalsIgnoreCase("1"))
                {
                    tempL1Menus.add(menu);
                    
                    for (Iterator<Item> itemsIterator = menu.getItem().iterator(); itemsIterator.hasNext();) {
                        Item item = itemsIterator.next();
                        if(item.getIsPickup().equalsIgnoreCase("0")){
                            itemsIterator.remove();
                        }
                    }
                    
                    for (Iterator<L2Menu> l2MenuIterator = menu.getL2Menus().iterator(); l2MenuIterator.hasNext();) {
                        L2Menu l2Menu = l2MenuIterator.next();
                        if(l2Menu.getCatalog().getIsPickup().equalsIgnoreCase("0")){
                            l2MenuIterator.remove();
                        }else{
                            for (Iterator<Item> itemsIterator = l2Menu.getItem().iterator(); itemsIterator.hasNext();) {
                                Item item = itemsIterator.next();
                                if(item.getIsPickup().equalsIgnoreCase("0")){
                                    itemsIterator.remove();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        
        // The wrapping step runs on the filtered list only, so root items of dropped L1 menus are
        // never wrapped.
        return applyParentSectionOnItemsOnRootLevel(tempL1Menus);
    }
    
    /**
     * For each L1 menu that still has root-level items, adds a hidden L2Menu built from that
     * menu's catalog, photo and items to its L2 list. This lets the items appear in a section of
     * their own. An L1 menu with no root items gets no wrapper.
     */
    private List<L1Menu> applyParentSectionOnItemsOnRootLevel(List<L1Menu> tempL1Menus)
    {
        for(L1Menu menu : tempL1Menus){
            if(!menu.getItem().isEmpty())
            {
                L2Menu l2Menu = new L2Menu();
                
                // The wrapper is hidden, so any code that checks the hidden flag can tell it apart
                // from a real submenu built from the catalog.
                l2Menu.setHidden(true);
                
                l2Menu.setCatalog(menu.getCatalog());
                l2Menu.setPhoto(menu.getPhoto());
                l2Menu.setItem(menu.getItem());
                
                menu.getL2Menus().add(l2Menu);
            }            
        }
        return tempL1Menus;
    }
}
