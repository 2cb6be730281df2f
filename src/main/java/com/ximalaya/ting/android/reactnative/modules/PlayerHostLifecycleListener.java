/*
 * Ties XmPlayerModule to the host lifecycle. Resume sets isResume and registers the module for
 * player and ads status events, pause clears isResume, and destroy calls module.destroy().
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.LifecycleEventListener;

class PlayerHostLifecycleListener implements LifecycleEventListener {

    final XmPlayerModule module;

    PlayerHostLifecycleListener(XmPlayerModule module) {
        this.module = module;
    }

    @Override
    public void onHostResume() {
        module.isResume = true;
        module.playerManager().addPlayerStatusListener(module);
        module.playerManager().addAdsStatusListener(module);
    }

    @Override
    public void onHostPause() {
        module.isResume = false;
    }

    @Override
    public void onHostDestroy() {
        module.destroy();
    }
}
