/*
 * Passes an emotion response to the panel's search list. A missing body or emoji list, and any
 * error, give an empty list. A full response first stores its total count and then shows its
 * emojis.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;

/**
 * IDataCallBack<EmotionM> trả kết quả emotion về EmotionPanel.
 */
class EmotionPageCallback implements IDataCallBack<EmotionM> {
    final EmotionPanel emotionPanel;

    EmotionPageCallback(EmotionPanel panel) {
        this.emotionPanel = panel;
    }

    @Override
    public void onSuccess(@Nullable EmotionM emotionM) {
        if (emotionM == null || emotionM.emojis == null) {
            emotionPanel.updateSearchResults(new ArrayList<>());
        } else {
            // Stores the total result count used by the load-more check, before the list is
            // updated.
            emotionPanel.currentTab = emotionM.count;
            emotionPanel.updateSearchResults(emotionM.emojis);
        }
    }

    @Override
    public void onError(int code, String message) {
        // On failure the code and message are discarded and the result list is emptied.
        emotionPanel.updateSearchResults(new ArrayList<>());
    }
}
