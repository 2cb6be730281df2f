/*
 * Registers a fixed set of native modules and view managers with a React Native host, mixing
 * community libraries with app-specific modules. The host gets all view managers at once from
 * createViewManagers. Native modules are built lazily: the host reads module metadata from
 * getReactModuleInfoProvider, then calls getModule with a name to construct one instance. The
 * fallback metadata list and the getModule switch cover the same twelve module classes, so a
 * module added to one should also be added to the other.
 */
package com.ximalaya.reactnative.modules;

import com.BV.LinearGradient.LinearGradientManager;
import com.ximalaya.ting.android.reactnative.modules.thirdParty.blurview.BlurViewManager;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativecommunity.asyncstorage.AsyncStorageModule;
import com.reactnativecommunity.cameraroll.CameraRollModule;
import com.reactnativecommunity.clipboard.ClipboardModule;
import com.reactnativecommunity.netinfo.NetInfoModule;
import com.reactnativecommunity.picker.ReactDialogPickerManager;
import com.reactnativecommunity.picker.ReactDropdownPickerManager;
import com.reactnativecommunity.rnpermissions.RNPermissionsModule;
import com.reactnativecommunity.viewpager.ReactViewPagerManager;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.RNCWebViewModule;
import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerModule;
import com.swmansion.gesturehandler.react.RNGestureHandlerRootViewManager;
import com.swmansion.rnscreens.ScreenContainerViewManager;
import com.swmansion.rnscreens.ScreenStackHeaderConfigViewManager;
import com.swmansion.rnscreens.ScreenStackHeaderSubviewManager;
import com.swmansion.rnscreens.ScreenStackViewManager;
import com.swmansion.rnscreens.ScreenViewManager;
import com.th3rdwave.safeareacontext.SafeAreaProviderManager;
import com.th3rdwave.safeareacontext.SafeAreaViewManager;
import com.ximalaya.reactnative.modules.viewmanagers.ReactRecyclerItemViewManager;
import com.ximalaya.reactnative.modules.viewmanagers.ReactRecyclerViewManager;
import com.ximalaya.reactnative.reanimated.ReanimatedModule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactnative.maskedview.RNCMaskedViewManager;

/**
 * As a TurboReactPackage, it creates no modules up front; the host builds them on demand through
 * getModule, using the names described by the info provider.
 */
public class XMReactPackage extends TurboReactPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new list and new manager instances are built on each call. Arrays.asList gives a
        // fixed-size list, so callers cannot add to or remove from it. Only the safe-area provider
        // manager takes the context.
        return Arrays.<ViewManager>asList(
                new RNGestureHandlerRootViewManager(),
                new RNGestureHandlerButtonViewManager(),
                new ReactRecyclerItemViewManager(),
                new ReactRecyclerViewManager(),
                new ReactViewPagerManager(),
                new RNCMaskedViewManager(),
                new ScreenContainerViewManager(),
                new ScreenViewManager(),
                new ScreenStackViewManager(),
                new ScreenStackHeaderConfigViewManager(),
                new ScreenStackHeaderSubviewManager(),
                new SafeAreaProviderManager(reactContext),
                new SafeAreaViewManager(),
                new RNCWebViewManager(),
                new BlurViewManager(),
                new LinearGradientManager(),
                new ReactDialogPickerManager(),
                new ReactDropdownPickerManager()
        );
    }

    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactApplicationContext) {
        // Matches the exact module name the host asks for. Each call builds a fresh module bound
        // to the given context, so any caching is left to the caller.
        switch (name) {
            case "TipView": {
                return new TipViewModule(reactApplicationContext);
            }
            case "Page": {
                return new StartPageModule(reactApplicationContext);
            }
            case "Statistics": {
                return new StatisticsModule(reactApplicationContext);
            }
            case "PermissionsAndroid": {
                return new XMPermissionsModule(reactApplicationContext);
            }
            case "RNGestureHandlerModule": {
                return new RNGestureHandlerModule(reactApplicationContext);
            }
            case "RNCNetInfo": {
                return new NetInfoModule(reactApplicationContext);
            }
            case "ReanimatedModule": {
                return new ReanimatedModule(reactApplicationContext);
            }
            case "RNPermissions": {
                return new RNPermissionsModule(reactApplicationContext);
            }
            case "RNCWebView": {
                return new RNCWebViewModule(reactApplicationContext);
            }
            case "RNC_AsyncSQLiteDBStorage": {
                return new com.reactnativecommunity.asyncstorage.AsyncStorageModule(reactApplicationContext);
            }
            case "RNCCameraRoll": {
                return new CameraRollModule(reactApplicationContext);
            }
            case "RNCClipboard": {
                return new ClipboardModule(reactApplicationContext);
            }
            // An unknown name gets null, which tells the host that this package does not supply
            // that module.
            default: {
                return null;
            }
        }
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // First tries a provider class found by its binary name at run time; the $$ form names a
        // class separate from this one.
        try {
            Class<?> reactModuleInfoProviderClass =
                    Class.forName("com.ximalaya.reactnative.modules.XMReactPackage$$ReactModuleInfoProvider");
            // Reflection needs an accessible no-argument constructor. Failures other than a
            // missing class are wrapped below as RuntimeException.
            return (ReactModuleInfoProvider) reactModuleInfoProviderClass.newInstance();
        } catch (ClassNotFoundException e) {
            // No generated provider available: build the module infos from the annotations.
            Class<? extends NativeModule>[] moduleList =
                    new Class[]{
                            TipViewModule.class,
                            StartPageModule.class,
                            StatisticsModule.class,
                            XMPermissionsModule.class,
                            RNGestureHandlerModule.class,
                            NetInfoModule.class,
                            ReanimatedModule.class,
                            RNPermissionsModule.class,
                            RNCWebViewModule.class,
                            AsyncStorageModule.class,
                            CameraRollModule.class,
                            ClipboardModule.class,
                    };
            // Keyed by the annotation's module name, so if two classes declared the same name,
            // only the later one would stay in the map.
            final Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();
            for (Class<? extends NativeModule> moduleClass : moduleList) {
                // Each listed class is read through its @ReactModule annotation. The flags are
                // copied as declared, and the last argument is computed from whether the class
                // implements TurboModule.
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

            // The map is built once per call to getReactModuleInfoProvider and captured by this
            // provider, so every getReactModuleInfos call on it returns that same map.
            return new ReactModuleInfoProvider() {
                @Override
                public Map<String, ReactModuleInfo> getReactModuleInfos() {
                    return reactModuleInfoMap;
                }
            };
        } catch (InstantiationException e) {
            // The class was found but could not be instantiated. This is treated as fatal rather
            // than falling back to the annotation list.
            throw new RuntimeException(
                    "No ReactModuleInfoProvider for CoreModulesPackage$$ReactModuleInfoProvider", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(
                    "No ReactModuleInfoProvider for CoreModulesPackage$$ReactModuleInfoProvider", e);
        }
    }
}
