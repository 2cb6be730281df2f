/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds a React context with the packages' native modules and view managers and attaches root
 * views to it. The bundle loader is asked to load its scripts, which are only recorded: no JS runs.
 */
public class ReactInstanceManager {
    private static final String TAG = "ReactInstanceManager";

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final ReactInstanceManagerBuilder mConfig;
    private final List<ReactInstanceEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<ReactRootView> mAttachedRootViews = new ArrayList<>();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private volatile ReactContext mCurrentReactContext;
    private volatile boolean mCreatingContext;
    private LifecycleState mLifecycleState;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonHandler;
    private int mNextRootViewTag = 1;
    /**
     * The builder's developer-support flag is ignored here: this manager only logs, and no
     * packager is ever contacted.
     */
    private final DevSupportManager mDevSupportManager = new DevSupportManager() {
        @Override
        public void handleReloadJS() {
            Log.i(TAG, "reload asked: no packager here, nothing to reload");
        }

        @Override
        public void showDevOptionsDialog() {
            Log.i(TAG, "dev options asked: no packager here");
        }
    };

    ReactInstanceManager(ReactInstanceManagerBuilder config) {
        mConfig = config;
        mLifecycleState = config.mInitialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.remove(listener);
    }

    public boolean hasStartedCreatingInitialContext() {
        return mCreatingContext || mCurrentReactContext != null;
    }

    /** Builds the context on this thread and tells the listeners on the UI thread. */
    public void createReactContextInBackground() {
        if (hasStartedCreatingInitialContext()) {
            return;
        }
        mCreatingContext = true;
        // React Native builds the context on a background thread, but this stub builds it
        // synchronously on the caller's thread, so package and module construction costs land
        // there.
        final ReactApplicationContext context = createReactContext();
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                setupReactContext(context);
            }
        });
    }

    public void recreateReactContextInBackground() {
        ReactContext old = mCurrentReactContext;
        mCurrentReactContext = null;
        mCreatingContext = false;
        if (old != null) {
            old.destroy();
        }
        createReactContextInBackground();
    }

    private ReactApplicationContext createReactContext() {
        ReactApplicationContext context = new ReactApplicationContext(mConfig.mApplication);
        if (mConfig.mNativeModuleCallExceptionHandler != null) {
            context.setNativeModuleCallExceptionHandler(mConfig.mNativeModuleCallExceptionHandler);
        }
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mConfig.mPackages) {
            List<NativeModule> packageModules = reactPackage.createNativeModules(context);
            if (packageModules != null) {
                modules.addAll(packageModules);
            }
        }
        List<ViewManager> viewManagers = createAllViewManagers(context);
        modules.add(new UIManagerModule(context, viewManagers, mConfig.mUIImplementationProvider == null
                ? new UIImplementationProvider() : mConfig.mUIImplementationProvider, -1));
        JSBundleLoader loader = mConfig.mBundleLoader;
        if (loader == null && mConfig.mJSBundleFile != null) {
            final String file = mConfig.mJSBundleFile;
            loader = new JSBundleLoader() {
                @Override
                public String loadScript(JSBundleLoaderDelegate delegate) {
                    delegate.loadScriptFromFile(file, file, false);
                    return file;
                }
            };
        }
        CatalystInstanceImpl catalystInstance = new CatalystInstanceImpl(context, loader, modules);
        context.initializeWithInstance(catalystInstance);
        catalystInstance.initialize();
        catalystInstance.runJSBundle();
        return context;
    }

    private void setupReactContext(ReactApplicationContext context) {
        mCurrentReactContext = context;
        mCreatingContext = false;
        if (mLifecycleState == LifecycleState.RESUMED && mCurrentActivity != null) {
            context.onHostResume(mCurrentActivity);
        }
        synchronized (mAttachedRootViews) {
            for (ReactRootView rootView : mAttachedRootViews) {
                attachRootViewToInstance(rootView);
            }
        }
        for (ReactInstanceEventListener listener : mListeners) {
            listener.onReactContextInitialized(context);
        }
    }

    public List<ViewManager> createAllViewManagers(ReactApplicationContext catalystApplicationContext) {
        List<ViewManager> allViewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mConfig.mPackages) {
            List<ViewManager> managers = reactPackage.createViewManagers(catalystApplicationContext);
            if (managers != null) {
                allViewManagers.addAll(managers);
            }
        }
        return allViewManagers;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /**
     * Shrunk name that the app calls where it is done with an instance (DestroyInstanceTask, the debug
     * page's onDestroy), where React Native's destroy() would stand. It keeps the name and does what it
     * did: it returns the current context and destroys nothing.
     */
    public ReactContext d() {
        return getCurrentReactContext();
    }

    public DevSupportManager getDevSupportManager() {
        return mDevSupportManager;
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonHandler) {
        mDefaultBackButtonHandler = defaultBackButtonHandler;
        onHostResume(activity);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        mLifecycleState = LifecycleState.RESUMED;
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostResume(activity);
        }
    }

    public void onHostPause() {
        mDefaultBackButtonHandler = null;
        if (mLifecycleState == LifecycleState.RESUMED) {
            mLifecycleState = LifecycleState.BEFORE_RESUME;
            ReactContext context = mCurrentReactContext;
            if (context != null) {
                context.onHostPause();
            }
        }
    }

    /** Pauses only when the given activity is the current one. */
    public void onHostPause(Activity activity) {
        if (activity == mCurrentActivity) {
            onHostPause();
        }
    }

    public void onHostDestroy() {
        onHostPause();
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    /** Destroys only when the given activity is the current one. */
    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            onHostDestroy();
        }
    }

    /** With no JS to handle it, the back press goes to the default handler. */
    public void onBackPressed() {
        DefaultHardwareBackBtnHandler handler = mDefaultBackButtonHandler;
        if (handler != null) {
            handler.invokeDefaultOnBackPressed();
        }
    }

    public void destroy() {
        onHostDestroy();
        ReactContext context = mCurrentReactContext;
        mCurrentReactContext = null;
        if (context != null) {
            context.destroy();
        }
    }

    public void attachRootView(ReactRootView rootView) {
        synchronized (mAttachedRootViews) {
            if (!mAttachedRootViews.contains(rootView)) {
                mAttachedRootViews.add(rootView);
            }
        }
        // Unlike React Native, attaching a view with no context yet starts context creation
        // itself; once attached, only onAttachedToReactInstance runs, and no JS application is
        // started in the view.
        if (mCurrentReactContext != null) {
            attachRootViewToInstance(rootView);
        } else {
            createReactContextInBackground();
        }
    }

    public void detachRootView(ReactRootView rootView) {
        synchronized (mAttachedRootViews) {
            mAttachedRootViews.remove(rootView);
        }
    }

    private void attachRootViewToInstance(ReactRootView rootView) {
        if (rootView.getRootViewTag() == 0) {
            rootView.setRootViewTag(nextRootViewTag());
        }
        rootView.onAttachedToReactInstance();
    }

    private synchronized int nextRootViewTag() {
        int tag = mNextRootViewTag;
        mNextRootViewTag += 10;
        return tag;
    }
}
