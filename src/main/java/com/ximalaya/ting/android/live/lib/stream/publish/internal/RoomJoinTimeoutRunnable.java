/*
 * Runs when joining the Zego room takes too long; each run logs the manager's joiningRoom flag and
 * shows a debug toast.
 */
package com.ximalaya.ting.android.live.lib.stream.publish.internal;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class RoomJoinTimeoutRunnable implements Runnable{
    RoomJoinTimeoutRunnable(StreamPublishManager manager) {
        context = manager;
    }

    final StreamPublishManager context;

    @Override
    public void run() {
        LiveHelper.Logger2.log("StreamPublishManagermRoomJoinCallbackTimeoutCheckRunnable , mRoomJoinTimeoutCheck?" +context.joiningRoom );
        CustomToast.showDebugFailToast("login zego room time out!");
        // Failure is reported only if the manager is started and still joining, so a join that
        // already finished or a stopped manager gets no callback.
        if(context.started&& context.joiningRoom){
            context.logMessage(true, new Object[]{"login zego room time out!"});

            if (context.publishCallback != null) {
                context.publishCallback.onStartResult(false, 13);
            }
        }

    }
}
