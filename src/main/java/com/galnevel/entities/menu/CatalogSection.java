/*
 * Builds one node of a nested menu tree from a JSON object and answers queries over that tree. The
 * constructor stores the JSON and parses it into a Catalog header, a list of Items, a list of
 * Photos and a Children wrapper. The Children wrapper builds its sections the same way, so the
 * tree grows through recursion between the two classes. The query methods walk the tree
 * depth-first: this section's own items first, then each child section in list order. Most of them
 * pass one accumulator through the calls and return it. The catalogID given at construction is
 * handed to every nested Item and section.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.utilities.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogSection implements ITypeData,Serializable{

	private int id;
	private Catalog catalog;
	private Children children;
	private ArrayList<Photo> listOfPhotos;
	private ArrayList<Item> listOfItems;

	/**
	 * Used only as the input for parse(). It is transient, so it is not serialized and is null in
	 * a deserialized copy.
	 */
	private transient JSONObject jsonObject;

	/**
	 * Passed unchanged to every Item and child section built in parse, so a whole tree shares one
	 * value.
	 */
	private int catalogID;

	/**
	 * Lets each item add to the accumulator through Item.search. It then adds this section itself
	 * when its catalog name contains the text, ignoring case under the default locale, and then
	 * recurses into the child sections. A null accumulator starts a new list. contains(this) keeps
	 * the section from being added twice; for example, searching "soup" in a section named "Soups"
	 * adds that section once.
	 */
	public ArrayList<Object> search(String serachText, ArrayList<Object> searchedListOfItems){
		if (searchedListOfItems == null){
			searchedListOfItems = new ArrayList<Object>();
		}
		// A missing "Item" key leaves listOfItems null, so iterating an empty list lets the loop
		// run the same way in both cases.
		Iterator<Item> iterator = listOfItems != null ? listOfItems.iterator() : new ArrayList<Item>().iterator();
		while (iterator.hasNext()){
			Item itm = iterator.next();
			searchedListOfItems = itm.search(serachText, searchedListOfItems);
		}

		if (catalog.getName().toLowerCase(Locale.getDefault()).contains(serachText.toLowerCase(Locale.getDefault())) && !searchedListOfItems.contains(this)){
			searchedListOfItems.add(this);
		}

		Iterator<CatalogSection> catalogSectionIterator;
		catalogSectionIterator = children != null && children.getListOfCatalogSections() != null ? children.getListOfCatalogSections().iterator() : new ArrayList<CatalogSection>().iterator();
		while (catalogSectionIterator.hasNext()){
			CatalogSection catalogSection = catalogSectionIterator.next();
			searchedListOfItems = catalogSection.search(serachText, searchedListOfItems);
		}
		return searchedListOfItems;
	}

	/**
	 * Asks each item to check for the id and returns as soon as the accumulator is non-empty after
	 * an item, skipping the rest of this section's items and all of its children. A list passed in
	 * that already holds entries therefore returns right after the first item of any section that
	 * has items.
	 */
	public ArrayList<Object> searchByID(String itemID, ArrayList<Object> searchedListOfItems){
		if (searchedListOfItems == null){
			searchedListOfItems = new ArrayList<Object>();
		}
		Iterator<Item> iterator = listOfItems != null ? listOfItems.iterator() : new ArrayList<Item>().iterator();
		while (iterator.hasNext()){
			Item itm = iterator.next();
			searchedListOfItems = itm.searchByID(itemID, searchedListOfItems);
			if(searchedListOfItems.size() > 0){
				return searchedListOfItems;
			}
		}

		// Unlike the item loop, this loop never stops early, so every child section is still
		// visited with the same accumulator.
		Iterator<CatalogSection> catalogSectionIterator;
		catalogSectionIterator = children != null && children.getListOfCatalogSections() != null ? children.getListOfCatalogSections().iterator() : new ArrayList<CatalogSection>().iterator();
		while (catalogSectionIterator.hasNext()){
			CatalogSection catalogSection = catalogSectionIterator.next();
			searchedListOfItems = catalogSection.searchByID(itemID, searchedListOfItems);
		}
		return searchedListOfItems;
	}

	/**
	 * Merges each item's result, then each child section's result, into one table, and putAll
	 * overwrites keys that are already present. A null table starts a new one.
	 */
	public Hashtable<String,Boolean> checkRestaurantOptions(Hashtable<String,Boolean> searchedListOfItems){
		if (searchedListOfItems == null){
			searchedListOfItems = new Hashtable<String, Boolean>();
		}
		if(!searchedListOfItems.contains("DINEIN") || !searchedListOfItems.contains("DELIVERY") || !searchedListOfItems.contains("PICKUP")){
			Iterator<Item> iterator = listOfItems.iterator();
			while (iterator.hasNext()){
				Item itm = iterator.next();
				searchedListOfItems.putAll(itm.checkRestaurantOptions(searchedListOfItems));
			}

			Iterator<CatalogSection> catalogSectionIterator;
			catalogSectionIterator = children.getListOfCatalogSections().iterator();
			while (catalogSectionIterator.hasNext()){
				CatalogSection catalogSection = catalogSectionIterator.next();
				searchedListOfItems.putAll(catalogSection.checkRestaurantOptions(searchedListOfItems));
			}
		}		
		return searchedListOfItems;
	}

	/**
	 * Passes one filter map through every item and then every child section, continuing with the
	 * map each call returns. A null map starts a new one.
	 */
	public HashMap<String,String> getFilter(HashMap<String,String> _filters){
		if (_filters == null){
			_filters = new HashMap<String,String>();
		}
		Iterator<Item> iterator = listOfItems.iterator();
		while (iterator.hasNext()){
			Item itm = iterator.next();
			_filters = itm.getFilter(_filters);
		}

		Iterator<CatalogSection> catalogSectionIterator;
		catalogSectionIterator = children.getListOfCatalogSections().iterator();
		while (catalogSectionIterator.hasNext()){
			CatalogSection catalogSection = catalogSectionIterator.next();
			_filters = catalogSection.getFilter(_filters);
		}

		return _filters;
	}

	public CatalogSection() {
	}
	
	/**
	 * catalogID is set before init because parse hands it to the items and children it builds.
	 */
	public CatalogSection(JSONObject jsonObject, int catalogID){
		this.catalogID = catalogID;
		init(jsonObject);
	}

	/**
	 * A null object leaves every field at its default: id is 0, and the lists, catalog and
	 * children stay null.
	 */
	public void init(JSONObject jsonObject){
		if (jsonObject != null){
			this.jsonObject = jsonObject;
			parse();
		}
	}

	private void parse(){
		try {

			// The static flag picks which key holds the section header, "Store" or "Catalog". If
			// that key is absent, id becomes 0 and catalog stays null.
			if (!AppConstants.isStoreSection) {
				id = jsonObject.has("Catalog") ? jsonObject.getJSONObject(
						"Catalog").getInt("id") : 0;
				catalog = jsonObject.has("Catalog") ? new Catalog(
						jsonObject.getJSONObject("Catalog")) : null;
			} else {
				id = jsonObject.has("Store") ? jsonObject.getJSONObject(
						"Store").getInt("id") : 0;
				catalog = jsonObject.has("Store") ? new Catalog(
						jsonObject.getJSONObject("Store")) : null;
			}
			// catalog must be set before the items are read, because getListItems copies its
			// location category into items that have none. A missing key leaves the matching field
			// null, which the search methods check before iterating.
			listOfItems = jsonObject.has("Item") ? 
					getListItems(jsonObject.getJSONArray("Item")) : null;
					listOfPhotos = jsonObject.has("Photo") ? 
							getListPhotos(jsonObject.getJSONArray("Photo")) : null;
							children = jsonObject.has("children") ? 
									new Children(jsonObject.getJSONArray("children"),catalogID) : null;

		}
		catch(JSONException e){
			// A JSONException stops parsing at that field, so later fields keep their defaults.
			// For example, an "Item" value that is not an array leaves listOfItems, listOfPhotos
			// and children all null.
			e.printStackTrace();
		}
	}

	/**
	 * Builds each Item in its own try, so a malformed element is skipped and the rest are kept.
	 * Every item receives this tree's catalogID.
	 */
	private ArrayList<Item> getListItems(JSONArray jsonArray){
		ArrayList<Item> list = new ArrayList<Item>();

		for (int i = 0; i < jsonArray.length(); i++){
			try {
				Item item = new Item(jsonArray.getJSONObject(i),catalogID);
				// items without their own category inherit the section's
				if (item.getLocationCategoryID() == 0) {
					item.setLocationCategoryID(catalog.getLocationCategoryID());
				}
				list.add(item);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return list;
	}


	/**
	 * Skips malformed elements one at a time in the same way as getListItems.
	 */
	private ArrayList<Photo> getListPhotos(JSONArray jsonArray){
		ArrayList<Photo> list = new ArrayList<Photo>();

		for (int i = 0; i < jsonArray.length(); i++){
			try {
				list.add(new Photo(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return list;
	}




	public Children getChildren() {
		return children;
	}

	public Catalog getCatalog() {
		return catalog;
	}

	public ArrayList<Item> getListOfItems() {
		return listOfItems;
	}

	public ArrayList<Photo> getListOfPhotos() {
		return listOfPhotos;
	}


	public void setCatalog(Catalog catalog) {
		this.catalog = catalog;
	}

	public void setChildren(Children children) {
		this.children = children;
	}

	public void setListOfPhotos(ArrayList<Photo> listOfPhotos) {
		this.listOfPhotos = listOfPhotos;
	}

	public void setListOfItems(ArrayList<Item> listOfItems) {
		this.listOfItems = listOfItems;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Appends in-cart items to the caller's list, this section's items before its children's, and
	 * returns that same list. The list must be non-null because it is never created here.
	 */
	public ArrayList<Item> getCartItems(ArrayList<Item> listOfCartItems) {
		if(listOfItems!=null){
			for(int i=0;i<listOfItems.size();i++){
				if(listOfItems.get(i).isInCart())
					listOfCartItems.add(listOfItems.get(i));
			}
		}
		if(children!=null && children.getListOfCatalogSections()!=null){
			for(int i=0;i<children.getListOfCatalogSections().size();i++){
				children.getListOfCatalogSections().get(i).getCartItems(listOfCartItems);
			}
		}
		return listOfCartItems;
	}

	/**
	 * Works like search, except that the section's own catalog name is never matched. Only items,
	 * through Item.search, add entries, here and in every descendant section.
	 */
	public ArrayList<Object> searchTag(String searchString,ArrayList<Object> searchedListOfItems) {

		if (searchedListOfItems == null){
			searchedListOfItems = new ArrayList<Object>();
		}
		Iterator<Item> iterator = listOfItems != null ? listOfItems.iterator() : new ArrayList<Item>().iterator();
		while (iterator.hasNext()){
			Item itm = iterator.next();
			searchedListOfItems = itm.search(searchString, searchedListOfItems);
		}

		Iterator<CatalogSection> catalogSectionIterator;
		catalogSectionIterator = children != null && children.getListOfCatalogSections() != null ? children.getListOfCatalogSections().iterator() : new ArrayList<CatalogSection>().iterator();
		while (catalogSectionIterator.hasNext()){
			CatalogSection catalogSection = catalogSectionIterator.next();
			searchedListOfItems = catalogSection.searchTag(searchString, searchedListOfItems);
		}
		return searchedListOfItems;
	}

	/**
	 * Depth-first lookup that returns the first item with the given id, checking this section's
	 * items before descending into children. Returns null when nothing matches.
	 */
	public Item getMenuItemByID(int itemId){
		Iterator<Item> iterator = listOfItems != null ? listOfItems.iterator() : new ArrayList<Item>().iterator();
		while (iterator.hasNext()){
			Item searchedItem = iterator.next();
			if (searchedItem.getId() == itemId){
				return searchedItem;
			}
		}
		Iterator<CatalogSection> iteratorCatalogSection = children != null && children.getListOfCatalogSections() != null ? children.getListOfCatalogSections().iterator() : new ArrayList<CatalogSection>().iterator();
		while (iteratorCatalogSection.hasNext()){
			CatalogSection catalogSection = iteratorCatalogSection.next();
			Item searchedItem = catalogSection.getMenuItemByID(itemId);
			if (searchedItem != null){
				return searchedItem;
			}
		}
		return null;
	}

	/**
	 * Calls resetItem on every item and clears its in-cart flag, in this section and in all
	 * descendant sections.
	 */
	public void resetMenuItems(){
		Iterator<Item> iterator = listOfItems != null ? listOfItems.iterator() : new ArrayList<Item>().iterator();
		while (iterator.hasNext()){
			Item  itm = iterator.next();
			itm.resetItem();
			itm.setInCart(false);
		}

		Iterator<CatalogSection>catalogSectionIterator = children != null && children.getListOfCatalogSections() != null ? children.getListOfCatalogSections().iterator() : new ArrayList<CatalogSection>().iterator();
		while (catalogSectionIterator.hasNext()){
			CatalogSection catalogSection = catalogSectionIterator.next();
			catalogSection.resetMenuItems();
		}

	}

	@Override
	public int getType() {
		return 0;
	}


}
