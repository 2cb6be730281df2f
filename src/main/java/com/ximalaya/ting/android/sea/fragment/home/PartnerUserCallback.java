/*
 * Data callback given to VoiceAuthManager.queryPartnerUser by AppHomeFragment. Both onSuccess and
 * onError have empty bodies, so the PartnerUser result and any error are dropped.
 */
package com.ximalaya.ting.android.sea.fragment.home;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.PartnerUser;

class PartnerUserCallback implements IDataCallBack<PartnerUser> {
    final AppHomeFragment fragment;

    PartnerUserCallback(AppHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable PartnerUser user) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
