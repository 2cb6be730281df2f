/*
 * Puts the default placeholder drawable into the image view of an ImageSizeCallback, timing the
 * work with the CPU monitor aspect.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.R;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ImageItemDefaultImageRunnable implements Runnable {

    /**
     * Made once at class load and reused for every run.
     */
    private static JoinPoint.StaticPart runStaticPart = null;

    /**
     * Supplies both the target image view and, through its owner, the context used to load the
     * drawable.
     */
    final ImageSizeCallback holder;

    static {
        initStaticParts();
    }

    ImageItemDefaultImageRunnable(ImageSizeCallback holder) {
        this.holder = holder;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ImageItemView.java", ImageItemDefaultImageRunnable.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.item.ImageItemView$6$1", "", "", "",
                        "void"), 403);
    }

    @Override
    public void run() {
        // The run is measured by the CPU monitor.
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        // afterRun sits in finally so every beforeRun is paired with it even when loading or
        // setting the drawable throws.
        try {
            CpuAspect.getInstance().beforeRun(point);
            holder.imageView.setImageDrawable(holder.owner.getContext().getResources().getDrawable(R.drawable.host_image_default_202));
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
