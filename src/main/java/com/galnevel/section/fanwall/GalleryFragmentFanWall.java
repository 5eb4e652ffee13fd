/*
 * Full-screen, swipeable viewer for fan-wall post photos, with an overlay showing the current
 * post's author, age and text plus like, comment and share buttons. onCreate reads the photo list
 * and starting index from the intent extras, then initUI styles the top bar from stored JSON,
 * wires the buttons and attaches ViewPagerAdapter, which builds one zoomable image per page. The
 * shared field postImage holds the post shown in the overlay: it is set from the start index and
 * replaced in onPageSelected, and each button handler reads it at click time. A single tap on an
 * image calls toggle to hide or show the overlays.
 */
package com.galnevel.section.fanwall;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.social.SocialManager;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.timeago.TimeAgo;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragmentFanWall extends BaseFragmentActivity {
	ViewPagerAdapter adapter;
	public ArrayList<IPhotoData> photosList = new ArrayList<IPhotoData>();
	ViewPager myPager;
	/**
	 * Index of the page whose post fills the overlay; starts from the POSITION extra and is
	 * replaced on each page selection.
	 */
	private int position;
	String title;
	TextView heading;
	String savedItemClicked;
	RelativeLayout topbar;
	HolderActivity mainScreen;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_view_fanwall);
		Bundle mExtras = getIntent().getExtras();
		if (mExtras != null) {
			// Entries must be FanPostDataModel instances, because the chosen entry here and each
			// later page are cast to that type.
			photosList = mExtras.getParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST");
			position = mExtras.getInt("POSITION");
			postImage = (FanPostDataModel) photosList.get(position);
			title = mExtras.getString("heading");
		}
		MyGalneVelApplication app = (MyGalneVelApplication) getApplicationContext();
		// The holder activity, not this one, is what SocialManager receives for login checks,
		// likes, comments and the login screen.
		mainScreen = app.get_holderActivity();
		initUI();
	}

	@Override
	public void onStart() {
		super.onStart();	
	}

	private void initUI() {
		adapter = new ViewPagerAdapter(GalleryFragmentFanWall.this, photosList);
		topbar = (RelativeLayout) findViewById(R.id.topbar);
		heading = (TextView) findViewById(R.id.heading);
		// Top bar style is stored as JSON under the key "all"; a JSONException is only printed, so
		// the top bar keeps its layout styling while the heading text is still set below.
		SharedPreferences homeTopBarStyle = getSharedPreferences(AppConstants.APP_PREFS, MODE_PRIVATE);
		try {
			HomeTopBar homeTopBar = JSONParsingData.getInstance().setHomeTopBarStyle(
					new JSONObject(homeTopBarStyle.getString("all", null)));
			topbar.setBackgroundColor(Color.parseColor("#" + homeTopBar.getBackground_color()));
			Utility.setBottomTextStyles(heading, homeTopBar.getFont(), homeTopBar.getText_color(), homeTopBar.getText_size());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		heading.setText(title + "");
		View icon = findViewById(R.id.icon);
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// These two overlays are the views toggle hides and shows, so they must be assigned here
		// before any image tap can reach toggle.
		LinearLayout_shareParentLayout = (LinearLayout) findViewById(R.id.LinearLayout_shareParentLayout);
		RelativeLayout_postParentLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_postParentLayout);
		LinearLayout_shareParentLayout
				.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6f,
						GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));
		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
		myPager.setAdapter(adapter);
		// The adapter is attached first so the starting index points into a populated pager.
		myPager.setCurrentItem(position);
		
		final TextView user_name = (TextView) findViewById(R.id.TextView_userName);
		final TextView time = (TextView) findViewById(R.id.TextView_time);
		final TextView comment = (TextView) findViewById(R.id.TextView_usercomment);
		final ImageView Button_like = (ImageView) findViewById(R.id.ImageView_likeButton);
		Button_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The liked state comes from Utility's stored flag, not the post model; the
				// request, the model's count, the icon tint and the stored flag are switched
				// together, e.g. a liked post with 5 likes sends 0 (unlike) and drops to 4.
				if (SocialManager.getInstance().isUserLoggedIn(mainScreen)) {

					if (Utility.getLikedByMe("" + postImage.getId())) {

						SocialManager.getInstance().addLikeUnLike(mainScreen, "Post", "" + postImage.getId(), 0);
						postImage.setIsLikeByMe(0);
						postImage.setLikeCount(postImage.getLikeCount() - 1);
						Button_like.setColorFilter(Color.parseColor("#767474"));
						Utility.setLikedByMe("" + postImage.getId(), false);

					} else {

						SocialManager.getInstance().addLikeUnLike(mainScreen, "Post", "" + postImage.getId(), 1);
						postImage.setIsLikeByMe(1);
						postImage.setLikeCount(postImage.getLikeCount() + 1);
						Button_like.setColorFilter(getResources().getColor(R.color.orange));
						Utility.setLikedByMe("" + postImage.getId(), true);
					}

				} else {
					// Without a login only the login screen opens; no like state changes.
					SocialManager.getInstance().openLoginFragment(mainScreen, null);
				}
			}
		});

		// Copies a server-side like into the stored flag so a post liked elsewhere shows as liked;
		// a stored true is never cleared here.
		if (postImage.getIsLikeByMe() == 1 && Utility.getLikedByMe("" + postImage.getId()) == false) {

			Utility.setLikedByMe("" + postImage.getId(), true);
		}

		if (Utility.getLikedByMe("" + postImage.getId())) {
			Button_like.setColorFilter(getResources().getColor(R.color.orange));
		} else {
			Button_like.setColorFilter(Color.parseColor("#767474"));
		}

		ImageView Button_comment = (ImageView) findViewById(R.id.ImageView_commentButton);
		Button_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Comment entry is handed to SocialManager on the holder activity, and this viewer
				// then finishes.
				SocialManager.getInstance().addNewComment(mainScreen, postImage.getId() + "", "Post", 12);
				finish();
			}
		});

		ImageView Button_share = (ImageView) findViewById(R.id.ImageView_shareButton);
		Button_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AQuery aq = new AQuery(GalleryFragmentFanWall.this);
				aq.getCachedFile(postImage.getImg());
				String subject = "Shared from " + AppConstants.APP_NAME + " app.";
				String summary = postImage.getPost();
				// Sharing passes the post's image URL and text, with a subject built from the app
				// name.
				Utility.shareImageDialog(GalleryFragmentFanWall.this, postImage.getImg(), subject, summary);
			}
		});
		// This local shadows the field but finds the same view, so this gradient replaces the one
		// applied earlier in initUI.
		LinearLayout LinearLayout_shareParentLayout = (LinearLayout) findViewById(R.id.LinearLayout_shareParentLayout);
		LinearLayout_shareParentLayout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(0f,
				GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.fan_photo_bg_bottom), true,
				1));
		user_name.setText(postImage.getFanDataModel().getFirstName());
		TimeAgo obj = new TimeAgo(GalleryFragmentFanWall.this);
		// The created value is parsed as a long and multiplied by 1000, so "1500000000" is passed
		// as 1500000000000; a non-numeric value throws NumberFormatException. An empty result
		// hides the time view.
		String createdTime = obj.timeAgo(Long.parseLong(postImage.getCreated()) * 1000);
		if (createdTime.equals("")) {
			time.setVisibility(View.GONE);
		} else {
			time.setText(createdTime);
		}
		comment.setText(postImage.getPost());
		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position_1) {
				// Both the shared index and postImage change here, so later like, comment and
				// share clicks act on the newly shown post.
				position = position_1;
				postImage = (FanPostDataModel) photosList.get(position);
				user_name.setText(postImage.getFanDataModel().getFirstName());
				TimeAgo obj = new TimeAgo(GalleryFragmentFanWall.this);
				String createdTime = obj.timeAgo(Long.parseLong(postImage.getCreated()) * 1000);
				if (createdTime.equals("")) {
					time.setVisibility(View.GONE);
				} else {
					// Visibility is restored because an earlier page may have hidden the time
					// view.
					time.setVisibility(View.VISIBLE);
					time.setText(createdTime);
				}
				comment.setText(postImage.getPost());
				// On page changes the tint follows the model's flag, while start-up and the like
				// button use Utility's stored flag.
				if (postImage.getIsLikeByMe() == 1) {
					Button_like.setColorFilter(getResources().getColor(R.color.orange));
				} else {
					Button_like.setColorFilter(Color.parseColor("#767474"));
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Builds one ImageViewTouch per page from the post image URLs, showing AQuery's cached bitmap
	 * when present and loading asynchronously otherwise.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		ArrayList<IPhotoData> imgArraList;
		Activity activity;
		public AQuery aq;
		String savedItemClicked;
		/**
		 * Holds the index of the most recently instantiated page; the pager creates neighbouring
		 * pages ahead of time, so this can differ from the visible page.
		 */
		private int position = 0;
		protected static final String LOG_TAG = "IMAGE_VIEW_TOUCH";

		public ViewPagerAdapter(Activity act, ArrayList<IPhotoData> imgArraList) {
			this.imgArraList = imgArraList;
			activity = act;
			aq = new AQuery(activity);
		}

		@Override
		public int getCount() {
			return imgArraList.size();
		}

		public int getposition() {
			return position;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			this.position = position;
			final ImageViewTouch touch = new ImageViewTouch(activity);
			touch.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			touch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			Bitmap bitmap = aq.getCachedImage(((FanPostDataModel) imgArraList.get(position)).getImg());
			if (bitmap != null) {
				// A cached bitmap is shown at once with a zoom range of 1x to 2x.
				touch.setImageBitmap(bitmap, null, 1.0f, 2.0f);
			} else {
				// The view was just created and not laid out, so this width is normally 0 when
				// passed as the load's target width.
				int screenWidth = aq.id(touch).getImageView().getWidth();
				aq.id(touch).image(((FanPostDataModel) imgArraList.get(position)).getImg(), false, true, screenWidth, -1,
						new BitmapAjaxCallback() {
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								// After AQuery's default handling runs, the loaded bitmap is set
								// on the zoom view with the same 1x to 2x range.
								touch.setImageBitmap(bm, null, 1.0f, 2.0f);
							}
						});
			}
			touch.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
				@Override
				public void onSingleTapConfirmed() {
					// A single tap hides or shows the top bar and overlays of the enclosing
					// activity.
					toggle();
				}
			});
			touch.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {
				@Override
				public void onDoubleTap() {
				}
			});
			touch.setOnDrawableChangedListener(new ImageViewTouchBase.OnDrawableChangeListener() {
				@Override
				public void onDrawableChanged(Drawable drawable) {
					Log.i(LOG_TAG, "onBitmapChanged: " + drawable);
				}
			});
			((ViewPager) container).addView(touch, 0);
			// The view itself is the page's key object, which isViewFromObject compares by
			// identity and destroyItem removes.
			return touch;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			// Returning null keeps no adapter state when the pager saves its state.
			return null;
		}
	}

	FanPostDataModel postImage;
	boolean isOpen = false;
	private LinearLayout LinearLayout_shareParentLayout;
	private RelativeLayout RelativeLayout_postParentLayout;

	/** Fades the top bar and the post/share overlays out or back in. */
	public void toggle() {
		// isOpen true means the overlays are hidden; each call flips it, starts a 500 ms fade on
		// the share overlay and top bar, and sets visibility right away, while the post overlay
		// switches with no animation.
		isOpen = !isOpen;
		Animation animFadein = new AlphaAnimation(0, 1);
		animFadein.setDuration(500);
		Animation animFadeout = new AlphaAnimation(1, 0);
		animFadeout.setDuration(500);
		if (isOpen) {
			LinearLayout_shareParentLayout.startAnimation(animFadeout);
			topbar.startAnimation(animFadeout);
			LinearLayout_shareParentLayout.setVisibility(View.GONE);
			RelativeLayout_postParentLayout.setVisibility(View.GONE);
			topbar.setVisibility(View.GONE);
		} else {
			LinearLayout_shareParentLayout.startAnimation(animFadein);
			topbar.startAnimation(animFadein);
			RelativeLayout_postParentLayout.setVisibility(View.VISIBLE);
			LinearLayout_shareParentLayout.setVisibility(View.VISIBLE);
			topbar.setVisibility(View.VISIBLE);
		}
	}
}
