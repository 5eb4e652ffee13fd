/*
 * Base for parcelable entities that hold an id and an app id. Subclasses call the matching super
 * constructor or writeToParcel first, so these two ints lead every parcel.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class BaseModelData implements Serializable,Parcelable,ITypeData {

	private int id;
	private int mobapp_id;
	BaseModelData(int id,int mobapp_id){
		this.id=id;
		this.mobapp_id=mobapp_id;
	}
	public int getId() {
		return id;
	}
	public int getMobapp_id() {
		return mobapp_id;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(mobapp_id);
	}
	
	BaseModelData(Parcel in){
		id=in.readInt();
		mobapp_id=in.readInt();
	}
}
