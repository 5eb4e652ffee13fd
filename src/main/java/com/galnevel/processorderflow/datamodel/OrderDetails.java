/*
 * Holds one order together with its shipping address, location, item list and attached messages,
 * as a plain container with getters and setters. Messages can be read as the stored list or
 * filtered by message type. Filtering copies the matching entries into a new list and leaves the
 * stored one unchanged.
 */
package com.galnevel.processorderflow.datamodel;

import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.entities.menu.ShippingAddress;

import java.util.ArrayList;

public class OrderDetails {

	
	private Order order;

	private ShippingAddress shippingAddress ;
	
	private ArrayList<OrderMessageDataModel> messageDataModels = new ArrayList<OrderMessageDataModel>();

	private LocationDataModel locationDataModel;

	private ArrayList<POFOrdersItem> pofOrdersItem = new ArrayList<POFOrdersItem>();
	
	public ArrayList<OrderMessageDataModel> getMessageDataModels() {
		return messageDataModels;
	}

	/**
	 * Walks the stored messages in order and keeps those whose type is identical to the argument,
	 * so a null argument matches messages with a null type. The result is a fresh list, empty when
	 * nothing matches or when the stored list was set to null, so this overload never returns
	 * null.
	 */
	public ArrayList<OrderMessageDataModel> getMessageDataModels(MessageTypeInOrderDetailsEnum orderDetailsEnum) {
		ArrayList<OrderMessageDataModel> retList = new ArrayList<OrderMessageDataModel>();
		if(messageDataModels!=null){
		for(int i=0;i<messageDataModels.size();i++){
			if(messageDataModels.get(i).getOrderDetailsEnum()==orderDetailsEnum)
				retList.add(messageDataModels.get(i));
		}
		}
		return retList;
	}

	public void setMessageDataModels(ArrayList<OrderMessageDataModel> messageDataModels) {
		this.messageDataModels = messageDataModels;
	}

	public ArrayList<POFOrdersItem> getPofOrdersItem() {
		return pofOrdersItem;
	}

	public void setPofOrdersItem(ArrayList<POFOrdersItem> pofOrdersItem) {
		this.pofOrdersItem = pofOrdersItem;
	}

	
	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public ShippingAddress getShippingAddress() {
		return shippingAddress;
	}

	public void setShippingAddress(ShippingAddress shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	public LocationDataModel getLocationDataModel() {
		return locationDataModel;
	}

	public void setLocationDataModel(LocationDataModel locationDataModel) {
		this.locationDataModel = locationDataModel;
	}
}
