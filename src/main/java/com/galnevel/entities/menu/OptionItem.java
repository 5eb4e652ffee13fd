/*
 * Groups one option's title, id and parent attribute id with its list of OptionAttributeOptions
 * values. From JSON, the "AttributeOption" array becomes the child list. Through a Parcel, the
 * scalar fields travel first and the children follow as a typed list. getSelectedTitle shows the
 * name of the first child flagged as in cart, or falls back to the option's own title.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionItem implements Parcelable, Serializable {

    public static final Creator<OptionItem> CREATOR = new Creator<OptionItem>() {

        @Override
        public OptionItem createFromParcel(Parcel source) {
            return new OptionItem(source);
        }

        @Override
        public OptionItem[] newArray(int size) {
            return new OptionItem[size];
        }
    };


    /**
     * Starts empty, but parse sets it to null when "AttributeOption" is absent;
     * getListOfOptionAttributeOptions swaps a null back to an empty list.
     */
    private ArrayList<OptionAttributeOptions> listOfOptionAttributeOptions = new ArrayList<OptionAttributeOptions>();
    private int id;
    private int parentID;
    private String optionTitle;
    private transient JSONObject jsonObject;


    public OptionItem() {
    }

    /**
     * Must mirror writeToParcel: id, parentID, optionTitle, then the children, which readTypedList
     * adds into the initially empty field.
     */
    public OptionItem(Parcel source) {
        id = source.readInt();
        parentID = source.readInt();
        optionTitle = source.readString();
        source.readTypedList(listOfOptionAttributeOptions,
                OptionAttributeOptions.CREATOR);
    }


    public OptionItem(JSONObject jsonObject) {
        init(jsonObject);
    }


    /**
     * Scans the children in list order and returns the first in-cart name. For children A (not in
     * cart), B (in cart) and C (in cart), it returns B's name. If none is flagged, it returns
     * optionTitle, which may be null.
     */
    public String getSelectedTitle()
    {
        for(OptionAttributeOptions oao : getListOfOptionAttributeOptions())
        {
            if(oao.isInCart())
            {
                return oao.getName();
            }
        }

        return getOptionTitle();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parentID);
        dest.writeString(optionTitle);
        dest.writeTypedList(listOfOptionAttributeOptions);
    }

    /**
     * A null object leaves every field and jsonObject untouched.
     */
    public void init(JSONObject jsonObject) {

        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            parse();
        }
    }

    private void parse() {
        try {

            id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
            // parentID comes from the nested "ItemsAttribute" object. If that object lacks
            // "attribute_id", getInt throws, and the title and list are not updated.
            parentID = jsonObject.has("ItemsAttribute") ? jsonObject
                    .getJSONObject("ItemsAttribute").getInt("attribute_id") : 0;
            optionTitle = jsonObject.has("name") ? jsonObject.getString("name") : null;

            // Each array element is parsed eagerly into an OptionAttributeOptions; a missing key
            // sets the field to null rather than to an empty list.
            listOfOptionAttributeOptions = jsonObject.has("AttributeOption") ? getList(jsonObject
                    .getJSONArray("AttributeOption")) : null;

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getParentID() {
        return parentID;
    }

    /**
     * Returns the live field, so callers that add or remove entries change this item. It never
     * returns null.
     */
    public ArrayList<OptionAttributeOptions> getListOfOptionAttributeOptions() {
        if (listOfOptionAttributeOptions == null) {
            listOfOptionAttributeOptions = new ArrayList<OptionAttributeOptions>();
        }
        return listOfOptionAttributeOptions;
    }

    /**
     * An element that is not a JSON object is logged and skipped, so the result can be shorter
     * than the array. An empty array gives an empty list.
     */
    private ArrayList<OptionAttributeOptions> getList(JSONArray jsonArray) {

        ArrayList<OptionAttributeOptions> list = new ArrayList<OptionAttributeOptions>();

        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                list.add(new OptionAttributeOptions(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }


    public int getId() {
        return id;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public void setListOfOptionAttributeOptions(
            ArrayList<OptionAttributeOptions> listOfOptionAttributeOptions) {
        this.listOfOptionAttributeOptions = listOfOptionAttributeOptions;
    }


}
