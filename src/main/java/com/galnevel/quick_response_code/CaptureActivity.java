/*
 * Runs the scan as a loop between two threads: onResume creates a CameraManager, and startScanning
 * opens it, starts a decode HandlerThread and asks for one preview frame for that thread. The
 * decode thread tries to read a code in the frame and posts decode_succeeded or decode_failed to
 * the main-thread handler, and a failure asks the camera for the next frame. Success goes to
 * handleDecode, which returns the text and finishes. stopScanning, called from onPause, clears
 * isScanning and decodeHandler so that late messages do nothing.
 */
package com.galnevel.quick_response_code;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.galnevel.client.R;
import com.galnevel.quick_response_code.camera.CameraManager;
import com.galnevel.quick_response_code.result.ResultHandler;
import com.galnevel.quick_response_code.result.ResultHandlerFactory;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The QR/barcode scanner (layout capture). It shows the camera preview under a viewfinder and
 * decodes preview frames one at a time on a background thread until a code is found, then
 * finishes with RESULT_OK and the decoded text in the String extra "result". Back cancels.
 */
public class CaptureActivity extends Activity implements IDecoderActivity, SurfaceHolder.Callback {

	private static final String TAG = CaptureActivity.class.getSimpleName();
	private static final int REQUEST_CAMERA_PERMISSION = 3001;
	/**
	 * Bundle key under which decode stores the found code's thumbnail and the main handler reads
	 * it back.
	 */
	private static final String BARCODE_BITMAP = "barcode_bitmap";

	private CameraManager cameraManager;
	private ViewfinderView viewfinderView;
	private SurfaceHolder surfaceHolder;
	/**
	 * The preview surface can appear before or after the camera opens; this flag lets whichever of
	 * startScanning and surfaceCreated runs second attach the preview.
	 */
	private boolean hasSurface;
	/**
	 * Limits the camera permission request to once per activity instance; a later failed open
	 * shows a toast and finishes instead of asking again.
	 */
	private boolean isPermissionRequested;
	/**
	 * True only between a started scan and either the first result or stopScanning; handleDecode
	 * and the frame loop both check it.
	 */
	private boolean isScanning;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	/**
	 * Runs on the main thread: a found code ends the scan, a frame without one asks for the next
	 * frame.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			if (message.what == R.id.decode_succeeded) {
				Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
				handleDecode((Result) message.obj, barcode);
			} else if (message.what == R.id.decode_failed) {
				// After stopScanning the flag is false and decodeHandler is null, so a failure
				// posted late by the decode thread asks for no further frame.
				if (isScanning && decodeHandler != null) {
					cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
				}
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The preview frames come in the camera's landscape orientation, so one-dimensional
		// barcodes are only readable when held across the landscape screen.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.capture);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh CameraManager each time, since stopScanning closes the driver of the previous
		// one.
		cameraManager = new CameraManager(getApplication());
		viewfinderView.setCameraManager(cameraManager);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		startScanning();
	}

	@Override
	protected void onPause() {
		stopScanning();
		// With a surface present the callback stays registered, so surfaceDestroyed can still
		// reset hasSurface.
		if (!hasSurface && surfaceHolder != null) {
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	/**
	 * Opens the camera and starts the preview and the decode thread. Without camera permission
	 * the permission is asked for once; the scan restarts in onResume when it is granted.
	 */
	private void startScanning() {
		try {
			cameraManager.openDriver();
		} catch (Exception e) {
			Log.w(TAG, "Camera could not be opened: " + e);
			// The user is asked only on API 23 and up, and only when the open failed without the
			// camera permission; any other failure ends the screen.
			if (Build.VERSION.SDK_INT >= 23 && !isPermissionRequested
					&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				isPermissionRequested = true;
				requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
			} else {
				Toast.makeText(this, "Camera is not available", Toast.LENGTH_LONG).show();
				finish();
			}
			return;
		}
		// Without a surface yet, surfaceCreated attaches the preview once it arrives.
		if (hasSurface) {
			setPreviewDisplay(surfaceHolder);
		}
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper(), decodeCallback);
		cameraManager.startPreview();
		viewfinderView.drawViewfinder();
		isScanning = true;
		// Only the first frame is requested here; every later one is requested by the main handler
		// after a decode_failed.
		cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
	}

	private void stopScanning() {
		// Cleared before anything is torn down, so a result or failure already on its way is
		// ignored.
		isScanning = false;
		handler.removeMessages(R.id.decode_succeeded);
		handler.removeMessages(R.id.decode_failed);
		if (cameraManager != null) {
			cameraManager.stopPreview();
			cameraManager.closeDriver();
		}
		if (decodeThread != null) {
			// The quit message is queued behind any pending decode message, and the join waits at
			// most 500 ms, so onPause blocks no longer than that.
			Message.obtain(decodeHandler, R.id.quit).sendToTarget();
			try {
				decodeThread.join(500L);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			decodeThread = null;
			decodeHandler = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denied request or an empty result ends the scan; a grant needs nothing here.
		if (requestCode == REQUEST_CAMERA_PERMISSION
				&& (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
			finish();
		}
	}

	private void setPreviewDisplay(SurfaceHolder holder) {
		try {
			cameraManager.setPreviewDisplay(holder);
		} catch (Exception e) {
			Log.w(TAG, "Preview surface could not be set: " + e);
		}
	}

	/**
	 * Runs on the decode thread: looks for a code in the whole preview frame.
	 */
	private final Handler.Callback decodeCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			if (message.what == R.id.decode) {
				decode((byte[]) message.obj, message.arg1, message.arg2);
			} else if (message.what == R.id.quit) {
				Looper.myLooper().quit();
			}
			return true;
		}
	};

	private void decode(byte[] data, int width, int height) {
		// A null source counts as a frame without a code, so the next frame is requested.
		PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
		Result rawResult = null;
		if (source != null) {
			try {
				rawResult = multiFormatReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// no code in this frame
			} finally {
				// Reset in finally so that state from this frame, whether a code was found or not,
				// does not carry into the next decode.
				multiFormatReader.reset();
			}
		}
		if (rawResult != null) {
			Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			// The thumbnail's pixel array has one row per thumbnail width, so the width doubles as
			// the stride.
			bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), 0,
					source.getThumbnailWidth(), source.getThumbnailWidth(), source.getThumbnailHeight(),
					Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(handler, R.id.decode_failed).sendToTarget();
		}
	}

	@Override
	public ViewfinderView getViewfinder() {
		return viewfinderView;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Shows what was found and returns the decoded text to the caller.
	 */
	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// A second success delivered after the first, or one arriving after stopScanning, is
		// dropped here.
		if (!isScanning) {
			return;
		}
		isScanning = false;
		if (barcode != null) {
			viewfinderView.drawResultBitmap(barcode);
		}
		ResultHandler resultHandler = ResultHandlerFactory.makeResultHandler(this, rawResult);
		Toast.makeText(this, getString(resultHandler.getDisplayTitle()) + "\n"
				+ resultHandler.getDisplayContents(), Toast.LENGTH_SHORT).show();

		Intent intent = new Intent();
		intent.putExtra("result", rawResult.getText());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			// If the camera is not open yet, startScanning attaches this surface when it opens the
			// camera, because hasSurface is now true.
			if (cameraManager != null && cameraManager.isOpen()) {
				setPreviewDisplay(holder);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next startScanning then leaves the preview unattached until surfaceCreated runs
		// again.
		hasSurface = false;
	}
}
