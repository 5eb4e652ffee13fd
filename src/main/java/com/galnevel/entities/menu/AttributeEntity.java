package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

/**
 * The "Attribute" (option or add-on group) of a billed item's attribute entry. Nothing in the app
 * reads its values, so it declares no fields and Gson skips the keys of the object.
 */
public class AttributeEntity extends BaseDataModel {

}
