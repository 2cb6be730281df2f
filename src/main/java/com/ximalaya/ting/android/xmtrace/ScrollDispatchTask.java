/*
 * Runnable posted by ScrollViewInfo.dispatchScroll; it runs ScrollViewTraceManager.exposePageTree
 * with the view info, a weak reference to the root view and the fixed string "1".
 */
package com.ximalaya.ting.android.xmtrace;

import java.lang.ref.WeakReference;

class ScrollDispatchTask implements Runnable{
    final ScrollViewListenerManager.ScrollViewInfo viewInfo;
    final WeakReference viewRef;

    ScrollDispatchTask(ScrollViewListenerManager.ScrollViewInfo info, WeakReference ref){
        this.viewInfo = info;
        this.viewRef = ref;
    }

    @Override
    public void run() {
        ScrollViewTraceManager.exposePageTree(viewInfo, viewRef, "1");
    }
}
