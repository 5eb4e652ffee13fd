/*
 * Full-screen, swipeable photo viewer that reads a photo list, a starting index, a heading and a
 * single-photo flag from the launching intent. Each page loads its large image into a zoomable
 * view, taken from the AQuery cache or the network. A single tap on an image shows or hides the
 * top bar and the share bar. The shared `position` field follows the visible page, and the caption
 * dialog, the mail button and the share button all read it. A section value of 5 means a
 * `PhotoDataModel` and 8 means a `NewsPhotoDataModel`, and every cast depends on that split.
 */
package com.galnevel.sections.photos;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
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
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.NewsPhotoDataModel;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.social.SocialManager;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;

public class GalleryFragment extends BaseFragmentActivity   {

	/**
	 * Static, so it holds the list last passed to any instance of this activity, and the adapter
	 * and every click handler read from it.
	 */
	public static ArrayList<IPhotoData> photosList;

	/**
	 * True while the top bar and share bar are hidden; `toggle` flips it before choosing fade-in
	 * or fade-out, so the first tap hides them.
	 */
	boolean isOpen = false;
	private RelativeLayout LinearLayout_shareParentLayout;

	ViewPager myPager;
	RelativeLayout _topbar;
	TextView heading;
	ImageView more_info_btn;
	ViewPagerAdapter adapter;
	/**
	 * Index of the page shown. It is set from the extras, updated in `onPageSelected` and read by
	 * every button handler, so they always act on the visible photo.
	 */
	private int position;
	String title;

	private AQuery aq;
	String savedItemClicked;
	/**
	 * When set, the back button returns RESULT_OK to the caller.
	 */
	private boolean IS_SINGLE_PHOTO=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.gallery_pager);

		aq =new AQuery(this);

		Bundle bundle = getIntent().getExtras();
		// Without extras the static list keeps whatever it last held and `position` stays 0.
		if (bundle != null) {

			photosList = bundle.getParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST");
			position = bundle.getInt("POSITION");
			title = bundle.getString("heading");
			IS_SINGLE_PHOTO=bundle.getBoolean("IS_SINGLE_PHOTO");
		}

	}

	/**
	 * `initUI` runs on every start, so the adapter and listeners are rebuilt after each return to
	 * the screen, and the pager reopens at the last page seen.
	 */
	@Override
	public void onStart() {
		super.onStart();
		initUI();
	}

	@Override
	public void onBackPressed() {

		// The result must be set before `super.onBackPressed()` finishes the activity, or the
		// caller would not receive it.
		if(IS_SINGLE_PHOTO){
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	private void initUI() {
		adapter = new ViewPagerAdapter(this,photosList);

		_topbar = (RelativeLayout) findViewById(R.id.topbar);
		ImageView icon = (ImageView)findViewById(R.id.icon);
		heading = (TextView) findViewById(R.id.heading);

		MyGalneVelApplication application = ((MyGalneVelApplication)getApplicationContext());
		HomeTopBar topbar = application.get_holderActivity().homeTopBar;

		// The theme stores colours as hex without the leading '#', so it is added here;
		// `Color.parseColor` throws IllegalArgumentException on a malformed value.
		int barColor = Color.parseColor("#" + topbar.getBackground_color());
		_topbar.setBackgroundColor(barColor);
		Utility.setBottomTextStyles(heading, topbar.getFont(),
				topbar.getText_color(), topbar.getText_size());

		// Tints the back icon with the bar's text colour so it matches the heading.
		icon.setColorFilter(Color.parseColor("#" + topbar.getText_color()), PorterDuff.Mode.SRC_ATOP);
		 more_info_btn = (ImageView) findViewById(R.id.more_info_btn);

		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		LinearLayout_shareParentLayout = (RelativeLayout) findViewById(R.id.LinearLayout_shareParentLayout);

		//setting gradient for the shar layout
		LinearLayout_shareParentLayout.setBackground(Utility.getLightGradientDrawableWithStateList(6.0f,
				GradientDrawable.Orientation.TOP_BOTTOM,
				getResources().getColor(R.color.black),true,1));

		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);

		myPager.setAdapter(adapter);

		// The page-change listener is attached further down, after this call, so the heading and
		// more-info button for the first page are filled in here with the same checks the listener
		// uses.
		myPager.setCurrentItem(position);

    IPhotoData object= photosList.get(position);
    // For section 5, the more-info (mail) button appears only when the photo has an email that is
    // neither null nor the literal text "null". Any section other than 5 or 8 leaves the heading
    // and the button unchanged.
    if(object.getSection() == 5) {

    if ( ((PhotoDataModel) photosList.get(position)).getEmail() != null
        && !((PhotoDataModel) photosList.get(position)).getEmail().equalsIgnoreCase(
        "null")) {
      more_info_btn.setVisibility(View.VISIBLE);
    } else {
      more_info_btn.setVisibility(View.GONE);
    }


    if (((PhotoDataModel) photosList.get(position)).getCaption() != null
        && !((PhotoDataModel) photosList.get(position)).getCaption().equalsIgnoreCase(
        "null")) {

      // Prefixing "" turns the Spanned result of `Html.fromHtml` into a plain String, so HTML tags
      // are removed and their styling is lost.
      heading.setText("" + Html.fromHtml(((PhotoDataModel) photosList.get(position)).getCaption()));
    }
    else {

      heading.setText("");
    }


  }
    else  if(object.getSection() == 8) {
      // News photos have no email, so the mail button is always hidden for them.
      more_info_btn.setVisibility(View.GONE);

      if (!((NewsPhotoDataModel) photosList.get(position)).getCaption().equalsIgnoreCase(
          "null")) {
        heading.setText("" + Html.fromHtml(((NewsPhotoDataModel) photosList.get(position)).getCaption()));
      }
      else {
        heading.setText("");
      }


    }

		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {

        // The index is stored first so that the dialog, mail and share handlers read the page now
        // on screen.
        position = pos;
        IPhotoData object= photosList.get(position);
        if(object.getSection() == 5) {

          if (((PhotoDataModel) photosList.get(position)).getEmail() != null
              && !((PhotoDataModel) photosList.get(position)).getEmail().equalsIgnoreCase("null")) {

            more_info_btn.setVisibility(View.VISIBLE);

          } else {
            more_info_btn.setVisibility(View.GONE);
          }


          if (((PhotoDataModel) photosList.get(position)).getCaption() != null
              && !((PhotoDataModel) photosList.get(position)).getCaption()
              .equalsIgnoreCase("null")) {
            heading.setText("" + Html
                .fromHtml(((PhotoDataModel) photosList.get(position)).getCaption()));
          }
          else {

            heading.setText("");
          }


        }
        else  if(object.getSection() == 8) {
          more_info_btn.setVisibility(View.GONE);

          if (!((NewsPhotoDataModel) photosList.get(position)).getCaption().equalsIgnoreCase(
              "null")) {
            heading.setText("" + Html.fromHtml(((NewsPhotoDataModel) photosList.get(position)).getCaption()));
          }
          else {
            heading.setText("");
          }


        }


			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		ImageView n_info = (ImageView) findViewById(R.id.info_btn);
		n_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap and shows the activity heading as its title
				// and the current caption as its body.
				final Dialog dialog = new android.app.Dialog(GalleryFragment.this,R.style.Theme_Dialog);
				dialog.setContentView(R.layout.dailog_photo_caption);

				TextView txtview = (TextView) dialog.findViewById(R.id.txttitle);
				TextView txtdesc= (TextView)dialog.findViewById(R.id.txtdesc);
				Button btnclose =(Button)dialog.findViewById(R.id.btnclose);
				btnclose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
        IPhotoData object= photosList.get(position);
        if(object.getSection() == 5) {
          txtview.setText(title);
          if (((PhotoDataModel) photosList.get(position)).getCaption() != null
              && !((PhotoDataModel) photosList.get(position)).getCaption()
              .equalsIgnoreCase("null")) {
            txtdesc.setText(Html.fromHtml(((PhotoDataModel) photosList.get(position)).getCaption()));

          }
          else {

            // The fallback text is used when the caption is missing or is the string "null".
            txtdesc.setText("No Information Available");
          }

        }
        else  if(object.getSection() == 8) {
          txtview.setText(title);
          if (!((NewsPhotoDataModel) photosList.get(position)).getCaption().equalsIgnoreCase(
              "null")) {
            txtdesc.setText(Html.fromHtml(((NewsPhotoDataModel) photosList.get(position)).getCaption()));
          }
          else {
            txtdesc.setText("No Information Available");
          }


        }


				// Lets a long caption scroll inside the text view instead of being cut off.
				txtdesc.setMovementMethod(new ScrollingMovementMethod());
				dialog.show();
			}
		});




		more_info_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
        // Mail is sent only for section 5 photos. It attaches the cached large image file and
        // mails the caption as plain text, using an empty caption when it is null, to the photo's
        // email.
        IPhotoData object= photosList.get(position);
        if(object.getSection() == 5) {
          String imageUrl = ((PhotoDataModel) photosList.get(position)).getLargeImg();
          File srcFile = aq.getCachedFile(imageUrl);
          String subject = "Shared from " + AppConstants.APP_NAME + " app";
          String content = ((PhotoDataModel) photosList.get(position)).getCaption();
          if (content == null) {
            content = "";
          }

          SocialManager.getInstance().initMailphotoIntent(GalleryFragment.this,srcFile,subject
              ,Html.fromHtml(content).toString()
              ,((PhotoDataModel)photosList.get(position)).getEmail());

        }

			}
		});


		ImageView n_share_button = (ImageView) findViewById(R.id.n_share_button);
		n_share_button.setOnClickListener(new View.OnClickListener() {
      // These fields belong to the listener and persist between clicks. `imageContent` is reset on
      // each click, but `imageUrl` keeps the previous click's value when the section is neither 5
      // nor 8.
      String imageUrl="";
      String imageContent="";
			@Override
			public void onClick(View v) {
        IPhotoData object= photosList.get(position);
        imageContent = "";
        if(object.getSection() == 5) {
          imageUrl= ((PhotoDataModel) photosList.get(position)).getLargeImg();

          if (((PhotoDataModel) photosList.get(position)).getCaption() != null
              && !((PhotoDataModel) photosList.get(position)).getCaption().equalsIgnoreCase("null")) {

            imageContent = ((PhotoDataModel) photosList.get(position)).getCaption();
          }

        }
        else  if(object.getSection() == 8) {
          imageUrl= ((NewsPhotoDataModel) photosList.get(position)).getLargeImage();
          if (!((NewsPhotoDataModel) photosList.get(position)).getCaption().equalsIgnoreCase("null")) {

            imageContent = ((NewsPhotoDataModel) photosList.get(position)).getCaption();
          }

        }

				// If the large image is already in AQuery's file cache, the share dialog opens at
				// once with that file's path.
				File srcFile = aq.getCachedFile(imageUrl);

        if (srcFile != null && srcFile.exists())
        {

        	String subject = "Shared from " + AppConstants.APP_NAME + " app";
          Utility.shareImageDialog(GalleryFragment.this, srcFile.getAbsolutePath(), subject, imageContent);
        }else{

          // Otherwise the image is fetched at screen width into a throwaway ImageView. File
          // caching is on, memory caching is off and the `noimage` drawable is the fallback, so
          // that the callback can find the file on disk.
          DisplayMetrics dm = new DisplayMetrics();
          GalleryFragment.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
          int w = dm.widthPixels;
          aq.id(new ImageView(GalleryFragment.this)).image(imageUrl, false, true, w, R.drawable.noimage, new BitmapAjaxCallback() {
            @Override
            protected void callback(String url, ImageView iv,Bitmap bm, AjaxStatus status) {
              // context is the GalleryFragment, not the image view

              File srcFile = aq.getCachedFile(url);
              // If the download still left no cached file, nothing is shared and the tap has no
              // visible effect.
              if (srcFile == null) {
                return;
              }
              String subject = "Shared from " + AppConstants.APP_NAME + " app";
              Utility.shareImageDialog(GalleryFragment.this, srcFile.getAbsolutePath(), subject, imageContent);
            }
          });

        }



			}
		});



	}


	/**
	 * Inner, non-static class, so it uses the activity's `aq`, `findViewById` and window manager
	 * directly.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		GalleryFragment activity;

		protected static final String LOG_TAG = "IMAGE_VIEW_TOUCH";

		ArrayList<IPhotoData> imgArraList;

		private int position = 0;

		String savedItemClicked;

		public ViewPagerAdapter(GalleryFragment act, ArrayList<IPhotoData> imgArraList) {
			this.imgArraList = imgArraList;
			this.activity = act;
		}

		@Override
		public int getItemPosition (Object object) {
		    // Returning POSITION_NONE makes `notifyDataSetChanged` destroy and recreate every page
		    // rather than keep the existing views.
		    return POSITION_NONE;
		}
		@Override
		public int getCount() {
			return imgArraList.size();
		}
		public int getposition() {
			return this.position;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			// This records the last page built, not the page on screen, because the pager also
			// builds the pages next to it; `getposition` returns this value.
			this.position = position;
			final ImageViewTouch touch = new ImageViewTouch(activity);

			ViewGroup.LayoutParams imageParam = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			touch.setLayoutParams(imageParam);
			touch.setAdjustViewBounds(true);
			touch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

			String imageUrl;

      IPhotoData object= imgArraList.get(position);
      // Any section other than 5 or 8 is treated as a `PhotoDataModel`.
      if(object.getSection() == 5) {

        imageUrl = ((PhotoDataModel)imgArraList.get(position)).getLargeImg();
      }

      else if(object.getSection() == 8) {
        imageUrl = ((NewsPhotoDataModel)imgArraList.get(position)).getLargeImage();
      }

      else{
        imageUrl = ((PhotoDataModel)imgArraList.get(position)).getLargeImg();
      }

			// The progress bar belongs to the activity layout, so all pages share one spinner.
			final ProgressBar menu_image_ProgressBar = (ProgressBar) findViewById(R.id.menu_image_ProgressBar);

      if(AppConstants.getAppId().equalsIgnoreCase("663")){

      }

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int w = dm.widthPixels;

			// A bitmap already in the memory cache is shown at once. The 1f and 2f are the minimum
			// and maximum zoom, so the user can zoom in up to twice the fitted size.
			Bitmap bitmap = aq.getCachedImage(imageUrl);

			if (bitmap!=null)
			{
				touch.setImageBitmap(bitmap,null,1f,2f);
				menu_image_ProgressBar.setVisibility(View.GONE);

			}else{
				// On a cache miss the image downloads at screen width with the spinner shown and
				// no fallback image (-1). The callback sets the bitmap only when it is non-null,
				// so a failed load leaves the page blank.
				aq.id(touch).progress(menu_image_ProgressBar).image(imageUrl, false, true, w, -1, new BitmapAjaxCallback() {

					@Override
					 protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						if (bm != null) {
							touch.setImageBitmap(bm,null,1f,2f);
						}
					}
				});
			}
			touch.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
				@Override
				public void onSingleTapConfirmed() {
						toggle();
				}
			});

			((ViewPager) collection).addView(touch, 0);

			// The view itself serves as the page key, which is why `isViewFromObject` compares by
			// identity.
			return touch;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no adapter state, so pages are rebuilt from the
			// list after a restore.
			return null;
		}

	}

	/**
	 * Both bars start a 500 ms alpha animation, and their visibility changes in the same call. For
	 * example, with `isOpen` false a tap sets it to true, fades both bars out and sets them GONE.
	 */
	public void toggle() {

		this.isOpen = !this.isOpen;

		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(500);

		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(500);

		if (this.isOpen) {

			LinearLayout_shareParentLayout.startAnimation(fadeOut);
			_topbar.startAnimation(fadeOut);

			LinearLayout_shareParentLayout.setVisibility(View.GONE);
			_topbar.setVisibility(View.GONE);

		} else {
			LinearLayout_shareParentLayout.startAnimation(fadeIn);
			_topbar.startAnimation(fadeIn);

			LinearLayout_shareParentLayout.setVisibility(View.VISIBLE);
			_topbar.setVisibility(View.VISIBLE);
		}

	}

}
