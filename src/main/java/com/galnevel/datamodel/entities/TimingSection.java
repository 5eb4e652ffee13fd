package com.galnevel.datamodel.entities;

/**
 * Heading texts of a section of the timings table, one for the pickup hours and one for the
 * delivery hours column.
 */
public class TimingSection {
	private String pickupHours;
	private String deliveryHours;

	public void setPickupHours(String pickupHours) {
		this.pickupHours = pickupHours;
	}

	public void setDeliveryHours(String deliveryHours) {
		this.deliveryHours = deliveryHours;
	}
}
