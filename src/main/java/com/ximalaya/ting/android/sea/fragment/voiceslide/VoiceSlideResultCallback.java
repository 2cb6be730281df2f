/*
 * Callback for a voice-slide result request that ignores success and shows a failure toast on
 * error.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.VoiceSlideResult;

class VoiceSlideResultCallback implements IDataCallBack<VoiceSlideResult> {
    final VoiceSlidePresenter presenter;

    VoiceSlideResultCallback(VoiceSlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onSuccess(@Nullable VoiceSlideResult object) {
    }

    @Override public void onError(int code, String message) {
        // The code is placed directly before the message with no separator; for example, code 500
        // with "busy" shows as "500busy".
        CustomToast.showFailToast(code + message);
    }
}
