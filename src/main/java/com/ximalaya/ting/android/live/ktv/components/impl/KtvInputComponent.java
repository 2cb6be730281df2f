/*
 * Manages a chat input panel built around an EmotionSelector and a full-screen mask view placed in
 * the given root layout. showKeyboardInput and showEmotionInput both go through showInput.
 * showInput requires a logged-in user, hides inputBackground, shows the mask, re-attaches the
 * selector if it was detached, and opens either the soft keyboard or the emotion panel.
 * hideInputPanel reverses this after notifying inputListener, and handleBackPressed and
 * dismissIfShowing call it only while the selector is visible. The activity field must be set
 * before setupViews runs, because getContext returns it for creating the mask and inflating the
 * layout.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.view.other.EmotionSelector;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;

public class KtvInputComponent {
    private static final int MAX_INPUT_LENGTH = 140;
    private String draft;

    /**
     * Callbacks for the host screen; onInputHide is invoked at the start of hideInputPanel.
     */
    public interface InputListener {
        /**
         * 显示输入栏
         */
        void onInputShow();

        /**
         * 隐藏输入栏
         */
        void onInputHide();

        /**
         * 发送消息
         * @param msg 消息
         */
        void onSendMsg(String msg);
    }

    /**
     * Full-screen view added to the root before the selector, so the selector is drawn above it;
     * it is shown while input is open and its clicks go to MaskClickListener.
     */
    View maskView;

    View inputBackground;

    boolean inputActive;

    InputListener inputListener;

    EmotionSelector emotionSelector;

    /**
     * Parent the selector is re-attached to in showInput, together with panelLayoutParams.
     */
    private ViewGroup parentContainer;

    private RelativeLayout.LayoutParams panelLayoutParams;

    private EmotionSelector.IKeyboardListener keyboardListener = new KtvKeyboardListener(this);

    public KtvInputComponent(View rootView, FragmentActivity activity) {
        // activity is assigned first because setupViews uses getContext, which returns it.
        this.activity = activity;

        if (rootView instanceof ViewGroup) {
            setupViews((ViewGroup) rootView);
        }

        initEmotionSelector();
    }

    /**
     * True only when the selector exists and reports its emotion panel as VISIBLE.
     */
    final boolean isEmotionPanelShown() {
        return emotionSelector != null && emotionSelector.getEmotionPanelStatus() == View.VISIBLE;
    }

    public KtvInputComponent setInputListener(InputListener listener) {
        inputListener = listener;
        return this;
    }

    private Context getContext() {
        return activity;
    }

    /**
     * Order matters: the listener is told first, then the panel and selector are hidden, the
     * selector is paused, the background is shown and the mask is hidden.
     */
    final void hideInputPanel() {
        if (inputListener != null) {
            inputListener.onInputHide();
        }

        if (emotionSelector != null) {
            emotionSelector.hideEmotionPanel();
            emotionSelector.setVisibility(View.GONE);
        }
        // Captures the selector's parent and layout params only if none were saved, so a later
        // showInput can add it back; the casts expect a RelativeLayout parent and params.
        if (emotionSelector != null && parentContainer == null) {
            parentContainer = (RelativeLayout) emotionSelector.getParent();
            panelLayoutParams = (RelativeLayout.LayoutParams) emotionSelector.getLayoutParams();
        }
        if (emotionSelector != null) {
            emotionSelector.onPause();
        }

        UIStateUtil.showViews(inputBackground);

        UIStateUtil.hideViews(maskView);
    }

    private Activity activity;


    private void setupViews(ViewGroup rootView) {
        parentContainer = rootView;

        maskView = new View(getContext());
        maskView.setOnClickListener(new MaskClickListener(this));

        // The mask is only attached to a RelativeLayout root; in any other ViewGroup it is created
        // but never added.
        if (rootView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams maskParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(maskView, maskParams);
            UIStateUtil.hideViews(maskView);
        }

        View inputView = LayoutInflater.from(getContext()).inflate(R.layout.live_layout_ktv_input, null);

        emotionSelector = (EmotionSelector) inputView.findViewById(R.id.live_emotion_view);

        // The selector is docked to the bottom of a RelativeLayout root at full width and content
        // height.
        if (rootView instanceof RelativeLayout) {
            panelLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            panelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(emotionSelector, panelLayoutParams);
        }
    }

    final boolean isMoreActionPanelShown() {
        return emotionSelector != null && emotionSelector.getMoreActionPanelStatus() == View.VISIBLE;
    }

    public void showUnsupportedToast() {
        CustomToast.showDebugFailToast("暂不支持");
    }

    public void pauseEmotion() {
        if (emotionSelector != null) {
            emotionSelector.onPause();
        }
    }

    public void resumeEmotion() {
        if (emotionSelector != null) {
            emotionSelector.onResume();
        }
    }

    public void setMoreActionListener() {
        if (emotionSelector == null) {
            return;
        }
        emotionSelector.setMoreActionListener(new MoreActionListener(this));
    }

    public void showKeyboardInput(Context context) {
        showInput(context, true);
    }

    public void hideSoftInput() {
        // Does nothing unless the selector is visible.
        if (isInputVisible()) {
            emotionSelector.hideSoftInput();
        }
    }

    /**
     * Returns true when it closed an open input and false when nothing was shown, so a caller can
     * tell whether the event was used.
     */
    public boolean dismissIfShowing() {
        if (isInputVisible()) {
            hideSoftInput();
            hideInputPanel();

            return true;
        } else {
            return false;
        }
    }

    public void initEmotionSelector() {
        // Does nothing when setupViews found no selector; otherwise it registers the keyboard
        // listener and send handler and starts with the emotion panel hidden.
        if (emotionSelector == null) {
            return;
        }
        emotionSelector.setAutoEnableSend(false);
        emotionSelector.setKeyboardListener(keyboardListener);
        emotionSelector.hideEmotionPanel();
        emotionSelector.setOnSendButtonClickListener(new SendClickListener(this));
    }

    /**
     * Reflects the selector view's own visibility, not whether the soft keyboard is up.
     */
    public boolean isInputVisible() {
        return emotionSelector != null && emotionSelector.getVisibility() == View.VISIBLE;
    }

    public boolean handleBackPressed() {
        if (isInputVisible()) {
            // With an emotion or more-action panel open only the panel is hidden; otherwise the
            // soft keyboard is closed first. Either way the back press counts as handled.
            if (isEmotionPanelShown() || isMoreActionPanelShown()) {
                hideInputPanel();
            } else {
                hideSoftInput();
                hideInputPanel();
            }

            return true;
        }

        return false;
    }

    public void showUnavailableToast() {
        CustomToast.showDebugFailToast("暂不支持");
    }

    public void clearMoreActionListener() {
        if (emotionSelector != null) {
            emotionSelector.setMoreActionListener(null);
        }
    }

    public void showEmotionInput(Context context) {
        showInput(context, false);
    }

    private void showInput(Context context, boolean showKeyboard) {
        // Without login the user is sent to the login screen and nothing is shown.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(context);
            return;
        }

        if (emotionSelector == null) {
            return;
        }

        UIStateUtil.hideViews(inputBackground);
        UIStateUtil.showViews(maskView);

        // Re-adds the selector only when it has no parent and a saved parent and params exist, so
        // it is never added twice.
        if (emotionSelector.getParent() == null && parentContainer != null && panelLayoutParams != null) {
            parentContainer.addView(emotionSelector, panelLayoutParams);
        }

        // The selector is resumed before it becomes visible and before the keyboard or emotion
        // panel is opened.
        emotionSelector.onResume();
        emotionSelector.setVisibility(View.VISIBLE);

        if (showKeyboard) {
            emotionSelector.showSoftInput();
        } else {
            emotionSelector.showEmotionPanel();
        }
    }

    public void setText(String text) {
        if (emotionSelector != null) {
            emotionSelector.setText(text);
        }
    }

    public void clearText() {
        // Clearing means setting empty text, so it has no effect without a selector.
        setText("");
    }

    /**
     * Returns its argument unchanged.
     */
    public Object passThrough(Object object) {
        return object;
    }

    private void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
