/*
 * Shows a listening-milestone share dialog for logged-in users. checkMilestone uses the cached
 * listeningDuration in minutes, or fetches it asynchronously through DurationCallback, which
 * caches it and calls back into showMilestoneDialog. That method requires a login and a
 * UserOneDateListenDuration lookup of at least 30 minutes. It then lets markMilestoneReached pick
 * a 500-hour or 100-hour milestone and persist its flag, builds a poster model from the user's
 * nickname and avatar, and shows the routed dialog. updateFromHomePage also fills the cache.
 */
package com.ximalaya.ting.android.host.manager;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.statistic.UserOneDateListenDuration;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.host.model.share.SharePosterModel;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class SharePosterManager {

    private static final String TAG = "SharePosterManager";
    public static final String KEY_FLAG_MILESTONE_24H = "key_flag_milestone_24h";
    public static final String KEY_FLAG_MILESTONE_50H = "key_flag_milestone_50h";
    public static final String KEY_FLAG_MILESTONE_100H = "key_flag_milestone_100h";
    public static final String KEY_FLAG_MILESTONE_200H = "key_flag_milestone_200h";
    public static final String KEY_FLAG_MILESTONE_300H = "key_flag_milestone_300h";
    private static final long MINUTES_PER_DAY = 1440; // 60 * 24
    private static final long THRESHOLD_3000 = 3000; // 50小时
    private static final long THRESHOLD_6000 = 6000; // 100小时
    private static final long THRESHOLD_12000 = 12000; // 200小时
    private static final long THRESHOLD_18000 = 18000; // 300小时
    private static final long MIN_LISTEN_SECONDS = 1800;
    /**
     * Listening minutes. Zero or less means unknown and triggers a fetch. The field is
     * package-private so DurationCallback can write it.
     */
    float listeningDuration;
    private HomePageModel homePageModel;

    public static SharePosterManager getInstance() {
        return SharePosterManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static SharePosterManager INSTANCE = new SharePosterManager();
    }


    /**
     * 检查用户收听时长是否达到里程碑，达到则弹出里程碑弹窗
     */
    public void checkMilestone(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        // A non-positive cache, including the initial zero, takes the asynchronous route.
        if (listeningDuration <= 0) {
            fetchDurationThenShow(activity);
        } else {
            showMilestoneDialog(activity, listeningDuration);
        }
    }

    final void showMilestoneDialog(FragmentActivity activity, float listeningDuration) {

        // 是否登录
        if (!UserInfoMannage.hasLogined()) {
            return;
        }

        // 时长达到
        try {
            // Returns early only when the lookup succeeds and is below MIN_LISTEN_SECONDS, as
            // minutes; if it throws, the milestone check goes on.
            UserOneDateListenDuration.getInstance();
            // MIN_LISTEN_SECONDS / 60 is 1800 / 60, so the bar is 30.
            if (UserOneDateListenDuration.getDurationMinutes(activity, UserInfoMannage.getUid()) < MIN_LISTEN_SECONDS / 60) {
                return;
            }
        } catch (Exception e) {
            // 获取时长失败时继续判断里程碑
        }

        // The cast truncates toward zero, so 150.9 becomes 150 minutes.
        long selStatMinutes = (long) listeningDuration;

        // 该里程碑未展示过才展示
        if (!markMilestoneReached(selStatMinutes)) {
            return;
        }

        LoginInfoModelNew user = UserInfoMannage.getInstance().getUser();

        SharePosterModel sharePosterModel = new SharePosterModel();
        String nickName;
        // Missing user data becomes empty strings in the poster rather than null.
        if (user == null) {
            nickName = "";
        } else {
            nickName = user.getNickname();
        }
        sharePosterModel.author = nickName;
        String avatarUrl;
        if (user == null) {
            avatarUrl = "";
        } else {
            avatarUrl = user.getMobileSmallLogo();
        }
        sharePosterModel.avatarUrl = avatarUrl;

        try {
            BaseDialogFragment f = Router.getMainActionRouter().getFragmentAction().newMileStoneDialogFragment(sharePosterModel);
            Bundle bundle = new Bundle();
            // The dialog receives the duration in minutes under "duration".
            bundle.putLong("duration", selStatMinutes);
            f.setArguments(bundle);
            f.show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean markMilestoneReached(long listeningDuration) {
        // Example: 61,000 minutes is 1,016 hours, index 2, milestone 1000H. 15,000 minutes is 250
        // hours, index 0, milestone 200H. Under 100 hours no milestone applies and false is
        // returned.
        long remainHours = listeningDuration / 60;
        long index = remainHours / 500;
        if (index > 0) {
            // The key is built at runtime from the rounded hours, giving one preference flag per
            // milestone.
            String key = "KEY_FLAG_MILESTONE_" + index * 500 + "H";
            if (!SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean(key)) {
                SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveBoolean(key, true);
                return true;
            }
        } else if (remainHours >= 100) {
            String key = "KEY_FLAG_MILESTONE_" + remainHours / 100 * 100 + "H";
            if (!SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean(key)) {
                SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveBoolean(key, true);
                return true;
            }
        }
        return false;
    }

    private void fetchDurationThenShow(FragmentActivity activity) {
        UserOneDateListenDuration.getListenDuration(BaseApplication.getMyApplicationContext(),
                UserInfoMannage.getUid(), new DurationCallback(SharePosterManager.this, activity));
    }

    public void updateFromHomePage(HomePageModel model) {
        homePageModel = model;
        // A null model clears the stored model but keeps the last cached duration.
        if (homePageModel != null) {
            listeningDuration = homePageModel.getListeningDuration();
        }
    }
}
