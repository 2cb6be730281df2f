/*
 * Shows a non-empty search result that GifSearchLoadCallback posted with a delay. When run, and
 * only if the fragment can still update its UI, it clears the suggestion list, shows the GIFs and
 * completes the refresh view. All of this happens between the CPU monitor aspect's beforeRun and
 * afterRun.
 */
package com.ximalaya.ting.android.gif;

import com.ximalaya.ting.android.gif.model.IXmGifList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

/**
 * 搜索结果延迟显示
 */
class GifSearchResultPostRunnable implements Runnable {

    private static JoinPoint.StaticPart ajc$staticPart = null;

    /**
     * The fragment is reached through the callback that posted this runnable.
     */
    final GifSearchLoadCallback owner;
    final IXmGifList list;

    static {
        GifSearchResultPostRunnable.initStaticParts();
    }

    GifSearchResultPostRunnable(GifSearchLoadCallback owner, IXmGifList list) {
        this.owner = owner;
        this.list = list;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("GifSearchFragment.java", GifSearchResultPostRunnable.class);
        ajc$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.gif.GifSearchFragment$4$1", "", "", "", "void"), 138);
    }

    @Override
    public void run() {
        JoinPoint staticPart$new = Factory.makeJP(ajc$staticPart, this, this);


        try {
            CpuAspect.aspectOf().beforeRun(staticPart$new);
            // Checked again here because the delay gives the fragment time to leave the screen
            // after the callback's own check.
            if (this.owner.fragment.canUpdateUi()) {
                this.owner.fragment.clearSuggestions();
                this.owner.fragment.showGifList(this.list);
                // Passes offset < totalCount: offset 20 of 50 gives true, offset 50 of 50 gives
                // false.
                this.owner.fragment.refreshView.onRefreshComplete(this.list.getOffset() < this.list.getTotalCount());
            }
        } finally {
            CpuAspect.aspectOf().afterRun(staticPart$new);
        }
    }
}
