/*
 * Reads the video argument in onCreate, then in onCreateView turns it into a page URL and loads it
 * in a WebView whose full-screen video is handled by a VideoEnabledWebChromeClient. The WebView is
 * paused and resumed with the fragment and torn down with its view, with full screen left before
 * it is destroyed.
 */
package com.galnevel.sections.videos;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.R;
import com.galnevel.sections.customtab.VideoEnabledWebChromeClient;

/**
 * In-app video player used when no YouTube app is installed: shows the YouTube page of the video
 * id passed as "vedioUrl" (a full http(s) URL is loaded as it is) in a WebView whose videos can
 * go full screen. Back first leaves full screen, then closes the screen.
 */
public class VideoWebView extends BaseFragment {

	private static final String YOUTUBE_WATCH_URL = "https://m.youtube.com/watch?v=";

	private String mVideoUrl;
	private View rootLayout;
	private WebView webView;
	private VideoEnabledWebChromeClient chromeClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setOverrideBackutton(true);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mVideoUrl = bundle.getString("vedioUrl");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.tickets_fragment, container, false);
		webView = (WebView) rootLayout.findViewById(R.id.WebView_ticket);
		final ProgressBar progress = (ProgressBar) rootLayout.findViewById(R.id.ProgressBar);

		// With a blank argument nothing is loaded and chromeClient stays null, so back goes
		// straight to popBackStack.
		if (mVideoUrl == null || mVideoUrl.trim().length() == 0) {
			progress.setVisibility(View.GONE);
			Toast.makeText(getActivity(), "Video not found!", Toast.LENGTH_SHORT).show();
			return rootLayout;
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices must skip
		// the call.
		if (Build.VERSION.SDK_INT >= 17) {
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps every followed link inside this WebView instead of passing
				// it to another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		chromeClient = new VideoEnabledWebChromeClient();
		webView.setWebChromeClient(chromeClient);
		// The argument is trimmed before the check, so " abc123 " loads the watch page of abc123.
		webView.loadUrl(getVideoPageUrl(mVideoUrl.trim()));
		return rootLayout;
	}

	private static String getVideoPageUrl(String video) {
		if (video.startsWith("http://") || video.startsWith("https://")) {
			return video;
		}
		return YOUTUBE_WATCH_URL + video;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onPause() {
		if (webView != null) {
			webView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Full screen is left first so the custom view is released before its WebView is
		// destroyed.
		if (chromeClient != null) {
			chromeClient.onHideCustomView();
		}
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			// Nulling the field makes later onResume or onPause calls skip the destroyed WebView.
			webView = null;
		}
		super.onDestroyView();
	}

	@Override
	protected void onBackpressed() {
		// A true result means the chrome client handled the press, so the screen stays open.
		if (chromeClient != null && chromeClient.onBackPressed()) {
			return;
		}
		getFragmentManager().popBackStack();
	}
}
