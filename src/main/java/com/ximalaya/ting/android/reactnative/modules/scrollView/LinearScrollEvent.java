/*
 * Carries a scroll position in dp for one view tag and delivers it to JavaScript as the
 * onLinearScroll event, with a payload of the form {position: n}.
 */
package com.ximalaya.ting.android.reactnative.modules.scrollView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class LinearScrollEvent extends Event<LinearScrollEvent> {

    public static final String EVENT_NAME = "onLinearScroll";

    private int position;

    public LinearScrollEvent(int viewTag, int position) {
        super(viewTag);
        this.position = position;
    }


    private WritableMap createEventData() {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("position", position);
        return eventData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // A fresh payload map is built on every dispatch and sent under the tag the event was
        // created with.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), createEventData());
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
