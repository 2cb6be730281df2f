/*
 * Extends the SDK VideoView to meet the host IXmVideoView interface. At construction it registers
 * itself for the player's resolution-change and prepared events, then relays each to a single host
 * listener. Hardware decoding and the default resolution come from shared preferences. Host
 * play-status listeners are wrapped before being registered, and a map from each host listener to
 * its wrapper lets the same wrapper be found and removed later.
 */
package com.ximalaya.ting.android.video;

import android.content.Context;
import android.media.MediaPlayer;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IOnResolutionChangeListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmplaysdk.video.player.IVideoPlayStatusListener;
import com.ximalaya.ting.android.xmplaysdk.video.player.VideoView;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class XmVideoView extends VideoView implements IXmVideoView, IMediaPlayer.OnResolutionChangeListener,
        IMediaPlayer.OnPreparedListener {

    private IOnResolutionChangeListener mResolutionListener;
    /**
     * Keys are host listeners and values are the wrappers actually registered with the base view.
     * Removal depends on finding the same wrapper instance here.
     */
    private Map<IXmVideoPlayStatusListener, IVideoPlayStatusListener> mStatusListenerMap = new HashMap<>();
    private MediaPlayer.OnPreparedListener mPreparedListener;

    public XmVideoView(Context context) {
        super(context);
        setOnResolutionChangeListener(this);
        setOnPreparedListener(this);
    }

    @Override public void setAccurateSeek(boolean accurate) {
        setAccurateEnable(accurate);
    }

    @Override public boolean isAccurateSeek() {
        return isAccurateSeekEnable();
    }

    @Override public void setOnResolutionChangeListener(IOnResolutionChangeListener listener) {
        mResolutionListener = listener;
    }

    @Override protected boolean useHardwareDecode() {
        // Hardware decoding is on when no preference has been saved.
        return SharedPreferencesUtil.getInstance(getContext()).getBoolean("use_hardware_decode", true);
    }

    @Override public int getSavedDefaultResolution() {
        // Returns -1 when no index is saved. VideoControllerDecor uses the same key.
        return SharedPreferencesUtil.getInstance(getContext()).getInt("default_resolution_index", -1);
    }

    @Override public void saveDefaultResolution(int resolutionIndex) {
        SharedPreferencesUtil.getInstance(getContext()).saveInt("default_resolution_index", resolutionIndex);
    }

    @Override
    public void onResolutionChanged(int index, int resolution) {
        if (mResolutionListener != null) {
            mResolutionListener.onResolutionChanged(index, resolution);
        }
    }

    @Override public void addXmVideoStatusListener(IXmVideoPlayStatusListener listener) {
        // Null listeners and listeners already present are ignored, so adding one twice registers
        // a single wrapper.
        if (listener != null && ! mStatusListenerMap.containsKey(listener)) {
            XmPlayStatusListenerWrapper wrapper = new XmPlayStatusListenerWrapper(listener);
            addPlayStatusListener(wrapper);
            mStatusListenerMap.put(listener, wrapper);
        }
    }

    /**
     * A listener that is null or was never added is a no-op. Otherwise the map entry is dropped
     * and its wrapper unregistered.
     */
    @Override public void removeXmVideoStatusListener(IXmVideoPlayStatusListener listener) {
        if (listener == null) return;
        IVideoPlayStatusListener iVideoPlayStatusListener = mStatusListenerMap.get(listener);
        if (iVideoPlayStatusListener == null) return;
        mStatusListenerMap.remove(listener);
        removePlayStatusListener(iVideoPlayStatusListener);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (mPreparedListener != null) {
            // The prepared player is an IMediaPlayer, not an Android MediaPlayer, so the host
            // listener receives null and must not use its argument.
            mPreparedListener.onPrepared(null);
        }
    }
}
