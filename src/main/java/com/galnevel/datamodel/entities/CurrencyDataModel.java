/*
 * Standalone currency record, both Serializable and Parcelable, with no base class fields: its
 * parcel holds the int id, then the symbol and the code.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The currency of a location or generic page: id, symbol shown before prices, and code.
 */
public class CurrencyDataModel implements Serializable, Parcelable {
	private int id;
	private String symbol;
	private String code;

	public CurrencyDataModel() {
	}

	/**
	 * Reads the id, symbol and code in exactly the order writeToParcel writes them.
	 */
	public CurrencyDataModel(Parcel in) {
		id = in.readInt();
		symbol = in.readString();
		code = in.readString();
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here must stay the same as in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(symbol);
		dest.writeString(code);
	}

	public static final Parcelable.Creator<CurrencyDataModel> CREATOR = new Parcelable.Creator<CurrencyDataModel>() {
		@Override
		public CurrencyDataModel createFromParcel(Parcel source) {
			return new CurrencyDataModel(source);
		}

		@Override
		public CurrencyDataModel[] newArray(int size) {
			return new CurrencyDataModel[size];
		}
	};
}
