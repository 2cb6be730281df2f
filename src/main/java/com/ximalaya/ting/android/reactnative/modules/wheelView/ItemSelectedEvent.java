/*
 * Wraps a wheel selection as a React Native UI event. The constructor captures the view tag, index
 * and item text, and dispatch sends them to JavaScript as onItemSelected, in a map with the keys
 * selectedIndex and item.
 */
package com.ximalaya.ting.android.reactnative.modules.wheelView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ItemSelectedEvent extends Event<ItemSelectedEvent> {

	private int selectedIndex;
	private String item;
	private static final String EVENT_NAME = "onItemSelected";

	public ItemSelectedEvent(int viewTag, int selectedIndex, String item) {
		super(viewTag);
		this.selectedIndex = selectedIndex;
		this.item = item;
	}


	private WritableMap createEventMap() {
		WritableMap event = Arguments.createMap();
		event.putInt("selectedIndex", selectedIndex);
		event.putString("item", item);
		return event;
	}


	@Override
	public void dispatch(RCTEventEmitter rctEventEmitter) {
		// The event is sent under the view tag given at construction, so JavaScript routes it to
		// the view with that id; a fresh map is built on each dispatch.
		rctEventEmitter.receiveEvent(getViewTag(), getEventName(), createEventMap());
	}

	@Override
	public String getEventName() {
		return ItemSelectedEvent.EVENT_NAME;
	}
}
