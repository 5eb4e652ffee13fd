package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The iTunes territory a music track belongs to. It is carried by MusicDataModel only; the parser
 * keeps just the territory id on the track, so this object holds no values of its own.
 */
public class ItunesterritoryDataModel implements Serializable, Parcelable {

	public ItunesterritoryDataModel() {
	}

	public ItunesterritoryDataModel(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<ItunesterritoryDataModel> CREATOR = new Parcelable.Creator<ItunesterritoryDataModel>() {
		@Override
		public ItunesterritoryDataModel createFromParcel(Parcel source) {
			return new ItunesterritoryDataModel(source);
		}

		@Override
		public ItunesterritoryDataModel[] newArray(int size) {
			return new ItunesterritoryDataModel[size];
		}
	};
}
