/*
 * Tracks the user's remaining ad-free listening time in whole seconds and takes real playback time
 * away from it. As a player status listener, start and progress callbacks stamp playStartedAt, and
 * most other callbacks call accumulatePlayTime, which subtracts the elapsed whole seconds and
 * carries the sub-second rest. Pause, stop and progress (at most every 5 seconds) write the new
 * value to UserOneDateMmkvStore under "limit_time". getLimitTime2 reads the value: a non-player
 * process asks the player manager until hasInitialized is set, and otherwise "expire_time" and the
 * memory or stored value decide. Reaching zero removes the listener and sets free_time_is_over.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.XmAdsManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

public class FreeAdTimeManager implements IXmPlayerStatusListener {
    /**
     * Key of the stored remaining seconds; refreshLimitTime and getLimitTime2 use the same string
     * as a literal, so a change here must be made there too.
     */
    public static final String KEY_LIMIT_TIME = "limit_time";

    public static final String KEY_EXPIRE_TIME = "expire_time";
    public static final String KEY_IS_HINT_LESS_THAN_10 = "isHintLessThan10";
    public static final String KEY_LAST_HINT_TIME = "last_hint_time";
    public static final String KEY_FREE_TIME_IS_OVER = "free_time_is_over";
    public static final String KEY_FREE_TIME_OVER_SHOW_TIPS = "free_time_over_show_tips";

    /**
     * elapsedRealtime of the last refreshLimitTime, used by onPlayProgress to write to the store
     * at most once every 5 seconds.
     */
    private long lastSaveTime;

    //用户免广告时间剩余多少秒，单位是秒
    private int remainingLimitTime;

    /**
     * Volatile so that the double-checked locking in getInstance never returns a half-built
     * object.
     */
    private static volatile FreeAdTimeManager instance;

    //为true或在播放进程时从本地存储读取剩余时间，否则从播放进程获取
    public static boolean hasInitialized;
    //开始播放音乐时间
    private long playStartedAt;
    //不足一秒的剩余毫秒值，跟下次播放时长相加，再减去免广告时间
    private long leftoverMillis = 0L;

    private FreeAdTimeManager() {
    }

    /**
     * Static: the in-memory value is set only if the singleton exists, but the store is always
     * written. A value of zero or less also clears the forward video ad model and stops listening
     * to the player.
     */
    public static void updateLimitTime(Context context, int limitTime) {
        if (instance != null) {
            instance.remainingLimitTime = limitTime;
            //当可播时间大于0时，添加监听；否则移除监听
            if (limitTime > 0) {
                instance.registerPlayerListener(context);
            } else {
                XmAdsManager.getInstance(context).uploadForwardVideoModel(context, null);
                XmPlayerService.removePlayerStatusListenerOnPlayProcess(instance);
            }
        }
        saveLimitTime(context, limitTime);
    }

    /**
     * If the player is already playing, timing starts now, because onPlayStart will not fire for
     * the current playback.
     */
    private void registerPlayerListener(Context context) {
        XmPlayerService.addPlayerStatusListenerOnPlayProcees(instance);
        if (XmPlayerService.getPlayerSrvice() != null && XmPlayerService.getPlayerSrvice().isPlaying()) {
            playStartedAt = SystemClock.elapsedRealtime();
        }
    }

    public static void unregisterPlayerListener() {
        if (instance != null) {
            XmPlayerService.removePlayerStatusListenerOnPlayProcess(instance);
        }
    }

    /**
     * Subtracts the amount the in-memory value has fallen below the stored one, which leaves the
     * stored value equal to memory: stored 300 and memory 280 give a subtraction of 20 and a saved
     * 280. If memory is higher the difference is negative and raises the stored value.
     */
    private void refreshLimitTime() {
        lastSaveTime = SystemClock.elapsedRealtime();
        Integer cachedRemainingLimitTime = UserOneDateMmkvStore.getValue(BaseApplication.getMyApplicationContext(), "limit_time", 0);
        subtractLimitTime(BaseApplication.getMyApplicationContext(), cachedRemainingLimitTime - remainingLimitTime);
    }

    //累计已播放的时长，按整秒扣减剩余免广告时间
    private void accumulatePlayTime() {
        // Zero means no interval is being timed, so nothing is deducted.
        if (playStartedAt > 0) {
            long currentTime = SystemClock.elapsedRealtime();
            // Example: started 2300 ms ago with 800 ms left over gives 3100, so 3 seconds are
            // deducted and 100 ms carry over.
            long duration = currentTime - playStartedAt + leftoverMillis;
            // Under one second nothing is deducted; the whole amount carries over to the next
            // interval and timing stops.
            if (duration < 1000) {
                leftoverMillis = duration;
                playStartedAt = 0L;
            } else {
                //间隔大于60秒时，重新开始计时
                if (duration > 60000) {
                    // None of this long interval is deducted, and leftoverMillis keeps its old
                    // value.
                    playStartedAt = SystemClock.elapsedRealtime();
                    return;
                }
                //剩余的毫秒值等于余数
                leftoverMillis = duration % 1000;
                //减去已播放的整秒数
                remainingLimitTime -= duration / 1000;
                //清空播放开始的时间，避免重复计算
                playStartedAt = 0L;
                //播放时长播完免广时间，则移除监听
                if (remainingLimitTime <= 0) {
                    // Clamped so the value never goes negative; updateLimitTime(0) then saves
                    // zero, sets free_time_is_over and removes the listener.
                    remainingLimitTime = 0;
                    updateLimitTime(BaseApplication.getMyApplicationContext(), 0);
                }
            }
        }
    }


    /**
     * Loads the remaining time through getLimitTime2 and listens to the player only if some time
     * is left.
     */
    public void initLimitTime() {
        remainingLimitTime = getLimitTime2(BaseApplication.getMyApplicationContext());
        if (remainingLimitTime > 0) {
            registerPlayerListener(BaseApplication.getMyApplicationContext());
        }
    }

    @Override
    public void onBufferProgress(int percent) {

    }


    @Override
    public void onBufferingStart() {
        // Only counts time when the player has stopped playing; accumulatePlayTime then resets
        // playStartedAt, so later time counts only after the next start or progress callback.
        if (XmPlayerService.getPlayerSrvice() != null && !XmPlayerService.getPlayerSrvice().isPlaying()) {
            accumulatePlayTime();
        }
    }

    @Override
    public void onBufferingStop() {
    }

    @Override
    public boolean onError(XmPlayerException exception) {
        //异常，报错
        accumulatePlayTime();
        return false;
    }

    @Override
    public void onPlayPause() {
        // Pause and stop deduct the last interval and write to the store at once, with no 5-second
        // limit.
        accumulatePlayTime();
        refreshLimitTime();
    }

    @Override
    public void onPlayProgress(int currentPos, int duration) {
        //播放进度回调时计算步长
        accumulatePlayTime();

        //距上次保存超过5秒且还有剩余时间时保存
        if (SystemClock.elapsedRealtime() - lastSaveTime > 5000L && remainingLimitTime > 0) {
            refreshLimitTime();
        }

        //重新记录播放开始时间
        playStartedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPlayStart() {
        //重新播放，开始计算步时
        playStartedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPlayStop() {
        accumulatePlayTime();
        refreshLimitTime();
    }

    @Override
    public void onSoundPlayComplete() {
        //播放完毕
        accumulatePlayTime();
    }

    @Override
    public void onSoundPrepared() {
        //播放准备好之后
        accumulatePlayTime();
    }

    @Override
    public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel2) {
        //切歌的时候
        accumulatePlayTime();
    }

    /**
     * A stored value of zero returns without saving, so free_time_is_over is not written again. A
     * result below zero is saved as 0. A negative argument raises the stored value: stored 100
     * minus -20 saves 120.
     */
    private static void subtractLimitTime(Context context, int subtractLimitTime) {
        Integer limitTime = UserOneDateMmkvStore.getValue(context, KEY_LIMIT_TIME, 0);
        if (limitTime != null) {
            if (limitTime == 0) {
                return;
            }
            limitTime -= subtractLimitTime;
            saveLimitTime(context, limitTime >= 0 ? limitTime : 0);
        }
    }

    /**
     * Zero or less also sets free_time_is_over; nothing here ever clears that flag.
     */
    private static void saveLimitTime(Context context, int limitTime) {
        if (limitTime <= 0) {
            UserOneDateMmkvStore.saveValue(context, KEY_FREE_TIME_IS_OVER, true);
        }
        if (ConstantsOpenSdk.isDebug) {
            com.ximalaya.ting.android.xmutil.XmLogger2.log("FreeAdTimeManager : saveLimitTimeToMMKV " + limitTime + "   " + Log.getStackTraceString(new Throwable()));
        }
        UserOneDateMmkvStore.saveValue(context, KEY_LIMIT_TIME, limitTime);
    }

    public static int getLimitTime2(Context context) {
        // Only while hasInitialized is false and outside the player process; hasInitialized is
        // public, so other code can switch a process to reading the store.
        if (!hasInitialized && !BaseUtil.isPlayerProcess(context)) {
            //非播放进程从播放服务获取剩余时间
            return XmPlayerManager.getInstance(context).getLimitTime();
        }
        hasInitialized = true;
        long currentTimeMillis = System.currentTimeMillis();
        long expireTime = UserOneDateMmkvStore.getValue(context, "expire_time", 0L);
        // Any time after expire_time counts as expired; a missing expire_time reads as 0, so it is
        // always expired. Zero is written with saveValue directly, so free_time_is_over is not set
        // on this path.
        if (currentTimeMillis - expireTime > 0) {
            if (instance != null) {
                instance.remainingLimitTime = 0;
            }
            UserOneDateMmkvStore.saveValue(context, "limit_time", 0);
            return 0;
        } else {
            if (instance == null) {
                return UserOneDateMmkvStore.getValue(context, "limit_time", 0);
            }
            // A positive in-memory value wins because it can be up to 5 seconds newer than the
            // stored one; otherwise the stored value is read.
            if (instance.remainingLimitTime > 0) {
                return instance.remainingLimitTime;
            }
            return UserOneDateMmkvStore.getValue(context, "limit_time", 0);
        }
    }


    /**
     * 有前贴广告或还有剩余免广告时间时返回true
     */
    public static boolean hasFreeAccess() {
        // getLimitTime2 may zero the stored time as a side effect when expire_time has passed.
        Context context = BaseApplication.getMyApplicationContext();
        return !ToolUtil.isEmptyCollects(XmPlayerManager.getInstance(context).getForwardAdvertis())
                || getLimitTime2(context) > 0;
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static FreeAdTimeManager getInstance() {
        if (instance == null) {
            synchronized (FreeAdTimeManager.class) {
                if (instance == null) {
                    instance = new FreeAdTimeManager();
                }
            }
        }
        return instance;
    }

}
