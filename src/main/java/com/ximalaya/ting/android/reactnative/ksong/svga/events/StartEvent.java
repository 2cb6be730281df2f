/*
 * A React Native event named onStart, addressed to the view tag given at construction and sent to
 * JS with a null payload through the event emitter in dispatch.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga.events;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class StartEvent extends Event<StartEvent> {

    public final static String EVENT_NAME = "onStart";

    public StartEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
