/*
 * Starts a fragment in a MainActivity with the CPU monitor aspect around the work. The new
 * fragment first takes over the current managed fragment's underThisHasPlayFragment flag when that
 * fragment implements IScreenHanlder and is a BaseFragment. For any other activity type nothing
 * happens and the callback is not called.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.reactnative.fragment.IScreenHanlder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class StartFragmentWithPlayRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    final Activity activity;
    /**
     * Called without a null check, so it must be non-null whenever the activity is a MainActivity.
     */
    final RNRouter.RNRouterCallback callback;
    final BaseFragment fragment;

    StartFragmentWithPlayRunnable(Activity activity, BaseFragment baseFragment, RNRouter.RNRouterCallback rNRouterCallback) {
        this.activity = activity;
        this.fragment = baseFragment;
        this.callback = rNRouterCallback;
    }

    // Join point metadata used by the CPU monitor aspect around run().
    private static void initStaticPart() {
        Factory factory = new Factory("RNRouter.java", StartFragmentWithPlayRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.reactnative.route.RNRouter$20", "", "", "", "void"), 1273);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            if (this.activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) this.activity;
                Fragment currentFragmentInManage = mainActivity.getCurrentFragmentInManage();
                // Both checks must hold; the instanceof tests also make the cast below safe from
                // ClassCastException, and a null current fragment fails them.
                if ((currentFragmentInManage instanceof IScreenHanlder) && (currentFragmentInManage instanceof BaseFragment)) {
                    // Copies the current fragment's flag so the new fragment starts with the same
                    // play-fragment state.
                    this.fragment.setUnderThisHasPlayFragment(((BaseFragment) currentFragmentInManage).getUnderThisHasPlayFragment());
                }
                // Success is reported before startFragment is called, so the callback sees the
                // result first.
                this.callback.onSuccess(RNRouter.TRUE_STRING);
                mainActivity.startFragment(this.fragment);
            }
        } finally {
            // Pairs with beforeRun on every path, including when the activity is not a
            // MainActivity.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
