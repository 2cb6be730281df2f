/*
 * Connects SimpleEmotionPanel to the keyboard layout. A tapped emotion is inserted at the cursor
 * of the current input field as a half-size image span, and the delete cell sends a backspace.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;

class EmotionInsertListener implements SimpleEmotionPanel.EmotionClickListener {
    final BaseKeyboardLayout layout;

    EmotionInsertListener(BaseKeyboardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void delete() {
        layout.sendBackspace();
    }

    @Override
    public void insertEmotion(String emotionText, Drawable emotionDrawable) {
        if (layout.currentInputSource != null) {
            int st = layout.currentInputSource.getSelectionStart();
            SpannableString ss = new SpannableString(emotionText);
            emotionDrawable.setBounds(0, 0, emotionDrawable.getIntrinsicWidth() / 2, emotionDrawable.getIntrinsicHeight() / 2);
            // This span is inclusive at its start, so text inserted exactly at the span's start
            // offset is drawn into the span. It is not the exclusive-exclusive span used in
            // BaseKeyboardEmotionHandler.
            ss.setSpan(new KeyboardHelper.KeyboardImageSpan(emotionDrawable), 0, emotionText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            Editable et = layout.currentInputSource.getEditableText();
            et.insert(st, ss);
        }
    }
}
