/* Stand-in for React Native's bridge (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react.bridge;

import java.util.Collection;

public interface CatalystInstance extends JSInstance, JSBundleLoaderDelegate {
    void runJSBundle();

    boolean hasRunJSBundle();

    String getSourceURL();

    void destroy();

    boolean isDestroyed();

    void initialize();

    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface);

    <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface);

    NativeModule getNativeModule(String moduleName);

    Collection<NativeModule> getNativeModules();

    /** Calls method methodId of the named module (methods in the order JavaModuleWrapper lists them). */
    void callNativeModule(String moduleName, int methodId, ReadableNativeArray arguments);
}
