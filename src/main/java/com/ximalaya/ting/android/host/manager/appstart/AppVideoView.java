/*
 * Video view that plays a looping clip from the app's assets. Playback is set up only once a
 * source path has been given and the surface texture is available. The prepared listener then
 * starts the player and forwards the event to the caller's listener. Setup and playback exceptions
 * are printed and then reported to RemoteLogAspect.
 */
package com.ximalaya.ting.android.host.manager.appstart;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.FloatRange;

import com.ximalaya.ting.android.host.view.ad.PlayVideoView;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class AppVideoView extends PlayVideoView {
    private static JoinPoint.StaticPart prepareErrorPointcut = null;
    private static JoinPoint.StaticPart playbackErrorPointcut = null;
    private String sourcePath;
    MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Set before any player call and never cleared in this class, so setup is attempted at most
     * once per view.
     */
    private boolean preparing;

    static {
        initPointcuts();
    }

    public AppVideoView(Context context) {
        super(context);
    }

    public AppVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static void initPointcuts() {
        Factory factory = new Factory("AppVideoView.java", AppVideoView.class);
        prepareErrorPointcut = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 65);
        playbackErrorPointcut = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 73);
    }

    private void startPlayback() {
        // Both setSourceAndVolume and onSurfaceTextureAvailable call this. Setup happens on
        // whichever call first finds a player, a non-empty path and no setup under way.
        if (mediaPlayer != null && !TextUtils.isEmpty(sourcePath) && !preparing) {
            try {
                try {
                    preparing = true;
                    mediaPlayer.reset();
                    AssetFileDescriptor afd = getContext().getAssets().openFd(sourcePath);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new AppVideoPreparedListener(this));
                    // Clearing the path after prepareAsync is requested also blocks later calls.
                    // If an earlier step throws, the path stays set.
                    sourcePath = null;
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(prepareErrorPointcut, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        // Reporting sits in finally, so the remote log gets the exception even if
                        // printing it throws.
                        RemoteLogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }

                // Float.compare yields 1 for values above 1.0 and for NaN, so 1.5f or NaN becomes
                // 1.0f. Values at or below 1.0 pass unchanged.
                if (Float.compare(currentVolume, 1.0f) == 1) {
                    currentVolume = 1.0f;
                }
                // Runs even when setup failed, because the inner catch swallows setup errors; a
                // failure here lands in the outer catch.
                mediaPlayer.setVolume(currentVolume, currentVolume);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(playbackErrorPointcut, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    RemoteLogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        }
    }

    public void setSourceAndVolume(String path, @FloatRange(from = 0.0D, to = 1.0D) float volume) {
        this.sourcePath = path;
        this.volume = volume;
        // Stores the path and volume and tries setup at once; the surface callback makes a second
        // attempt.
        startPlayback();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);
        startPlayback();
    }
}
