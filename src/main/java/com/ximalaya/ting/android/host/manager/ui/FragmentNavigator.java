/*
 * Starts fragments and activities through static helpers. Most helpers look up MainActivity
 * through BaseApplication.getMainActivity, take its ManageFragment, and act only while that
 * ManageFragment is added; otherwise the request is dropped silently. Untagged starts go through
 * startFragmentWithAnim into startFragmentWithTag, which does the null checks, dismisses tips and
 * performs the start. A few helpers branch on the top activity instead, so another host that
 * implements IManagerFragmentActivity receives the fragment directly.
 */
package com.ximalaya.ting.android.host.manager.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.IManagerFragmentActivity;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.util.LiveLog;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.host.view.CustomTipsView;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * fragment 跳转相关的辅助工具
 */
public class FragmentNavigator {

    /**
     * Argument keys under which startFragmentFromBottom passes enter and exit animation resources
     * to an IManagerFragmentActivity host.
     */
    public static final String ANIM_IN_KEY = "fra_anim_int";
    public static final String ANIM_OUT_KEY = "fra_anim_out";

    /**
     * With MainActivity on top, this starts the fragment without animation through the
     * ManageFragment. With any other IManagerFragmentActivity on top, it hands the fragment to
     * that activity. Otherwise nothing happens.
     */
    public static void startFragment2(Fragment fra) {
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity instanceof MainActivity) {
            startFragmentNoAnim(fra);
        } else if (topActivity instanceof IManagerFragmentActivity) {
            ((IManagerFragmentActivity) topActivity).startFragment(fra);
        }
    }


    public static void startFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity instanceof MainActivity) {
            ((MainActivity) topActivity).startFragment(fragment);
        } else if (topActivity instanceof IManagerFragmentActivity) {
            ((IManagerFragmentActivity) topActivity).startFragment(fragment);
        }
    }

    /**
     * MainActivity gets the slide-up animation directly. Other IManagerFragmentActivity hosts
     * receive it as argument entries instead, so freg must not be null in that branch.
     */
    public static void startFragmentFromBottom(Fragment freg) {
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity instanceof MainActivity) {
            startFragmentSlideUp(freg);
        } else if (topActivity instanceof IManagerFragmentActivity) {
            Bundle bundle = freg.getArguments();
            // Creates and attaches a Bundle only when none exists. Existing arguments are kept,
            // and only the two animation keys are added or overwritten.
            if (bundle == null) {
                bundle = new Bundle();
                freg.setArguments(bundle);
            }
            bundle.putInt(ANIM_IN_KEY, R.anim.host_fra_bottom_to_top_anim_in);
            bundle.putInt(ANIM_OUT_KEY, R.anim.host_fra_top_to_bottom_anim_out);
            ((IManagerFragmentActivity) topActivity).startFragment(freg);
        }
    }

    public static void startFragmentNoAnim(Fragment fragment) {
        if (fragment == null) {
            if (ConstantsOpenSdk.isDebug) {
                XmLogger2.warn("xm_conch", "  请注意 startFragment but  fra == null");
            }
            return;
        }

        startFragmentWithAnim(fragment, 0, 0);
    }

    /**
     * Fades MainActivity's cover view from 0 to 1 over 500 ms and starts the fragment halfway
     * through. The update listener runs on every frame, so the AtomicBoolean lets only the first
     * frame at or past 0.5 start it: with frames at 0.45, 0.52 and 0.6, it starts once, at 0.52.
     * Without MainActivity nothing is animated or started.
     */
    public static void startFragmentWithCover(final Fragment fragment) {
        if (fragment == null) {
            LiveLog.debugCrash(true, "start a null fragment instance ");
            return;
        }

        final MainActivity mainActivity = getMainActivityOrNull();
        final AtomicBoolean starting = new AtomicBoolean(false);

        if (mainActivity != null) {
            ObjectAnimator valueAnimator = AnimationUtil.animateAlpha(mainActivity.getCoverView(), 0, 1, 0);
            valueAnimator.addUpdateListener(animation -> {
                if (animation.getAnimatedFraction() >= 0.5 && !starting.get()) {
                    starting.set(true);
                    startFragmentWithAnim(fragment, -1, -1);
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
        }
    }


    public static void startFragmentSlideUp(Fragment freg) {
        startFragmentWithAnim(freg, R.anim.host_fra_bottom_to_top_anim_in, R.anim.host_fra_top_to_bottom_anim_out);
    }


    /**
     * Looks up the main activity rather than the top one, so it returns MainActivity even when
     * another activity is in front; any other type yields null.
     */
    static MainActivity getMainActivityOrNull() {
        Activity tempActivity = BaseApplication.getMainActivity();
        return tempActivity instanceof MainActivity ? (MainActivity) tempActivity : null;
    }

    /**
     * Returns the same MainActivity or null.
     */
    static FragmentActivity getTopFragmentActivity() {
        return getMainActivityOrNull();
    }


    public static void startFragmentWithSharedView(Fragment fragment, View view) {
        startFragmentWithView(fragment, view, 0, 0);
    }

    /**
     * Starts the fragment through the ManageFragment with the given animation ids, and only while
     * that ManageFragment is added.
     */
    public static void startFragmentWithView(Fragment fragment, View view, int inAnim, int outAnim) {
        ManageFragment activity = getManageFragment();
        if (activity != null && activity.isAdded()) {
            activity.startFragment(fragment, inAnim, outAnim);
        }
    }


    static ManageFragment getManageFragment() {
        MainActivity mainActivity = getMainActivityOrNull();
        if (mainActivity != null) {
            return mainActivity.getManageFragment();
        }
        return null;
    }

    /**
     * Instantiates clazz and starts it with bundle. Returns null when the ManageFragment is
     * missing or not added, when clazz is not a Fragment type, or when creation throws, for
     * example for a class without an accessible no-argument constructor. NativeHybridFragment is
     * built through its own factory with the bundle and falls back to reflection only if that
     * returns null. Otherwise the result is whatever ManageFragment.startFragment returns.
     */
    public static Fragment createAndStartFragment(Class<?> clazz, Bundle bundle) {
        ManageFragment manageFragment = getManageFragment();
        if (manageFragment == null || !manageFragment.isAdded()) {
            return null;
        }
        Fragment fragment = null;
        try {
            if (Fragment.class.isAssignableFrom(clazz)) {
                if (clazz == NativeHybridFragment.class) {
                    fragment = NativeHybridFragment.newInstance(bundle);
                }
                if (fragment == null) {
                    fragment = (Fragment) clazz.newInstance();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return manageFragment.startFragment(fragment, bundle);
    }


    public static void hidePreviousFragment(boolean isTransaction, boolean isVisible) {
        ManageFragment manageFragment = getManageFragment();
        if (manageFragment != null && manageFragment.isAdded()) {
            manageFragment.hidePreFragment(isTransaction, isVisible);
        }
    }

    public static void showPreviousFragment(boolean isTransaction, boolean isVisible) {
        ManageFragment manageFragment = getManageFragment();
        if (manageFragment != null && manageFragment.isAdded()) {
            manageFragment.showPreFragment(isTransaction, isVisible);
        }
    }

    /**
     * @return the top fragment of the manage fragment
     */
    public static Fragment getCurrentFragment() {
        ManageFragment manageFragment = getManageFragment();
        if (manageFragment != null && manageFragment.isAdded()) {
            return manageFragment.getCurrentFragment();
        }
        return null;
    }


    /**
     * Follows the same creation rules as createAndStartFragment, and also passes the tag and both
     * animation ids to the start call.
     */
    public static Fragment createAndStartFragmentWithTag(Class<?> clazz, String tag, Bundle bundle, int inAnimId, int outAnimId) {
        ManageFragment manageFragment = getManageFragment();
        if (manageFragment == null || !manageFragment.isAdded()) {
            return null;
        }
        Fragment fragment = null;
        try {
            if (Fragment.class.isAssignableFrom(clazz)) {
                if (clazz == NativeHybridFragment.class) {
                    fragment = NativeHybridFragment.newInstance(bundle);
                }
                if (fragment == null) {
                    fragment = (Fragment) clazz.newInstance();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return manageFragment.startFragment(fragment, bundle, tag, inAnimId, outAnimId);
    }


    /**
     * startFragmentWithTag turns this empty tag into null, so fragments started here carry no tag.
     */
    public static void startFragmentWithAnim(Fragment fragment, int inAnimId, int outAnimId) {
        String tag = "";
        startFragmentWithTag(fragment, tag, inAnimId, outAnimId);
    }

    /**
     * Starts the activity from MainActivity, not from whatever activity is on top; without
     * MainActivity the intent is dropped.
     */
    public static void startActivityFromTop(Intent intent) {
        Activity topFragmentActivity = getTopFragmentActivity();
        if (topFragmentActivity == null) {
            return;
        }
        topFragmentActivity.startActivity(intent);
    }

    /**
     * A null fragment is reported through LiveLog.debugCrash and ignored. Open tips are dismissed
     * only when the start actually goes ahead.
     */
    public static void startFragmentWithTag(Fragment fragment, String tag, int inAnimId, int outAnimId) {
        if (fragment == null) {
            LiveLog.debugCrash(true, "start a null fragment instance ");
            return;
        }
        ManageFragment manageFragment = getManageFragment();
        // Turns an empty or null tag into null before it reaches ManageFragment.
        if (android.text.TextUtils.isEmpty(tag))
            tag = null;
        if (manageFragment != null && manageFragment.isAdded()) {
            CustomTipsView.dismissAll();
            manageFragment.startFragment(fragment, tag, inAnimId, outAnimId);
        }
    }
}
