package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.model.play.DubMixSubtitleParams;

import java.util.List;

/**
 * 视频层通用逻辑
 */
public interface IVideoFunctionAction extends IAction {

	/**
	 * 配音摄像视图
	 * @param activity
	 * @return
	 */
	IDubCameraView getDubCameraView(Context activity);

	/**
	 * 配音音视频合成器
	 * @return
	 */
	IDubStreamMuxer getDubStreamMuxer();

	/**
	 * 配音与摄像画面混合器
	 * @return
	 */
	IDubWithCameraMixer getDubWithCameraMixer();

    /**
     * 视频预下载
     * @return
     */
    IVideoPreLoadManager getVideoPreLoadManager();

    /**
     * 视频缓存复用管理
     * @return
     */
    IVideoCacheReuseManager getVideoCacheReuseManager();

	/**
	 * 音视频裁剪器
	 * @return
	 */
	IMediaStreamClipper getMediaStreamClipper(IVideoMediaStreamClipperListener listener);
	/**
	 * 得到带裁剪功能的播放器
	 * @return
	 */
	IVideoPlayerAndClipper getPlayAndClipper(Context activity);

	/**
	 * 得到动画视频播放器
	 * @param activity
	 * @return
	 */
	IVideoPlayer getCartoonVideoPlayer(Context activity);

	/**
	 * 得到内嵌播放的播放器
	 * @param activity
	 * @return
	 */
	IVideoPlayer getPlayVideoTabVideoPlayer(Context activity);

	/**
	 * 得到动态播放器
	 * @param activity
	 * @return
	 */
	IVideoPlayer getDynamicDetailVideoPlayer(Context activity);

	/**
	 * 得到普通播放器
	 * @param activity
	 * @return
	 */
	IVideoPlayer getVideoPlayer(Context activity);

	/**
	 * 配音专用
	 * @param activity
	 * @return
	 */
	IVideoPlayer getVideoPlayerForDub(Context activity);

	/**
	 * Unlike the player getters, this takes no Context.
	 */
	IMediaMetadataRetriever getMediaMetaRetriever();

	/**
	 * add video play status listener.
	 * @param listener
	 */
	void addGlobalVideoPlayStatusListener(IGlobalVideoPlayStatusListener listener);

	/**
	 * remove video play status listener.
	 * @param listener
	 */
	void removeGlobalVideoPlayStatusListener(IGlobalVideoPlayStatusListener listener);

	/**
	 * add OnRequestAllowMobileNetworkListener,
	 *
	 * @param listener
	 */
	void addOnRequestAllowMobileNetworkListener(IOnRequestAllowMobileNetworkListener listener);

	/**
	 * remove previously added listener.
	 *
	 * @param listener
	 */
	void removeOnRequestAllowMobileNetworkListener(IOnRequestAllowMobileNetworkListener listener);

	/**
	 * allow or not the videos play on mobile network.
	 * @param allow
	 */
	void setAllowUseMobileNetwork(boolean allow);

	/**
	 * 视频源实体
	 * @param videoPath
	 * @param displayPath
	 * @return
	 */
	IVideoSource getVideoSource(String videoPath, String displayPath);

	/**
	 * 视频源实体
	 * @param videoPath
	 * @param displayPath
	 * @param fileName
	 * @return
	 */
	IVideoSource getVideoSource(String videoPath, String displayPath, String fileName);

	/**
	 * 创建一个XmVideoView
	 * @param context
	 * @return
	 */
	IXmVideoView newXmVideoView(Context context);

	/**
	 * global listener
	 */
	interface IGlobalVideoPlayStatusListener{
		/**
		 * The listener is global, so every lifecycle callback passes trackedUrl. That url is what
		 * lets one listener tell several players apart.
		 */
		void onStart(String trackedUrl);
		void onStop(String trackedUrl, long alreadyCost, long playStart);
		void onComplete(String trackedUrl, long playStart);
		void onProgress(String trackedUrl, long alreadyCost, long playStart);
		/**
		 * Same shape as onStop. The second parameter is named alreadyAlreadyCost here.
		 */
		void onPause(String trackedUrl, long alreadyAlreadyCost, long playStart);
		void onError(String trackedUrl, long alreadyCost, long playStart);

		/**
		 * The blocking callbacks pass streamUrl and no timing values.
		 */
		void onBlockingStart(String streamUrl);
		void onBlockingEnd(String streamUrl);

		/**
		 * It will be called when the rendering starts.
		 *
		 * @param trackedUrl
		 * @param alreadyCost
		 */
		void onRenderingStart(String trackedUrl, long alreadyCost);

	}
	/**
	 * Passed to getMediaStreamClipper. onError reports two ints, what and extra, rather than an
	 * exception.
	 */
	interface IVideoMediaStreamClipperListener{
		void onProgress(int progress);
		void onSuccess();

		/**
		 *
		 * @param what
		 * @param extra
		 */
		void onError(int what, int extra);
	}
	/**
	 * dub video audio mixer
	 */
	interface IDubWithCameraMixer {
		/**
		 * The only mixer call that returns a result, so success or failure is known when it
		 * returns.
		 */
		boolean audioConcat(List<String> wavFiles,String outputFile);
		/**
		 * Returns nothing. Progress, completion and errors are what IDubWithCameraMixerListener
		 * instances receive.
		 */
		void mixCameraInVideo(int orientation, String videoFilePath, String userPhotoFile, String userPhotoSrN,String outputFile);
		/**
		 *
		 * @param orientation
		 * @param videoFilePath
		 * @param userPhotoSrcDir
		 * @param userPhotoSrcN
		 * @param dubWavFile
		 * @param writableCacheDir
		 * @param subtitleParams
		 */
		void pipMergeVideoWithSubtitle(int orientation, String videoFilePath, String userPhotoSrcDir,String userPhotoSrcN, String dubWavFile, String writableCacheDir, DubMixSubtitleParams subtitleParams);

		/**
		 *
		 * @param wavAacFilePath
		 * @param silenceDuration
		 */
		void generateSilentAACFile( String wavAacFilePath, long silenceDuration);

		/**
		 * Pair each addMixListener with a removeMixListener once the caller no longer needs
		 * events.
		 */
		void addMixListener(IDubWithCameraMixerListener listener);

		void removeMixListener(IDubWithCameraMixerListener listener);

		/**
		 * stop mixing.
		 */
		void stopMix();

		/**
		 * release resources.
		 */
		void releaseMix();

		/**
		 * 烧录字幕
		 * @param videoPath
		 * @param subtitlePath
		 * @param params
		 */
		void burnSubtitle(String videoPath, String subtitlePath, DubMixSubtitleParams params);
	}
	/**
	 * Given to IVideoCacheReuseManager.reuseCacheVideo. onCacheReused passes back a url;
	 * onCacheNoneExist passes nothing.
	 */
	interface VideoCacheReuseCallback{
		void onCacheNoneExist();
		void onCacheReused(String url);
	}
	/**
	 * onStopped is separate from onError and onCompleted, so a stopped mix can be told apart from
	 * a failed or finished one.
	 */
	interface IDubWithCameraMixerListener {

		void onStarted();
		void onError();
		void onProgress(int progress);
		void onCompleted();
		void onStopped();
	}
    /**
     * The result comes back through the callback, not as a return value.
     */
    interface IVideoCacheReuseManager{
        void reuseCacheVideo(String url,VideoCacheReuseCallback callback);
    }
	/**
	 * Returns nothing; only the url is given.
	 */
	interface IVideoPreLoadManager{
		void preLoadVideo(String url);
	}
	/**
	 * Values for setMuxMode: IMAGE_DUB is 0, VIDEO_DUB is 1, VIDEO_KACHA is 2. Implementations
	 * compare the plain int, so the values must stay distinct.
	 */
	interface IDubStreamMuxer{
		int VIDEO_DUB = 1;
		int IMAGE_DUB = 0;
		int VIDEO_KACHA =2;

		/**
		 * The setters configure the muxer. muxStream is the only call that takes the files to
		 * combine.
		 */
		void setBgVolume(float volume);
		void setRecordVolume(float recordVolume);

		/**
		 * files lists the input paths; outputFileName names the result.
		 */
		void muxStream(String[] files,String outputFileName );

		void setMuxMode(int mode);
		void setMuxerListener(IDubStreamMuxerListener muxListener);
		void setMuxFadeOutMode(boolean useFadeOutMode);
	}
	/**
	 * onError passes an int code, while IDubWithCameraMixerListener.onError passes none.
	 */
	interface IDubStreamMuxerListener{
		void onMuxStart();
		void onMuxProgress(int progress);
		void onMuxFinish();
		void onError(int code);
	}
}
