/*
 * Listener called with the newly chosen CatalogController.OptionType value.
 */
package com.galnevel.sections.catalognew.entity.cataloghelper;

import com.galnevel.sections.catalognew.CatalogController;

public interface OptionTypeObserver {
	public void onOptionChanged(CatalogController.OptionType type);
}
