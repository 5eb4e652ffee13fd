package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

/**
 * Image record with a large and a thumbnail URL, each a string that may be null.
 */
public class Photo {

	private com.galnevel.sections.catalognew.entity.CatalogsPhoto CatalogsPhoto;
	@Expose
	private String id;
	@Expose
	private String largeImg;
	@Expose
	private String thumbImg;

	/**
	 * 
	 * @return The CatalogsPhoto
	 */
	public CatalogsPhoto getCatalogsPhoto() {
		return CatalogsPhoto;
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
	 * @return The largeImg
	 */
	public String getLargeImg() {
		return largeImg;
	}

	/**
	 * 
	 * @return The thumbImg
	 */
	public String getThumbImg() {
		return thumbImg;
	}

	/**
	 * 
	 * @param CatalogsPhoto
	 *            The CatalogsPhoto
	 */
	public void setCatalogsPhoto(CatalogsPhoto CatalogsPhoto) {
		this.CatalogsPhoto = CatalogsPhoto;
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
	 * @param largeImg
	 *            The largeImg
	 */
	public void setLargeImg(String largeImg) {
		this.largeImg = largeImg;
	}

	/**
	 * 
	 * @param thumbImg
	 *            The thumbImg
	 */
	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}

}
