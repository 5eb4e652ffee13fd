package com.galnevel.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The StickyListHeaders library's list, under the app's own name. Its header-click callback hands
 * back this class, so listeners can be written against the app's type.
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

	/**
	 * Told when a section header, sticky or not, is tapped.
	 */
	public interface OnHeaderClickListener {
		void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
				boolean currentlySticky);
	}

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnHeaderClickListener(final OnHeaderClickListener listener) {
		if (listener == null) {
			setOnHeaderClickListener((se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener) null);
			return;
		}
		setOnHeaderClickListener(new se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(se.emilsjolander.stickylistheaders.StickyListHeadersListView l, View header,
					int itemPosition, long headerId, boolean currentlySticky) {
				listener.onHeaderClick(StickyListHeadersListView.this, header, itemPosition, headerId, currentlySticky);
			}
		});
	}
}
