/*
 * Callback contract for video playback events, handed to VideoPlayer.setPlayStateListener and
 * passed on to the controller. Every callback gets the media URL, and the pause, stop and progress
 * callbacks also carry the played duration and the audio duration.
 */
package com.ximalaya.ting.android.xmplaysdk.video.player;

public interface IVideoPlayStatusListener {
    void onStart(String url);

    void onPause(String url,long playDuration,long audioDuration);

    void onSeekStart(String url);

    void onSeekStop(String url);

    // 播放完成
    void onComplete(String url,long audioDuration);

    // 停止播放
    void onStop(String url,long playDuration,long audioDuration);

    void onProgress(String url,long playDuration, long audioDuration);

    /**
     * 出错
     *
     * @param what  错误类型
     * @param extra 额外信息
     */
    void onError(String url,long what, long extra);

    /**
     * 视频开始加载
     */
    void onBlockingStart(String url);

    /**
     * 视频加载完成
     */
    void onBlockingEnd(String url);

    /**
     * 开始播放
     */
    void onRenderingStart(String url,long audioDuration);

}
