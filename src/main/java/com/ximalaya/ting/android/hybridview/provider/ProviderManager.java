/*
 * Process-wide registry from service name to ActionProvider. A provider is registered either as an
 * instance or as a class that is instantiated, named and cached on first lookup. A
 * ProviderProxyPolicy set through init can wrap each instance as it is stored, so the map may hold
 * an ActionProviderProxy instead of the provider itself. Lookups come either by raw name or by the
 * service field of a parsed JsCmdArgs.
 */
package com.ximalaya.ting.android.hybridview.provider;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.hybridview.NoProguard;
import com.ximalaya.ting.android.hybridview.model.JsCmdArgs;

import java.util.HashMap;
import java.util.Set;

/**
 * 统一的管理所有的provider
 */
public class ProviderManager implements NoProguard {

    private ArrayMap<String, ActionProvider> providers = new ArrayMap<>();
    private ArrayMap<String, Class<? extends ActionProvider>> providerClasses = new ArrayMap<>();

    /**
     * Applied only when setProvider stores an instance, so providers stored before init stay
     * unwrapped.
     */
    private ProviderProxyPolicy proxyPolicy;

    private ProviderManager() {

    }

    public static void init(ProviderProxyPolicy proxyPolicy) {
        instance().proxyPolicy = proxyPolicy;
    }

    public static ProviderManager instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Calls with any null argument are ignored. When no provider exists for the name, a plain
     * ActionProvider is created and stored without setProviderName being called.
     */
    public void setAction(String providerName, String action, BaseJsSdkAction baseJsSdkAction) {

        if (providerName == null || action == null || baseJsSdkAction == null) {
            return;
        }

        ActionProvider provider = getProvider(providerName);
        if (provider == null) {
            provider = new ActionProvider();
            this.setProvider(providerName, provider);
        }
        provider.setAction(action, baseJsSdkAction);
    }

    /**
     * The cached instance is removed so the next lookup instantiates the new class.
     */
    public void setProvider(String providerName, Class<? extends ActionProvider> jsSdkProviderClass) {
        providerClasses.put(providerName, jsSdkProviderClass);
        providers.remove(providerName);
    }


    /**
     * A null provider is ignored. When the policy returns null, the provider is stored as is.
     */
    public void setProvider(String provideName, ActionProvider provider) {
        if (provider != null) {
            //统一代理
            if (proxyPolicy != null) {
                ActionProviderProxy proxy = proxyPolicy.proxy(provideName, provider);
                if (proxy != null) {
                    provider = proxy;
                }
            }
            providers.put(provideName, provider);
        }
    }


    /**
     * Entries with a null key or a null value are skipped; each other entry goes through the proxy
     * policy.
     */
    public void setProvider(HashMap<String, ActionProvider> providers) {
        if (providers != null) {
            Set<String> set = providers.keySet();
            for (String key : set) {
                if (key != null && providers.get(key) != null) {
                    setProvider(key, providers.get(key));
                }
            }
        }
    }

    /**
     * Returns null for a null command, an empty service or a failed instantiation; the failure is
     * printed.
     */
    public ActionProvider getProvider(JsCmdArgs jsCmdArgs) {
        if (jsCmdArgs == null || TextUtils.isEmpty(jsCmdArgs.service)) {
            return null;
        }

        String service = jsCmdArgs.service;

        try {
            ActionProvider actionProvider = providers.get(service);
            if (actionProvider == null && providerClasses.containsKey(service)) {
                actionProvider = providerClasses.get(service).newInstance();
                ((ActionProvider) actionProvider).setProviderName(service);
                setProvider(service, actionProvider);
            }
            return actionProvider;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Same lazy lookup as the JsCmdArgs overload, keyed by raw name; a null or unknown name
     * returns null.
     */
    public ActionProvider getProvider(String providerName) {
        ActionProvider actionProvider = null;
        try {
            actionProvider = providers.get(providerName);
            if (actionProvider == null && providerClasses.containsKey(providerName)) {
                actionProvider = providerClasses.get(providerName).newInstance();
                actionProvider.setProviderName(providerName);
                setProvider(providerName, actionProvider);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return actionProvider;

    }

    /**
     * The holder class is loaded on the first instance() call, and class initialization runs only
     * once, so every caller shares one manager.
     */
    private static class InstanceHolder {
        static ProviderManager INSTANCE = new ProviderManager();
    }

}
