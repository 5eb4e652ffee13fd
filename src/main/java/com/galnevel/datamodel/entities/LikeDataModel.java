/*
 * Holds one like and carries it through a Parcel. super writes and reads the base fields first,
 * then the class name and both ids follow in the same order on both sides.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One like on a fan post or comment: the liked record's class and id, and the fan who liked it.
 */
public class LikeDataModel extends BaseClassTabData {
	private String _class;
	private long foreign_id;
	private long fan_id;

	/**
	 * Leaves _class null and both ids 0 until the setters run.
	 */
	public LikeDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public LikeDataModel(Parcel in) {
		super(in);
		_class = in.readString();
		// Read as longs to match writeLong in writeToParcel; reading an int here would misalign
		// fan_id and every later read.
		foreign_id = in.readLong();
		fan_id = in.readLong();
	}

	public void set_class(String _class) {
		this._class = _class;
	}

	public void setForeign_id(long foreign_id) {
		this.foreign_id = foreign_id;
	}

	public long getFan_id() {
		return fan_id;
	}

	public void setFan_id(long fan_id) {
		this.fan_id = fan_id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(_class);
		dest.writeLong(foreign_id);
		dest.writeLong(fan_id);
	}

	public static final Parcelable.Creator<LikeDataModel> CREATOR = new Parcelable.Creator<LikeDataModel>() {
		@Override
		public LikeDataModel createFromParcel(Parcel source) {
			return new LikeDataModel(source);
		}

		@Override
		public LikeDataModel[] newArray(int size) {
			return new LikeDataModel[size];
		}
	};
}
