package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The add-on groups of a legacy menu Item, parsed from the item's "Addon" array.
 */
public class AddOns implements Parcelable, Serializable {

    public static final Creator<AddOns> CREATOR = new Creator<AddOns>() {
        @Override
        public AddOns createFromParcel(Parcel in) {
            return new AddOns(in);
        }

        @Override
        public AddOns[] newArray(int size) {
            return new AddOns[size];
        }
    };

    private ArrayList<AddOnItem> listOfAddOnItem = new ArrayList<AddOnItem>();

    /**
     * One AddOnItem per array element. Elements that are not JSON objects are skipped; a null
     * array gives an empty list.
     */
    public AddOns(JSONArray jsonArray) {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    listOfAddOnItem.add(new AddOnItem(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public AddOns(Parcel in) {
        in.readTypedList(listOfAddOnItem, AddOnItem.CREATOR);
    }

    public ArrayList<AddOnItem> getListOfAddOnItem() {
        return listOfAddOnItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(listOfAddOnItem);
    }
}
