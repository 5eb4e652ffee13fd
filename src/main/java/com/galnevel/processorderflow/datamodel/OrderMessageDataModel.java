package com.galnevel.processorderflow.datamodel;

/**
 * A preset message of a location that the merchant can send with a status change. Its type says
 * which change it goes with (dispatch, reject or confirm), and its id is sent as
 * order_message_id.
 */
public class OrderMessageDataModel {

	private MessageTypeInOrderDetailsEnum orderDetailsEnum;
	private String id;
	private String message;

	public MessageTypeInOrderDetailsEnum getOrderDetailsEnum() {
		return orderDetailsEnum;
	}

	public void setOrderDetailsEnum(MessageTypeInOrderDetailsEnum orderDetailsEnum) {
		this.orderDetailsEnum = orderDetailsEnum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
