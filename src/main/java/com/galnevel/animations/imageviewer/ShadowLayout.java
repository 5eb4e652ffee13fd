package com.galnevel.animations.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws a soft drop shadow under each of its children. shadowDepth runs from
 * 0 (no shadow) to 1 (darkest, furthest offset) and can be animated with an ObjectAnimator.
 */
public class ShadowLayout extends RelativeLayout {

	private static final float MAX_SHADOW_ALPHA = 0.5f;
	private static final float BLUR_RADIUS_DP = 6;
	private static final float MAX_OFFSET_DP = 8;

	private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private int blurRadius;
	private float maxOffset;
	private float shadowDepth;
	private Bitmap shadowBitmap;

	public ShadowLayout(Context context) {
		super(context);
		init();
	}

	public ShadowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		blurRadius = Math.max(1, (int) (BLUR_RADIUS_DP * density));
		maxOffset = MAX_OFFSET_DP * density;
		shadowPaint.setColor(Color.BLACK);
		shadowPaint.setAlpha(0);
		setWillNotDraw(false);
	}

	public void setShadowDepth(float depth) {
		if (depth != shadowDepth) {
			shadowDepth = depth;
			shadowPaint.setAlpha((int) (255 * MAX_SHADOW_ALPHA * Math.max(0, Math.min(1, depth))));
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (shadowDepth > 0) {
			float offset = shadowDepth * maxOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child.getVisibility() != VISIBLE || child.getWidth() == 0 || child.getHeight() == 0) {
					continue;
				}
				// Drawn in the child's own coordinates, so the shadow follows its scale and translation.
				canvas.save();
				canvas.translate(child.getLeft(), child.getTop());
				canvas.concat(child.getMatrix());
				canvas.drawBitmap(getShadowBitmap(child.getWidth(), child.getHeight()), offset - blurRadius,
						offset - blurRadius, shadowPaint);
				canvas.restore();
			}
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * A blurred rectangle of the given size plus the blur margin, kept until a child of another size
	 * needs one.
	 */
	private Bitmap getShadowBitmap(int width, int height) {
		int bitmapWidth = width + 2 * blurRadius;
		int bitmapHeight = height + 2 * blurRadius;
		if (shadowBitmap == null || shadowBitmap.getWidth() != bitmapWidth || shadowBitmap.getHeight() != bitmapHeight) {
			shadowBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ALPHA_8);
			Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
			new Canvas(shadowBitmap).drawRect(blurRadius, blurRadius, blurRadius + width, blurRadius + height, blurPaint);
		}
		return shadowBitmap;
	}
}
