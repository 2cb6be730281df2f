/*
 * Replays a click through PluginAgent.click on the view held weakly by its DelayedClickTask, and
 * does nothing once that view has been collected.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.View;

class ClickRunnable implements Runnable{
    final DelayedClickTask owner;

    ClickRunnable(DelayedClickTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.viewRef != null && owner.viewRef.get() != null) {
            PluginAgent.click((View)owner.viewRef.get());
        }
    }
}
