package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The option groups of a legacy menu Item, parsed from the item's "Option" array.
 */
public class Options implements Parcelable, Serializable {

    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel in) {
            return new Options(in);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };

    private ArrayList<OptionItem> optionItems = new ArrayList<OptionItem>();

    /**
     * One OptionItem per array element. Elements that are not JSON objects are skipped; a null
     * array gives an empty list.
     */
    public Options(JSONArray jsonArray) {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    optionItems.add(new OptionItem(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Options(Parcel in) {
        in.readTypedList(optionItems, OptionItem.CREATOR);
    }

    public ArrayList<OptionItem> getOptionItems() {
        return optionItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(optionItems);
    }
}
