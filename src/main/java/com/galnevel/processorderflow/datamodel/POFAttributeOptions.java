/*
 * Groups three private strings: a type, a title and a value.
 */
package com.galnevel.processorderflow.datamodel;

public class POFAttributeOptions {
	private String type;
	private String title;
	private String value;
}
