/*
 * Callback that VoiceTabFragment.loadData hands to initVoicePool. It ignores both success and
 * error, so the request's only effect is PartnerUserCallbackWrapper setting voicePoolInitialized
 * on success.
 */
package com.ximalaya.ting.android.sea.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.PartnerUser;

class PartnerUserCallback implements IDataCallBack<PartnerUser> {
    final VoiceTabFragment voiceTabFragment;

    PartnerUserCallback(VoiceTabFragment voiceTabFragment) {
        this.voiceTabFragment = voiceTabFragment;
    }

    @Override
    public void onSuccess(@Nullable PartnerUser user) {
    }

    @Override
    public void onError(int i, String s) {
        //do nothing
    }
}
