/*
 * Holds one shopping cart per app tab as a process-wide singleton and persists it as Gson JSON in
 * the "SNAP_CART" preferences under "cart_" plus the current app tab id. getInstance builds the
 * instance once, restoring items, order type and location from that saved JSON. Mutators such as
 * addNewCartItem, removeOneItem and removeCartItem go through notifyObservers, which saves before
 * posting onCartChanged to registered observers on the UI thread. Adds and single-unit removals
 * also send an analytics track event. createNewAppTabCart, clearAllCarts and releaseCartResources
 * drop the singleton so that the next getInstance builds a fresh one.
 */
package com.galnevel.sections.catalognew;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.HolderActivity;
import com.galnevel.sections.catalognew.entity.cataloghelper.CartObserver;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemAddon;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemOption;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SnapCart{
	
    /**
     * The single shared instance; it is null until the first getInstance and again after
     * createNewAppTabCart, clearAllCarts or releaseCartResources.
     */
    private static transient SnapCart snapCart = null;
    /**
     * Gson skips static and transient fields by default, so the saved JSON holds only the item
     * list and the plain string fields below.
     */
    private static Gson gson = new Gson();
    /**
     * ordertype stores one of these three number strings; the matching *_STRING values are the
     * display titles returned by getOrderTypeStringTitle.
     */
    public static String DINE_IN_STRING_NMBR = "3";
    public static String DINE_IN_STRING = "Dine In";
    public static String DELIVERY_STRING_NMBR = "2";
    public static String DELIVERY_STRING = "Delivery";
    public static String PICKUP_STRING_NMBR = "1";
    public static String PICKUP_STRING = "Pickup";

    private List<SingleCartItem>cartItemsList;
    /**
     * Transient, so a cart read back from JSON has no observer list; only getInstance creates one.
     */
    private transient List<CartObserver>CartObserverList = null;
    /**
     * Transient and bound to the activity given to the first getInstance call; saveCart and
     * notifyObservers use it for preferences and the UI thread.
     */
    private transient HolderActivity mActivity = null;
    private String shipping_address_id = "";
    private String apptab_id = "";
    private String fan_id="";
    private String language="";
    private String location_id = "";
    private String location_name = "";
    private String mobapp_id = "";
    private String ordertype = "";
    private String platform = "2";
    private String source = "android";
	
    private SnapCart(HolderActivity context) {
        mActivity = context;
    }

    /**
     * Later calls ignore the context argument and return the existing instance. Only ordertype,
     * shipping address, location and items come from the saved cart; fan id, language, app id and
     * app tab id are always read fresh.
     */
    static synchronized SnapCart getInstance(HolderActivity context) {
        if (snapCart == null) {
            snapCart = new SnapCart(context);
            snapCart.CartObserverList = new ArrayList<CartObserver>();
            snapCart.cartItemsList = new ArrayList<SingleCartItem>();
            // An empty string is stored when no fan id has been saved in the app preferences.
            snapCart.setFan_id(context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE).getString("PREFS_FAN_ID", ""));
            snapCart.setLanguage(Locale.getDefault().getLanguage().toString());
            snapCart.setMobapp_id(AppConstants.getAppId());
            snapCart.apptab_id = CatalogController.getCurrentAppTabId(); 
            // A null return means nothing is saved for the current tab, which leaves the new cart
            // empty with an empty ordertype.
            SnapCart tempCart = fetchSavedCart(context);
            if(tempCart != null) {
                snapCart.ordertype = tempCart.getOrderTypeStringNmbr();
                snapCart.shipping_address_id = tempCart.getShipping_address_id();
                snapCart.location_id = tempCart.getLocation_id();
                snapCart.location_name = tempCart.getLocation_name();
                snapCart.cartItemsList = tempCart.getCartItemsList();
            }
        }
        return snapCart;
    }

    void registerCartObserver(CartObserver cartObserver) {
        CartObserverList.add(cartObserver);
    }

    void removeCartObserver(CartObserver cartObserver) {
        CartObserverList.remove(cartObserver);
    }

    /*
     * Saves the cart and notifies all registered observers on the UI thread.
     */
    public void notifyObservers() {
        // Saving happens on the calling thread before the observers run, so any observer that
        // reads the preferences sees the new state.
        saveCart();
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The loop runs later on the UI thread and reads CartObserverList at that time, so
                // registrations made before it runs are included.
                for (CartObserver observer : CartObserverList) {
                    observer.onCartChanged();
                }
            }
        });
    }

    public String getShipping_address_id() {
        return shipping_address_id;
    }

    public void setShipping_address_id(String shipping_address_id) {
        this.shipping_address_id = shipping_address_id;
    }

    public String getApptab_id() {
        return apptab_id;
    }

    public void setApptab_id(String apptab_id) {
        this.apptab_id = apptab_id;
    }

    public String getFan_id() {
        return fan_id;
    }

    public void setFan_id(String fan_id) {
        this.fan_id = fan_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getMobapp_id() {
        return mobapp_id;
    }

    public void setMobapp_id(String mobapp_id) {
        this.mobapp_id = mobapp_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<SingleCartItem> getCartItemsList() {
        return cartItemsList;
    }

    public void setCartItemsList(List<SingleCartItem> cartItemsList) {
        this.cartItemsList = cartItemsList;
    }

    /**
     * Merges into a line that getItemFromCart judges identical by adding quantities; otherwise it
     * appends a new line. Example: a line with quantity 2 plus an identical item with quantity 1
     * becomes 3.
     */
    public void addNewCartItem(SingleCartItem newCartItem){
        SingleCartItem itemInCart = getItemFromCart(newCartItem);
        if (itemInCart == null){
            cartItemsList.add(newCartItem);
        }
        else {
            itemInCart.setQuantity(itemInCart.getQuantity() + newCartItem.getQuantity());
        }
        
        // The analytics fields below come from newCartItem, not the merged line, so in the example
        // above the event reports quantity 1.
        notifyObservers();
        Map<String, String> extraData = new HashMap<String, String>();

        extraData.put("name", ""+newCartItem.getItemName());
        extraData.put("location_id", ""+CatalogController.getCurrentSelectedLocationDataModel().getId());
        extraData.put("id", ""+newCartItem.getItem_id());
        extraData.put("sku", ""+newCartItem.getItem_id());
        extraData.put("quantity", ""+newCartItem.getQuantity());
        extraData.put("price", ""+newCartItem.getTotalDiscountedPrice());
        extraData.put("catalog_id", ""+newCartItem.getCatalog_id());
        extraData.put("category", ""+CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
        SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Added Product", extraData);
        
    }
    
    /**
     * Drops every line whose sciID equals the new item's, ignoring case, then adds through
     * addNewCartItem, which can still merge into another line with matching content.
     */
    public void addCustomizedItem(SingleCartItem newCartItem){
        Iterator<SingleCartItem> iterator = cartItemsList.iterator();
        while (iterator.hasNext()) {
            SingleCartItem cartItem = iterator.next();
            if(cartItem.getSciID().equalsIgnoreCase(newCartItem.getSciID())) {
                iterator.remove();
            }
         }
        addNewCartItem(newCartItem);
        notifyObservers();
        
    }

    /**
     * Removes the line (matched by List.remove, which uses equals) without saving or notifying;
     * the callers removeOneItem and removeCartItem do that.
     */
    public void removeItemFromCart(SingleCartItem newCartItem){
        cartItemsList.remove(newCartItem);
    }

    /**
     * Decrements only the first line with this item id and drops it at zero. Both the match and
     * the no-match paths save the cart and notify observers.
     */
    public boolean removeOneItem(String itemId){
        // The method returns directly after a removal, so the for-each iterator is never advanced
        // over the changed list.
        for (SingleCartItem item : cartItemsList) {
            if (item.getItem_id().equalsIgnoreCase(itemId)) {
                item.setQuantity(item.getQuantity() - 1);
                if(item.getQuantity() <= 0){
                    removeItemFromCart(item);
                }
                notifyObservers();
                Map<String, String> extraData = new HashMap<String, String>();

                extraData.put("name", ""+item.getItemName());
                extraData.put("location_id", ""+CatalogController.getCurrentSelectedLocationDataModel().getId());
                extraData.put("id", ""+item.getItem_id());
                extraData.put("sku", ""+item.getItem_id());
                // This reports the quantity left on the line, for example 0 once a line holding 1
                // has been dropped.
                extraData.put("quantity", ""+item.getQuantity());
                extraData.put("price", ""+item.getTotalDiscountedPrice());
                extraData.put("catalog_id", ""+item.getCatalog_id());
                extraData.put("category", ""+CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
                SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Removed Product", extraData);
                return true;
            }
        }
        notifyObservers();
        return false;
    }
    
    /**
     * Unlike removeItemFromCart, this saves and notifies observers.
     */
    public void removeCartItem(SingleCartItem cartItem) {
        cartItemsList.remove(cartItem);
        notifyObservers();
    }
    
    /**
     * getting the same item as new item from the old cart
     * @param newCartItem
     * @return item from cart or null
     */
    private SingleCartItem getItemFromCart(SingleCartItem newCartItem) {
        for (Iterator<SingleCartItem> iterator = cartItemsList.iterator(); iterator.hasNext();) {
            SingleCartItem cartItem = iterator.next();
            // Candidate lines must share the item id (ignoring case) and have the same number of
            // addons and options before their ids are compared.
            if(cartItem.getItem_id().equalsIgnoreCase(newCartItem.getItem_id()) && 
                    cartItem.getAddons().size() == newCartItem.getAddons().size() &&
                    cartItem.getOptions().size() == newCartItem.getOptions().size()) {
                    /*     add on *************************************************************************************      */
                int foundAddonCounts = 0;
                // Every pair of equal attribute_option_ids is counted with no break. Example: old
                // addons A,B and new A,B give 2, which equals the new size 2.
                for (ItemAddon oldAddon : cartItem.getAddons()) {
                    for (ItemAddon newItemAddon : newCartItem.getAddons()) {
                        if(newItemAddon.attribute_option_id.equalsIgnoreCase(oldAddon.attribute_option_id)) {
                            foundAddonCounts++;
                        }
                    }
                }
                boolean isAllAddonsFound = (foundAddonCounts == newCartItem.getAddons().size())?true:false;
                
                    /*     options   *************************************************************************************      */
                int foundOptionsCounts = 0;
                for (ItemOption oldOption : cartItem.getOptions()) {
                    // Here the inner loop breaks after the first match, so each old option adds at
                    // most one to the count.
                    for (ItemOption newItemOption : newCartItem.getOptions()) {
                        
                        if(newItemOption.attribute_option_id.equalsIgnoreCase(oldOption.attribute_option_id)) {
                            foundOptionsCounts++;
                            break;
                        }
                    }
                }
                boolean isAllOptionsFound = (foundOptionsCounts == newCartItem.getOptions().size())?true:false;
                    
                    /*     special instructions  *********************************************************************      */
                boolean isSpecialInstructionMatched = cartItem.getSpecial_instructions().equalsIgnoreCase(newCartItem.getSpecial_instructions());
                
                if(isAllAddonsFound && isAllOptionsFound && isSpecialInstructionMatched) {
                    return cartItem;
                }
                
                System.out.println("isAllAddonsFound " + isAllAddonsFound);
                System.out.println("isAllOptionsFound " + isAllOptionsFound);
                System.out.println("isSpecialInstructionMatched " + isSpecialInstructionMatched);
            }
          }
        System.out.println("item id not found");
        return null;
    }
    /**
     * True if any line has this item id, ignoring case, regardless of add-ons.
     */
    public boolean isItemInTheCart(String itemId) {
        for (SingleCartItem cartItem : cartItemsList) {
            if(cartItem.getItem_id().equalsIgnoreCase(itemId)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sums quantities over every line with this id, because customised variants are separate
     * lines. Example: lines of 2 and 3 give "5"; no match gives "0".
     */
    public String getItemCountInTheCart(String itemId) {
        int count = 0;
        for (SingleCartItem cartItem : cartItemsList) {
            if(cartItem.getItem_id().equalsIgnoreCase(itemId)) {
                count += cartItem.getQuantity();
            }
        }
        return String.valueOf(count);
    }
    
    /**
     * Adds each line's getTotalDiscountedPrice as returned; an empty cart gives 0.
     */
    public float getCartTotal() {
        float cartTotal = 0;
        for (SingleCartItem cartItem : cartItemsList) {
            cartTotal += cartItem.getTotalDiscountedPrice();
        }
        return cartTotal;
    }
    
    /**
     * Total units across all lines, not the number of lines.
     */
    public int getItemCounts() {
        int count = 0;
        for (SingleCartItem cartItem : cartItemsList) {
            
                count += cartItem.getQuantity();
            
        }
        return count;
    }
    
    /**
     * Order matters: observers are captured first, the saved entry is removed before getInstance
     * runs again (otherwise it would restore the old cart), and then the empty cart is saved,
     * observers re-registered and notified.
     */
    public static void createNewAppTabCart(HolderActivity context) {
        // getInstance here creates the singleton if none exists, so there is always a list to
        // carry over.
        List<CartObserver> tempObserver = SnapCart.getInstance(context).CartObserverList;
    	snapCart = null;
        SharedPreferences.Editor editor = context.getSharedPreferences("SNAP_CART", Context.MODE_PRIVATE).edit();
    	editor.remove("cart_"+CatalogController.getCurrentAppTabId()).commit();
    	SnapCart.getInstance(context).saveCart();
        for (CartObserver cartObserver : tempObserver) {
            SnapCart.getInstance(context).registerCartObserver(cartObserver);
        }
    	SnapCart.getInstance(context).notifyObservers();
    }
    
    /**
     * Drops the singleton and wipes every tab's saved cart. Observers are not carried over, so
     * callers must register again on the next instance.
     */
    public static void clearAllCarts(Context context) {
        snapCart = null;
        SharedPreferences.Editor editor = context.getSharedPreferences("SNAP_CART", Context.MODE_PRIVATE).edit();
        editor.clear().commit();
    }
    
    /**
     * Clears items in memory only; nothing is saved and observers are not told until a later
     * notifyObservers or saveCart.
     */
    public void justEmptyCartItems() {
        cartItemsList.clear();
    }
    
    public boolean isEmpty() {
        return cartItemsList.isEmpty();
    }
    
    /**
     * commit writes synchronously on the calling thread. The key uses the controller's current app
     * tab id at call time, not the apptab_id field.
     */
    public void saveCart() {
        String cartString =  gson.toJson(this);
        SharedPreferences.Editor editor = mActivity.getSharedPreferences("SNAP_CART", Context.MODE_PRIVATE).edit();
        editor.putString("cart_"+CatalogController.getCurrentAppTabId(), cartString).commit();
    }

    /**
     * Restores through Gson, so the returned object has no activity or observers and is only used
     * to copy fields in getInstance.
     */
    private static SnapCart fetchSavedCart(Context context) {
        String cartString = context.getSharedPreferences("SNAP_CART", Context.MODE_PRIVATE).getString("cart_"+CatalogController.getCurrentAppTabId(), null);
        if(cartString != null){
            return gson.fromJson(cartString, SnapCart.class);
        }
        return null;
    }
    
    /**
     * Leaves this instance with null lists, so it must not be used afterwards; the next
     * getInstance builds a new one.
     */
    public void releaseCartResources() {
        CartObserverList.clear();
        CartObserverList = null;
        cartItemsList.clear();
        cartItemsList = null;
        snapCart = null;
    }

    public String getOrderTypeStringNmbr() {
        return ordertype;
    }
    
    /**
     * Only the three listed types are handled; any other value leaves ordertype unchanged.
     */
    public void setOrdertype(CatalogController.OptionType optionType) {
        switch(optionType) {
            case DELIVERY:
                this.ordertype = DELIVERY_STRING_NMBR;
                break;
            case DINE_IN:
                this.ordertype = DINE_IN_STRING_NMBR;
                break;
            case PICKUP:
                this.ordertype = PICKUP_STRING_NMBR;
        }
    }
    
    public String getOrderTypeStringTitle() {
        // Returns an empty string for an empty or unknown ordertype.
        return (ordertype.equalsIgnoreCase("2"))?DELIVERY_STRING : (ordertype.equalsIgnoreCase("3"))? DINE_IN_STRING : (ordertype.equalsIgnoreCase("1"))? PICKUP_STRING : "";
    }

    public CatalogController.OptionType getOrderType(){
        // An empty or unknown ordertype falls back to DINE_IN.
        return (ordertype.equalsIgnoreCase(DELIVERY_STRING_NMBR))?CatalogController.OptionType.DELIVERY : (ordertype.equalsIgnoreCase(DINE_IN_STRING_NMBR))? CatalogController.OptionType.DINE_IN : (ordertype.equalsIgnoreCase(PICKUP_STRING_NMBR))? CatalogController.OptionType.PICKUP : CatalogController.OptionType.DINE_IN;
    }

    public boolean isCurrentOptionAvailableInCatalog() {
        // False whenever ordertype is empty, as for a new cart with no saved type.
        return (ordertype.equalsIgnoreCase("2") && CatalogController.isDeliveryEnabled()) ||
                (ordertype.equalsIgnoreCase("3") && CatalogController.isDineInEnabled()) ||
                (ordertype.equalsIgnoreCase("1") && CatalogController.isPickupEnabled()) ;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }
}
