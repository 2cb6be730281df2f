/*
 * Wraps a caller's callback for the voice-pool request. On success it first sets the static
 * VoiceTabFragment.voicePoolInitialized flag and then forwards the result. Errors are forwarded
 * unchanged and leave the flag as it was.
 */
package com.ximalaya.ting.android.sea.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.PartnerUser;

final class PartnerUserCallbackWrapper implements IDataCallBack<PartnerUser> {

    final IDataCallBack callback;

    PartnerUserCallbackWrapper(IDataCallBack iDataCallBack) {
        this.callback = iDataCallBack;
    }

    @Override
    public void onSuccess(@Nullable PartnerUser partnerUser) {
        // The flag is set before delegating, so the wrapped callback already sees it as true.
        VoiceTabFragment.voicePoolInitialized = true;
        callback.onSuccess(partnerUser);
    }

    @Override
    public void onError(int i, String s) {
        callback.onError(i, s);
    }
}
