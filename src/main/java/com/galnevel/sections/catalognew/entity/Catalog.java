package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Catalog entry read by Gson and passed around through Java serialization. Transient fields are
 * skipped by both. After Java deserialization they take their type defaults, discount 0 and
 * isFirst false, rather than the initializers, so setDiscount is ignored until setFirst(true).
 */
public class Catalog implements Serializable{

	@Expose
	private String description;
	/**
	 * Never read from JSON and only set through setDiscount.
	 */
	private transient float discount = 0;
	/**
	 * String fields default to "" so that a missing JSON key reads as empty instead of null.
	 * description has no default and can be null.
	 */
	@Expose
	private String id = "";
	@Expose
	@SerializedName(value = "is_delivery")
	private String isDelivery = "";
	@Expose
	@SerializedName(value = "is_dine_in")
	private String isDineIn = "";
	@Expose
	@SerializedName(value = "is_pickup")
	private String isPickup = "";
	@Expose
	@SerializedName(value = "mobapp_id")
	private String mobappId = "";
	@Expose
	private String name = "";
	@Expose
	@SerializedName(value = "parent_id")
	private String parentId = "";
	@Expose
	@SerializedName(value = "tax_id")
	private String taxId = "";

	/**
	 * Guards setDiscount so that only the first value is kept.
	 */
	private transient boolean isFirst = true;

	/**
	 * 
	 * @return The description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @return The discount
	 */
	public float getDiscount() {
		return discount;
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
	 * @return The isDelivery
	 */
	public String getIsDelivery() {
		return isDelivery;
	}

	/**
	 * 
	 * @return The isDineIn
	 */
	public String getIsDineIn() {
		return isDineIn;
	}

	/**
	 * 
	 * @return The isPickup
	 */
	public String getIsPickup() {
		return isPickup;
	}

	/**
	 * 
	 * @return The mobappId
	 */
	public String getMobappId() {
		return mobappId;
	}

	/**
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @return The parentId
	 */
	public String getParentId() {
		return parentId;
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
	 * @param discount
	 *            The discount
	 */
	public void setDiscount(float discount) {
		// Only the first call takes effect. For example, setDiscount(10) followed by
		// setDiscount(20) leaves 10, until setFirst(true) re-arms the guard.
		if (isFirst) {
			this.discount = discount;
			isFirst = false;
		}
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	/**
	 * 
	 * @param description
	 *            The description
	 */
	public void setDescription(String description) {
		this.description = description;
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
	 * @param isDelivery
	 *            The is_delivery
	 */
	public void setIsDelivery(String isDelivery) {
		this.isDelivery = isDelivery;
	}

	/**
	 * 
	 * @param isDineIn
	 *            The is_dine_in
	 */
	public void setIsDineIn(String isDineIn) {
		this.isDineIn = isDineIn;
	}

	/**
	 * 
	 * @param isPickup
	 *            The is_pickup
	 */
	public void setIsPickup(String isPickup) {
		this.isPickup = isPickup;
	}

	/**
	 * 
	 * @param mobappId
	 *            The mobapp_id
	 */
	public void setMobappId(String mobappId) {
		this.mobappId = mobappId;
	}

	/**
	 * 
	 * @param name
	 *            The name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @param parentId
	 *            The parent_id
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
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
