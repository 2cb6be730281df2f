/*
 * Shows the parsed permission list on the authorize page. If the fragment can update its UI, it
 * draws the permission layout, shows it and reports loading complete as OK. CpuMonitorAspect's
 * before and after hooks wrap the run, with the after hook in a finally block.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowPermissionContentRunnable implements Runnable {

    // Join point of the woven run execution
    private static JoinPoint.StaticPart staticPart;

    final SsoAuthorizeFragment fragment;

    static {
        initStaticPart();
    }

    ShowPermissionContentRunnable(SsoAuthorizeFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SsoAuthorizeFragment.java", ShowPermissionContentRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.sso.SsoAuthorizeFragment$6", "", "", "",
                "void"), 413);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuMonitorAspect.getInstance().beforeRun(point);
            // If the fragment cannot update its UI, nothing is drawn, but both monitor hooks still
            // fire.
            if (fragment.canUpdateUi()) {
                // 加载结束了,显示授权列表
                fragment.drawPermissionContentViewLayout();
                // 加载完成
                fragment.show();
                // Reported after drawing and showing, so the OK state follows visible content.
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            }
        } finally {
            CpuMonitorAspect.getInstance().afterRun(point);
        }
    }
}
