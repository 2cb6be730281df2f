package com.ximalaya.ting.android.xmtrace;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.trace.TraceSourceManager;

import java.lang.ref.WeakReference;

/**
 * Attaches the resource trace of the scrolled view to its event, on the event thread ahead of the
 * event itself.
 */
final class ResourceTraceTask implements Runnable {
    final Event event;
    final WeakReference viewRef;

    ResourceTraceTask(WeakReference viewRef, Event event) {
        this.viewRef = viewRef;
        this.event = event;
    }

    @Override
    public void run() {
        if (viewRef != null && viewRef.get() != null) {
            TraceSourceManager.applyResourceTrace((View) viewRef.get(), event);
        }
    }
}
