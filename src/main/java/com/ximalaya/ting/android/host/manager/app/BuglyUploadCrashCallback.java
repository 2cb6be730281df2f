/*
 * Bugly crash callback that attaches the names of the pages on screen to each crash report.
 * collectTopPageInfo records the top activity. For MainActivity it also records either the
 * ManageFragment back stack or, when that stack is empty or missing, the first visible child
 * fragment of the activity and that fragment's own children. onCrashHandleStart uses this map, or
 * falls back to the parent behaviour when collection fails or finds no activity.
 */
package com.ximalaya.ting.android.host.manager.app;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传堆栈信息到Bugly上报
 */
public class BuglyUploadCrashCallback extends CrashReport.CrashHandleCallback {

    private static final String KEY_TOP_ACTIVITY = "TopActivity";
    private static final String KEY_TOP_FRAGMENT = "TopFragment";

    /**
     * Returns null when no top activity exists; for any activity other than MainActivity, the map
     * holds only TopActivity.
     */
    private Map<String, String> collectTopPageInfo() {
        Map<String, String> map = new HashMap<>();
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity == null) return null;
        String activityName = topActivity.getClass().getSimpleName();
        map.put(KEY_TOP_ACTIVITY, activityName);
        if (!(topActivity instanceof MainActivity)) {
            return map;
        }
        MainActivity mainActivity = (MainActivity) topActivity;
        FragmentManager fmForMainActivity = mainActivity.getSupportFragmentManager();
        if (fmForMainActivity == null) {
            return map;
        }
        ManageFragment manageFragment = mainActivity.getManageFragment();
        Fragment topChildFragment = null;
        int i = 0;
        // A non-empty ManageFragment stack wins: TopFragment is the current fragment, and each
        // live stack entry is added in order, so a stack of A then B gives Fragment__0=A and
        // Fragment__1=B; cleared references are skipped without using up an index.
        if (manageFragment != null) {
            List<ManageFragment.MySoftReference> stacks = manageFragment.mStacks;
            if (stacks != null && stacks.size() > 0) {
                Fragment currentFragment = manageFragment.getCurrentFragment();
                if (currentFragment != null) {
                    map.put(KEY_TOP_FRAGMENT, currentFragment.getClass().getSimpleName());
                }
                for (ManageFragment.MySoftReference fragment : manageFragment.mStacks) {
                    if (fragment == null || fragment.get() == null) {
                        continue;
                    }
                    map.put("Fragment__" + (i++), fragment.get().getClass().getSimpleName());
                }
                return map;
            }
        }
        // 如果manageFragment没有打开，当前fragment是由childFragment来管理
        List<Fragment> fragments = fmForMainActivity.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return map;
        }
        for (Fragment fragment : fragments) {
            // Picks the first fragment that is not hidden and is not a ManageFragment.
            if (!fragment.isHidden() && !(fragment instanceof ManageFragment)) {
                topChildFragment = fragment;
                break;
            }
        }
        if (topChildFragment != null && topChildFragment.getChildFragmentManager() != null) {
            map.put(KEY_TOP_FRAGMENT, topChildFragment.getClass().getSimpleName());
            List<Fragment> childFragments = topChildFragment.getChildFragmentManager().getFragments();
            for (Fragment childFragment : childFragments) {
                // Hidden or not-user-visible children all share one ChildFragment key, so the last
                // one wins; visible children get numbered TopFragment__N keys.
                if (childFragment.isHidden() || !childFragment.getUserVisibleHint()) {
                    map.put("ChildFragment", childFragment.getClass().getSimpleName());
                    continue;
                }
                map.put("TopFragment__" + (i++), childFragment.getClass().getSimpleName());
            }
        }
        return map;
    }

    @Override
    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                               String errorMessage, String errorStack) {
        Map<String, String> map = null;
        // Any exception while walking fragments is caught so crash handling still completes;
        // synchronized keeps concurrent crash callbacks from running this at the same time.
        try {
            map = collectTopPageInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (map != null) {
            return map;
        } else {
            return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
        }
    }
}
