/*
 * Manages a chat input panel attached to a screen's root view: a BulletEmotionInput plus a
 * clickable touch layer that closes the input when tapped. Showing goes through
 * showInputOrEmotion, which checks login, re-attaches the panel if it was removed, and opens
 * either the soft keyboard or the emotion panel. Hiding goes through hideKeyboard, which pauses
 * the panel, detaches it from its parent and restores the bottom layout. The keyboard listener
 * keeps mIsKeyboardShow in step with soft-keyboard toggles, and InputListener receives show, hide
 * and send events.
 */
package com.ximalaya.ting.android.live.conchugc.view.input;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.view.other.EmotionSelector;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;

public class InputComponent {

    // 最大的输入字数
    private static final int MAX_MSG_LEN = 140;

    private RelativeLayout.LayoutParams mEmotionLayoutParams;

    private BulletEmotionInput mKeyBoardPanel;
    private Activity mActivity;

    private View mBottomLayout;
    private View mTouchHandlerLayer;

    /**
     * True from a keyboard-show toggle until the next hide toggle, so repeated show events notify
     * onInputShow only once.
     */
    private boolean mIsKeyboardShow;

    private InputListener mInputListener;

    /**
     * Called by the panel when the soft keyboard shows or hides. On hide, if the emotion or
     * more-action panel is open, the input panel stays attached with the bottom layout hidden;
     * otherwise everything is torn down through hideKeyboard.
     */
    private EmotionSelector.IKeyboardListener listener = new EmotionSelector.IKeyboardListener() {
        @Override
        public void toggle(boolean show) {
            if (show) {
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
            } else {
                if (mIsKeyboardShow) {
                    mIsKeyboardShow = false;

                    if (emotionShow() || morePanelShow()) {
                        UIStateUtil.hideViews(mBottomLayout);
                        return;
                    } else {
                        hideKeyboard();
                    }
                } else {
                    // A hide toggle with no recorded show still runs the full teardown.
                    hideKeyboard();
                }

            }
        }

    };
    private String mPhotoPath;
    private ViewGroup mEmotionParent;

    /**
     * The panel is created only when rootView is a ViewGroup. Otherwise mKeyBoardPanel stays null,
     * init returns at once, and the panel calls in the public methods are skipped.
     */
    public InputComponent(View rootView, FragmentActivity activity) {
        mActivity = activity;
        if (rootView instanceof ViewGroup) {
            addToContainer((ViewGroup) rootView);
        }
        // init must run after addToContainer, because it configures the mKeyBoardPanel that
        // addToContainer inflates.
        init();
    }

    private void addToContainer(ViewGroup viewGroup) {
        // Kept as the parent to re-attach the panel to after hideKeyboard removes it.
        mEmotionParent = viewGroup;

        mTouchHandlerLayer = new View(getContext());
        mTouchHandlerLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputAndEmotionSelector();
            }
        });
        // The touch layer and panel are attached only to a RelativeLayout root. For any other
        // ViewGroup, mEmotionLayoutParams stays null, so showInputOrEmotion never adds the panel
        // either.
        if (viewGroup instanceof RelativeLayout) {
            viewGroup.addView(mTouchHandlerLayer, new RelativeLayout.LayoutParams(-1, -1));
            UIStateUtil.hideViews(mTouchHandlerLayer);
        }

        View inputRoot = LayoutInflater.from(getContext()).inflate(R.layout.live_layout_conch_ent_input, null);
        mKeyBoardPanel = inputRoot.findViewById(R.id.live_emotion_view);
        mKeyBoardPanel.setSendBtnBackgroundRes(R.drawable.live_btn_input_send_selector);
        if (mActivity instanceof MainActivity) {
            mKeyBoardPanel.setActivity((MainActivity) mActivity);
        }

        if (viewGroup instanceof RelativeLayout) {
            mEmotionLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
            mEmotionLayoutParams.addRule(12);
            ((RelativeLayout) viewGroup).addView(mKeyBoardPanel, mEmotionLayoutParams);
        }
    }

    /**
     * Both this check and emotionShow treat a status of 0 as the panel being open.
     */
    private boolean morePanelShow() {
        return mKeyBoardPanel != null &&
                mKeyBoardPanel.getMoreActionPanelStatus() == 0;
    }

    private boolean emotionShow() {
        return mKeyBoardPanel != null && mKeyBoardPanel.getEmotionPanelStatus() == 0;
    }

    private Context getContext() {
        return mActivity;
    }

    // hide keyboard and emotion panel
    private void hideKeyboard() {
        // Notifies the listener first, then hides, pauses and detaches the panel, and finally
        // restores the bottom layout and hides the touch layer.
        if (mInputListener != null) {
            mInputListener.onInputHide();
        }

        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.hideEmotionPanel();
            mKeyBoardPanel.setVisibility(View.GONE);
        }
        // 在键盘隐藏的时候，将键盘移除出ViewGroup
        if (mKeyBoardPanel != null && mEmotionParent == null) {
            // The parent and params must be read before removeView below, because a detached view
            // has no parent. They are what showInputOrEmotion uses to re-add the panel.
            mEmotionParent = (RelativeLayout) mKeyBoardPanel.getParent();
            mEmotionLayoutParams = (RelativeLayout.LayoutParams) mKeyBoardPanel.getLayoutParams();
        }

        if (null != mKeyBoardPanel) {
            mKeyBoardPanel.onPause();
        }

        if (mEmotionParent != null && mKeyBoardPanel != null) {
            mEmotionParent.removeView(mKeyBoardPanel);
        }
        UIStateUtil.showViews(mBottomLayout);
        UIStateUtil.hideViews(mTouchHandlerLayer);
    }

    private void showInputOrEmotion(Context context, boolean isInputPanel) {
        // If the user is not logged in, this opens login and leaves the panel closed.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(context);
            return;
        }

        if (mKeyBoardPanel == null) {
            return;
        }
        UIStateUtil.hideViews(mBottomLayout);
        UIStateUtil.showViews(mTouchHandlerLayer);

        // Re-attaches the panel that hideKeyboard removed. The null-parent check avoids adding a
        // view that already has a parent, which Android rejects with an exception.
        if (mKeyBoardPanel.getParent() == null && mEmotionParent != null && mEmotionLayoutParams != null) {
            mEmotionParent.addView(mKeyBoardPanel, mEmotionLayoutParams);
        }
        // Resumed before being made visible, pairing with the onPause in hideKeyboard.
        mKeyBoardPanel.onResume();
        mKeyBoardPanel.setVisibility(View.VISIBLE);
        if (isInputPanel) {
            mKeyBoardPanel.showSoftInput();
        } else {
            mKeyBoardPanel.showEmotionPanel();
        }
    }

    public void clearInput() {
        setText("");
    }

    public void hideInput() {
        // Only hides the soft keyboard; the panel stays visible and attached.
        if (isKeyboardPanelShowed()) {
            mKeyBoardPanel.hideSoftInput();
        }
    }

    /**
     * hide inputPanel and emotionSelector
     *
     * @return if the panel is showing,return true;else return false
     */
    public boolean hideInputAndEmotionSelector() {
        // hideKeyboard sets the panel to GONE, so a second call returns false.
        if (isKeyboardPanelShowed()) {
            hideInput();
            hideKeyboard();
            return true;
        }
        return false;
    }

    public void init() {
        if (mKeyBoardPanel == null) {
            return;
        }
        mKeyBoardPanel.setAutoEnableSend(false);
        // This listener is what swaps the bottom layout and touch layer when the soft keyboard
        // opens or closes by itself.
        mKeyBoardPanel.setKeyboardListener(listener);
        mKeyBoardPanel.hideEmotionPanel();
        mKeyBoardPanel.setOnSendButtonClickListener(new EmotionSelector.OnSendButtonClickListener() {
            @Override
            public void onClick(View v, CharSequence content) {
                // For example, "   " trims to empty and shows the empty-content toast, and 141
                // characters show the length toast. The length check and the sent text both use
                // the untrimmed content, so spaces count toward the 140 limit.
                if (!TextUtils.isEmpty(content.toString().trim())) {
                    if(content.length() > MAX_MSG_LEN){
                        CustomToast.showFailToast("评论最多" + MAX_MSG_LEN + "个字哦~");
                        return;
                    }
                    if (mInputListener != null){
                        mInputListener.onSendMsg(content.toString());
                    }
                } else {
                    CustomToast.showFailToast("内容不能为空");
                }
            }
        });
    }

    public boolean isKeyboardPanelShowed() {
        if (mKeyBoardPanel == null) {
            return false;
        }

        if (mKeyBoardPanel.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * 点击返回键，关闭输入键盘
     *
     * @return true 代表关闭键盘，拦截按压事件
     */
    public boolean onBackPressed() {
        if(isKeyboardPanelShowed()) {
            // When the emotion or more-action panel is open, only hideKeyboard runs; otherwise the
            // soft keyboard is hidden first. Returning true tells the caller the back press was
            // consumed.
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

    public void onLifeCycleDestroy(){
        // Events after this are dropped, because every listener call is null-checked.
        mInputListener = null;
    }

    public void onPause() {
        if (null != mKeyBoardPanel) {
            mKeyBoardPanel.onPause();
        }
    }

    public void onResume() {
        if (null != mKeyBoardPanel) {
            // Resuming also refreshes the balance through updateData.
            mKeyBoardPanel.onResume();
            updateData();
        }
    }

    /**
     * Returns this so a listener can be set in a chain right after construction.
     */
    public InputComponent setInputListener(InputListener inputListener) {
        mInputListener = inputListener;
        return this;
    }

    public void setText(String text) {
        if (null != mKeyBoardPanel) {
            mKeyBoardPanel.setText(text);
        }
    }

    public void showBulletSwitch(boolean isShow) {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.showBulletSwitch(isShow);
        }
    }

    public void showEmotionPanel(Context context) {
        showInputOrEmotion(context, false);
    }

    public void showInputPanel(Context context) {
        showInputOrEmotion(context, true);
    }

    public void updateData() {
        if(null != mKeyBoardPanel) {
            mKeyBoardPanel.updateBalance();
        }
    }

    public interface InputListener {

        void onInputHide();

        void onInputShow();

        void onSendMsg(String msg);
    }

}
