/*
 * Top-level Gson wrapper whose single exposed field holds the Result.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

public class MainPojo {

	@Expose
	private Result result;

	/**
	 * 
	 * @return The result
	 */
	public Result getResult() {
		return result;
	}

}
