/*
 * Describes a mixer whose players are keyed by double: createPlayerService makes a simple player
 * for a key, and the per-key calls act on that one player, while the keyless start, pause and stop
 * act on the whole mix. Because it extends AudioManager.OnAudioFocusChangeListener, it also
 * receives focus changes, alongside its own requestAudioFocus, abandonAudioFocus and
 * setAudioFocusLoss calls. Status is reported to IMixPlayerStatusListener objects added through
 * addPlayerStatusListener.
 */
package com.ximalaya.ting.android.opensdk.player.simplePlayer.mixplay;

import android.content.Context;
import android.media.AudioManager;

import com.ximalaya.ting.android.opensdk.player.service.IMixPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.service.ISimplePlayerService;

import java.util.List;
import java.util.Map;

/**
 * Plays several sounds together, each in its own simple player under a key, with one audio focus,
 * a stop timer and one set of listeners. onCreateService must be called first.
 */
public interface IMixPlayerService extends AudioManager.OnAudioFocusChangeListener {
    void onCreateService(Context context);

    void onDestroy();

    ISimplePlayerService createPlayerService(double key);

    ISimplePlayerService getPlayerService(double key);

    void releasePlayerService(double key);

    List<Double> getAllPlayerKeys();

    void setDataSource(double key, String source);

    void setDataSource(double key, Map<String, Object> source);

    Map<String, Object> getDataSourceInfo(double key);

    String getPlaySource(double key);

    /**
     * The keyless overload returns the whole mix as a MixTrack, carrying its title, cover, the
     * urls and the double keys of its sounds.
     */
    MixTrack getPlaySource();

    void setMixPlayerConfig(Map config);

    void start(double key);

    void pause(double key);

    void stop(double key);

    void seekTo(double key, int position);

    void setStartPosition(double key, int position);

    void setLooper(double key, boolean isLooper);

    void setSpeed(double key, float speed);

    void setVolume(double key, float left, float right);

    boolean isPlaying(double key);

    long getCurPosition(double key);

    long getDuration(double key);

    void start();

    void pause();

    void pause(boolean isRealPause);

    void stop();

    boolean isMixPlaying();

    int getMixCurPositon();

    float getVolume();

    /**
     * Stops all sounds after delayMills ms.
     */
    void stopDelay(long delayMills);

    Map<String, Long> getDelayMillsInfo();

    void addPlayerStatusListener(IMixPlayerStatusListener listener);

    void removePlayerStatusListener(IMixPlayerStatusListener listener);

    void requestAudioFocus();

    void abandonAudioFocus();

    void setAudioFocusLoss(boolean audioFocusLoss);

    void savePlayInfo();

    void clearPlayInfo();
}
