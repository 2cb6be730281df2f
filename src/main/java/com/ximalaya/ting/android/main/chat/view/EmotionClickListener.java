/*
 * Reacts to a tap in the chat emotion pager by either deleting the last character of the chat
 * input or inserting the tapped emotion into it. It only reads the layout's context and input
 * field and calls the layout's deleteLastChar, so all text changes happen in the layout's own edit
 * text.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.host.adapter.emotion.ChatEmotionPagerAdapter;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;

class EmotionClickListener implements ChatEmotionPagerAdapter.IOnEmotionClick {

    final NewChatKeyboardLayout layout;

    EmotionClickListener(NewChatKeyboardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onEmotionClick(EmotionManage.EmotionItem emotionItem, int index, View emotionView,
                               boolean secondLevelShow, int id, EmotionManage.EmotionTab emotionTab) {
        // A null item, for example a tap on an empty grid cell, is ignored.
        if (emotionItem == null) {
            return;
        }
        // Only items of type 0 are handled here; taps on items of any other type do nothing.
        if (emotionItem.type == 0) {
            // Index 27 is the delete key on this grid, so that tap removes a character instead of
            // inserting one.
            if (index == 27) {
                //点击删除按钮
                layout.deleteLastChar();
            } else {
                // For type 0 the payload holds a drawable resource id; a null payload would fail
                // on unboxing.
                int emotionRes = (Integer) emotionItem.payload;
                // The text name comes from the id argument, not from the item, so the id and the
                // payload must refer to the same emotion.
                String emotionName = EmotionUtil.getInstance().getEmotionName(id);
                Drawable drawable = ContextCompat.getDrawable(layout.context, emotionRes);
                EmotionUtil.getInstance().insertEmotion(layout.inputEditText, emotionName, drawable);
            }
        }
    }
}
