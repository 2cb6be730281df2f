/*
 * Keeps a most-recently-added list of React instances that already hold business bundles, plus at
 * most one spare instance with no bundle, so screens can skip building and booting a JS context.
 * acquire hands out a matching pooled instance or else the spare. preloadBundle and
 * preloadIfEnabled fill these ahead of time, and trimPool drops instances whose bundles have gone
 * stale. recycle puts a finished instance back at the head and evicts from the tail above
 * capacity. The list and the spare are shared state, so every method except destroyInstance is
 * synchronized on the pool.
 */
package com.ximalaya.reactnative.instance;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BaseBundleLoader;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;
import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.XMReactNativeApi;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.exception.NativeCallExceptionHandler;
import com.ximalaya.reactnative.manager.BundleManager;
import com.ximalaya.reactnative.modules.XMReactPackage;
import com.ximalaya.reactnative.utils.Logger2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ReactInstancePool {

    /**
     * The head holds the most recently added instance; eviction in recycle removes from the tail.
     */
    private LinkedList<ReactInstanceHolder> pool = new LinkedList<>();

    /**
     * Spare instance built without a business bundle; it is cleared when acquire hands it out or
     * when preloadBundle moves it into the list.
     */
    private ReactInstanceHolder current;

    /**
     * Maximum list size enforced by recycle; preloadBundle can push the list past it until the
     * next recycle.
     */
    private int capacity;

    public ReactInstancePool(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Builds a manager wired to a fresh loader and exception handler, adds the main package,
     * XMReactPackage and any extra packages from XMReactNativeApi, starts context creation in the
     * background, and loads the bundle right away only when it is marked preload.
     */
    private ReactInstanceHolder createInstance(RNBundle rnBundle) {
        Logger2.log("---initReactInstanceHolder---" + (rnBundle == null ? rnBundle : rnBundle.getBundleName()));

        BaseBundleLoader bundleLoader = new BaseBundleLoader();
        final NativeCallExceptionHandler handler = new NativeCallExceptionHandler();

        MainPackageConfig defaultPackage = new MainPackageConfig.Builder()
                .a(false).build();
        MainReactPackage mainPackage =
                new MainReactPackage(defaultPackage);

        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(ReactNativeSettings.getApplication())
                .setJSBundleLoader(bundleLoader)
                .addPackage(mainPackage).addPackage(new XMReactPackage())
                .setNativeModuleCallExceptionHandler(handler)
                .setUIImplementationProvider(new ReactViewManagerProvider())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        List<ReactPackage>packages = XMReactNativeApi.getReactPackages();
        // Extra packages are added only when the list is non-null and non-empty.
        if(packages != null && packages.size() > 0){
            builder.addPackages(packages);
        }

        ReactInstanceManager instanceManager = builder.build();
        instanceManager.addReactInstanceEventListener(new PreloadListener(this));

        ReactInstanceHolder instance = new ReactInstanceHolder(instanceManager, bundleLoader, rnBundle, handler);

        instanceManager.createReactContextInBackground();

        if (rnBundle != null && rnBundle.isPreload()) {
            //预加载rn业务包
            instance.setBundle(rnBundle);
        }
        return instance;
    }

    //LinkedList不是线程安全的
    synchronized public ReactInstanceHolder acquire(RNBundle rnBundle)
            throws NullPointerException {
        ReactInstanceHolder instance = null;
        // A pooled instance whose bundle has the same name and version wins; it is removed from
        // the list, so only one caller owns it.
        if (rnBundle != null) {
            Iterator<ReactInstanceHolder> iterator = pool.iterator();
            while (iterator.hasNext()) {
                ReactInstanceHolder holder = iterator.next();
                if (rnBundle.isSameNameAndVersion(holder.getBundle())) {
                    instance = holder;
                    iterator.remove();//remove it from the queue
                    break;
                }
            }
        }
        // The fallback always uses up the spare: current is cleared whether it was used or a new
        // empty instance was built. Example: acquire(b) with b not pooled and no spare builds an
        // empty instance, loads b into it only if b.isPreload(), and returns it.
        if (instance == null) {
            instance = current;
            if (instance == null) {
                instance = createInstance(null);
            }
            if (rnBundle != null && rnBundle.isPreload()) {
                //预加载rn业务包
                instance.setBundle(rnBundle);
            }
            current = null;
        }
        return instance;
    }

    /**
     * Builds the spare only when bundles are enabled in settings and none exists yet, so repeated
     * calls build at most one.
     */
    synchronized public void preloadIfEnabled() {
        if (ReactNativeSettings.isBundleEnabled()) {
            if (current == null) {
                current = createInstance(null);
            }
        }
    }

    synchronized public void preloadBundle(RNBundle rnBundle) {
        // A null bundle only ensures the spare exists; a pooled instance that already has the same
        // name and version leaves everything unchanged.
        if (rnBundle == null) {
            preloadIfEnabled();
            return;
        }
        boolean found = false;
        Iterator<ReactInstanceHolder> iterator = pool.iterator();
        while (iterator.hasNext()) {
            ReactInstanceHolder instance = iterator.next();
            if (rnBundle.isSameNameAndVersion(instance.getBundle())) {
                found = true;
                break;
            }
        }
        if (found) {
            //already exists
        } else {
            //create a new one and insert to the head
            ReactInstanceHolder holder = current;
            // The spare is reused when present; otherwise a new instance is built for this bundle.
            if (holder == null) {
                holder = createInstance(rnBundle);
            }
            // For a preload bundle the instance is loaded, put at the head and taken out of
            // current. For any other bundle a newly built instance is destroyed at once, while an
            // existing spare stays as current.
            if (rnBundle.isPreload()) {
                holder.setBundle(rnBundle);
                pool.add(0, holder);
                current = null;
            } else if (holder != current) {
                destroyInstance(holder);
            }
        }
    }

    /**
     * A pooled holder is kept only when the bundle manager still knows its bundle, a base bundle
     * exists, and neither the registered business bundle nor the base bundle is newer than what
     * the holder loaded; every other holder is removed and destroyed.
     */
    synchronized public void trimPool() {
        RNBundle baseBundle = BundleManager.getInstance().getBaseBundle();
        if (pool.size() > 0) {
            Iterator<ReactInstanceHolder> iterator = pool.iterator();
            while (iterator.hasNext()) {
                ReactInstanceHolder holder = iterator.next();
                RNBundle bundle = holder.getBundle();
                RNBaseBundle oldBaseBundle = holder.getBaseBundle();
                RNBundle newBundle = BundleManager.getInstance().getBundle(bundle.getBundleName());
                if (newBundle != null && baseBundle != null
                        && !newBundle.isNewerThan(bundle)
                        && baseBundle != null
                        && !baseBundle.isNewerThan(oldBaseBundle)
                        ) {
                    //do nothing
                } else {
                    iterator.remove();
                    destroyInstance(holder);
                }
            }
        }

        // The spare is replaced when the current base bundle is newer than the one its loader
        // holds; preloadIfEnabled then rebuilds it only if bundles are enabled.
        if (current != null && baseBundle != null && baseBundle.isNewerThan(current.getBaseBundle())) {
            destroyInstance(current);
            current = null;
            preloadIfEnabled();
        }
    }

    /**
     * A null holder or one without a bundle is not pooled. Pooled entries with the same bundle
     * name whose version is equal to or older than the returned one are destroyed, and the
     * returned holder goes to the head.
     */
    synchronized public void recycle(ReactInstanceHolder holder) {
        try{
            if(holder != null){
                RNBundle bundle = holder.getBundle();
                if (bundle != null) { //不是空实例
                    Iterator<ReactInstanceHolder> iterator = pool.iterator();
                    while (iterator.hasNext()) {
                        ReactInstanceHolder instanceHolder = iterator.next();
                        RNBundle holderBundle = instanceHolder.getBundle();
                        if (bundle.getBundleName()
                                .equals(holderBundle.getBundleName())
                                && (bundle.isSameNameAndVersion(holderBundle)
                                || bundle.isNewerThan(holderBundle))) {
                            iterator.remove();
                            destroyInstance(instanceHolder);
                        }
                    }
                    //even if both are of the same version, still recycle one
                    pool.add(0, holder);
                }
            }
        } finally {
            // Runs in finally, so the cap is applied even if the lookup throws. Example: with
            // capacity 5 and 6 entries, the last entry, the least recently added, is destroyed.
            while (pool.size() > capacity) {
                ReactInstanceHolder instance = pool.removeLast();
                destroyInstance(instance);
            }
        }
    }

    /**
     * Leaves the list alone, so callers must remove the holder first; the holder destroys its
     * loader now and its manager later on the main thread.
     */
    public void destroyInstance(ReactInstanceHolder instanceHolder) {
        if (instanceHolder != null) {
            instanceHolder.destroy();
        }
    }
}
