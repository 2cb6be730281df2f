/*
 * Registers native UI and modules with React Native. Five view managers are created together
 * whenever the view manager list is requested. The two native modules are declared as ModuleSpecs
 * whose factories receive this package and the React context, so each module is built only when
 * React Native asks for it. Module names come from the companion
 * KSongReactNaivePackage$$ReactModuleInfoProvider class, which getReactModuleInfoProvider finds by
 * reflection.
 */
package com.ximalaya.ting.android.reactnative.ksong;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.ximalaya.ting.android.reactnative.ksong.emotion.EmotionSelectorModule;
import com.ximalaya.ting.android.reactnative.ksong.emotion.EmotionTextManager;
import com.ximalaya.ting.android.reactnative.ksong.gift.SendGiftModules;
import com.ximalaya.ting.android.reactnative.ksong.lyrics.LyricsTextViewManager;
import com.ximalaya.ting.android.reactnative.ksong.svga.GiftBoomViewManager;
import com.ximalaya.ting.android.reactnative.ksong.svga.GiftContinuousSendCountViewManager;
import com.ximalaya.ting.android.reactnative.ksong.svga.SVGAViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KSongReactNaivePackage extends LazyReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Fresh manager instances are made on each call, and nothing is shared between the
        // returned lists.
        List<ViewManager> viewManagerList = new ArrayList<>();
        viewManagerList.add(new EmotionTextManager());
        viewManagerList.add(new SVGAViewManager());
        viewManagerList.add(new LyricsTextViewManager());
        viewManagerList.add(new GiftBoomViewManager());
        viewManagerList.add(new GiftContinuousSendCountViewManager());
        return viewManagerList;
    }

    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext reactContext) {
        // The module classes listed here must match the keys in the info provider, or the lookup
        // that pairs a spec with its name and flags finds nothing.
        return Arrays.asList(
          ModuleSpec.nativeModuleSpec(EmotionSelectorModule.class, new EmotionSelectorModuleFactory(this, reactContext)),
          ModuleSpec.nativeModuleSpec(SendGiftModules.class, new SendGiftModulesFactory(this, reactContext))
        );
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
            // Loads the class named after this one with the $$ReactModuleInfoProvider suffix, so
            // renaming either class breaks the lookup.
            return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }
}
