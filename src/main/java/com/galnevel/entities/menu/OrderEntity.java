/*
 * Plain bean for one order record. Every field is a String with a getter and setter pair, and
 * there is no parsing, validation or conversion. Each field starts null and changes only through
 * its setter. Totals, taxes, charges, discounts, ids and flags all stay as text, so callers that
 * need numbers must parse them and handle null or non-numeric values themselves.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

public class OrderEntity extends BaseDataModel {

    /**
     * This id, like every other id field here, is kept as text; compare ids with equals, not ==.
     */
    private String id;
    private String apptab_id;
    /**
     * order_tax, delivery_charge, order_discount, package_tax, order_total, package_fee,
     * coupon_discount and delivery_tax hold amounts as unparsed strings, for example "12.50", with
     * no rounding or currency handling.
     */
    private String order_tax;
    private String delivery_charge;
    /**
     * created, order_time, modified and deleted_date are stored in whatever text format the setter
     * receives; no date format is enforced.
     */
    private String created;
    private String order_time;
    private String shipping_address_id;
    private String order_discount;
    private String package_tax;
    private String order_total;
    private String platform;
    private String order_html_id;
    private String status;
    private String mobapp_id;
    private String ordertype;
    /**
     * deleted and order_processed are strings, not booleans, so a check such as
     * "1".equals(getDeleted()) depends on the producer's encoding.
     */
    private String deleted;
    private String transaction_id;
    private String modified;
    private String location_id;
    private String deleted_date;
    private String transaction_status;
    private String source;
    private String order_processed;
    private String email;
    private String fan_id;
    private String package_fee;
    private String coupon_discount;
    private String delivery_tax;
    private String language;
    private String customer_id;

    /**
     * amount, transaction_type and special_instruction are declared apart from the other fields,
     * and their accessors come first, but they behave the same way.
     */
    private String amount;
    private String transaction_type;
    private String special_instruction;

    /**
     * Returns the stored reference; null until setTransaction_type is called.
     */
    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getSpecial_instruction() {
        return special_instruction;
    }

    /**
     * Accepts any string, including null or empty text; no length limit is applied to the
     * instruction.
     */
    public void setSpecial_instruction(String special_instruction) {
        this.special_instruction = special_instruction;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The amount is kept as text; this class keeps no link between it and order_total.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApptab_id() {
        return apptab_id;
    }

    public void setApptab_id(String apptab_id) {
        this.apptab_id = apptab_id;
    }

    public String getOrder_tax() {
        return order_tax;
    }

    /**
     * Replaces the stored tax text as-is; order_total is not recomputed from it.
     */
    public void setOrder_tax(String order_tax) {
        this.order_tax = order_tax;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getShipping_address_id() {
        return shipping_address_id;
    }

    public void setShipping_address_id(String shipping_address_id) {
        this.shipping_address_id = shipping_address_id;
    }

    public String getOrder_discount() {
        return order_discount;
    }

    public void setOrder_discount(String order_discount) {
        this.order_discount = order_discount;
    }

    public String getPackage_tax() {
        return package_tax;
    }

    public void setPackage_tax(String package_tax) {
        this.package_tax = package_tax;
    }

    /**
     * Returns the total exactly as stored, with no formatting or sum over the other amount fields.
     */
    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOrder_html_id() {
        return order_html_id;
    }

    public void setOrder_html_id(String order_html_id) {
        this.order_html_id = order_html_id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Any status text is accepted; the class defines no allowed set of values.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobapp_id() {
        return mobapp_id;
    }

    public void setMobapp_id(String mobapp_id) {
        this.mobapp_id = mobapp_id;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getDeleted() {
        return deleted;
    }

    /**
     * Stores the given text without restricting it to a flag value.
     */
    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getDeleted_date() {
        return deleted_date;
    }

    public void setDeleted_date(String deleted_date) {
        this.deleted_date = deleted_date;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    /**
     * Independent of transaction_id and transaction_type; setting one does not clear the others.
     */
    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOrder_processed() {
        return order_processed;
    }

    public void setOrder_processed(String order_processed) {
        this.order_processed = order_processed;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Stored without any format check on the address.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getFan_id() {
        return fan_id;
    }

    public void setFan_id(String fan_id) {
        this.fan_id = fan_id;
    }

    public String getPackage_fee() {
        return package_fee;
    }

    public void setPackage_fee(String package_fee) {
        this.package_fee = package_fee;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public void setCoupon_discount(String coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public String getDelivery_tax() {
        return delivery_tax;
    }

    public void setDelivery_tax(String delivery_tax) {
        this.delivery_tax = delivery_tax;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Null until setCustomer_id is called; this class has no default value.
     */
    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
