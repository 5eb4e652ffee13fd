/*
 * Represents one category of multi-bio entries that can be passed between Android components as a
 * Parcelable and reported through IPhotoData with a fixed type code. The Parcel constructor and
 * writeToParcel must stay in step. Base class data comes first, then the bio list, name, status,
 * sort order and image, read back in exactly the order written. CREATOR rebuilds instances through
 * the Parcel constructor.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class MultibiocategoryDataModel extends BaseClassTabData implements Serializable, Parcelable,IPhotoData {

    /**
     * Both lists start empty rather than null, so their getters return usable lists until a setter
     * replaces them.
     */
    private ArrayList<MultyBioDataModel> multybiodata = new ArrayList<MultyBioDataModel>();
    private ArrayList<MultibiocategoryDataModel> multybiocategorydata = new ArrayList<>();
    private String categoryName;
    private int status;
    private int sortOrder;
    private String img;

    public MultibiocategoryDataModel(int id, int mobapp_id, String created, String modified) {
        super(id, mobapp_id, created, modified);
    }

    public MultibiocategoryDataModel(Parcel in) {
        super(in);
        // readTypedList fills the list object that already exists. This works because Java runs
        // field initializers right after super(in) returns and before this line.
        in.readTypedList( multybiodata, MultyBioDataModel.CREATOR );
        categoryName=in.readString();
        status=in.readInt();
        sortOrder=in.readInt();
        img=in.readString();
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ArrayList<MultyBioDataModel> getMultybiodata() {
        return multybiodata;
    }

    public void setMultybiodata(ArrayList<MultyBioDataModel> multybiodata) {
        this.multybiodata = multybiodata;
    }

    public ArrayList<MultibiocategoryDataModel> getMultybiocategorydata() {
        return multybiocategorydata;
    }

    public void setMultybiocategorydata(ArrayList<MultibiocategoryDataModel> multybiocategorydata) {
        this.multybiocategorydata = multybiocategorydata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class is written first to match super(in) reading first in the Parcel
        // constructor.
        super.writeToParcel( dest, flags );
        dest.writeTypedList( multybiodata);
        dest.writeString(categoryName);
        dest.writeInt(status);
        dest.writeInt(sortOrder);
        dest.writeString( img );
    }

    public static final Parcelable.Creator<MultibiocategoryDataModel> CREATOR = new Parcelable.Creator<MultibiocategoryDataModel>() {
        @Override
        public MultibiocategoryDataModel createFromParcel(Parcel in) {
            return new MultibiocategoryDataModel( in );
        }

        @Override
        public MultibiocategoryDataModel[] newArray(int size) {
            return new MultibiocategoryDataModel[size];
        }
    };

    @Override
    public int getType() {
        // Every instance returns the fixed type code 10 and section 0 for the IPhotoData
        // interface.
        return 10;
    }

    @Override
    public int getSection() {
        return 0;
    }
}
