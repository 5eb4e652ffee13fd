package com.galnevel.quick_response_code.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Drives the back camera for the QR scanner: opens and configures it (NV21 preview, auto focus),
 * shows the preview on a surface, hands single preview frames to a decode handler on request and
 * gives the on-screen framing rectangle the viewfinder draws.
 */
public final class CameraManager {

	private static final String TAG = CameraManager.class.getSimpleName();
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
	private static final int MIN_FRAME_SIZE = 240;
	private static final int MAX_FRAME_SIZE = 900;

	private final Context context;
	private final Handler autoFocusHandler = new Handler(Looper.getMainLooper());
	private Camera camera;
	private Point previewSize;
	private Rect framingRect;
	private boolean previewing;
	private boolean useAutoFocus;
	private Handler previewHandler;
	private int previewMessage;

	public CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Opens the back camera (or the first camera when there is no back one) and configures it.
	 * Throws RuntimeException when the camera is in use or not permitted.
	 */
	public synchronized void openDriver() throws IOException {
		if (camera != null) {
			return;
		}
		Camera theCamera = Camera.open();
		if (theCamera == null && Camera.getNumberOfCameras() > 0) {
			theCamera = Camera.open(0);
		}
		if (theCamera == null) {
			throw new IOException("No camera available");
		}
		camera = theCamera;

		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewFormat(ImageFormat.NV21);
		List<String> focusModes = parameters.getSupportedFocusModes();
		useAutoFocus = false;
		if (focusModes != null) {
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			} else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				useAutoFocus = true;
			}
		}
		try {
			camera.setParameters(parameters);
		} catch (RuntimeException e) {
			// Some devices refuse a combination; the camera's own defaults still work.
			Log.w(TAG, "Camera rejected parameters: " + e);
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewSize = new Point(size.width, size.height);
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * The preview may start before the surface exists; the surface is then set once it is
	 * created.
	 */
	public synchronized void setPreviewDisplay(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			camera.setPreviewDisplay(holder);
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
			requestAutoFocus();
		}
	}

	public synchronized void stopPreview() {
		autoFocusHandler.removeCallbacksAndMessages(null);
		previewHandler = null;
		if (camera != null && previewing) {
			if (useAutoFocus) {
				try {
					camera.cancelAutoFocus();
				} catch (RuntimeException e) {
					Log.w(TAG, "Unexpected exception while cancelling focusing: " + e);
				}
			}
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewSize = null;
		}
	}

	/**
	 * Asks for the next preview frame. It is sent to handler as message what, with the frame
	 * width in arg1, the height in arg2 and the NV21 bytes in obj. One request gives one frame.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera theCamera) {
			Handler handler;
			int message;
			Point size;
			synchronized (CameraManager.this) {
				handler = previewHandler;
				message = previewMessage;
				size = previewSize;
				// Frames arriving after the requested one are ignored until the next request.
				previewHandler = null;
			}
			if (handler == null || data == null) {
				return;
			}
			if (theCamera != null) {
				try {
					Camera.Size frameSize = theCamera.getParameters().getPreviewSize();
					size = new Point(frameSize.width, frameSize.height);
				} catch (RuntimeException e) {
					Log.w(TAG, "Preview size unavailable: " + e);
				}
			}
			if (size != null) {
				handler.obtainMessage(message, size.x, size.y, data).sendToTarget();
			}
		}
	};

	private synchronized void requestAutoFocus() {
		if (camera != null && previewing && useAutoFocus) {
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				Log.w(TAG, "Unexpected exception while focusing: " + e);
				autoFocusHandler.postDelayed(autoFocusRunnable, AUTO_FOCUS_INTERVAL_MS);
			}
		}
	}

	private final Runnable autoFocusRunnable = new Runnable() {
		@Override
		public void run() {
			requestAutoFocus();
		}
	};

	private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera theCamera) {
			autoFocusHandler.removeCallbacks(autoFocusRunnable);
			autoFocusHandler.postDelayed(autoFocusRunnable, AUTO_FOCUS_INTERVAL_MS);
		}
	};

	/**
	 * The square, centred on the screen, that the user should fit the code into: 5/8 of the
	 * shorter screen side, between MIN_FRAME_SIZE and MAX_FRAME_SIZE pixels.
	 */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			int side = Math.min(screenWidth, screenHeight) * 5 / 8;
			side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, side));
			side = Math.min(side, Math.min(screenWidth, screenHeight));
			int left = (screenWidth - side) / 2;
			int top = (screenHeight - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * Wraps the luminance (Y) plane of an NV21 preview frame. The whole frame is searched, so a
	 * code is found even when it is not inside the framing rectangle. Returns null when the data
	 * is shorter than width x height.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
			return null;
		}
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}
}
