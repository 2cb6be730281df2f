/*
 * UI implementation provider that makes every React instance built by the pool use
 * SynchronizedViewManager instead of the stock UIImplementation. It covers both creation
 * overloads, and each one forwards its arguments unchanged.
 */
package com.ximalaya.reactnative.instance;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;

public class ReactViewManagerProvider extends UIImplementationProvider {

    /**
     * Overload that receives a resolver, so view managers are looked up by the superclass when
     * needed.
     */
    @Override
    public UIImplementation createUIImplementation(ReactApplicationContext reactApplicationContext,
            UIManagerModule.ViewManagerResolver viewManagerResolver, EventDispatcher eventDispatcher,
            int minTimeLeftInFrameForNonBatchedOperationMs) {
        return new SynchronizedViewManager(reactApplicationContext, viewManagerResolver,
                eventDispatcher, minTimeLeftInFrameForNonBatchedOperationMs);
    }

    /**
     * Overload that receives the full list of view managers up front.
     */
    @Override
    public UIImplementation createUIImplementation(ReactApplicationContext reactApplicationContext,
            List<ViewManager> viewManagerList, EventDispatcher eventDispatcher,
            int minTimeLeftInFrameForNonBatchedOperationMs) {
        return new SynchronizedViewManager(reactApplicationContext, viewManagerList,
                eventDispatcher, minTimeLeftInFrameForNonBatchedOperationMs);
    }
}
