/*
 * Supplies the gift send panel native module. Each get call builds a new SendGiftModules bound to
 * the context given at construction, so the caller decides when it is created.
 */
package com.ximalaya.ting.android.reactnative.ksong;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ximalaya.ting.android.reactnative.ksong.gift.SendGiftModules;

import javax.inject.Provider;

/**
 * Creates the package's gift send panel module when it is first asked for.
 */
class SendGiftModulesFactory implements Provider<NativeModule> {
    final KSongReactNaivePackage reactPackage;
    final ReactApplicationContext reactContext;

    SendGiftModulesFactory(KSongReactNaivePackage reactPackage, ReactApplicationContext reactContext) {
        this.reactPackage = reactPackage;
        this.reactContext = reactContext;
    }

    /**
     * Returns a new instance on every call and caches nothing.
     */
    @Override
    public NativeModule get() {
        return new SendGiftModules(reactContext);
    }
}
