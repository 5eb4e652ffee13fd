package com.galnevel.processorderflow.datamodel;

import com.galnevel.entities.menu.OrderEntity;

/**
 * The "Order" block of a merchant's order details. It is the same record as the past-order
 * OrderEntity, whose string getters and setters it uses as they are.
 */
public class Order extends OrderEntity {

}
