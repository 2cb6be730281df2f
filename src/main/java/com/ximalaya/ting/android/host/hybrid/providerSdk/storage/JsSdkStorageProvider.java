/*
 * Gives jssdk pages the storage actions by pairing four names (clearItem, getItem, removeItem,
 * setItem) with their own classes; nothing else runs here.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "storage" 服务：本地存储的读、写、删除和清空。
 */
public class JsSdkStorageProvider extends BaseJsSdkProvider {

    public JsSdkStorageProvider() {
        super();
        addAction("clearItem", ClearItemAction.class);
        addAction("getItem", GetItemAction.class);
        addAction("removeItem", RemoveItemAction.class);
        addAction("setItem", SetItemAction.class);
    }
}
