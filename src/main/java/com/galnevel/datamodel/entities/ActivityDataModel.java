package com.galnevel.datamodel.entities;

/**
 * One entry of the activities (points) section: its id, display name, kind ("checkin", "post",
 * "photo", ...) and the points it earns, all kept as the text the server sent.
 */
public class ActivityDataModel {
	private String activityId;
	private String name;
	private String type;
	private String points;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}
}
