/*
 * Listener given the selected location's index along with a Context.
 */
package com.galnevel.sections.catalognew.entity.cataloghelper;

import android.content.Context;

public interface LocationSelectionObserver {

    void onLocationSelectionChange(int locationIndex, Context context);
}
