package com.ximalaya.ting.android.sea.voiceauth;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Relays a partner-user query once the identity check succeeds; the caller's callback is handed
 * on after success and is told here when the check fails.
 */
@SuppressWarnings("rawtypes")
class AuthCheckCallback implements IDataCallBack<VoiceAuth> {
    
    final VoiceAuthManager manager;
    final IDataCallBack callback;
    
    AuthCheckCallback(VoiceAuthManager manager, IDataCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(@Nullable VoiceAuth object) {
        // The VoiceAuth result is ignored. This re-runs queryPartnerUser, which checks the stored
        // voice auth again.
        manager.queryPartnerUser(callback);
    }
    
    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
