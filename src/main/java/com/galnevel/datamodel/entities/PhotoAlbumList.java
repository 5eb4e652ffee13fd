/*
 * Bundles album entries and photo entries in two lists so they can be parcelled together and
 * handed on as one IPhotoData item, with type and section both 110. Albums are written and read
 * before photos. Swapping the order on only one side would make each list read the other's data.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoAlbumList implements Parcelable,IPhotoData {

    /**
     * These package-access lists start empty. The no-argument constructor therefore yields empty
     * lists, and the Parcel constructor can fill them in place.
     */
    ArrayList<AlbumData> albumData = new ArrayList<AlbumData>();
    ArrayList<PhotoDataModel> photos = new ArrayList<PhotoDataModel>();

    public static final Parcelable.Creator<PhotoAlbumList> CREATOR = new Parcelable.Creator<PhotoAlbumList>() {
        @Override
        public PhotoAlbumList createFromParcel(Parcel in) {
            return new PhotoAlbumList(in);
        }

        @Override
        public PhotoAlbumList[] newArray(int size) {
            return new PhotoAlbumList[size];
        }
    };

    public PhotoAlbumList() {
    }

    public PhotoAlbumList(Parcel in) {
        // readTypedList fills the existing lists, which the field initializers have already
        // created before this body runs.
        in.readTypedList( albumData, AlbumData.CREATOR );
        in.readTypedList( photos, PhotoDataModel.CREATOR );
    }

    public ArrayList<AlbumData> getAlbumData() {
        return albumData;
    }

    public void setAlbumData(ArrayList<AlbumData> albumData) {
        this.albumData = albumData;
    }

    public ArrayList<PhotoDataModel> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<PhotoDataModel> photos) {
        this.photos = photos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList( albumData );
        dest.writeTypedList( photos );
    }

    @Override
    public int getType() {
        return 110;
    }

    @Override
    public int getSection() {
        return 110;
    }
}
