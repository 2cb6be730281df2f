/*
 * Handles the wealth-grade response for WealthLevelIconsManager.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.jetbrains.annotations.Nullable;

class WealthLevelCallback implements IDataCallBack<String> {


    final WealthLevelIconsManager manager;

    WealthLevelCallback(WealthLevelIconsManager manager) {
        this.manager = manager;
    }


    @Override
    public void onSuccess(@Nullable String str) {
        // Parsing comes before preloadIcons because that method returns early while the data map
        // is null. The loading flag is cleared in between.
        manager.parseResponse(str);
        manager.loading.set(false);
        manager.preloadIcons();
    }

    @Override
    public void onError(int i, String s) {
        manager.loading.set(false);
    }

}
