/*
 * Turns one menu item's JSON object into fields, tracks its cart state, and works out prices. The
 * JSON constructor calls init, and init calls parse. parse reads the shared static fan-rating
 * table in Menus_ApiResponse and the favourite-ID list in AppConstants, so both must be filled
 * before any item is parsed. Searching and filtering check the item's tags and name against the
 * service option the user picked (dine-in, delivery or pickup). That option is read from the
 * shared Menus_ApiResponse in Utility, except in the store section. Cart selections on the add-on
 * and option choices feed getItemNetPrice, and resetItem clears them.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item implements Parcelable, ITypeData, Serializable {
	/**
	 * Set by init and read by parse. It is transient, so Java serialization skips it.
	 */
	private transient JSONObject jsonObject;
	private transient JSONObject catalogsItem;
	private int id;
	private int parentID;
	private String name;
	private String description;
	private String tags = "";
	private float price;
	private boolean isDineIn;
	private boolean isDelivery;
	private boolean isPickup;
	/**
	 * -1 means no veg flag was given. It stays -1 when "is_veg" is absent or in the store section.
	 */
	private short isVeg = -1;
	private Rating rating;
	/**
	 * This variable holds the users rating. If user has not rated the item,
	 * this variable will contain 0.0
	 */
	private float yourRating;
	private AddOns addOns;
	private Options options;
	private ArrayList<Photo> listOfPhotos = new ArrayList<Photo>();
	private ArrayList<Information> listOfInformation = new ArrayList<Information>();
	/**
	 * isInCart and quantity have package access. quantity multiplies the summed price in
	 * getItemNetPrice.
	 */
	boolean isInCart;
	int quantity;
	private String special_instruction;
	private int catalogID;
	/**
	 * Starts at 0 and is only set from outside. getItemNetPrice compares it with getPrice to
	 * choose a base price and a multiply factor.
	 */
	private double priceAfterItemAndSectionTax = 0;
	/**
	 * Exposed through get/setLocationCategoryID and filled from CatalogsItem.tax_id during parse.
	 */
	private int locationTaxID;

	private boolean isFavoritedByUser;

	public Item() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a change to either side must
	 * be mirrored in the other. Booleans travel as ints, where 1 means true. isVeg travels as an
	 * int and is narrowed back to short.
	 */
	public Item(Parcel source) {
		id = source.readInt();
		parentID = source.readInt();
		quantity = source.readInt();
		name = source.readString();
		description = source.readString();
		tags = source.readString();
		price = source.readFloat();
		isDineIn = (source.readInt() == 1) ? true : false;
		isDelivery = (source.readInt() == 1) ? true : false;
		isPickup = (source.readInt() == 1) ? true : false;
		isVeg = (short) source.readInt();
		rating = source.readParcelable(Rating.class.getClassLoader());
		yourRating = source.readFloat();
		addOns = source.readParcelable(AddOns.class.getClassLoader());
		options = source.readParcelable(Options.class.getClassLoader());
		// Fills the lists created by the field initialisers, so both lists are non-null after
		// unparcelling.
		source.readTypedList(listOfPhotos, Photo.CREATOR);
		source.readTypedList(listOfInformation, Information.CREATOR);

	}

	public double getPriceAfterItemAndSectionTax() {
		return priceAfterItemAndSectionTax;
	}

	public void setPriceAfterItemAndSectionTax(
			double priceAfterItemAndSectionTax) {
		this.priceAfterItemAndSectionTax = priceAfterItemAndSectionTax;
	}

	public int getLocationCategoryID() {
		return locationTaxID;
	}

	public void setLocationCategoryID(int locationCategoryID) {
		locationTaxID = locationCategoryID;
	}

	public Item(JSONObject jsonObject, int catalogID) {
		// Stored before init, so it is already set while parse runs.
		this.catalogID = catalogID;
		init(jsonObject);
	}

	public void init(JSONObject jsonObject) {
		// A null object leaves every field at its default. A non-null one is kept and parsed at
		// once.
		if (jsonObject != null) {
			this.jsonObject = jsonObject;
			parse();
		}
	}

	private void parse() {
		try {
			id = jsonObject.has("id") ? jsonObject
					.getInt("id") : 0;
			// Must run after id is parsed, because the static table is keyed by item id. An item
			// with no entry gets a rating of 0.
			yourRating = Menus_ApiResponse.fanratings
					.containsKey(Integer.valueOf(id)) ? Menus_ApiResponse.fanratings
					.get(Integer.valueOf(id)).getRating() : 0;
			// Comes from the nested CatalogsItem object's catalog_id, or 0 when that object is
			// absent.
			parentID = jsonObject.has("CatalogsItem") ? jsonObject
					.getJSONObject("CatalogsItem").getInt(
							"catalog_id") : 0;
			name = jsonObject.has("name") ? jsonObject
					.getString("name") : null;
			description = jsonObject.has("description") ? JSONParsingData
					.getInstance().handleNullForString(
							jsonObject.getString("description"),
							null)
					: null;
			// Joins tag names with commas, then drops the last comma. For example, Tag
			// [{"name":"Spicy"},{"name":"Hot"}] builds "Spicy,Hot," and ends as "Spicy,Hot".
			if (jsonObject.has("Tag")) {
				for (int i = 0; i < jsonObject.getJSONArray("Tag").length(); i++) {
					tags = (tags == null ? "" : tags)
							+ jsonObject.getJSONArray("Tag").getJSONObject(i)
									.getString("name");
					tags = tags + ",";
				}
				if (tags != null && tags.endsWith(","))
					tags = tags.substring(0, tags.lastIndexOf(","));
			} else
				tags = "";
			// org.json's isNull is also true when the key is missing, so both a missing price and
			// a null price give 0.
			price = jsonObject.isNull("price") ? 0 : (float) jsonObject
					.getDouble("price");

			// In the store section the service flags and isVeg are not read, so they keep their
			// current values (false and -1 by default).
			if (!AppConstants.isStoreSection) {
				// Each flag is true only when its value is exactly 1. Any other number, or a
				// missing key, gives false.
				isDineIn = jsonObject.has("is_dine_in") ? (jsonObject
						.getInt("is_dine_in") == 1) ? true
						: false : false;
				isDelivery = jsonObject.has("is_delivery") ? (jsonObject
						.getInt("is_delivery") == 1) ? true
						: false : false;
				isPickup = jsonObject.has("is_pickup") ? (jsonObject
						.getInt("is_pickup") == 1) ? true
						: false : false;
				isVeg = (short) (jsonObject.has("is_veg") ? jsonObject
						.getInt("is_veg") : -1);
			}

			// A missing array sets the field to null, even for the two lists that started empty.
			// getListOfInformation turns null back into an empty list, but getListOfPhotos returns
			// null as it is.
			addOns = jsonObject.has("Addon") ? new AddOns(
					jsonObject.getJSONArray("Addon")) : null;
			options = jsonObject.has("Option") ? new Options(
					jsonObject.getJSONArray("Option")) : null;
			listOfInformation = jsonObject.has("Extra") ? getListInformations(jsonObject
					.getJSONArray("Extra")) : null;
			listOfPhotos = jsonObject.has("Photo") ? getListPhotos(jsonObject
					.getJSONArray("Photo")) : null;
			rating = jsonObject.has("Rating") ? new Rating(
					jsonObject.getJSONArray("Rating")) : null;

			if (jsonObject.has("CatalogsItem")) {
				catalogsItem = jsonObject
						.getJSONObject("CatalogsItem");

				// A JSON null tax_id reads back from getString as the text "null". That case, like
				// a missing key, gives a tax ID of 0.
				if (catalogsItem.has("tax_id")
						&& !catalogsItem.getString("tax_id")
								.equalsIgnoreCase("null")) {
					locationTaxID = catalogsItem
							.has("tax_id") ? catalogsItem
							.getInt("tax_id") : 0;
				} else {
					locationTaxID = 0;
				}
			}

			// The favourite list holds IDs as strings, so the id is turned into text first. For
			// example, id 42 is looked up as "42".
			if (AppConstants.sFavoritedItemsList.contains("" + getId()))
				setFavoritedByUser(true);
			else
				setFavoritedByUser(false);
		} catch (JSONException e) {
			// A JSONException ends parsing where it occurs. Fields later in this method keep the
			// values they had before.
			e.printStackTrace();
		}
	}

	public AddOns getAddOns() {
		return addOns;
	}

	public Options getOptions() {
		return options;
	}

	private ArrayList<Photo> getListPhotos(JSONArray jsonArray) {
		// A malformed element is logged and skipped, so the list can be shorter than the array.
		ArrayList<Photo> list = new ArrayList<Photo>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				list.add(new Photo(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private ArrayList<Information> getListInformations(JSONArray jsonArray) {
		// As with photos, a bad element is logged and skipped rather than stopping the loop.
		ArrayList<Information> list = new ArrayList<Information>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				list.add(new Information(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	/*
	 * Appends this item to the list when the search string matches its tags or
	 * name, unless the match is preceded by a "-"
	 */
	public ArrayList<Object> search(String srch, ArrayList<Object> catalogItems) {
		isItemSearchable();
		// A null list is replaced by a new one. If the tags or name contain the search term with
		// "-" in front, nothing is added. For example, tags "no-nuts" with srch "nuts" contain
		// "-nuts", so the item is skipped. Otherwise the item is added when it is searchable, the
		// tags or name contain srch, and it is not already in the list.
		if (catalogItems == null) // when list of items is null
			catalogItems = new ArrayList<Object>();
		// when search string is in tags(case insensitive) and item is dinein,
		// delivery, or pickup
		if (isItemSearchable()
				&& tags != null
				&& tags.toLowerCase().contains("-" + srch.toLowerCase())
				|| (isItemSearchable() && name != null && name.toLowerCase().contains(
						"-" + srch.toLowerCase()))) {
		} else if (isItemSearchable()// Method call which checks if item is
										// dineIn, delivery or pickup
				// Function to check if the search string is in Tags.
				&& (tags != null && tags.toLowerCase(Locale.getDefault())
						.contains(srch.toLowerCase(Locale.getDefault())) || (name != null && name
						.toLowerCase(Locale.getDefault()).contains(
								srch.toLowerCase(Locale.getDefault()))))
				&& !catalogItems.contains(this)) {
			// appending new item
			catalogItems.add(this);
		}
		return catalogItems;
	}

	/* will only append all items with same ID */
	public ArrayList<Object> searchByID(String srch,
			ArrayList<Object> catalogItems) {
		if (catalogItems == null) {
			catalogItems = new ArrayList<Object>();
		}
		// Compares the text form of id with srch. For example, "17" matches id 17 but " 17" does
		// not. Unlike search, this does not check for duplicates.
		if (srch.equalsIgnoreCase(id + "")) {
			catalogItems.add(this);
		}
		return catalogItems;
	}

	/*
	 * gets called when fetching category fliters fetches unique tags and only
	 * appends those which are missing
	 */
	public HashMap<String, String> getFilter(HashMap<String, String> _filters) {
		// replaces html space symbols in tags, seperate by comma and fill in
		// array.
		String[] _tags = tags.replaceAll("&nbsp;", " ").replaceAll("&bull;", "")
				.split(",");
		// Expects a non-null map, keyed by the trimmed lowercase tag, and keeps the first spelling
		// it sees. For example, "Spicy&nbsp;Food, spicy food" splits into "Spicy Food" and " spicy
		// food". Both give the key "spicy food", so only "Spicy Food" is stored. Blank pieces are
		// skipped.
		int i = 0;
		while (i < _tags.length) {
			// appends all tags into list, also prevents unnecessary space
			// symbols to appear in filters.
			if (!_filters.containsKey(_tags[i].toLowerCase().trim())
					&& !_tags[i].trim().equals("")) {
				_filters.put(_tags[i].toLowerCase().trim(), _tags[i].trim());
			}
			i++;
		}
		return _filters;
	}

	public String getSpecial_instruction() {
		// null, empty or any-case "null" is replaced by "NONE" and stored, so this getter changes
		// the field.
		if (special_instruction == null || special_instruction.length() == 0
				|| special_instruction.equalsIgnoreCase("null"))
			special_instruction = "NONE";
		return special_instruction;
	}

	public void setSpecial_instruction(String special_instr) {
		special_instruction = special_instr;
	}

	private boolean isItemSearchable() {
		// The store section treats every item as searchable. Otherwise Utility.menus_ApiResponse
		// and its menu must be non-null here.
		if (AppConstants.isStoreSection) {
			return true;
		} else {
			switch (Utility.menus_ApiResponse.getMenu()
					.getSelectedRestaurantProvidedOption()) // checks which
															// option has been
															// selected by user
															// e.g dinein,
															// delivery, or
															// pickup
			{
			// Option values 0, 1 and 2 map to dine-in, delivery and pickup. Any other value makes
			// the item unsearchable.
			case 0:
				return isDineIn();

			case 1:
				return isDelivery();

			case 2:
				return isPickup();

			default:
				return false;
			}
		}
	}

	public int getId() {
		return id;
	}

	public int getParentID() {
		return parentID;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getTags() {
		return tags;
	}

	/*
	 * Formatting the Price. It does not take into account the multiply factor.
	 */
	public double getPrice() {
		// Uses English symbols so the decimal separator is "." and parseDouble can read the text
		// back. For example, 3.14159f formats as "3.14" and 9.5f as "9.5".
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
		DecimalFormat df = (DecimalFormat) nf;
		df.applyPattern("#.##");
		return Double.parseDouble(df.format(price));
	}

	public boolean isDineIn() {
		return isDineIn;
	}

	public boolean isDelivery() {
		return isDelivery;
	}

	public boolean isPickup() {
		return isPickup;
	}

	public short isVeg() {
		return isVeg;
	}

	public float getYourRating() {
		return yourRating;
	}

	public void setYourRating(float yourRating) {
		this.yourRating = yourRating;
	}

	public ArrayList<Photo> getListOfPhotos() {
		return listOfPhotos;
	}

	public ArrayList<Information> getListOfInformation() {
		if (listOfInformation == null) {
			listOfInformation = new ArrayList<Information>();
		}
		return listOfInformation;
	}

	public Rating getRating() {
		return rating;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match Item(Parcel). Nested parcelables get the same flags.
		dest.writeInt(id);
		dest.writeInt(parentID);
		dest.writeInt(quantity);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(tags);
		dest.writeFloat(price);
		dest.writeInt((isDineIn) ? 1 : 0);
		dest.writeInt((isDelivery) ? 1 : 0);
		dest.writeInt((isPickup) ? 1 : 0);
		dest.writeInt(isVeg);
		dest.writeParcelable(rating, flags);
		dest.writeFloat(yourRating);
		dest.writeParcelable(addOns, flags);
		dest.writeParcelable(options, flags);
		dest.writeTypedList(listOfPhotos);
		dest.writeTypedList(listOfInformation);
	}

	public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
		// Rebuilds an item through the Parcel constructor.
		public Item createFromParcel(Parcel source) {
			return new Item(source);
		}

		public Item[] newArray(int size) {
			return new Item[size];
		}
	};

	public void setId(int id) {
		this.id = id;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setDineIn(boolean isDineIn) {
		this.isDineIn = isDineIn;
	}

	public void setDelivery(boolean isDelivery) {
		this.isDelivery = isDelivery;
	}

	public void setPickup(boolean isPickup) {
		this.isPickup = isPickup;
	}

	public void setVeg(short isVeg) {
		this.isVeg = isVeg;
	}

	public void setRating(Rating rating) {
		this.rating = rating;
	}

	public void setAddOns(AddOns addOns) {
		this.addOns = addOns;
	}

	public void setOptions(Options options) {
		this.options = options;
	}

	public void setListOfPhotos(ArrayList<Photo> listOfPhotos) {
		this.listOfPhotos = listOfPhotos;
	}

	public void setListOfInformation(ArrayList<Information> listOfInformation) {
		this.listOfInformation = listOfInformation;
	}

	@Override
	public int getType() {
		return 1;
	}

	public boolean isInCart() {
		return isInCart;
	}

	public void setInCart(boolean isInCart) {
		this.isInCart = isInCart;
	}

	public boolean isFavoritedByUser() {
		return isFavoritedByUser;
	}

	public void setFavoritedByUser(boolean isFavoritedByUser) {
		this.isFavoritedByUser = isFavoritedByUser;
	}

	/**
	 * This method gives users the final price Including price, addons,options
	 * and tax.
	 */
	public double getItemNetPrice() {
		// The factor stays 1 unless the taxed price differs from the rounded price. When it
		// differs, the taxed price becomes the base and each chosen add-on or option is scaled by
		// the same ratio.
		double priceMultiplyFactor = 1;
		float itemEarnPrice = 0;
		if (getPriceAfterItemAndSectionTax() != getPrice()) {
			itemEarnPrice += getPriceAfterItemAndSectionTax();
			// For example, price 10 and taxed price 11 give a factor of 1.1. One chosen add-on
			// priced 2 then adds 2.2, for a base of 13.2.
			priceMultiplyFactor = getPriceAfterItemAndSectionTax()
					/ getPrice();
		} else {
			itemEarnPrice += getPrice();
		}
		// getAddOns() and getOptions() are null when "Addon" or "Option" was absent in parse;
		// a null one adds nothing.
		if (getAddOns() != null)
		for (AddOnItem addOnItem : getAddOns().getListOfAddOnItem()) {
			for (AddonAttributeOptions attributeOption : addOnItem
					.getListOfAddonAttributeOptions()) {
				// Only choices marked isInCart are counted. Unmarked add-ons and options add
				// nothing.
				if (attributeOption.isInCart()) {
					itemEarnPrice += (attributeOption.getPrice() * priceMultiplyFactor);
				}
			}
		}
		if (getOptions() != null)
		for (OptionItem optionItem : getOptions().getOptionItems()) {
			for (OptionAttributeOptions attributeOptions : optionItem
					.getListOfOptionAttributeOptions()) {
				if (attributeOptions.isInCart()) {
					itemEarnPrice += (attributeOptions.getPrice() * priceMultiplyFactor);
				}
			}
		}
		// Multiplied once after summing. Continuing the example, quantity 2 turns 13.2 into 26.4,
		// and quantity 0 gives 0.
		itemEarnPrice *= quantity;
		// Rounds to at most two decimals, the same way as getPrice.
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
		DecimalFormat df = (DecimalFormat) nf;
		df.applyPattern("#.##");
		return Double.parseDouble(df.format(itemEarnPrice));
	}

	/**
	 * Clears quantity, sets the instruction to "NONE" and deselects every add-on and option. Like
	 * getItemNetPrice, it skips null AddOns and Options.
	 */
	public void resetItem() {
		setQuantity(0);
		setSpecial_instruction("NONE");
		if (getAddOns() != null)
		for (AddOnItem addOnItem : getAddOns().getListOfAddOnItem()) {
			for (AddonAttributeOptions attributeOption : addOnItem
					.getListOfAddonAttributeOptions()) {
				attributeOption.setInCart(false);
			}
		}
		if (getOptions() != null)
		for (OptionItem optionItem : getOptions().getOptionItems()) {
			for (OptionAttributeOptions attributeOptions : optionItem
					.getListOfOptionAttributeOptions()) {
				attributeOptions.setInCart(false);
			}
		}
	}

	public Hashtable<String, Boolean> checkRestaurantOptions(Hashtable<String, Boolean> options) {
		// Only adds keys whose flag is true and never removes or clears keys. Passing the same
		// table through many items therefore collects every option any of them offers.
		if(options == null)
			options = new Hashtable<String, Boolean>();
		
		if(isDineIn())
			options.put("DINEIN", true);
		
		if(isDelivery())
			options.put("DELIVERY", true);
		
		if(isPickup())
			options.put("PICKUP", true);
		
		return options;
			
	}

	/**
	 * This function is written for case insensitive search for item tags.
	 */
	public boolean searchTag(String srch) {
		// Matches on the same tag-or-name rule as search, but with no "-" exclusion and no
		// service-option check. srch must be non-null.
		if ((tags != null && tags.toLowerCase(Locale.getDefault()).contains(srch.toLowerCase(Locale.getDefault())) 
				|| (name != null && name.toLowerCase(Locale.getDefault()).contains(srch.toLowerCase(Locale.getDefault()))))) {
			return true;
		} else {
			return false;
		}
	}
}
