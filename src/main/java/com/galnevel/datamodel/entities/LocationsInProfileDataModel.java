package com.galnevel.datamodel.entities;

/**
 * One location a fan can switch on or off in the profile. toggleSelected is the on-screen state,
 * false until set.
 */
public class LocationsInProfileDataModel implements ITypeData {
	private String id;
	private String name;
	private boolean toggleSelected;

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

	public boolean isToggleSelected() {
		return toggleSelected;
	}

	public void setToggleSelected(boolean toggleSelected) {
		this.toggleSelected = toggleSelected;
	}

	@Override
	public int getType() {
		return 0;
	}
}
