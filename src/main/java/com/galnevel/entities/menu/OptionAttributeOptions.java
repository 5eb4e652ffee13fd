/*
 * Holds one selectable option value: its id, parent attribute id, name, two image strings, extra
 * info, price and an in-cart flag. Its fields are filled from a JSON object through init and
 * parse, from a Parcel, or through setters. parse reads each key only when it is present and
 * otherwise falls back to 0 or null; a JSONException stops parsing at the failing key, so later
 * fields keep their earlier values. isInCart is not written to the Parcel, so a parcelled copy
 * always comes back with it false.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.IPhotoData;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionAttributeOptions implements Parcelable, Serializable, IPhotoData
{


    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel constructor
     * and sizes arrays for typed lists such as the one in OptionItem.
     */
    public static final Creator<OptionAttributeOptions> CREATOR = new Creator<OptionAttributeOptions>()
    {

        @Override
        public OptionAttributeOptions createFromParcel(Parcel source)
        {
            return new OptionAttributeOptions(source);
        }


        @Override
        public OptionAttributeOptions[] newArray(int size)
        {
            return new OptionAttributeOptions[size];
        }
    };
    private String extra_info;
    private String thumb_image;
    private String image;
    private int id;
    private int parentID;
    private String name;
    private float price;
    private boolean isInCart;
    /**
     * Kept only so parse can read it after init; transient, so Java serialization skips it.
     */
    private transient JSONObject jsonObject;


    /**
     * Reads fields in exactly the order writeToParcel writes them: id, parentID, name,
     * thumb_image, image, extra_info, price. Changing one side without the other shifts every
     * later field.
     */
    public OptionAttributeOptions(Parcel source)
    {
        id = source.readInt();
        parentID = source.readInt();
        name = source.readString();
        thumb_image = source.readString();
        image = source.readString();
        extra_info = source.readString();
        price  = source.readFloat();
    }



    @Override
    public int describeContents()
    {
        return 0;
    }



    /**
     * The flags argument is ignored; the seven fields are written flat with no nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int arg1)
    {
        dest.writeInt(id);
        dest.writeInt(parentID);
        dest.writeString(name);
        dest.writeString(thumb_image);
        dest.writeString(image);
        dest.writeString(extra_info);
        dest.writeFloat(price);
    }

    public OptionAttributeOptions()
    {

    }

    public OptionAttributeOptions(JSONObject jsonObject)
    {
        init(jsonObject);
    }

    public void init(JSONObject jsonObject)
    {
        // The reference is stored even when it is null, but parse runs only for a non-null object.
        this.jsonObject = jsonObject;
        if (jsonObject != null)
        {
            parse();
        }
    }

    private void parse()
    {
        try
        {

            // For a missing key, ints and price default to 0 and strings to null. getInt throws
            // when a present value is not numeric, and that aborts the remaining lines.
            id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
            parentID = jsonObject.has("attribute_id") ? jsonObject.getInt("attribute_id") : 0;
            name = jsonObject.has("name") ? jsonObject.getString("name") : null;
            // The raw image strings pass through JSONParsingData.handleNullForString with null as
            // the fallback.
            image = jsonObject.has("image") ? JSONParsingData.getInstance().handleNullForString(jsonObject.getString("image"),null) : null;
            thumb_image = jsonObject.has("thumb_image") ? JSONParsingData.getInstance().handleNullForString(jsonObject.getString("thumb_image"),null) : null;
            extra_info = jsonObject.has("extra_info") ? jsonObject.getString("extra_info") : null;
            // The value is read as a double and narrowed to float, so it can lose precision beyond
            // about seven significant digits.
            price = (float)(jsonObject.has("price") ? jsonObject.getDouble("price") : 0);


        } catch (JSONException e)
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

    public String getName()
    {
        return name;
    }

    /**
     * Rounds the float price to at most two decimals with an English-locale DecimalFormat, then
     * parses the text back to a double. For example, 3.456f formats to "3.46" and returns 3.46,
     * and 12.5f formats to "12.5", becomes "12.50" and returns 12.5.
     */
    public double getPrice()
    {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH); // English locale uses a decimal point
        DecimalFormat df = (DecimalFormat) nf;
        df.applyPattern("#.##");

        String result = df.format(price);
        // A whole price such as 7.0f formats as "7" with no decimal point, so no padding happens
        // and the result is 7.0.
        if (result.contains("."))
        {
            String p = result.substring(result.indexOf(".") + 1);
            if (p.length() == 1)
            {
                result = result + "0";
            }
        }
        return Double.parseDouble(result);
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setParentID(int parentID)
    {
        this.parentID = parentID;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPrice(float price)
    {
        this.price = price;
    }

    /**
     * Set from outside this class; OptionItem.getSelectedTitle uses it to choose which option's
     * name to show.
     */
    public boolean isInCart()
    {
        return isInCart;
    }

    public void setInCart(boolean isInCart)
    {
        this.isInCart = isInCart;
    }


    public String getThumb_image()
    {
        return thumb_image;
    }

    public void setThumb_image(String thumb_image)
    {
        this.thumb_image = thumb_image;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getExtra_info()
    {
        return extra_info;
    }

    public void setExtra_info(String extra_info)
    {
        this.extra_info = extra_info;
    }

    /**
     * Fixed IPhotoData constants; Photo uses the same section, 18, with a different type.
     */
    @Override
    public int getType()
    {
        return 11;
    }

    @Override
    public int getSection()
    {
        return 18;
    }
}
