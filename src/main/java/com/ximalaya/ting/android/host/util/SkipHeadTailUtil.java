/*
 * Counts how often the user skips intros and outros, and once the count reaches the threshold of
 * three, shows a one-time tip pointing at the setting. The counter lives in a multi-process
 * preferences file named "skip_head_tail". The shown-once flag is kept separately in
 * SharedPreferencesUtil. Both display paths, recording an action with a view or checking
 * eligibility later, go through showSkipTipsOnce, which checks and sets that flag.
 */
package com.ximalaya.ting.android.host.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.view.CustomTipsView;
import com.ximalaya.ting.android.opensdk.util.MultiProcessSharedPreferences;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class SkipHeadTailUtil {

    private static final int SKIP_TIP_THRESHOLD = 3;
    private static MultiProcessSharedPreferences prefs;

    private static MultiProcessSharedPreferences getPrefs() {
        // The preferences object is created on first use from the application context and reused
        // after that.
        if (prefs == null) {
            prefs = new MultiProcessSharedPreferences(BaseApplication.getMyApplicationContext(), "skip_head_tail");
        }
        return prefs;
    }

    /**
     * 记录跳过片头片尾的操作
     */

    public static void recordSkipAction() {
        recordSkipAction(null, null);
    }

    public static void recordSkipAction(Context ctx, View refView) {
        int count = getPrefs().getInt("KEY_SKIP_HEAD_TAIL_ACTION_COUNT", 0);
        // The count stops at the threshold: successive calls store 1, 2, 3, and after that nothing
        // more is written.
        if (count < SKIP_TIP_THRESHOLD) {
            count++;
            getPrefs().edit().putInt("KEY_SKIP_HEAD_TAIL_ACTION_COUNT", count).apply();
        }
        // The no-argument overload passes a null view, so it only counts and never shows the tip.
        if (refView != null) {
            if (count >= SKIP_TIP_THRESHOLD) {
                showSkipTipsOnce(ctx, refView);
            }
        }
    }

    public static void showSkipTipsIfEligible(Context ctx, View refView) {
        if (refView == null || ctx == null) {
            return;
        }
        int count = getPrefs().getInt("KEY_SKIP_HEAD_TAIL_ACTION_COUNT", 0);
        if (count >= SKIP_TIP_THRESHOLD) {
            showSkipTipsOnce(ctx, refView);
        }
    }

    private static void showSkipTipsOnce(Context ctx, View refView) {
        // 曾经提示过的话不再进行提示
        if (ctx == null || refView == null
                || SharedPreferencesUtil.getInstance(ctx).getBoolean("key_has_show_skip_head_tail_tips", false)) {
            return;
        }

        CustomTipsView.TipInfo tipInfo = new CustomTipsView.TipInfo.Builder("想要跳过片头片尾？可点击右上角设置", refView, "skip_tips").build();
        // The tip is attached to the current top Activity rather than to the Context passed in.
        Activity top = BaseApplication.getTopActivity();
        if (top != null) {
            CustomTipsView tipsView = new CustomTipsView(top);
            tipsView.addTip(tipInfo);
            tipsView.showTips();
        }
        // The flag is saved even when there was no top Activity, so a tip that could not be shown
        // is not tried again.
        SharedPreferencesUtil.getInstance(ctx).saveBoolean("key_has_show_skip_head_tail_tips", true);
    }
}
