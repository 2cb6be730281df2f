/*
 * Looks up a constructor of the target class by its parameter types and queues a
 * ConstructorInvokeTask at the front of the main thread's queue, so the view is built on the main
 * thread. Any failure before queuing goes to the callback as a pair of null and the error.
 */
package com.uc.webview.export;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.SDKFactory;

import java.lang.reflect.Constructor;

/**
 * 反射创建 WebView 的任务.
 */
public final class ReflectConstructTask implements Runnable {
    public final Class targetClass;
    public final Class[] parameterTypes;
    public final Object[] args;
    public final ValueCallback callback;

    public ReflectConstructTask(Class targetClass, Class[] parameterTypes, Object[] args, ValueCallback callback) {
        this.targetClass = targetClass;
        this.parameterTypes = parameterTypes;
        this.args = args;
        this.callback = callback;
    }

    public final void run() {
        try {
            final Constructor constructor = targetClass.getDeclaredConstructor(parameterTypes);
            // This lets non-public constructors be invoked.
            constructor.setAccessible(true);
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // Once the SDK reports that it is initialized, a core type of 0 is refused before any
            // constructor runs.
            if (SDKFactory.isInitialized() && WebView.getCoreType() == 0) {
                throw new RuntimeException("coreType is not valid. init maybe failed.");
            }
            mainHandler.postAtFrontOfQueue(new ConstructorInvokeTask(this, constructor));
        } catch (Throwable e) {
            callback.onReceiveValue(new Pair(null, e));
        }
    }
}
