/*
 * Process-wide singleton that holds the follow-heart config and owns the one shake detector.
 * updateConfig replaces the config asynchronously. Until a parse result arrives, or after an empty
 * string, the queries answer as if the feature were off. canPlayHint both checks and records a
 * hint play, keeping a per-day count in player-process preferences. registerShake and
 * unregisterShake attach and detach the shake listener used during skippable ads.
 */
package com.ximalaya.ting.android.opensdk.player.advertis.followheart;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.player.manager.OnlyUsePlayerProcessSharePreUtil;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FollowHeartManager {

    private FollowHeartManager(){}

    /**
     * Null before the first successful parse and after an empty config. Every reader checks it
     * first.
     */
    @Nullable
    private FollowHeartConfig mConfig;

    /**
     * Built lazily from the first context given to registerShake and reused afterwards, so later
     * contexts are ignored.
     */
    private ShakeUtils mShakeUtils;

    public static FollowHeartManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final FollowHeartManager INSTANCE = new FollowHeartManager();
    }

    /**
     * Has side effects: a true result also counts the play. It returns false for other sound
     * types, a disabled config, an empty URL, a missing strategy, strategy 0 or a missing player
     * service.
     */
    public boolean canPlayHint(Advertis advertis) {
        if (advertis != null && advertis.getSoundType() == 23
                && mConfig != null && mConfig.isEnable()
                && !TextUtils.isEmpty(mConfig.getPromptUrl())
                && mConfig.getPromptStrategy() != null
                && mConfig.getPromptStrategy().getStrategy() != 0) {
            if (XmPlayerService.getPlayerSrvice() == null) {
                return false;
            }

            int curFollowHeader$CountSp = OnlyUsePlayerProcessSharePreUtil.getInstance(XmPlayerService.getPlayerSrvice()).getInt("key_sp_play_follow_header_count", 0);
            String curPlayHintAdLastTimeSp = OnlyUsePlayerProcessSharePreUtil.getInstance(XmPlayerService.getPlayerSrvice()).getString("key_sp_play_follow_header_last_play_time");

            String curDay = getCurDayStr();
            // Under strategy 2 the count restarts on a new day. Play is refused only once the
            // stored count is greater than promptSize: with promptSize 3, stored counts 0 to 3
            // pass and a same-day count of 4 returns false.
            if (mConfig.getPromptStrategy().getStrategy() == 2) {
                if (!TextUtils.equals(curPlayHintAdLastTimeSp, curDay)) {
                    curFollowHeader$CountSp = 0;
                }
                // 判断有无超过次数
                if (curFollowHeader$CountSp > mConfig.getPromptStrategy().getPromptSize()) {
                    XmLogger2.log((Object) ("FollowHeartManager : curDay " + curDay + "   " + curPlayHintAdLastTimeSp));
                    // 如果超过次数了看下是否进入第二天，如果第二天了，重置次数，可以播放。
                    if(TextUtils.equals(curPlayHintAdLastTimeSp, curDay)) {
                        return false;
                    } else {
                        curFollowHeader$CountSp = 0;
                    }
                }
            }

            // Every allowed play, under any non-zero strategy, stores today's date and the count
            // plus one. For example, the first play of a new day under strategy 2 stores 1.
            OnlyUsePlayerProcessSharePreUtil.getInstance(XmPlayerService.getPlayerSrvice()).saveString("key_sp_play_follow_header_last_play_time", curDay);
            OnlyUsePlayerProcessSharePreUtil.getInstance(XmPlayerService.getPlayerSrvice()).saveInt("key_sp_play_follow_header_count", curFollowHeader$CountSp + 1);
            return true;
        }

        return false;
    }

    public boolean canSkip() {
        return mConfig != null && mConfig.isEnable();
    }

    /**
     * Uses the default locale and time zone and is compared as text with the stored date, so the
     * daily limit resets at local midnight.
     */
    private String getCurDayStr() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date());
    }

    @Nullable
    public String getHintAdUrl() {
        return mConfig == null ? null : mConfig.getPromptUrl();
    }

    /**
     * Returns -1 when there is no config. The player listener calls canSkip before this.
     */
    public int getSkipTime() {
        return mConfig == null ? -1 : mConfig.getSkipTime();
    }

    /**
     * Replaces any earlier listener, so only one shake callback is active, then registers for
     * accelerometer updates again.
     */
    public void registerShake(Context context, ShakeUtils.OnShakeListener listener) {

        if (mShakeUtils == null) {
            mShakeUtils = new ShakeUtils(context);
        }
        mShakeUtils.setOnShakeListener(listener);
        mShakeUtils.onResume();
    }

    /**
     * Does nothing if registerShake never ran. Otherwise it drops the listener and stops sensor
     * updates.
     */
    public void unregisterShake() {
        if (mShakeUtils == null) {
            return;
        }
        mShakeUtils.setOnShakeListener(null);
        mShakeUtils.onPause();
    }

    /**
     * mConfig keeps its old value until postResult runs. A parse failure is ignored and leaves the
     * previous config in place.
     */
    public void updateConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            mConfig = null;
            return;
        }

        AsyncGson<FollowHeartConfig> asyncGson = new AsyncGson<>();
        asyncGson.fromJson(config, FollowHeartConfig.class, new AsyncGson.IResult<FollowHeartConfig>() {
            @Override
            public void postResult(FollowHeartConfig followHeartConfig) {
                mConfig = followHeartConfig;
            }

            @Override
            public void postException(Exception e) {

            }
        });
    }
}
