/*
 * Holds one location's pickup, delivery, dine-in, charge, tax, VAT, packaging and discount
 * settings, mostly as strings, together with a list of LocationPropertyTimingData entries, and
 * carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor visit the fields in the same fixed order: an int id, twenty strings, the typed
 * timing list, then two ints. CREATOR ties that constructor into Android's unparceling. The timing
 * list has two setters with different ownership: one swaps in the caller's list, the other copies
 * entries into the list already held.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * LocationPropertyDataModel, this is the model class that contains
 * pickup and delivery information
 */
public class LocationPropertyDataModel implements Serializable,Parcelable {

    public String getFirst_order_discount() {
        return first_order_discount;
    }

    public void setFirst_order_discount(String first_order_discount) {
        this.first_order_discount = first_order_discount;
    }

    public String getPickup_options() {
        return pickup_options;
    }

    public void setPickup_options(String pickup_options) {
        this.pickup_options = pickup_options;
    }

    private int id;

    private String first_order_discount;
    private String timezone;

    private String offday;

    private String is_pickup;

    private String is_delivery;

    private String is_dine_in;

    private String delivery_charge;

    private String tax;

    private String discount;

    private String min_order;

    private String location_id;

    private String created;

    private String modified;
    private String pickup_minimum_order;
    /**
     * Starts as an empty list rather than null because the Parcel constructor reads entries into
     * this existing object with readTypedList; the initializer runs before the constructor body,
     * so that target is in place there.
     */
    private ArrayList<LocationPropertyTimingData> locationPropertyTimingDatas = new ArrayList<>();
    private String delivery_tax;
    private String delivery_vat;
    private String packaging_fee;
    private String packaging_tax;
    private String packaging_vat;
    private String vat;
    private String pickup_options;
    private int delivery_charge_min_order;
    private int packaging_charge_min_order;

    public String getDelivery_tax() {
        return delivery_tax;
    }

    public void setDelivery_tax(String delivery_tax) {
        this.delivery_tax = delivery_tax;
    }

    public String getDelivery_vat() {
        return delivery_vat;
    }

    public void setDelivery_vat(String delivery_vat) {
        this.delivery_vat = delivery_vat;
    }

    public String getPackaging_fee() {
        return packaging_fee;
    }

    public void setPackaging_fee(String packaging_fee) {
        this.packaging_fee = packaging_fee;
    }

    public String getPackaging_tax() {
        return packaging_tax;
    }

    public void setPackaging_tax(String packaging_tax) {
        this.packaging_tax = packaging_tax;
    }

    public String getPackaging_vat() {
        return packaging_vat;
    }

    public void setPackaging_vat(String packaging_vat) {
        this.packaging_vat = packaging_vat;
    }

    public String getVat() {
        return vat;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    /**
     * Returns the held list itself, so a caller that adds to or clears the result changes this
     * model's contents.
     */
    public ArrayList<LocationPropertyTimingData> getLocationPropertyTimingDatas() {
        return locationPropertyTimingDatas;
    }

    /**
     * Keeps the caller's list by reference, so later changes on either side are shared; passing
     * null leaves the field null until setLocationPropertyTimingData creates a new list.
     */
    public void setLocationPropertyTimingDatas(ArrayList<LocationPropertyTimingData> locationPropertyTimingDatas) {
        this.locationPropertyTimingDatas = locationPropertyTimingDatas;
    }
    /**
     * Leaves every string null, both ints at 0 and the timing list empty; values are then filled
     * in through the setters.
     */
    public LocationPropertyDataModel(){

    }

    /**
     * The parcel carries no field names, so each read must match the write at the same position;
     * swapping only the reads of tax and discount, for example, would put the tax string into
     * discount.
     */
    public LocationPropertyDataModel(Parcel in){
        this.id=in.readInt();
        this.timezone=in.readString();
        this.offday=in.readString();
        this.is_pickup=in.readString();
        this.is_delivery=in.readString();
        this.is_dine_in=in.readString();
        this.delivery_charge=in.readString();
        this.tax=in.readString();
        this.discount=in.readString();
        this.min_order=in.readString();
        this.location_id=in.readString();
        this.created=in.readString();
        this.modified=in.readString();
        this.delivery_tax=in.readString();
        this.delivery_vat=in.readString();
        this.packaging_fee=in.readString();
        this.packaging_tax=in.readString();
        this.packaging_vat=in.readString();
        this.vat=in.readString();
        this.pickup_options=in.readString();
        this.first_order_discount=in.readString();
        // Appends the entries, each built by LocationPropertyTimingData.CREATOR, to the list from
        // the field initializer; the two ints after it are reached only once the whole list has
        // been read.
        in.readTypedList(locationPropertyTimingDatas, LocationPropertyTimingData.CREATOR);
        this.delivery_charge_min_order=in.readInt();
        this.packaging_charge_min_order=in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getOffday() {
        return offday;
    }

    public void setOffday(String offday) {
        this.offday = offday;
    }

    public String getIs_pickup() {
        return is_pickup;
    }

    public void setIs_pickup(String is_pickup) {
        this.is_pickup = is_pickup;
    }

    public String getIs_delivery() {
        return is_delivery;
    }

    public void setIs_delivery(String is_delivery) {
        this.is_delivery = is_delivery;
    }

    public String getIs_dine_in() {
        return is_dine_in;
    }

    public void setIs_dine_in(String is_dine_in) {
        this.is_dine_in = is_dine_in;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMin_order() {
        return min_order;
    }

    public void setMin_order(String min_order) {
        this.min_order = min_order;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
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

    public String getPickup_minimum_order() {
        return pickup_minimum_order;
    }

    public void setPickup_minimum_order(String pickup_minimum_order) {
        this.pickup_minimum_order = pickup_minimum_order;
    }

    /**
     * Returns the same list object as getLocationPropertyTimingDatas.
     */
    public ArrayList<LocationPropertyTimingData> getLocationPropertyTimingData() {
        return locationPropertyTimingDatas;
    }

    /**
     * Copies the given entries into the list this model already owns instead of keeping the
     * caller's list, so later changes to the argument do not reach the model; a null argument
     * makes addAll throw NullPointerException, by which point the held list has already been
     * emptied.
     */
    public void setLocationPropertyTimingData(ArrayList<LocationPropertyTimingData> locationPropertyTimingDatas) {
        // Passing the held list itself leaves its contents as they are.
        if(locationPropertyTimingDatas!=null && locationPropertyTimingDatas==this.locationPropertyTimingDatas) {
            return;
        }
        // Clearing before copying replaces the old entries instead of appending: holding [a, b]
        // and passing [c] leaves [c]. This is also why the same-list check is needed, since
        // clearing the argument itself would empty it before addAll could copy anything.
        if(this.locationPropertyTimingDatas!=null) {
            this.locationPropertyTimingDatas.clear();
        } else {
            // The field is null only after setLocationPropertyTimingDatas(null); a fresh list
            // gives the copy a target.
            this.locationPropertyTimingDatas = new ArrayList<>();
        }

        this.locationPropertyTimingDatas.addAll(locationPropertyTimingDatas);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is a contract with the Parcel constructor: id, the twenty strings from
        // timezone to first_order_discount, the timing list, then the two min-order ints.
        parcel.writeInt(id);
        parcel.writeString(timezone);
        parcel.writeString(offday);
        parcel.writeString(is_pickup);
        parcel.writeString(is_delivery);
        parcel.writeString(is_dine_in);
        parcel.writeString(delivery_charge);
        parcel.writeString(tax);
        parcel.writeString(discount);
        parcel.writeString(min_order);
        parcel.writeString(location_id);
        parcel.writeString(created);
        parcel.writeString(modified);
        parcel.writeString(delivery_tax);
        parcel.writeString(delivery_vat);
        parcel.writeString(packaging_fee);
        parcel.writeString(packaging_tax);
        parcel.writeString(packaging_vat);
        parcel.writeString(vat);
        parcel.writeString(pickup_options);
        parcel.writeString(first_order_discount);
        // writeTypedList records the list size before the entries, which tells readTypedList how
        // many to rebuild; each entry writes itself through its own writeToParcel.
        parcel.writeTypedList(locationPropertyTimingDatas);
        parcel.writeInt(delivery_charge_min_order);
        parcel.writeInt(packaging_charge_min_order);
    }
    /**
     * Android reads this public static field by name when unparceling; createFromParcel delegates
     * to the Parcel constructor and newArray only allocates an array of nulls.
     */
    public static final Creator<LocationPropertyDataModel> CREATOR = new Creator<LocationPropertyDataModel>() {
        @Override
        public LocationPropertyDataModel createFromParcel(Parcel in) {
            return new LocationPropertyDataModel(in);
        }

        @Override
        public LocationPropertyDataModel[] newArray(int size) {
            return new LocationPropertyDataModel[size];
        }
    };

    public int getDelivery_charge_min_order() {
        return delivery_charge_min_order;
    }

    public void setDelivery_charge_min_order(int delivery_charge_min_order) {
        this.delivery_charge_min_order = delivery_charge_min_order;
    }

    public int getPackaging_charge_min_order() {
        return packaging_charge_min_order;
    }

    public void setPackaging_charge_min_order(int packaging_charge_min_order) {
        this.packaging_charge_min_order = packaging_charge_min_order;
    }

    private String pickup_time;
    private String delivery_time;

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }
}
