/*
 * Base class for measuring listening time from player events. The constructor registers the
 * instance with the shared XmPlayerManager. onPlayStart then starts a repeating timer whose ticks
 * run afterInterval through ListenTimeTask. Pause, stop, completion and error events stop that
 * timer, save data through saveListenData and reset startTime and lastListenTime. Subclasses
 * supply the interval, the per-tick work, the save step and notRecordType, which makes start,
 * pause, stop and completion events be ignored, while errors are handled regardless.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

public abstract class ListenTimeUtil implements IXmPlayerStatusListener {

    final String TAG = getClass().getSimpleName();
    private long UPLOAD_GAP; // 上传的时间间隔

    protected long startTime;
    protected long lastListenTime;
    protected XmPlayerManager mXmPlayerManager;
    private long mLastErrorSaveDataTime; // 上一次异常里上传了数据

    protected LiveHelper.ScheduledTimer mTimerExecutor;

    public ListenTimeUtil() {
        mXmPlayerManager = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
        mXmPlayerManager.addPlayerStatusListener(this);
        // getUploadGap runs inside this constructor, before any subclass field initializers or
        // constructor body have run, so it must not rely on them.
        UPLOAD_GAP = getUploadGap();
    }

    protected abstract void afterInterval();

    protected abstract void saveListenData();

    protected abstract boolean notRecordType();

    protected abstract long getUploadGap();

    @Override
    public void onBufferProgress(int position) {

    }

    @Override
    public boolean onError(XmPlayerException exception) {
        LiveHelper.Logger2.log(TAG, "onError");
        stopTimer(false);
        // The time is stamped after stopTimer has already saved, so pause, stop or completion
        // events that arrive within one second of the error skip a second save.
        mLastErrorSaveDataTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onPlayPause() {
        LiveHelper.Logger2.log(TAG, "onPlayPause");
        if (notRecordType()) {
            return;
        }
        stopTimer(false);
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {

    }

    @Override
    public void onPlayStart() {
        if (notRecordType()) {
            return;
        }
        LiveHelper.Logger2.log(TAG, "onPlayStart");
        start();
    }

    @Override
    public void onPlayStop() {
        LiveHelper.Logger2.log(TAG, "onPlayStop");
        if (notRecordType()) {
            return;
        }
        stopTimer(false);
    }

    @Override
    public void onSoundPlayComplete() {
        LiveHelper.Logger2.log(TAG, "onSoundPlayComplete");
        if (notRecordType()) {
            return;
        }
        stopTimer(false);
    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel before, PlayableModel after) {

    }

    public void start() {
        // Only one timer runs at a time, so further onPlayStart calls while it runs are ignored.
        if (mTimerExecutor == null) {
            // The initial delay equals the period, so the first tick comes one full gap after the
            // start rather than at once.
            mTimerExecutor = new LiveHelper.ScheduledTimer.Builder()
                    .setPeriod(UPLOAD_GAP)
                    .setInitialDelay(UPLOAD_GAP)
                    .setCallback(new ListenTimeTask(ListenTimeUtil.this))
                    .build();
            mTimerExecutor.start();
        }
    }

    public void stopTimer() {
        stopTimer(true);
    }

    private void stopTimer(boolean unregister) {
        // For example, if an error stamps time t, a stop at t + 500 ms skips saveListenData, while
        // a stop at t + 1500 ms saves again.
        if (System.currentTimeMillis() - mLastErrorSaveDataTime > 1000) {
            saveListenData();
        }

        // Both counters go back to 0 so that the next session starts from a clean state.
        startTime = 0;
        lastListenTime = 0;
        // 停止定时器
        if (mTimerExecutor != null) {
            // The field is cleared so that start() can build a fresh timer.
            mTimerExecutor.stop();
            mTimerExecutor = null;
        }

        // An explicit stopTimer() call also unregisters this instance, so later player events
        // are no longer delivered to it; player callbacks keep it registered.
        if (unregister && mXmPlayerManager != null) {
            mXmPlayerManager.removePlayerStatusListener(this);
        }
    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

}
