/*
 * List view that reports a downward pull from the top of the list to a registered listener. On
 * each touch-down it records the start y and whether the first item is visible; a later move more
 * than 150 pixels below that start calls onListViewPulledDown once, and a touch up or new
 * touch-down re-arms it. Every event is still passed on to normal ListView handling.
 */
package com.galnevel.section.fanwall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 
 * A custom listview with overriding pull down to refresh view.
 * 
 */
public class PullDownToRefresh extends ListView implements AbsListView.OnScrollListener {

	private boolean pulledDown;
	private final int THRESHOLD = 150;
	private boolean STATE_REFRESHING;
	private boolean STATE_REFRESH_ENABLED;
	private ListViewTouchEventListener mTouchListener;
	private float startY = 0;

	public PullDownToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullDownToRefresh(Context context) {
		super(context);
		init();
	}

	public PullDownToRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOnScrollListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = y;
			// Falls through so a new touch-down also clears the refreshing flag.
			STATE_REFRESH_ENABLED = (getFirstVisiblePosition() == 0);
			// falls through
		case MotionEvent.ACTION_UP:
			STATE_REFRESHING = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// For a touch-down at y=100 with the first item visible, a move to y=251 fires the
			// listener but y=250 does not.
			if ((y - startY > THRESHOLD) && STATE_REFRESH_ENABLED) {
				if (!STATE_REFRESHING) {
					STATE_REFRESHING = true;
					// The listener must be set before a qualifying pull, since it is called
					// without a null check.
					mTouchListener.onListViewPulledDown();
				}
			}
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Every scroll clears pulledDown; nothing in this class sets it to true.
		setPulledDown(false);
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	public interface ListViewTouchEventListener {
		void onListViewPulledDown();
	}

	public void setListViewTouchListener(ListViewTouchEventListener touchListener) {
		mTouchListener = touchListener;
	}

	public ListViewTouchEventListener getListViewTouchListener() {
		return mTouchListener;
	}

	public boolean isPulledDown() {
		return pulledDown;
	}

	public void setPulledDown(boolean pulledDown) {
		this.pulledDown = pulledDown;
	}
}
