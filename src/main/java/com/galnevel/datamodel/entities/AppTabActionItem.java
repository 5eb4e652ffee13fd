package com.galnevel.datamodel.entities;

/**
 * One call-to-action button, filled by Gson from an ApptabAction element. The field names must
 * match the JSON keys. A link_id of "-1" opens the whole section apptab_id, any other value opens
 * that child item.
 */
public class AppTabActionItem extends BaseDataModel {
	private String apptab_id;
	private String link_id;
	private String name;

	public String getApptab_id() {
		return apptab_id;
	}

	public String getLink_id() {
		return link_id;
	}

	public String getName() {
		return name;
	}
}
