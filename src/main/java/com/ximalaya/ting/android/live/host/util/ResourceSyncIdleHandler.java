/*
 * When its queue goes idle, preloads live icons for the owning task's resource id using the
 * application context, then unregisters by returning false.
 */
package com.ximalaya.ting.android.live.host.util;

import android.os.MessageQueue;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;

/**
 * 在主线程空闲时预加载资源
 */
class ResourceSyncIdleHandler implements MessageQueue.IdleHandler {
    /**
     * Only the resource id is read from the task, at idle time.
     */
    final ResourceSyncTask syncTask;


    ResourceSyncIdleHandler(ResourceSyncTask task) {
        syncTask = task;
    }

    @Override
    public boolean queueIdle() {
        LiveIconsManager.getInstance().preload(BaseApplication.getMyApplicationContext(),
                syncTask.resourceId);
        return false;
    }

}
