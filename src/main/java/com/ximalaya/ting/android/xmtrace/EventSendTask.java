/*
 * Records the page for captured view trace data in PageTracker and then sends a prepared event, in
 * that order, on a single run.
 */
package com.ximalaya.ting.android.xmtrace;

import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.trace.PageTracker;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

final class EventSendTask implements Runnable{

    final ViewUtils.ViewTraceData info;
    final Object target;
    final Event event;

    EventSendTask(ViewUtils.ViewTraceData info, Object target, Event event){
        this.info = info;
        this.target = target;
        this.event = event;
    }

    @Override
    public void run(){
        // The target's hash code becomes part of the page tag, so two instances of the same page
        // class count as different pages in PageTracker.
        PageTracker.recordPage(info, ""+target.hashCode());
        PluginAgent.sendEvent(event);
    }
}
