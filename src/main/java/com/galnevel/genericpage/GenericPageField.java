/*
 * Describes one field on a generic page; the form widgets read its field_type string, hint,
 * required flag and id to choose their behaviour.
 */
package com.galnevel.genericpage;

import com.galnevel.datamodel.entities.ITypeData;

public class GenericPageField implements ITypeData {

    /**
     * The widgets compare field_type against these values ignoring case, so "date" matches DATE.
     */
    public static final String TEXT = "Text";
    public static final String NUMBER = "Number";
    public static final String DATE = "Date";
    public static final String TIME = "Time";
    public static final String DATE_TIME = "DateTime";
    public static final String DROPDOWN = "Dropdown";

    private String id;
    private String field_name;
    private String field_type;
    private String dropdown;
    private String hint;
    /**
     * False by default. When true, GenericButton and GenericEditText report an empty entry as
     * "NULL" instead of "".
     */
    private boolean isRequired;

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getDropdown() {
        return dropdown;
    }

    public void setDropdown(String dropdown) {
        this.dropdown = dropdown;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getField_type() {
        return field_type;
    }

    public void setField_type(String field_type) {
        this.field_type = field_type;
    }

    /**
     * Returns 0 for every field, whatever its field_type.
     */
    @Override
    public int getType() {
        return 0;
    }
}
