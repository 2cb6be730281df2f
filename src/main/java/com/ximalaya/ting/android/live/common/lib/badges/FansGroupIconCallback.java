/*
 * Receives the fans-group icon response for a FansGroupIconsManager and clears its loading flag on
 * both success and error.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.jetbrains.annotations.Nullable;

class FansGroupIconCallback implements IDataCallBack<String> {

    final FansGroupIconsManager manager;

    FansGroupIconCallback(FansGroupIconsManager manager) {
        this.manager = manager;
    }


    @Override
    public void onSuccess(@Nullable String e) {
        // The flag is cleared before parsing, so a later loadIfNeeded is not blocked even when
        // parsing fails.
        manager.loading.set(false);
        manager.parseResponse(e);
    }

    @Override
    public void onError(int i, String s) {
        manager.loading.set(false);
    }

}
