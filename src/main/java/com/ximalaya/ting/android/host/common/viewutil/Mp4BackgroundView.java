/*
 * Plays a looping, muted MP4 from a URL or an app asset onto a TextureView filling this frame
 * layout, scaled to cover the view. The player does not exist until the texture's surface becomes
 * available, so URL and asset requests made earlier are stored and replayed at that point.
 * Preparation is asynchronous: onPrepared forwards to an optional listener and then starts
 * playback. Errors from setup or from the player go to one optional callback. Detaching from the
 * window releases the player and clears it.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.BuildProperties;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

/**
 * 使用TextureView和MediaPlayer动态更换播放地址，播放Mp4文件
 */
public class Mp4BackgroundView extends FrameLayout implements TextureView.SurfaceTextureListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    /**
     * A URL requested before the player exists; played and cleared when the surface becomes
     * available.
     */
    private String pendingDataSource;
    /**
     * The asset counterpart of pendingDataSource, handled the same way.
     */
    protected String pendingAssetName;
    private IMediaPlayerOnErrorListener errorListener;//播放错误回调

    /**
     * Called before playback starts, so it can act on the player first.
     */
    private MediaPlayer.OnPreparedListener preparedListener;


    private String TAG="Mp4BackgroundView";

    public Mp4BackgroundView(@NonNull Context context) {
        super(context);
        initView();
    }

    public Mp4BackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Mp4BackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * 初始化控件，TextureView
     */
    private void initView() {

        // Inflated with attachToRoot true, so the returned view is this layout and the texture
        // view is found inside it.
        View mp4Background = LayoutInflater.from(getContext()).inflate(R.layout.host_live_layout_mp4_background, this, true);

        textureView = (TextureView) mp4Background.findViewById(R.id.host_play_texture_view);
        textureView.setDrawingCacheEnabled(false);
        if (textureView != null) {
            // Registering here is what later triggers player creation through
            // onSurfaceTextureAvailable.
            textureView.setSurfaceTextureListener(this);
        }

    }

    /**
     * 设置视频地址
     */
    private void setMp4DataSource(String videoUrl) {
        // Precondition: mediaPlayer is non-null; callers reach this only after checking it or
        // after creating it.
        textureView.setVisibility(VISIBLE);
        try {
            // reset returns the player to the idle state, the only state that accepts a new data
            // source, so switching URLs works while another is playing.
            mediaPlayer.reset();
//            设置音量为零，不输出声音
            mediaPlayer.setVolume(0f,0f);
            mediaPlayer.setDataSource(videoUrl);
            // prepareAsync returns at once; playback starts in onPrepared, and setDataSource or
            // prepare failures reach the catch block or onError.
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(true);

        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    /**
     * Returns 0 when no player exists, before the surface appears or after detaching.
     */
    public int getDuration() {

        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();

        }

        return 0;

    }


    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After release the player can't be reused, so the field is cleared and a later play
        // request is held as pending.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (errorListener != null) {
            errorListener.onError();
        }
        // Returning false means the player treats the error as unhandled and calls the completion
        // listener, which does nothing here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs first so an external listener sees the prepared player before start is called.
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }

        // Guards against a prepare finishing after onDetachedFromWindow has cleared the player.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The player is created only here, and only once, while it remains non-null; later
        // surfaces are attached to the same player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        }
        Surface surface1 = new Surface(surface);
        mediaPlayer.setSurface(surface1);
        // Release the surface except on Oppo OS at API 25 and below
        if (Build.VERSION.SDK_INT > 25 || !BuildProperties.isOppoOs()) {
            try {
                surface1.release();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }


        // A queued URL is started first and an asset second; since each reset replaces the source,
        // an asset queued alongside a URL is the one that plays.
        if (!TextUtils.isEmpty(pendingDataSource)) {
            setMp4DataSource(pendingDataSource);
            pendingDataSource = null;
        }
        if (!TextUtils.isEmpty(pendingAssetName)) {
            setAssetFileName(pendingAssetName);
            pendingAssetName = null;
        }
    }


    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        if (textureView != null) {
            if (mp == null) {
                return;
            }
            // Uses the measured view size, so a call before the first measure returns early
            // through the size check below and leaves the transform unchanged.
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();

            int mVideoWidth = mp.getVideoWidth();
            int mVideoHeight = mp.getVideoHeight();

            if (viewWidth<=0||viewHeight<=0||mVideoHeight<=0||mVideoWidth<=0) {
                return;
            }


            // TextureView stretches video to fill the view; scaling by maxScale divided by each
            // axis ratio gives both axes the same scale and crops the overflow. Example: view
            // 1000x500, video 500x500 gives scaleX 2, scaleY 1, maxScale 2, matrix (1, 2) about
            // (500, 250), so the video shows 1000x1000 centered with top and bottom cut.
            float scaleX = viewWidth * 1.0f / mVideoWidth;
            float scaleY = viewHeight * 1.0f / mVideoHeight;
            float maxScale = Math.max(scaleX, scaleY);

            int x = viewWidth / 2;

            int y = viewHeight / 2;

            Matrix matrix = new Matrix();
            matrix.setScale(maxScale / scaleX, maxScale / scaleY, x, y);
            textureView.setTransform(matrix);
            if (ConstantsOpenSdk.isDebug) {
                Log.d(TAG, "onVideoSizeChanged call " + " width = " + width + " heigh = " + height + " viewWidth = " + viewWidth + " viewHeight = " + viewHeight + " mVideoWidth + " + mVideoWidth + " mVideoHeight = " + mVideoHeight + " scaleX = " + scaleX + " scaleY = " + scaleY + " maxScale = " + maxScale);
            }
        }

    }

    /**
     * 通过资源名称播放asset文件夹下的视频
     */
    protected void setAssetFileName(String assetFileName) {
        AssetManager afm = getContext().getAssets();
        try {
            // openFd reads only assets stored uncompressed; a compressed or missing asset throws
            // and is reported to errorListener.
            AssetFileDescriptor afd = afm.openFd(assetFileName);
            // Precondition: mediaPlayer is non-null, guaranteed by playAssetFile and
            // onSurfaceTextureAvailable.
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);
//            设置音量为零，不输出声音
            mediaPlayer.setVolume(0f,0f);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    /**
     * 设置播放准备完成监听
     */
    public void setMediaOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * 播放URL
     */
    public void setMediaPlayer(String mDataSource) {
        // Plays at once when a player exists; otherwise the URL waits for
        // onSurfaceTextureAvailable, and a second call before then overwrites the first.
        if (mediaPlayer != null) {
            setMp4DataSource(mDataSource);
        } else {
            pendingDataSource = mDataSource;
        }
    }


    public interface IMediaPlayerOnErrorListener {
        void onError();
    }


    /**
     * 设置播放错误回调
     */
    public void setMediaPlayerOnErrorListener(IMediaPlayerOnErrorListener mErrorListener) {
        this.errorListener = mErrorListener;
    }

    /**
     * Looping is always on through setAssetFileName whatever loop holds; before the surface exists
     * only the latest asset name is kept.
     */
    public void playAssetFile(String asset, int loop) {
        if (mediaPlayer != null) {
            setAssetFileName(asset);
        } else {
            pendingAssetName = asset;
        }
    }

}
