package com.galnevel.utilities;

/**
 *
 * This interface is used to for callback to the methods of server calls 
 *
 */
public interface sfCallback {
	/**
	 * Result hooks for server calls. The meaning of the Object argument is set by each caller.
	 */
	public void onSuccess(Object result);
	public void onFailure(Object result);
}
