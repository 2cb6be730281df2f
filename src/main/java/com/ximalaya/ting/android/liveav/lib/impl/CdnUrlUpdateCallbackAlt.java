/*
 * Forwards the state code of a publish-target update to the CDN-URL callback given at
 * construction, discarding the target URL, in the same way as CdnUrlUpdateCallback.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.ximalaya.ting.android.liveav.lib.listener.IXmPublisherUpdateCdnUrlCallback;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;

class CdnUrlUpdateCallbackAlt implements IZegoUpdatePublishTargetCallback {
    final IXmPublisherUpdateCdnUrlCallback callback;

    final ZegoAvServiceImpl service;

    CdnUrlUpdateCallbackAlt(ZegoAvServiceImpl service, IXmPublisherUpdateCdnUrlCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onUpdatePublishTargetState(int state, String targetURL) {
        // A null callback means the state code is silently dropped.
        if (this.callback != null) {
            this.callback.onPublisherUpdateCdnUrlResult(state);
        }
    }
}
