/*
 * Runnable that sets the content image of the holder, reached through an EmojiGifDisplayCallback,
 * back to a default drawable. Each run sits between the CPU monitor's beforeRun and afterRun, and
 * afterRun is in a finally block so it is reported even if setting the drawable throws. The join
 * point it uses is created once in the static block.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EmotionResetRunnable implements Runnable {

    private static JoinPoint.StaticPart runJoinPoint;
    final EmojiGifDisplayCallback owner;

    EmotionResetRunnable(EmojiGifDisplayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            // The holder's context resources supply the default image, so the holder must still
            // have its content view and context when this runs.
            owner.holder.contentView.setImageDrawable(owner.holder.context.getResources().getDrawable(R.drawable.host_image_default_202));
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }

    }

    private static void initJoinPoints() {
        Factory makeJPFactory = new Factory("AnchorLiveEmotionViewItem.java", EmotionResetRunnable.class);
        runJoinPoint = makeJPFactory.makeSJP("method-execution", makeJPFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveEmotionViewItem$2$1", "", "", "", "void"), 142);
    }

    static {
        initJoinPoints();
    }
}
