/*
 * Holds one item's rating summary: id, item id, rating count and average rating. These values come
 * only from the first object of a JSON array, and any later elements are ignored. A null or empty
 * array skips parsing, so the fields keep their defaults of 0 and 0.0f. The Parcel order is
 * parentID, id, ratingCount, then itemRating.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class Rating implements Parcelable, Serializable
{

    public static final Creator<Rating> CREATOR = new Creator<Rating>()
    {

        @Override
        public Rating createFromParcel(Parcel source)
        {
            return new Rating(source);
        }


        @Override
        public Rating[] newArray(int size)
        {
            return new Rating[size];
        }
    };
    private int parentID;
    private int id;
    private int ratingCount;
    /**
     * Defaults to 0.0f, which callers see when the array was null, empty or lacked "itemrating".
     */
    private float itemRating = 0.0f;
    private transient JSONArray jsonArray;


    public Rating()
    {

    }

    /**
     * Must read in the order writeToParcel writes: parentID, id, ratingCount, itemRating.
     */
    public Rating(Parcel source)
    {
        parentID = source.readInt();
        id = source.readInt();
        ratingCount = source.readInt();
        itemRating = source.readFloat();
    }

    public Rating(JSONArray jsonArray)
    {
        init(jsonArray);
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int arg1)
    {
        dest.writeInt(parentID);
        dest.writeInt(id);
        dest.writeInt(ratingCount);
        dest.writeFloat(itemRating);
    }

    /**
     * The parameter is a JSONArray despite its name. The length check keeps parse from reading
     * index 0 of an empty array.
     */
    public void init(JSONArray jsonObject)
    {

        if (jsonObject != null && jsonObject.length() != 0)
        {
            this.jsonArray = jsonObject;
            parse();
        }
    }

    private void parse()
    {
        try
        {
            // Each line calls getJSONObject(0) again. If the first element is not an object, the
            // first call throws and no field is updated.
            id = jsonArray.getJSONObject(0).has("id") ? jsonArray.getJSONObject(0).getInt("id") : 0;
            parentID = jsonArray.getJSONObject(0).has("item_id") ? jsonArray.getJSONObject(0)
                    .getInt("item_id") : 0;

            ratingCount = jsonArray.getJSONObject(0).has("ratingcount") ? jsonArray.getJSONObject(0)
                    .getInt("ratingcount") : 0;
            // A present "itemrating" is read as a double and narrowed; for example, 4.5 becomes
            // 4.5f. A missing key gives 0.0f.
            itemRating = (float) (jsonArray.getJSONObject(0).has("itemrating") ? jsonArray.getJSONObject(0)
                    .getDouble("itemrating") : 0.0f);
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

    public int getId()
    {
        return id;
    }

    public int getRatingCount()
    {
        return ratingCount;
    }

    public float getItemRating()
    {
        return itemRating;
    }

    public void setParentID(int parentID)
    {
        this.parentID = parentID;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setRatingCount(int ratingCount)
    {
        this.ratingCount = ratingCount;
    }

    public void setItemRating(float itemRating)
    {
        this.itemRating = itemRating;
    }
}
