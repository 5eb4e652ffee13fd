package com.galnevel.datamodel.entities;

/**
 * A record of an app tab a push message can link to in the preview app: its id and name.
 */
public class PreviewPushAppTabDataRecords {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
