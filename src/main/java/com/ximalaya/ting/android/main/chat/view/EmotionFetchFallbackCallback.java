/*
 * Handles an emotion search response in the same way as EmotionFetchCallback. When the response
 * and its list are both present, count goes into layout.defaultMode and the emojis go to
 * updateEmotionSearchResults; otherwise an empty list is passed on.
 */
package com.ximalaya.ting.android.main.chat.view;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;

class EmotionFetchFallbackCallback implements IDataCallBack<EmotionM> {
    final ChatKeyboardLayout layout;
    EmotionFetchFallbackCallback(ChatKeyboardLayout keyboardLayout) {
        layout = keyboardLayout;
    }
    @Override
    public void onSuccess(@Nullable EmotionM object) {
        if (object != null && object.emojis != null) {
            layout.defaultMode = object.count;
            layout.updateEmotionSearchResults(object.emojis);
        } else {
            layout.updateEmotionSearchResults(new ArrayList<>());
        }
    }

    @Override
    public void onError(int code, String message) {
        layout.updateEmotionSearchResults(new ArrayList<>());
    }
}
