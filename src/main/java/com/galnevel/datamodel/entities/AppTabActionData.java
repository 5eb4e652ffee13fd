/*
 * Wraps a list of tab action items in the ApptabAction field, with a plain getter and setter and
 * no other logic.
 */
package com.galnevel.datamodel.entities;

import java.util.List;

public class AppTabActionData extends BaseDataModel {

	private List<AppTabActionItem> ApptabAction;

	public List<AppTabActionItem> getApptabAction() {
		return ApptabAction;
	}

	public void setApptabAction(List<AppTabActionItem> apptabAction) {
		ApptabAction = apptabAction;
	}

}
