/*
 * Receives the result of a sound-identify request and passes it to the presenter's view, showing a
 * toast as well when the request fails.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.SoundIdentifyResult;

class AnalyzeCallback implements IDataCallBack<SoundIdentifyResult> {

    final VoiceUploadAndAnalyzePresenter presenter;

    AnalyzeCallback(VoiceUploadAndAnalyzePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable SoundIdentifyResult result) {
        // The result may be null, as the annotation allows, and it is passed on unchanged.
        presenter.view.onAnalyzeSuccess(result);
    }

    @Override
    public void onError(int code, String message) {
        // The toast is shown before the view callback, so the message still appears if the view
        // handler throws.
        CustomToast.showToast("声音分析错误 " + message);
        presenter.view.onAnalyzeError(code, message);
    }
}
