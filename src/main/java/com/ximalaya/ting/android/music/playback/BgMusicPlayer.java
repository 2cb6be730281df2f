/*
 * Wraps a single lazily created LiveLocalPlayer as a process-wide singleton for playing background
 * sounds. play requests audio focus and starts a song, and pause gives the focus back. The player
 * reports back through the IPlayerCallBack methods here, which update the state and progress
 * fields and then pass each event on to every registered IPlayListener. Callers get the instance,
 * register listeners, then play. release tears down the player and listener set and clears the
 * singleton, so the next getInstance builds a fresh object with the context it is given.
 */
package com.ximalaya.ting.android.music.playback;

import android.content.Context;
import android.media.AudioManager;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;
import com.ximalaya.ting.android.music.interfaces.IPlayListener;
import com.ximalaya.ting.android.music.utils.AudioFocusHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * @Description: 背景音乐播放器
 */
public class BgMusicPlayer implements LiveLocalPlayer.IPlayerCallBack, AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "com.ximalaya.ting.android.music.a.c";

    /**
     * Only the context from the call that created the instance is kept; contexts passed to later
     * getInstance calls are ignored.
     */
    private Context context;
    /**
     * Null until the first successful play and again after release.
     */
    private LiveLocalPlayer player;
    /**
     * Null until the first registration, and reset to null by release; a set, so registering the
     * same listener twice keeps one entry.
     */
    private Set<IPlayListener> listeners;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    /**
     * Changed only by player callbacks (start to PLAYING, pause to PAUSED, completion to IDLE) and
     * reset by release.
     */
    private int state = STATE_IDLE;
    /**
     * Last value reported by onPlayProgress; zeroed on completion, on song change and by release.
     */
    private int progress = 0;
    /**
     * Remembered so that a volume set before any player exists is still used by the next
     * startSong.
     */
    private int volume = 100;
    private static BgMusicPlayer instance;

    private BgMusicPlayer(Context context) {
        this.context = context;


    }

    /**
     * The argument is used only when no instance exists yet.
     */
    public static BgMusicPlayer getInstance(Context content) {
        if (instance == null) {
            synchronized (BgMusicPlayer.class) {
                if (instance == null) {
                    instance = new BgMusicPlayer(content);
                }
            }
        }

        return instance;
    }


    /**
     * Releases the native player first, then drops the listeners and the state, and finally the
     * singleton itself. Volume is not reset here, but the discarded object takes it with it, so a
     * new instance starts at 100.
     */
    public static void release() {

        if (instance != null) {
            if (instance.player != null) {
                instance.player.release();
                instance.player = null;
            }
            instance.listeners = null;

            instance.state = STATE_IDLE;
            instance.progress = 0;

            instance = null;
        }
    }

    /**
     * 返回当前歌曲的id
     */
    public long getPosition() {
        // Returns the player's current song id, or -1 before the first play and after release.
        if (player != null)
            return player.getCurrentSongId();
        else
            return -1;
    }

    /**
     * 返回当前播放时间
     */
    public int getDuration() {
        // Returns the player's current position, or -1 when no player exists.
        if (player != null)
            return player.getCurrentPosition();
        else
            return -1;
    }

    /**
     * 返回播放进度
     */
    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    /**
     * 注册监听器
     */
    public void registerListener(IPlayListener listener) {
        if (listeners == null) {
            listeners = new HashSet();
        }

        listeners.add(listener);

        XmLogger2.log(TAG, "registerLister " + listeners.size());
    }

    /**
     * 注销监听器
     */
    public void unregisterListener(IPlayListener listener) {
        // Removing a listener that was never registered does nothing and logs nothing.
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
            XmLogger2.log(TAG, "unRegisterListener " + listeners.size());
        }

    }

    /**
     * 播放
     */
    public void play(BgSound bgSong) {

        // If focus is refused, nothing plays and no player is created.
        if (!AudioFocusHelper.requestAudioFocus(context, this)) {
            return;
        }

        if(player == null){
            // Passing this makes the player's callbacks come back to this object, which relays
            // them to the listeners.
            player = new LiveLocalPlayer(context, 0, this);
        }
        player.setPcmOutputEnabled(false);
        // The stored volume is applied with each new song.
        player.startSong(bgSong, volume);
    }

    public boolean isPlaying() {
        if (player != null)
            return player.isBuffering();
        return false;
    }

    public boolean isPaused() {
        if (player != null)
            return player.isPlaying();
        return false;
    }

    public void setVolume(int i) {
        // The value is stored even without a player, so it takes effect at the next play.
        volume = i;
        if (player != null)
            player.setVolume(volume);
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (player != null)
            player.togglePlayPause();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (player != null) {
            player.pause();
            // Focus is given up only when a player exists to pause.
            AudioFocusHelper.abandonAudioFocus(this);
        }
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingStop() {
    }

    @Override
    public void onPause(BgSound bgSound) {
        // The state is set before the listeners run, so any listener that calls getState sees the
        // new value.
        state = STATE_PAUSED;
        if (listeners == null) {
            return;
        }
        Iterator iterator = listeners.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            IPlayListener iPlayListener = (IPlayListener) iterator.next();
            iPlayListener.onPause(bgSound);
        }
    }

    @Override
    public void onPlayCompletion(BgSound bgSound) {
        // Completion returns the player to the same progress and state it had before any song.
        progress = 0;
        state = STATE_IDLE;
        if (listeners == null) {
            return;
        }
        Iterator iterator = listeners.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            IPlayListener iPlayListener = (IPlayListener) iterator.next();
            iPlayListener.onPlayCompletion(bgSound);
        }
    }

    @Override
    public void onPlayDurationChanged(BgSound bgSound, long l) {
    }

    @Override
    public void onPlayError(BgSound bgSong) {
        // Errors only show a toast and leave state and progress unchanged; a null sound shows
        // nothing.
        if (bgSong != null) {
            CustomToast.showFailToast(bgSong.getFormatTitle() + " 播放出错");
        }
    }

    @Override
    public void onPlayProgress(BgSound bgSound, int i) {
        // The stored progress is the value passed to each listener, so getProgress matches the
        // last notification.
        progress = i;
        if (listeners == null) {
            return;
        }
        Iterator iterator = listeners.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            IPlayListener iPlayListener = (IPlayListener) iterator.next();
            iPlayListener.onPlayProgress(bgSound, progress);
        }
    }

    @Override
    public void onPlayStart(BgSound bgSound) {
        state = STATE_PLAYING;
        if (listeners == null) {
            return;
        }
        Iterator iterator = listeners.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            IPlayListener iPlayListener = (IPlayListener) iterator.next();
            iPlayListener.onPlayStart(bgSound);
        }
    }

    @Override
    public void onRequestNextSong() {
    }

    @Override
    public void onSongChanged(BgSound from, BgSound to) {
        // A song change zeroes progress but leaves state as it was.
        progress = 0;
        if (listeners == null) {
            return;
        }
        Iterator iterator = listeners.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            IPlayListener iPlayListener = (IPlayListener) iterator.next();
            iPlayListener.onSongChanged(from, to);
        }
    }

    /**
     * 焦点监听
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Both transient and permanent loss pause playback and abandon focus; other focus changes
        // are ignored, so regaining focus does not resume.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                pause();
                break;
        }
    }
}
