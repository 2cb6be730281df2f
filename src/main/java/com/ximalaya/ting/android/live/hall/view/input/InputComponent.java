/*
 * Manages an inflated input-and-emoji panel placed over a host view: it shows the panel on
 * request, tears it down on back press, outside tap or keyboard close, and passes checked messages
 * to an InputListener. The constructor attaches the panel and a full-size touch layer to the given
 * container, then init wires the keyboard listener and the send button. Hiding removes the panel
 * from its parent and showing adds it back with the saved layout params, so mEmotionParent and
 * mEmotionLayoutParams must stay set between calls. mIsKeyboardShow tracks the soft keyboard as
 * the keyboard listener reports it.
 */
package com.ximalaya.ting.android.live.hall.view.input;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.view.other.EmotionSelector;
import com.ximalaya.ting.android.live.common.input.LiveKeyBoardLayout;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;

public class InputComponent {

    /**
     * Upper bound on the untrimmed length of a sent message, so 141 characters are rejected with a
     * toast.
     */
    private static final int MAX_MSG_LEN = 140;
    private RelativeLayout.LayoutParams mEmotionLayoutParams;

    private View mTouchHandlerLayer;
    private Activity mActivity;
    private ViewGroup mEmotionParent;
    private BulletEmotionInput mKeyBoardPanel; //输入 表情
    private View mBottomLayout;
    private InputListener mInputListener;
    /**
     * Set and cleared only by the keyboard listener, so a shown event acts once and a hide event
     * can tell whether the keyboard had been up.
     */
    private boolean mIsKeyboardShow;

    public InputComponent(View view, FragmentActivity activity) {
        mActivity = activity;
        // With a non-ViewGroup view nothing is inflated, so mKeyBoardPanel stays null, init
        // returns at once and the methods that check the panel do nothing.
        if (view instanceof ViewGroup) {
            addToContainer((ViewGroup) view);
        }
        init();
    }

    private void addToContainer(ViewGroup container) {
        mEmotionParent = container;
        mTouchHandlerLayer = new View(getContext());
        mTouchHandlerLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputAndEmotionSelector();
            }
        });
        // The touch layer is added only to a RelativeLayout and before the panel, so the panel is
        // drawn above it; it stays hidden until the panel shows.
        if(container instanceof RelativeLayout){
            RelativeLayout.LayoutParams touchHandlerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            container.addView(mTouchHandlerLayer,touchHandlerLp);
            UIStateUtil.hideViews(mTouchHandlerLayer);
        }

        // Inflated with no root, so the panel gets params only when added below; in any other
        // container it stays detached and mEmotionLayoutParams stays null, so showInputOrEmotion
        // never attaches it.
        mKeyBoardPanel = (BulletEmotionInput) LayoutInflater.from(getContext()).inflate(R.layout.live_layout_ent_input, null).findViewById(R.id.live_emotion_view);
        if(container instanceof RelativeLayout) {
            mEmotionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mEmotionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(mKeyBoardPanel,mEmotionLayoutParams);
        }
    }

    private boolean emotionShow() {
        return mKeyBoardPanel != null
                && mKeyBoardPanel.getEmotionPanelStatus() == 0;
    }

    private Context getContext() {
        return mActivity;
    }

    private void hideKeyboard() {
        if (mInputListener != null) {
            mInputListener.onInputHide();
        }
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.hideEmotionPanel();
            mKeyBoardPanel.setVisibility(View.GONE);
        }

        // If no parent was recorded, the current parent and params are captured before removal so
        // the panel can be added back later; these casts need a RelativeLayout parent.
        if(mKeyBoardPanel != null && mEmotionParent == null){
            mEmotionParent = (RelativeLayout)mKeyBoardPanel.getParent();
            mEmotionLayoutParams = (RelativeLayout.LayoutParams)mKeyBoardPanel.getLayoutParams();
        }

        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.onPause();
        }
        // After this the panel has no parent until showInputOrEmotion adds it back.
        if (mEmotionParent != null && mKeyBoardPanel != null) {
            mEmotionParent.removeView(mKeyBoardPanel);
        }
        UIStateUtil.showViews(mBottomLayout);
        UIStateUtil.hideViews(mTouchHandlerLayer);
    }

    private boolean morePanelShow() {
        return mKeyBoardPanel != null
                && mKeyBoardPanel.getMoreActionPanelStatus() == 0;
    }

    private void showInputOrEmotion(Context context, boolean showInput) {
        // Logged-out users are sent to login and the panel is not shown.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(context);
            return;
        }
        if (mKeyBoardPanel == null) {
            return;
        }
        UIStateUtil.hideViews(mBottomLayout);

        UIStateUtil.showViews(mTouchHandlerLayer);

        // Adds back a panel that hideKeyboard removed, reusing the params saved when it was first
        // added.
        if (mKeyBoardPanel.getParent() == null && mEmotionParent != null) {
            if(mEmotionLayoutParams != null) {
                mEmotionParent.addView(mKeyBoardPanel, mEmotionLayoutParams);
            }
        }
        mKeyBoardPanel.onResume();
        mKeyBoardPanel.setVisibility(View.VISIBLE);
        if (showInput) {
            mKeyBoardPanel.showSoftInput();
        } else {
            mKeyBoardPanel.showEmotionPanel();
        }
    }

    public void clearInput() {
        setText("");
    }


    public void hideInput() {
        if (isKeyboardPanelShowed()) {
            mKeyBoardPanel.hideSoftInput();
        }
    }

    /**
     * Returns true only when the panel was visible and has now been closed; taps on the touch
     * layer land here.
     */
    public boolean hideInputAndEmotionSelector() {
        if (isKeyboardPanelShowed()) {
            hideInput();
            hideKeyboard();
            return true;
        }
        return false;
    }

    private EmotionSelector.IKeyboardListener listener = new EmotionSelector.IKeyboardListener() {
        @Override
        public void toggle(boolean shown) {
            // Only the first shown event after a hide acts: it collapses the emoji panel, shows
            // the touch layer and notifies the listener.
            if (shown) {
                if (!mIsKeyboardShow) {
                    UIStateUtil.hideViews(mBottomLayout);
                    mIsKeyboardShow = true;
                    if (mKeyBoardPanel != null) {
                        mKeyBoardPanel.hideEmotionPanel(false);
                    }
                    UIStateUtil.showViews(mTouchHandlerLayer);
                    if (mInputListener != null) {
                        mInputListener.onInputShow();
                    }
                }
            }else {
                if (mIsKeyboardShow) {
                    mIsKeyboardShow = false;
                    // The keyboard closed while an emoji or more-action panel is open, so the
                    // panel is kept; otherwise it is torn down.
                    if (emotionShow() || morePanelShow()) {
                        UIStateUtil.hideViews(mBottomLayout);
                    } else {
                        hideKeyboard();
                    }
                } else {
                    // A hide with no earlier shown event still tears the panel down.
                    hideKeyboard();
                }
            }
        }


    };

    public void init() {
        if (mKeyBoardPanel == null) {
            return;
        }
        mKeyBoardPanel.setAutoEnableSend(false);
        mKeyBoardPanel.setKeyboardListener(listener);
        mKeyBoardPanel.hideEmotionPanel();
        mKeyBoardPanel.setOnSendButtonClickListener(new EmotionSelector.OnSendButtonClickListener() {
            @Override
            public void onClick(View view, CharSequence text) {
                // Blank text is rejected, but the length check and the sent message use the
                // untrimmed text, so "  hi  " is sent with its spaces and counts as 6 characters.
                if (TextUtils.isEmpty(text.toString().trim())) {
                    CustomToast.showFailToast("内容不能为空");
                } else {
                    if (text.length() > MAX_MSG_LEN) {
                        CustomToast.showFailToast("评论最多" + MAX_MSG_LEN + "个字哦~");
                    } else if (mInputListener != null){
                        mInputListener.onSendMsg(text.toString());
                    }
                }
            }
        });
    }

    /**
     * 键盘是否显示
     */
    public boolean isKeyboardPanelShowed() {
        // Based on visibility, so this is true whenever the panel is up, whether with the soft
        // keyboard or with the emoji panel.
        return mKeyBoardPanel != null && mKeyBoardPanel.getVisibility() == View.VISIBLE;
    }


    public boolean onBackPressed() {
        if(isKeyboardPanelShowed()) {
            // With an emoji or more-action panel open the teardown runs without first closing the
            // soft keyboard; both branches consume the back press.
            if (emotionShow() || morePanelShow()) {
                hideKeyboard();
            } else {
                hideInput();
                hideKeyboard();
            }
            return true;
        }
        return false;
    }

    public void onLifeCycleDestroy() {
        // Drops the listener so later panel events send no callbacks; the panel itself is left as
        // is.
        mInputListener = null;
    }

    public void onPause() {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.onPause();
        }
    }

    public void onResume() {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.onResume();
            updateData();
        }
    }

    public InputComponent setInputListener(InputListener listener) {
        mInputListener = listener;
        return this;
    }

    public void setText(String str) {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.setText(str);
        }
    }

    public void showBulletSwitch(boolean show) {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.showBulletSwitch(show);
        }
    }

    public void showEmotionPanel(Context context) {
        showInputOrEmotion(context, false);
    }

    public void showInputPanel(Context context) {
        showInputOrEmotion(context, true);
    }

    public void updateData() {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.updateBalance();
        }
    }


    public interface InputListener {
        void onInputShow();

        void onInputHide();

        void onSendMsg(String msg);
    }

}
