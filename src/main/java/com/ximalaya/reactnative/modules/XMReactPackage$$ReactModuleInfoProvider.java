/*
 * Builds a map from five native module classes to a_2 descriptors, each holding the module's
 * script-side name and three boolean flags. A new HashMap is created on every call, so a caller
 * can modify the result without affecting later calls.
 */
package com.ximalaya.reactnative.modules;

import com.facebook.react.d.a.a_2;
import com.facebook.react.d.a.b_2;
import com.ximalaya.reactnative.modules.thirdparty.gestureHandler.reactModules.RNGestureHandlerModule;

import java.util.HashMap;
import java.util.Map;

/**
 * ReactModule 信息提供者
 */
public class XMReactPackage$$ReactModuleInfoProvider implements b_2 {
    @Override
    public Map<Class, a_2> getReactModuleInfos() {
        final Map<Class, a_2> reactModuleInfoMap = new HashMap<>();
        reactModuleInfoMap.put(
                TipViewModule.class,
                new a_2(
                        "TipView",
                        false, // canOverrideExistingModule
                        false, // needsEagerInit
                        false // hasConstants
                ));
        // StartPageModule is registered under the shorter name "Page", and it is one of the two
        // entries whose first flag is true.
        reactModuleInfoMap.put(
                StartPageModule.class,
                new a_2(
                        "Page",
                        true, // canOverrideExistingModule
                        false, // needsEagerInit
                        true // hasConstants
                ));
        reactModuleInfoMap.put(
                StatisticsModule.class,
                new a_2(
                        "Statistics",
                        false, // canOverrideExistingModule
                        false, // needsEagerInit
                        false // hasConstants
                ));
        // The name "PermissionsAndroid" differs from the class name, and this is the other entry
        // whose first flag is true.
        reactModuleInfoMap.put(
                XMPermissionsModule.class,
                new a_2(
                        "PermissionsAndroid",
                        true, // canOverrideExistingModule
                        false, // needsEagerInit
                        false // hasConstants
                ));
        // This is the only module imported from the thirdparty gesture-handler package, and it
        // keeps its class name as its registered name.
        reactModuleInfoMap.put(
                RNGestureHandlerModule.class,
                new a_2(
                        "RNGestureHandlerModule",
                        false, // canOverrideExistingModule
                        false, // needsEagerInit
                        true // hasConstants
                ));
        return reactModuleInfoMap;
    }

}
