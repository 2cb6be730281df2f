/*
 * Registers the JS SDK provider classes for this app. The superclass is set up with the
 * Application first. Then each addProvider call pairs a namespace string with the provider class
 * that serves it, seventeen pairs in all, from device to miniGame. All registration happens in the
 * constructor, so the full set is in place as soon as the object exists.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk;

import android.app.Application;

import com.ximalaya.ting.android.host.hybrid.providerSdk.account.JsSdkAccountProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.busi.JsSdkBusiProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.device.JsSdkDeviceProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.game.JsSdkGameProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer.JsSdkGPlayerProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.launcher.JsSdkLauncherProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.media.JsSdkMediaProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame.MiniGameProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.nav.JsSdkNavProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.net.JsSdkNetProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.notify.JsSdkNotifyProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.page.JsSdkPageProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.payment.JsSdkPayProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.statistic.JsSdkStatisticProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.storage.JsSdkStorageProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.JsSdkUIProvider;
import com.ximalaya.ting.android.host.hybrid.providerSdk.util.JsSdkXmUtilProvider;
import com.ximalaya.ting.android.hybridview.NoProguard;
import com.ximalaya.ting.android.hybridview.provider.JsSdkInitProviderOrActions;

public class XmInitSdkProviderOrActions extends JsSdkInitProviderOrActions implements NoProguard {
    public XmInitSdkProviderOrActions(Application application) {
        // super must run first, so the base class holds the Application before any provider is
        // added.
        super(application);
        // Classes rather than instances are passed, so no provider is constructed here.
        addProvider("device", JsSdkDeviceProvider.class);
        addProvider("storage", JsSdkStorageProvider.class);
        addProvider("launcher", JsSdkLauncherProvider.class);
        addProvider("ui", JsSdkUIProvider.class);
        addProvider("notify", JsSdkNotifyProvider.class);
        addProvider("util", JsSdkXmUtilProvider.class);
        addProvider("media", JsSdkMediaProvider.class);
        addProvider("game", JsSdkGameProvider.class);
        addProvider("page", JsSdkPageProvider.class);
        addProvider("payment", JsSdkPayProvider.class);
        addProvider("nav", JsSdkNavProvider.class);
        addProvider("account", JsSdkAccountProvider.class);
        addProvider("statistic", JsSdkStatisticProvider.class);
        addProvider("net", JsSdkNetProvider.class);
        addProvider("gplayer", JsSdkGPlayerProvider.class);
        addProvider("busi", JsSdkBusiProvider.class);
        // The miniGame provider is the only one whose class does not follow the JsSdk naming.
        addProvider("miniGame", MiniGameProvider.class);
    }
}
