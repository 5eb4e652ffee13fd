/*
 * Lets decoding code reach a screen's viewfinder, handler and camera manager, and hand it each
 * decoded Result with its bitmap.
 */
package com.galnevel.quick_response_code;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.galnevel.quick_response_code.camera.CameraManager;

public interface IDecoderActivity {
	public ViewfinderView getViewfinder();

	public Handler getHandler();

	public void handleDecode(Result rawResult, Bitmap barcode);
	
	public CameraManager getCameraManager();
}
