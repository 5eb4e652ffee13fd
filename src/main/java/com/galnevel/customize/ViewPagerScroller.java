package com.galnevel.customize;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller for a ViewPager whose page-change animations last scrollFactor times as long as the
 * pager asks for (1 keeps the stock duration, 2 doubles it).
 */
public class ViewPagerScroller extends Scroller {

	private double scrollFactor = 1;

	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScrollDurationFactor(double scrollFactor) {
		this.scrollFactor = scrollFactor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
	}
}
