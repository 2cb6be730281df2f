/*
 * Plays a muted, looping MP4 as a view background on a TextureView. The MediaPlayer is created
 * only when the texture's surface becomes available, so setMediaPlayer keeps the URL in pendingUrl
 * until then. Once prepared, the player starts, and video size changes rescale the texture so the
 * video covers the view. Errors from setup or playback go to an optional
 * IMediaPlayerOnErrorListener, and detaching from the window releases the player.
 */
package com.ximalaya.ting.android.live.common.lib.utils.mp4background;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.BuildProperties;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

public class Mp4BackgroundView extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayerOnErrorListener errorListener;
    /**
     * URL requested before the player existed; it is consumed and cleared once the surface is
     * ready.
     */
    private String pendingUrl;
    private String logTag = "Mp4BackgroundView";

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

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_layout_mp4_background, this, true);
        textureView = view.findViewById(R.id.live_play_texture_view);
        textureView.setDrawingCacheEnabled(false);
        if (textureView != null) {
            textureView.setSurfaceTextureListener(this);
        }
    }

    /**
     * Resets the player so a new source can replace the current one, mutes it, and starts
     * asynchronous preparation; playback begins in onPrepared. Any exception, such as from an
     * invalid source or an illegal player state, is reported to errorListener.
     */
    private void setMp4DataSource(String dataSource) {
        textureView.setVisibility(View.VISIBLE);
        try {
            mediaPlayer.reset();
            mediaPlayer.setVolume(0,0);
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null){
                errorListener.onError();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if ( preparedListener != null ){
            preparedListener.onPrepared(mediaPlayer);
        }
        if ( this.mediaPlayer != null ){
            this.mediaPlayer.start();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    public int getDuration(){
        if ( mediaPlayer != null ){
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are cleared before release so no player callbacks reach this view after it
        // leaves the window; the next available surface creates a new player.
        if ( mediaPlayer != null ){
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if ( errorListener != null ){
            errorListener.onError();
        }
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which does nothing here.
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        }
        Surface mSurface = new Surface(surface);
        mediaPlayer.setSurface(mSurface);
        // The Surface wrapper is released right after being handed to the player. It is kept only
        // on versions up to N_MR1 where BuildProperties.isOppoOs() is true.
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 
                || !BuildProperties.isOppoOs()) {
            try {
                mSurface.release();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // A URL set before the surface existed is applied now and cleared so it is not applied
        // twice.
        if (!TextUtils.isEmpty(pendingUrl)) {
            setMp4DataSource(pendingUrl);
            pendingUrl = null;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        float scaleX;
        float scaleY;

        if (textureView == null || mp == null ) {
            return;
        }

        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        int mVideoWidth = mp.getVideoWidth();
        int mVideoHeight = mp.getVideoHeight();
        // Skips rescaling before layout or before the video size is known, which also keeps the
        // divisions below away from zero.
        if ( viewWidth <= 0 || viewHeight <= 0 || mVideoHeight <= 0 || mVideoWidth <= 0 ){
            return ;
        }

        scaleX = (viewWidth * 1.0F) / ((float) mVideoWidth);
        scaleY = (viewHeight * 1.0F) / ((float) mVideoHeight);

        // Scale the texture so the video covers the whole view, centered
        float maxScale = Math.max(scaleX, scaleY);
        float pivotX = (float) (viewWidth / 2);
        float pivotY = (float) (viewHeight / 2);

        Matrix matrix = new Matrix();
        // The TextureView already stretches the video to fill the view, so dividing maxScale by
        // each axis's own scale leaves a uniform effective scale. For example, a 1080x1920 view
        // with 1280x720 video gives scaleX 0.84 and scaleY 2.67, so x is stretched by 3.16 and y
        // by 1, cropping the sides.
        matrix.setScale(maxScale/ scaleX, maxScale/ scaleY, pivotX, pivotY);
        textureView.setTransform(matrix);
        LiveHelper.Logger2.log(logTag, "onVideoSizeChanged call  width = "
                + width + " heigh = " + height + " viewWidth = " + viewWidth + " viewHeight = " + viewHeight
                + " mVideoWidth + " + mVideoWidth + " mVideoHeight = " + mVideoHeight +
                " scaleX = " + scaleX + " scaleY = " + scaleY + " maxScale = " + maxScale
        );
    }

    public void setMediaOnPreparedListener(MediaPlayer.OnPreparedListener listener){
        preparedListener = listener;
    }

    /**
     * Applies the source at once when a player exists, otherwise stores it for
     * onSurfaceTextureAvailable; a later call before then overwrites the earlier URL.
     */
    public void setMediaPlayer(String dataSource){
        if (mediaPlayer != null){
            setMp4DataSource(dataSource);
        }else {
            pendingUrl = dataSource;
        }
    }

    public void setMediaPlayerOnErrorListener(IMediaPlayerOnErrorListener iMediaPlayerOnErrorListener) {
        errorListener = iMediaPlayerOnErrorListener;
    }

    public interface IMediaPlayerOnErrorListener{
        void onError();
    }

}
