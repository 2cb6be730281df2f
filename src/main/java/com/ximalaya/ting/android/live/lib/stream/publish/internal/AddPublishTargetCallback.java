/*
 * Receives the Zego SDK's result for adding a publish target and logs the error code and stream id
 * under the StreamPublishManager tag.
 */
package com.ximalaya.ting.android.live.lib.stream.publish.internal;

import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;

class AddPublishTargetCallback implements IZegoUpdatePublishTargetCallback {
    AddPublishTargetCallback(StreamPublishManager manager) {
        this.manager = manager;
    }

    final StreamPublishManager manager;

    @Override
    public void onUpdatePublishTargetState(int errorCode, String strStreamID) {
        // A non-zero errorCode is only logged here and is not passed on to anyone.
        XmLogger2.info("StreamPublishManager", "tryAddPublishTarget, errorCode = " + errorCode + ", streamId = " + strStreamID);
    }
}
