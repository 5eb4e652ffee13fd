/*
 * Keeps a window of attached child views over the adapter, bounded by leftViewIndex and
 * rightViewIndex, and a scroll offset in currentX. Drags, flings and data changes only change
 * nextX, the scroller or dataChanged and then ask for a layout. onLayout does the real work: it
 * clamps nextX to 0..maxX, removes children that would leave the screen, adds adapter views at
 * either end (reusing removed ones through removedViewQueue), places them left to right from
 * displayOffset, and finally stores nextX as currentX.
 */
package com.galnevel.customize;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views side by side and scrolls them sideways with drags and
 * flings. Only the views on screen are attached; views that scroll out are handed back to the
 * adapter for reuse. A tap on an item is reported through the AdapterView OnItemClickListener with
 * that item's view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/** Adapter position of the item just left of the first attached view. */
	private int leftViewIndex;
	/** Adapter position of the item just right of the last attached view. */
	private int rightViewIndex;
	/** Scroll offset currently shown, and the one to show at the next layout. */
	private int currentX;
	private int nextX;
	/**
	 * Largest allowed scroll offset; it stays Integer.MAX_VALUE until fillListRight adds the last
	 * adapter item, because only then is the total width known.
	 */
	private int maxX;
	/** Left edge of the first attached view, relative to this view. */
	private int displayOffset;
	private boolean dataChanged;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Detached views waiting to be passed to adapter.getView as convertView; poll returns null
	 * when the queue is empty, so the adapter then makes a new view.
	 */
	private final Queue<View> removedViewQueue = new LinkedList<View>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Only flags the change; the rebuild is left to onLayout so that the scroll position
			// can be kept.
			dataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Unlike onChanged, this drops every child and returns the scroll to the start.
			reset();
			invalidate();
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
		initView();
	}

	private void initView() {
		// leftViewIndex -1 with rightViewIndex 0 means nothing is attached: the next item to add
		// on the right is position 0, and there is none to add on the left.
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
	}

	private void reset() {
		initView();
		recycleAllViews();
	}

	private void recycleAllViews() {
		for (int i = 0; i < getChildCount(); i++) {
			removedViewQueue.offer(getChildAt(i));
		}
		removeAllViewsInLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// Queued views are dropped so that none made by the old adapter is handed to the new one
		// as convertView.
		removedViewQueue.clear();
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * Items are tapped, not selected, so there is no selected view.
	 */
	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Items are tapped, not selected; selection requests are ignored.
	 */
	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Rebuilds every view from the adapter, keeping the scroll position.
			int oldCurrentX = currentX;
			// reset sets currentX to 0, so the old offset is saved first and restored as nextX;
			// the fill below then starts again from item 0 with dx = -oldCurrentX.
			reset();
			nextX = oldCurrentX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamps the target to 0..maxX and stops a fling that ran past an end; for example, with
		// maxX 400 a fling at 430 leaves nextX at 400.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}

		// dx is how far the children move on screen: going from currentX 100 to nextX 130 gives dx
		// = -30, so every child shifts 30 px left.
		int dx = currentX - nextX;
		// Removal, filling and positioning all test edges as they will be after moving by dx, so
		// they must run before currentX takes the new value.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;

		// Each layout advances a fling by one step, so another layout is posted until the scroller
		// finishes.
		if (!scroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Passing true adds the child without requesting a new layout, since this already runs
		// inside onLayout.
		addViewInLayout(child, viewPos, params, true);
		// A positive width or height is used exactly; MATCH_PARENT and WRAP_CONTENT, both
		// negative, let the child size itself up to this list's size.
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		int heightSpec = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// Offset at which the last item's right edge meets this view's right edge:
				// currentX 100, rightEdge 900 and width 720 give maxX 280; if every item fits,
				// maxX is 0.
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			// displayOffset moves left by each added width, so positionItems starts from the new
			// first child.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child whose right edge would be at or left of 0 is fully off screen; its width is
		// added to displayOffset so that the next child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() == 0) {
			return;
		}
		// displayOffset is the first child's left edge before this move; adding dx gives its new
		// left edge, and the other children follow edge to edge.
		displayOffset += dx;
		int left = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
			left += childWidth;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, and the gesture detector sees every event as well,
		// including events a child consumed, so a drag that starts on a clickable item still
		// scrolls.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	/**
	 * Turns drags and flings into scrolling, and taps into item clicks.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			getParent().requestDisallowInterceptTouchEvent(true);
			// distanceX is positive when the finger moves left, so the offset grows and the
			// content moves left with the finger.
			nextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// velocityX is negated because a leftward fling has negative velocity but must
			// increase the offset; the fling is bounded to 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Rect viewRect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(viewRect);
				if (viewRect.contains((int) e.getX(), (int) e.getY())) {
					// Child i is adapter position leftViewIndex + 1 + i; for example, with
					// leftViewIndex 4 the third child (i 2) is position 7.
					int position = leftViewIndex + 1 + i;
					performItemClick(child, position, adapter.getItemId(position));
					return true;
				}
			}
			return false;
		}
	}
}
