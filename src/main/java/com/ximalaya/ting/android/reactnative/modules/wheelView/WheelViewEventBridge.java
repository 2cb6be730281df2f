/*
 * Forwards a wheel's selection to JavaScript by dispatching an ItemSelectedEvent, tagged with the
 * wheel's view id, through the UI manager's event dispatcher.
 */
package com.ximalaya.ting.android.reactnative.modules.wheelView;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

final class WheelViewEventBridge implements WheelView.OnWheelViewListener {
	@Override
	public void onSelected(WheelView wheelView, int selectedIndex, String item) {
		Context context = wheelView.getContext();
		// Only a wheel whose context is a ReactContext can reach the dispatcher; otherwise the
		// selection is dropped without any error.
		if (context instanceof ReactContext) {
			ReactContext reactContext = (ReactContext) context;
			reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
					new ItemSelectedEvent(wheelView.getId(), selectedIndex, item)
			);
		}
	}
}
