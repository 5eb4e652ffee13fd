/*
 * Holds one reservation as text fields filled through the setters, and turns its status text into
 * the OrderStatuses value the reservation counters group by; nothing is parsed or checked when a
 * value is set, so any string or null is kept as given.
 */
package com.galnevel.processorderflow.datamodel;

import com.galnevel.processorderflow.OrderStatuses;

/**
 * One table reservation as the merchant sees it: the request's details and the location it was
 * made for. Dates (created and reserved) are epoch seconds as text.
 */
public class AllReservationsDataModel {

	private String reservationID;
	/**
	 * Raw status code as text; only getOrderStatuses reads it, and only the exact strings "0", "1"
	 * and "-1" map to a real status.
	 */
	private String status;
	private String createdDate;
	private String name;
	private String email;
	private String phone;
	private String occasion;
	/**
	 * Party size stays text as set, for example "4"; nothing here converts it to a number.
	 */
	private String noOfPeople;
	private String date;
	private String specialInstructions;
	private String locationName;
	private String locationBranch;
	private String locationAddress1;
	private String locationAddress2;
	private String locationCity;

	public String getReservationID() {
		return reservationID;
	}

	public void setReservationID(String reservationID) {
		this.reservationID = reservationID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOccasion() {
		return occasion;
	}

	public void setOccasion(String occasion) {
		this.occasion = occasion;
	}

	public String getNoOfPeople() {
		return noOfPeople;
	}

	public void setNoOfPeople(String noOfPeople) {
		this.noOfPeople = noOfPeople;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSpecialInstructions() {
		return specialInstructions;
	}

	public void setSpecialInstructions(String specialInstructions) {
		this.specialInstructions = specialInstructions;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setLocationBranch(String locationBranch) {
		this.locationBranch = locationBranch;
	}

	public void setLocationAddress1(String locationAddress1) {
		this.locationAddress1 = locationAddress1;
	}

	public void setLocationAddress2(String locationAddress2) {
		this.locationAddress2 = locationAddress2;
	}

	public String getLocationCity() {
		return locationCity;
	}

	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}

	/**
	 * The status code as used by the reservation counters: "0" NEW, "1" ACCEPT (confirmed) and
	 * "-1" REJECT (declined). Any other code, or none, gives ERROR.
	 */
	public OrderStatuses getOrderStatuses() {
		// The constant is the receiver of equals, so a null status never throws and falls through
		// to ERROR.
		if ("0".equals(status)) {
			return OrderStatuses.NEW;
		} else if ("1".equals(status)) {
			return OrderStatuses.ACCEPT;
		} else if ("-1".equals(status)) {
			return OrderStatuses.REJECT;
		}
		// Unlike the order list there is no "2" case here, so a code of "2", like " 1" with a
		// space, ends up as ERROR.
		return OrderStatuses.ERROR;
	}
}
