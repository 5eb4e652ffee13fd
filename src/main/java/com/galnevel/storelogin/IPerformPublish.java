/*
 * Callback interface whose implementers supply one no-argument method, performPublishCallback.
 */
package com.galnevel.storelogin;

public interface IPerformPublish {

	public void performPublishCallback();
}
