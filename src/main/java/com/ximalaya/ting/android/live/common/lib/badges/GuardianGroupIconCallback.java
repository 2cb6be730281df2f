/*
 * Routes the guardian-group response to its manager. On success it clears the loading flag before
 * parsing, and on error it only clears the flag, so the manager can request again.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.jetbrains.annotations.Nullable;

class GuardianGroupIconCallback implements IDataCallBack<String> {

    final GuardianGroupIconsManager manager;

    GuardianGroupIconCallback(GuardianGroupIconsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(@Nullable String str) {
        manager.loading.set(false);
        manager.parseResponse(str);
    }

    @Override
    public void onError(int i, String s) {
        manager.loading.set(false);
    }

}
