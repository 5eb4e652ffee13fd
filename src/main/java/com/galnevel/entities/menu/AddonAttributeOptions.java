/*
 * Represents one choice inside an add-on group: ids, a name, a price, image links, extra text and
 * an in-cart flag kept on the device. It is filled from JSON through init and parse, or rebuilt
 * from a Parcel. getPrice hands out the stored float rounded to at most two decimals. As an
 * IPhotoData, it reports fixed type and section codes.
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

public class AddonAttributeOptions  implements Parcelable, Serializable, IPhotoData {
    private String name;
    private float price;
    /**
     * The flag is never read from JSON or parcelled, so it changes only through setInCart and
     * starts false.
     */
    private boolean isInCart;
    private int id;
    private int parentID;

    private String thumb_image;
    private String image;
    private String extra_info;

    private transient JSONObject jsonObject;

    /**
     * Fields are read in the order writeToParcel writes them, with price last. Because isInCart is
     * not carried, a rebuilt copy starts out of the cart.
     */
    public AddonAttributeOptions(Parcel in) {
        id = in.readInt();
        parentID = in.readInt();
        name = in.readString();
        thumb_image=in.readString();
        image=in.readString();
        extra_info=in.readString();
        price = in.readFloat();
    }

    public static final Creator<AddonAttributeOptions> CREATOR = new Creator<AddonAttributeOptions>() {
        @Override
        public AddonAttributeOptions createFromParcel(Parcel in) {
            return new AddonAttributeOptions(in);
        }

        @Override
        public AddonAttributeOptions[] newArray(int size) {
            return new AddonAttributeOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parentID);
        dest.writeString(name);
        dest.writeString(thumb_image);
        dest.writeString(image);
        dest.writeString(extra_info);
        dest.writeFloat(price);
    }

    public AddonAttributeOptions() {
    }

    public AddonAttributeOptions(JSONObject jsonObject)
    {
        init(jsonObject);
    }

    /**
     * The JSON is stored even when null. Null skips parsing and leaves the fields as they were.
     */
    public void init(JSONObject jsonObject)
    {
        this.jsonObject=jsonObject;
        if(jsonObject!=null) {
            parse();
        }
    }

    private void parse()
    {
        try {
            id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
            parentID = jsonObject.has("attribute_id") ? jsonObject.getInt("attribute_id") : 0;
            name = jsonObject.has("name") ? jsonObject.getString("name") : null;

            image=jsonObject.has("image")?JSONParsingData.getInstance().handleNullForString(jsonObject.getString("image"),null):null;
            thumb_image=jsonObject.has("thumb_image")?JSONParsingData.getInstance().handleNullForString(jsonObject.getString("thumb_image"),null):null;
            extra_info=jsonObject.has("extra_info")? jsonObject.getString("extra_info") :null;


            // The double is narrowed to float here, so a value such as 2.675 is held as the
            // nearest float.
            price = jsonObject.has("price") ? (float) jsonObject.getDouble("price") : 0f;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public int getParentID() {
        return parentID;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The English locale makes the decimal separator a dot, which Double.parseDouble needs; a
     * comma locale would make the parse fail. The pattern "#.##" rounds half-even to at most two
     * places: 3.456f gives "3.46", which becomes 3.46. For 2.5f the text "2.5" is padded to
     * "2.50", which still parses to 2.5, and 4f gives "4", which becomes 4.0.
     */
    public double getPrice()
    {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat)nf;
        df.applyPattern("#.##");
        String result = df.format(price);
        if (result.contains(".")) {
            String p = result.substring(result.indexOf(".") + 1);
            if (p.length() == 1) {
                result = result + "0";
            }
        }
        return Double.parseDouble(result);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isInCart() {
        return isInCart;
    }

    public void setInCart(boolean inCart) {
        isInCart = inCart;
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public int getSection() {
        return 18;
    }

    public String getThumb_image() {
        return thumb_image;

    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }
}
