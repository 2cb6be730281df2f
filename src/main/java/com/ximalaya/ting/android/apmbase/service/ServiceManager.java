/*
 * Keeps a registry of service implementations for each interface class, keyed again by a string
 * name, and hands out instances by cache lookup or by creating them reflectively. registerProvider
 * records which implementation class answers a name, putService stores a ready instance,
 * getService only reads the cache, and getServiceOrCreate builds and caches an instance on a miss.
 * Built instances sit in a WeakHashMap keyed by the name string, so an entry can drop out once
 * that key string has no other strong reference. A failed reflective construction prints its stack
 * trace and then notifies LogAspect through an AspectJ join point.
 */
package com.ximalaya.ting.android.apmbase.service;

import android.content.Context;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ServiceManager {

    /**
     * Maps each service interface class to its own registry; registries are created on first
     * registerProvider or putService for that class.
     */
    private Map<Class<?>, ServiceRegistry<?>> providers;
    private static ServiceManager instance;

    private ServiceManager() {
        this.providers = new ConcurrentHashMap<>();
    }

    /**
     * Per-interface holder: providerClasses maps a name to the class to instantiate, and services
     * caches built instances under the same name.
     */
    private static class ServiceRegistry<T extends IService> {

        // AspectJ 织入的 printStackTrace 调用点
        private static JoinPoint.StaticPart createWithContextPart = null;
        /**
         * Built once when the class loads; each part describes one printStackTrace call site and
         * is passed to LogAspect after the trace is printed.
         */
        private static JoinPoint.StaticPart createPart = null;

        static {
            initStaticParts();
        }

        Map<String, T> services;

        /**
         * Created lazily by addProvider or by the first lookup, so it may be null until then.
         */
        Map<String, Class<? extends T>> providerClasses;

        ServiceRegistry() {
            services = new WeakHashMap<>();
        }

        private static void initStaticParts() {
            Factory factory = new Factory("ServiceProvider.java", ServiceRegistry.class);
            createWithContextPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 105);
            createPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 125);
        }

        public T getCachedService(String key) {
            return services.get(key);
        }

        public void addProvider(ServiceDescriptor<T> descriptor) {
            if (providerClasses == null) {
                providerClasses = new ConcurrentHashMap<>();
            }
            providerClasses.put(descriptor.providerName, descriptor.providerClass);
        }

        public void cacheService(String key, T value) {
            services.put(key, value);
        }

        // 优先使用带Context的构造函数，失败时退回无参构造
        public T getOrCreateService(Context context, String key) {
            // Without a Context only the no-arg constructor can be used, so the Context path is
            // skipped entirely.
            if (context == null) {
                return createService(key);
            }
            T service = getCachedService(key);
            if (service != null) {
                return service;
            }
            // Creating an empty map here means an unregistered name yields a null class rather
            // than a null map; calling a method on that null class then throws inside the try
            // below and is caught.
            if (providerClasses == null) {
                providerClasses = new ConcurrentHashMap<>();
            }
            Class<? extends T> serviceClass = providerClasses.get(key);
            try {
                // A class without a (Context) constructor throws NoSuchMethodException here, which
                // leads to the no-arg fallback.
                Constructor<? extends T> constructor =  serviceClass.getDeclaredConstructor(Context.class);
                service = constructor.newInstance(context);
                services.put(key, service);
                return service;
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(createWithContextPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
                // Falls back to the no-arg constructor, which checks the cache again and returns
                // null if that also fails.
                return createService(key);
            }
        }

        public T createService(String key) {
            T service = getCachedService(key);
            if (service != null) {
                return service;
            }
            if (providerClasses == null) {
                providerClasses = new ConcurrentHashMap<>();
            }
            Class<? extends T> serviceClass = providerClasses.get(key);
            try {
                // Returns null when the name was never registered, when no no-arg constructor can
                // be invoked, or when the constructor throws.
                service = serviceClass.getDeclaredConstructor().newInstance();
                services.put(key, service);
                return service;
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(createPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
                return null;
            }
        }
    }

    public static ServiceManager getInstance() {
        // Creates the single instance on first call; the second null check inside the lock stops
        // two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Pairs a service name with its implementation class; ServiceRegistry.addProvider reads both
     * fields directly.
     */
    public static class ServiceDescriptor<T extends IService> {

        private String providerName;
        private Class<? extends T> providerClass;

        public ServiceDescriptor(String name, Class<? extends T> providerClass) {
            this.providerName = name;
            this.providerClass = providerClass;
        }
    }

    /**
     *  设计用于注册{@link IService}
     * @param key 用于属于一个service的key
     * @param descriptor service的声明
     * @param <T> 为了{@link ServiceDescriptor}限制操作
     */
    public <T extends IService> void registerProvider(Class<T> key, ServiceDescriptor<T> descriptor) {
        // The unchecked cast holds because registerProvider and putService only ever store a
        // ServiceRegistry<T> under the matching Class<T>.
        ServiceRegistry<T> registry = (ServiceRegistry<T>) providers.get(key);
        if (registry == null) {
            registry = new ServiceRegistry<>();
            providers.put(key, registry);
        }
        // Registering a name again replaces the class, but an instance already cached under that
        // name keeps being returned.
        registry.addProvider(descriptor);
    }

    /**
     *  设计用于缓存{@link IService}
     * @param key 用于属于一个service的key
     * @param value : service
     * @param <T> 为了{@link ServiceDescriptor}限制操作
     */
    public <T extends IService> void putService(Class<T> key, String serviceKey, T value) {
        ServiceRegistry<T> registry = (ServiceRegistry<T>) providers.get(key);
        if (registry == null) {
            registry = new ServiceRegistry<>();
            providers.put(key, registry);
        }
        // Creates the registry if needed, so a put instance can be found later even if no provider
        // was ever registered for this class.
        registry.cacheService(serviceKey, value);
    }

    public <T extends IService> T getService(Class<T> key, String internalChannel) {
        T service = null;
        ServiceRegistry<T> registry = (ServiceRegistry<T>) providers.get(key);
        // Null means neither registerProvider nor putService was ever called for this interface
        // class.
        if (registry == null) {
            return service;
        }
        return registry.getCachedService(internalChannel);
    }

    public <T extends IService> T getServiceOrCreate(Class<T> key, String internalChannel, Context context) {
        T service = null;
        ServiceRegistry<T> registry = (ServiceRegistry<T>) providers.get(key);
        if (registry == null) {
            return service;
        }
        // A null context restricts creation to the no-arg constructor.
        service = registry.getOrCreateService(context, internalChannel);
        return service;
    }

}
