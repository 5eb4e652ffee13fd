/*
 * Shows one item's image full screen with pinch and double-tap zoom, and lets the user read the
 * item's caption or share the image. The item arrives as a parcelable in the launching intent, and
 * its getType and getSection values pick the concrete model class each handler casts it to. Images
 * come from the AQuery memory cache when present, otherwise they are downloaded while the progress
 * bar shows. A single tap fades the top bar and the share bar out or back in, tracked by isOpen.
 */
package com.galnevel.utilities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.NewsPhotoDataModel;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.entities.menu.Photo;
import com.galnevel.spendloyalty.model.SpendLoyaltyGetRedeemsModel;
import com.galnevel.style.datamodel.HomeTopBar;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

/**
 * Activity that builds its whole screen in onCreate; the only later state change is toggle
 * flipping the visibility of the two bars.
 */
public class PhotoViewerFragment extends BaseFragmentActivity {

	/**
	 * Tag for the debug and info log lines written by the double-tap and drawable-changed
	 * listeners.
	 */
	protected static final String LOG_TAG = "ImageViewTouch";
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	private ProgressBar menu_image_ProgressBar;
	// Remember some things for zooming
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	/**
	 * Starts empty so the caption dialog shows blank text rather than null when the intent has no
	 * "content" extra.
	 */
	String content = "";
	// Bundle parameters
	IPhotoData teamMember;
	String title;
	String savedItemClicked;

	AQuery aq;
	private RelativeLayout LinearLayout_shareParentLayout;
	TextView heading;
	ImageButton n_info ;
	/**
	 * True while the top bar and share bar are hidden; it starts false because both are visible
	 * when the screen opens.
	 */
	boolean isOpen=false;
	RelativeLayout topbarLayout;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_photo_viewer);

		// Getting bundle data
		Bundle bundle = getIntent().getExtras();
		// With no extras teamMember stays null, and initUI reads its type without checking.
		if (bundle != null) {
			teamMember = bundle
					.getParcelable("DATA_BUNDLE_TEAM_MEMBER");
			title=bundle.getString("heading");
			// The key is checked first so a missing extra leaves content at its empty default.
			if(bundle.containsKey("content"))
			{
				content= bundle.getString("content");
			}
		}

		// Created before initUI because the share handler and the image loading both go through
		// this AQuery instance.
		aq = new AQuery(this);

		initUI();

	}

	/**
	 * Initialize UI.
	 */
	private void initUI() {

		// Colour, font and size settings come from the HomeTopBar held by the application's holder
		// activity, so that holder must already exist when this screen opens.
		HomeTopBar whitlabel=((MyGalneVelApplication)getApplicationContext()).get_holderActivity().homeTopBar;

		
		topbarLayout= (RelativeLayout) findViewById(R.id.topbar);
		TextView	heading = (TextView) findViewById(R.id.heading);
		ImageView	backBtn=(ImageView)findViewById(R.id.icon);
		
		// The stored colour has no leading hash, so one is added: a stored "1A2B3C" becomes
		// "#1A2B3C", which Color.parseColor accepts.
		topbarLayout.setBackgroundColor(Color.parseColor("#"+whitlabel.getBackground_color()));
		Utility.setBottomTextStyles(heading, whitlabel.getFont(), whitlabel.getText_color(), whitlabel.getText_size());
		// SRC_ATOP tints only the opaque pixels of the back icon's background with the top bar's
		// text colour, keeping its shape.
		backBtn.getBackground().setColorFilter(Color.parseColor("#"+whitlabel.getText_color()),PorterDuff.Mode.SRC_ATOP);

		
		
		
		menu_image_ProgressBar = (ProgressBar) findViewById(R.id.menu_image_ProgressBar);
		final ImageViewTouch imageView = (ImageViewTouch) findViewById(R.id.imageView1);

		// FIT_TO_SCREEN scales the bitmap to fit the view when it is first shown, before any zoom.
		imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

		// The literal text "null" is treated the same as a missing title, so the heading is
		// blanked in both cases; otherwise any HTML in the title is rendered.
		if (title!=null&&!title.equalsIgnoreCase("null")) {
			heading.setText(Html.fromHtml(title));
		} else {
			heading.setText("");
		}

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
		LinearLayout_shareParentLayout=(RelativeLayout)findViewById(R.id.LinearLayout_shareParentLayout);
		// Dark gradient background for the share bar, built from the black colour resource running
		// top to bottom.
		LinearLayout_shareParentLayout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));
		n_info = (ImageButton) findViewById(R.id.infobtn);
		
		ImageButton n_share_button = (ImageButton) findViewById(R.id.n_share_button);
		// The caption dialog is built fresh on each tap and fills its title and text from
		// whichever model class the item's type selects.
		n_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(PhotoViewerFragment.this,
						R.style.Theme_Dialog);
				dialog.setContentView(R.layout.dailog_photo_caption);
				TextView txtview = (TextView) dialog
						.findViewById(R.id.txttitle);
				TextView txtdesc = (TextView) dialog.findViewById(R.id.txtdesc);
				Button btnclose = (Button) dialog.findViewById(R.id.btnclose);

				btnclose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.cancel();
					}
				});

				// Type 4 is cast to MultyBioDataModel, 6 to NewsDataModel, 7 to EventDataModel and
				// 1 to PhotoDataModel; the content field of each is rendered as HTML.
				if (teamMember.getType() == 4) {
					txtview.setText(((MultyBioDataModel) teamMember).getName());
					txtdesc.setText(Html
							.fromHtml(((MultyBioDataModel) teamMember)
									.getContent()));

				}else if (teamMember.getType() == 6) {
					txtdesc.setText(Html.fromHtml(((NewsDataModel) teamMember)
							.getContent()));
					txtview.setText(((NewsDataModel) teamMember)
							.getTitle());

				} else if (teamMember.getType() == 7) {
					txtdesc.setText(Html.fromHtml(((EventDataModel) teamMember)
							.getDescription()));
					txtview.setText(((EventDataModel) teamMember)
							.getTitle());

				}  else if (teamMember.getType() == 1) {
					txtdesc.setText(Html.fromHtml(((PhotoDataModel) teamMember)
							.getCaption()));
					txtview.setText(((PhotoDataModel) teamMember)
							.getCaption());

				} else if(teamMember.getType()==10){
					txtdesc.setText(content);
					txtview.setText(title);
				}else if(teamMember.getType()==8){
					txtdesc.setText(content);
					txtview.setText(title);
				}else {
					// The section is only checked once no type above matched; section 26 falls
					// back to the intent text, and anything else is cast to PromotionDataModel.
					if(teamMember.getSection()==26 ){
						txtdesc.setText(content);
						txtview.setText(title);
					}else{
						txtdesc.setText(Html.fromHtml(((PromotionDataModel) teamMember)
								.getContent()));
						txtview.setText(((PromotionDataModel) teamMember)
								.getTitle());
					}

				}


				// Lets a long description scroll inside the dialog's text view instead of being
				// cut off.
				txtdesc.setMovementMethod(new ScrollingMovementMethod());
				dialog.show();
			}
		});

		// Share mirrors the dialog's type dispatch but shares the cached image file with an
		// "Shared from <app name> app" subject.
		n_share_button.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View arg0) {

				// Branch order matters: types are tested before section 26, so an item with a
				// matching type uses that branch whatever its section.
				if (teamMember.getType() == 4) {
					// getCachedFile finds the image only if it was already downloaded to AQuery's
					// file cache; otherwise the share dialog gets a null path and only the text.
					File imgpath = aq.getCachedFile( ((MultyBioDataModel) teamMember).getImg());

					String subject = "Shared from "
							+ getString(R.string.app_name) + " app";
					String txt = ((MultyBioDataModel) teamMember).getContent();
					Utility.shareImageDialog(PhotoViewerFragment.this,imgpath != null ? imgpath.getAbsolutePath() : null, subject, txt);
				}
				else if (teamMember.getType() == 6) {
					File imgpath = aq.getCachedFile( ((NewsDataModel) teamMember).getImg());

					String subject = "Shared from "
							+ getString(R.string.app_name) + " app";
					String txt = ((NewsDataModel) teamMember).getContent();
					Utility.shareImageDialog(PhotoViewerFragment.this,imgpath != null ? imgpath.getAbsolutePath() : null, subject, txt);
				} else if (teamMember.getType() == 7) {
					File imgpath = aq.getCachedFile( ((EventDataModel) teamMember)
							.getImg());

					String subject = "Shared from "
							+ getString(R.string.app_name) + " app";
					String txt = ((EventDataModel) teamMember)
							.getDescription();

					Utility.shareImageDialog(PhotoViewerFragment.this,imgpath != null ? imgpath.getAbsolutePath() : null, subject, txt);
				} else if (teamMember.getType() == 1) {
					File imgpath = aq.getCachedFile( ((PhotoDataModel) teamMember).getLargeImg());

					String subject = "Shared from "
							+ getString(R.string.app_name) + " app";
					String txt = ((PhotoDataModel) teamMember)
							.getCaption();
					Utility.shareImageDialog(PhotoViewerFragment.this,imgpath != null ? imgpath.getAbsolutePath() : null, subject, txt);
				}else if (teamMember.getType() == 10) {
					File imgpath = aq.getCachedFile(((NewsPhotoDataModel) teamMember).getLargeImage());
					String subject = "Shared from "
							+ getString(R.string.app_name) + " app";
					String txt = ((NewsPhotoDataModel) teamMember).getCaption();
					Utility.shareImageDialog(PhotoViewerFragment.this,imgpath != null ? imgpath.getAbsolutePath() : null, subject, txt);
				}else if (teamMember.getType() == 8) {

					// Type 8 is cast to Photo and shares the intent title as its text rather than
					// any field of the model.
					File imgpath = aq.getCachedFile(((Photo) teamMember).getLargeImage());
					String subject = "Shared from "
							+ getString(R.string.app_name) + " app";
					String txt = title;

					Utility.shareImageDialog(PhotoViewerFragment.this, imgpath != null ? imgpath.getAbsolutePath() : null, subject, txt);

				}else if(teamMember.getSection()==26 ){
					File imgpath = aq.getCachedFile(((SpendLoyaltyGetRedeemsModel) teamMember).getImage());
					String subject = "Shared from "
							+ getString(R.string.app_name) + " app";
					String txt = title;

					Utility.shareImageDialog(PhotoViewerFragment.this, imgpath != null ? imgpath.getAbsolutePath() : null, subject, txt);
				}
				else {
					// Any type not listed above whose section is not 26 is cast to
					// PromotionDataModel.
					File imgpath = aq.getCachedFile( ((PromotionDataModel) teamMember).getImg());

					String subject = "Shared from "
							+ getString(R.string.app_name) + " app";
					String txt = ((PromotionDataModel) teamMember)
							.getContent();
					Utility.shareImageDialog(PhotoViewerFragment.this,imgpath != null ? imgpath.getAbsolutePath() : null, subject, txt);

				}

			}
		});
		// Each image block below is its own if, not an else chain, so a type 4 item whose section
		// is 26 enters both this block and the section 26 block.
		if (teamMember.getType() == 4) {

			// A bitmap already in AQuery's memory cache is shown at once and the download is
			// skipped.
			Bitmap bm = aq.getCachedImage((((MultyBioDataModel) teamMember)
					.getImg()));
			if (bm != null) {
				// No initial matrix, with zoom limited between 1x and 2x of the fitted size.
				imageView.setImageBitmap(
						bm,
						null,
						1.0f,
						2.0f);
				menu_image_ProgressBar.setVisibility(View.GONE);
			} else {

				// Before the first layout pass getWidth returns 0, which AQuery takes as no
				// downscaling; the other branches pass 0 directly.
				int targetWidth = aq.id(imageView).getImageView().getWidth();
				// The arguments after the URL skip the memory cache but use the file cache, so the
				// share handler's getCachedFile can find the file once this finishes.
				aq.id(imageView)
						.progress(R.id.menu_image_ProgressBar)
						.image(((MultyBioDataModel) teamMember).getImg(),
								false, true, targetWidth, -1,
								new BitmapAjaxCallback() {
									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										// The superclass sets the bitmap on the plain ImageView
										// first; setting it again through ImageViewTouch applies
										// the 1x to 2x zoom limits.
										super.callback(url, iv, bm, status);

										imageView.setImageBitmap(
												bm,
												null,
												1.0f,
												2.0f);

										menu_image_ProgressBar
												.setVisibility(View.GONE);

									}
								});

			}
		}
		
		// Type 3 is cast to PromotionDataModel, matching the fallback branch used by the dialog
		// and share handlers.
		if (teamMember.getType() == 3) {

			Bitmap bm = aq.getCachedImage((((PromotionDataModel) teamMember)
					.getImg()));
			if (bm != null) {
				imageView.setImageBitmap(
						bm,
						null,
						1.0f,
						2.0f);
				menu_image_ProgressBar.setVisibility(View.GONE);
			} else {
				aq.id(imageView).getImageView().getWidth();
				aq.id(imageView)
						.progress(R.id.menu_image_ProgressBar)
						.image(((PromotionDataModel) teamMember).getImg(),
								false, true, 0, -1, new BitmapAjaxCallback() {
									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										super.callback(url, iv, bm, status);

										imageView.setImageBitmap(
												bm,
												null,
												1.0f,
												2.0f);

										// The progress bar is hidden both through an AQuery lookup
										// by id and through the field, which refer to the same
										// view.
										aq.id(R.id.menu_image_ProgressBar)
												.getProgressBar()
												.setVisibility(View.GONE);
										menu_image_ProgressBar
												.setVisibility(View.GONE);

									}
								});

			}

		}

		if (teamMember.getType() == 6) {
			Bitmap bm = aq.getCachedImage((((NewsDataModel) teamMember)
					.getImg()));
			if (bm != null) {
				menu_image_ProgressBar.setVisibility(View.GONE);
				imageView.setImageBitmap(
						bm,
						null,
						1.0f,
						2.0f);

			} else {
				aq.id(imageView).getImageView().getWidth();
				aq.id(imageView)
						.progress(R.id.menu_image_ProgressBar)
						.image(((NewsDataModel) teamMember).getImg(), false,
								true, 0, -1, new BitmapAjaxCallback() {
									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										super.callback(url, iv, bm, status);

										imageView.setImageBitmap(
												bm,
												null,
												1.0f,
												2.0f);

										menu_image_ProgressBar
												.setVisibility(View.GONE);

									}
								});

			}
		}
		// Type 10 loads the model's large image URL, the same URL the share handler looks up in
		// the file cache.
		if (teamMember.getType() == 10) {
			Bitmap bm = aq.getCachedImage((((NewsPhotoDataModel) teamMember)
					.getLargeImage()));
			if (bm != null) {
				imageView.setImageBitmap(
						bm,
						null,
						1.0f,
						2.0f);
				menu_image_ProgressBar.setVisibility(View.GONE);
			} else {
				aq.id(imageView)
						.progress(R.id.menu_image_ProgressBar)
						.image(((NewsPhotoDataModel) teamMember)
								.getLargeImage(), false, true, 0, -1,
								new BitmapAjaxCallback() {
									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										super.callback(url, iv, bm, status);

										imageView.setImageBitmap(
												bm,
												null,
												1.0f,
												2.0f);

										menu_image_ProgressBar
												.setVisibility(View.GONE);

									}
								});

			}

		}
		if (teamMember.getType() == 7) {

			Bitmap bm = aq.getCachedImage((((EventDataModel) teamMember)
					.getImg()));
			if (bm != null) {
				menu_image_ProgressBar.setVisibility(View.GONE);
				imageView.setImageBitmap(
						bm,
						null,
						1.0f,
						2.0f);
			} else {
				aq.id(imageView).getImageView().getWidth();
				aq.id(imageView)
						.progress(R.id.menu_image_ProgressBar)
						.image(((EventDataModel) teamMember).getImg(), false,
								true, 0, -1, new BitmapAjaxCallback() {
									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										super.callback(url, iv, bm, status);

										imageView.setImageBitmap(bm, null,
												1.0f, 2.0f);
										menu_image_ProgressBar
												.setVisibility(View.GONE);

									}
								});

			}

		}

		// Type 8 is cast to Photo and loads its large image, again the same URL used for sharing.
		if (teamMember.getType() == 8) {
			Bitmap bm = aq.getCachedImage((((Photo) teamMember)
					.getLargeImage()));
			if (bm != null) {
				imageView.setImageBitmap(
						bm,
						null,
						1.0f,
						2.0f);
				menu_image_ProgressBar.setVisibility(View.GONE);

			} else {
				aq.id(imageView).getImageView().getWidth();
				aq.id(imageView).progress(R.id.menu_image_ProgressBar)
						.image(((Photo) teamMember).getLargeImage(), false, true, 0, -1,
									new BitmapAjaxCallback() {
									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										super.callback(url, iv, bm, status);

										imageView.setImageBitmap(bm, null, 1.0f,
												2.0f);
										menu_image_ProgressBar
												.setVisibility(View.GONE);

									}
								});

			}

		}
		if (teamMember.getType() == 1) {
			Bitmap bm = aq.getCachedImage((((PhotoDataModel) teamMember)
					.getLargeImg()));
			if (bm != null) {
				imageView.setImageBitmap(
						bm,
						null,
						1.0f,
						2.0f);
				menu_image_ProgressBar.setVisibility(View.GONE);

			} else {
				aq.id(imageView).getImageView().getWidth();

				aq.id(imageView)
						.progress(R.id.menu_image_ProgressBar)
						.image(
								((PhotoDataModel) teamMember).getLargeImg(),
								false,
								true,
								0,
								-1,
								new BitmapAjaxCallback() {
									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										super.callback(url, iv, bm, status);

										imageView.setImageBitmap(
												bm,
												null,
												1.0f,
												2.0f);
										menu_image_ProgressBar
												.setVisibility(View.GONE);

									}
								});

			}

		}

		
		// Section 26 is tested whatever the type, so if a type block above also matched, two loads
		// can write to the same view.
		if(teamMember.getSection()==26 ){

			Bitmap bm = aq.getCachedImage((((SpendLoyaltyGetRedeemsModel) teamMember)
					.getImage()));
			if (bm != null) {
				imageView.setImageBitmap(
						bm,
						null,
						1.0f,
						2.0f);
				menu_image_ProgressBar.setVisibility(View.GONE);

			} else {

				aq.id(imageView)
						.progress(R.id.menu_image_ProgressBar)
						.image(
								((SpendLoyaltyGetRedeemsModel) teamMember).getImage(),
								false,
								true,
								0,
								-1,
								new BitmapAjaxCallback() {
									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										super.callback(url, iv, bm, status);

										imageView.setImageBitmap(
												bm,
												null,
												1.0f,
												2.0f);
										menu_image_ProgressBar
												.setVisibility(View.GONE);

									}
								});

			}
		}

		// A confirmed single tap, one not followed by a second tap, hides or shows the bars.
		imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {

			@Override
			public void onSingleTapConfirmed() {
				toggle();
			}
		});

		// Only logs; the zoom on double tap comes from ImageViewTouch itself.
		imageView.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {

			@Override
			public void onDoubleTap() {
				Log.d(LOG_TAG, "onDoubleTap");
			}
		});

		imageView.setOnDrawableChangedListener(new ImageViewTouchBase.OnDrawableChangeListener() {

			@Override
			public void onDrawableChanged(Drawable d) {
				Log.i(LOG_TAG, "onBitmapChanged: " + d);
			}
		});
	}

	
	/**
	 * Flips isOpen, then fades both bars to match it: on the first tap isOpen goes from false to
	 * true, the bars fade out over 500 ms and are set GONE, and the next tap reverses this.
	 */
	public void toggle() {
		isOpen = !isOpen;
		// New animation objects are made on every call, so taps in quick succession each start
		// their own animation.
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(500);
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(500);

		if (isOpen) {
			// The animation is started before the visibility change, and the same animation
			// instance is shared by both bars so they fade together.
			LinearLayout_shareParentLayout.startAnimation(fadeOut);
			topbarLayout.startAnimation(fadeOut);
			LinearLayout_shareParentLayout.setVisibility(View.GONE);
			topbarLayout.setVisibility(View.GONE);
		} else {
			LinearLayout_shareParentLayout.startAnimation(fadeIn);
			topbarLayout.startAnimation(fadeIn);
			LinearLayout_shareParentLayout.setVisibility(View.VISIBLE);
			topbarLayout.setVisibility(View.VISIBLE);
		}
	}

}
