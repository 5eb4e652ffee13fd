/*
 * Plain bean for one line item of an order. All of its nineteen fields are Strings that start null
 * and change only through their setters. Prices, tax, discounts and quantity are not parsed or
 * checked here, so callers must convert them and handle null or malformed text.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

public class OrdersItemEntity extends BaseDataModel
{

    private String order_id;
    private String deleted;
    /**
     * discount, price, tax, tax_amount, coupon_discount and discounted_price hold amounts as
     * unparsed text, for example "4.99".
     */
    private String discount;
    private String id;
    private String deleted_date;
    private String price;
    private String top_section_id;
    private String tax;
    private String item_id;
    private String name;
    private String tax_amount;
    private String coupon_discount;
    /**
     * free_item is a string, not a boolean, so callers compare it against the producer's encoding.
     */
    private String free_item;
    /**
     * quantity is text too; summing line totals needs an explicit parse, and "2" times "4.99" is
     * not computed here.
     */
    private String quantity;
    private String catalog_id;

    /**
     * top_section_name sits beside top_section_id; nothing here keeps the two consistent.
     */
    private String top_section_name;

    /**
     * discounted_price is stored separately, not derived from price and discount.
     */
    private String discounted_price;
    private String coupon_id;
    private String special_instruction;

    public String getCoupon_id()
    {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id)
    {
        this.coupon_id = coupon_id;
    }

    /**
     * Returns whatever text was last set, with no rounding.
     */
    public String getDiscounted_price()
    {
        return discounted_price;
    }

    public void setDiscounted_price(String discounted_price)
    {
        this.discounted_price = discounted_price;
    }

    public String getSpecial_instruction()
    {
        return special_instruction;
    }

    /**
     * Accepts any string, including null or empty text.
     */
    public void setSpecial_instruction(String special_instruction)
    {
        this.special_instruction = special_instruction;
    }

    public String getTop_section_name()
    {
        return top_section_name;
    }

    public void setTop_section_name(String top_section_name)
    {
        this.top_section_name = top_section_name;
    }

    public String getOrder_id()
    {
        return order_id;
    }

    public void setOrder_id(String order_id)
    {
        this.order_id = order_id;
    }

    public String getDeleted()
    {
        return deleted;
    }

    /**
     * Any text is accepted; the class does not limit it to a flag value.
     */
    public void setDeleted(String deleted)
    {
        this.deleted = deleted;
    }

    public String getDiscount()
    {
        return discount;
    }

    public void setDiscount(String discount)
    {
        this.discount = discount;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getDeleted_date()
    {
        return deleted_date;
    }

    public void setDeleted_date(String deleted_date)
    {
        this.deleted_date = deleted_date;
    }

    public String getPrice()
    {
        return price;
    }

    /**
     * Replaces the stored price text; discounted_price and tax_amount are not recomputed from it.
     */
    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getTop_section_id()
    {
        return top_section_id;
    }

    public void setTop_section_id(String top_section_id)
    {
        this.top_section_id = top_section_id;
    }

    public String getTax()
    {
        return tax;
    }

    public void setTax(String tax)
    {
        this.tax = tax;
    }

    public String getItem_id()
    {
        return item_id;
    }

    public void setItem_id(String item_id)
    {
        this.item_id = item_id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getTax_amount()
    {
        return tax_amount;
    }

    public void setTax_amount(String tax_amount)
    {
        this.tax_amount = tax_amount;
    }

    public String getCoupon_discount()
    {
        return coupon_discount;
    }

    public void setCoupon_discount(String coupon_discount)
    {
        this.coupon_discount = coupon_discount;
    }

    public String getFree_item()
    {
        return free_item;
    }

    public void setFree_item(String free_item)
    {
        this.free_item = free_item;
    }

    public String getQuantity()
    {
        return quantity;
    }

    /**
     * Stored as given; a non-numeric quantity is not rejected here.
     */
    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    public String getCatalog_id()
    {
        return catalog_id;
    }

    /**
     * Like every id here, it is held as text; compare it with equals.
     */
    public void setCatalog_id(String catalog_id)
    {
        this.catalog_id = catalog_id;
    }


}
