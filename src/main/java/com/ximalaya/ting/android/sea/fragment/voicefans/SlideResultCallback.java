/*
 * Reports failures of a card slide request as fail toasts; a successful result needs no handling.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.VoiceSlideResult;

class SlideResultCallback implements IDataCallBack<VoiceSlideResult> {

    final VoiceFansCardListFragment fragment;

    SlideResultCallback(VoiceFansCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // For these two error codes the server's message is shown as it is; any other code gets
        // one fixed message.
        if (errorCode == 7006 || errorCode == 7013) {
            CustomToast.showFailToast(errorMsg);
        } else {
            CustomToast.showFailToast("声音不见了，请检查网络链接~");
        }
    }

    @Override
    public void onSuccess(@Nullable VoiceSlideResult slideResult) {

    }
}
