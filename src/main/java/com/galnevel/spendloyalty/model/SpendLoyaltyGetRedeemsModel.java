package com.galnevel.spendloyalty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.datamodel.entities.IPhotoData;

/**
 * A spend-loyalty reward: an entry of the rewards tab data or the "Reward" object of a points
 * history entry. It is passed to the redeem details screen and the photo viewer as a Parcel.
 */
public class SpendLoyaltyGetRedeemsModel implements IPhotoData {

    /**
     * Feature id of the spend-loyalty section. The photo viewer recognises rewards by this
     * section, and no other photo type uses this type code.
     */
    private static final int SPEND_LOYALTY_SECTION = 26;

    private String id;
    private String title;
    private String description;
    private String image;
    private String redemption_points;

    public SpendLoyaltyGetRedeemsModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRedemption_points() {
        return redemption_points;
    }

    public void setRedemption_points(String redemption_points) {
        this.redemption_points = redemption_points;
    }

    @Override
    public int getType() {
        return SPEND_LOYALTY_SECTION;
    }

    @Override
    public int getSection() {
        return SPEND_LOYALTY_SECTION;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.redemption_points);
    }

    /**
     * Mirrors writeToParcel; the read order must match the write order.
     */
    protected SpendLoyaltyGetRedeemsModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.redemption_points = in.readString();
    }

    public static final Parcelable.Creator<SpendLoyaltyGetRedeemsModel> CREATOR = new Parcelable.Creator<SpendLoyaltyGetRedeemsModel>() {
        @Override
        public SpendLoyaltyGetRedeemsModel createFromParcel(Parcel source) {
            return new SpendLoyaltyGetRedeemsModel(source);
        }

        @Override
        public SpendLoyaltyGetRedeemsModel[] newArray(int size) {
            return new SpendLoyaltyGetRedeemsModel[size];
        }
    };
}
