/*
 * Publishes the package red point state taken from a combined gift result. The point shows only
 * when packageInfo exists and its showRedPoint is set. The state is posted to the loader's
 * LiveData, and a true value is also saved as the "sp_package_red_point" preference. The combine
 * is read when the task runs, not when it is built, and the body sits between CpuAspect's
 * beforeRun and afterRun.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RedPointUpdateTask implements Runnable {


    private static JoinPoint.StaticPart pointcut;


    final BaseGiftLoader loader;
    /**
     * Must be non-null; run dereferences it without a check.
     */
    final GiftInfoCombine combine;

    static {
        initJoinPoints();
    }

    RedPointUpdateTask(BaseGiftLoader baseGiftLoader, GiftInfoCombine combine) {
        loader = baseGiftLoader;
        this.combine = combine;
    }

    private static void initJoinPoints() {
        Factory jpf = new Factory("BaseGiftLoader.java", RedPointUpdateTask.class);
        pointcut = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader$5", "", "", "", "void"), 665);
    }

    @Override
    public void run() {
        JoinPoint anjoinpoint = Factory.makeJP(pointcut, this, this);
        //method body start
        try {
            CpuAspect.getInstance().beforeRun(anjoinpoint);
            LiveHelper.Logger2.log("loadGift", "loader setValue=" + (combine.packageInfo != null && combine.packageInfo.showRedPoint));
            // A missing packageInfo counts as no red point.
            boolean showRedPoint = combine.packageInfo != null && combine.packageInfo.showRedPoint;
            loader.getShowRedPointLiveData().setValue(new PackageInfo.RedPoint(showRedPoint));
            // Only true is written; a false result leaves any stored flag as it was.
            if (showRedPoint) {
                SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveBoolean("sp_package_red_point", true);
            }
            return;
        } finally {
            // Keeps afterRun paired with beforeRun even when the body throws.
            CpuAspect.getInstance().afterRun(anjoinpoint);
        }
    }
}
