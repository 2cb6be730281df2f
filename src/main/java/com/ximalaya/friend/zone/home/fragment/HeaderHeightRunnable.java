/*
 * Resizes the fragment's layer view so that it sits on the bottom edge of the background image and
 * is as tall as that image minus the status bar. The layout work in run is wrapped by CpuAspect
 * beforeRun and afterRun calls. Both calls use a join point built from the static part that the
 * class initializer prepares before any run.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.widget.RelativeLayout;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 让layer与背景底部对齐，高度为背景高度减去状态栏高度
 */
class HeaderHeightRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final CommunityHomePageFragment fragment;
    
    HeaderHeightRunnable(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);

        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            // The cast works only while layerView's parent is a RelativeLayout. Example: a 600 px
            // background with a 60 px status bar gives a 540 px layer, and its top lands 60 px
            // below the background's top.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.layerView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.zone_iv_bg_view);
            params.height = fragment.bgView.getHeight() - BaseUtil.getStatusBarHeight(fragment.mContext);
            fragment.layerView.setLayoutParams(params);
        } finally {
            // afterRun is in finally, so it is paired with beforeRun even when the layout code
            // throws.
            CpuAspect.aspectOf().afterRun(joinPoint);
        }

    }
    
    
    private static void initJoinPoint() {
        Factory factory = new Factory("CommunityHomePageFragment.java", HeaderHeightRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.friend.zone.home.fragment.CommunityHomePageFragment$2", "", "", "", "void"), 198);
    }
    
    static {
        initJoinPoint();
    }
}
