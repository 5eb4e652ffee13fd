/*
 * Holds one attribute choice of an ordered item, read from three nested JSON objects, "oi", "a"
 * and "ao", and passed between Android components as a Parcelable. The JSON constructor fills
 * missing or null parts with "" or 0. The Parcel constructor reads fields back in the same order
 * writeToParcel writes them.
 */
package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.datamodel.JSONParsingData;

import org.json.JSONObject;

/**
 * Attributes
 */
public class Attribute implements Parcelable {
    public long item_id;
    public String quantity;
    public String type;
    public String name;
    public String choice;
    public float price;

    public Attribute(JSONObject jsonObject) throws Exception {
        // With a null object every String field stays null, unlike missing keys, which give "".
        if (jsonObject != null) {
            // isNull is true for both a missing key and a JSON null. For {"oi":{"quantity":"2"}}
            // this gives item_id 0 and quantity "2".
            item_id = !jsonObject.isNull("oi") ? (!jsonObject.getJSONObject("oi").isNull("item_id") ? jsonObject.getJSONObject("oi").getLong("item_id") : 0) : 0;
            quantity = jsonObject.isNull("oi") ? "" : (jsonObject.getJSONObject("oi").isNull("quantity") ? "" : jsonObject.getJSONObject("oi").getString("quantity"));
            type = jsonObject.isNull("a") ? "" : (jsonObject.getJSONObject("a").isNull("type") ? "" : JSONParsingData.getInstance().handleNullForString(jsonObject.getJSONObject("a").getString("type"), null));
            name = jsonObject.isNull("a") ? "" : (jsonObject.getJSONObject("a").isNull("name") ? "" : jsonObject.getJSONObject("a").getString("name"));
            choice = jsonObject.isNull("ao") ? "" : (jsonObject.getJSONObject("ao").isNull("choice") ? "" : jsonObject.getJSONObject("ao").getString("choice"));
            // The price arrives as a string and is parsed, so "4.50" gives 4.5f, and a non-numeric
            // value throws NumberFormatException out of the constructor.
            price = jsonObject.isNull("ao") ? 0 : (jsonObject.getJSONObject("ao").isNull("price") ? 0f : Float.parseFloat(jsonObject.getJSONObject("ao").getString("price")));
        }
    }

    /**
     * The read order is one long, four strings, then one float. Changing it here or in
     * writeToParcel alone shifts every later field.
     */
    public Attribute(Parcel in) {

        item_id = in.readLong();
        quantity = in.readString();
        type = in.readString();
        name = in.readString();
        choice = in.readString();
        price = in.readFloat();
    }

    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(item_id);
        dest.writeString(quantity);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(choice);
        dest.writeFloat(price);
    }
}
