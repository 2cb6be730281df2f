/*
 * Adapts the SDK's publish-target update result to the app's CDN-URL callback, passing on only the
 * state code and dropping the target URL.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.ximalaya.ting.android.liveav.lib.listener.IXmPublisherUpdateCdnUrlCallback;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;

class CdnUrlUpdateCallback implements IZegoUpdatePublishTargetCallback {
    final IXmPublisherUpdateCdnUrlCallback callback;

    final ZegoAvServiceImpl service;

    CdnUrlUpdateCallback(ZegoAvServiceImpl service, IXmPublisherUpdateCdnUrlCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onUpdatePublishTargetState(int state, String targetURL) {
        // With a null callback the result is discarded without any log.
        if (this.callback != null) {
            this.callback.onPublisherUpdateCdnUrlResult(state);
        }
    }
}
