/*
 * Handles the reply to a voice like choice made on ChatImVoiceLikeCard. Success hides the card's
 * like area, if it exists, whatever the Boolean value is. An error only shows a debug failure
 * toast with the code and message.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VoiceLikeCallback implements IDataCallBack<Boolean> {
    final ChatImVoiceLikeCard card;
    VoiceLikeCallback(ChatImVoiceLikeCard likeCard) {
        card = likeCard;
    }
    @Override
    public void onSuccess(@Nullable Boolean object) {
        // The like area goes once the choice is recorded.
        if (card.likeLayout != null) {
            card.likeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showDebugFailToast("code " + code + message);
    }
}
