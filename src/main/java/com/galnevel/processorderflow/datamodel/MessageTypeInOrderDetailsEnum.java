package com.galnevel.processorderflow.datamodel;

/*
 * Message Type Details
 */

public enum MessageTypeInOrderDetailsEnum {
	/**
	 * OrderDetails filters its messages by comparing against these constants with ==.
	 */
	DISPATCH, REJECT, CONFIRM,ERROR
}
