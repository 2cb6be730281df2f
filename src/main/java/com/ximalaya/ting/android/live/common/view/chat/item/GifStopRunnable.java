/*
 * Delayed main-thread task that EmojiItemView.handleGifDrawState posts for GIFs whose message has
 * already played. It logs and calls stopGifDrawable, which clears the finish listener, stops the
 * drawable and shows its last frame. CpuAspect brackets the run with beforeRun and afterRun on a
 * join point built from the static part made at class load.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class GifStopRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final FrameSequenceDrawable drawable;
    final EmojiItemView itemView;

    static {
        initStaticPart();
    }

    GifStopRunnable(EmojiItemView emojiItemView, FrameSequenceDrawable frameSequenceDrawable) {
        this.itemView = emojiItemView;
        this.drawable = frameSequenceDrawable;
    }

    // Woven join point for the run execution
    private static void initStaticPart() {
        Factory factory = new Factory("EmojiItemView.java", GifStopRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.item.EmojiItemView$5", "", "", "", "void"), 295);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            LiveHelper.Logger2.log(this.itemView.logTag, "s5 showEmoticonGif: handleGifDrawState post stop");
            this.itemView.stopGifDrawable(this.drawable);
        } finally {
            // This is in a finally block, so afterRun always follows beforeRun, even if stopping
            // the drawable throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
