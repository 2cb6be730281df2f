/*
 * Forwards super-gift playback callbacks to React Native. onStart and onStop each dispatch an
 * event through the UIManagerModule's event dispatcher, tagged with the hosting FrameLayout's id,
 * so the JS side bound to that view receives onStart or onFinish. The gift id is ignored in both.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.reactnative.ksong.svga.events.FinishEvent;
import com.ximalaya.ting.android.reactnative.ksong.svga.events.StartEvent;

class SuperGiftCallback implements ILiveFunctionAction.ISuperGiftCallback {

    final SVGAViewManager manager;
    final ThemedReactContext  reactContext;
    final FrameLayout layout;

    SuperGiftCallback(SVGAViewManager manager, ThemedReactContext reactContext, FrameLayout layout) {
        this.manager = manager;
        this.reactContext = reactContext;
        this.layout = layout;
    }

    @Override
    public void onStart(long giftId) {
        // The FrameLayout's id serves as the React view tag, so the event reaches whichever
        // component owns that tag.
        reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                new StartEvent(layout.getId()));
    }

    @Override
    public void onStop(long giftId) {
        reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                new FinishEvent(layout.getId()));
    }

    /**
     * A failure dispatches nothing, so after an onStart JS gets neither onFinish nor an error from
     * this callback.
     */
    @Override
    public void onFail(long giftId, int error, String msg) {
    }
}
