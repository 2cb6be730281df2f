/*
 * Loads live templates with the application context the next time its queue goes idle; returning
 * false drops the handler after that one run.
 */
package com.ximalaya.ting.android.live.host.util;

import android.os.MessageQueue;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;

final class LiveCommonIdleHandler implements MessageQueue.IdleHandler {

    @Override
    public boolean queueIdle() {
        TemplateManager.getInstance().loadTemplates(BaseApplication.getMyApplicationContext());
        return false;
    }
}
