/*
 * Observer that, when constructed, replaces the fragment's mFragmentLifecycleCallback field with a
 * dynamic proxy. Each callback through that field then first runs this observer's same-named
 * method and then the original callback. The target must be a Fragment, because the constructor
 * casts it. The lifecycle methods here are empty, so any behaviour comes from methods declared on
 * the observer's own class.
 */
package com.ximalaya.ting.android.lifecycle;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.lifecycle.annotation.XmFragmentLifecycleCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

public class XmFragmentLifecycleObserver<T> extends XmLifecycleObserver<T> implements XmFragmentLifecycleCallback {
    public XmFragmentLifecycleObserver(T target) {
        super(target);
        // The hook runs during construction, so this observer is installed before any subclass
        // constructor body has run.
        hookFragment((Fragment) target, this);
    }

    // 沿继承链查找 mFragmentLifecycleCallback 字段
    private static Field getCallbackField(Object obj) {
        // Searches from the runtime class upward, so a field declared in any superclass is found;
        // returns null when no class declares it.
        Class mCls = obj.getClass();
        do {
            Field f = null;
            try {
                f = mCls.getDeclaredField("mFragmentLifecycleCallback");
                if (f != null) {
                    f.setAccessible(true);
                }
                return f;
            } catch (NoSuchFieldException e) {

            } catch (Throwable e) {
                // If setAccessible fails, the field is still returned even though it may not be
                // writable; errors from the lookup itself are rethrown.
                if (f == null) {
                    throw e;
                }
                return f;
            } finally {
                mCls = mCls.getSuperclass();
            }
        } while (mCls != null);
        return null;
    }

    public static void hookFragment(Fragment fragment, XmFragmentLifecycleObserver hookedObserver) {
        if (fragment == null) {
            return;
        }

        Field fieldCallback = getCallbackField(fragment);

        if (fieldCallback == null) {
            return;
        }
        try {
            // The proxy implements the field's declared type, so that type must be an interface
            // for Proxy.newProxyInstance to succeed. Any failure is swallowed before the field is
            // set, leaving it unchanged.
            Class clsHostActivityCallback = fieldCallback.getType();
            // Hooking the same fragment twice wraps the existing proxy again, so each callback
            // then notifies both observers in turn.
            Object oldFragmentCallback = fieldCallback.get(fragment);
            FragmentCallbackHandler fragmentHostActivityCallback = new FragmentCallbackHandler(oldFragmentCallback, hookedObserver);
            Object proxyHostActivityHub = Proxy.newProxyInstance(fragment.getClass().getClassLoader(), new Class[]{clsHostActivityCallback}, fragmentHostActivityCallback);
            fieldCallback.set(fragment, proxyHostActivityHub);
        } catch (Exception e) {
        }
    }

    @Override
    public void onMyResume() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {

    }
}
