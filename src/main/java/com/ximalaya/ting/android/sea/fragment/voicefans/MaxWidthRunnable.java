/*
 * Caps a card's feature text width once its background image has been laid out. applyMaxWidth
 * posts this runnable to the background view when the adapter has no width yet. The measured width
 * is stored in the adapter's shared maxWidth, so later binds can set the cap directly. The run
 * body sits between the CPU monitoring aspect's before and after calls.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.LikeCard;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MaxWidthRunnable implements Runnable {
    /**
     * Describes the execution of run; it is built once by the static initializer and shared by
     * every join point that run creates.
     */
    private static JoinPoint.StaticPart runJoinPoint = null;
    final VoiceLikeAdapter adapter;
    final VoiceLikeAdapter.VoiceLikeViewHolder holder;
    final LikeCard card;

    static {
        initJoinPoints();
    }

    MaxWidthRunnable(VoiceLikeAdapter adapter, VoiceLikeAdapter.VoiceLikeViewHolder holder, LikeCard card) {
        this.adapter = adapter;
        this.holder = holder;
        this.card = card;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VoiceLikeAdapter.java", MaxWidthRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.voicefans.VoiceLikeAdapter$1", "", "", "", "void"), 125);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            int newWidth = holder.backgroundImage.getWidth();
            // The width is shared by the whole adapter and stored when it changes. A width of 0
            // sets nothing.
            if (newWidth != adapter.maxWidth) {
                adapter.maxWidth = newWidth;
            }
            if (newWidth != 0) {
                // The tag marks a feature text that already has its cap; for example, a width of
                // 1080 and padding of 60 give a maximum of 960.
                if (holder.featureText.getTag(R.id.framework_view_holder_data) == null) {
                    holder.featureText.setMaxWidth(adapter.maxWidth - adapter.padding * 2);
                    holder.featureText.setTag(R.id.framework_view_holder_data, card);
                }
            }
        } finally {
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
