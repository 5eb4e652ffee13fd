package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Second-level menu, the same shape as L1Menu but without children. hidden is not exposed to JSON;
 * it starts false and changes only through setHidden.
 */
public class L2Menu {

	@Expose
	private Catalog Catalog = new Catalog();
	@Expose
	private List<Item> Item = new ArrayList<>();
	@Expose
	private List<Photo> Photo = new ArrayList<>();

	private boolean hidden = false;

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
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
