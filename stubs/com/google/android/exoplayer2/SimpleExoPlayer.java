// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the player. Playback is
// handed on to the platform's android.media.MediaPlayer, which opens the media source's uri; the player's states,
// play-when-ready and events are reported to the listeners as the real player reports them.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Context context;
    /**
     * Only playback state, loading, play-when-ready, is-playing, error, seek discontinuity and
     * playback parameter callbacks are made here; the real player also reports timeline, track and
     * metadata changes and onEvents.
     */
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AudioListener> audioListeners = new CopyOnWriteArrayList<>();
    /**
     * Stored but never called in this stub, while the real player sends these listeners its
     * analytics events.
     */
    private final List<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean playing;
    private long pendingPositionMs;
    private int bufferedPercentage;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private int wakeMode = C.WAKE_MODE_NONE;

    private SimpleExoPlayer(Builder builder) {
        this.context = builder.context;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addAudioListener(AudioListener listener) {
        audioListeners.add(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    public void setMediaSource(MediaSource mediaSource, boolean resetPosition) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            pendingPositionMs = 0;
        }
    }

    public void prepare() {
        releasePlayer();
        if (mediaSource == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        if (wakeMode != C.WAKE_MODE_NONE) {
            mp.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        }
        mp.setOnPreparedListener(p -> onPrepared(p));
        mp.setOnCompletionListener(p -> {
            if (p == mediaPlayer) {
                playing = false;
                setPlaybackState(STATE_ENDED);
                notifyIsPlaying();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == mediaPlayer) {
                onError(new IOException("MediaPlayer error what:" + what + " extra:" + extra));
            }
            return true;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> bufferedPercentage = percent);
        // Seek discontinuities are reported when the platform seek completes, and not for a seek
        // stored before preparation; the real player reports one as soon as seekTo is called.
        mp.setOnSeekCompleteListener(p -> {
            for (Player.EventListener l : listeners) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlaybackState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlaybackState(STATE_READY);
            }
            return false;
        });
        int sessionId = mp.getAudioSessionId();
        for (AudioListener l : audioListeners) {
            l.onAudioSessionId(sessionId);
        }
        setPlaybackState(STATE_BUFFERING);
        for (Player.EventListener l : listeners) {
            l.onIsLoadingChanged(true);
        }
        try {
            mp.setDataSource(context, mediaSource.getUri());
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onError(e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        if (Util.isLocalFileUri(mediaSource.getUri())) {
            bufferedPercentage = 100;
        }
        mp.setVolume(volume, volume);
        if (pendingPositionMs > 0) {
            mp.seekTo((int) pendingPositionMs);
        }
        for (Player.EventListener l : listeners) {
            l.onIsLoadingChanged(false);
        }
        setPlaybackState(STATE_READY);
        if (playWhenReady) {
            startPlayback();
        }
    }

    private void onError(IOException e) {
        playing = false;
        prepared = false;
        setPlaybackState(STATE_IDLE);
        // Every failure becomes a source error here, including platform decode errors and runtime
        // exceptions from setDataSource; the real player tells renderer and unexpected errors
        // apart by type.
        ExoPlaybackException error = ExoPlaybackException.createForSource(e);
        for (Player.EventListener l : listeners) {
            l.onPlayerError(error);
        }
    }

    private void startPlayback() {
        mediaPlayer.start();
        applyPlaybackParameters();
        playing = true;
        notifyIsPlaying();
    }

    private void applyPlaybackParameters() {
        // Setting params on a player that is not playing would start it, so they are set only while playing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed));
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            for (Player.EventListener l : listeners) {
                l.onPlaybackStateChanged(state);
            }
        }
    }

    private void notifyIsPlaying() {
        for (Player.EventListener l : listeners) {
            l.onIsPlayingChanged(playing);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        for (Player.EventListener l : listeners) {
            l.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        }
        if (prepared && playbackState != STATE_ENDED) {
            if (playWhenReady) {
                startPlayback();
            } else if (playing) {
                mediaPlayer.pause();
                playing = false;
                notifyIsPlaying();
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        if (prepared) {
            if (playbackState == STATE_ENDED) {
                setPlaybackState(STATE_READY);
            }
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingPositionMs = positionMs;
        }
    }

    /** With reset, the media source and position are dropped as well. */
    public void stop(boolean reset) {
        if (!reset && prepared) {
            pendingPositionMs = mediaPlayer.getCurrentPosition();
        }
        releasePlayer();
        if (reset) {
            mediaSource = null;
            pendingPositionMs = 0;
        }
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        releasePlayer();
        listeners.clear();
        audioListeners.clear();
    }

    private void releasePlayer() {
        boolean wasPlaying = playing;
        prepared = false;
        playing = false;
        bufferedPercentage = 0;
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.release();
        }
        if (wasPlaying) {
            notifyIsPlaying();
        }
    }

    @Override
    public long getDuration() {
        if (prepared) {
            int duration = mediaPlayer.getDuration();
            return duration > 0 ? duration : C.TIME_UNSET;
        }
        return C.TIME_UNSET;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingPositionMs;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    public long getTotalBufferedDuration() {
        long duration = getDuration();
        if (duration == C.TIME_UNSET) {
            return 0;
        }
        return Math.max(0, duration * bufferedPercentage / 100 - getCurrentPosition());
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        playbackParameters = parameters == null ? PlaybackParameters.DEFAULT : parameters;
        applyPlaybackParameters();
        for (Player.EventListener l : listeners) {
            l.onPlaybackParametersChanged(playbackParameters);
        }
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    /**
     * Both wake modes take only a partial wake lock in this stub; the real network mode also holds
     * a Wi-Fi lock.
     */
    public void setWakeMode(int wakeMode) {
        this.wakeMode = wakeMode;
        if (mediaPlayer != null && wakeMode != C.WAKE_MODE_NONE) {
            mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        }
    }

    public static final class Builder {
        private final Context context;
        private final RenderersFactory renderersFactory;
        private LoadControl loadControl;
        private Looper looper;

        public Builder(Context context, RenderersFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        /**
         * The renderers factory, load control and looper are kept but never used, so callbacks
         * come on the looper the platform MediaPlayer posts to, not on a looper set here as in the
         * real player.
         */
        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(this);
        }
    }
}
