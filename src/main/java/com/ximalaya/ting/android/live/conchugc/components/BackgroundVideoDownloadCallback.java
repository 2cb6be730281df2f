/*
 * Receives the local path of a downloaded background video and plays it in the component's
 * Mp4BackgroundView. A failed download or an unusable path restores the previous background.
 * Playback errors and preparation are handled by BackgroundVideoErrorListener and
 * BackgroundVideoPreparedListener, which read this object's component and url.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.File;

class BackgroundVideoDownloadCallback implements IDataCallBack<String> {
    final UGCBackgroundComponent component;
    final String url;

    BackgroundVideoDownloadCallback(UGCBackgroundComponent component, String url) {
        this.component = component;
        this.url = url;
    }

    @Override
    public void onSuccess(@Nullable String path) {
        // An empty path, or one whose file does not exist, is treated the same as onError.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            component.restorePreviousBackground(url);
            return;
        }
        UIStateUtil.showViews(component.mp4BackgroundView);
        // Records the source url on the view under the mp4 background resource id.
        component.mp4BackgroundView.setTag(R.id.live_display_ent_room_background_mp4, url);
        component.mp4BackgroundView.setMediaPlayer(path);
        component.mp4BackgroundView.setMediaPlayerOnErrorListener(new BackgroundVideoErrorListener(this));
        component.mp4BackgroundView.setMediaOnPreparedListener(new BackgroundVideoPreparedListener(this, path));
    }

    @Override
    public void onError(int code, String message) {
        component.restorePreviousBackground(url);
    }
}
