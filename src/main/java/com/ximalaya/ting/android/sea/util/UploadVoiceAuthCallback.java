/*
 * Handles a VoiceAuth request result: a non-null success reads the uploadVoice flag into a local
 * variable, and an error receives no handling.
 */
package com.ximalaya.ting.android.sea.util;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class UploadVoiceAuthCallback implements IDataCallBack<VoiceAuth> {

    UploadVoiceAuthCallback() {
    }

    @Override
    public void onSuccess(@Nullable VoiceAuth object) {
        if (object != null) {
            boolean uploadVoice = object.uploadVoice;
        }
    }
    
    @Override
    public void onError(int code, String message) {
    }
}
