/*
 * Starts a fragment on the UI thread with the CPU monitor aspect around the work. A MainActivity
 * starts it through its own startFragment. Any other activity must be a FragmentActivity, where
 * the fragment is added over the content view in a back-stacked transaction with custom
 * animations. In both branches a non-null callback gets RNRouter.TRUE_STRING before the fragment
 * is actually started or committed.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class StartFragmentRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    final Activity activity;
    final RNRouter.RNRouterCallback callback;
    /**
     * enterAnim and exitAnim are used as a pair; if either is 0, both are replaced by the default
     * slide animations.
     */
    final int enterAnim;
    final int exitAnim;
    final Fragment fragment;

    StartFragmentRunnable(Activity activity, int enterAnim, int exitAnim, Fragment fragment, RNRouter.RNRouterCallback rNRouterCallback) {
        this.activity = activity;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.fragment = fragment;
        this.callback = rNRouterCallback;
    }

    // Join point metadata used by the CPU monitor aspect around run().
    private static void initStaticPart() {
        Factory factory = new Factory("RNRouter.java", StartFragmentRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.reactnative.route.RNRouter$19", "", "", "", "void"), 1228);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            if (this.activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) this.activity;
                // The callback is optional here; success is reported before startFragment runs.
                if (this.callback != null) {
                    this.callback.onSuccess(RNRouter.TRUE_STRING);
                }
                mainActivity.startFragment(this.fragment);
                // Returning skips the transaction path; finally still calls afterRun.
                return;
            }
            // A non-MainActivity must be a FragmentActivity, or this cast throws
            // ClassCastException.
            FragmentTransaction beginTransaction = ((FragmentActivity) this.activity).getSupportFragmentManager().beginTransaction();
            // For example, enterAnim 0 with a non-zero exitAnim still picks the default
            // slide-in-right and slide-out-right for enter, exit and both pop directions.
            if (this.enterAnim == 0 || this.exitAnim == 0) {
                beginTransaction.setCustomAnimations(R.anim.framework_slide_in_right, R.anim.framework_slide_out_right, R.anim.framework_slide_in_right, R.anim.framework_slide_out_right);
            } else {
                // The same pair serves the pop animations, so going back mirrors the forward
                // transition.
                beginTransaction.setCustomAnimations(this.enterAnim, this.exitAnim, this.enterAnim, this.exitAnim);
            }
            // Adding over android.R.id.content stacks the fragment above the current content
            // rather than replacing it.
            beginTransaction.add(android.R.id.content, this.fragment);
            // Back-stack entry lets the back button remove the fragment again.
            beginTransaction.addToBackStack(null);
            if (this.callback != null) {
                this.callback.onSuccess(RNRouter.TRUE_STRING);
            }
            // commitAllowingStateLoss lets the commit go through after the activity has saved its
            // state; such a transaction can be lost if the activity is recreated.
            beginTransaction.commitAllowingStateLoss();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
