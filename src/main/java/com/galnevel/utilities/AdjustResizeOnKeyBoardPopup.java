package com.galnevel.utilities;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Makes a full-screen activity resize its content when the soft keyboard opens: on every layout pass
 * the content view is given the height of the part of the window the keyboard leaves visible.
 */
public class AdjustResizeOnKeyBoardPopup {

	private final View childOfContent;
	private final FrameLayout.LayoutParams frameLayoutParams;
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private int usableHeightPrevious;

	public static AdjustResizeOnKeyBoardPopup assistActivity(Activity activity) {
		return new AdjustResizeOnKeyBoardPopup(activity);
	}

	private AdjustResizeOnKeyBoardPopup(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		childOfContent = content.getChildAt(0);
		frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		};
		childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	/**
	 * Stops following the keyboard and gives the content view back its full height.
	 */
	public void removeListener() {
		childOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		childOfContent.requestLayout();
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			if (heightDifference > usableHeightSansKeyboard / 4) {
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			childOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		childOfContent.getWindowVisibleDisplayFrame(r);
		return r.bottom - r.top;
	}
}
