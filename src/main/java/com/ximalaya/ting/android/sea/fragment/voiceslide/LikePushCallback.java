/*
 * Data callback for like-push results. onSuccess only checks whether the fragment can still update
 * its UI, and onError leaves the failure unhandled.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.LikePushMessage;

class LikePushCallback implements IDataCallBack<LikePushMessage> {
    final VoiceSlideFragment fragment;

    LikePushCallback(VoiceSlideFragment context) {
        this.fragment = context;
    }

    @Override
    public void onSuccess(LikePushMessage likePushMessage) {
        if (!fragment.canUpdateUi()) {
            return;
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
