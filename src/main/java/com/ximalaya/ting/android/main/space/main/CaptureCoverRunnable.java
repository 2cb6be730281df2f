/*
 * Does the same header-strip capture as CaptureBackgroundRunnable, but holds the fragment itself
 * rather than a load callback. On success it also clears the title bar's background resource so
 * only the copied image shows. The work is bracketed by CpuAspect beforeRun and afterRun. afterRun
 * sits in finally, so it runs even if beforeRun or the fallback throws.
 */
package com.ximalaya.ting.android.main.space.main;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.main.mine_space.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CaptureCoverRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart;

    static {
        initJoinPoints();
    }

    final BaseSpaceFragment fragment;

    CaptureCoverRunnable(BaseSpaceFragment fragment) {
        this.fragment = fragment;
    }

    // Static join point describing run() for the CPU monitor aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseSpaceFragment.java", CaptureCoverRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.main.BaseSpaceFragment$7", "", "", "", "void"), 615);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            try {
                // Use the bottom strip of the header as the title bar background
                View view = fragment.topZoomView;
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = view.getDrawingCache();
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    view.buildDrawingCache();
                    int titleHeight = fragment.titleBackView.getHeight();
                    int width = bitmap.getWidth();
                    Bitmap targetBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - titleHeight, width, titleHeight);
                    view.setDrawingCacheEnabled(false);
                    fragment.titleBackView.setImageBitmap(targetBitmap);
                    // Resource 0 removes any background, including the default drawable that an
                    // earlier failed capture set.
                    fragment.titleBackView.setBackgroundResource(0);
                }
            } catch (Throwable e) {
                // Any Throwable ends here, including createBitmap rejecting a zero or oversized
                // title height.
                fragment.titleBackView.setBackgroundResource(R.drawable.main_space_color_background_def);
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
