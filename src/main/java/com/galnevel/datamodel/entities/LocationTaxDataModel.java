/*
 * Holds a location's tax id, VAT and tax strings, plus a location id and a discount, and passes
 * them between Android components as a Parcelable. The parcel carries tax_id, vat and tax, written
 * by writeToParcel and read back by the Parcel constructor in that order, with CREATOR linking the
 * constructor into Android's unparceling.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * LocationTaxDataModel, this is the model class that defines
 * tax information.
 */
public class LocationTaxDataModel implements Parcelable, Serializable {
    private String locationID;
    private String discount;

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTaxId() {

        return tax_id;
    }

    /**
     * The value given as id is stored in tax_id, which getTaxId returns.
     */
    public void setTaxId(String id) {

        tax_id = id;
    }

    public String getVat() {

        return vat;
    }

    public void setVat(String vat) {

        this.vat = vat;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    private String tax_id;
    private String vat;

    private String tax;

    public static final Parcelable.Creator<LocationTaxDataModel> CREATOR = new Parcelable.Creator<LocationTaxDataModel>(){

        @Override
        public LocationTaxDataModel createFromParcel(Parcel source) {
            return new LocationTaxDataModel(source);
        }

        @Override
        public LocationTaxDataModel[] newArray(int size) {
            return new LocationTaxDataModel[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Reads the three strings in the order writeToParcel wrote them; reordering only one side
     * would put, for example, the vat value into tax.
     */
    public LocationTaxDataModel(Parcel source) {
        this.tax_id = source.readString();
        this.vat = source.readString();
        this.tax = source.readString();

    }

    public LocationTaxDataModel() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tax_id);
        parcel.writeString(vat);
        parcel.writeString(tax);
    }

}
