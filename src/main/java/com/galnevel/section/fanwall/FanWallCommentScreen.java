/*
 * Shows one fan-wall post in full (author, age, text, optional photo, like count) above a list of
 * its comments, and lets the user like or unlike the post and its comments and add a new comment.
 * Nothing is inflated until initUi runs, so a host must call initUi after construction, and must
 * call setViewListenor before SetData is used. initUi registers this view with the hosting
 * HolderActivity and binds the post's own comment list to CommentAdapter. Like toggles change the
 * shared post and comment models locally while SocialManager sends the change, and postComment
 * hands new comments to AddNewCommentAsyncTask.
 */
package com.galnevel.section.fanwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CommentDataModel;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.social.AddNewCommentAsyncTask;
import com.galnevel.social.SocialManager;
import com.galnevel.timeago.TimeAgo;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.sql.Date;
import java.util.ArrayList;

/**
 * The context passed in is cast to both Activity and HolderActivity, so this view only works when
 * hosted inside a HolderActivity.
 */
public class FanWallCommentScreen extends LinearLayout implements ISetData {
	TextView TextView_userName;
	TextView TextView_time;
	TextView TextView_content;
	TextView TextView_likeText;
	ImageView ImageView_postedImage;
	Button Button_likeButton;
	ImageView ImageView_userPhoto;
	ListView ListView_commentList;
	Button Button_clear;
	Button Button_addComment;
	EditText EditText_comment;
	FanPostDataModel postDataContent;
	/**
	 * Receives the callback forwarded by SetData; it stays null until setViewListenor is called.
	 */
	IsetData isetview;

	/**
	 * Replaced by the post's own comment list in updatePostList, so the adapter reads and mutates
	 * the same CommentDataModel objects the post holds.
	 */
	ArrayList<CommentDataModel> commentArrayList = new ArrayList<CommentDataModel>();
	CommentAdapter adapter;
	/**
	 * A quarter of the screen width in pixels, used as the square thumbnail size requested for the
	 * posted image.
	 */
	public int displayIconWidth;
	AQuery aq;
	Context _context;

	public FanWallCommentScreen(Context context) {
		super(context);
		_context = context;
	}

	public FanWallCommentScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
	}

	/**
	 * methods for set view listner from paren activity
	 * 
	 * @param isetview
	 */
	public void setViewListenor(IsetData isetview) {
		this.isetview = isetview;
	}

	/**
	 * Inflates the layout into this view, binds the post's data and wires every listener; each
	 * view field below is null until this runs.
	 */
	public void initUi(FanPostDataModel postDataContent) {
		this.postDataContent = postDataContent;

		((HolderActivity) _context).setiSetData(this);

		aq = new AQuery(_context);
		Display display = ((Activity) _context).getWindowManager()
				.getDefaultDisplay();
		// For example, a 1080-pixel-wide display gives 1080 / 4 = 270, so a 270 x 270 thumbnail
		// URL is requested.
		displayIconWidth = display.getWidth() / 4;
		LayoutInflater mInflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.fanwall_comment_screen, this);
		TextView_userName = (TextView) view
				.findViewById(R.id.TextView_userName);
		TextView_time = (TextView) view.findViewById(R.id.TextView_time);
		TextView_content = (TextView) view.findViewById(R.id.TextView_content);
		ImageView_postedImage = (ImageView) view
				.findViewById(R.id.ImageView_postedImage);
		TextView_likeText = (TextView) view
				.findViewById(R.id.TextView_likeText);

		TextView_likeText.setText(String.format(
				_context.getString(R.string.likes_info),
				postDataContent.getLikeCount()));

		Button_likeButton = (Button) view
				.findViewById(R.id.Button_likeButton);

		// A value of 1 means the current user already likes the post; any other value shows the
		// unselected button.
		if (postDataContent.getIsLikeByMe() == 1) {
			Button_likeButton.setBackgroundResource(R.drawable.post_like_sel_btn);
		} else {
			Button_likeButton.setBackgroundResource(R.drawable.post_like_btn);
		}
		Button_likeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Liking requires a signed-in user; otherwise the login fragment opens and the
				// counts stay unchanged, though the like text is still redrawn below.
				if (SocialManager.getInstance().isUserLoggedIn(_context)) {
					if (postDataContent.getIsLikeByMe() == 1) {
						SocialManager.getInstance().addLikeUnLike(
								(Activity) _context, "Post", ""
										+ postDataContent.getId(), 0);

						// The local count is only decremented while positive, so an unlike never
						// shows a negative count; the server request is sent regardless.
						if (postDataContent.getLikeCount() > 0) {
							postDataContent
									.setLikeCount(postDataContent
											.getLikeCount() - 1);
						}
						v.setBackgroundResource(R.drawable.post_like_btn);
						postDataContent.setIsLikeByMe(0);
					} else {
						SocialManager.getInstance().addLikeUnLike(
								(Activity) _context, "Post", ""
										+ postDataContent.getId(), 1);
						postDataContent.setLikeCount(postDataContent
								.getLikeCount() + 1);
						postDataContent.setIsLikeByMe(1);
						v.setBackgroundResource(R.drawable.post_like_sel_btn);
					}
				} else {
					SocialManager.getInstance().openLoginFragment(
							(Activity) _context, null);
				}
				// Runs for every branch so the label always reflects the model after the toggle,
				// e.g. 5 likes becomes 6 after liking.
				TextView_likeText.setText(String
						.format(_context.getString(R.string.likes_info),
								postDataContent.getLikeCount()));
			}
		});

		ImageView_userPhoto = (ImageView) view
				.findViewById(R.id.ImageView_userPhoto);
		EditText_comment = (EditText) view.findViewById(R.id.EditText_comment);
		Button_clear = (Button) view.findViewById(R.id.Button_clear);
		Button_addComment = (Button) view.findViewById(R.id.Button_addComment);
		Button_addComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Whitespace-only input is rejected here with a toast before postComment is
				// reached.
				if (EditText_comment.getText().toString().trim().length() > 0) {
					postComment();
				} else {
					Toast.makeText(getContext(),
							"Please add some comments", 200).show();
				}
			}
		});
		Button_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText_comment.setText("");
			}
		});
		Button_addComment.setBackground(Utility
				.getGradientDrawableWithSpecificCornerRound(10, 10, 10, 10,
						getResources().getColor(R.color.light_gray_1)));
		Button_clear.setBackground(Utility
				.getGradientDrawableWithSpecificCornerRound(10, 10, 10, 10,
						getResources().getColor(R.color.light_gray_1)));
		// Data SetUP
		TextView_userName
				.setText(postDataContent.getFanDataModel().getFirstName());
		TimeAgo timeAgo = new TimeAgo(_context);
		// The created value is a string of seconds since the epoch; multiplying by 1000 gives
		// milliseconds, so "1500" becomes 1,500,000 ms. A non-numeric string makes parseLong
		// throw.
		TextView_time.setText(timeAgo.timeAgo(new Date(Long
				.parseLong(postDataContent.getCreated()) * 1000)));
		TextView_content.setText(postDataContent.getPost());

		// Clears any previous bitmap before deciding whether a new image is shown.
		ImageView_postedImage.setImageBitmap(null);
		// Only values starting with "http" are treated as image URLs; anything else, including
		// null, hides the image view.
		if (postDataContent.getImg() != null
				&& postDataContent.getImg().startsWith("http")) {
			ImageView_postedImage.setVisibility(View.VISIBLE);

			String imageURL = postDataContent.getImg();
			imageURL = Utility.getSquareImageThumbPhotoURL(imageURL,
					displayIconWidth, displayIconWidth);

			// A bitmap already in AQuery's cache is shown directly; otherwise it is fetched
			// asynchronously.
			Bitmap bitmap = aq.getCachedImage(imageURL);
			if (bitmap != null) {
				aq.id(ImageView_postedImage).image(bitmap);
			} else {
				int reqWidth = aq.id(ImageView_postedImage).getImageView()
						.getWidth();
				aq.id(ImageView_postedImage).image(imageURL, false, true,
						reqWidth, -1, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url,
									ImageView iv, Bitmap bm, AjaxStatus status) {
								// The parent callback applies the bitmap to the view as usual, and
								// the same bitmap is then also set as the view's background.
								super.callback(url, iv, bm, status);
								Drawable d = new BitmapDrawable(
										getResources(), bm);
								ImageView_postedImage
										.setBackground(d);

							}

						});
			}
		} else {
			ImageView_postedImage.setVisibility(View.GONE);
		}
		// The author photo follows the same rule: only an "http" URL is loaded, otherwise the
		// placeholder logo is shown.
		if (postDataContent.getFanDataModel().getUserPhoto() != null
				&& postDataContent.getFanDataModel().getUserPhoto()
						.startsWith("http")) {
			Bitmap bitmap = aq.getCachedImage(postDataContent
					.getFanDataModel().getUserPhoto());
			if (bitmap != null) {
				aq.id(ImageView_userPhoto).image(bitmap, Float.MAX_VALUE);
			} else {
				int reqWidth = aq.id(ImageView_userPhoto).getView()
						.getWidth();
				aq.id(ImageView_userPhoto).image(postDataContent
						.getFanDataModel().getUserPhoto(), false, true,
						reqWidth, 0, new BitmapAjaxCallback() {
							@Override
							protected void callback(String url,
									ImageView iv, Bitmap bm, AjaxStatus status) {
								// A failed download leaves whatever image the view already had.
								if (bm != null) {
									iv.setImageBitmap(bm);
								}
							}

						});
			}
		} else {
			aq.id(ImageView_userPhoto)
					.image(R.drawable.no_image_logo);

		}
		ImageView_postedImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The gallery is opened with a one-item list holding this post, so POSITION is
				// always 0.
				ArrayList<IPhotoData> postData = new ArrayList<IPhotoData>();
				postData.add(postDataContent);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						GalleryFragmentFanWall.class.getName());

				bundle.putParcelableArrayList(
						"PROPERTY_PHOTO_PHOTOLIST", postData);

				bundle.putInt("POSITION", 0);
				bundle.putString("heading", ((HolderActivity) _context).topbarLayout
						.getTitle());
				intent.putExtras(bundle);
				intent.setClass(_context, GalleryFragmentFanWall.class);
				_context.startActivity(intent);
			}
		});
		ListView_commentList = (ListView) view
				.findViewById(R.id.ListView_commentList);
		// Must run before the adapter starts drawing rows, because the adapter reads
		// commentArrayList on every call.
		updatePostList();
		adapter = new CommentAdapter(_context);
		ListView_commentList.setAdapter(adapter);
	}

	/**
	 * private inner class which is used to display commennt list of particulaar
	 * post.
	 * 
	 */
	private class CommentAdapter extends BaseAdapter {

		/**
		 * Caches the row's child views in the row's tag so recycled rows skip repeated
		 * findViewById lookups.
		 */
		private class ViewHolder {
			TextView TextView_userName;
			TextView TextView_time;
			TextView TextView_content;

			ImageView ImageView_postedImage;
			ImageView Button_likeBtn;
			ImageView ImageView_commentButton;
			ImageView ImageView_shareButton;
			ImageView ImageView_userPhoto;
			RelativeLayout postLayout;
		}

		Context context;
		/**
		 * Reassigned on every getView call, so it only ever refers to the row currently being
		 * bound.
		 */
		ViewHolder viewHolder = null;

		public CommentAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return commentArrayList.size();
		}

		@Override
		public CommentDataModel getItem(int position) {
			return commentArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A null convertView means no recycled row is available, so a new one is inflated and
			// its holder built; otherwise the holder is taken from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fanwall_post_comments, null);
				viewHolder = new ViewHolder();
				viewHolder.TextView_userName = (TextView) convertView
						.findViewById(R.id.TextView_userName);
				viewHolder.TextView_time = (TextView) convertView
						.findViewById(R.id.TextView_time);
				viewHolder.TextView_content = (TextView) convertView
						.findViewById(R.id.TextView_content);
				viewHolder.ImageView_postedImage = (ImageView) convertView
						.findViewById(R.id.ImageView_postedImage);
				viewHolder.Button_likeBtn = (ImageView) convertView
						.findViewById(R.id.Button_likeBtn);
				viewHolder.Button_likeBtn.setBackground(Utility
						.getLightGradientDrawableWithStateList(
								6,
								GradientDrawable.Orientation.TOP_BOTTOM,
								getResources().getColor(R.color.light_gray),
								true, 1));
				viewHolder.ImageView_commentButton = (ImageView) convertView
						.findViewById(R.id.ImageView_commentButton);
				viewHolder.ImageView_shareButton = (ImageView) convertView
						.findViewById(R.id.ImageView_shareButton);
				viewHolder.ImageView_userPhoto = (ImageView) convertView
						.findViewById(R.id.ImageView_userPhoto);
				viewHolder.postLayout = (RelativeLayout) convertView
						.findViewById(R.id.RelativeLayout_postParentLayout);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.TextView_userName.setText(getItem(position)
					.getFanDataModel().getFirstName());
			TimeAgo timeAgo = new TimeAgo(_context);
			viewHolder.TextView_time.setText(timeAgo.timeAgo(new Date(Long
					.parseLong(getItem(position).getCreated()) * 1000)));
			viewHolder.TextView_content.setText(getItem(position)
					.getComment());

			if (getItem(position).getFanDataModel().getUserPhoto() != null
					&& getItem(position).getFanDataModel().getUserPhoto()
							.startsWith("http")) {
				Bitmap bitmap = aq.getCachedImage(getItem(position)
						.getFanDataModel().getUserPhoto());
				if (bitmap != null) {
					aq.id(viewHolder.ImageView_userPhoto).image(bitmap,
							Float.MAX_VALUE);
				} else {
					int reqWidth = aq
							.id(viewHolder.ImageView_userPhoto).getView()
							.getWidth();
					aq.id(viewHolder.ImageView_userPhoto).image(
							getItem(position).getFanDataModel().getUserPhoto(),
							false, true, reqWidth, 0, new BitmapAjaxCallback() {
								@Override
								protected void callback(String url,
										ImageView iv, Bitmap bm,
										AjaxStatus status) {
									if (bm != null) {
										iv.setImageBitmap(bm);
									}
								}

							});
				}
			} else {
				aq.id(viewHolder.ImageView_userPhoto).image(
						R.drawable.no_image_logo);

			}

			if (getItem(position).getIsLikeByMe() == 1)
				viewHolder.Button_likeBtn.setImageDrawable(getResources()
						.getDrawable(R.drawable.post_like_sel_btn));
			else
				viewHolder.Button_likeBtn.setImageDrawable(getResources()
						.getDrawable(R.drawable.post_like_btn));

			// The listener is replaced each time a row is bound, so it always acts on the comment
			// at the row's current position.
			viewHolder.Button_likeBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((ImageView) v).setImageDrawable(null);
					// Same optimistic toggle as the post like button, but sent with type "Comment"
					// and the comment's id, and the count is never decremented below zero.
					if (getItem(position).getIsLikeByMe() == 1) {
						SocialManager.getInstance().addLikeUnLike(
								(Activity) _context, "Comment",
								"" + getItem(position).getId(), 0);

						if (getItem(position).getLikeCount() > 0) {
							getItem(position)
									.setLikeCount(getItem(position)
											.getLikeCount() - 1);
						}
						((ImageView) v)
								.setImageDrawable(getResources().getDrawable(
										R.drawable.post_like_btn));

						getItem(position).setIsLikeByMe(0);
					} else {
						SocialManager.getInstance().addLikeUnLike(
								(Activity) _context, "Comment",
								"" + getItem(position).getId(), 1);
						getItem(position).setLikeCount(
								getItem(position).getLikeCount() + 1);
						getItem(position).setIsLikeByMe(1);
						((ImageView) v)
								.setImageDrawable(getResources().getDrawable(
										R.drawable.post_like_sel_btn));
					}
					v.invalidate();
				}
			});

			return convertView;
		}
	}

	/**
	 * post comment after checking that the user is logged in, if user not
	 * logged in it will rise fragment for login otherwise it will post the
	 * comment on server side.
	 */
	private void postComment() {
		InputMethodManager imm = (InputMethodManager) _context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard before any checks, so it closes even when the comment is not sent.
		imm.hideSoftInputFromWindow(EditText_comment.getWindowToken(), 0);
		if (SocialManager.getInstance().isUserLoggedIn(_context)) {
			// Checks the untrimmed text; the button handler has already rejected empty or
			// whitespace-only input.
			if (EditText_comment.getText().toString().length() > 0) {
				SharedPreferences sharedPrefs = StorageManager.getInstance()
						.getSharedPrefs(_context);
				String fanid = sharedPrefs.getString(
						"PREFS_FAN_ID", null);
				// Without a stored fan id nothing is sent and the typed text is kept.
				if (fanid != null) {
					Location loc = UserLocationManager.getInstance()
							.getUserCurrentlocation();
					double latitude;
					double longitude;
					// With no known location the comment is sent with latitude and longitude 0.0.
					if (loc != null) {
						latitude = loc.getLatitude();
						longitude = loc.getLongitude();
					} else {
						latitude = 0.0;
						longitude = 0.0;
					}
					// The task runs asynchronously; the input is cleared right after it starts,
					// without waiting for the result, and the comment list here is not updated.
					new AddNewCommentAsyncTask(_context,
							AppConstants.getAppId(), "Post",
							postDataContent.getId() + "", fanid, EditText_comment
									.getText().toString(), null, null, null,
							latitude + "", longitude + "").execute();

					EditText_comment.setText("");

				}
			} else {
				Toast.makeText(_context, R.string.empty_comment,
						Toast.LENGTH_SHORT).show();
			}

		} else {
			SocialManager.getInstance().openLoginFragment((Activity) _context,
					null);
		}
	}

	/**
	 * update comment list.
	 */
	private void updatePostList() {
		// Stores a reference to the post's list rather than a copy, so later changes to either are
		// visible to the adapter.
		this.commentArrayList = postDataContent.getCommentDataModel();
	}

	@Override
	public void SetData() {
		isetview.setData(0, null);
	}

}
