/*
 * Listener with one no-argument callback, invoked for favourite changes.
 */
package com.galnevel.sections.catalognew.entity.cataloghelper;

public interface FavouriteItemObserver {
    public void onFavouriteItemChanged();
}
