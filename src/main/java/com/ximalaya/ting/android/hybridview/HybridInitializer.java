/*
 * Registers JS action providers with the ProviderManager singleton. Constructing an instance
 * registers the page, localStorage and ui providers by class. The static helpers let callers add
 * further providers, by class or by instance, or add single actions under a provider name.
 */
package com.ximalaya.ting.android.hybridview;

import android.app.Application;

import com.ximalaya.ting.android.hybridview.log.HybridViewLogger;
import com.ximalaya.ting.android.hybridview.provider.ActionProvider;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.ProviderManager;
import com.ximalaya.ting.android.hybridview.provider.localstorage.LocalStorageProvider;
import com.ximalaya.ting.android.hybridview.provider.page.PageProvider;
import com.ximalaya.ting.android.hybridview.provider.ui.UIProvider;

public class HybridInitializer {


    public HybridInitializer(Application app) {
        HybridViewLogger.info("InitProvider", "init Actions");
        addProvider("page", PageProvider.class);
        addProvider("localStorage", LocalStorageProvider.class);
        addProvider("ui", UIProvider.class);
    }

    /**
     * Attaches one action handler under the given provider and action names, and leaves provider
     * lookup and storage to ProviderManager.
     */
    public static void addAction(String provider, String action, BaseAction handler) {
        ProviderManager.instance().setAction(provider, action, handler);
    }

    public static void addProvider(String name, ActionProvider provider) {
        ProviderManager.instance().setProvider(name, provider);
    }

    public static void addProvider(String name, Class<? extends ActionProvider> providerCls) {
        ProviderManager.instance().setProvider(name, providerCls);
    }
}
