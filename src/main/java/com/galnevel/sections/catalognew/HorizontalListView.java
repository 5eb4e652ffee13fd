/*
 * Lays out one child view per adapter entry in a single horizontal row, and rebuilds all children
 * whenever the adapter reports a change. A private observer watches the adapter. It is registered
 * by setAdapter and on attach, and unregistered on detach; observerRegistered stops it from being
 * registered twice. After each rebuild the observer sets the click listener again, because fresh
 * children have none, so a click reports the child's index as its position.
 */
package com.galnevel.sections.catalognew;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HorizontalListView extends LinearLayout {

    /**
     * Only the getter and setter below read or write this; rebuilds and clicks in this class leave
     * it unchanged.
     */
    private int currentSelection = 0;

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    private L1MenuAdapter adapter;
    private HorizontalListViewItemClickListener horizontalListViewItemClickListener;
    private HorizontalListViewObserver dataSetObserver;
    private boolean observerRegistered = false;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        dataSetObserver = new HorizontalListViewObserver();
    }

    /**
     * The new adapter must be non-null, because it is registered and queried at once. Any previous
     * adapter is unregistered first, so it no longer triggers rebuilds.
     */
    public void setAdapter(L1MenuAdapter adapter) {
        if (this.adapter != null && observerRegistered) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
            observerRegistered = false;
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);
        observerRegistered = true;
        updateList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is dropped on detach, so it is restored here and the row is rebuilt in case
        // the data changed while the view was detached.
        if (adapter != null && !observerRegistered) {
            adapter.registerDataSetObserver(dataSetObserver);
            observerRegistered = true;
            dataSetObserver.onChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (adapter != null && observerRegistered) {
            adapter.unregisterDataSetObserver(dataSetObserver);
            observerRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * A null convertView makes the adapter inflate a new view each time instead of reusing one.
     */
    public void addView(int position) {
        addView(adapter.getView(position, null, null));
    }

    /**
     * Clears every child and adds one per adapter entry again, so click listeners on the old
     * children are lost and must be set again.
     */
    public void updateList() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(i);
        }
    }

    public void setOnItemClickListener(HorizontalListViewItemClickListener horizontalListViewItemClickListener) {
        this.horizontalListViewItemClickListener = horizontalListViewItemClickListener;
        for (int jindx = 0; jindx < getChildCount(); jindx++) {
            final int j = jindx;
            // Each listener captures its own copy of the index, so a click on the third child
            // reports position 2.
            if (horizontalListViewItemClickListener != null) {
                final OnClickListener clickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        horizontalListViewItemClickListener.onItemClick(HorizontalListView.this, v, j);
                    }
                };

                View v = getChildAt(jindx);
                v.setOnClickListener(clickListener);
            } else {
                View v = getChildAt(jindx);
                // With no listener, click handling is removed and the child keeps its index in its
                // tag instead.
                v.setTag(jindx);
                v.setOnClickListener(null);
            }
        }
    }

    public interface HorizontalListViewItemClickListener {
        public void onItemClick(HorizontalListView parent, View view, int position);
    }

    public HorizontalListViewItemClickListener getOnItemClickListener() {
        return horizontalListViewItemClickListener;
    }

    public L1MenuAdapter getAdapter() {
        return adapter;
    }

    /**
     * Simulates a tap on the child at the given index, which runs whatever click listener it has;
     * indexes past the last child are ignored.
     */
    public void performItemClick(int position) {
        if (position >= getChildCount())
            return;
        getChildAt(position).performClick();
    }

    private class HorizontalListViewObserver extends DataSetObserver {
        public void onChanged() {
            updateList();
            if (horizontalListViewItemClickListener != null) {
                setOnItemClickListener(horizontalListViewItemClickListener);
            }
        }
    }
}
