/*
 * Holds one photo's large-image string and the id of the record it belongs to. The parent id is
 * read from either a nested "CatalogsPhoto" object ("catalog_id") or a nested "ItemsPhoto" object
 * ("item_id"). Instances travel through a Parcel as parentID followed by largeImage. It reports
 * IPhotoData type 8 in section 18.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.datamodel.entities.IPhotoData;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo implements Parcelable, IPhotoData, Serializable
{

    public static final Creator<Photo> CREATOR = new Creator<Photo>()
    {

        @Override
        public Photo createFromParcel(Parcel source)
        {
            return new Photo(source);
        }


        @Override
        public Photo[] newArray(int size)
        {
            return new Photo[size];
        }
    };
    private int parentID;
    private String largeImage;
    private transient JSONObject jsonObject;

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Reads parentID then largeImage, the same order writeToParcel uses.
     */
    public Photo(Parcel source)
    {
        parentID = source.readInt();
        largeImage = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1)
    {
        dest.writeInt(parentID);
        dest.writeString(largeImage);
    }

    public Photo()
    {

    }

    public Photo(JSONObject jsonObject)
    {
        init(jsonObject);
    }

    /**
     * A null object leaves the fields untouched and skips parse.
     */
    public void init(JSONObject jsonObject)
    {
        if (jsonObject != null)
        {
            this.jsonObject = jsonObject;
            parse();
        }
    }

    private void parse()
    {
        try
        {
            // "CatalogsPhoto" is checked first, so when both keys exist the "ItemsPhoto" id is
            // ignored. With neither key, parentID keeps its current value, which is 0 on a new
            // instance. A nested object lacking its id key throws, and largeImage is then not
            // read.
            if (jsonObject.has("CatalogsPhoto")) {
                parentID = jsonObject.getJSONObject("CatalogsPhoto").getInt("catalog_id");
            } else if (jsonObject.has("ItemsPhoto")) {
                parentID = jsonObject.getJSONObject("ItemsPhoto").getInt("item_id");
            }
            // Read independently of the parent branch; a missing "largeImg" key sets largeImage to
            // null.
            largeImage = jsonObject.has("largeImg") ? jsonObject.getString("largeImg") : null;


        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    public int getParentID()
    {
        return parentID;
    }

    public String getLargeImage()
    {
        return largeImage;
    }

    public void setParentID(int parentID)
    {
        this.parentID = parentID;
    }

    public void setLargeImage(String largeImage)
    {
        this.largeImage = largeImage;
    }

    /**
     * Fixed IPhotoData constants; OptionAttributeOptions shares section 18 but reports type 11.
     */
    @Override
    public int getType()
    {
        return 8;
    }

    @Override
    public int getSection()
    {
        return 18;
    }
}
