package com.galnevel.client;

import android.support.v4.app.Fragment;

/**
 * A section's controller, which exposes its current fragment and handles back presses.
 */
public interface SectionController {
	Fragment getCurrnetFragmentInstance();

	/**
	 * Called on back press.
	 */
	void onBackPressed();

}
