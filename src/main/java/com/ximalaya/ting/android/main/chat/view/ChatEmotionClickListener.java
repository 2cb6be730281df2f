/*
 * Routes taps from the chat input panel's emotion pager to the owning ChatKeyboardLayout, choosing
 * an action by the item's type. Type 2 items send a stored emotion, or open editing for the first
 * search-area cell of the "favorite" tab. Type 1 items start or cancel a hot-tag search. Type 0
 * items insert an inline emoticon into the input or delete the last input. The listener keeps only
 * the keyboard reference and reads that keyboard's fields (emotionHandler, context, inputEditText)
 * at click time.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.host.adapter.emotion.ChatEmotionPagerAdapter;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.data.model.emotion.HotTagM;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.host.view.keyboard.PreviewImageView;

/**
 * 输入面板的表情点击回调
 */
class ChatEmotionClickListener implements ChatEmotionPagerAdapter.IOnEmotionClick {

    /**
     * Keyboard that every click acts on; fixed at construction and never reassigned.
     */
    final ChatKeyboardLayout keyboard;

    ChatEmotionClickListener(ChatKeyboardLayout keyboardLayout) {
        this.keyboard = keyboardLayout;
    }

    @Override
    public void onEmotionClick(EmotionManage.EmotionItem emotionItem, int itemIndex, View itemView,
                               boolean isInSearchArea, int pageIndex, EmotionManage.EmotionTab emotionTab) {
        // A null item is ignored, so the payload casts below never see it.
        if (emotionItem == null) return;
        switch (emotionItem.type) {
            case 2:
                // Editing is offered only from the first search-area cell of the "favorite" tab;
                // index 0 on any other tab falls to the else branch and is sent as an emotion.
                if (isInSearchArea && itemIndex == 0
                        && TextUtils.equals(emotionTab.key, "favorite")) {
                    //点击编辑时候
                    if (keyboard.emotionHandler != null) {
                        keyboard.emotionHandler.editEmotion();
                    }
                } else {
                    if (keyboard.emotionHandler != null) {
                        // For type 2 the payload must be an EmotionM.Emotion, otherwise this cast
                        // throws ClassCastException.
                        EmotionM.Emotion emotion = (EmotionM.Emotion) emotionItem.payload;
                        keyboard.emotionHandler.sendEmotion(emotion);
                    }
                }
                break;
            case 1:
                // The first search-area cell is the search bar, so the search opens with an empty
                // keyword and no anchor view.
                if (isInSearchArea && 0 == itemIndex) {
                    //点击搜索栏
                    keyboard.startEmotionSearch("", null);
                } else {
                    if (!(itemView instanceof PreviewImageView)) return;

                    PreviewImageView previewImageView = (PreviewImageView) itemView;
                    // A highlighted tag is already the active search, so tapping it again clears
                    // the highlight and restores normal input instead of searching again.
                    if (previewImageView.isHighlighted()) {
                        previewImageView.setHighlighted(false);
                        keyboard.restoreInput();
                        return;
                    }

                    HotTagM.HotTag hotTag = (HotTagM.HotTag) emotionItem.payload;
                    // A tag with no payload does nothing and stays unhighlighted.
                    if (hotTag == null) return;
                    keyboard.startEmotionSearch(hotTag.key, itemView);
                }
                break;
            case 0:
                // On emoticon pages the cell at index 27 acts as backspace instead of inserting.
                if (itemIndex == 27) {
                    keyboard.deleteLastInput();
                } else {
                    // The payload is unboxed to a drawable resource id; a null payload here throws
                    // NullPointerException.
                    int emotionRes = (int) emotionItem.payload;
                    //添加到输入框
                    String emotionStr = EmotionUtil.getInstance().getEmotionName(pageIndex);
                    Drawable emotionDrawable = ContextCompat.getDrawable(keyboard.context
                            , emotionRes);
                    EmotionUtil.getInstance()
                            .insertEmotion(keyboard.inputEditText, emotionStr, emotionDrawable);
                }
                break;
        }
    }

}
