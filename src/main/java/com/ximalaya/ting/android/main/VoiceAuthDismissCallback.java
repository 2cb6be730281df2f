/*
 * Handles the voice authorization reply when the current user has no usable cached authorization.
 * Whether the query succeeds or fails, it only closes the progress dialog, and the reply's content
 * is ignored.
 */
package com.ximalaya.ting.android.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VoiceAuthDismissCallback implements IDataCallBack<VoiceAuth> {
    final MainFunctionImpl owner;
    final MessageProgressDialog dialog;

    VoiceAuthDismissCallback(MainFunctionImpl owner, MessageProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@Nullable VoiceAuth object) {
        dialog.dismiss();
    }

    @Override
    public void onError(int code, String message) {
        dialog.dismiss();
    }
}
