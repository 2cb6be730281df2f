/*
 * Turns SVGA player callbacks into React Native events for the view whose tag is the FrameLayout's
 * id. onStart dispatches StartEvent and onFinished dispatches FinishEvent through the
 * UIManagerModule's event dispatcher. The pause, repeat, step and error callbacks have empty
 * bodies, so JS hears nothing about looping, progress or failure.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.reactnative.ksong.svga.events.FinishEvent;
import com.ximalaya.ting.android.reactnative.ksong.svga.events.StartEvent;

class SvgaPlayCallback implements ILiveFunctionAction.ISvgPlayCallback {

    final SVGAViewManager manager;
    final ThemedReactContext  reactContext;
    final FrameLayout layout;

    SvgaPlayCallback(SVGAViewManager manager, ThemedReactContext reactContext, FrameLayout layout) {
        this.manager = manager;
        this.reactContext = reactContext;
        this.layout = layout;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                new FinishEvent(layout.getId()));
    }

    /**
     * An error sends no event, so a component waiting for onFinish is not told that playback
     * failed.
     */
    @Override
    public void onError(String msg) {
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onStart() {
        reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                new StartEvent(layout.getId()));
    }
}
