package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

/**
 * The chosen "AttributeOptions" of a billed item's attribute entry. Its id is matched against the
 * catalog's AttributeOption ids when an order is repeated or edited.
 */
public class AttributeOptionsEntity extends BaseDataModel {

    private String id;

    public String getId() {
        return id;
    }
}
