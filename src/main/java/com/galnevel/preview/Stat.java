/*
 * Holds one set of statistics as plain strings, filled by the statistics fetch and read when that
 * screen is filled. The three download counts are always set on a returned instance, while the
 * other six may be null, which tells the screen to hide their rows.
 */
package com.galnevel.preview;

public class Stat {
	/**
	 * Values stay as the server's strings with no numeric parsing, so "12" and "12.50" are shown
	 * exactly as received.
	 */
	private String total_downloads;
	private String locations;
	private String reservations;
	private String loyalties;
	private String redems;
	private String orders;
	/**
	 * Set from the "order_total" key, read when filling the total-order row.
	 */
	private String order_total;
	private String ios_downloads;
	private String android_downloads;
	public String getTotal_downloads() {
		return total_downloads;
	}
	public void setTotal_downloads(String total_downloads) {
		this.total_downloads = total_downloads;
	}
	public String getLocations() {
		return locations;
	}
	public void setLocations(String locations) {
		this.locations = locations;
	}
	public String getReservations() {
		return reservations;
	}
	public void setReservations(String reservations) {
		this.reservations = reservations;
	}
	public String getLoyalties() {
		return loyalties;
	}
	public void setLoyalties(String loyalties) {
		this.loyalties = loyalties;
	}
	public String getRedems() {
		return redems;
	}
	public void setRedems(String redems) {
		this.redems = redems;
	}
	public String getOrders() {
		return orders;
	}
	public void setOrders(String orders) {
		this.orders = orders;
	}
	public String getOrder_total() {
		return order_total;
	}
	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}
	public String getIos_downloads() {
		return ios_downloads;
	}
	public void setIos_downloads(String ios_downloads) {
		this.ios_downloads = ios_downloads;
	}
	public String getAndroid_downloads() {
		return android_downloads;
	}
	public void setAndroid_downloads(String android_downloads) {
		this.android_downloads = android_downloads;
	}
}
