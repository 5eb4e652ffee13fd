/*
 * Holds one shopping-cart line copied from an Item. The constructor copies every addon and option
 * whose isInCart() is true into CartItemAddon and CartItemOption lists and totals the line price.
 * getCartJsonObject turns the line into order JSON with item, quantity, catalog and the chosen
 * attribute ids. Prices are stored unrounded; calculateNetPrice, getItemPrice and getItemNetPrice
 * round only the values they return, to at most two decimals. CartItemt, also reached through
 * setItemNetPrice, rebuilds the selection and net price from an Item and leaves name, id, count
 * and the other copied fields as they were.
 */
package com.galnevel.entities.menu;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class CartItem implements Cloneable, Serializable {

    String name;
    ArrayList<CartItemAddon> addonList;
    ArrayList<CartItemOption> optionsList;
    /**
     * itemPrice is the base price of one unit; itemNetPrice is the quantity times the base plus
     * every selected addon and option price, e.g. base 5.0 with a 1.5 addon and a 0.5 option at
     * quantity 2 gives 14.0.
     */
    double itemPrice, itemNetPrice;
    int itemCount;
    int id;
    int locationCategoryID;
    int sectionID;
    private boolean isChecked = false, isCouponApplied = false;
    String tags, specialInstructions;
    private double firstOrderDiscountValue;
    private String couponType, couponValue;
    /**
     * These four JSON holders are transient and are reassigned at the start of each
     * getCartJsonObject call, so they carry nothing between calls and are null after
     * deserialization until that method runs.
     */
    private transient JSONObject itemReturnJSJsonObject = new JSONObject();
    private transient JSONObject ordersItemsAddonObject = new JSONObject();
    private transient JSONArray addonsJsonArray = new JSONArray();
    private transient JSONArray optionsJsonArray = new JSONArray();
    /**
     * Kept by reference for getItem; CartItemt reads from the Item it is passed, not from this
     * field.
     */
    private Item item;

    public boolean isCouponApplied() {
        return isCouponApplied;
    }

    public void setCouponApplied(boolean couponApplied) {
        isCouponApplied = couponApplied;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getSpecialInstructions() {
        // A null field and the literal text "null" in any letter case both come back as "NONE";
        // the constructor stores the item's value without this check, so the field itself can
        // still be null.
        return ((specialInstructions != null) && !specialInstructions.equalsIgnoreCase("null")) ? specialInstructions : "NONE";

    }

    public void setSpecialInstructions(String specialInstructions) {
        // Writes "NONE" in place of null or "null", so a value set here already matches what the
        // getter returns.
        if ((specialInstructions != null) && !specialInstructions.equalsIgnoreCase("null")) {
            this.specialInstructions = specialInstructions;
        } else
            this.specialInstructions = "NONE";
    }

    public double getFirstOrderDiscountValue() {
        return firstOrderDiscountValue;
    }

    public void setFirstOrderDiscountValue(double firstOrderDiscountValue) {
        this.firstOrderDiscountValue = firstOrderDiscountValue;
    }

    /**
     * item.getAddOns() and item.getOptions() must return holders with non-null lists, or the loops
     * below throw a NullPointerException.
     */
    public CartItem(Item item) {
        ArrayList<AddOnItem> listOfAddOnItem1;
        // Running total for one unit: each selected addon and option price is added, then the base
        // price, and only then is the sum multiplied by the quantity.
        float tlPrice = 0;

        addonList = new ArrayList<>();
        listOfAddOnItem1 = item.getAddOns().getListOfAddOnItem();

        for (AddOnItem addOnItem1 : listOfAddOnItem1) {
            for (AddonAttributeOptions aao : addOnItem1.getListOfAddonAttributeOptions()) {
                // Only entries marked as in the cart are copied; each keeps its group title from
                // the AddOnItem, and its price is narrowed to float.
                if (aao.isInCart()) {

                    CartItemAddon cia = new CartItemAddon();
                    cia.setName(aao.getName());
                    cia.setPrice((float) aao.getPrice());
                    cia.setId(aao.getId());
                    cia.setParentID(aao.getParentID());
                    cia.setTitle(addOnItem1.getAddOnTitle());
                    addonList.add(cia);
                    tlPrice += aao.getPrice();
                }

            }
        }

        optionsList = new ArrayList<>();
        ArrayList<OptionItem> listOfOptionItem;
        listOfOptionItem = item.getOptions().getOptionItems();
        for (OptionItem optItemRow : listOfOptionItem) {
            for (OptionAttributeOptions oao : optItemRow.getListOfOptionAttributeOptions()) {
                // Same selection rule as for addons, with the title taken from the OptionItem row.
                if (oao.isInCart()) {

                    CartItemOption cio = new CartItemOption();
                    cio.setName(oao.getName());
                    cio.setPrice((float) oao.getPrice());
                    cio.setId(oao.getId());
                    cio.setParentID(oao.getParentID());
                    cio.setTitle(optItemRow.getOptionTitle());
                    optionsList.add(cio);
                    tlPrice += oao.getPrice();
                }

            }
        }

        tlPrice += item.getPrice();
        // Example: base 4.0, one addon at 1.0 and quantity 3 give (1.0 + 4.0) * 3 = 15.0; the
        // float total is widened to double here.
        itemNetPrice = item.getQuantity() * tlPrice;
        name = item.getName();
        // Cast through float, so the stored base price holds only float precision.
        itemPrice = (float) item.getPrice();
        itemCount = item.getQuantity();
        id = item.getId();
        locationCategoryID = item.getLocationCategoryID();
        tags = item.getTags();
        this.specialInstructions = item.getSpecial_instruction();
        // sectionID comes from the item's parent id and is sent as catalog_id in the order JSON.
        this.sectionID = item.getParentID();
        this.item = item;
    }

    public String getDescription() {
        String description = "";
        if (addonList != null && addonList.size() > 0) {
            for (CartItemAddon addon : addonList) {
                description += ", " + addon.getName();
            }
        }
        if (optionsList != null && optionsList.size() > 0) {
            for (CartItemOption option : optionsList) {
                description += ", " + option.getName();
            }
        }
        // With no addons or options the description falls back to the tags, which may be null;
        // otherwise the leading ", " is stripped, e.g. ", Cheese, Large" becomes "Cheese, Large".
        if (description.length() < 1)
            description = this.getTags();
        else
            description = description.replaceFirst(", ", "");
        return description;
    }

    /**
     * Recomputes the total for qtyChanged units from the stored itemPrice and list prices, stores
     * the unrounded result in itemNetPrice and returns it rounded; itemCount is left unchanged.
     */
    public double calculateNetPrice(int qtyChanged) {
        double tlPrice = itemPrice;
        for (CartItemAddon addon : addonList) {
            tlPrice += addon.getPrice();
        }
        for (CartItemOption opt : optionsList) {
            tlPrice += opt.getPrice();
        }
        tlPrice *= qtyChanged;
        this.itemNetPrice = tlPrice;
        // Locale.ENGLISH gives '.' as the decimal separator, so Double.parseDouble can read the
        // text back; "#.##" keeps at most two decimals and has no grouping, e.g. 10.0 / 3 becomes
        // "3.33".
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);

        DecimalFormat df = (DecimalFormat) nf;

        df.applyPattern("#.##");
        tlPrice = Double.parseDouble(df.format(tlPrice));

        return tlPrice;
    }

    public String getName() {
        return name;
    }



    public void setName(String name) {
        this.name = name;
    }

    /**
     * Rounds the base price the same way as calculateNetPrice; the stored value is not changed.
     */
    public double getItemPrice() {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        df.applyPattern("#.##");
        return Double.parseDouble(df.format(itemPrice));
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * Returns the stored net price rounded to at most two decimals, without changing it.
     */
    public double getItemNetPrice() {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        df.applyPattern("#.##");

        return Double.parseDouble(df.format(itemNetPrice));
    }

    /**
     * Takes an Item rather than a price and rebuilds the addon list, the option list and the net
     * price through CartItemt.
     */
    public void setItemNetPrice(Item item) {
        CartItemt(item);
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public ArrayList<CartItemAddon> getAddonList() {
        return addonList;
    }

    /**
     * Lists are replaced by reference; calculateNetPrice and getCartJsonObject iterate them, so a
     * null list here makes those calls throw.
     */
    public void setAddonList(ArrayList<CartItemAddon> addonList) {
        this.addonList = addonList;
    }

    public ArrayList<CartItemOption> getOptionsList() {
        return optionsList;
    }

    public void setOptionsList(ArrayList<CartItemOption> optionsList) {
        this.optionsList = optionsList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Item getItem() {
        return item;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getLocationCategoryID() {
        return locationCategoryID;
    }

    public void setLocationCategoryID(int locationCategoryID) {
        this.locationCategoryID = locationCategoryID;
    }

    /**
     * Builds a new object on each call with special_instructions, item_id, quantity (itemCount)
     * and catalog_id (sectionID), then addons and options as arrays of {attribute_id: parent id,
     * attribute_option_id: id}.
     */
    public JSONObject getCartJsonObject() {
        itemReturnJSJsonObject = new JSONObject();
        try {
            // The raw field is written, not getSpecialInstructions(); a null field leaves the key
            // out, because JSONObject.put with a null value removes the mapping.
            itemReturnJSJsonObject.put("special_instructions", specialInstructions);
            itemReturnJSJsonObject.put("item_id", id);
            itemReturnJSJsonObject.put("quantity", itemCount);
            itemReturnJSJsonObject.put("catalog_id", sectionID);

            addonsJsonArray = new JSONArray();
            for (int i = 0; i < addonList.size(); i++) {
                CartItemAddon addOnItem = addonList.get(i);
                ordersItemsAddonObject = new JSONObject();
                ordersItemsAddonObject.put("attribute_id", addOnItem.getParentID());
                ordersItemsAddonObject.put("attribute_option_id", addOnItem.getId());

                addonsJsonArray.put(ordersItemsAddonObject);
            }
            itemReturnJSJsonObject.put("addons", addonsJsonArray);

            optionsJsonArray = new JSONArray();
            for (int i = 0; i < optionsList.size(); i++) {
                CartItemOption optionOnItem = optionsList.get(i);
                ordersItemsAddonObject = new JSONObject();
                ordersItemsAddonObject.put("attribute_id", optionOnItem.getParentID());
                ordersItemsAddonObject.put("attribute_option_id", optionOnItem.getId());

                optionsJsonArray.put(ordersItemsAddonObject);
            }
            itemReturnJSJsonObject.put("options", optionsJsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemReturnJSJsonObject;
    }

    /**
     * Object.clone makes a shallow copy: the clone shares the same addon list, option list and
     * Item with this instance, so changing a list's contents shows in both, while replacing a list
     * through a setter affects only one.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // Rebuilds the selected addons/options and net price from the given item
    public void CartItemt(Item item) {
        // Unlike the constructor, the rebuilt addon and option entries get no title, and name,
        // itemPrice, itemCount, id, tags, special instructions and sectionID are left as they
        // were.
        ArrayList<AddOnItem> listOfAddOnItem;
        float tlPrice = 0;
        addonList = new ArrayList<>();
        listOfAddOnItem = item.getAddOns().getListOfAddOnItem();

        for (AddOnItem addOnItem : listOfAddOnItem) {
            for (AddonAttributeOptions aao : addOnItem.getListOfAddonAttributeOptions()) {
                if (aao.isInCart()) {
                    CartItemAddon cia = new CartItemAddon();
                    cia.setName(aao.getName());
                    cia.setPrice((float) aao.getPrice());
                    cia.setId(aao.getId());
                    cia.setParentID(aao.getParentID());
                    addonList.add(cia);
                    tlPrice += aao.getPrice();
                }

            }
        }

        optionsList = new ArrayList<>();
        ArrayList<OptionItem> listOfOptionItem;
        listOfOptionItem = item.getOptions().getOptionItems();
        for (OptionItem optItemRow : listOfOptionItem) {
            for (OptionAttributeOptions oao : optItemRow.getListOfOptionAttributeOptions()) {
                if (oao.isInCart()) {
                    CartItemOption cio = new CartItemOption();
                    cio.setName(oao.getName());
                    cio.setPrice((float) oao.getPrice());
                    cio.setId(oao.getId());
                    cio.setParentID(oao.getParentID());
                    optionsList.add(cio);
                    tlPrice += oao.getPrice();
                }

            }
        }

        // The net price uses the passed Item's price and quantity, not the stored itemPrice and
        // itemCount.
        tlPrice += item.getPrice();
        this.locationCategoryID = item.getLocationCategoryID();
        itemNetPrice = item.getQuantity() * tlPrice;
    }

}
