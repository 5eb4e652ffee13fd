/*
 * Holds one cart line, with the catalog item's ids, name, base price, quantity, discount percent,
 * special instructions and chosen options and addons, and derives its prices and display text from
 * them. Options and addons are keyed by attribute_id. The update methods replace every entry of
 * one attribute, the lookup methods read them back, and the string builders render them as plain
 * or HTML-headed text. Prices are per-unit sums of base, addon and option prices, scaled by the
 * discount and then by quantity. Each instance gets its own sciID at construction.
 */
package com.galnevel.sections.catalognew;

import com.galnevel.sections.catalognew.entity.cataloghelper.ItemAddon;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SingleCartItem implements Serializable{
	private String catalog_id = "";
	private int quantity = 0;
	private String item_id = "";
	/**
	 * A percentage, so 20 means 20% off every price derived below.
	 */
	private float discountPercent = 0;
	private String itemName = "";
        private String itemDescription = "";
        private String special_instructions = "";
	private float itemPrice = 0;
        /**
         * A decimal number as text; the "0" default is always replaced in the constructor.
         */
        private String sciID = "0";

	private List<ItemAddon> addons = new ArrayList<>();
	private List<ItemOption> options = new ArrayList<>();

	/** The last sciID given out. */
	private static long lastSciID = 0;

	SingleCartItem(){
		super();
		// The ID comes from the clock; a line built in the same millisecond as the last one (a
		// repeated order builds several at once) gets the next number, so no two lines share it.
		synchronized (SingleCartItem.class) {
			// Example: if the last ID was 1700 and the clock also reads 1700, this line gets 1701;
			// if the clock has moved on to 1800, it gets 1800.
			lastSciID = Math.max(lastSciID + 1, System.currentTimeMillis());
			sciID = "" + lastSciID;
		}
	}
	public float getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(float itemPrice) {
		this.itemPrice = itemPrice;
	}

	public float getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(float discountPercent) {
		this.discountPercent = discountPercent;
	}
        
        public String getSpecial_instructions() {
            return special_instructions;
        }

        public void setSpecial_instructions(String special_instructions) {
            this.special_instructions = special_instructions;
        }
	
	/**
	 * Base price plus every addon and option price, before discount and quantity.
	 */
	private float getPerUnitOriginalPrice() {
		return (itemPrice + getAllAddonsTotal() + getAllOptionsTotal());
	}

	/**
	 * Example: base 10, addons 2, options 3 and a 20% discount give 15 * 0.8 = 12.
	 */
	private float getPerUnitDiscountedPrice() {
		return (itemPrice + getAllAddonsTotal() + getAllOptionsTotal())
				* (1 - discountPercent / 100f);
	}

	
	public String getCatalog_id() {
		return catalog_id;
	}

	public void setCatalog_id(String catalog_id) {
		this.catalog_id = catalog_id;
	}

	public int getQuantity() {
		return quantity;
	}

	/**
	 * Negative quantities are clamped to 0 rather than rejected.
	 */
	public void setQuantity(int quantity) {
		if (quantity >= 0)
			this.quantity = quantity;
		else
			this.quantity = 0;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public List<ItemAddon> getAddons() {
		return addons;
	}

	public void setAddons(List<ItemAddon> addons) {
		this.addons = addons;
	}

	public List<ItemOption> getOptions() {
		return options;
	}

	public void setOptions(List<ItemOption> options) {
		this.options = options;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

    /**
     * Rebuilds the field on every call, so a value stored with setItemDescription is replaced
     * here. Each non-blank section ends in "<br/>": option "Large", no addons and instruction "no
     * ice" give "OPTIONS : Large<br/>SPECIAL INSTRUCTION : no ice<br/>".
     */
    public String getItemDescription() {
        itemDescription = "";
        
        if(!getoptionsString().trim().isEmpty()){
            itemDescription += "OPTIONS : " + getoptionsString() + "<br/>";
        }       
        if(!getAddonsString().trim().isEmpty()){
            itemDescription += "ADDONS : " + getAddonsString() + "<br/>";
        }        
        if(!getSpecialinstruction().trim().isEmpty()){
            itemDescription += "SPECIAL INSTRUCTION : " + getSpecialinstruction() + "<br/>";
        } 
        
        return itemDescription;
        
    }
    
    /**
     * Same sections as getItemDescription, but options and addons come with bold per-attribute
     * headings from the helpers below.
     */
    public String getItemDescriptionWithHeading() {
                
        itemDescription = "";
        if(!getoptionsString().trim().isEmpty()){
            itemDescription += getoptionsStringWithHeading()+ "<br/>";
        }       
        if(!getAddonsString().trim().isEmpty()){
            itemDescription += getAddonsStringWithHeading() + "<br/>";
        }        
        if(!getSpecialinstruction().trim().isEmpty()){
            itemDescription += "<b>Special Instruction :</b> " + getSpecialinstruction() + "<br/>";
        }        
        return itemDescription;
        
    }
    
    /**
     * Sorts the addons list itself in place, so the order seen through getAddons changes too.
     * Adjacent addons with the same attribute_id share one heading. For addons X and Y under
     * attribute a, "Sauce", and Z under b, "Side", it gives "<b>Sauce : </b>X,Y<br/><b>Side :
     * </b>Z".
     */
    public String getAddonsStringWithHeading() {
            
            Collections.sort(addons);
            
            String addonString = "";
            String last_id = "";
            for (ItemAddon itemAddon : addons) {                
                if (!addonString.isEmpty()){
                    if (last_id.equalsIgnoreCase(itemAddon.attribute_id)) {
                        addonString += "," + itemAddon.name;                        
                    }else{
                        addonString += "<br/>"+"<b>"+itemAddon.attribute_name+" : "+"</b>"+itemAddon.name;
                    }
                }else{
                    addonString += "<b>"+itemAddon.attribute_name+" : "+"</b>"+itemAddon.name;
                }
                
                last_id = itemAddon.attribute_id;                
            }
            return addonString;
            
        }
        
    
    /**
     * Unlike addons, options are not grouped: each gets its own bold heading line, in list order.
     */
    public String getoptionsStringWithHeading() {        
        
        String optionsString = "";
        for (ItemOption itemOption : options) {
            if (!optionsString.isEmpty()){
                optionsString += "<br/>"+"<b>"+itemOption.getAttribute_name()+" : "+"</b>"+itemOption.getName();
            }else{
                optionsString += "<b>"+itemOption.getAttribute_name()+" : "+"</b>"+itemOption.getName();
            }
                                    
        }
        return optionsString;
        
    }
    
    public void setItemDescription(String itemDescription) {
            this.itemDescription = itemDescription;
   }

    /**
     * Drops every addon whose attribute_id matches ignoring case, then appends the given list;
     * passing an empty list clears that attribute. The ""+ prefix turns a null ID into the text
     * "null".
     */
    public void updateAddonsList(String AttributID,List<ItemAddon> updatedItemAddons){
                
        Iterator<ItemAddon> iterator = addons.iterator();
        while(iterator.hasNext()) {
            ItemAddon tempAddon = iterator.next();
            if(tempAddon.attribute_id.equalsIgnoreCase(""+AttributID)) {
                //Remove the current element from the iterator and the list.
                iterator.remove();
            }
        }
        
        addons.addAll(updatedItemAddons);
    }
    
    /**
     * Removes every option of that attribute before adding the new one, so each attribute keeps a
     * single option.
     */
    public void updateOptionList(String AttributID,ItemOption updatedItemOption){
        Iterator<ItemOption> iterator = options.iterator();
        while(iterator.hasNext()) {
            ItemOption tempItemOption = iterator.next();
            if(tempItemOption.attribute_id.equalsIgnoreCase(""+AttributID)) {
                //Remove the current element from the iterator and the list.
                iterator.remove();
            }
        }
        
        options.add(updatedItemOption);
    }
        
        
        
        
        
    /**
     * Returns the first option for the attribute, ignoring case, or null when none is set.
     */
    public ItemOption getCurrentOptionforAttributeID(String attributeID){
                
        Iterator<ItemOption> iterator = options.iterator();
        while(iterator.hasNext()) {
            
            ItemOption tempItemOption = iterator.next();
            if(tempItemOption.attribute_id.equalsIgnoreCase(attributeID)) {
                return tempItemOption;
            }
        }
        
        return null;
        
    }

    /**
     * Returns a new list, so adding to or removing from it leaves this item's addons unchanged.
     */
    public List<ItemAddon> getCurrentAddonListforAttributeID(String attributeID){
        
        List<ItemAddon> tempAddons = new ArrayList<>();
        
        for (ItemAddon tempItemAddon : addons) {
            if(tempItemAddon.attribute_id.equalsIgnoreCase(attributeID)){
                tempAddons.add(tempItemAddon);                 
            }
        }
        
        return tempAddons;
    }
    
        public String getAddonsString() {        
		String addonString = "";
		for (ItemAddon itemAddon : addons) {
			if (!addonString.isEmpty())
				addonString += "," + itemAddon.name;
			else
				addonString += itemAddon.name;
		}
		return addonString;
	}

        public String getoptionsString() {        
		String optionsString = "";
		for (ItemOption itemOption : options) {
			if (!optionsString.isEmpty())
				optionsString += "," + itemOption.name;
			else
				optionsString += itemOption.name;
                                    
		}
		return optionsString;
	}
        
        public String getSpecialinstruction() {
		return special_instructions;
	}

        public void setSpecialinstruction(String special_instruction) {
		this.special_instructions = special_instruction;
	}
        
	/**
	 * An option price that fails to parse prints its stack trace and counts as 0, so one bad price
	 * does not stop the total.
	 */
	private float getAllOptionsTotal() {
		float amount = 0.0f;
		for (ItemOption itemOption : options) {
			try {
				amount += Float.parseFloat(itemOption.price);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return amount;
	}

	private float getAllAddonsTotal() {
		float amount = 0.0f;
		for (ItemAddon itemAddon : addons) {
			try {
				amount += Float.parseFloat(itemAddon.price);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return amount;
	}

	/**
	 * Example: a per-unit discounted price of 12 and quantity 3 give 36.
	 */
	public float getTotalDiscountedPrice() {
		return getPerUnitDiscountedPrice() * quantity;
	}

	public float getTotalOriginalPrice() {
		return getPerUnitOriginalPrice() * quantity;
	}	

	/**
	 * Uses only the first option with that attribute and ignores quantity; price "4" at 25% off
	 * gives 3. The parse has no try, so an unparsable price throws NumberFormatException here.
	 */
	public float getOptionTotalDiscountedPriceByAttributID(String attributeID) {			            
		for (ItemOption option : options) {
                    if(option.attribute_id.equalsIgnoreCase(attributeID)){
                        return Float.parseFloat(option.price) * (1-(discountPercent / 100.0f));
                    }                    
		}
		return 0.0f;
	}
	
	/**
	 * Sums every addon of the attribute and then applies the discount once: prices 2 and 3 at 20%
	 * off give 4.
	 */
	public float getAddonsTotalDiscountedPriceByAttributID(String attributeID) {
		float amount = 0.0f;
		for (ItemAddon itemAddon : addons) {
                    if(itemAddon.attribute_id.equalsIgnoreCase(attributeID)){
                        amount += Float.parseFloat(itemAddon.price);
                    }                    
                }
		return amount * (1-(discountPercent / 100.0f));
	}
        
        public String getSciID(){
            return sciID;
        }
}
