package com.galnevel.datamodel.entities;

import android.os.Parcelable;

/**
 * An item the photo grids, galleries and viewers can show. getType names the model and
 * getSection the section it comes from; it is Parcelable so lists of it can go into a Bundle.
 */
public interface IPhotoData extends ITypeData, Parcelable {
	int getSection();
}
