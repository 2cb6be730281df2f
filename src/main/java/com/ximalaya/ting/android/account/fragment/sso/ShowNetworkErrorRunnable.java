/*
 * Shows the network-error state on the authorize page. If the fragment can still update its UI, it
 * hides content, marks page loading complete with NETWOEKERROR and toasts a non-empty
 * errorMessage. CpuMonitorAspect brackets the whole run, with its after hook in a finally block so
 * it fires even when the body throws.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.text.TextUtils;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowNetworkErrorRunnable implements Runnable {

    // Join point of the woven run execution
    private static JoinPoint.StaticPart staticPart;

    final SsoAuthorizeFragment fragment;
    final String errorMessage;

    static {
        initStaticPart();
    }

    ShowNetworkErrorRunnable(SsoAuthorizeFragment fragment, String errorMessage) {
        this.fragment = fragment;
        this.errorMessage = errorMessage;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SsoAuthorizeFragment.java", ShowNetworkErrorRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.sso.SsoAuthorizeFragment$8", "", "", "",
                "void"), 538);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuMonitorAspect.getInstance().beforeRun(point);
            // Skipped when the fragment cannot update its UI, though the monitor hooks still run.
            if (fragment.canUpdateUi()) {
                fragment.hide();
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
                // A null or empty message, such as from an IOException without one, shows no
                // toast.
                if (!TextUtils.isEmpty(errorMessage)) {
                    CustomToast.showFailToast(errorMessage);
                }
            }
        } finally {
            CpuMonitorAspect.getInstance().afterRun(point);
        }
    }
}
