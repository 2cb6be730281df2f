/*
 * Registers js-sdk providers and actions with the ProviderManager singleton, always under names
 * prefixed with "oxm_". These match the service names JsCmdArgs builds for version "oxm" commands.
 * Building an instance registers the common provider class as "oxm_common".
 */
package com.ximalaya.ting.android.hybridview.provider;

import android.app.Application;

import com.ximalaya.ting.android.hybridview.NoProguard;
import com.ximalaya.ting.android.hybridview.provider.common.JsSdkCommonProvider;

public class JsSdkInitProviderOrActions implements NoProguard {

    public JsSdkInitProviderOrActions(Application application) {
        addProvider("common", JsSdkCommonProvider.class);
    }

    /**
     * Example: ("common", "config", a) registers a as action "config" of "oxm_common";
     * ProviderManager creates a plain ActionProvider when none exists. The prefix is always added,
     * so "oxm_x" becomes "oxm_oxm_x".
     */
    public static void addAction(String provide, String action, BaseJsSdkAction baseJsSdkAction) {
        String providerPrefix = "oxm_";
        provide = providerPrefix + provide;
        ProviderManager.instance().setAction(provide, action, baseJsSdkAction);
    }

    public static void addProvider(String provide, BaseJsSdkProvider jsSdkProvider) {
        String providerPrefix = "oxm_";
        provide = providerPrefix + provide;
        ProviderManager.instance().setProvider(provide, jsSdkProvider);
    }

    /**
     * Only the class is recorded; ProviderManager instantiates it on first lookup and drops any
     * instance cached under that name.
     */
    public static void addProvider(String provide, Class<? extends BaseJsSdkProvider> jsSdkProviderClass) {
        String providerPrefix = "oxm_";
        provide = providerPrefix + provide;
        ProviderManager.instance().setProvider(provide, jsSdkProviderClass);
    }
}
