package com.ximalaya.ting.android.xmtrace.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Finds the page the user is looking at: the innermost resumed, visible fragment of the top
 * activity (the activity itself when it shows no fragment).
 */
public class FragmentFinder {

    public static String findFragmentClassName(ViewUtils.ViewTraceData info) {
        Activity activity = ContextHolder.getTopActivity();
        if (activity == null) {
            return null;
        }
        if (!(activity instanceof FragmentActivity)) {
            return activity.getClass().getCanonicalName();
        }
        Fragment shown = findShown(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        return shown != null ? shown.getClass().getCanonicalName() : activity.getClass().getCanonicalName();
    }

    private static Fragment findShown(List<Fragment> fragments) {
        if (fragments == null) {
            return null;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment == null || !fragment.isResumed() || fragment.isHidden()
                    || !fragment.getUserVisibleHint() || fragment.getView() == null) {
                continue;
            }
            Fragment child = findShown(fragment.getChildFragmentManager().getFragments());
            return child != null ? child : fragment;
        }
        return null;
    }

    /**
     * The fragment of the set that shows rootView and is of the named class; else the first of that
     * class; null when none is.
     */
    public static Fragment find(java.util.Set<Fragment> fragments, String className, android.view.View rootView) {
        if (fragments == null || className == null) {
            return null;
        }
        Fragment sameClass = null;
        for (Fragment fragment : fragments) {
            if (fragment == null || !className.equals(fragment.getClass().getCanonicalName())) {
                continue;
            }
            if (fragment.getView() == rootView) {
                return fragment;
            }
            if (sameClass == null) {
                sameClass = fragment;
            }
        }
        return sameClass;
    }

    public static Fragment findFragment(java.util.Set<Fragment> fragments, String className, android.view.View rootView) {
        return find(fragments, className, rootView);
    }
}
