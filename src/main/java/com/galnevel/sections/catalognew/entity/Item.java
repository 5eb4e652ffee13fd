/*
 * Gson model of one catalog item with its price, flags, photos, add-ons, options, extras and tags.
 * A percentage discount is applied once through setDiscount and reflected by getDiscountedPrice.
 * The tag helpers flatten the comma-separated tag names into a set and test it against a filter
 * set, treating an empty filter as matching every item.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Item {

	@Expose
	private List<Addon> Addon = new ArrayList<>();
	@Expose
	private com.galnevel.sections.catalognew.entity.CatalogsItem CatalogsItem;
	@Expose
	private List<Extra> Extra = new ArrayList<>();
	@Expose
	private List<Option> Option = new ArrayList<>();
	@Expose
	private List<com.galnevel.sections.catalognew.entity.Photo> Photo = new ArrayList<>();
	@Expose
	private List<Tag> Tag = new ArrayList<>();
	@Expose
	private String description;
	@Expose
	@SerializedName(value = "extra_info")
	private String extraInfo;
	@Expose
	private String id;
	@Expose
	@SerializedName(value = "is_delivery")
	private String isDelivery;
	@Expose
	@SerializedName(value = "is_dine_in")
	private String isDineIn;
	@Expose
	@SerializedName(value = "is_pickup")
	private String isPickup;
	@Expose
	@SerializedName(value = "is_veg")
	private String isVeg;
	@Expose
	private String name;
	@Expose
	private float price;

	/**
	 * Percentage off the price, e.g. 15 means 15% off; stays 0 until setDiscount is first called.
	 */
	private float discount = 0;

	public float getDiscountedPrice() {
		// Example: price 200 and discount 15 give 200 * (1 - 0.15) = 170.
		return price * (1 - (getDiscount() / 100));
	}

	/**
	 * Transient, so Gson neither reads nor writes it; every item starts with true, and
	 * setFirstTime(true) re-arms setDiscount.
	 */
	private transient boolean isFirstTime = true;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public float getPrice() {
		return price;
	}

	public String getIsDineIn() {
		return isDineIn;
	}

	public void setIsDineIn(String isDineIn) {
		this.isDineIn = isDineIn;
	}

	public String getIsDelivery() {
		return isDelivery;
	}

	public String getIsPickup() {
		return isPickup;
	}

	public String getIsVeg() {
		return isVeg;
	}

	public com.galnevel.sections.catalognew.entity.CatalogsItem getCatalogsItem() {
		return CatalogsItem;
	}

	public List<Extra> getExtra() {
		return Extra;
	}

	public List<com.galnevel.sections.catalognew.entity.Photo> getPhoto() {
		return Photo;
	}

	public List<Addon> getAddon() {
		return Addon;
	}

	public List<Option> getOption() {
		return Option;
	}

	public List<Tag> getTag() {
		return Tag;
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
	 * @param discount
	 *            The discount
	 */
	public void setDiscount(float discount) {
		// Only the first call after construction or after setFirstTime(true) takes effect; later
		// calls are ignored, so a discount cannot be applied twice.
		if (isFirstTime) {
			this. discount = discount;
			isFirstTime = false;
		}
	}

	public boolean isFirstTime() {
		return isFirstTime;
	}

	public void setFirstTime(boolean isFirstTime) {
		this.isFirstTime = isFirstTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setIsDelivery(String isDelivery) {
		this.isDelivery = isDelivery;
	}

	public void setIsPickup(String isPickup) {
		this.isPickup = isPickup;
	}

	public void setIsVeg(String isVeg) {
		this.isVeg = isVeg;
	}

	public void setCatalogsItem(
			com.galnevel.sections.catalognew.entity.CatalogsItem catalogsItem) {
		CatalogsItem = catalogsItem;
	}

	public void setExtra(List<Extra> extra) {
		Extra = extra;
	}

	public void setPhoto(List<com.galnevel.sections.catalognew.entity.Photo> photo) {
		Photo = photo;
	}

	public void setAddon(List<Addon> addon) {
		Addon = addon;
	}

	public void setOption(List<Option> option) {
		Option = option;
	}

	public void setTag(List<Tag> tag) {
		Tag = tag;
	}

	public Set<String> getTagStringSet(){
		Set<String> tags = new HashSet<>();
		for(Tag tag: Tag){
			// Each tag name may hold several comma-separated names; the parts are not trimmed, so
			// "veg, spicy" yields "veg" and " spicy", and duplicates across tags collapse in the
			// set.
			for(String tagname: tag.getName().split(",")){
				tags.add(tagname);
			}
		}
		return tags;
	}

	//if strings contains any of the given tags
	public boolean containAnyOfTag(Set<String> tagNames){
		// An empty filter set matches every item.
		if(tagNames != null && tagNames.isEmpty()){
			return true;
		}
		Set<String> currentItemTags = getTagStringSet();
		// Example: item tags {veg, spicy} with filter {spicy, nuts} return true on spicy.
		for(String name: tagNames){
			if(currentItemTags.contains(name)){
				return true;
			}
		}
		return false;
	}

	//if strings contains all of the given tags
	public boolean containAllOfTag(Set<String> tagNames){
		// As in containAnyOfTag, an empty filter set matches every item.
		if(tagNames != null && tagNames.isEmpty()){
			return true;
		}
		Set<String> currentItemTags = getTagStringSet();
		// Fails on the first filter name missing from the item: tags {veg, spicy} with filter
		// {veg, nuts} return false at nuts.
		for(String name: tagNames){
			if(!currentItemTags.contains(name)){
				return false;
			}
		}
		return true;
	}
}
