package com.ximalaya.ting.android.live.common.view.chat.item;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import j.b.b.b.e_2;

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
        e_2 factory = new e_2("EmojiItemView.java", GifStopRunnable.class);
        staticPart = factory.b("method-execution", factory.b("1", "run", "com.ximalaya.ting.android.live.common.view.chat.item.EmojiItemView$5", "", "", "", "void"), 295);
    }

    @Override
    public void run() {
        // Runs on the main thread through postMainDelayed, 100 ms after handleGifDrawState saw a
        // finished message.
        JoinPoint joinPoint = e_2.a(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            LiveHelper.Logger2.log(this.itemView.logTag, "s5 showEmoticonGif: handleGifDrawState post stop");
            // Leaves the drawable stopped on its last frame.
            this.itemView.stopGifDrawable(this.drawable);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
