/*
 * Watches activity resumes: when the resumed activity is tracked under an id other than the page's
 * pageMetaId, a FragmentPageCheckTask is posted on the page's handler to recheck 1.5 s later.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.app.Activity;

import com.ximalaya.ting.android.xmpointtrace.Utils;
import com.galnevex.kshdebug.TraceDebugManager;

class PageTrackedCheckListener implements TraceDebugManager.ActivityStateListener {
    final HotViewSettingBarFloatPage page;

    PageTrackedCheckListener(HotViewSettingBarFloatPage page) {
        this.page = page;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        int pageId = Utils.checkPageIsTracked(activity);
        // Ids of zero or below count as untracked, and an id already equal to pageMetaId needs no
        // reload; pauses are ignored.
        if (pageId <= 0 || pageId == page.pageMetaId) {
            return;
        }
        page.handler.postDelayed(new FragmentPageCheckTask(this, pageId), 1500);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }
}
