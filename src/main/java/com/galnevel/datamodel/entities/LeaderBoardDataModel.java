package com.galnevel.datamodel.entities;

/**
 * One row of the loyalty leader board: the fan's id, name, points and photo URL as text.
 */
public class LeaderBoardDataModel {
	private String leaderId;
	private String name;
	private String points;
	private String imageUrl;

	public void setLeaderId(String leaderId) {
		this.leaderId = leaderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
