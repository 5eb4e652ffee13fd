/*
 * Holds one team member's profile together with the content lists shown under that member, and
 * carries the whole tree through a Parcel. Scalar values are filled by setters after the
 * no-argument constructor. The list getters return the stored lists themselves, so adding to a
 * returned list changes this model. writeToParcel writes the nine scalar values and then the nine
 * typed lists, and the Parcel constructor reads them back in that order. Each list element is
 * rebuilt by its own type's CREATOR, so nested models such as LocationDataModel parcel their own
 * children.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A team member (multi-bio entry): name, role, picture, HTML content, and the member's own
 * albums, promotions, events, videos, music, photos, locations, custom tabs and contact links.
 * The lists start empty, never null, unless a setter passes null. Parcel layout: the fields in the
 * order writeToParcel writes them.
 */
public class MultyBioDataModel implements Serializable, IPhotoData {
	private int id;
	private int multibio_category_id;
	private String name;
	private String role;
	private String img;
	/**
	 * Set separately from img, so either one may be null while the other is set.
	 */
	private String imgThumb;
	private String content;
	/**
	 * Position among members; it has no getter and is only written to and read from the Parcel.
	 */
	private int sortOrder;
	private String contact_text;
	/**
	 * The list setters store the passed reference without copying it, so a caller that keeps that
	 * list still shares it with this model.
	 */
	private ArrayList<AlbumData> albumData = new ArrayList<AlbumData>();
	private ArrayList<PromotionDataModel> promotionDataModels = new ArrayList<PromotionDataModel>();
	private ArrayList<EventDataModel> eventDataModels = new ArrayList<EventDataModel>();
	private ArrayList<VideoDataModel> videoDataModels = new ArrayList<VideoDataModel>();
	private ArrayList<MusicDataModel> musicDataModels = new ArrayList<MusicDataModel>();
	private ArrayList<PhotoDataModel> photoDataModels = new ArrayList<PhotoDataModel>();
	private ArrayList<LocationDataModel> locationDataModels = new ArrayList<LocationDataModel>();
	private ArrayList<CustomTab> customDataModels = new ArrayList<CustomTab>();
	private ArrayList<MultibioContact> multiBioContacts = new ArrayList<MultibioContact>();

	/**
	 * Leaves the ids and sortOrder 0 and every text null until the setters run.
	 */
	public MultyBioDataModel() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMultibio_category_id(int multibio_category_id) {
		this.multibio_category_id = multibio_category_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImgThumb() {
		return imgThumb;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Title of the member's contact tab.
	 */
	public String getContact_text() {
		return contact_text;
	}

	public void setContact_text(String contact_text) {
		this.contact_text = contact_text;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this model and in a
	 * later writeToParcel.
	 */
	public ArrayList<AlbumData> getAlbumData() {
		return albumData;
	}

	public void setAlbumData(ArrayList<AlbumData> albumData) {
		this.albumData = albumData;
	}

	public ArrayList<PromotionDataModel> getPromotionDataModels() {
		return promotionDataModels;
	}

	public void setPromotionDataModels(ArrayList<PromotionDataModel> promotionDataModels) {
		this.promotionDataModels = promotionDataModels;
	}

	public ArrayList<EventDataModel> getEventDataModels() {
		return eventDataModels;
	}

	public void setEventDataModels(ArrayList<EventDataModel> eventDataModels) {
		this.eventDataModels = eventDataModels;
	}

	public ArrayList<VideoDataModel> getVideoDataModels() {
		return videoDataModels;
	}

	public void setVideoDataModels(ArrayList<VideoDataModel> videoDataModels) {
		this.videoDataModels = videoDataModels;
	}

	public ArrayList<MusicDataModel> getMusicDataModels() {
		return musicDataModels;
	}

	public void setMusicDataModels(ArrayList<MusicDataModel> musicDataModels) {
		this.musicDataModels = musicDataModels;
	}

	public ArrayList<PhotoDataModel> getPhotoDataModels() {
		return photoDataModels;
	}

	public void setPhotoDataModels(ArrayList<PhotoDataModel> photoDataModels) {
		this.photoDataModels = photoDataModels;
	}

	public ArrayList<LocationDataModel> getLocationDataModels() {
		return locationDataModels;
	}

	public void setLocationDataModels(ArrayList<LocationDataModel> locationDataModels) {
		this.locationDataModels = locationDataModels;
	}

	public ArrayList<CustomTab> getCustomDataModels() {
		return customDataModels;
	}

	public void setCustomDataModels(ArrayList<CustomTab> customDataModels) {
		this.customDataModels = customDataModels;
	}

	public ArrayList<MultibioContact> getMultiBioContacts() {
		return multiBioContacts;
	}

	public void setMultiBioContacts(ArrayList<MultibioContact> multiBioContacts) {
		this.multiBioContacts = multiBioContacts;
	}

	// Module type code for team members
	@Override
	public int getType() {
		return 4;
	}

	// Section code for the team (multi-bio) tab
	@Override
	public int getSection() {
		return 17;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Because a Parcel stores no names, the Parcel constructor must match this order field for
		// field: id, category id, five texts, sortOrder, contact_text, then the lists. Each
		// writeTypedList writes a count and then the elements, each through its own type's
		// writeToParcel.
		dest.writeInt(id);
		dest.writeInt(multibio_category_id);
		dest.writeString(name);
		dest.writeString(role);
		dest.writeString(img);
		dest.writeString(imgThumb);
		dest.writeString(content);
		dest.writeInt(sortOrder);
		dest.writeString(contact_text);
		// writeTypedList accepts null, and createTypedArrayList gives null back.
		dest.writeTypedList(albumData);
		dest.writeTypedList(promotionDataModels);
		dest.writeTypedList(eventDataModels);
		dest.writeTypedList(videoDataModels);
		dest.writeTypedList(musicDataModels);
		dest.writeTypedList(photoDataModels);
		dest.writeTypedList(locationDataModels);
		dest.writeTypedList(customDataModels);
		dest.writeTypedList(multiBioContacts);
	}

	/**
	 * Field initializers run before this body, and then every list is reassigned from the Parcel,
	 * so the starting empty lists are discarded.
	 */
	public MultyBioDataModel(Parcel in) {
		id = in.readInt();
		multibio_category_id = in.readInt();
		name = in.readString();
		role = in.readString();
		img = in.readString();
		imgThumb = in.readString();
		content = in.readString();
		sortOrder = in.readInt();
		contact_text = in.readString();
		// Each createTypedArrayList uses the element class's CREATOR, which must read exactly what
		// that class wrote; a mismatch in, say, AlbumData shifts every list read after it.
		albumData = in.createTypedArrayList(AlbumData.CREATOR);
		promotionDataModels = in.createTypedArrayList(PromotionDataModel.CREATOR);
		eventDataModels = in.createTypedArrayList(EventDataModel.CREATOR);
		videoDataModels = in.createTypedArrayList(VideoDataModel.CREATOR);
		musicDataModels = in.createTypedArrayList(MusicDataModel.CREATOR);
		photoDataModels = in.createTypedArrayList(PhotoDataModel.CREATOR);
		// LocationDataModel elements write their own catalogs, taxes, messages and other lists, so
		// each location brings those along inside this member.
		locationDataModels = in.createTypedArrayList(LocationDataModel.CREATOR);
		customDataModels = in.createTypedArrayList(CustomTab.CREATOR);
		multiBioContacts = in.createTypedArrayList(MultibioContact.CREATOR);
	}

	/**
	 * Android requires this exact public static name; Parcel looks it up by reflection to rebuild
	 * members from Bundles and parcelled lists.
	 */
	public static final Parcelable.Creator<MultyBioDataModel> CREATOR = new Parcelable.Creator<MultyBioDataModel>() {
		@Override
		public MultyBioDataModel createFromParcel(Parcel source) {
			return new MultyBioDataModel(source);
		}

		@Override
		public MultyBioDataModel[] newArray(int size) {
			return new MultyBioDataModel[size];
		}
	};
}
