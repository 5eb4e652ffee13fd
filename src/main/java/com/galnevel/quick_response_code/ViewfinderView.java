/*
 * Paints over the preview using the framing rectangle of the CameraManager the capture screen
 * hands in; until both exist nothing is drawn. Without a result bitmap, each onDraw schedules a
 * redraw of the rectangle 80 ms later, so the laser keeps pulsing; drawResultBitmap ends that loop
 * by making onDraw return early, and drawViewfinder starts it again.
 */
package com.galnevel.quick_response_code;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.galnevel.client.R;
import com.galnevel.quick_response_code.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens everything outside the framing rectangle, outlines it
 * and sweeps a blinking laser line through it. Once a code is found the scanned image is shown in
 * the rectangle instead.
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 80L;
	/**
	 * Fades up to full and back down; the index steps once per frame and wraps after eight steps,
	 * giving one blink every 640 ms at 80 ms per frame.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
	/**
	 * 160 of 255, so the preview partly shows through the result image.
	 */
	private static final int RESULT_IMAGE_ALPHA = 0xA0;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int laserColor;
	private CameraManager cameraManager;
	private Bitmap resultBitmap;
	private int scannerAlpha;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		resultColor = getResources().getColor(R.color.result_view);
		frameColor = getResources().getColor(R.color.viewfinder_frame);
		laserColor = getResources().getColor(R.color.viewfinder_laser);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setAlpha(255);
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side strips run to frame.bottom + 1 and the right one starts at frame.right + 1, so
		// the rectangle's right and bottom edge pixels stay unmasked; with top 100 and bottom 300
		// the side strips cover rows 100 to 300 and the last strip starts at 301.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			paint.setAlpha(RESULT_IMAGE_ALPHA);
			canvas.drawBitmap(resultBitmap, null, frame, paint);
			// Returning before postInvalidateDelayed stops the laser animation while a result is
			// shown.
			return;
		}

		paint.setColor(frameColor);
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

		paint.setColor(laserColor);
		paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
		scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
		// With top 100 and height 200 the middle is 200, and the laser covers rows 199 to 201.
		int middle = frame.height() / 2 + frame.top;
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/**
	 * Clears a shown result and goes back to the live viewfinder.
	 */
	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Shows the image of the found code in the framing rectangle.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}
}
