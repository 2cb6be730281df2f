package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "storage" actions: the page's own key-value store.
 */
public class JsSdkStorageProvider extends BaseJsSdkProvider {

    public JsSdkStorageProvider() {
        addAction("setItem", SetItemAction.class);
        addAction("getItem", GetItemAction.class);
        addAction("removeItem", RemoveItemAction.class);
        addAction("clearItem", ClearItemAction.class);
    }
}
