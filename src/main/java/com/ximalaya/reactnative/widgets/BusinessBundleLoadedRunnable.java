/*
 * Runs the step after a business bundle has loaded, wrapped in CpuMonitorAspect start and end
 * reports. run finds the root view through the listener's weak reference and stops if it is gone.
 * When the view has an instance holder, run starts the React application with the holder's
 * instance manager, the loaded bundle name and the listener's bundle. If the manager or the name
 * is missing, it logs both and calls onFinish on the view's load callback instead. The join-point
 * description is built once in the static initializer and shared by every run.
 */
package com.ximalaya.reactnative.widgets;

import com.facebook.react.ReactInstanceManager;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.utils.Logger2;
import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 业务RN Bundle加载成功
 */
class BusinessBundleLoadedRunnable implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final XMReactRootView.BundleLoadedListener listener;

    static {
        initStaticPart();
    }

    BusinessBundleLoadedRunnable(XMReactRootView.BundleLoadedListener bundleListener) {
        this.listener = bundleListener;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("XMReactRootView.java", BusinessBundleLoadedRunnable.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.reactnative.widgets.XMReactRootView$XMOnBusinessBundleLoadedListener$1",
                        "", "", "", "void"), 0);
    }

    @Override
    public void run() {
        // Created before try so the finally block can report the end even on the early return for
        // a collected view.
        JoinPoint runJoinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().onRunnableStart(runJoinPoint);

            XMReactRootView svr = (XMReactRootView) listener.viewRef.get();

            if (svr == null) {
                return;
            }

            // Without an instance holder nothing is started and no callback fires.
            if (svr.instanceHolder != null) {
                ReactInstanceManager instanceManager = svr.instanceHolder.getReactInstance();

                RNBundle loadedBundle = svr.instanceHolder.getBundle();
                String loadedBundleName = loadedBundle == null ? null : loadedBundle.getBundleName();

                if (instanceManager == null || loadedBundleName == null) {
                    Logger2.log("instanceManager: " + instanceManager + ", bundleName: " + loadedBundleName);
                    svr.loadCallback.onFinish();
                } else {
                    svr.startReactApplication(instanceManager, loadedBundleName, listener.bundle);
                }
            }
        } finally {
            CpuMonitorAspect.aspectOf().onRunnableEnd(runJoinPoint);
        }
    }
}
