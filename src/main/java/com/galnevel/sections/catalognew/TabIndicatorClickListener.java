/*
 * Callbacks fired by TabIndicatorWidget when a tab is tapped.
 */
package com.galnevel.sections.catalognew;

public interface TabIndicatorClickListener {
	public void clickedDelivery();
	public void clickedDineIn();
	public void clickedPickup();
}
