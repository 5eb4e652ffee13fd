/*
 * Lists past orders in a RecyclerView. When the view is created it shows a loading curtain and
 * asks CatalogController to fetch the orders. A local "sync_past_orders" broadcast refreshes the
 * adapter, and the receiver stays registered from onCreateView until onDestroy. The skip button
 * shows another curtain, goes back and opens the menu screen.
 */
package com.galnevel.sections.catalognew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;

import java.lang.ref.WeakReference;

public class FragmentPastOrders extends BaseFragment {

    private static final String TAG = FragmentPastOrders.class.getSimpleName();
    private View rootLayout;
    private Button mSkipButton;
    private RecyclerView mRecyclerView;
    public PastOrderListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The curtain is shown before the fetch is started.
        rootLayout = inflater.inflate(R.layout.fragment_past_order, null);
        ((HolderActivity) mActivity).showMagicCurtain("Updating past Orders...");
        CatalogController.fetchPastOrdersList(mActivity);
        mSkipButton = (Button) rootLayout.findViewById(R.id.frag_past_ordr_skip_btn);
        mSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDoCLose();
                CatalogController.openMenuScreen(false);
            }
        });
        // The receiver calls mAdapter.refreshView, so the adapter must exist. It is created by
        // initRecyclerView right below, before onCreateView returns.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(
                syncDataReceiver, new IntentFilter("sync_past_orders"));

        initRecyclerView();
        return rootLayout;
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) rootLayout.findViewById(R.id.frag_past_ordr_recycler);
        // The fragment is passed to the adapter through a WeakReference.
        mAdapter = new PastOrderListAdapter((HolderActivity) mActivity, new WeakReference<>(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 16 is used as raw pixels on the left, right and top of each item, with no bottom
        // offset.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(16));
        mRecyclerView.setAdapter(mAdapter);

    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int mPadding;

        public SpacesItemDecoration(int padding) {
            this.mPadding = padding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = mPadding;
            outRect.right = mPadding;
            outRect.top = mPadding;
        }
    }

    private BroadcastReceiver syncDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAdapter.refreshView();
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(syncDataReceiver);
        super.onDestroy();
    }

    /**
     * Shows the curtain and then triggers the activity's back handling; the skip handler opens the
     * menu screen after this returns.
     */
    public void setDoCLose() {
        ((HolderActivity) mActivity).showMagicCurtain("Preparing Menus...");
        getActivity().onBackPressed();
    }

}
