package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One entry of a legacy menu Item's "Extra" array. Nothing in the app reads its keys, so the entry
 * is kept whole as JSON text, which survives both parceling and Java serialization.
 */
public class Information implements Parcelable, Serializable {

    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel in) {
            return new Information(in);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };

    private String json;

    /**
     * A null object is kept as null text.
     */
    public Information(JSONObject jsonObject) {
        json = (jsonObject != null) ? jsonObject.toString() : null;
    }

    public Information(Parcel in) {
        json = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }
}
