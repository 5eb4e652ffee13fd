package com.galnevel.entities.menu;

import java.io.Serializable;

/**
 * Shipping address of an order. The field names are the JSON keys Gson reads from a past order's
 * "ShippingAddress" object; the merchant order details fill it through the setters. The
 * customer's e-mail is kept under "email" and read back through getFanEmail.
 */
public class ShippingAddress implements Serializable {

    private String id;
    private String name;
    private String phone;
    private String email;
    private String address_line_1;
    private String address_line_2;
    private String city;
    private String state;
    private String zipcode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFanEmail() {
        return email;
    }

    public void setFanEmail(String email) {
        this.email = email;
    }

    public String getAddressLine1() {
        return address_line_1;
    }

    public void setAddressLine1(String addressLine1) {
        this.address_line_1 = addressLine1;
    }

    public String getAddressLine2() {
        return address_line_2;
    }

    public void setAddressLine2(String addressLine2) {
        this.address_line_2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
