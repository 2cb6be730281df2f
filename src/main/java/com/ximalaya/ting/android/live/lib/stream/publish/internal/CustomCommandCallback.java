/*
 * Bridges the Zego SDK's custom-command send result to the app's ICustomCommandListener, passing
 * the result code and string through unchanged.
 */
package com.ximalaya.ting.android.live.lib.stream.publish.internal;

import com.ximalaya.ting.android.liveav.lib.listener.ICustomCommandListener;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;

class CustomCommandCallback implements IZegoCustomCommandCallback {
    CustomCommandCallback(StreamPublishManager manager, ICustomCommandListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    final ICustomCommandListener listener;
    final StreamPublishManager manager;

    @Override
    public void onSendCustomCommand(int i, String s) {
        // A null listener is allowed; the result is then dropped without notice.
        if (listener != null){
            listener.onSendCustomCommand(i, s);
        }
    }
}
