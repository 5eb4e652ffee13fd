package com.galnevel.datamodel.entities;

/**
 * One opening window of a location on a day, as display texts such as "09:30am" and "2:00pm".
 */
public class LocationTiming {
	private String startTime;
	private String endTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
