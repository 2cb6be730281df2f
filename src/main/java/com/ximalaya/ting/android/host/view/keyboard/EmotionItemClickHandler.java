/*
 * Routes taps on the main emotion grid by item type: 0 is the built-in emoji set, 1 is hot search
 * tags and 2 is stored emotions. A built-in emoji either inserts its drawable or, at position 27,
 * deletes. A hot tag starts a search, or closes it when that tag is already highlighted. A stored
 * emotion either opens editing from the favorite tab's first cell or is passed to the handler.
 * Each handler call is skipped when the panel has no emotionHandler.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.host.adapter.emotion.ChatEmotionPagerAdapter;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.data.model.emotion.HotTagM;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;

/**
 * ChatEmotionPagerAdapter.IOnEmotionClick cho EmotionPanel's main emotion grid.
 * Xử lý: default emotion insert, hot tag search, favorite.
 */
class EmotionItemClickHandler implements ChatEmotionPagerAdapter.IOnEmotionClick {
    final EmotionPanel emotionPanel;

    EmotionItemClickHandler(EmotionPanel panel) {
        this.emotionPanel = panel;
    }

    @Override
    public void onEmotionClick(EmotionManage.EmotionItem item, int position, View view,
                               boolean isFirstPage, int decorHashCode, EmotionManage.EmotionTab tab) {
        // A null item does nothing, and so does any type other than 0, 1 or 2.
        if (item == null) return;
        if (item.type == 0) {
            // Position 27 on a type 0 page is the delete cell, not an emoji.
            if (position == 27) {
                if (emotionPanel.emotionHandler != null) emotionPanel.emotionHandler.delEmotion();
            } else {
                // The payload is a drawable resource id, while the name comes from decorHashCode,
                // so the two must describe the same emoji.
                int emoji = (int) item.payload;
                String key = EmotionUtil.getInstance().getEmotionName(decorHashCode);
                Drawable drawable = ContextCompat.getDrawable(emotionPanel.context, emoji);
                if (emotionPanel.emotionHandler != null) {
                    emotionPanel.emotionHandler.clickDefaultEmotion(key, drawable);
                }
            }
        } else if (item.type == 1) {
            // The first cell of the first hot tag page starts a search with an empty keyword and
            // no anchor view.
            if (isFirstPage && position == 0) {
                emotionPanel.startSearch("", null);
            } else {
                if (!(view instanceof PreviewImageView)) return;
                PreviewImageView imageView = (PreviewImageView) view;
                // Tapping the tag that is already highlighted turns it off and closes the search
                // instead of searching again.
                if (imageView.isHighlighted()) {
                    imageView.setHighlighted(false);
                    emotionPanel.closeSearch(true);
                } else {
                    HotTagM.HotTag payload = (HotTagM.HotTag) item.payload;
                    // A tag cell with no payload is ignored.
                    if (payload == null) return;
                    emotionPanel.startSearch(payload.key, view);
                }
            }
        } else if (item.type == 2) {
            // tab is read only after the first two tests pass; only the favorite tab's first cell
            // opens editing, and the same cell in any other type 2 tab acts as a plain emotion.
            if (isFirstPage && position == 0
                    && TextUtils.equals(tab.key, "favorite")) {
                if (emotionPanel.emotionHandler != null) emotionPanel.emotionHandler.editEmotion();
            } else {
                if (emotionPanel.emotionHandler != null) {
                    emotionPanel.emotionHandler.clickEmotion((EmotionM.Emotion) item.payload);
                }
            }
        }
    }
}
