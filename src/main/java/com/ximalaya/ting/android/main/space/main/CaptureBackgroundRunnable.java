/*
 * Copies the bottom strip of the space header's drawing cache into the title-bar image so the bar
 * matches the header. BackgroundLoadCallback posts it after a background image loads. Each run
 * sits between the CPU monitor's beforeRun and afterRun calls on one join point. Any failure
 * during the capture falls back to the default title-bar background.
 */
package com.ximalaya.ting.android.main.space.main;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.main.mine_space.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CaptureBackgroundRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart;

    static {
        initJoinPoints();
    }

    final BackgroundLoadCallback callback;

    CaptureBackgroundRunnable(BackgroundLoadCallback callback) {
        this.callback = callback;
    }

    // Static join point describing run() for the CPU monitor aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseSpaceFragment.java", CaptureBackgroundRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.main.BaseSpaceFragment$6$1", "", "", "", "void"), 582);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            try {
                // Use the bottom strip of the header as the title bar background
                View view = callback.fragment.topZoomView;
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = view.getDrawingCache();
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    int titleHeight = callback.fragment.titleBackView.getHeight();
                    int width = bitmap.getWidth();
                    // Example: a 1080x600 cache and a 150 px title bar give a crop that starts at
                    // y=450 and is 1080 wide and 150 tall. A title-bar height of 0, or one taller
                    // than the cache, makes createBitmap throw, and the catch below turns that
                    // into the default background.
                    Bitmap targetBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - titleHeight, width, titleHeight);
                    view.setDrawingCacheEnabled(false);
                    callback.fragment.titleBackView.setImageBitmap(targetBitmap);
                }
            } catch (Throwable e) {
                callback.fragment.titleBackView.setBackgroundResource(R.drawable.main_space_color_background_def);
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
