/*
 * Dynamic-proxy handler that sits in front of a fragment's lifecycle callback object. Each call
 * first runs the observer's declared no-argument method of the same name by reflection, swallowing
 * any error, then forwards the call to the original callback and returns its result.
 */
package com.ximalaya.ting.android.lifecycle;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 代理 Fragment 的生命周期回调，先通知观察者同名方法，再转发给原回调
 */
public class FragmentCallbackHandler implements InvocationHandler {
    /**
     * Keyed by method name plus observer hashCode and shared by all handlers. getDeclaredMethod
     * looks only at the observer's own class, so a method declared only in a superclass is not
     * found and is skipped.
     */
    private static Map<String, Method> methodCache = new HashMap<>();

    private Object target;
    /**
     * Held weakly so the proxy does not keep the observer alive; once the observer is collected,
     * calls are only forwarded.
     */
    private WeakReference<XmFragmentLifecycleObserver> observerRef;

    public FragmentCallbackHandler(Object target, XmFragmentLifecycleObserver observer) {
        this.target = target;
        this.observerRef = new WeakReference<>(observer);
    }

    private static void invokeCallback(XmLifecycleObserver observer, String methodName) {
        Class cls = observer.getClass();
        try {
            String identifier = methodName + observer.hashCode();
            Method method = methodCache.get(identifier);
            if (method == null) {
                method = cls.getDeclaredMethod(methodName);
                methodCache.put(identifier, method);
            }
            method.setAccessible(true);
            method.invoke(observer);
        } catch (Exception e) {
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (observerRef != null && observerRef.get() != null) {
            invokeCallback(observerRef.get(), method.getName());
        }
        // A null original callback makes every proxied call return null without forwarding.
        if (target != null) {
            return method.invoke(target, args);
        }

        return null;
    }
}
