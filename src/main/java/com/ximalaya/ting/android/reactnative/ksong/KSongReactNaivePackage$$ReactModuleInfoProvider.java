/*
 * Supplies React Native with static metadata for this package's two native modules, mapping each
 * module class to the name JavaScript uses for it, so they can be described without being
 * instantiated.
 */
package com.ximalaya.ting.android.reactnative.ksong;

import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.ximalaya.ting.android.reactnative.ksong.emotion.EmotionSelectorModule;
import com.ximalaya.ting.android.reactnative.ksong.gift.SendGiftModules;

import java.util.HashMap;
import java.util.Map;

public class KSongReactNaivePackage$$ReactModuleInfoProvider implements ReactModuleInfoProvider {
  @Override
  public Map<Class, ReactModuleInfo> getReactModuleInfos() {
      // A new map is built on each call; its keys are the same classes that
      // KSongReactNaivePackage.getNativeModules registers, which pairs each lazily created module
      // with its name here.
      Map<Class, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();

      reactModuleInfoMap.put(
        EmotionSelectorModule.class,
        new ReactModuleInfo(
          "EmotionSelector",
          false,
          false,
          false
        ));
      reactModuleInfoMap.put(
        SendGiftModules.class,
        new ReactModuleInfo(
          "GiftSendPanel",
          false,
          false,
          false
        ));

      return reactModuleInfoMap;
  }
}
