/*
 * Checks that a weakly held view is still alive and that PluginAgent.isFromOnClick reports true,
 * then posts a ClickRunnable through TaskPoster that reads the same reference again.
 */
package com.ximalaya.ting.android.xmtrace;

import com.ximalaya.ting.android.xmutil.app.TaskPoster;

import java.lang.ref.WeakReference;

class DelayedClickTask implements Runnable{
    final WeakReference viewRef;
    final PluginAgent agent;

    DelayedClickTask(PluginAgent agent, WeakReference viewRef) {
        this.agent = agent;
        this.viewRef = viewRef;
    }

    @Override
    public void run() {
        if (viewRef != null && viewRef.get() != null) {
            if(PluginAgent.isFromOnClick()){
                // The ClickRunnable checks the reference again because the view can be collected
                // between posting and running.
                TaskPoster.post(new ClickRunnable(this));
            }
        }
    }
}
