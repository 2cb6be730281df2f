/*
 * Process-wide sound-effect player that wraps one ZegoMediaPlayer. init sets the player up and
 * registers the dispatcher that relays its events to the main thread. The play, pause, seek and
 * volume methods pass straight through to the media player, and unInit detaches events before
 * releasing it. The listener set here is read by the posted runnables only when they run.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.liveav.lib.audio.IXmSoundEffectPlayer;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

public class SoundEffectPlayerImpl implements IXmSoundEffectPlayer {

    private static final int INIT_MODE = 1;

    private final ZegoMediaPlayer mediaPlayer;
    private final IZegoMediaPlayerWithIndexCallback eventCallback;

    /**
     * Package-private so the relay runnables in this package can read it; it may be null, and they
     * check for that.
     */
    ISoundEffectPlayerCallback callback;

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public long getCurrentDuration() {
        return mediaPlayer.getCurrentDuration();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void init() {
        mediaPlayer.init(INIT_MODE, 1);

        mediaPlayer.setEventWithIndexCallback(eventCallback);
        // Progress events are requested every 1000 ms, so the listener sees roughly one position
        // update per second while playing.
        mediaPlayer.setProcessInterval(1000);
    }

    @Override
    public void pauseEffect() {
        mediaPlayer.pause();
    }

    @Override
    public void playEffect(String filePath, boolean repeat) {
        mediaPlayer.start(filePath, repeat);
    }

    @Override
    public void resumeEffect() {
        mediaPlayer.resume();
    }

    @Override
    public void seekTo(long position) {
        mediaPlayer.seekTo(position);
    }

    @Override
    public void setSoundEffectPlayerCallback(ISoundEffectPlayerCallback callback) {
        if (callback == null)
            this.callback = null;
        else
            this.callback = callback;
    }

    @Override
    public void setVolume(int volume) {
        mediaPlayer.setVolume(volume);
    }

    @Override
    public void stopEffect() {
        mediaPlayer.stop();
    }

    @Override
    public void unInit() {
        // Events are detached and the interval cleared before uninit, so no further events are
        // relayed while the player is being torn down.
        mediaPlayer.setEventWithIndexCallback(null);
        mediaPlayer.setProcessInterval(0);

        mediaPlayer.uninit();
    }

    private SoundEffectPlayerImpl() {
        // The dispatcher gets this instance before the media player exists, but it only reads
        // mainHandler, which field initialization has already set.
        eventCallback = new PlayerEventDispatcher(this);
        mediaPlayer = new ZegoMediaPlayer();
    }

    public static SoundEffectPlayerImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once, so every caller shares one player.
     */
    private static class InstanceHolder {

        private static final SoundEffectPlayerImpl INSTANCE = new SoundEffectPlayerImpl();
    }
}
