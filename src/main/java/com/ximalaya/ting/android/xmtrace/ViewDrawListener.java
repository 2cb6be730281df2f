/*
 * Draw listener that, on each draw pass the view info's scroll slot allows, posts a DrawTraceTask
 * under the info's page key, holding the view weakly.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

class ViewDrawListener implements ViewTreeObserver.OnDrawListener {

    final ScrollViewListenerManager.ScrollViewInfo info;
    final String pageKey;

    ViewDrawListener(ScrollViewListenerManager.ScrollViewInfo scrollInfo, String pageKey) {
        this.info = scrollInfo;
        this.pageKey = pageKey;
    }

    @Override
    public void onDraw() {
        // When the slot is refused, nothing is posted for this draw.
        if (!info.acquireScrollSlot())
            return;
        View v = info.view;
        if (v != null) {
            ViewGroup tvg = (ViewGroup) v;
            WeakReference wrVg = new WeakReference(tvg);
            ScrollViewListenerManager.getInstance().post(info.pageKey, new DrawTraceTask(this, wrVg));
        }
    }
}
