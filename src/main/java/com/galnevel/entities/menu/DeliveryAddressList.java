/*
 * Keeps one process-wide list of delivery addresses behind a single instance that is created on
 * first use. getInstance makes that instance on its first call. Each accessor creates the list
 * when it is still null, so getListOfDeliveryAddresses never returns null.
 */
package com.galnevel.entities.menu;

import java.io.Serializable;
import java.util.ArrayList;

public class DeliveryAddressList implements Serializable{

	private ArrayList<DeliveryAddress> listOfDeliveryAddresses;

	private static DeliveryAddressList deliveryAddressList = null;
	private DeliveryAddressList(){

	}

	public static DeliveryAddressList getInstance(){
		if (deliveryAddressList == null){
			deliveryAddressList = new DeliveryAddressList();
		}
		return deliveryAddressList;
	}


	public void addAddressInList(DeliveryAddress deliveryAddress){
		if (listOfDeliveryAddresses == null){
			listOfDeliveryAddresses = new ArrayList<DeliveryAddress>();
		}
		listOfDeliveryAddresses.add(deliveryAddress);
	}


	public ArrayList<DeliveryAddress> getListOfDeliveryAddresses(){
		if (listOfDeliveryAddresses == null){
			listOfDeliveryAddresses = new ArrayList<DeliveryAddress>();
		}
		return listOfDeliveryAddresses;
	}

	public void setListOfDeliveryAddresses(ArrayList<DeliveryAddress> listOfDeliveryAddresses){
		if (this.listOfDeliveryAddresses == null){
			this.listOfDeliveryAddresses = new ArrayList<DeliveryAddress>();
		}
		// Copies the argument before clearing. Passing the list returned by
		// getListOfDeliveryAddresses therefore keeps its entries rather than emptying them first.
		// The stored list object stays the same, and only its contents change. A null argument
		// throws NullPointerException from the copy.
		ArrayList<DeliveryAddress> entries = new ArrayList<DeliveryAddress>(listOfDeliveryAddresses);
		if(this.listOfDeliveryAddresses.size()>0){
			this.listOfDeliveryAddresses.clear();
		}
		this.listOfDeliveryAddresses.addAll(entries);
	}

}
