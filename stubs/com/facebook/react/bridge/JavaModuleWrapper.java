/* Stand-in for React Native's bridge (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Calls a native module's @ReactMethod methods by index, converting the bridge's arguments. */
public class JavaModuleWrapper {
    private final JSInstance mJSInstance;
    private final NativeModule mModule;
    private final List<Method> mMethods = new ArrayList<>();

    public JavaModuleWrapper(JSInstance jsInstance, NativeModule module) {
        mJSInstance = jsInstance;
        mModule = module;
        for (Method method : module.getClass().getMethods()) {
            if (method.getAnnotation(ReactMethod.class) != null) {
                mMethods.add(method);
            }
        }
        mMethods.sort((a, b) -> a.getName().compareTo(b.getName()));
    }

    public NativeModule getModule() {
        return mModule;
    }

    public String getName() {
        return mModule.getName();
    }

    /** The index of the named method, as invoke takes it; -1 if none. */
    public int getMethodId(String name) {
        for (int i = 0; i < mMethods.size(); i++) {
            if (mMethods.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public void invoke(int methodId, ReadableNativeArray parameters) {
        Method method = mMethods.get(methodId);
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (type == Promise.class) {
                final int resolveId = parameters != null && next < parameters.size() ? parameters.getInt(next++) : -1;
                final int rejectId = parameters != null && next < parameters.size() ? parameters.getInt(next++) : -1;
                args[i] = new PromiseImpl(callback(resolveId), callback(rejectId));
                continue;
            }
            // Argument count is never checked here: missing values become null, or 0 or false for
            // primitive parameters, and extra values are ignored, whereas React Native's
            // JavaMethodWrapper throws when the count differs from what the method needs.
            Object value = parameters != null && next < parameters.size() ? parameters.get(next) : null;
            next++;
            if (type == Callback.class) {
                args[i] = value == null ? null : callback(((Number) value).intValue());
            } else if (type == int.class || type == Integer.class) {
                args[i] = value == null ? (type == int.class ? 0 : null) : ((Number) value).intValue();
            } else if (type == double.class || type == Double.class) {
                args[i] = value == null ? (type == double.class ? 0d : null) : ((Number) value).doubleValue();
            } else if (type == float.class || type == Float.class) {
                args[i] = value == null ? (type == float.class ? 0f : null) : ((Number) value).floatValue();
            } else if (type == long.class || type == Long.class) {
                args[i] = value == null ? (type == long.class ? 0L : null) : ((Number) value).longValue();
            } else if (type == boolean.class) {
                args[i] = value != null && (Boolean) value;
            } else {
                args[i] = value;
            }
        }
        try {
            method.invoke(mModule, args);
        } catch (Exception e) {
            throw new RuntimeException("Could not invoke " + getName() + "." + method.getName(), e);
        }
    }

    private Callback callback(final int id) {
        if (id < 0) {
            return null;
        }
        return new Callback() {
            @Override
            public void invoke(Object... args) {
                mJSInstance.invokeCallback(id, JavaOnlyArray.of(args));
            }
        };
    }
}
