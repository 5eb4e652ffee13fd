/*
 * Data model, built on BaseDataModel, that pairs one CatalogsItemEntity with a tax id kept as a
 * string; it only stores and returns the two values.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

public class CatalogEntity extends BaseDataModel {
    private CatalogsItemEntity CatalogsItem;
    private String tax_id;

    public CatalogsItemEntity getCatalogsItem() {
        return CatalogsItem;
    }

    public void setCatalogsItem(CatalogsItemEntity catalogsItem) {
        CatalogsItem = catalogsItem;
    }

    public String getTax_id() {
        return tax_id;
    }

    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
    }

}
