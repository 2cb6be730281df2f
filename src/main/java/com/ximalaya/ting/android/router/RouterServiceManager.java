/*
 * Maps service interfaces, keyed by class name, to implementation classes, and builds each
 * implementation the first time it is asked for. getService creates it through its no-argument
 * constructor, calls init with the context stored by setContext, and caches it, so later calls
 * return the same object. setContext should therefore come before the first lookup. clear drops
 * both registrations and cached instances.
 */
package com.ximalaya.ting.android.router;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.routeservice.base.IService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** 路由服务管理类，负责注册服务和管理服务的获取 */
public class RouterServiceManager {

    private ArrayMap<String, Class<? extends IService>> serviceClasses = new ArrayMap<>();
    private ArrayMap<String, IService> serviceInstances = new ArrayMap<>();
    private Context context;

    public static RouterServiceManager getInstance() {
        return RouterServiceManager.InstanceHolder.instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The private constructor makes getInstance the only way to reach the shared manager.
     */
    private RouterServiceManager() {

    }

    public void clear() {
        if (serviceClasses != null) {
            serviceClasses.clear();
        }
        if (serviceInstances != null) {
            serviceInstances.clear();
        }
    }

    /** 注册服务的实现类 */
    public synchronized void registerService(Class<? extends IService> service
            , Class<? extends IService> impl) {
        if (service == null || serviceClasses == null) return;
        // Re-registering replaces the implementation class, but an instance already cached under
        // that name keeps being returned.
        serviceClasses.put(service.getName(), impl);
    }

    /** 获取服务，首次获取时通过无参构造器创建实现类实例并初始化 */
    @Nullable
    public synchronized <T> T getService(Class<? extends T> service) {
        if (service == null || serviceInstances == null || serviceClasses == null) return null;
        IService instance = serviceInstances.get(service.getName());
        if (instance == null) {
            Class clz = serviceClasses.get(service.getName());
            if (clz != null) {
                try {
                    // setAccessible lets implementations with a private no-argument constructor be
                    // created too.
                    Constructor<?> c = clz.getDeclaredConstructor();
                    c.setAccessible(true);
                    // On a reflection failure the exception is printed and null is returned with
                    // nothing cached, so the next call tries again; an exception thrown by init is
                    // not caught.
                    instance = (IService) c.newInstance();
                    instance.init(context);
                    serviceInstances.put(service.getName(), instance);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        // The cast to T is unchecked, so a mismatched type fails at the caller's assignment rather
        // than here.
        return instance != null ? (T) instance : null;
    }

    private static class InstanceHolder {
        private static final RouterServiceManager instance = new RouterServiceManager();
    }
}
