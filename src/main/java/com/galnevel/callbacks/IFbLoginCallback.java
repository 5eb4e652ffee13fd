/*
 * Callback interface with one method, called when a login completes.
 */
package com.galnevel.callbacks;

public interface IFbLoginCallback {
    public void onLoginCompleted();
}
