/*
 * Runs after the room's operation view is laid out and resizes it. If the view is taller than
 * 150dp, its height is capped at 150dp. Otherwise its width becomes 0.567 of its height and its
 * right margin shrinks by the same ratio. The banner view is then shown in both cases. CpuAspect
 * calls bracket each run.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;
import android.view.ViewGroup;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class OperationViewLayoutRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final ConchEntRoomFragment fragment;

    static {
        initStaticPart();
    }

    OperationViewLayoutRunnable(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ConchEntRoomFragment.java", OperationViewLayoutRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment$5", "", "", "",
                "void"), 688);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            // Height is read from the laid-out edges, so this must run after layout; before layout
            // both edges are zero.
            int height = fragment.operationView.getBottom() - fragment.operationView.getTop();
            int width = fragment.operationView.getWidth();
            XmLogger2.log("mEntOperationView:", "real height:" + height);
            XmLogger2.log("mEntOperationView:", "real width:" + width);

            if (height > AutoSizeUtils.dp2px(fragment.mContext, 150)) {
                //操作区最高150dp，禁止加高
                XmLogger2.log("mEntOperationView:", "final height:" + AutoSizeUtils.dp2px(fragment.mContext, 150));
                ViewGroup.LayoutParams params = fragment.operationView.getLayoutParams();
                params.height = AutoSizeUtils.dp2px(fragment.mContext, 150);

                fragment.operationView.setLayoutParams(params);
            } else {
                // Example: with a height of 300px and a width of 400px, finalWidth is 170. The
                // right margin is then 30dp times 1 - 170/400, which is 0.575 of 30dp.
                int finalWidth = (int) (height * 0.567F);
                XmLogger2.log("mEntOperationView:", "final width:" + finalWidth);
                // This branch casts to MarginLayoutParams to set the margin; the capped branch
                // only needs plain LayoutParams.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.operationView.getLayoutParams();
                params.width = finalWidth;
                params.rightMargin = (int) (AutoSizeUtils.dp2px(fragment.mContext, 30) * (1F - finalWidth * 1.0F / width));
                fragment.operationView.setLayoutParams(params);
            }

            // Reached after either branch, so the banner becomes visible once the size adjustment
            // has been applied.
            fragment.bannerView.setVisibility(View.VISIBLE);
        } finally {
            // In finally, so afterRun follows beforeRun even if the resizing throws.
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
