/*
 * Instance event listener that calls onHostPreload on each React context once it is initialized;
 * ReactInstancePool attaches one to every instance manager it builds.
 */
package com.ximalaya.reactnative.instance;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

class PreloadListener implements ReactInstanceManager.ReactInstanceEventListener {

    PreloadListener(ReactInstancePool pool) {

    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        context.onHostPreload();
    }
}
