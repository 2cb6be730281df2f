/*
 * Forwards every touch on the info page's root view to that page's drag helper, and returns the
 * helper's result as the consumed flag.
 */
package com.galnevex.kshdebug.kit.checksameview;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener {
    final SameViewInfoFloatPage page;

    PageTouchListener(SameViewInfoFloatPage sameViewInfoFloatPage) {
        this.page = sameViewInfoFloatPage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.page.dragHelper.handleTouch(v, event);
    }
}
