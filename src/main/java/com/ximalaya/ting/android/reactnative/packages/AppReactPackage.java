/*
 * Registers this app's native React Native pieces: five view managers, native modules built on
 * demand by their JavaScript name, and a ReactModuleInfoProvider describing those modules. The
 * provider comes from a generated class when that class can be loaded; otherwise it is assembled
 * at runtime from each module class's @ReactModule annotation. The switch in getModule and the
 * class array in the fallback list the same twenty-nine module classes, so adding or removing a
 * module means editing both places.
 */
package com.ximalaya.ting.android.reactnative.packages;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.facebook.react.uimanager.ViewManager;
import com.ximalaya.ting.android.reactnative.modules.AccountModule;
import com.ximalaya.ting.android.reactnative.modules.AlarmModule;
import com.ximalaya.ting.android.reactnative.modules.ConfigModule;
import com.ximalaya.ting.android.reactnative.modules.DeviceInfoModule;
import com.ximalaya.ting.android.reactnative.modules.DownloadModule;
import com.ximalaya.ting.android.reactnative.modules.EncryptModule;
import com.ximalaya.ting.android.reactnative.modules.EnvModule;
import com.ximalaya.ting.android.reactnative.modules.FileModule;
import com.ximalaya.ting.android.reactnative.modules.HttpModule;
import com.ximalaya.ting.android.reactnative.modules.ImageModule;
import com.ximalaya.ting.android.reactnative.modules.LoadingViewManager;
import com.ximalaya.ting.android.reactnative.modules.MixPlayerModule;
import com.ximalaya.ting.android.reactnative.modules.NavBarModule;
import com.ximalaya.ting.android.reactnative.modules.PageModule;
import com.ximalaya.ting.android.reactnative.modules.PaymentModule;
import com.ximalaya.ting.android.reactnative.modules.RNViewTagCaptureModule;
import com.ximalaya.ting.android.reactnative.modules.RnUserSetting;
import com.ximalaya.ting.android.reactnative.modules.SensorManagerModule;
import com.ximalaya.ting.android.reactnative.modules.ShareModule;
import com.ximalaya.ting.android.reactnative.modules.ShortcutModule;
import com.ximalaya.ting.android.reactnative.modules.SimplePlayerModule;
import com.ximalaya.ting.android.reactnative.modules.StorageModule;
import com.ximalaya.ting.android.reactnative.modules.SystemTraceModule;
import com.ximalaya.ting.android.reactnative.modules.XMApmModule;
import com.ximalaya.ting.android.reactnative.modules.XMBroadcastModule;
import com.ximalaya.ting.android.reactnative.modules.XMStatisticsModule;
import com.ximalaya.ting.android.reactnative.modules.XMStatusBarModule;
import com.ximalaya.ting.android.reactnative.modules.XMToastModule;
import com.ximalaya.ting.android.reactnative.modules.XMTraceModule;
import com.ximalaya.ting.android.reactnative.modules.XmPlayerModule;
import com.ximalaya.ting.android.reactnative.modules.gif.GifViewManager;
import com.ximalaya.ting.android.reactnative.modules.scrollView.LikeScrollViewManager;
import com.ximalaya.ting.android.reactnative.modules.vedio.ReactVedioPlayerViewManager;
import com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppReactPackage extends TurboReactPackage {

    /**
     * Returns a new list of new manager instances on every call, so no manager is shared between
     * calls.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new LoadingViewManager());
        viewManagers.add(new LikeScrollViewManager());
        viewManagers.add(new GifViewManager());
        viewManagers.add(new WheelViewManager());
        viewManagers.add(new ReactVedioPlayerViewManager());

        return viewManagers;
    }

    /**
     * Builds the module for a name the framework requests; every call creates a new instance that
     * receives the application context. The case labels are JavaScript-facing names and do not
     * always match class names: for example, Pay creates PaymentModule and RNSound creates
     * MixPlayerModule.
     */
    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // A String switch compares with equals, so names are case-sensitive, and a null name
        // throws NullPointerException.
        switch (name) {
            case "Account":
                return new AccountModule(reactContext);
            case "RNDeviceInfo":
                return new DeviceInfoModule(reactContext);
            case "Http":
                return new HttpModule(reactContext);
            case "Page":
                return new PageModule(reactContext);
            case "Env":
                return new EnvModule(reactContext);
            case "Pay":
                return new PaymentModule(reactContext);
            case "Share":
                return new ShareModule(reactContext);
            case "RNAudioPlayer":
                return new XmPlayerModule(reactContext);
            case "XMStatistics":
                return new XMStatisticsModule(reactContext);
            case "Encrypt":
                return new EncryptModule(reactContext);
            case "Download":
                return new DownloadModule(reactContext);
            case "Image":
                return new ImageModule(reactContext);
            case "Storage":
                return new StorageModule(reactContext);
            case "FileManager":
                return new FileModule(reactContext);
            case "NavBar":
                return new NavBarModule(reactContext);
            case "XMToast":
                return new XMToastModule(reactContext);
            case "XMStatusBar":
                return new XMStatusBarModule(reactContext);
            case "XMTrace":
                return new XMTraceModule(reactContext);
            case "RNViewTagCapture":
                return new RNViewTagCaptureModule(reactContext);
            case "SystemTrace":
                return new SystemTraceModule(reactContext);
            case "RNUserSetting":
                return new RnUserSetting(reactContext);
            case "RNSound":
                return new MixPlayerModule(reactContext);
            case "ConfigCenter":
                return new ConfigModule(reactContext);
            case "Alarm":
                return new AlarmModule(reactContext);
            case "SimplePlayer":
                return new SimplePlayerModule(reactContext);
            case "Shortcut":
                return new ShortcutModule(reactContext);
            case "RNBroadcast":
                return new XMBroadcastModule(reactContext);
            case "SensorManager":
                return new SensorManagerModule(reactContext);
            case "XMApm":
                return new XMApmModule(reactContext);
            // Any name not listed yields null rather than an exception.
            default:
                return null;
        }
    }

    /**
     * Tries the generated provider first and builds one from annotations only when that class is
     * absent. Instantiation failures are rethrown unchecked, with no fallback.
     */
    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Defer to the generated provider for RNReactPackage.
        try {
            // The lookup is by fully qualified name at runtime, so renaming the package or the
            // generated class quietly sends every call down the annotation path.
            Class<?> reactModuleInfoProviderClass =
                    Class.forName("com.ximalaya.ting.android.reactnative.packages.RNReactPackage$$ReactModuleInfoProvider");
            // Class.newInstance needs a no-argument constructor. A loaded class that is not a
            // ReactModuleInfoProvider fails the cast with a ClassCastException, which is not
            // caught here.
            return (ReactModuleInfoProvider) reactModuleInfoProviderClass.newInstance();
        } catch (ClassNotFoundException e) {
            // Without the generated provider, build the ReactModuleInfo map from the annotations
            Class<? extends NativeModule>[] moduleList =
                    new Class[] {
                            AccountModule.class,
                            DeviceInfoModule.class,
                            HttpModule.class,
                            PageModule.class,
                            EnvModule.class,
                            PaymentModule.class,
                            ShareModule.class,
                            XmPlayerModule.class,
                            XMStatisticsModule.class,
                            EncryptModule.class,
                            DownloadModule.class,
                            ImageModule.class,
                            StorageModule.class,
                            FileModule.class,
                            NavBarModule.class,
                            XMToastModule.class,
                            XMStatusBarModule.class,
                            XMTraceModule.class,
                            RNViewTagCaptureModule.class,
                            SystemTraceModule.class,
                            RnUserSetting.class,
                            MixPlayerModule.class,
                            ConfigModule.class,
                            AlarmModule.class,
                            SimplePlayerModule.class,
                            ShortcutModule.class,
                            XMBroadcastModule.class,
                            SensorManagerModule.class,
                            XMApmModule.class
                    };

            // Keyed by each class's @ReactModule name. These keys are the names the framework can
            // pass back to getModule, so each must equal that class's case label there.
            final Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();
            for (Class<? extends NativeModule> moduleClass : moduleList) {
                // Every listed class must carry @ReactModule: otherwise getAnnotation returns
                // null, and the name() call below throws NullPointerException.
                ReactModule reactModule = moduleClass.getAnnotation(ReactModule.class);

                // If two classes share an annotated name, only the later one stays in the map,
                // because put overwrites. The final flag is true only for classes that implement
                // TurboModule.
                reactModuleInfoMap.put(
                        reactModule.name(),
                        new ReactModuleInfo(
                                reactModule.name(),
                                moduleClass.getName(),
                                reactModule.canOverrideExistingModule(),
                                reactModule.needsEagerInit(),
                                reactModule.hasConstants(),
                                reactModule.isCxxModule(),
                                TurboModule.class.isAssignableFrom(
                                        moduleClass)));
            }

            // The map is built once per call to this method, and the anonymous provider returns
            // that same map from every getReactModuleInfos call.
            return new ReactModuleInfoProvider() {
                @Override
                public Map<String, ReactModuleInfo> getReactModuleInfos() {
                    return reactModuleInfoMap;
                }
            };
        } catch (InstantiationException e) {
            // Reached when the generated class exists but cannot be instantiated, for example
            // because it is abstract or has no no-argument constructor. The failure surfaces as an
            // unchecked exception instead of falling back to annotations.
            throw new RuntimeException(
                    "No ReactModuleInfoProvider for CoreModulesPackage$$ReactModuleInfoProvider", e);
        } catch (IllegalAccessException e) {
            // Same outcome when the no-argument constructor is not accessible; the message text
            // matches the branch above.
            throw new RuntimeException(
                    "No ReactModuleInfoProvider for CoreModulesPackage$$ReactModuleInfoProvider", e);
        }
    }

}
