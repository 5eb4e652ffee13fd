/*
 * Keeps one lazily created, shared set of colour strings for new, accepted, sent and rejected
 * orders, with defaults in the field initializers. A setter call changes the value every later
 * getInstance caller reads.
 */
package com.galnevel.processorderflow.datamodel;

public class OrdersColorScheme {

	public static OrdersColorScheme ordersColorScheme=null;
	private String newColor="#3b5999";
	private String acceptColor="#333333";
	private String sentColor="#399459";
	private String rejectColor="#c34e19";
	private  OrdersColorScheme(){}
	
	/**
	 * The first call creates the instance; later calls return whatever the public static field
	 * holds.
	 */
	public static OrdersColorScheme getInstance(){
		if(ordersColorScheme==null){
			ordersColorScheme=new OrdersColorScheme();
			return ordersColorScheme;
		}
		return ordersColorScheme;
	}
	
	
	public String getNewColor() {
		return newColor;
	}
	public void setNewColor(String newColor) {
		this.newColor = newColor;
	}
	public String getAcceptColor() {
		return acceptColor;
	}
	public void setAcceptColor(String acceptColor) {
		this.acceptColor = acceptColor;
	}
	public String getSentColor() {
		return sentColor;
	}
	public void setSentColor(String sentColor) {
		this.sentColor = sentColor;
	}
	public String getRejectColor() {
		return rejectColor;
	}
	public void setRejectColor(String rejectColor) {
		this.rejectColor = rejectColor;
	}
	
}
