package com.galnevel.datamodel.entities;

/**
 * Callback run once downloaded app data has been parsed and stored.
 */
public interface ISetData {
	void SetData();
}
