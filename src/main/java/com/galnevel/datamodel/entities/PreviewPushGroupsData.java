package com.galnevel.datamodel.entities;

/**
 * A group push messages can be sent to in the preview app: its id and name.
 */
public class PreviewPushGroupsData {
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
