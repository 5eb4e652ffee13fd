package com.galnevel.datamodel.entities;

import java.io.Serializable;

/**
 * Common base of the Gson-mapped entities (app tab actions and the menu/order records). It adds
 * no fields, so each subclass keeps its own id type.
 */
public class BaseDataModel implements Serializable {
}
