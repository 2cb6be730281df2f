/*
 * Text-only comment bar inside a shared BaseKeyboardLayout, with an emotion panel whose button
 * switches to a keyboard icon while the panel is open. init inflates and registers the bar and
 * must run before the other methods. After that, showInput and hideInput move the keyboard layout
 * and the mask view together and report the change through ICommentLayoutListener.toggle. The
 * publish button is hidden and starts disabled, and send carries only text.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;

public class NewDynamicCommentLayout {
    private BaseFragment2 fragment;
    private Activity activity;
    private BaseKeyboardLayout keyboardLayout;
    private View maskView;
    private View inputView;
    EditText inputEdit;
    private ImageView emotionView;
    TextView publishView;
    ICommentLayoutListener listener;

    public void clearEmotionHandler() {
        if (keyboardLayout != null) {
            keyboardLayout.setEmotionHandler(null);
        }
    }

    public void dismissKeyboard() {
        if (keyboardLayout != null) {
            keyboardLayout.restoreKeyboard();
        }
    }

    /**
     * Opens the emoticon panel directly, as if its panel button had been tapped. keyboardLayout
     * must already be set by init.
     */
    public void showEmoticon() {
        keyboardLayout.onPanelButtonClick(R.id.dynamic_keyboard_emoticon_view_id);
    }

    /**
     * Focus comes before showSoftInput so the input method can attach to the EditText. The mask
     * then becomes visible so taps outside the bar reach its cancel listener.
     */
    public void showInput() {
        keyboardLayout.setVisibility(View.VISIBLE);
        keyboardLayout.setInputLayoutVisible(true);
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputEdit, 0);
        }
        maskView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.toggle(true);
        }
    }

    /**
     * The activity is read from the fragment, so the fragment must be attached. Fields used
     * unguarded by showInput, hideInput, setHintText, clearInput and showEmoticon are all assigned
     * here.
     */
    public void init(BaseFragment2 fragment, BaseKeyboardLayout keyboardLayout, View maskView) {
        this.keyboardLayout = keyboardLayout;
        this.maskView = maskView;
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        inputView = View.inflate(activity, R.layout.dynamic_layout_new_comment_article, null);
        inputView.setClickable(true);
        inputEdit = inputView.findViewById(R.id.dynamic_et_input_comment);
        emotionView = inputView.findViewById(R.id.dynamic_iv_emotion);
        publishView = inputView.findViewById(R.id.dynamic_tv_publish);
        // Publish is hidden and disabled from the start. Any change to that state is left to the
        // listeners attached below.
        publishView.setVisibility(View.GONE);
        inputEdit.addTextChangedListener(new NewDynamicCommentTextWatcher(this));

        publishView.setEnabled(false);

        this.keyboardLayout.addInputView(inputView, false, this.inputEdit,
                new NewDynamicCommentKeyboardListener(this));
        // The bar is registered but stays hidden until showInput is called.
        this.keyboardLayout.setInputLayoutVisible(false);
        this.keyboardLayout.addEmotionPanel(emotionView,
                R.id.dynamic_keyboard_emoticon_view_id, R.drawable.dynamic_create_ic_add_emotion_normal,
                R.drawable.dynamic_create_ic_keyboard_normal);

        publishView.setOnClickListener(new NewDynamicCommentSendListener(this));
        this.maskView.setOnClickListener(new NewDynamicCommentCancelListener(this));
    }

    /**
     * Mirrors showInput: it hides the layout, closes any open panel, hides the bar and mask, and
     * then notifies the listener with false.
     */
    public void hideInput() {
        keyboardLayout.setVisibility(View.GONE);
        keyboardLayout.closeAllPanels();
        keyboardLayout.setInputLayoutVisible(false);
        maskView.setVisibility(View.GONE);
        if (listener != null) {
            listener.toggle(false);
        }
    }

    public boolean isKeyboardShowing() {
        return keyboardLayout != null && keyboardLayout.isInputLayoutShown();
    }

    /**
     * Null or empty hints fall back to a fixed default hint.
     */
    public void setHintText(String hintText) {
        if (TextUtils.isEmpty(hintText)) {
            hintText = "说点什么";
        }
        inputEdit.setHint(hintText);
    }

    /**
     * Clears only the typed text and closes panels. The bar's visibility is unchanged.
     */
    public void clearInput() {
        inputEdit.getEditableText().clear();
        keyboardLayout.closeAllPanels();
    }

    public void setListener(ICommentLayoutListener listener) {
        this.listener = listener;
    }

    public interface ICommentLayoutListener {
        void send(String content);

        void toggle(boolean showInput);
    }
}
