/*
 * Gson model of a top-level menu section: its Catalog, the items directly in it, its photos, and
 * the nested second-level sections read from the JSON key "children". The lists start empty and
 * the Catalog starts as a blank instance, so the getters return non-null values unless the JSON or
 * a setter supplies null.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class L1Menu {

	@Expose
	private Catalog Catalog = new Catalog();

	@Expose
	private List<Item> Item = new ArrayList<>();

	@Expose
	private List<Photo> Photo = new ArrayList<>();


	@Expose
	@SerializedName(value = "children")
	private List<com.galnevel.sections.catalognew.entity.L2Menu> L2Menus_ = new ArrayList<>();

	public void setL2Menus(List<com.galnevel.sections.catalognew.entity.L2Menu> l2Menus_) {
		L2Menus_ = l2Menus_;
	}

	/**
	 * 
	 * @return The Catalog
	 */
	public Catalog getCatalog() {
		return Catalog;
	}

	/**
	 * 
	 * @return The Item
	 */
	public List<Item> getItem() {
		return Item;
	}

	/**
	 * 
	 * @return The Photo
	 */
	public List<Photo> getPhoto() {
		return Photo;
	}

	/**
	 * 
	 * @return The L2Menus
	 */
	public List<com.galnevel.sections.catalognew.entity.L2Menu> getL2Menus() {
		return L2Menus_;
	}

	/**
	 * 
	 * @param Catalog
	 *            The Catalog
	 */
	public void setCatalog(Catalog Catalog) {
		this.Catalog = Catalog;
	}

	/**
	 * 
	 * @param Item
	 *            The Item
	 */
	public void setItem(List<Item> Item) {
		this.Item = Item;
	}

	/**
	 * 
	 * @param Photo
	 *            The Photo
	 */
	public void setPhoto(List<Photo> Photo) {
		this.Photo = Photo;
	}

}
