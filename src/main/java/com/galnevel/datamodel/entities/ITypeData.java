package com.galnevel.datamodel.entities;

/**
 * An item shown in a list that tells the adapter which kind of row it is.
 */
public interface ITypeData {
	int getType();
}
