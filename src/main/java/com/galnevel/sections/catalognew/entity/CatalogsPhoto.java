package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Link between a photo and a catalog, read from the JSON keys photo_id and catalog_id. There are
 * no defaults, so missing keys leave null.
 */
public class CatalogsPhoto {

	@Expose
	private String id;
	@Expose
	@SerializedName(value = "photo_id")
	private String photoId;
	@Expose
	@SerializedName(value = "catalog_id")
	private String catalogId;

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
	 * @return The photoId
	 */
	public String getPhotoId() {
		return photoId;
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
	 * @param photoId
	 *            The photo_id
	 */
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

}
