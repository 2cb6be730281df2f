/*
 * Feeds an emotion search response into ChatKeyboardLayout. When the response and its emoji list
 * are both non-null, it stores the response's count in defaultMode and passes the list on.
 * KeyboardScrollListener compares defaultMode with the adapter size to decide whether to fetch
 * more. A null response, a null list or an error passes an empty list instead.
 */
package com.ximalaya.ting.android.main.chat.view;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;

class EmotionFetchCallback implements IDataCallBack<EmotionM> {
    final ChatKeyboardLayout layout;
    EmotionFetchCallback(ChatKeyboardLayout keyboardLayout) {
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
