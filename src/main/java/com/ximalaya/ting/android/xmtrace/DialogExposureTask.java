/*
 * Looks up module information for a dialog view and tag through ViewUtils.findViewInfo and sends a
 * dialog exposure event when a module name is found.
 */
package com.ximalaya.ting.android.xmtrace;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

final class DialogExposureTask implements Runnable{
    final View view;
    final String tag;

    DialogExposureTask(View view, String tag){
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void run(){
        Object[] infos = ViewUtils.findViewInfo(view, tag);
        // Slot 0 holds the module name and slot 1 is passed through as the event's first argument;
        // a null or empty name sends nothing.
        String moduleName = (String)infos[0];
        if(!TextUtils.isEmpty(moduleName)){
            PluginAgent.sendEvent(Event.createDialogExposureEvent(infos[1], moduleName, 4, 0L));
        }
    }
}
