/*
 * Main-thread task that EmojiGifViewHolder.playGif posts after a 100 ms delay; it freezes an
 * already-sent GIF through stopGif. Its body sits between CpuAspect beforeRun and afterRun calls.
 * Both calls receive an AspectJ join point built from a static part that is prepared once, when
 * the class loads.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class GifStopRunnable implements Runnable {
    /**
     * Static join-point part; the static initializer sets it before any run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final EmojiGifViewHolder holder;
    final FrameSequenceDrawable drawable;

    GifStopRunnable(EmojiGifViewHolder holder, FrameSequenceDrawable frameSequenceDrawable) {
        this.holder = holder;
        this.drawable = frameSequenceDrawable;
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void run() {
        // Creates a new join point on each run, tying the static part to this instance.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            XmLogger2.log("AnchorLiveEmotionViewItem", "showEmoticonGif: handleGifDrawState post stop");
            holder.stopGif(this.drawable);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static void ajc$preClinit() {
        // Builds the static part from a fixed file name, the method-execution kind and the
        // signature of a public void run with no parameters.
        Factory factory = new Factory("AnchorLiveEmotionViewItem.java", GifStopRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveEmotionViewItem$4", "", "", "", "void"), 215);
    }
}
