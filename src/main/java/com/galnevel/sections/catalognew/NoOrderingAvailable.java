package com.galnevel.sections.catalognew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.R;

/**
 * Screen of a catalog tab whose locations offer no order type (no delivery, pickup or dine-in).
 * CatalogController.getSuitableFragment returns it, and it only shows the static
 * no_ordering_available layout.
 */
public class NoOrderingAvailable extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.no_ordering_available, container, false);
    }
}
