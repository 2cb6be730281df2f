/*
 * Wraps the Zego SDK media player as an IXmMediaPlayer that plays an in-memory playlist of
 * MusicResource items by index. Next, previous and remove pick indexes from playMode: 0 and
 * LOOP_MODE walk the list with wrap-around, 1 picks at random, and only LOOP_MODE sets the SDK
 * repeat flag. currentIndex is -1 when nothing is selected. playState (1 playing, 2 paused, 0
 * stopped) decides whether play3, pause and seekToTime act, and it is never assigned within this
 * class. SDK events go to a ZegoMediaPlayerCallback built around this instance, and the
 * constructor calls init so the player is ready once built.
 */
package com.ximalaya.ting.android.liveav.lib.backend.media.player;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.liveav.lib.data.MusicResource;
import com.ximalaya.ting.android.liveav.lib.listener.IMediaPlayerListener;
import com.ximalaya.ting.android.liveav.lib.media.IXmMediaPlayer;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ZegoMediaPlayerImpl implements IXmMediaPlayer {

    private static final String TAG = "ZegoMediaPlayerImpl";
    /**
     * The only mode whose tracks are started with the SDK repeat flag on; for index stepping it
     * behaves like mode 0.
     */
    private static final int LOOP_MODE = 2;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread; this class only
     * creates it.
     */
    final Handler mainHandler;

    /**
     * Receives SDK events, and is also called directly by playMusicFromIndex and stop to report
     * buffering start and playback stop.
     */
    IZegoMediaPlayerWithIndexCallback eventCallback;

    private ZegoMediaPlayer player = new ZegoMediaPlayer();

    /**
     * 存放设置的音频数据
     */
    private List<MusicResource> playlist = new ArrayList<>();

    /**
     * 当前的音量
     */
    private int musicVolume = 50;

    /**
     * 初始音量
     */
    private int initialVolume = 50;


    IMediaPlayerListener listener;

    /**
     * 播放模式
     */
    private int playMode = 0;

    /**
     * 当前播放的歌曲位置
     */
    int currentIndex;

    /**
     * 当前的播放状态
     */
    int playState;

    private Random random = new Random();

    /**
     * 是否处于buffing状态
     */
    boolean buffering;

    /**
     * currentIndex starts at -1 so the first getNextIndex in a sequential mode returns track 0.
     */
    public ZegoMediaPlayerImpl() {
        currentIndex = -1;
        mainHandler = new Handler(Looper.getMainLooper());
        eventCallback = new ZegoMediaPlayerCallback(this);
        init();
    }

    /**
     * Sequential modes step forward and wrap: with 3 tracks, currentIndex 2 gives 0 and
     * currentIndex -1 gives 0. Mode 1 may return the current index again. An empty list or unknown
     * mode gives -1, which playMusicFromIndex ignores.
     */
    private int getNextIndex() {
        if (playlist.isEmpty()) {
            return -1;
        }

        switch (playMode) {
            case 0:
            case LOOP_MODE: {
                if (currentIndex == -1) {
                    return 0;
                } else {
                    return currentIndex >= playlist.size() - 1 ? 0 : currentIndex + 1;
                }
            }

            case 1: {
                return random.nextInt(playlist.size());
            }

            default:
                return -1;
        }
    }

    /**
     * Mirror of getNextIndex: from index 0 or from -1 it wraps to the last track, so with 3 tracks
     * both give 2.
     */
    private int getPreviousIndex() {
        if (playlist.isEmpty()) {
            return -1;
        }

        switch (playMode) {
            case 0:
            case LOOP_MODE: {
                if (currentIndex == -1) {
                    return playlist.size() - 1;
                } else {
                    return currentIndex == 0 ? playlist.size() - 1 : currentIndex - 1;
                }
            }

            case 1: {
                return random.nextInt(playlist.size());
            }

            default:
                return -1;
        }

    }

    public long getTotalDuration() {
        return player.getDuration();
    }

    /**
     * Does nothing while playing; a paused track resumes in place, otherwise the next index
     * starts, which after a stop is track 0 in sequential modes.
     */
    public void play3() {
        logDebug(TAG, "play() isPlaying: %1$b, isPaused: %2$b", isPlaying(), isPaused());
        if (!isPlaying()) {
            if (isPaused()) {
                player.resume();
            } else {
                int index = getNextIndex();
                playMusicFromIndex(index);
            }
        }
    }
    /**
     * stop is called only when a track is selected, so no stop event is reported for an idle
     * player.
     */
    public void clearPlaylist() {
        logDebug(TAG, "removeAllMusic");

        if (currentIndex != -1) {
            stop();
        }

        currentIndex = -1;
        playlist.clear();
    }

    @Override
    public void init() {
        player.init(0, 2);

        // unInit undoes these two steps in reverse order.
        player.setEventWithIndexCallback(eventCallback);
    }

    /**
     * 媒体播放器是否正在播放
     *
     * @return true 正在播放
     */
    @Override
    public boolean isPlaying() {
        return playState == 1;
    }

    /**
     * 媒体播放器是否已经暂停
     *
     * @return true 已暂停
     */
    public boolean isPaused() {
        return playState == 2;
    }

    /**
     * 媒体播放器是否已经停止
     *
     * @return true 已停止
     */
    public boolean isStopped() {
        return playState == 0;
    }


    /**
     * 获取当前媒体资源总时长
     *
     * @return 时长
     */
    @Override
    public long getDuration() {
        return player.getDuration();
    }

    /**
     * 获取播放位置
     *
     * @return 播放位置
     */
    @Override
    public long getPosition() {
        return player.getCurrentDuration();
    }

    @Override
    public void pause() {
        logDebug(TAG, "pause() isPlaying: %1$b", isPlaying());
        if (isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void playMusicFromIndex(int index) {
        // Any index other than -1 must lie inside the playlist, or List.get throws.
        if (index == -1) {
            Logger2.logWithTag(TAG, "playMusicFromIndex index == INDEX_NOT_FOUND");
            return;
        }
        final MusicResource resource = playlist.get(index);
        logDebug(TAG, "playMusicFromIndex resource: %1$s", resource);

        // stopInternal rather than stop, so currentIndex is not cleared and no stop event is
        // reported while switching tracks.
        stopInternal();
        // Buffering start is reported before the SDK start call is made.
        eventCallback.onBufferBegin(2);

        boolean repeatMode = playMode == LOOP_MODE ? true : false;
        // Set before start so getCurrentMusic already returns the new track.
        currentIndex = index;
        player.start(resource.getUrl(), repeatMode);
    }


    @Override
    public void playNextMusic() {
        logDebug(TAG, "playNextMusic");
        int index = getNextIndex();
        playMusicFromIndex(index);
    }

    @Override
    public void playPreviousMusic() {
        logDebug(TAG, "playPreviousMusic");
        int index = getPreviousIndex();
        playMusicFromIndex(index);
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void seekTo(long duration) {
        player.seekTo(duration);
    }

    @Override
    public void setMediaPlayerListener(IMediaPlayerListener mediaPlayerListener) {
        listener = mediaPlayerListener;
    }

    @Override
    public void setPlayList(List<MusicResource> playList) {
        log(TAG, "setPlayList playList.size: %1$d" + playList.size());
        // Finds the current track in the new list by equals; if present, currentIndex moves to its
        // new slot, e.g. B at 1 in [A,B] becomes 0 in [B,C]. If absent, playback stops and
        // currentIndex becomes -1.
        int index = playList.indexOf(getCurrentMusic());
        if (currentIndex != -1 && index == -1) {
            stop();
        }

        currentIndex = index;
        this.playlist.clear();
        this.playlist.addAll(playList);
    }

    @Override
    public void setPlayMode(int newMode) {
        logDebug(TAG, "setPlayMode playMode: %1$d", newMode);

        // Only a real change reaches the SDK, which gets the new repeat flag without the track
        // being restarted.
        if (this.playMode != newMode) {
            this.playMode = newMode;

            player.enableRepeatMode(this.playMode == LOOP_MODE ? true : false);
        }
    }


    @Override
    public void setVolume(int volume) {
        player.setVolume(volume);
    }

    @Override
    public void start(String url) {
        // Plays a URL outside the playlist and leaves currentIndex unchanged.
        player.start(url, playMode == LOOP_MODE);
    }

    @Override
    public void stop() {
        stopInternal();
        // Clearing the selection makes the next play3 start again from track 0 in sequential
        // modes.
        currentIndex = -1;
        eventCallback.onPlayStop(2);
    }

    private void stopInternal() {
        logDebug(TAG, "stopInner");
        player.stop();
    }

    @Override
    public void unInit() {
        // The callback is detached before the player is released.
        player.setEventWithIndexCallback(null);
        player.uninit();
    }

    public long getCurrentDuration() {
        return player.getCurrentDuration();
    }

    public List<MusicResource> getPlaylist() {
        // Read-only view that reflects later changes to the playlist.
        return Collections.unmodifiableList(playlist);
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setMusicVolume(int volume) {
        logDebug(TAG, "setMusicVolume musicVolume: %1$d", volume);

        // Clamps to 0..100, e.g. 150 becomes 100 and -5 becomes 0; the SDK is called only when the
        // clamped value differs from musicVolume. setVolume skips both steps and leaves
        // musicVolume unchanged.
        if (volume > 100) {
            volume = 100;
        }

        if (volume < 0) {
            volume = 0;
        }

        if (musicVolume != volume) {
            musicVolume = volume;
            player.setVolume(musicVolume);
        }
    }

    public void addMusic(MusicResource resource) {
        Logger2.logWithTag(TAG, "addMusicsToCurrentPlaylist resource: %1$s" + resource);
        // Appending leaves currentIndex valid, so the playing track is undisturbed.
        playlist.add(resource);
    }

    public MusicResource removeMusic(int index) {
        // Only indexes at or past the end get null here; callers must pass a non-negative index.
        if (index >= playlist.size()) {
            Logger2.logWithTag(TAG, "addMusicsToCurrentPlaylist index >= mPlaylist.size()");
            return null;
        }

        MusicResource result = playlist.get(index);
        logDebug(TAG, "addMusicsToCurrentPlaylist resource: %1$s, index: %2$d", result, index);


        playlist.remove(index);

        // With nothing selected, no index bookkeeping or restart is needed.
        if (currentIndex == -1) {
            return result;
        }

        // Read before a replacement track starts, so a paused state can be restored afterwards.
        boolean isPaused = isPaused();
        if (playlist.isEmpty()) {
            stop();
            return result;
        }

        // Removing the selected track starts a replacement: mode 1 picks at random, otherwise the
        // track now in the same slot plays, wrapping to 0 if the last one was removed, e.g.
        // removing index 2 of [A,B,C] while C plays starts A.
        if (currentIndex == index) {
            if (playMode == 1) {
                playNextMusic();
                if (isPaused) {
                    pause();
                }
            } else {
                int newIndex = currentIndex >= playlist.size() ? 0 : currentIndex;
                playMusicFromIndex(newIndex);
                if (isPaused) {
                    player.pause();
                }
            }
        } else if (currentIndex > index) {
            // An earlier track was removed, so the current one shifted down: removing index 0
            // while currentIndex is 2 leaves it at 1.
            currentIndex--;
        }

        return result;
    }

    public void seekToTime(long time) {
        logDebug(TAG, "seekToTime isStopped: %1$b, time: %2$d", isStopped(), time);

        // Ignored when stopped; otherwise clamps to 0..duration, so -100 seeks to 0 and a time
        // past the end seeks to the end.
        if (!isStopped()) {
            long duration = player.getDuration();
            if (time >= duration) {
                time = duration;
            }
            if (time < 0) {
                time = 0;
            }

            player.seekTo(time);
        }

    }

    public MusicResource getCurrentMusic() {
        // Null when nothing is selected or the index is past the end of the list.
        return currentIndex == -1 || currentIndex >= playlist.size() ? null : playlist.get(currentIndex);
    }


    void setBuffering(boolean isBuffering) {
        // Only transitions are stored and logged.
        if (buffering != isBuffering) {
            buffering = isBuffering;
            logDebug(TAG, "setIsBuffering currentResource: %1$s", getCurrentMusic());
        }

    }


    private void log(String methodName, String msg){
        Logger2.logMessage(false, methodName + msg);
    }

    final void logDebug(String methodName, String format, Object... args) {
        // The tag is prefixed to the formatted text with no separator.
        Logger2.logMessage(false, methodName + String.format(format, args));
    }
}
