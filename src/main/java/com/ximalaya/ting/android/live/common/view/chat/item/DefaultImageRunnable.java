/*
 * Main-thread task that puts the default placeholder drawable into the emoji row's content image.
 * EmojiGifImageCallback posts it when a load returns no bitmap. The work is bracketed by CpuAspect
 * beforeRun and afterRun calls on a join point built from the static part made at class load.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.R;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class DefaultImageRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final EmojiGifImageCallback callback;

    static {
        initStaticPart();
    }

    DefaultImageRunnable(EmojiGifImageCallback emojiGifImageCallback) {
        this.callback = emojiGifImageCallback;
    }

    // Woven join point for the run execution
    private static void initStaticPart() {
        Factory factory = new Factory("EmojiItemView.java", DefaultImageRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.item.EmojiItemView$3$1", "", "", "", "void"), 202);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.callback.itemView.contentImage.setImageDrawable(this.callback.itemView.context.getResources().getDrawable(R.drawable.host_image_default_202));
        } finally {
            // This is in a finally block, so afterRun always pairs with beforeRun, even if setting
            // the drawable throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
