/*
 * Fixed set of layout kinds, with no fields or behaviour of its own.
 */
package com.galnevel.customize;

public enum ViewType {

	DEFAULT,
	LEFT_SLIDER,
	RIGHT_SLIDER,
	DOUBLE_BOTTOM_BAR,
	ALL_SCREEN,
	SINGLE_BOTTOM_SCROLL,
	BOTTOM_SLIDER_EXPRESS,
	TOP_DOUBLE_BAR,
	BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW
}
