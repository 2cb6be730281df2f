/*
 * Keeps an EmotionSelector's input box in step with what the user types. On each edit it resizes
 * the box, sets whether the send button is enabled, animates that button and posts a reset task.
 * It also forwards all three TextWatcher callbacks to the selector's optional text-change
 * listener. All state it reads and writes lives in that shared selector's fields.
 */
package com.ximalaya.ting.android.host.view.other;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.ximalaya.ting.android.host.R;

class EmotionTextWatcher implements TextWatcher {
    EmotionTextWatcher(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    /**
     * 根据输入行数调整输入框高度，并根据输入内容控制发送按钮的可点击状态和动画
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // The height is adjusted only when fixHeight is false. More than one line switches to
        // WRAP_CONTENT, while zero or one line restores the fixed dimension. setLayoutParams,
        // which triggers a relayout, is called only when the height actually differs.
        if (!emotionSelector.fixHeight) {
            ViewGroup.LayoutParams layoutParams = emotionSelector.mEditText.getLayoutParams();
            if (emotionSelector.mEditText.getLineCount() > 1) {
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    emotionSelector.mEditText.setLayoutParams(layoutParams);
                }
            }
            if (emotionSelector.mEditText.getLineCount() <= 1) {
                if (layoutParams.height != emotionSelector.getResources().getDimension(R.dimen.host_emotion_selector_input_height)) {
                    layoutParams.height = (int) emotionSelector.getResources().getDimension(R.dimen.host_emotion_selector_input_height);
                    emotionSelector.mEditText.setLayoutParams(layoutParams);
                }
            }
        }
        // The button is disabled only when auto-enable is on and the text is longer than
        // mMaxChars; with mMaxChars 140, 141 characters disable it and 140 enable it. Every other
        // case, including a null editable, enables it.
        if (emotionSelector.mAutoEnableSendBtn && editable != null && editable.length() > emotionSelector.mMaxChars) {
            emotionSelector.mSendBtn.setEnabled(false);
        } else {
            emotionSelector.mSendBtn.setEnabled(true);
        }
        if (emotionSelector.mOnTextChangeListener != null) {
            emotionSelector.mOnTextChangeListener.afterTextChanged(editable);
        }
        // Only while the input is shown, the animation gets true for non-empty text and false for
        // empty or null text.
        if (emotionSelector.mSendBtn != null && emotionSelector.mShowInput) {
            if (!TextUtils.isEmpty(editable)) {
                emotionSelector.sendBtnAnimation(true);
            } else {
                emotionSelector.sendBtnAnimation(false);
            }
        }
        // post queues the reset task on the view's message queue, so it runs after this callback
        // returns rather than in the middle of the edit.
        emotionSelector.mEditText.post(new EmotionSelectorResetRunnable(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (emotionSelector.mOnTextChangeListener != null) {
            emotionSelector.mOnTextChangeListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (emotionSelector.mOnTextChangeListener != null) {
            emotionSelector.mOnTextChangeListener.onTextChanged(s, start, before, count);
        }
    }

    final EmotionSelector emotionSelector;
}
