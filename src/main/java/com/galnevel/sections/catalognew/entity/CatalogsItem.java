package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Link between an item and a catalog. Every value, the sort order included, arrives as a string.
 */
public class CatalogsItem {

	@Expose
	private String id;
	@Expose
	@SerializedName(value = "item_id")
	private String itemId;
	@Expose
	@SerializedName(value = "catalog_id")
	private String catalogId;
	@Expose
	private String sortOrder;
	@Expose
	@SerializedName(value = "tax_id")
	private String taxId;

	/**
	 * 
	 * @return The catalogId
	 */
	public String getCatalogId() {
		return catalogId;
	}

	/**
	 * 
	 * @return The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 
	 * @return The itemId
	 */
	public String getItemId() {
		return itemId;
	}

	/**
	 * 
	 * @return The sortOrder
	 */
	public String getSortOrder() {
		return sortOrder;
	}

	/**
	 * 
	 * @return The taxId
	 */
	public String getTaxId() {
		return taxId;
	}

	/**
	 * 
	 * @param catalogId
	 *            The catalog_id
	 */
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	/**
	 * 
	 * @param id
	 *            The id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 
	 * @param itemId
	 *            The item_id
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * 
	 * @param sortOrder
	 *            The sortOrder
	 */
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * 
	 * @param taxId
	 *            The tax_id
	 */
	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

}
