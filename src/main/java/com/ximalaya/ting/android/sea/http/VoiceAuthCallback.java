/*
 * Parses the voice identification status with VoiceAuth.parse and saves it through
 * UserStateManager.saveVoiceAuth. It then returns the same object to the caller.
 */
package com.ximalaya.ting.android.sea.http;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class VoiceAuthCallback implements CommonRequestM.IRequestCallBack<VoiceAuth> {
    @Override
    public VoiceAuth success(String s) throws Exception {
        VoiceAuth voiceAuth = VoiceAuth.parse(s);

        // The save happens before the return, so stored state is written before the caller sees
        // the result.
        UserStateManager.saveVoiceAuth(voiceAuth);

        return voiceAuth;
    }
}
