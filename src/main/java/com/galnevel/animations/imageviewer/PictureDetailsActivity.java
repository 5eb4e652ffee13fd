/*
 * Shows one picture full screen with pinch zoom and an optional scrolling description over a
 * translucent black background. onCreate reads a parcelable photo model from the intent and uses
 * its type code to pick the model class and image URL. It then takes the bitmap from the AQuery
 * cache or downloads it. Either path ends in startAnimation, which installs the bitmap and
 * description and, on a fresh start, measures where the thumbnail was relative to the full view.
 * The enter and exit animations move, scale, recolor and shadow the picture between those
 * positions, and the color animators drive setSaturation by name.
 */
package com.galnevel.animations.imageviewer;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.NewsPhotoDataModel;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.entities.menu.Photo;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/*
 * Activity to show preview of image by using pinch view property of image. It
 * uses ImageViewTouch class of imageZoom Module.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PictureDetailsActivity extends BaseFragmentActivity {

	/**
	 * Length in milliseconds of each animator.
	 */
	private static final int ANIM_DURATION = 500;

	private ImageViewTouch mImageView;
	private TextView mTextView;
	/**
	 * Background drawable created in startAnimation; its alpha is animated from 0 to 255 on enter
	 * and back to 0 on exit.
	 */
	ColorDrawable mBackground;

	// The filter factor for grayscale color convertion.
	private ColorMatrix colorizerMatrix = new ColorMatrix();

	private BitmapDrawable mBitmapDrawable;

	private RelativeLayout mTopLevelLayout;

	/**
	 * Orientation reported by the launching screen; runExitAnimation compares it with the current
	 * one to choose between returning to the thumbnail and fading out.
	 */
	private int mOriginalOrientation;

	/**
	 * Set in the pre-draw pass to the view's width and height in pixels, then used as the starting
	 * and ending scale of the picture.
	 */
	float mWidthScale;
	float mHeightScale;
	private ShadowLayout mShadowLayout;
	AQuery aq;
	String title;
	/**
	 * Stays empty when the intent has no content extra.
	 */
	String content = "";
	/**
	 * The model passed as DATA_BUNDLE_TEAM_MEMBER; its getType() value decides which class it is
	 * cast to.
	 */
	IPhotoData teamMember;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_info);
		mImageView = (ImageViewTouch) findViewById(R.id.imageView);
		mImageView.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
		mTopLevelLayout = (RelativeLayout) findViewById(R.id.topLevelLayout);
		mTextView = (TextView) findViewById(R.id.description);

		// Lets a long description scroll inside the text view.
		mTextView.setMovementMethod(new ScrollingMovementMethod());

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			teamMember = extras.getParcelable("DATA_BUNDLE_TEAM_MEMBER");
			title = extras.getString("heading");
			if (extras.containsKey("content")) {
				content = extras.getString("content");
			}
		}
		aq = new AQuery(this);
		Bitmap bm = null;

		// Each type code maps to one model class and URL getter: 4 MultyBioDataModel, 3
		// PromotionDataModel, 11 an intent URL, 6 NewsDataModel, 10 NewsPhotoDataModel, 7
		// EventDataModel, 8 Photo, 1 PhotoDataModel. A cached bitmap starts the animation at once;
		// otherwise AQuery downloads it behind a progress bar and the callback starts it. A type
		// with no branch loads nothing.
		if (teamMember.getType() == 4) {

			bm = aq.getCachedImage(((MultyBioDataModel) teamMember).getImg());
			if (null != bm) {
				startAnimation(savedInstanceState, bm);
			} else {
				// The view's current width is the target width for AQuery downsampling; the other
				// branches pass 0, which asks for no downsampling.
				int w = aq.id(mImageView).getImageView().getWidth();
				// Arguments are the URL, no memory cache, file cache on, the target width, no
				// fallback image, and the completion callback.
				aq.id(mImageView).progress(R.id.menu_image_ProgressBar)
						.image(((MultyBioDataModel) teamMember).getImg(), false, true, w, -1, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								// super.callback puts the bitmap on the view first, then
								// startAnimation replaces it with the wrapped drawable.
								startAnimation(savedInstanceState, bm);

								aq.id(R.id.menu_image_ProgressBar).getProgressBar().setVisibility(View.GONE);
							}
						});
			}
		}
		if (teamMember.getType() == 3) {
			bm = aq.getCachedImage(((PromotionDataModel) teamMember).getImg());
			if (null != bm) {
				startAnimation(savedInstanceState, bm);
			} else {
				aq.id(mImageView).progress(R.id.menu_image_ProgressBar).image(((PromotionDataModel) teamMember).getImg(), false, true, 0,
						-1, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								startAnimation(savedInstanceState, bm);
								aq.id(R.id.menu_image_ProgressBar).getProgressBar().setVisibility(View.GONE);
							}
						});
			}

		}

		if (teamMember.getType() == 11) {
			// Type 11 has no URL on the model; the URL comes from the PACKAGE.resourceId intent
			// extra.
			bm = aq.getCachedImage(getIntent().getStringExtra("PACKAGE.resourceId"));
			if (null != bm) {
				startAnimation(savedInstanceState, bm);
			} else {
				aq.id(mImageView).progress(R.id.menu_image_ProgressBar)
						.image(getIntent().getStringExtra("PACKAGE.resourceId"), false, true, 0, -1, new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {

								// This branch sets the bitmap on the view itself instead of
								// calling super.callback.
								iv.setImageBitmap(bm);
								startAnimation(savedInstanceState, bm);
								aq.id(R.id.menu_image_ProgressBar).getProgressBar().setVisibility(View.GONE);
							}
						});
			}
		}

		if (teamMember.getType() == 6) {
			bm = aq.getCachedImage(((NewsDataModel) teamMember).getImg());
			if (null != bm) {
				startAnimation(savedInstanceState, bm);
			} else {
				aq.id(mImageView).progress(R.id.menu_image_ProgressBar).image(((NewsDataModel) teamMember).getImg(), false, true, 0,
						-1, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								startAnimation(savedInstanceState, bm);
								aq.id(R.id.menu_image_ProgressBar).getProgressBar().setVisibility(View.GONE);
							}
						});
			}
		}

		if (teamMember.getType() == 10) {
			// News photos, menu photos and PhotoDataModel use their large-image URL rather than
			// getImg.
			bm = aq.getCachedImage(((NewsPhotoDataModel) teamMember).getLargeImage());
			if (null != bm) {
				startAnimation(savedInstanceState, bm);
			} else {
				aq.id(mImageView).progress(R.id.menu_image_ProgressBar).image(((NewsPhotoDataModel) teamMember).getLargeImage(), false, true, 0,
						-1, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								startAnimation(savedInstanceState, bm);
								aq.id(R.id.menu_image_ProgressBar).getProgressBar().setVisibility(View.GONE);
							}
						});
			}
		}

		if (teamMember.getType() == 7) {
			bm = aq.getCachedImage(((EventDataModel) teamMember).getImg());
			if (null != bm) {
				startAnimation(savedInstanceState, bm);
			} else {
				aq.id(mImageView).progress(R.id.menu_image_ProgressBar).image(((EventDataModel) teamMember).getImg(), false, true, 0,
						-1, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								startAnimation(savedInstanceState, bm);
								aq.id(R.id.menu_image_ProgressBar).getProgressBar().setVisibility(View.GONE);
							}
						});
			}
		}

		if (teamMember.getType() == 8) {
			bm = aq.getCachedImage(((Photo) teamMember).getLargeImage());
			if (null != bm) {
				startAnimation(savedInstanceState, bm);
			} else {
				aq.id(mImageView).progress(R.id.menu_image_ProgressBar).image(((Photo) teamMember).getLargeImage(), false, true, 0,
						-1, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								startAnimation(savedInstanceState, bm);
								aq.id(R.id.menu_image_ProgressBar).getProgressBar().setVisibility(View.GONE);
							}
						});
			}
		}

		if (teamMember.getType() == 1) {
			bm = aq.getCachedImage(((PhotoDataModel) teamMember).getLargeImg());
			if (null != bm) {
				startAnimation(savedInstanceState, bm);
			} else {
				aq.id(mImageView).progress(R.id.menu_image_ProgressBar).image(((PhotoDataModel) teamMember).getLargeImg(), false, true, 0,
						-1, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								startAnimation(savedInstanceState, bm);
								aq.id(R.id.menu_image_ProgressBar).getProgressBar().setVisibility(View.GONE);
							}
						});
			}
		}
	}

	private void startAnimation(Bundle savedInstanceState, Bitmap bm) {
		// Thumbnail position and orientation come from extras; missing values default to 0,0 and
		// portrait.
		String discription = getIntent().getStringExtra("PACKAGE.description");
		int thumbnailTop = getIntent().getIntExtra("PACKAGE.top", 0);
		int thumbnailLeft = getIntent().getIntExtra("PACKAGE.left", 0);
		mOriginalOrientation = getIntent().getIntExtra("PACKAGE.orientation", Configuration.ORIENTATION_PORTRAIT);

		// Kept in a field because setSaturation filters this drawable, so setSaturation must not
		// run before this line.
		mBitmapDrawable = new BitmapDrawable(getResources(), bm);
		ProgressBar p = (ProgressBar) findViewById(R.id.menu_image_ProgressBar);
		p.setVisibility(View.GONE);
		mImageView.setImageDrawable(mBitmapDrawable);
		// A null, empty or literal "null" description, in any case, hides the text view.
		if (discription == null || discription.equalsIgnoreCase("") || discription.equalsIgnoreCase("null")) {
			mTextView.setVisibility(View.GONE);
		} else {
			mTextView.setText(discription);
		}

		// Translucent black background; its alpha is animated later, so the animators must target
		// this field rather than a fresh drawable.
		mBackground = new ColorDrawable(Color.parseColor("#DD000000"));
		// setBackground exists from API 16; older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			mTopLevelLayout.setBackground(mBackground);
		} else {
			mTopLevelLayout.setBackgroundDrawable(mBackground);
		}

		// imageView is not returning height and width when activity is created
		// so added a pre-draw listener
		if (savedInstanceState == null) {
			// Reached only on a fresh start; after recreation from saved state no offsets are
			// measured and the fields keep their previous or default values.
			final int thumbnailTop1 = thumbnailTop;
			final int thumbnailLeft1 = thumbnailLeft;

			final ViewTreeObserver observer = mImageView.getViewTreeObserver();
			observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					// The listener removes itself, so the measurement runs once, on the first draw
					// after layout.
					mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
					// Figure out where the thumbnail and full size versions are, relative
					// to the screen and each other
					int[] screenLocation = new int[2];
					mImageView.getLocationOnScreen(screenLocation);
					// Offsets from the view's screen position to the thumbnail's, e.g. a thumbnail
					// left of 40 with the view at x 0 gives mLeftDelta 40.
					mLeftDelta = thumbnailLeft1 - screenLocation[0];
					mTopDelta = thumbnailTop1 - screenLocation[1];

					// Stores the size in pixels, e.g. a 1080 by 1500 view sets the scale fields to
					// 1080 and 1500.
					mWidthScale = mImageView.getWidth();
					mHeightScale = mImageView.getHeight();

					// Returning true lets this frame draw.
					return true;
				}
			});
		}
	}

	/**
	 * Shared easing curves: deceleration for motion coming in, acceleration for the text leaving.
	 */
	private static final TimeInterpolator sDecelerator = new DecelerateInterpolator();
	private static final TimeInterpolator sAccelerator = new AccelerateInterpolator();

	/**
	 * Screen offset from the full view to the thumbnail, set in the pre-draw pass and zeroed on
	 * exit after a rotation.
	 */
	int mLeftDelta;
	int mTopDelta;

	/**
	 * The enter animation scales the picture in from its previous thumbnail size/location, colorizing it in parallel. In parallel, the background of the
	 * activity is fading in. When the pictue is in place, the text description drops down.
	 */
	public void runEnterAnimation() {
		// Runs only on API 16 or later, where withEndAction exists; on older versions nothing
		// animates.
		if (Build.VERSION.SDK_INT >= 16) {

			// A top-left pivot keeps the scaled picture anchored at the translated thumbnail
			// corner.
			mImageView.setPivotX(0);
			mImageView.setPivotY(0);
			mImageView.setScaleX(mWidthScale);
			mImageView.setScaleY(mHeightScale);
			mImageView.setTranslationX(mLeftDelta);
			mImageView.setTranslationY(mTopDelta);

			// The text starts invisible and slides down from one height above only once the
			// picture has landed.
			mTextView.setAlpha(0);
			mImageView.animate().setDuration(ANIM_DURATION).scaleX(1).scaleY(1).translationX(0).translationY(0).setInterpolator(sDecelerator)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							mTextView.setTranslationY(-mTextView.getHeight());
							mTextView.animate().setDuration(ANIM_DURATION).translationY(0).alpha(1).setInterpolator(sDecelerator);
						}
					});

			// Fade in the black background
			ObjectAnimator bgAnim = ObjectAnimator.ofInt(mBackground, "alpha", 0, 255);
			// Alpha runs from 0 to 255 on the ColorDrawable, fading in alongside the picture's
			// motion.
			bgAnim.setDuration(ANIM_DURATION);
			bgAnim.start();

			// Animate a color filter to take the image from grayscale to full color.
			// This happens in parallel with the image scaling and moving into place.
			ObjectAnimator colorizer = ObjectAnimator.ofFloat(this, "saturation", 0, 1);
			// The "saturation" property resolves to the public setSaturation method, so renaming
			// that method breaks this animator.
			colorizer.setDuration(ANIM_DURATION);
			colorizer.start();

			// Animate a drop-shadow of the image
			ObjectAnimator shadowAnim = ObjectAnimator.ofFloat(mShadowLayout, "shadowDepth", 0, 1);
			// shadowDepth is animated on mShadowLayout by name.
			shadowAnim.setDuration(ANIM_DURATION);
			shadowAnim.start();
		}
	}

	/**
	 * The exit animation is basically a reverse of the enter animation, except that if the orientation has changed we simply scale the picture back into the
	 * center of the screen.
	 * 
	 * @param endAction
	 *            This action gets run after the animation completes
	 */
	public void runExitAnimation(final Runnable endAction) {
		// Like the enter animation, this runs only on API 16 or later, and endAction is not run on
		// older versions.
		if (Build.VERSION.SDK_INT >= 16) {

			final boolean fadeOut;
			// After a rotation the thumbnail offsets no longer apply, so the picture shrinks in
			// place toward its bottom-right pivot and fades instead of flying back.
			if (getResources().getConfiguration().orientation != mOriginalOrientation) {
				mImageView.setPivotX(mImageView.getWidth());
				mImageView.setPivotY(mImageView.getHeight());
				mLeftDelta = 0;
				mTopDelta = 0;
				fadeOut = true;
			} else {
				fadeOut = false;
			}

			// First, slide/fade text out of the way
			mTextView.animate().translationY(-mTextView.getHeight()).alpha(0).setDuration(ANIM_DURATION).setInterpolator(sAccelerator)
					.withEndAction(new Runnable() {
						@Override
						public void run() {

							// Animate image back to thumbnail size/location
							mImageView.animate().setDuration(ANIM_DURATION).scaleX(mWidthScale).scaleY(mHeightScale).translationX(mLeftDelta)
									.translationY(mTopDelta)
									.withEndAction(endAction);
							// Only use fade if we need to
							if (fadeOut) {
								// alpha(0) joins the scale and move already set on the same view
								// animator, so they finish together.
								mImageView.animate().alpha(0);
							}
							// Fade out background
							ObjectAnimator bgAnim = ObjectAnimator.ofInt(mBackground, "alpha", 0);
							// Given a single value, ofInt animates from the drawable's current
							// alpha down to 0.
							bgAnim.setDuration(ANIM_DURATION);
							bgAnim.start();

							// Animate shadow
							ObjectAnimator shadowAnim = ObjectAnimator.ofFloat(mShadowLayout, "shadowDepth", 1, 0);
							shadowAnim.setDuration(ANIM_DURATION);
							shadowAnim.start();

							// Animate a color filter to take the image back to grayscale,
							// in parallel with the image scaling and moving into place.
							ObjectAnimator colorizer = ObjectAnimator.ofFloat(PictureDetailsActivity.this, "saturation", 1, 0);
							colorizer.setDuration(ANIM_DURATION);
							colorizer.start();
						}
					});
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen immediately, without the exit animation.
		finish();
	}

	public void setSaturation(float saturation) {
		// Saturation 0 gives grayscale and 1 the original colors; one matrix is reused and a new
		// filter is built on each call.
		colorizerMatrix.setSaturation(saturation);
		ColorMatrixColorFilter colorizerFilter = new ColorMatrixColorFilter(colorizerMatrix);
		mBitmapDrawable.setColorFilter(colorizerFilter);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish to replace the window transition with none, so the screen closes
		// without the default animation.
		overridePendingTransition(0, 0);
	}

}
