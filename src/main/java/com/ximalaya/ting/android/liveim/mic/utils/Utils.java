/*
 * Wraps an IXmAVService or IXmMicMessageService, obtained from its factory, in a
 * java.lang.reflect.Proxy whose handler logs every interface call. For each call the handler logs
 * the method name and arguments, forwards the call to the wrapped object, then logs how many
 * milliseconds it took. Both factory methods share one handler class. Calls declared on Object are
 * answered by the handler itself and never reach the wrapped service.
 */
package com.ximalaya.ting.android.liveim.mic.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.liveav.lib.api.IXmAVService;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.ximalaya.ting.android.liveim.mic.IXmMicMessageService;
import com.ximalaya.ting.android.liveim.mic.factory.AVServiceFactory;
import com.ximalaya.ting.android.liveim.mic.factory.MicMessageServiceFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class Utils {

    /**
     * 包装了log输出的AvService动态代理对象
     * @param factory 创建原始实例的工厂
     * @return AVServiceProxy
     */
    public static IXmAVService createAvServiceProxy(@NonNull AVServiceFactory factory) {
        // When the factory returns null, this method returns null instead of a proxy, so callers
        // must check the result before use.
        IXmAVService origin = factory.create();
        if (origin == null) {
            return null;
        }

        return ((IXmAVService) Proxy.newProxyInstance(IXmAVService.class.getClassLoader(),
                new Class[]{IXmAVService.class},
                new MethodCallLogInvocationHandler(origin)));
    }

    /**
     * 包装了log输出的MessageService动态代理对象
     * @param factory 创建原始实例的工厂
     * @return MessageServiceProxy
     */
    public static IXmMicMessageService createMessageServiceProxy(
            @NonNull MicMessageServiceFactory factory,
            Context context) {
        IXmMicMessageService origin = factory.create(context);

        return (IXmMicMessageService) Proxy.newProxyInstance(
                IXmMicMessageService.class.getClassLoader(),
                new Class[]{IXmMicMessageService.class},
                new MethodCallLogInvocationHandler(origin));
    }

    /**
     * Keeps the real target object and forwards to it every call that is not declared on Object,
     * with one log line before the call and two after it.
     */
    private static class MethodCallLogInvocationHandler implements InvocationHandler {

        private Object mOrigin;

        private MethodCallLogInvocationHandler(Object origin) {
            mOrigin = origin;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            // equals, hashCode and toString are run on the handler itself, so the proxy's identity
            // and string form come from the handler, not from the wrapped service.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }

            String methodName = method.getName();
            long startTS = System.currentTimeMillis();

            Logger2.logMessage(false, "[Proxy]: invoke " + methodName + ", " + "args: " + (args != null ? Arrays.toString(args) : "null" ));
            Object result;
            try {
                // This is the reflective call on the wrapped object; a call that takes 5 ms
                // produces "cost: 5" in the log line that follows.
                result = method.invoke(mOrigin, args);
            } catch (InvocationTargetException e) {
                // The InvocationTargetException is unwrapped so callers see the service's own
                // exception instead of the reflection wrapper; the wrapper itself is thrown only
                // when it has no cause.
                throw e.getCause() != null ? e.getCause() : e;
            }
            // Timing is logged only when the call returns normally; a thrown exception skips both
            // of the closing log lines.
            Logger2.logMessage(false, "[Proxy]: after invoke " + methodName + ", " + "cost: " + (System.currentTimeMillis() - startTS));
            Logger2.log("[Proxy] **************** ");
            return result;
        }
    }
}
