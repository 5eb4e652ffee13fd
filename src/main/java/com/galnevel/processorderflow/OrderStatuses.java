/*
 * Names the five order states this flow distinguishes.
 */
package com.galnevel.processorderflow;

public enum OrderStatuses {
	NEW, REJECT, ACCEPT, SENT, ERROR
}
