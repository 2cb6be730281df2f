/*
 * Passes every touch on the view to the page's pageHelper and returns its result, so the helper
 * decides whether the event is consumed.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener {
    final HotViewSettingBarFloatPage page;

    PageTouchListener(HotViewSettingBarFloatPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return page.pageHelper.onTouch(v, event);
    }
}
