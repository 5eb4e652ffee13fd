package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

/**
 * The "result" object of the catalog response, wrapping its "data". data stays null if the key is
 * missing.
 */
public class Result {

	@Expose
	private Data data;

	/**
	 * 
	 * @return The data
	 */
	public Data getData() {
		return data;
	}

}
