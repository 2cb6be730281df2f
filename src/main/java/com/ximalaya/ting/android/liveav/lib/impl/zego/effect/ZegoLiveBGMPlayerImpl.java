/*
 * Plays background music by wrapping one ZegoMediaPlayer behind IXmLiveBGMPlayer, shared as a
 * lazily created singleton. Most methods pass straight through to the media player. init must run
 * before playback to attach BgmPlayerCallback and set the progress interval; unInit detaches the
 * callback and releases the player. Player events come back through BgmPlayerCallback, which
 * updates playState and posts tasks to handler, so listener calls made by those tasks run on the
 * main thread.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.liveav.lib.audio.IXmLiveBGMPlayer;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

public class ZegoLiveBGMPlayerImpl implements IXmLiveBGMPlayer {

    private static final int DEFAULT_PLAY_STATE = 0; // 停止
    //底层播放器
    private final ZegoMediaPlayer mediaPlayer;
    /**
     * Bound to the main looper, so every task BgmPlayerCallback posts runs on the main thread,
     * whichever thread the SDK reports events on.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Package-private so the posted tasks can read it when they run; setting or clearing the
     * listener after a post also affects any task still pending.
     */
    IXmLiveBGMPlayer.IBGMPlayerCallback callback;

    /**
     * Created once per instance and reused by init, so repeated init calls register the same
     * callback object.
     */
    private final IZegoMediaPlayerWithIndexCallback eventCallback = new BgmPlayerCallback(this);
    private int loopCount; // 大于0循环播放
    // 0 stopped, 1 playing, 2 paused
    int playState = DEFAULT_PLAY_STATE;

    private ZegoLiveBGMPlayerImpl() {
        mediaPlayer = new ZegoMediaPlayer();
    }

    private static class SingletonHolder {
        /**
         * Holder-class idiom: the instance and its ZegoMediaPlayer are created on the first
         * getInstance call, and class initialization makes that happen once, even when calls are
         * concurrent.
         */
        private static final ZegoLiveBGMPlayerImpl INSTANCE = new ZegoLiveBGMPlayerImpl();
    }

    public static ZegoLiveBGMPlayerImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public long getCurrentDuration() {
        return mediaPlayer.getCurrentDuration();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getPlayVolume() {
        return mediaPlayer.getPlayVolume();
    }

    @Override
    public int getPublishVolume() {
        return mediaPlayer.getPublishVolume();
    }

    @Override
    public void init() {
        mediaPlayer.init(1, 0);
        mediaPlayer.setEventWithIndexCallback(eventCallback);
        // Every init requests progress events at an interval of 1000, replacing any value set
        // earlier through setProcessInterval.
        mediaPlayer.setProcessInterval(1000L);
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isStopped() {
        return false;
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void resume() {
        mediaPlayer.resume();
    }

    @Override
    public void seekTo(long millisecond) {
        mediaPlayer.seekTo(millisecond);
    }

    @Override
    public void setBGMPlayerCallback(IXmLiveBGMPlayer.IBGMPlayerCallback iBGMPlayerCallback) {
        if(null == iBGMPlayerCallback){
            this.callback = null;
        }else{
            this.callback = iBGMPlayerCallback;
        }
    }

    @Override
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }


    @Override
    public void setPlayVolume(int volume) {
        mediaPlayer.setPlayVolume(volume);
    }

    @Override
    public boolean setProcessInterval(long interval) {
        return mediaPlayer.setProcessInterval(interval);
    }


    @Override
    public void setPublishVolume(int volume) {
        mediaPlayer.setPublishVolume(volume);
    }

    @Override
    public void setVolume(int volume) {
        mediaPlayer.setVolume(volume);
    }

    @Override
    public void start(String path) {
        // A null or empty path is ignored and raises no event. Otherwise loopCount only chooses
        // the boolean second argument: 3 and 1 both pass true, while 0 or -1 pass false.
        if (!TextUtils.isEmpty(path)) {
            mediaPlayer.start(path, loopCount > 0);
        }
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void unInit() {
        // The callback is detached first, so events raised while the player shuts down no longer
        // reach playState or the handler; the interval is then reset to 0 before the player is
        // released.
        mediaPlayer.setEventWithIndexCallback(null);
        mediaPlayer.setProcessInterval(0);
        mediaPlayer.uninit();
    }

}
