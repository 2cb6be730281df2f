/*
 * Passes a partner-user result unchanged to the caller's callback, which queryPartnerUser uses
 * when voice auth is already loaded. Success and error both go straight through, so the caller
 * sees the same object, or the same code and message.
 */
package com.ximalaya.ting.android.sea.voiceauth;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.PartnerUser;

@SuppressWarnings("rawtypes")
class PartnerUserForwardCallback implements IDataCallBack<PartnerUser> {
    
    final VoiceAuthManager manager;
    final IDataCallBack callback;
    
    PartnerUserForwardCallback(VoiceAuthManager manager, IDataCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable PartnerUser object) {
        callback.onSuccess(object);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
