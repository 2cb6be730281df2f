/*
 * Handles the reply to a like or pass request. On success it stores the result on the presenter,
 * and if notifyOnSuccess is true it also passes the result, even a null one, to the view. On error
 * it shows a failure toast: the server's own message for codes 7006 and 7013, and fixed text for
 * any other code.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.VoiceSlideResult;

class VoiceSlidePermissionCallback implements IDataCallBack<VoiceSlideResult> {

    final boolean notifyOnSuccess;
    final VoiceSlidePresenter presenter;

    VoiceSlidePermissionCallback(VoiceSlidePresenter presenter, boolean notifyOnSuccess) {
        this.presenter = presenter;
        this.notifyOnSuccess = notifyOnSuccess;
    }

    @Override
    public void onSuccess(@Nullable VoiceSlideResult object) {
        // Stored even when null, which replaces any earlier result.
        presenter.slideResult = object;
        if (notifyOnSuccess) {
            presenter.view.onVoiceSlidePermissionChanged(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        // these server codes carry a message meant for the user
        if (code == 7006
                || code == 7013) {
            CustomToast.showFailToast(message);
        } else {
            CustomToast.showFailToast("\u58f0\u97f3\u4e0d\u89c1\u4e86\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u94fe\u63a5~");
        }
    }
}
