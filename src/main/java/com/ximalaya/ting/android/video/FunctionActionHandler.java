/*
 * Serves the host's video function calls by building a fresh object for each request. Camera
 * views, muxers, mixers, clippers, players and metadata readers are created new and not held, so
 * two calls give two separate instances. It also keeps two listener registries: global play-status
 * listeners in a list, and host mobile-network listeners mapped to the wrappers it registers on
 * the shared VideoDataSource. Mobile-network permission is passed straight to VideoDataSource.
 */
package com.ximalaya.ting.android.video;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IDubCameraView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IMediaMetadataRetriever;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IMediaStreamClipper;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IOnRequestAllowMobileNetworkListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoPlayer;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoPlayerAndClipper;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoSource;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.video.dub.DubCameraView;
import com.ximalaya.ting.android.video.dub.DubVideoController;
import com.ximalaya.ting.android.video.dynamicdetail.DynamicDetailVideoPlayerImpl;
import com.ximalaya.ting.android.xmplaysdk.video.VideoDataSource;
import com.ximalaya.ting.android.xmplaysdk.video.player.VideoSource;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IVideoController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video bundle's entry for the host: its players, views, video sources and media tools.
 */
public class FunctionActionHandler implements IVideoFunctionAction {

    /**
     * add refuses null and any listener already present, so each listener is held at most once.
     */
    private final List<IGlobalVideoPlayStatusListener> mGlobalListeners = new CopyOnWriteArrayList<>();
    /**
     * Maps each host listener to the one wrapper given to VideoDataSource. Remove needs this map
     * to reach that exact wrapper, because a newly made anonymous wrapper would not equal the
     * registered one.
     */
    private final Map<IOnRequestAllowMobileNetworkListener, VideoDataSource.OnRequestAllowMobileNetworkListener> mNetworkListeners = new ConcurrentHashMap<>();

    @Override
    public IDubCameraView getDubCameraView(Context activity) {
        return new DubCameraView(activity);
    }

    @Override
    public IDubStreamMuxer getDubStreamMuxer() {
        return new DubStreamMuxerImpl();
    }

    @Override
    public IDubWithCameraMixer getDubWithCameraMixer() {
        return new DubWithCameraMixerImpl();
    }

    @Override
    public IVideoPreLoadManager getVideoPreLoadManager() {
        // No video cache is kept, so there is nothing to load ahead.
        return new IVideoPreLoadManager() {
            @Override
            public void preLoadVideo(String url) {
            }
        };
    }

    @Override
    public IVideoCacheReuseManager getVideoCacheReuseManager() {
        return new IVideoCacheReuseManager() {
            @Override
            public void reuseCacheVideo(String url, VideoCacheReuseCallback callback) {
                // No cache is ever found: a non-null callback hears onCacheNoneExist at once, on
                // the calling thread, and a null callback is ignored.
                if (callback != null) {
                    callback.onCacheNoneExist();
                }
            }
        };
    }

    @Override
    public IMediaStreamClipper getMediaStreamClipper(IVideoMediaStreamClipperListener listener) {
        return new MediaStreamClipperImpl(listener);
    }

    @Override
    public IVideoPlayerAndClipper getPlayAndClipper(Context activity) {
        return new VideoPlayerAndClipperImpl(activity);
    }

    /**
     * The cartoon, play-tab and plain players are the same VideoPlayerImpl type; only the
     * dynamic-detail and dub players differ.
     */
    @Override
    public IVideoPlayer getCartoonVideoPlayer(Context activity) {
        return new VideoPlayerImpl(activity);
    }

    @Override
    public IVideoPlayer getPlayVideoTabVideoPlayer(Context activity) {
        return new VideoPlayerImpl(activity);
    }

    @Override
    public IVideoPlayer getDynamicDetailVideoPlayer(Context activity) {
        return new DynamicDetailVideoPlayerImpl(activity);
    }

    @Override
    public IVideoPlayer getVideoPlayer(Context activity) {
        return new VideoPlayerImpl(activity);
    }

    @Override
    public IVideoPlayer getVideoPlayerForDub(Context activity) {
        // An anonymous VideoPlayerImpl that supplies a DubVideoController from
        // initVideoController; everything else is as in getVideoPlayer.
        return new VideoPlayerImpl(activity) {
            @Override
            protected IVideoController initVideoController(Context context) {
                return new DubVideoController(context);
            }
        };
    }

    @Override
    public IMediaMetadataRetriever getMediaMetaRetriever() {
        return new MediaMetadataRetrieverImpl();
    }

    @Override
    public void addGlobalVideoPlayStatusListener(IGlobalVideoPlayStatusListener listener) {
        if (listener != null && !mGlobalListeners.contains(listener)) {
            mGlobalListeners.add(listener);
        }
    }

    @Override
    public void removeGlobalVideoPlayStatusListener(IGlobalVideoPlayStatusListener listener) {
        mGlobalListeners.remove(listener);
    }

    @Override
    public void addOnRequestAllowMobileNetworkListener(final IOnRequestAllowMobileNetworkListener listener) {
        // A null listener or one already registered is ignored, so this handler never gives
        // VideoDataSource two wrappers for one host listener.
        if (listener == null || mNetworkListeners.containsKey(listener)) {
            return;
        }
        // The wrapper only forwards the call, so the host listener runs on whatever thread
        // VideoDataSource fires it on.
        VideoDataSource.OnRequestAllowMobileNetworkListener wrapper = new VideoDataSource.OnRequestAllowMobileNetworkListener() {
            @Override
            public void onRequestAllowMobileNetwork() {
                listener.onRequestAllowMobileNetwork();
            }
        };
        mNetworkListeners.put(listener, wrapper);
        VideoDataSource.getInstance().addListener(wrapper);
    }

    @Override
    public void removeOnRequestAllowMobileNetworkListener(IOnRequestAllowMobileNetworkListener listener) {
        if (listener == null) {
            return;
        }
        // remove both drops the entry and returns its wrapper; an unknown listener yields null,
        // and nothing is unregistered.
        VideoDataSource.OnRequestAllowMobileNetworkListener wrapper = mNetworkListeners.remove(listener);
        if (wrapper != null) {
            VideoDataSource.getInstance().removeListener(wrapper);
        }
    }

    @Override
    public void setAllowUseMobileNetwork(boolean allow) {
        // Sets the flag on the one shared VideoDataSource instance rather than on any single
        // player.
        VideoDataSource.getInstance().setAllowUseMobileNetwork(allow);
    }

    @Override
    public IVideoSource getVideoSource(String videoPath, String displayPath) {
        // VideoSource takes the display path first and the video path second.
        return new VideoSource(displayPath, videoPath);
    }

    @Override
    public IVideoSource getVideoSource(String videoPath, String displayPath, String fileName) {
        // Here fileName fills the first VideoSource argument, the one that displayPath fills in
        // the two-argument form.
        return new VideoSource(fileName, videoPath);
    }

    @Override
    public IXmVideoView newXmVideoView(Context context) {
        return new XmVideoView(context);
    }
}
