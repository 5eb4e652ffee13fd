package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributeOption {

	@Expose
	private String id;
	@Expose
	@SerializedName(value = "attribute_id")
	private String attributeId;
	@Expose
	private String name;
	@Expose
	private String price;
	@Expose
	@SerializedName(value = "thumb_image")
	private String thumbImage;
	@Expose
	private String image;
	@Expose
	@SerializedName(value = "extra_info")
	private String extraInfo;

	/**
	 * 
	 * @return The attributeId
	 */
	public String getAttributeId() {
		return attributeId;
	}

	/**
	 * 
	 * @return The extraInfo
	 */
	public String getExtraInfo() {
		return extraInfo;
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
	 * @return The image
	 */
	public Object getImage() {
		// Declared as Object although the field is a String, so callers must cast to use it as
		// text.
		return image;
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
	 * @return The price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * 
	 * @return The thumbImage
	 */
	public Object getThumbImage() {
		// Like getImage, this returns a String typed as Object.
		return thumbImage;
	}

	/**
	 * 
	 * @param attributeId
	 *            The attribute_id
	 */
	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}

	/**
	 * 
	 * @param extraInfo
	 *            The extra_info
	 */
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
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
	 * @param image
	 *            The image
	 */
	public void setImage(String image) {
		this.image = image;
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
	 * @param price
	 *            The price
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 
	 * @param thumbImage
	 *            The thumb_image
	 */
	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}
}
