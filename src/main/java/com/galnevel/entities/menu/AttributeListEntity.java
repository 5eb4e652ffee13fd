/*
 * Pairs one attribute object with its options object on top of BaseDataModel. Both references
 * start null until their setters are called.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

public class AttributeListEntity  extends BaseDataModel{
    private AttributeEntity Attribute;
    private AttributeOptionsEntity AttributeOptions;

    public AttributeEntity getAttribute() {
        return Attribute;
    }

    public void setAttribute(AttributeEntity attribute) {
        Attribute = attribute;
    }

    public AttributeOptionsEntity getAttributeOptions() {
        return AttributeOptions;
    }

    public void setAttributeOptions(AttributeOptionsEntity attributeOptions) {
        AttributeOptions = attributeOptions;
    }
}
