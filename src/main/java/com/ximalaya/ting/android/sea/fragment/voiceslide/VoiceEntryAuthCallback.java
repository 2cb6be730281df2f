/*
 * Callback for the voice-entry auth request. On success it opens the voice entry for the view
 * captured at construction, unless the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VoiceEntryAuthCallback implements IDataCallBack<VoiceAuth> {
    final VoiceSlideFragment fragment;
    final View view;

    VoiceEntryAuthCallback(VoiceSlideFragment context, View view) {
        this.fragment = context;
        this.view = view;
    }

    /**
     * The VoiceAuth value may be null and is not read; success alone triggers the opening.
     */
    @Override
    public void onSuccess(@Nullable VoiceAuth object) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.openVoiceEntry(view);
    }

    @Override
    public void onError(int code, String message) {
        // do nothing
    }
}
