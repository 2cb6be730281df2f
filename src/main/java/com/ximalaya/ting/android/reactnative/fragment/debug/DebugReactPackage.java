/*
 * Supplies the debug PermissionsAndroid module to a ReactInstanceManager and adds no view
 * managers. getModule creates the module on demand by name. getReactModuleInfoProvider describes
 * it, using a generated provider class when one loads and otherwise reading the @ReactModule
 * annotation at runtime.
 */
package com.ximalaya.ting.android.reactnative.fragment.debug;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugReactPackage extends TurboReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // Only the name PermissionsAndroid yields a module and any other name gets null; a null
        // name makes the string switch throw NullPointerException.
        switch (name) {
            case "PermissionsAndroid":
                return new DebugPermissionsModule(reactContext);

            default:
                return null;
        }
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // The provider is looked up by class name. Only a missing class falls back to the
        // annotation scan; a class that exists but cannot be instantiated becomes a
        // RuntimeException.
        try {
            Class<?> reactModuleInfoProviderClass =
                    Class.forName("com.ximalaya.ting.android.reactnative.fragment.debug.DebugReactPackage$$ReactModuleInfoProvider");
            return (ReactModuleInfoProvider) reactModuleInfoProviderClass.newInstance();
        } catch (ClassNotFoundException e) {
            // No generated provider: build the module info from the @ReactModule annotations.
            Class<?>[] moduleList =
                    new Class<?>[]{
                            DebugPermissionsModule.class,
                    };
            // Entries are keyed by the annotation's name, so two classes with the same name would
            // keep only the later one. Every listed class must carry @ReactModule, or
            // getAnnotation returns null and the loop fails.
            final Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();
            for (Class<?> moduleClass : moduleList) {
                ReactModule reactModule = moduleClass.getAnnotation(ReactModule.class);

                reactModuleInfoMap.put(
                        reactModule.name(),
                        new ReactModuleInfo(
                                reactModule.name(),
                                moduleClass.getName(),
                                reactModule.canOverrideExistingModule(),
                                reactModule.needsEagerInit(),
                                reactModule.hasConstants(),
                                reactModule.isCxxModule(),
                                TurboModule.class.isAssignableFrom(moduleClass)));
            }

            // The map is built once per call to getReactModuleInfoProvider, and this provider
            // returns that same map every time.
            return new ReactModuleInfoProvider() {
                @Override
                public Map<String, ReactModuleInfo> getReactModuleInfos() {
                    return reactModuleInfoMap;
                }
            };
        } catch (InstantiationException e) {
            throw new RuntimeException(
                    "No ReactModuleInfoProvider for CoreModulesPackage$$ReactModuleInfoProvider", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(
                    "No ReactModuleInfoProvider for CoreModulesPackage$$ReactModuleInfoProvider", e);
        }
    }
}
