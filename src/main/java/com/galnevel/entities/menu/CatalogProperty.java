/*
 * Holds schedule and charge settings for a catalog. Building from JSON fills only the six dine-in,
 * pickup and delivery start and end times, read as strings from a nested "timings" object.
 * Delivery charge, tax, id, off day and location id get values only through their setters. A time
 * whose key is absent is null.
 */
package com.galnevel.entities.menu;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class CatalogProperty implements Serializable {

    private String dineinHoursStart, dineinHoursEnd, pickupHoursStart, pickupHoursEnd, deliveryHoursStart, deliveryHoursEnd;
    /**
     * chargesTax, deliveryCharge, id, offday and locationID are never read from JSON; they stay 0
     * unless a setter is called.
     */
    private float chargesTax;
    private int deliveryCharge, id, offday, locationID;
    private JSONObject jsonObject;

    public CatalogProperty(JSONObject jsonObject) {
        init(jsonObject);
    }

    public CatalogProperty() {
    }

    /**
     * A null object leaves the instance unchanged; calling init again overwrites the six times and
     * resets to null any whose key is gone.
     */
    public void init(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            parse();
        }
    }

    private void parse() {
        try {
            // getJSONObject throws when "timings" is missing or is not an object; the exception is
            // caught below, so all six times keep their earlier values, which are null on a new
            // instance.
            JSONObject timingsJsonObject = jsonObject.getJSONObject("timings");
            // Values are stored as the raw strings from the JSON; no time format is checked here.
            dineinHoursStart = timingsJsonObject.has("dinein_hours_start") ? timingsJsonObject.getString("dinein_hours_start") : null;
            dineinHoursEnd = timingsJsonObject.has("dinein_hours_end") ? timingsJsonObject.getString("dinein_hours_end") : null;
            pickupHoursStart = timingsJsonObject.has("pickup_hours_start") ? timingsJsonObject.getString("pickup_hours_start") : null;
            pickupHoursEnd = timingsJsonObject.has("pickup_hours_end") ? timingsJsonObject.getString("pickup_hours_end") : null;
            deliveryHoursStart = timingsJsonObject.has("delivery_hours_start") ? timingsJsonObject.getString("delivery_hours_start") : null;
            deliveryHoursEnd = timingsJsonObject.has("delivery_hours_end") ? timingsJsonObject.getString("delivery_hours_end") : null;

        } catch (JSONException e) {
            // A failure is only printed; the caller gets no signal and sees whatever fields were
            // filled before it.
            e.printStackTrace();
        }
    }

    public int getDeliveryCharge() {
        return deliveryCharge;
    }

    public float getChargesTax() {
        return chargesTax;
    }

    public int getId() {
        return id;
    }

    public int getLocationID() {
        return locationID;
    }

    public String getDineinHoursStart() {
        return dineinHoursStart;
    }

    public String getDineinHoursEnd() {
        return dineinHoursEnd;
    }

    public String getPickupHoursStart() {
        return pickupHoursStart;
    }

    public String getPickupHoursEnd() {
        return pickupHoursEnd;
    }

    public String getDeliveryHoursStart() {
        return deliveryHoursStart;
    }

    public String getDeliveryHoursEnd() {
        return deliveryHoursEnd;
    }

    public int getOffday() {
        return offday;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public void setDeliveryCharge(int deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setChargesTax(float chargesTax) {
        this.chargesTax = chargesTax;
    }

    public void setDineinHoursStart(String dineinHoursStart) {
        this.dineinHoursStart = dineinHoursStart;
    }

    public void setDineinHoursEnd(String dineinHoursEnd) {
        this.dineinHoursEnd = dineinHoursEnd;
    }

    public void setPickupHoursStart(String pickupHoursStart) {
        this.pickupHoursStart = pickupHoursStart;
    }

    public void setPickupHoursEnd(String pickupHoursEnd) {
        this.pickupHoursEnd = pickupHoursEnd;
    }

    public void setDeliveryHoursStart(String deliveryHoursStart) {
        this.deliveryHoursStart = deliveryHoursStart;
    }

    public void setDeliveryHoursEnd(String deliveryHoursEnd) {
        this.deliveryHoursEnd = deliveryHoursEnd;
    }

    public void setOffday(int offday) {
        this.offday = offday;
    }
}
