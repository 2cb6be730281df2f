/*
 * Scrolls a CommentDetailFragment's pull-to-refresh list so that the data row at a given position
 * sits 10 dp below the top. The scroll is wrapped in the CPU monitoring aspect's beforeRun and
 * afterRun callbacks. The static join point part is built once when the class loads and is reused
 * by every run.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.widget.ListView;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentScrollRunnable implements Runnable {

    CommentScrollRunnable(CommentDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    final CommentDetailFragment fragment;
    /**
     * Position counts data rows only, and run adds the header count: position 3 with 2 headers
     * selects list row 5.
     */
    final int position;
    private static JoinPoint.StaticPart staticPart;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommentDetailFragment.java", CommentScrollRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.content.CommentDetailFragment$9", "", "", "", "void"), 458);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            ((ListView) this.fragment.listView.getRefreshableView()).setSelectionFromTop(position + ((ListView) this.fragment.listView.getRefreshableView()).getHeaderViewsCount(), BaseUtil.dp2px(this.fragment.mContext, 10.0f));
        } finally {
            // afterRun sits in finally so the CPU aspect's measurement is closed even when the
            // scroll throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
