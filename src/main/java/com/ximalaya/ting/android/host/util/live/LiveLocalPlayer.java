/*
 * Plays one background sound at a time through a player from XmMediaPlayerFactory, tracking the
 * current song and the playing, error and buffering flags. startSong loads a source and calls
 * prepareAsync. The listener classes in this package then drive the rest: they start playback on
 * prepare, clear flags on completion or error, and forward progress, buffering and PCM data. Those
 * listeners read and write the package-private fields directly, so the fields are state shared
 * with them. Changes are reported through the optional IPlayerCallBack.
 */
package com.ximalaya.ting.android.host.util.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.data.model.live.music.PcmDataPool;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.player.service.XmMediaPlayerFactory;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

public class LiveLocalPlayer {
    public final String tag = "LiveLocalPlayer";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_PLAYLIST = 1;
    /**
     * 1 * 1024 * 1024 = 1048576 bytes, the same size the prepared listener uses if it has to
     * rebuild the pool.
     */
    private static final int PCM_BUFFER_SIZE = 1 * 1024 * 1024;

    IPlayerCallBack callBack;
    PcmDataPool pcmBuffer;
    BgSound currentSong;
    boolean playing;
    boolean error;
    boolean buffering;
    /**
     * With MODE_PLAYLIST, the completion listener asks the callback for the next song.
     */
    int mode = MODE_SINGLE;
    /**
     * Gain from 0 to 1, applied to both channels; startSong overwrites it with volParam / 100.
     */
    float volume = 0;
    private Context context;
    boolean pcmOutputEnabled = false;
    XMediaplayerImpl player;

    public interface IPlayerCallBack {
        // 播放进度更新
        void onPlayProgress(BgSound song, int percent);

        // 播放开始
        void onPlayStart(BgSound song);

        // 播放错误
        void onPlayError(BgSound song);

        // 播放时长更新
        void onPlayDurationChanged(BgSound song, long seconds);

        void onPause(BgSound song);

        void onSongChanged(BgSound from, BgSound to);

        // 播放完成
        void onPlayCompletion(BgSound song);

        // 请求下一首
        void onRequestNextSong();

        void onBufferingStart();

        void onBufferingStop();
    }

    public LiveLocalPlayer(Context context, int mode, IPlayerCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.mode = mode;
        pcmBuffer = new PcmDataPool(PCM_BUFFER_SIZE);
    }

    /**
     * The pool object is kept after release, and onPrepared calls init on it once a later
     * startSong has created a new player.
     */
    public void release() {
        if (player != null) {
            if (player.isPlaying())
                player.pause();
            if (pcmBuffer != null) {
                pcmBuffer.release();
            }
            player.release();
            log("release");
            player = null;
        }
    }

    public void stop() {
        // Acts only while playing is true.
        if (player != null && playing) {
            player.stop();
            currentSong = null;
            playing = false;
            if (callBack != null)
                callBack.onPause(currentSong);
        }
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (player != null && playing) {
            playing = false;
            player.pause();
            log("pause");
            if (callBack != null)
                callBack.onPause(currentSong);
        }
    }

    public boolean togglePlayPause() {
        if (player == null || currentSong == null) {
            return false;
        }
        // Flips the flag first and then acts on its new value; a song whose last attempt failed is
        // reloaded through playSong instead of being resumed.
        playing = !playing;
        if (playing) {
            if (error) {
                playSong(currentSong);
            } else {
                player.setVolume(volume, volume);
                player.start();
                log("start");
            }
            if (callBack != null) callBack.onPlayStart(currentSong);
        } else {
            player.pause();
            log("pause");
            if (callBack != null) callBack.onPause(currentSong);
        }
        return true;
    }

    public void replaySong() {
        playSong(currentSong);
    }

    /**
     * 播放歌曲
     */
    public void playSong(BgSound song) {
        // Always starts at volume 0, because startSong replaces the stored volume with 0 / 100;
        // call setVolume afterwards to make it audible.
        startSong(song, 0);
    }

    public BgSound getCurrentSong() {
        return currentSong;
    }

    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return -1;
    }

    public void setVolume(int volume) {
        // For example, 50 becomes 0.5f; the value is stored even without a player, so a later
        // resume through togglePlayPause applies it.
        this.volume = volume / 100f;
        if (player != null) {
            player.setVolume(this.volume, this.volume);
        }
        log("setVolume: " + this.volume + ", " + volume);
    }

    public void setPcmOutputEnabled(boolean pcmOutputEnabled) {
        this.pcmOutputEnabled = pcmOutputEnabled;
    }

    /**
     * Playback begins asynchronously in the prepared listener, so playing is already true here
     * before any sound is heard.
     */
    public void startSong(BgSound song, int volParam) {
        if (song == null) return;

        try {
            String path = song.getDataSource(context);
            // A null song or an empty data source returns before any state or callback changes.
            if (TextUtils.isEmpty(path)) return;
            BgSound lastSong = currentSong;
            currentSong = song;
            playing = true;
            error = false;
            if (callBack != null) callBack.onSongChanged(lastSong, currentSong);
            volume = volParam / 100f;
            // The first call creates the player; later calls pause it, empty the PCM pool and
            // reset the same player so it accepts a new data source.
            if (player == null) {
                player = XmMediaPlayerFactory.getMediaPlayer(context);
            } else {
                if (player.isPlaying()) player.pause();
                if (pcmBuffer != null) {
                    pcmBuffer.release();
                }
                log("reset");
                player.reset();
            }

            player.setDataSource(path);
            // The buffering flag is set here only when a callback exists; the info listener
            // updates it later either way.
            if (callBack != null) {
                callBack.onBufferingStart();
                buffering = true;
            }
            log("setPlaySource " + path);
            player.prepareAsync();
            log("prepareAsync");
            // New listeners are attached on each call, and each one holds this instance and
            // changes its fields directly.
            player.setOnPreparedListener(new LiveLocalPlayerPreparedListener(this));
            player.setOnCompletionListener(new LiveLocalPlayerCompletionListener(this));
            player.setOnErrorListener(new LiveLocalPlayerErrorListener(this));
            player.setOnPlayDataOutputListener(new LiveLocalPlayerPcmOutputListener(this));
            player.setOnPositionChangeListener(new LiveLocalPlayerPositionListener(this));
            player.setOnInfoListener(new LiveLocalPlayerInfoListener(this));
            // Failures in this router call are only printed, so they do not mark the song as
            // errored.
            try {
                Router.getLiveActionRouter().getFunctionAction().
                        closePublicVoiceWheneadsetHLinking(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // In debug builds the exception propagates to the caller. Otherwise the song is
            // flagged so that togglePlayPause reloads it, and currentSong may already hold the
            // failed song.
            if (ConstantsOpenSdk.isDebug)
                throw e;
            e.printStackTrace();
            error = true;
            if (callBack != null) callBack.onPlayError(currentSong);
        }
    }

    void writePcmData(byte[] data) {
        if (pcmBuffer != null) {
            pcmBuffer.write(data, 0, data.length);
        }
    }

    /**
     * Passes len to the pool's read and returns the result; returns null only when there is no
     * pool.
     */
    public byte[] readPcmData(int len) {
        if (ConstantsOpenSdk.isDebug)
            Log.i("LiveLocalPlayer", "getDataFromBuffer lenght:" + len);
        if (pcmBuffer != null) {
            return pcmBuffer.read(len);
        }
        return null;
    }

    public long getCurrentSongId() {
        return currentSong != null ? currentSong.id : -1;
    }


    /**
     * Compares by id, so distinct BgSound objects with equal ids match; returns false if either
     * one is null.
     */
    public boolean isCurrentSong(BgSound song) {
        if (currentSong != null && song != null) {
            return currentSong.id == song.id;
        }
        return false;
    }

    void log(String s) {
        logAndReport(s, false);
    }

    /**
     * Logcat output happens only in debug builds, while report sends the message to XDCS in any
     * build.
     */
    void logAndReport(String s, boolean report) {
        if (ConstantsOpenSdk.isDebug) {
            Log.i("LiveLocalPlayer", s);
        }
        if (report)
            XDCSCollectUtil.statErrorToXDCS("LiveLocalPlayer", s);
    }

    public LiveLocalPlayer setCallBack(IPlayerCallBack callBack) {
        this.callBack = callBack;
        return this;
    }
}
