/*
 * Mutable holder for one generic page: its ids, amount, button label, a now-pay flag, a currency
 * model and the list of field definitions. It has plain getters and setters and no checks.
 */
package com.galnevel.genericpage;

import com.galnevel.datamodel.entities.CurrencyDataModel;

import java.util.ArrayList;

public class GenericPageDataModel {
    private String id;
    private String apptab_id;
    private String amount;
    private String button_name;
    private boolean hasNowPay;
    /**
     * Starts as an empty list, so the getter returns non-null until the setter is given null. The
     * getter hands out this same list, so changes made through it change the model.
     */
    private ArrayList<GenericPageField> genericPageFields = new ArrayList<GenericPageField>();

    public String getId() {
        return id;
    }

    public CurrencyDataModel getCurrencyDataModel() {
        return currencyDataModel;
    }

    public void setCurrencyDataModel(CurrencyDataModel currencyDataModel) {
        this.currencyDataModel = currencyDataModel;
    }

    /**
     * Null until setCurrencyDataModel is called.
     */
    private CurrencyDataModel currencyDataModel;

    public void setId(String id) {
        this.id = id;
    }

    public String getApptab_id() {
        return apptab_id;
    }

    public void setApptab_id(String apptab_id) {
        this.apptab_id = apptab_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getButton_name() {
        return button_name;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public boolean isHasNowPay() {
        return hasNowPay;
    }

    public void setHasNowPay(boolean hasNowPay) {
        this.hasNowPay = hasNowPay;
    }

    public ArrayList<GenericPageField> getGenericPageFields() {
        return genericPageFields;
    }

    public void setGenericPageFields(ArrayList<GenericPageField> genericPageFields) {
        this.genericPageFields = genericPageFields;
    }
}
