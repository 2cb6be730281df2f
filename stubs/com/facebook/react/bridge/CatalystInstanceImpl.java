/* Stand-in for React Native's bridge (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react.bridge;

import android.content.res.AssetManager;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bridge kept in-process: holds the native modules by name and by class and calls them through
 * JavaModuleWrapper. Scripts are recorded, not run (no JS engine); JS module calls are logged and dropped.
 */
public class CatalystInstanceImpl implements CatalystInstance {
    private static final String TAG = "CatalystInstance";
    private final Map<String, JavaModuleWrapper> mModules = new LinkedHashMap<>();
    private final Map<Class<?>, NativeModule> mModulesByClass = new HashMap<>();
    private final Map<Class<?>, JavaScriptModule> mJSModules = new HashMap<>();
    private final ReactApplicationContext mContext;
    private final JSBundleLoader mBundleLoader;
    private volatile boolean mDestroyed;
    private volatile boolean mJSBundleHasRun;
    private String mSourceURL;

    public CatalystInstanceImpl(ReactApplicationContext context, JSBundleLoader bundleLoader,
            Collection<NativeModule> modules) {
        mContext = context;
        mBundleLoader = bundleLoader;
        for (NativeModule module : modules) {
            String name = module.getName();
            JavaModuleWrapper existing = mModules.get(name);
            if (existing != null && !module.canOverrideExistingModule()) {
                throw new IllegalStateException("Native module " + name + " tried to override "
                        + existing.getModule().getClass().getName() + ". Check the getPackages() method.");
            }
            mModules.put(name, new JavaModuleWrapper(this, module));
            mModulesByClass.put(module.getClass(), module);
        }
    }

    @Override
    public void initialize() {
        for (JavaModuleWrapper wrapper : mModules.values()) {
            wrapper.getModule().initialize();
        }
    }

    @Override
    public void runJSBundle() {
        if (mBundleLoader != null) {
            mBundleLoader.loadScript(this);
        }
        // This flag is set even with a null loader, so hasRunJSBundle() turns true while
        // getSourceURL() stays null; React Native's builder refuses to build without a bundle when
        // dev support is off.
        mJSBundleHasRun = true;
    }

    @Override
    public boolean hasRunJSBundle() {
        return mJSBundleHasRun;
    }

    @Override
    public String getSourceURL() {
        return mSourceURL;
    }

    @Override
    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        mSourceURL = assetURL;
        Log.i(TAG, "script " + assetURL + " recorded (no JS engine)");
    }

    @Override
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        mSourceURL = sourceURL;
        Log.i(TAG, "script " + fileName + " recorded (no JS engine)");
    }

    @Override
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        for (JavaModuleWrapper wrapper : mModules.values()) {
            // Modules hear of teardown synchronously on the caller's thread here, not on React
            // Native's native-modules queue thread.
            wrapper.getModule().onCatalystInstanceDestroy();
        }
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public synchronized <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        JavaScriptModule module = mJSModules.get(jsInterface);
        if (module == null) {
            // React Native queues these calls for JS; this proxy drops every call with a log line
            // and answers Object methods itself: equals compares identity, hashCode uses the
            // identity hash, and toString gives the interface's simple name.
            module = (JavaScriptModule) Proxy.newProxyInstance(jsInterface.getClassLoader(),
                    new Class[]{jsInterface}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                return method.getName().equals("equals") ? proxy == args[0]
                                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                        : jsInterface.getSimpleName();
                            }
                            Log.d(TAG, "JS call " + jsInterface.getSimpleName() + "." + method.getName()
                                    + " dropped (no JS engine)");
                            return null;
                        }
                    });
            mJSModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }

    @Override
    public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        return getNativeModule(nativeModuleInterface) != null;
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        NativeModule module = mModulesByClass.get(nativeModuleInterface);
        if (module == null) {
            for (NativeModule candidate : mModulesByClass.values()) {
                if (nativeModuleInterface.isInstance(candidate)) {
                    module = candidate;
                    break;
                }
            }
        }
        return nativeModuleInterface.cast(module);
    }

    @Override
    public NativeModule getNativeModule(String moduleName) {
        JavaModuleWrapper wrapper = mModules.get(moduleName);
        return wrapper == null ? null : wrapper.getModule();
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        ArrayList<NativeModule> modules = new ArrayList<>();
        for (JavaModuleWrapper wrapper : mModules.values()) {
            modules.add(wrapper.getModule());
        }
        return modules;
    }

    @Override
    public void callNativeModule(String moduleName, int methodId, ReadableNativeArray arguments) {
        JavaModuleWrapper wrapper = mModules.get(moduleName);
        if (wrapper == null) {
            throw new IllegalArgumentException("No native module named " + moduleName);
        }
        if (NativeModuleCallInterceptor.getInstance().shouldIntercept(this)) {
            NativeModuleCallInterceptor.getInstance().addJavaModuleCall(this, wrapper, methodId, arguments);
            return;
        }
        wrapper.invoke(methodId, arguments);
    }

    @Override
    public void invokeCallback(int callbackID, JavaOnlyArray arguments) {
        // A callback's arguments are dropped like JS module calls, so a native method's callback
        // never reaches any caller.
        Log.d(TAG, "callback " + callbackID + " dropped (no JS engine)");
    }

    ReactApplicationContext getReactApplicationContext() {
        return mContext;
    }
}
