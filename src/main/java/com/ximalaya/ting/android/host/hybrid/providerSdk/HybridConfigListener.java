/*
 * Adapts the default JS verification config for hybrid containers. Saved verification data is
 * keyed by the container's component id when there is one. The attached fragment's player listener
 * is detached and disabled when a config run starts, and attached and re-enabled when the config
 * is reset.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk;

import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.hybridview.DefaultJsVerifyConfig;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.component.Component;

public class HybridConfigListener extends DefaultJsVerifyConfig {
    @Override
    public String getSavedKeyFromUrl(IJsSdkContainer container, String url) {
        // Only hybrid containers with a component use the component id. Any other container falls
        // back to the base class key derived from the URL.
        if (container instanceof IHybridContainer) {
            Component component = ((IHybridContainer) container).getComp();
            if (component != null) {
                return component.getComponentId();
            }
        }
        return super.getSavedKeyFromUrl(container, url);
    }

    @Override
    public void onConfigReset(IJsSdkContainer container) {
        super.onConfigReset(container);
        // Casting to NativeHybridFragment throws ClassCastException for any other fragment type; a
        // null fragment skips the player listener work.
        NativeHybridFragment fragment = (NativeHybridFragment) container.getAttachFragment();
        if (fragment != null) {
            fragment.addPlayerListener();
            fragment.setPlayerListenerEnabled(true);
        }
    }

    @Override
    public void onConfigStart(IJsSdkContainer container) {
        super.onConfigStart(container);
        NativeHybridFragment fragment = (NativeHybridFragment) container.getAttachFragment();
        if (fragment != null) {
            fragment.removePlayerListener();
            fragment.setPlayerListenerEnabled(false);
        }
    }
}
