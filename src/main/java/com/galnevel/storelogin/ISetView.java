package com.galnevel.storelogin;

/**
 * Lets a login-flow screen ask its host to switch to another screen, by the host's screen index.
 */
public interface ISetView {

	public void setView(int val);
}
