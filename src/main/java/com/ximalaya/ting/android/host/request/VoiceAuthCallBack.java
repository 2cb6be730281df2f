/*
 * Parses a voice-auth response through VoiceAuth.parse and stores the result in UserStateManager
 * before handing it back.
 */
package com.ximalaya.ting.android.host.request;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class VoiceAuthCallBack implements CommonRequestM.IRequestCallBack<VoiceAuth> {
    VoiceAuthCallBack() {
    }

    @Override
    public VoiceAuth success(String str) throws Exception {
        VoiceAuth parse = VoiceAuth.parse(str);
        // The save happens before returning, so the stored state matches whatever parse produced,
        // including a null result.
        UserStateManager.saveVoiceAuth(parse);
        return parse;
    }
}
