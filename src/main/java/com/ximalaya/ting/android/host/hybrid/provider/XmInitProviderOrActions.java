/*
 * Registers the native providers that hybrid web pages can call, each under a module name, by
 * passing a name and a provider class to the static HybridInitializer.addProvider. The
 * registration runs in the constructor after super(ctx), so it happens each time an instance is
 * built. Classes, not instances, are handed over, and a page then reaches a provider only through
 * the string key it was registered under.
 */
package com.ximalaya.ting.android.host.hybrid.provider;

import android.app.Application;

import com.ximalaya.ting.android.host.hybrid.provider.account.AccountProvider;
import com.ximalaya.ting.android.host.hybrid.provider.device.DeviceProvider;
import com.ximalaya.ting.android.host.hybrid.provider.env.XmEnvProvider;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileProvider;
import com.ximalaya.ting.android.host.hybrid.provider.game.GameProvider;
import com.ximalaya.ting.android.host.hybrid.provider.http.HttpProvider;
import com.ximalaya.ting.android.host.hybrid.provider.media.MediaProvider;
import com.ximalaya.ting.android.host.hybrid.provider.nav.NavProvider;
import com.ximalaya.ting.android.host.hybrid.provider.page.XMPageProvider;
import com.ximalaya.ting.android.host.hybrid.provider.payment.PaymentProvider;
import com.ximalaya.ting.android.host.hybrid.provider.statistic.StatisticProvider;
import com.ximalaya.ting.android.host.hybrid.provider.ui.XMUiProvider;
import com.ximalaya.ting.android.hybridview.HybridInitializer;
import com.ximalaya.ting.android.hybridview.NoProguard;
import com.ximalaya.ting.android.hybridview.provider.impl.crypto.CryptoProvider;

public class XmInitProviderOrActions extends HybridInitializer implements NoProguard {

    /**
     * The parent constructor runs first, and then the thirteen addProvider calls follow. For
     * example, the key "crypto" selects CryptoProvider, which comes from the hybridview library
     * rather than this host package.
     */
    public XmInitProviderOrActions(Application ctx) {
        super(ctx);
        HybridInitializer.addProvider("crypto", CryptoProvider.class);
        HybridInitializer.addProvider("http", HttpProvider.class);
        HybridInitializer.addProvider("media", MediaProvider.class);
        HybridInitializer.addProvider("device", DeviceProvider.class);
        HybridInitializer.addProvider("page", XMPageProvider.class);
        HybridInitializer.addProvider("account", AccountProvider.class);
        HybridInitializer.addProvider("payment", PaymentProvider.class);
        HybridInitializer.addProvider("env", XmEnvProvider.class);
        HybridInitializer.addProvider("ui", XMUiProvider.class);
        HybridInitializer.addProvider("file", FileProvider.class);
        // The key here is "navBar", not the package name nav, so pages must use this exact string
        // to reach NavProvider.
        HybridInitializer.addProvider("navBar", NavProvider.class);
        HybridInitializer.addProvider("statistic", StatisticProvider.class);
        HybridInitializer.addProvider("game", GameProvider.class);
    }
}
