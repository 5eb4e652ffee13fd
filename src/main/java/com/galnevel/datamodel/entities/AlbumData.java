/*
 * Holds one album's metadata together with its photos and nested child albums, and moves it
 * between Android components as a Parcel or as a Serializable object. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The order starts with the id and app
 * id handled by BaseModelData, then the strings, flags and numbers, and ends with the two typed
 * lists. CREATOR sends every unparcel through that constructor, including each nested child album.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumData extends BaseModelData implements Serializable,IPhotoData,ITypeData {

	private String albumName;
	private long facebookId;
	private int facebookAlbumId;
	private int sortOrder;
	private String autoUpdate;
	private boolean isPublicPage;
	private boolean isRoot;
	private int photo_count;
	private String created;
	private String modified;
	/**
	 * Created at declaration so the Parcel constructor's readTypedList calls have a list to fill;
	 * field initializers run after super(in) and before the constructor body.
	 */
	private ArrayList<PhotoDataModel> photodata=new ArrayList<PhotoDataModel>();
	/**
	 * Child albums are of this same class, so writing them recurses through writeToParcel and
	 * reading recurses through CREATOR, as deep as the tree goes.
	 */
	private ArrayList<AlbumData> albumData=new ArrayList<AlbumData>();
	
	public AlbumData(int id, int mobapp_id) {
		super(id, mobapp_id);
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public long getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(long facebookId) {
		this.facebookId = facebookId;
	}

	public int getFacebookAlbumId() {
		return facebookAlbumId;
	}

	public void setFacebookAlbumId(int facebookAlbumId) {
		this.facebookAlbumId = facebookAlbumId;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getAutoUpdate() {
		return autoUpdate;
	}

	public void setAutoUpdate(String autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public boolean isPublicPage() {
		return isPublicPage;
	}

	public void setPublicPage(boolean isPublicPage) {
		this.isPublicPage = isPublicPage;
	}

	public boolean isRoot() {
		return isRoot;
	}

	public void setRoot(boolean isRoot) {
		this.isRoot = isRoot;
	}

	public int getPhoto_count() {
		return photo_count;
	}

	public void setPhoto_count(int photo_count) {
		this.photo_count = photo_count;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getModified() {
		return modified;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public ArrayList<PhotoDataModel> getPhotodata() {
		return photodata;
	}

	public void setPhotodata(ArrayList<PhotoDataModel> photodata) {
		this.photodata = photodata;
	}

	public ArrayList<AlbumData> getAlbumData() {
		return albumData;
	}

	public void setAlbumData(ArrayList<AlbumData> albumData) {
		this.albumData = albumData;
	}

	// Module type code for albums
	@Override
	public int getType() {
		return 11;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(albumName);
		dest.writeString(autoUpdate);
		dest.writeString(created);
		dest.writeString(modified);
		// Booleans travel as one byte each: true becomes 1 and false becomes 0, and the reader
		// treats only 1 as true.
		dest.writeByte((byte) (isRoot ? 1 : 0));
		dest.writeByte((byte) (isPublicPage ? 1 : 0));
		dest.writeLong(facebookId);
		dest.writeInt(facebookAlbumId);
		dest.writeInt(sortOrder);
		dest.writeInt(photo_count);
		// The list order here must match the reads at the end of the Parcel constructor, with
		// photos before child albums.
		dest.writeTypedList(photodata);
		dest.writeTypedList(albumData);
	}

	public static final Parcelable.Creator<AlbumData> CREATOR = new Creator<AlbumData>() {
		
		@Override
		public AlbumData[] newArray(int size) {
			return new AlbumData[size];
		}
		
		@Override
		public AlbumData createFromParcel(Parcel source) {
			return new AlbumData(source);
		}
	};

	
	public AlbumData(Parcel in){
		// Reads the base id and app id first because writeToParcel wrote them first. Every read
		// below follows the write order one to one, so adding a field means adding it at the same
		// spot in both methods.
		super(in);
		albumName=in.readString();
		autoUpdate=in.readString();
		created=in.readString();
		modified=in.readString();
		isRoot=in.readByte() == 1 ;
		isPublicPage=in.readByte() == 1 ;
		facebookId=in.readLong();
		facebookAlbumId=in.readInt();
		sortOrder=in.readInt();
		photo_count=in.readInt();
		in.readTypedList(photodata, PhotoDataModel.CREATOR);
		in.readTypedList(albumData, CREATOR);
	}

	// Section code for albums
	@Override
	public int getSection() {
		return 5;
	}
}
