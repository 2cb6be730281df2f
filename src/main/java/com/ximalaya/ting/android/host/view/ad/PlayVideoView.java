/*
 * Plays one video file or URI onto a TextureView's surface with MediaPlayer, and takes audio focus
 * while the video has sound. The player is created only once the surface texture becomes
 * available, so setVideoPath or setVideoUri called earlier just store the source, which
 * onSurfaceTextureAvailable then applies. Preparation is asynchronous: onPrepared starts playback,
 * fires the start callback and, for a volume above zero, records whether XmPlayerManager was
 * playing before it requests focus. release tears the player down and, if focus was taken,
 * abandons it and resumes XmPlayerManager when that player had been playing.
 */
package com.ximalaya.ting.android.host.view.ad;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.FloatRange;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public class PlayVideoView extends TextureView implements
        TextureView.SurfaceTextureListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnPreparedListener {
    protected Uri uri;
    protected String path;
    protected float volume;
    /**
     * Volume applied after clamping to at most 1; a value above 0 makes onPrepared request audio
     * focus and makes release give it back.
     */
    protected float currentVolume = 0;
    protected MediaPlayer mediaPlayer;
    private IHandleOk completionCallback;
    private boolean playLooper = false;
    private IHandleOk playStartCallback;
    private AudioManager audioManager;
    private IOnVideoSizeChange sizeChangeListener;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new PlayVideoAudioFocusListener(this);
    /**
     * Whether XmPlayerManager was playing when focus was requested; release resumes that player
     * only in this case.
     */
    private boolean wasPlayingBeforeFocus = false;

    /**
     * toggleMute reads this before flipping it: false leads to unmute and true to mute, so the
     * first call turns sound on and returns true. Calling mute or unmute directly leaves it
     * unchanged.
     */
    private boolean muted = false;

    public PlayVideoView(Context context) {
        super(context);
        registerSurfaceListener();
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerSurfaceListener();
    }

    public PlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerSurfaceListener();
    }

    private void registerSurfaceListener() {
        this.setSurfaceTextureListener(this);
    }

    /**
     * 设置视频的播放路径
     *
     * @param path   视频播放路径
     * @param volume 视频音量大小
     */
    public void setVideoPath(String path, @FloatRange(from = 0f, to = 1f) float volume) {
        this.path = path;
        this.volume = volume;
        // Without a player the surface is not ready yet, so the stored path waits for
        // onSurfaceTextureAvailable.
        if (null == mediaPlayer) {
            return;
        }
        try {
            // reset returns the player to the idle state, the only state that accepts
            // setDataSource, which lets the view switch sources.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // Cleared only after setDataSource succeeds, so a later onSurfaceTextureAvailable does
            // not load the same file again; if setDataSource throws, path stays set.
            this.path = null;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            float currentNewVolume = volume;
            // Float.compare returns 1 only when volume is above 1 or NaN, so 1.5 is clamped to 1
            // while 0.3 passes through unchanged; negative values are not clamped.
            if (Float.compare(volume, 1) == 1) {
                currentNewVolume = 1;
            }
            mediaPlayer.setVolume(currentNewVolume, currentNewVolume);
            currentVolume = currentNewVolume;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean hasSource() {
        // True as soon as a player exists, even if no source was ever set.
        return mediaPlayer != null || path != null || uri != null;
    }

    /**
     * 静音
     */
    public void mute() {
        if (mediaPlayer != null) {
            try {
                // Only the player's volume changes; currentVolume and audio focus keep their
                // values.
                mediaPlayer.setVolume(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开启声音
     */
    public void unmute() {
        if (mediaPlayer != null) {
            try {
                // Always restores full volume 1, not the volume passed to setVideoPath or
                // setVideoUri.
                mediaPlayer.setVolume(1, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
            // Focus is abandoned under the same volume condition that made onPrepared request it.
            if (currentVolume > 0) {
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                    audioManager = null;
                    if (wasPlayingBeforeFocus) {
                        XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).play();
                    }
                }
            }
        }
    }

    /**
     * 静音状态切换
     *
     * @return true: 本次切换开启了声音, false: 本次切换设置了静音
     */
    public boolean toggleMute() {
        if (muted) {
            mute();
        } else {
            unmute();
        }
        muted = !muted;
        return muted;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionCallback != null) {
            completionCallback.onReady();
        }
        // After the completion callback runs, start on a completed player plays the video again
        // from the beginning.
        if (playLooper) {
            if (null != mediaPlayer) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player may have been released while it was still preparing.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        if (playStartCallback != null) {
            playStartCallback.onReady();
        }
        if (currentVolume > 0) {
            // Sampled before the focus request, because other players may pause when they lose
            // focus.
            wasPlayingBeforeFocus = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).isPlaying();
            try {
                audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The player is created once and reused if the surface becomes available again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        }
        // Each available texture gets a new Surface, and any stored path or uri is loaded now that
        // the player has something to render to.
        Surface s = new Surface(surface);
        mediaPlayer.setSurface(s);
        if (!TextUtils.isEmpty(path)) {
            setVideoPath(path, volume);
        } else if (uri != null) {
            setVideoUri(uri, volume);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * 设置视频 uri
     *
     * @param uri    视频 uri
     * @param volume 视频音量大小
     */
    public void setVideoUri(Uri uri, @FloatRange(from = 0f, to = 1f) float volume) {
        this.uri = uri;
        this.volume = volume;
        if (null == mediaPlayer) {
            return;
        }
        try {
            mediaPlayer.reset();
            // Same flow as setVideoPath, except the uri is resolved through this view's Context.
            mediaPlayer.setDataSource(getContext(), uri);
            this.uri = null;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            float currentNewVolume = volume;
            if (Float.compare(volume, 1) == 1) {
                currentNewVolume = 1;
            }
            mediaPlayer.setVolume(currentNewVolume, currentNewVolume);
            currentVolume = currentNewVolume;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChange(mp, width, height);
        }
    }

    public void setOnCompletionListener(IHandleOk callback) {
        this.completionCallback = callback;
    }

    public void setPlayLooper(boolean playLooper) {
        this.playLooper = playLooper;
    }

    public void setPlayStartCallBack(IHandleOk callBack) {
        playStartCallback = callBack;
    }

    public void setVideoSizeChange(IOnVideoSizeChange videoSizeChange) {
        this.sizeChangeListener = videoSizeChange;
    }

    /**
     * Called from onVideoSizeChanged with the player and the new video width and height.
     */
    public interface IOnVideoSizeChange {
        void onSizeChange(MediaPlayer mediaPlayer, int w, int h);
    }
}
