/*
 * Opens targetFragment when run, with CPU-monitor start and end hooks around the work, keyed by an
 * AspectJ join point. Inside MainActivity the activity opens the fragment, using the anchor view
 * when one is set and the two animation ids otherwise. In any other activity the fragment is added
 * over android.R.id.content in a back-stacked transaction on the owner's FragmentManager.
 */
package com.ximalaya.ting.android.host.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FragmentStartRunnable implements Runnable {
    /**
     * Built once in the static initializer and shared by every instance; each run makes a fresh
     * join point from it.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final BaseFragment2 fragment;
    final Activity activity;
    final int enterAnim;
    final int exitAnim;
    final Fragment targetFragment;
    final View anchorView;

    static {
        initJoinPoint();
    }

    FragmentStartRunnable(BaseFragment2 outer, Activity act, int enterAnimId, int exitAnimId, Fragment fragment, View anchor) {
        this.fragment = outer;
        this.activity = act;
        this.enterAnim = enterAnimId;
        this.exitAnim = exitAnimId;
        this.targetFragment = fragment;
        this.anchorView = anchor;
    }

    private static void initJoinPoint() {
        Factory factory;
        staticPart = (factory = new Factory("BaseFragment2.java", FragmentStartRunnable.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.fragment.BaseFragment2$13", "", "", "", "void"), 943);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().onMethodStart(point);
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                // A non-null anchor takes priority, so enterAnim and exitAnim are ignored on this
                // path.
                if (anchorView != null) {
                    mainActivity.startFragment(targetFragment, anchorView);
                } else {
                    mainActivity.startFragment(targetFragment, enterAnim, exitAnim);
                }
            } else {
                FragmentManager manager = fragment.getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // The given animations are used only when both ids are non-zero. If either is 0,
                // for example enter 0 with a valid exit id, the slide-in-right and slide-out-right
                // pair replaces both, and that pair also serves as the pop animations.
                if (enterAnim != 0 && exitAnim != 0) {
                    transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
                } else {
                    transaction.setCustomAnimations(R.anim.framework_slide_in_right, R.anim.framework_slide_out_right, R.anim.framework_slide_in_right, R.anim.framework_slide_out_right);
                }
                transaction.add(android.R.id.content, targetFragment);
                transaction.addToBackStack(null);
                // Allowing state loss lets the commit go through even after the activity has saved
                // its state, instead of throwing.
                transaction.commitAllowingStateLoss();
            }
        } finally {
            // The end hook is in finally so that it fires even when starting the fragment throws.
            CpuAspect.aspectOf().onMethodEnd(point);
        }
    }
}
