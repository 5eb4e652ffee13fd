package com.galnevel.processorderflow.datamodel;

import com.galnevel.processorderflow.OrderStatuses;

/**
 * One row of the merchant's order list: order id, status code, creation time (epoch seconds as
 * text) and the customer's first name.
 */
public class AllOrdersDataModel {

	private String orderID;
	private String status;
	private String createdDate;
	private String name;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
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

	/**
	 * The status code as used by the list's counters: "0" NEW, "1" ACCEPT (in process), "2" SENT
	 * and "-1" REJECT. Any other code, or none, gives ERROR.
	 */
	public OrderStatuses getOrderStatuses() {
		if ("0".equals(status)) {
			return OrderStatuses.NEW;
		} else if ("1".equals(status)) {
			return OrderStatuses.ACCEPT;
		} else if ("2".equals(status)) {
			return OrderStatuses.SENT;
		} else if ("-1".equals(status)) {
			return OrderStatuses.REJECT;
		}
		return OrderStatuses.ERROR;
	}
}
