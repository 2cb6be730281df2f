/*
 * Connects emotion-panel callbacks to the keyboard layout. Default emotions are inserted straight
 * into the current input field as image spans, and the other actions go to the layout's own
 * emotionHandler when one is set. Search mode borrows the current input field: enterSearchMode
 * saves its text in layout.emptyText, clears it and attaches layout.textWatcher, and
 * exitSearchMode undoes those steps and puts the saved text back. So the saved text only returns
 * if enterSearchMode ran before exitSearchMode.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.fragment.emotion.EditCollectedEmotionFragment;

class BaseKeyboardEmotionHandler implements EmotionPanel.EmotionHandler {

    final BaseKeyboardLayout layout;

    BaseKeyboardEmotionHandler(BaseKeyboardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void clickDefaultEmotion(String emotionText, Drawable emotionDrawable) {
        if (layout.currentInputSource != null) {
            int st = layout.currentInputSource.getSelectionStart();
            SpannableString ss = new SpannableString(emotionText);
            // The icon is drawn at half its intrinsic size, so a 64x64 drawable shows as 32x32.
            // The bounds must be set before the span measures the drawable.
            emotionDrawable.setBounds(0, 0, emotionDrawable.getIntrinsicWidth() / 2, emotionDrawable.getIntrinsicHeight() / 2);
            // With exclusive-exclusive, text typed right next to the emotion does not become part
            // of the image span.
            ss.setSpan(new KeyboardHelper.KeyboardImageSpan(emotionDrawable), 0, emotionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Editable et = layout.currentInputSource.getEditableText();
            // The emotion goes in at the selection start, so with text selected it lands before
            // the selection and does not replace it.
            et.insert(st, ss);
        }
    }

    @Override
    public void clickEmotion(EmotionM.Emotion emotion) {
        if (layout.emotionHandler != null) {
            layout.emotionHandler.clickEmotion(emotion);
        }
    }

    @Override
    public void delEmotion() {
        layout.sendBackspace();
    }

    @Override
    public void editEmotion() {
        Activity activity = layout.activity;
        // Inside MainActivity the edit screen opens directly. Otherwise the layout's handler
        // decides, and if there is no handler nothing happens.
        if (activity != null && activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.startFragment(new EditCollectedEmotionFragment());
        } else if (layout.emotionHandler != null) {
            layout.emotionHandler.editEmotion();
        }
    }

    @Override
    public void searchKeywordChange(String keyword) {

    }

    @Override
    public void enterSearchMode(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword brings up the soft keyboard on the current field. The flag is set
            // first so the layout already sees it while the keyboard comes up.
            layout.suppressPanelHide = true;
            layout.showKeyboard(layout.currentInputSource);
        }

        // layout.emotionHandler may be null, as in clickEmotion.
        if (layout.emotionHandler != null) {
            layout.emotionHandler.enterSearchMode(keyword);
        }

        if (layout.currentInputSource != null) {
            layout.setInputSource(layout.currentInputSource);
            // The field's text is put aside in emptyText and the field is emptied, so it can act
            // as the search box. exitSearchMode restores the text.
            layout.emptyText = layout.currentInputSource.getText().toString();
            layout.currentInputSource.getText().clear();
            // textWatcher is attached only after the clear, so clearing the field is not reported
            // to it.
            layout.currentInputSource.addTextChangedListener(layout.textWatcher);
        }
    }


    @Override
    public void exitSearchMode(boolean hideKeyboard) {
        if (layout.currentInputSource != null) {
            if (hideKeyboard) {
                layout.hideKeyboard(layout.currentInputSource);
            }

            // textWatcher is removed before the text is restored, so the restore is not treated as
            // a search edit. The saved watchers are re-added first, so they do see the restored
            // text.
            layout.currentInputSource.removeTextChangedListener(layout.textWatcher);

            if (layout.savedTextWatchers != null) {
                for (TextWatcher textWatcher : layout.savedTextWatchers) {
                    layout.currentInputSource.addTextChangedListener(textWatcher);
                }
            }

            layout.currentInputSource.getText().clear();
            layout.currentInputSource.setText(layout.emptyText);
            // After this reset, a second exit without a new enter brings back no earlier text.
            layout.emptyText = "";
        }

        if (layout.emotionHandler != null) {
            layout.emotionHandler.exitSearchMode(hideKeyboard);
        }
    }
}
