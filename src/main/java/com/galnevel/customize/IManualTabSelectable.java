/*
 * Declares selecting a tab by its app tab ID string.
 */
package com.galnevel.customize;

public interface IManualTabSelectable {
	
	public void selectItemByApptabID(String ApptabID);

}
