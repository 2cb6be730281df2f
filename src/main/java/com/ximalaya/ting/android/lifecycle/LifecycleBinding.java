/*
 * Connects an activity or fragment to its Lifecycle through a generated binder class named after
 * the object's class plus "_XmLifecycleBinder". bind starts at the runtime class and walks up
 * through its superclasses. It calls the static bind(cls, Lifecycle) of the first binder it finds
 * and then stops.
 */
package com.ximalaya.ting.android.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LifecycleBinding {
    /**
     * 绑定 Activity 的生命周期
     */
    public static <T extends FragmentActivity> void bindActivity(T t) {
        if (t == null) {
            return;
        }
        bind(t, t.getLifecycle());
    }

    /**
     * 绑定 Fragment 的生命周期
     */
    public static <T extends Fragment> void bindFragment(T t) {
        if (t == null) {
            return;
        }
        bind(t, t.getLifecycle());
    }

    // 沿继承链查找生成的 <类名>_XmLifecycleBinder，调用其 bind 方法
    public static <T> void bind(T t, Lifecycle lifecycle) {
        if (lifecycle == null) {
            return;
        }

        if (t == null) {
            return;
        }

        Class cls = t.getClass();

        do {
            // For example, an instance of a.B first tries a.B_XmLifecycleBinder, then the binder
            // named after its superclass, up to java.lang.Object.
            StringBuilder finder = new StringBuilder("").append(cls.getName()).append("_").append("XmLifecycleBinder");

            try {
                String className = finder.toString();
                Class<?> binder = Class.forName(className);
                Method method = binder.getDeclaredMethod("bind", cls, Lifecycle.class);
                method.invoke(null, t, lifecycle);

                // Only the nearest binder runs; binders of superclasses are not called after a
                // success.
                return;
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            } finally {
                cls = cls.getSuperclass();
            }
        } while (cls != null);
    }
}
