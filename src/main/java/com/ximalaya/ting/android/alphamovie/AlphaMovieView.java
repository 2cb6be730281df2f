/*
 * Wraps one MediaPlayer and draws its frames into a Surface built on this TextureView's
 * SurfaceTexture, with the view set non-opaque. Playback depends on two events that can arrive in
 * either order: onPrepared sets the prepared flag and onSurfaceTextureAvailable sets the surface.
 * Each of them calls start(), which plays only once both are present. Each setVideo call resets
 * the player, or builds a new one after release, then sets the source and prepares asynchronously.
 * Looping and the current surface are kept in fields so they can be applied again to a reset or
 * rebuilt player.
 */
package com.ximalaya.ting.android.alphamovie;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays an mp4 animation over the views below it: a transparent view the video is drawn into. A
 * video set with one of the setVideo calls is prepared and starts by itself as soon as it and the
 * view's surface are ready.
 */
public class AlphaMovieView extends GLTextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "AlphaMovieView";


    public interface OnVideoStartedListener {
        void onVideoStarted();
    }

    public interface OnVideoEndedListener {
        void onVideoEnded();
    }

    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * True only from onPrepared until the next reset, stop or release; start, pause, stop and
     * isPlaying all require it.
     */
    private boolean prepared;
    /**
     * Kept apart from the player so resetPlayer and initMediaPlayer can apply it again to a fresh
     * or reset player.
     */
    private boolean looping;
    private MediaPlayer.OnErrorListener onErrorListener;
    private OnVideoStartedListener onVideoStartedListener;
    private OnVideoEndedListener onVideoEndedListener;

    public AlphaMovieView(Context context) {
        this(context, null);
    }

    public AlphaMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Non-opaque, so the views beneath show through where the video draws nothing.
        setOpaque(false);
        setSurfaceTextureListener(this);
        // The surface is still null here, so the player gets its surface later, in
        // onSurfaceTextureAvailable.
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        prepared = false;
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // If the surface is not there yet, this does nothing and onSurfaceTextureAvailable
                // starts playback instead.
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onVideoEndedListener != null) {
                    onVideoEndedListener.onVideoEnded();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                logError(TAG, "play error what " + what + " extra " + extra);
                // Returning false, as happens with no listener set, makes MediaPlayer call
                // onCompletion next, so onVideoEnded also fires after an error.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        // Only set when the player is rebuilt after release while the view still has its surface.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVideoByUrl(String url) {
        try {
            // A data source can only be set on an idle player, so a second setVideo call without
            // this reset would throw IllegalStateException.
            resetPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onSourceError(e);
        }
    }

    public void setVideoFromSD(String path) {
        setVideoByUrl(path);
    }

    public void setVideoFromAssets(String assetName) {
        try {
            resetPlayer();
            AssetFileDescriptor afd = getContext().getAssets().openFd(assetName);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Closed once setDataSource has returned, before preparing.
            afd.close();
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onSourceError(e);
        }
    }

    private void resetPlayer() {
        if (mediaPlayer == null) {
            initMediaPlayer();
        } else {
            mediaPlayer.reset();
            prepared = false;
            mediaPlayer.setLooping(looping);
        }
    }

    private void onSourceError(Exception e) {
        e.printStackTrace();
        logError(TAG, "source error " + e.getMessage());
        if (onErrorListener != null) {
            // Every source failure reports the same pair: MEDIA_ERROR_UNKNOWN as what and
            // MEDIA_ERROR_IO as extra.
            onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Plays once both the video and the surface are ready.
     */
    public void start() {
        // The isPlaying check keeps onVideoStarted from firing twice when both onPrepared and
        // onSurfaceTextureAvailable reach this.
        if (mediaPlayer != null && prepared && surface != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (onVideoStartedListener != null) {
                onVideoStartedListener.onVideoStarted();
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
            // A stopped player has to be prepared again, so start() stays a no-op until the next
            // setVideo call.
            prepared = false;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // After this every control call is a no-op until a setVideo call rebuilds the player
            // through resetPlayer.
            mediaPlayer = null;
            prepared = false;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnVideoStartedListener(OnVideoStartedListener onVideoStartedListener) {
        this.onVideoStartedListener = onVideoStartedListener;
    }

    public void setOnVideoEndedListener(OnVideoEndedListener onVideoEndedListener) {
        this.onVideoEndedListener = onVideoEndedListener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is paused and detached before the surface is released, so it no longer draws
        // into a released surface.
        pause();
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
