/*
 * Resizes a chat image view to a given width and height, with the work timed by the CPU monitor
 * aspect. The sizes and the layout params object are fixed at construction and applied when run.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.ViewGroup;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.view.chat.ChatForegroundImageView;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ImageLayoutRunnable implements Runnable {

    private static JoinPoint.StaticPart runStaticPart = null;

    /**
     * Mutated in place by run, so any other holder of this same params object sees the new size.
     */
    final ViewGroup.LayoutParams layoutParams;
    final int width;
    final int height;
    final ChatForegroundImageView imageView;
    final ImageItemView2 imageItemView;

    static {
        initStaticParts();
    }

    ImageLayoutRunnable(ImageItemView2 imageItemView, ViewGroup.LayoutParams layoutParams, int width, int height, ChatForegroundImageView imageView) {
        this.imageItemView = imageItemView;
        this.layoutParams = layoutParams;
        this.width = width;
        this.height = height;
        this.imageView = imageView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ImageItemView.java", ImageLayoutRunnable.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.item.ImageItemView$5", "", "", "",
                        "void"), 344);
    }

    @Override
    public void run() {
        // The run is measured by the CPU monitor.
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            layoutParams.width = width;
            layoutParams.height = height;
            // Setting the params again, rather than only changing their fields, makes the view lay
            // itself out with the new size; for example width 300 and height 200 request a 300 by
            // 200 size.
            imageView.setLayoutParams(layoutParams);
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
