/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A package whose modules are created by name, from the names its module info provider lists. */
public abstract class TurboReactPackage implements ReactPackage {
    public abstract NativeModule getModule(String name, ReactApplicationContext reactContext);

    public abstract ReactModuleInfoProvider getReactModuleInfoProvider();

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        Map<String, ReactModuleInfo> infos = getReactModuleInfoProvider().getReactModuleInfos();
        for (String name : infos.keySet()) {
            NativeModule module = getModule(name, reactContext);
            if (module != null) {
                modules.add(module);
            }
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
