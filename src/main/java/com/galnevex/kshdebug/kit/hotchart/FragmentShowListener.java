/*
 * Reacts to fragments being shown: when a fragment is tracked under an id other than the page's
 * current pageMetaId, a PageShowCheckTask is posted on the page's handler 1.5 s later.
 */
package com.galnevex.kshdebug.kit.hotchart;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.xmpointtrace.Utils;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ViewCrawler;

class FragmentShowListener implements ViewCrawler.FragmentLifecycleListener {
    final HotViewSettingBarFloatPage page;

    FragmentShowListener(HotViewSettingBarFloatPage page) {
        this.page = page;
    }

    @Override
    public void onFragmentShow(Fragment f) {
        int pageId = Utils.checkPageIsTracked(f);
        // Ids of zero or below count as untracked, and an id matching pageMetaId needs no reload;
        // hide events are ignored.
        if (pageId <= 0 || pageId == page.pageMetaId) {
            return;
        }
        page.handler.postDelayed(new PageShowCheckTask(this, pageId), 1500);
    }

    @Override
    public void onFragmentHide(Fragment f) {
    }
}
