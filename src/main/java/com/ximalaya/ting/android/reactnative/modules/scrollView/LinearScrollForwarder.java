/*
 * Turns each ScrollLinearLayout scroll callback into a LinearScrollEvent queued on the
 * UIManagerModule event dispatcher, using the view's id as the event's view tag.
 */
package com.ximalaya.ting.android.reactnative.modules.scrollView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

final class LinearScrollForwarder implements ScrollLinearLayout.OnLinearScrollListener {

    @Override
    public void onScroll(ScrollLinearLayout view, int position) {
        // The cast holds for views built by LikeScrollViewManager, whose context is a
        // ThemedReactContext.
        ReactContext reactContext = (ReactContext) view.getContext();
        reactContext
                .getNativeModule(UIManagerModule.class)
                .getEventDispatcher()
                .dispatchEvent(
                        new LinearScrollEvent(
                                view.getId(), position));
    }
}
