/*
 * Holds one line of a past order, read from a JSON object and passed between Android components as
 * a Parcelable.
 */
package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Order Items
 */
public class OrdersItem implements Parcelable {
    public int quantity;
    public String id;
    public String order_id;
    public String item_id;
    public String special_instruction;

    public OrdersItem(JSONObject jsonObject) throws Exception {
        if (jsonObject != null) {
            // isNull covers both a missing key and a JSON null, turning either into "" for the ids
            // and 0 for quantity.
            id = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
            order_id = jsonObject.isNull("order_id") ? "" : jsonObject.getString("order_id");
            item_id = jsonObject.isNull("item_id") ? "" : jsonObject.getString("item_id");
            quantity = jsonObject.isNull("quantity") ? 0 : jsonObject.getInt("quantity");
            // The key check gives three outcomes: an absent key leaves special_instruction null, a
            // JSON null gives "", and a string is kept.
            if (jsonObject.has("special_instruction"))
                special_instruction = jsonObject.isNull("special_instruction") ? "" : jsonObject.getString("special_instruction");
        }
    }

    /**
     * Reads the three ids, then the instruction, then quantity, matching writeToParcel rather than
     * the order the fields are declared.
     */
    public OrdersItem(Parcel in) {

        id = in.readString();
        order_id = in.readString();
        item_id = in.readString();
        special_instruction = in.readString();
        quantity = in.readInt();
    }

    public static final Creator<OrdersItem> CREATOR = new Creator<OrdersItem>() {
        public OrdersItem createFromParcel(Parcel in) {
            return new OrdersItem(in);
        }

        public OrdersItem[] newArray(int size) {
            return new OrdersItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(order_id);
        dest.writeString(item_id);
        dest.writeString(special_instruction);
        dest.writeInt(quantity);
    }
}
