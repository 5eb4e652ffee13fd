package com.galnevel.storelogin;

/**
 * Receives the raw response text of a server request (PostAsync and the screens' own requests).
 */
public interface ISetAsyncData {

	public void SetPostData(String data);
}
