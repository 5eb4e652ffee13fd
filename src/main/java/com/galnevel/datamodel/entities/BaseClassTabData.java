package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Base of the tab section entities: the record id, the owning app id and the created/modified
 * timestamps. Subclasses call super.writeToParcel first and super(in) first, so these four fields
 * always lead the parcel.
 */
public abstract class BaseClassTabData implements Serializable, Parcelable {
	private int id;
	private int mobapp_id;
	private String created;
	private String modified;

	public BaseClassTabData() {
	}

	public BaseClassTabData(int id, int mobapp_id, String created, String modified) {
		this.id = id;
		this.mobapp_id = mobapp_id;
		this.created = created;
		this.modified = modified;
	}

	public BaseClassTabData(Parcel in) {
		id = in.readInt();
		mobapp_id = in.readInt();
		created = in.readString();
		modified = in.readString();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMobapp_id() {
		return mobapp_id;
	}

	public String getCreated() {
		return created;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(mobapp_id);
		dest.writeString(created);
		dest.writeString(modified);
	}
}
