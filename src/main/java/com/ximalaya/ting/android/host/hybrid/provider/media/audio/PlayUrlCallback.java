/*
 * Receives the result of an asynchronous play-URL lookup. A non-empty URL goes to the action's
 * playUrl for the weakly held container. An error or an empty URL fails the JS request with code
 * -1 and a fixed message.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.lang.ref.WeakReference;

class PlayUrlCallback implements IDataCallBack<String> {
    final BaseAudioAction action;
    final BaseJsSdkAction.ActionCallback callback;
    /**
     * Weak so a pending lookup does not keep a closed container alive; it is a raw reference and
     * is cast back to IHybridContainer on use.
     */
    final WeakReference containerRef;
    final BaseAudioAction.AudioPlaybackState playCallback;

    PlayUrlCallback(BaseAudioAction action, BaseJsSdkAction.ActionCallback callback, WeakReference containerRef, BaseAudioAction.AudioPlaybackState playCallback) {
        this.action = action;
        this.callback = callback;
        this.containerRef = containerRef;
        this.playCallback = playCallback;
    }

    @Override
    public void onError(int code, String message) {
        callback.respond(NativeResponse.fail(-1L, "获取播放链接失败"));
    }

    @Override
    public void onSuccess(String url) {
        if (TextUtils.isEmpty(url)) {
            callback.respond(NativeResponse.fail(-1L, "获取播放链接失败"));
        } else {
            try {
                IHybridContainer container = (IHybridContainer) containerRef.get();
                // If the container was collected or fails checkLifecycle, nothing plays and the JS
                // callback receives no response at all.
                if (container != null && container.checkLifecycle() ) {
                    action.playUrl(container, callback, playCallback, url);
                }
            } catch (Exception e) {
                // Any exception while starting playback, including a failed cast, becomes a
                // generic failure response.
                callback.respond(NativeResponse.fail());
                e.printStackTrace();
            }
        }
    }
}
