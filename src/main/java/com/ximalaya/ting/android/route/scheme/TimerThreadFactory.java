/*
 * Creates threads named XmRouterSchemeManager-timer-task, which sets them apart by name from the
 * threads of SchemeThreadFactory. The name is set before the thread is returned.
 */
package com.ximalaya.ting.android.route.scheme;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class TimerThreadFactory implements ThreadFactory
{
    final RouterSchemeManager manager;

    TimerThreadFactory(RouterSchemeManager manager)
    {
        this.manager = manager;
    }

    @Override
    public Thread newThread(@NonNull Runnable r)
    {
        Thread thread = new Thread(r);
        thread.setName("XmRouterSchemeManager-timer-task");
        return thread;
    }
}
