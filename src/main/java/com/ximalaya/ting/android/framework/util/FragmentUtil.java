package com.ximalaya.ting.android.framework.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.fragment.ManageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment helpers, and lookups in the stack of pages an activity's ManageFragment keeps.
 */
public class FragmentUtil {
    /**
     * Hides the fragment or shows it again, through its manager, so that it hears of it
     * (onHiddenChanged: a page shown again resumes, and its child pages with it). Callers that only
     * want the view hidden set its visibility themselves.
     */
    public static void hideOrShowFragment(Fragment fragment, boolean hide) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction();
        if (hide) {
            transaction.hide(fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private static ManageFragment getManageFragment(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ManageFragment) {
                return (ManageFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The topmost page of the class in the activity's page stack; null when there is none.
     */
    public static Fragment getShowingFragmentByClass(FragmentActivity activity, Class<?> cls) {
        ManageFragment manageFragment = getManageFragment(activity);
        if (manageFragment == null || cls == null) {
            return null;
        }
        List<ManageFragment.MySoftReference> stacks = manageFragment.mStacks;
        for (int i = stacks.size() - 1; i >= 0; i--) {
            Fragment fragment = stacks.get(i).get();
            if (fragment != null && cls.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The pages above the topmost page of the class, topmost first, for the caller to close so
     * that page shows again; empty when the class has no page in the stack.
     */
    public static List<Fragment> finishAllFragmentToFragment(FragmentActivity activity, Class<?> cls) {
        List<Fragment> above = new ArrayList<>();
        ManageFragment manageFragment = getManageFragment(activity);
        if (manageFragment == null || cls == null) {
            return above;
        }
        List<ManageFragment.MySoftReference> stacks = manageFragment.mStacks;
        for (int i = stacks.size() - 1; i >= 0; i--) {
            Fragment fragment = stacks.get(i).get();
            if (fragment != null && cls.isInstance(fragment)) {
                return above;
            }
            if (fragment != null) {
                above.add(fragment);
            }
        }
        above.clear();
        return above;
    }
}
