/*
 * Models one add-on group of a menu item: its id, the parent attribute id, a title and the options
 * offered under it. It is built either from a JSON object, through init and parse with getList
 * creating one option per array element, or from a Parcel written by writeToParcel.
 * getSelectedTitle shows the chosen option's name in place of the group title.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOnItem implements Parcelable, Serializable {

    private int id;
    private int parentID;
    private String addOnTitle;
    /**
     * Starting with an empty list gives readTypedList something to fill and keeps the getters from
     * returning null unless a setter passes null.
     */
    private ArrayList<AddonAttributeOptions> listOfAddonAttributeOptions=new ArrayList<AddonAttributeOptions>();

    /**
     * Held only so parse can read it, and transient so Java serialization leaves it out.
     */
    private transient JSONObject jsonObject;

    public AddOnItem() {
    }

    /**
     * The read order (id, parentID, title, options) must match writeToParcel.
     */
    public AddOnItem(Parcel in) {
        this.id = in.readInt();
        this.parentID = in.readInt();
        this.addOnTitle = in.readString();
        in.readTypedList(this.listOfAddonAttributeOptions,AddonAttributeOptions.CREATOR);

    }

    public static final Creator<AddOnItem> CREATOR = new Creator<AddOnItem>() {
        @Override
        public AddOnItem createFromParcel(Parcel in) {
            return new AddOnItem(in);
        }

        @Override
        public AddOnItem[] newArray(int size) {
            return new AddOnItem[size];
        }
    };

    /**
     * A null object leaves the defaults: id 0, parentID 0, null title and an empty option list.
     */
    public AddOnItem(JSONObject jsonObject) {
        init(jsonObject);
    }


    /**
     * Returns the first in-cart option's name, or else the group title. Example: options A (not in
     * cart), B (in cart) and C (in cart) give "B". If no option is in the cart, the result is the
     * title, which may be null.
     */
    public String getSelectedTitle() {
        String title = getAddOnTitle();
        for (AddonAttributeOptions addonOption : getListOfAddonAttributeOptions()) {
            if (addonOption.isInCart()) {
                title = addonOption.getName();
                break;
            }
        }
        return title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parentID);
        dest.writeString(addOnTitle);
        dest.writeTypedList(listOfAddonAttributeOptions);
    }

    /**
     * Null input is ignored and keeps the current state. A non-null object replaces the stored
     * JSON and is parsed again.
     */
    public void init(JSONObject jsonObject)
    {
        if(jsonObject!=null)
        {
            this.jsonObject=jsonObject;
            parse();
        }
    }

    private void parse()
    {
        try
        {
            id=jsonObject.has("id")?jsonObject.getInt("id"):0;
            // The parent id comes from a nested object: {"ItemsAttribute":{"attribute_id":7}}
            // gives 7. If that object lacks attribute_id, the exception skips the title and the
            // options.
            parentID=jsonObject.has("ItemsAttribute")?jsonObject.getJSONObject("ItemsAttribute").getInt("attribute_id"):0;
            addOnTitle=jsonObject.has("name")?jsonObject.getString("name"):null;
            listOfAddonAttributeOptions=getList(jsonObject.getJSONArray("AttributeOption"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    public int getParentID() {
        return parentID;
    }

    /**
     * The list is built in array order and is only returned whole. One element that is not an
     * object throws and leaves the field unchanged.
     */
    private ArrayList<AddonAttributeOptions> getList(JSONArray jsonArray) throws Exception
    {
        ArrayList<AddonAttributeOptions> list=new ArrayList<AddonAttributeOptions>();
        for(int i=0;i<jsonArray.length();i++)
        {
            list.add(new AddonAttributeOptions(jsonArray.getJSONObject(i)));
        }
        return list;
    }

    public int getId() {
        return id;
    }

    public String getAddOnTitle() {
        return addOnTitle;
    }

    /**
     * A null list set through the setter is swapped for an empty one here, so loops such as
     * getSelectedTitle never meet null.
     */
    public ArrayList<AddonAttributeOptions> getListOfAddonAttributeOptions() {
        if(listOfAddonAttributeOptions==null){
            listOfAddonAttributeOptions = new ArrayList<>();
        }
        return listOfAddonAttributeOptions;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public void setAddOnTitle(String addOnTitle) {
        this.addOnTitle = addOnTitle;
    }

    public void setListOfAddonAttributeOptions(ArrayList<AddonAttributeOptions> listOfAddonAttributeOptions) {
        this.listOfAddonAttributeOptions = listOfAddonAttributeOptions;
    }
}
