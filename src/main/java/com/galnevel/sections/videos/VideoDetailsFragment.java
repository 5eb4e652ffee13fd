/*
 * Shows one video's title, description and thumbnail, with a play button and a share bar. onCreate
 * reads the video and its tab data from the arguments and creates an AQuery bound to the activity.
 * onCreateView sets the section background and top bar title from the tab data, inflates the
 * layout and calls initUI, which fills the views and wires the clicks. Play is enabled only if the
 * device is online when the UI is built. Share builds an HTML-formatted message and passes it to
 * SocialManager as plain text.
 */
package com.galnevel.sections.videos;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

public class VideoDetailsFragment extends BaseFragment {

	View rootLayout;
	HomeTabData homeTabData;

	VideoDataModel video;

	AQuery aq;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		if (bundle != null) {
			// Both parcelables must be present under these keys, because onCreateView and initUI
			// dereference them directly.
			video = (VideoDataModel) bundle.getParcelable("DATA_BUNDLE_VIDEO_DETAILS");
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}

		aq = new AQuery(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		// attachToRoot is false, so the returned view is attached by the fragment machinery rather
		// than here.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.video_details_fragment, null, false);

		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());

		initUI();

		return rootLayout;
	}

	private void initUI() {

		LinearLayout videos_share_layout = (LinearLayout) rootLayout.findViewById(R.id.videos_share_layout);

		videos_share_layout.setBackground(Utility.getLightGradientDrawableWithStateList(0.0f, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));

		TextView title = (TextView) rootLayout.findViewById(R.id.video_detail_title);
		title.setText(video.getVideoTitle());

		TextView desc = (TextView) rootLayout.findViewById(R.id.video_discription);
		desc.setText(video.getVideoMeta());

		ImageView video_thumb_image = (ImageView) rootLayout.findViewById(R.id.video_thumb_image);

		// The cached bitmap is looked up first: a hit sets the image synchronously, and a miss
		// falls through to an AQuery load.
		final Bitmap bitmap = aq.getCachedImage(video.getVideoThumbURL());

		if (bitmap != null) {
			video_thumb_image.setImageBitmap(bitmap);
		} else {
			final int reqWidth = aq.id(video_thumb_image).getImageView().getWidth();
			// Skips the memory cache but allows the file cache, passing the view's width as read
			// at this moment as the target width.
			aq.id(video_thumb_image).image(video.getVideoThumbURL(), false, true, reqWidth, -1, null, 0, Float.MAX_VALUE);
		}

		ImageView video_play_restrict = (ImageView) rootLayout.findViewById(R.id.video_play_restrict);

		// Online state is checked once, at build time; when offline, the restrict icon is shown
		// and no click listener is set, so tapping it does nothing.
		if (Utility.isOnline(getActivity())) {
			video_play_restrict.setImageResource(R.drawable.play_youtube);
			video_play_restrict.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onVideoPlayButtonClicked();
				}
			});
		} else {
			video_play_restrict.setImageResource(R.drawable.restrict_youtube);
		}

		videos_share_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onVideoShareButtonClicked();
			}
		});
	}

	public void onVideoShareButtonClicked() {

		final String subject = "Video shared from " + AppConstants.APP_NAME + " app";
		// The parts are joined with <br/> so that Html.fromHtml in the next line turns them into
		// line breaks and drops the tags before sharing.
		final String content = "Find the latest video '" + video.getVideoTitle() + "'" + "<br/>" + video.getVideoURL() + "<br/>" + video.getVideoMeta();

		// The link argument is built from a fixed base address, the videos path constant and this
		// video's id.
		SocialManager.getInstance().shareContent(getActivity(), null, subject, Html.fromHtml(content).toString(), false, "http://api.vendor.example" + AppConstants.VIDEOS + video.getId(), 0);
	}

	public void onVideoPlayButtonClicked() {

		// Hands the held video to VideosFragment's static opener.
		VideosFragment.openVideoPlayer(video);
	}
}
