/*
 * Receives the partner-user result of the query that VoiceAuthManager starts when the logged-in
 * user changes; both methods have empty bodies, so neither outcome changes any state here.
 */
package com.ximalaya.ting.android.sea.voiceauth;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.PartnerUser;

class UserChangeRefreshCallback implements IDataCallBack<PartnerUser> {
    
    final VoiceAuthManager manager;
    
    UserChangeRefreshCallback(VoiceAuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(@Nullable PartnerUser object) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
