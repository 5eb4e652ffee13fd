/*
 * Holds one loyalty punch card's texts, validity strings, punch counts and options, with an
 * optional nested LoyalitiesLocationDataModel, and passes them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor share one fixed order: the id, nine strings
 * from name_of_card to modified, no_of_punches, sortOrder, multi_use as a byte, then the nested
 * model. CREATOR links that constructor into Android's unparceling.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Model class for loyalty information
 */
public class LoyalityDataModel implements Parcelable, Serializable {
    public String getApptab_id() {
        return apptab_id;
    }

    public void setApptab_id(String apptab_id) {
        this.apptab_id = apptab_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_of_card() {
        return name_of_card;
    }

    public void setName_of_card(String name_of_card) {
        this.name_of_card = name_of_card;
    }

    public String getPromotional_text() {
        return promotional_text;
    }

    /**
     * record_punches is a separate field from no_of_punches; each has its own accessors, and
     * setting one leaves the other unchanged.
     */
    public int getRecord_punches() {
        return record_punches;
    }

    public void setRecord_punches(int punches) {
        this.record_punches = punches;
    }

    public void setPromotional_text(String promotional_text) {
        this.promotional_text = promotional_text;
    }

    public String getSecret_code() {
        return secret_code;
    }

    public void setSecret_code(String secret_code) {
        this.secret_code = secret_code;
    }

    public String getSecret_code_redemption() {
        return secret_code_redemption;
    }

    public void setSecret_code_redemption(String secret_code_redemption) {
        this.secret_code_redemption = secret_code_redemption;
    }

    public int getNo_of_punches() {
        return no_of_punches;
    }

    public void setNo_of_punches(int no_of_punches) {
        this.no_of_punches = no_of_punches;
    }

    public String getGift_message() {
        return gift_message;
    }

    public void setGift_message(String gift_message) {
        this.gift_message = gift_message;
    }

    public String getValid_from() {
        return valid_from;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
    }

    public String getValid_thru() {
        return valid_thru;
    }

    public void setValid_thru(String valid_thru) {
        this.valid_thru = valid_thru;
    }

    public boolean isMulti_use() {
        return multi_use;
    }

    public void setMulti_use(boolean multi_use) {
        this.multi_use = multi_use;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public LoyalitiesLocationDataModel getLocloyalitysmodel() {
        return locloyalitysmodel;
    }

    /**
     * Stores the reference given, so the nested model stays shared with the caller until the card
     * is parceled and rebuilt.
     */
    public void setLocloyalitysmodel(LoyalitiesLocationDataModel locloyalityBelongModel) {
        this.locloyalitysmodel = locloyalityBelongModel;
    }

    /**
     * May be null: writeParcelable then records a null marker and readParcelable returns null, so
     * a rebuilt card also has no nested model.
     */
    private LoyalitiesLocationDataModel locloyalitysmodel;

    private String apptab_id;
    private int id;
    private String name_of_card;
    private String promotional_text;
    private String secret_code;
    private String secret_code_redemption;
    private int no_of_punches;
    private int record_punches;
    private String gift_message;
    private String valid_from;
    private String valid_thru;
    private String created;
    private String modified;
    private boolean multi_use;
    private int sortOrder;

    /**
     * Android reads this public static field by name when rebuilding a card; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<LoyalityDataModel> CREATOR = new Parcelable.Creator<LoyalityDataModel>(){

        @Override
        public LoyalityDataModel createFromParcel(Parcel source) {
            return new LoyalityDataModel(source);
        }

        @Override
        public LoyalityDataModel[] newArray(int size) {
            return new LoyalityDataModel[size];
        }
    };
    @Override
    public int describeContents() {
        // 0 because nothing here writes a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // These writes must match the reads in the Parcel constructor one for one, because the
        // parcel stores values without names.
        parcel.writeInt(id);
        parcel.writeString(name_of_card);
        parcel.writeString(promotional_text);
        parcel.writeString(secret_code);
        parcel.writeString(secret_code_redemption);
        parcel.writeString(gift_message);
        parcel.writeString(valid_from);
        parcel.writeString(valid_thru);
        parcel.writeString(created);
        parcel.writeString(modified);
        parcel.writeInt(no_of_punches);
        parcel.writeInt(sortOrder);
        // multi_use is written as the byte 1 for true and 0 for false, which matches the == 1 test
        // on the read side.
        parcel.writeByte((byte) (multi_use ? 1 : 0));
        // The flags i are forwarded so the nested model is written under the same conditions as
        // this card; writeParcelable also records its class so the reader can rebuild the right
        // type.
        parcel.writeParcelable(locloyalitysmodel, i);
    }
    /**
     * Reads back in write order; for example, no_of_punches is read only after the ten leading
     * values, one int and nine strings, have been consumed, so dropping any earlier read would
     * make it take bytes meant for another field.
     */
    public LoyalityDataModel(Parcel source) {
        this.id=source.readInt();
        this.name_of_card=source.readString();
        this.promotional_text=source.readString();
        this.secret_code=source.readString();
        this.secret_code_redemption=source.readString();
        this.gift_message=source.readString();
        this.valid_from=source.readString();
        this.valid_thru=source.readString();
        this.created=source.readString();
        this.modified=source.readString();
        this.no_of_punches=source.readInt();
        this.sortOrder=source.readInt();
        // Any byte other than 1 gives false; writeToParcel writes only 0 or 1.
        this.multi_use = (source.readByte() == 1);
        // The class loader of LoyalitiesLocationDataModel is passed so the nested model's class
        // can be loaded from the app's code while unparceling.
        this.locloyalitysmodel = source.readParcelable(LoyalitiesLocationDataModel.class.getClassLoader());
    }

    public LoyalityDataModel() {

    }
}
