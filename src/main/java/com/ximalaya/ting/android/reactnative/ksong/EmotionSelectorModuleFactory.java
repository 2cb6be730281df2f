/*
 * Supplies the emotion selector native module. Each get call builds a new EmotionSelectorModule
 * bound to the context given at construction, so the caller decides when it is created and how
 * many instances exist.
 */
package com.ximalaya.ting.android.reactnative.ksong;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ximalaya.ting.android.reactnative.ksong.emotion.EmotionSelectorModule;

import javax.inject.Provider;

/**
 * Creates the package's emotion selector module when it is first asked for.
 */
class EmotionSelectorModuleFactory implements Provider<NativeModule> {
    final KSongReactNaivePackage reactPackage;
    final ReactApplicationContext reactContext;

    EmotionSelectorModuleFactory(KSongReactNaivePackage reactPackage, ReactApplicationContext reactContext) {
        this.reactPackage = reactPackage;
        this.reactContext = reactContext;
    }

    /**
     * Returns a new instance on every call and caches nothing.
     */
    @Override
    public NativeModule get() {
        return new EmotionSelectorModule(reactContext);
    }
}
