/*
 * A React Native event named onFinish that carries no payload and goes to the view whose tag it
 * was built with; dispatch hands that tag and name to the JS event emitter.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga.events;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class FinishEvent extends Event<StartEvent> {

    public final static String EVENT_NAME = "onFinish";

    public FinishEvent(int viewTag) {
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
