/*
 * Holds one record linking a catalog to an item, as plain string fields with getters and setters,
 * on top of BaseDataModel. Every value, including the ids, the sort order and the deleted flag, is
 * kept as a String. Numeric comparison therefore needs a conversion first. Nothing here parses or
 * checks the values.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

public class CatalogsItemEntity extends BaseDataModel{
	private String id;
	private String sortOrder;
	private String item_id;
	private String location_category_id;
	private String tax_id;
	private String location_tax_id;
	/**
	 * deleted and deleted_date are independent strings, and nothing in this class keeps them
	 * consistent with each other.
	 */
	private String deleted;
	private String catalog_id;
	private String deleted_date;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getDeleted_date() {
		return deleted_date;
	}
	public void setDeleted_date(String deleted_date) {
		this.deleted_date = deleted_date;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getLocation_category_id() {
		return location_category_id;
	}
	public void setLocation_category_id(String location_category_id) {
		this.location_category_id = location_category_id;
	}
	public String getTax_id() {
		return tax_id;
	}
	public void setTax_id(String tax_id) {
		this.tax_id = tax_id;
	}
	public String getLocation_tax_id() {
		return location_tax_id;
	}
	public void setLocation_tax_id(String location_tax_id) {
		this.location_tax_id = location_tax_id;
	}
	public String getDeleted() {
		return deleted;
	}
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	public String getCatalog_id() {
		return catalog_id;
	}
	public void setCatalog_id(String catalog_id) {
		this.catalog_id = catalog_id;
	}
	

}
