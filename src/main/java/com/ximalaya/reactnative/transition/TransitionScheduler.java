/*
 * Queues a transition for a React view tag on the UI manager.
 */
package com.ximalaya.reactnative.transition;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;

public class TransitionScheduler {
    private final UIManagerModule uiManager;

    public TransitionScheduler(UIManagerModule uiManager) {
        this.uiManager = uiManager;
    }

    public void runTransitions(int viewTag, ReadableMap transitionConfig) {
        // The block is prepended so the transition captures the view's state before the rest of
        // the batch changes it.
        uiManager.prependUIBlock(new BeginTransitionUIBlock(this, viewTag, transitionConfig));
    }
}
