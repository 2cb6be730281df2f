/*
 * Appends the index of a weakly held view, computed by ViewUtils.getViewIndex, to an event as a
 * string; nothing is added if the view was collected.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

import java.lang.ref.WeakReference;

final class ViewIndexTask implements Runnable {
    final Event event;
    final WeakReference viewRef;

    ViewIndexTask(WeakReference viewRef, Event event){
        this.viewRef = viewRef;
        this.event = event;
    }

    @Override
    public void run(){
        if(viewRef != null && viewRef.get() != null){
            event.addViewIndex(""+ViewUtils.getViewIndex((View)viewRef.get()));
        }

    }
}
