/*
 * Puts new text on the header's scrolling title and restarts its scroll, skipping empty or
 * unchanged text. The task holds the component and the text, and run works on the component's
 * mTitleTv. Each run is bracketed by CpuAspect beforeRun/afterRun, with a join point made once in
 * the static initializer.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.text.TextUtils;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScrollTextUpdateTask implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final GameRoomHeaderComponent header;
    final String text;

    static {
        initStaticParts();
    }

    ScrollTextUpdateTask(GameRoomHeaderComponent pgcHeaderComponent2, String str) {
        this.header = pgcHeaderComponent2;
        this.text = str;
    }

    // Join point of run(), reported to the CPU monitor
    private static void initStaticParts() {
        Factory factory = new Factory("GameRoomHeaderComponent.java", ScrollTextUpdateTask.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conch.components.header.GameRoomHeaderComponent$9", "",
                "", "", "void"), 442);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // contentEquals compares characters, so posting the same text again does nothing and
            // the running scroll is not restarted.
            if (!TextUtils.isEmpty(text) && (TextUtils.isEmpty(header.mTitleTv.getRealText()) || !text.contentEquals(header.mTitleTv.getRealText()))) {
                // Passes the view's current measured size, which stays 0 until the view has been
                // measured, before the text is set and the scroll starts.
                header.mTitleTv.setTextViewWidthAndHeight(header.mTitleTv.getMeasuredWidth(), header.mTitleTv.getMeasuredHeight());
                header.mTitleTv.setTextStr(text);
                header.mTitleTv.startScroll();
            }
        } finally {
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
