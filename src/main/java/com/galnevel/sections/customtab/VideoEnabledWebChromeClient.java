package com.galnevel.sections.customtab;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * WebChromeClient that lets HTML5 video of a WebView go full screen: the video view the WebView
 * hands over is laid over the whole window of the activity that hosts it, and is removed again
 * when the page or the user leaves full screen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	private View mCustomView;
	private CustomViewCallback mCustomViewCallback;
	private Activity mActivity;
	private int mOriginalSystemUiVisibility;

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// A second request while a video is already full screen is refused.
		Activity activity = findActivity(view.getContext());
		if (mCustomView != null || activity == null) {
			callback.onCustomViewHidden();
			return;
		}
		mActivity = activity;
		mCustomView = view;
		mCustomViewCallback = callback;

		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		mOriginalSystemUiVisibility = decorView.getSystemUiVisibility();
		view.setBackgroundColor(Color.BLACK);
		decorView.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	@Override
	public void onHideCustomView() {
		if (mCustomView == null) {
			return;
		}
		ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
		decorView.removeView(mCustomView);
		decorView.setSystemUiVisibility(mOriginalSystemUiVisibility);
		mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		CustomViewCallback callback = mCustomViewCallback;
		mCustomView = null;
		mCustomViewCallback = null;
		mActivity = null;
		callback.onCustomViewHidden();
	}

	/**
	 * Leaves full screen if a video is shown that way. Returns whether the back press was used.
	 */
	public boolean onBackPressed() {
		if (mCustomView != null) {
			onHideCustomView();
			return true;
		}
		return false;
	}

	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
