/*
 * Hosts a chat-style input area above a bottom frame of switchable panels, such as emotion
 * pickers, and ties them to the keyboard state kept by the inherited SoftHandleLayout. Callers
 * place an input view with addInputView and register panels with registerEmotionButton or the
 * addEmotionPanel helpers. Each panel goes into the bottom frame with its index as view id, and
 * its button icon is tracked in buttons under the same index. A panel button tap reaches
 * onPanelButtonClick, which uses keyboardState and selectedButtonId to choose between showing the
 * keyboard and making one panel visible. Inherited callbacks for visibility, height and layout
 * changes reset button icons, close the emotion search and notify registered listeners.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseKeyboardLayout extends SoftHandleLayout {

    /**
     * Lets the owner take the back key first; returning true consumes it before the layout closes
     * its bottom panel.
     */
    public interface IBackPressInterceptor {
        boolean onBackPress();
    }

    private FrameLayout inputLayoutFrame;
    private FrameLayout bottomLayoutFrame;

    private IBackPressInterceptor backPressInterceptor;
    IPanelBtnClickInterceptor panelBtnClickInterceptor;

    private List<IOnKeyboardStateChange> keyboardStateListeners;

    /**
     * Maps each registered panel index to its button record; the same index is the id given to
     * that panel's view in the bottom frame.
     */
    private SparseArray<EmotionButton> buttons = new SparseArray<>();

    EmotionPanel.EmotionHandler emotionHandler;

    EditText currentInputSource;

    /**
     * Index of the panel that showButton last made visible; it stays 0 until a panel is shown, and
     * it is compared with tapped indexes to detect a second tap on the same button.
     */
    private int selectedButtonId;
    /**
     * Set from addInputView; when true, checkKeyboardVisibility hides the input frame whenever
     * keyboardState is 100.
     */
    private boolean keepInputLayoutShown = false;

    EmotionPanel emotionPanel;

    protected Activity activity;

    public BaseKeyboardLayout(Context context) {
        this(context, null);
    }

    public BaseKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // context is the inherited field; only an Activity host gets its window mode set, so a
        // non-Activity context leaves activity null and makes resetSoftInputMode a no-op.
        if (context instanceof Activity) {
            activity = (Activity) getContext();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        LayoutInflater.from(context).inflate(R.layout.host_layout_base_keyboard, this);
        inputLayoutFrame = findViewById(R.id.host_keyboard_base_input_layout);
        bottomLayoutFrame = findViewById(R.id.host_keyboard_base_bottom);

        // Registers the bottom panel frame with the superclass through setAutoHeightLayoutView.
        setAutoHeightLayoutView(bottomLayoutFrame);
    }

    private void resetSoftInputMode() {
        if (activity == null) {
            return;
        }
        // Reapplies the same flags as initView; restoreKeyboard calls this before the inherited
        // onResume.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setBackInterceptor(IBackPressInterceptor backInterceptor) {
        this.backPressInterceptor = backInterceptor;
    }

    public void setPanelBtnClickInterceptor(IPanelBtnClickInterceptor interceptor) {
        this.panelBtnClickInterceptor = interceptor;
    }

    /**
     * 当键盘来自于活动内部的EditText时，需要调用此函数指定键盘对应的EditText。
     */
    public void setInputSource(EditText inputSource) {
        // Unlike setCurrentInputSource, this also asks the superclass to show the keyboard for the
        // field.
        currentInputSource = inputSource;
        showKeyboard(inputSource);
    }

    public int getKeyboardState() {
        return keyboardState;
    }

    public void hideEmotionPanel() {
        if (emotionPanel == null) {
            return ;
        }
        emotionPanel.closeSearch(true);
    }

    public void closeAllPanels() {
        // Runs the inherited offset update, then hides the keyboard for currentInputSource and
        // closes the emotion search with true, the same steps the back key takes.
        updateKeyboardOffset();
        hideKeyboard(currentInputSource);
        if (emotionPanel != null) {
            emotionPanel.closeSearch(true);
        }
    }

    public boolean isInputLayoutShown() {
        return inputLayoutFrame != null && inputLayoutFrame.isShown();
    }

    /**
     * 恢复键盘状态。
     */
    public void restoreKeyboard() {
        resetSoftInputMode();
        onResume();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The action is not checked, so both the down and the up event of one back press pass
        // through here and can reach the interceptor.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backPressInterceptor != null) {
                boolean intercept = backPressInterceptor.onBackPress();
                if (intercept) {
                    return true;
                }
            }

            // With the bottom frame on screen, back is consumed after the offset update and search
            // close; only when the frame is hidden does back reach the default dispatch.
            if (bottomLayoutFrame != null && bottomLayoutFrame.isShown()) {
                updateKeyboardOffset();
                if (emotionPanel != null) {
                    emotionPanel.closeSearch(true);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setCurrentInputSource(@NonNull EditText source) {
        currentInputSource = source;
        // Focus is requested only when the field lacks it; no keyboard is shown here, unlike
        // setInputSource.
        if (!currentInputSource.hasFocus()) {
            currentInputSource.requestFocus();
        }
    }

    /**
     * 设置对于表情键的感应视图。
     */
    public void setEmotionAnchor(View anchor) {
        if (emotionPanel != null) {
            emotionPanel.setAnchor(anchor);
        }
    }

    public void setEmotionHandler(EmotionPanel.EmotionHandler emotionHandler) {
        this.emotionHandler = emotionHandler;
    }

    public void setInputLayoutParentBackgroundColor(int color) {
        // Colors the input frame's parent, not the frame itself; nothing happens before the frame
        // has a parent.
        if (inputLayoutFrame != null && inputLayoutFrame.getParent() != null) {
            ((View) inputLayoutFrame.getParent()).setBackgroundColor(color);
        }
    }

    public void setInputLayoutVisible(boolean visible) {
        if (inputLayoutFrame == null) {
            return;
        }
        if (visible) {
            inputLayoutFrame.setVisibility(View.VISIBLE);
        } else {
            inputLayoutFrame.setVisibility(View.GONE);
        }
    }

    public void addInputView(@NonNull View inputView, boolean showInputViewAllTime, @Nullable EditText inputEditText, @Nullable IOnKeyboardStateChange keyboardStateChangeListener) {
        keepInputLayoutShown = showInputViewAllTime;

        // The frame is forced VISIBLE only when showInputViewAllTime is false; when it is true,
        // visibility is left unchanged here and checkKeyboardVisibility hides the frame in state
        // 100.
        if (!keepInputLayoutShown) {
            inputLayoutFrame.setVisibility(VISIBLE);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLayoutFrame.addView(inputView, params);

        findViewById(R.id.host_keyboard_base_split).setVisibility(View.GONE);
        // A non-null field becomes currentInputSource and gains focus; passing null keeps any
        // earlier source.
        if (inputEditText != null) {
            setCurrentInputSource(inputEditText);
        }
        if (keyboardStateChangeListener != null) {
            addKeyboardStateListener(keyboardStateChangeListener);
        }
    }

    public void addEmotionPanel(ImageView btn, int panelId, int btnRes, int selectedBtnRes) {
        // One EmotionPanel instance is created on first use and reused; each call registers it
        // under panelId and gives it a fresh handler bound to this layout.
        if (emotionPanel == null) {
            emotionPanel = new EmotionPanel(context);
        }
        registerEmotionButton(emotionPanel, btn, panelId, btnRes, selectedBtnRes);
        // The input frame becomes the anchor only if it is on screen at this moment; otherwise
        // setEmotionAnchor can set one later.
        if (inputLayoutFrame.isShown()) {
            emotionPanel.setAnchor(inputLayoutFrame);
        }
        emotionPanel.setEmotionHandler(new BaseKeyboardEmotionHandler(this));
    }

    public void addSimpleEmotionPanel(ImageView btn, int panelId, int btnRes, int selectedBtnRes) {
        // Unlike addEmotionPanel, each call builds a new SimpleEmotionPanel, and its clicks go to
        // an insert listener bound to this layout.
        SimpleEmotionPanel simpleEmotionPanel = new SimpleEmotionPanel(context);
        registerEmotionButton(simpleEmotionPanel, btn, panelId, btnRes, selectedBtnRes);
        simpleEmotionPanel.setEmotionClickListener(new EmotionInsertListener(this));
    }

    /**
     * The icon is held through a SoftReference so this record does not keep the view alive, which
     * is why each use checks get() for null; a resource id of 0 or less means the image is left
     * unchanged.
     */
    private class EmotionButton {
        SoftReference<ImageView> icon;
        int buttonId;
        int normalResId;
        int selectedResId;
    }

    /**
     * @param panel 放入底部区域的面板，以index作为其id
     * @param btn 按钮View
     * @param index 面板id
     * @param btnRes 普通状态的按钮图片
     * @param selectedBtnRes 选中状态的按钮图片
     */
    public void registerEmotionButton(View panel, ImageView btn, int index, int btnRes, int selectedBtnRes) {
        if (panel == null) {
            return;
        }
        // The panel view is added only on the first registration of an index; a repeated index
        // replaces the button record but adds no second panel. Panels start INVISIBLE and fill the
        // bottom frame.
        if (buttons.indexOfKey(index) < 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            panel.setId(index);
            panel.setVisibility(View.INVISIBLE);
            bottomLayoutFrame.addView(panel, params);
        }
        EmotionButton button = new EmotionButton();
        button.icon = new SoftReference<ImageView>(btn);
        button.buttonId = index;
        button.normalResId = btnRes;
        button.selectedResId = selectedBtnRes;
        buttons.put(index, button);

        // The icon starts in its selected image only if keyboardState is 101 and this index is the
        // selected panel; for example, registering index 2 while selectedButtonId is 2 in state
        // 101 shows selectedBtnRes.
        if (keyboardState == 101 && selectedButtonId == index) {
            if (selectedBtnRes > 0) {
                btn.setImageResource(selectedBtnRes);
            }
        } else {
            if (btnRes > 0) {
                btn.setImageResource(btnRes);
            }
        }
        // The click listener is built from this layout and the index; AutoTraceHelper then binds
        // empty data to the button.
        btn.setOnClickListener(new PositionClickListener(this, index));
        AutoTraceHelper.bindData((View) btn, (Object) "");


    }

    /**
     * Shows one panel and marks its button selected, hides every other child of the bottom frame
     * and returns their icons to normal.
     */
    private void showButton(EmotionButton button) {
        if (button.icon != null && button.icon.get() != null && button.selectedResId > 0) {
            button.icon.get().setImageResource(button.selectedResId);
        }

        int selectedId = button.buttonId;

        // Children are matched by view id, which registerEmotionButton set to the panel index; the
        // same id fetches each other child's button record.
        int count = bottomLayoutFrame.getChildCount();
        // With no children, only the icon changes and selectedButtonId keeps its old value.
        if (count <= 0) {
            return;
        }
        View view;
        for (int i = 0; i < count; i++) {
            view = bottomLayoutFrame.getChildAt(i);
            if (selectedId == view.getId()) {
                view.setVisibility(View.VISIBLE);
                // selectedButtonId changes only when a child with this id is found.
                selectedButtonId = selectedId;
            } else {
                view.setVisibility(View.INVISIBLE);
                EmotionButton emotionButton = buttons.get(view.getId());
                if (emotionButton.icon != null && emotionButton.icon.get() != null && emotionButton.normalResId > 0) {
                    emotionButton.icon.get().setImageResource(emotionButton.normalResId);
                }
            }
        }
    }

    /**
     * Forwards panelIndex to emotionPanel.selectPkgTab; no-op before addEmotionPanel has created
     * the panel.
     */
    public void setEmotionPanelHeight(int panelIndex) {
        if (emotionPanel != null) {
            emotionPanel.selectPkgTab(panelIndex);
        }
    }

    List<TextWatcher> savedTextWatchers;
    String emptyText = "";
    TextWatcher textWatcher = new InputTextWatcher(this);
    /**
     * Read by onLayoutReady to skip closing the emotion search; onKeyboardHeightChanged2 resets it
     * to false.
     */
    boolean suppressPanelHide = false;

    @Override
    protected void checkKeyboardVisibility() {
        // The inherited check runs first; the steps below read keyboardState after it.
        super.checkKeyboardVisibility();
        if (inputLayoutFrame != null) {
            if (keepInputLayoutShown && keyboardState == 100) {
                inputLayoutFrame.setVisibility(GONE);
            }
        }

        if (keyboardStateListeners == null) {
            return;
        }
        // Listeners are called in the order added, each with the same state value; a listener
        // added twice is called twice.
        for (IOnKeyboardStateChange listener : keyboardStateListeners) {
            listener.onStateChange(keyboardState);
        }


    }

    @Override
    protected void onKeyboardHeightChanged2(int panelHeight) {
        super.onKeyboardHeightChanged2(panelHeight);
        // Every registered icon returns to its normal image on a height change, and clearing
        // suppressPanelHide lets the next onLayoutReady close the emotion search again.
        if (buttons != null) {
            for (int index = 0; index < buttons.size(); index++) {
                EmotionButton button = buttons.valueAt(index);
                if (button != null && button.icon != null && button.icon.get() != null && button.normalResId > 0) {
                    button.icon.get().setImageResource(button.normalResId);
                }
            }
        }
        suppressPanelHide = false;
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // While suppressPanelHide is set, a layout pass leaves the emotion search as it is;
        // otherwise the search is closed with false, whereas the back key and closeAllPanels pass
        // true.
        if (suppressPanelHide) {
            return;
        }
        if (emotionPanel != null) {
            emotionPanel.closeSearch(false);
        }
    }

    public interface OnChatKeyBoardListener {

        void onAutoViewHeightChanged(int height);

        void onKeyboardHeightChanged(int keyboardHeight);

    }

    private OnChatKeyBoardListener chatKeyBoardListener;

    public void setOnChatKeyBoardListener(OnChatKeyBoardListener chatKeyBoardListener) {
        this.chatKeyBoardListener = chatKeyBoardListener;
    }

    /**
     * Simulates one delete key by calling onKeyDown on the current field directly with a synthetic
     * ACTION_DOWN event; no key-up is sent, and nothing happens without an input source.
     */
    public void sendBackspace() {
        if (currentInputSource == null) {
            return;
        }

        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(action, code);
        currentInputSource.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    protected void onKeyboardHidden() {
        // After the inherited handling, reports a keyboard height of 0 to the chat listener.
        super.onKeyboardHidden();
        if (chatKeyBoardListener != null) {
            chatKeyBoardListener.onKeyboardHeightChanged(0);
        }
    }

    @Override
    protected void updateOffsetWithScreen(int keyboardHeight) {
        // The chat listener first gets keyboardHeight as the auto view height, then a keyboard
        // height of 0 if the keyboard layout view is not VISIBLE, or else that view's current
        // laid-out height.
        super.updateOffsetWithScreen(keyboardHeight);
        if (chatKeyBoardListener != null) {
            chatKeyBoardListener.onAutoViewHeightChanged(keyboardHeight);
        }
        if (findViewById(R.id.host_keyboard_layout_id).getVisibility() != View.VISIBLE) {
            if (chatKeyBoardListener != null) {
                chatKeyBoardListener.onKeyboardHeightChanged(0);
            }
            return;
        }
        int defaultHeight = findViewById(R.id.host_keyboard_layout_id).getHeight();
        // When the auto height view is not VISIBLE, the emotion search closes and only the
        // selected button's icon reverts to normal.
        if (autoHeightView.getVisibility() != VISIBLE) {
            if (emotionPanel != null) {
                emotionPanel.closeSearch(true);
            }
            EmotionButton emotionButton = buttons.get(selectedButtonId);
            if (emotionButton != null && emotionButton.icon != null && emotionButton.icon.get() != null && emotionButton.normalResId > 0) {
                emotionButton.icon.get().setImageResource(emotionButton.normalResId);
            }
        }
        if (chatKeyBoardListener != null) {
            chatKeyBoardListener.onKeyboardHeightChanged(defaultHeight);
        }
    }

    /**
     * Acts by keyboardState: in 100 it updates the offset and shows the panel; in 101 a tap on the
     * selected index switches to the keyboard and resets its icon, while another index switches
     * panels; in 102 it hides the keyboard first. Any other state does nothing. Example: in state
     * 101 with selectedButtonId 2, tapping 3 makes panel 3 visible and panel 2 invisible.
     */
    public void onPanelButtonClick(int position) {
        EmotionButton emotionButton = null;

        // Unregistered indexes are ignored.
        emotionButton = buttons.get(position);

        if (emotionButton == null) {
            return;
        }
        switch (keyboardState) {
            case 100:
                updateOppoOffset();
                showButton(emotionButton);
                break;
            case 101:
                if (selectedButtonId == position) {
                    showKeyboard(currentInputSource);
                    if (emotionButton.icon != null && emotionButton.icon.get() != null && emotionButton.normalResId > 0) {
                        emotionButton.icon.get().setImageResource(emotionButton.normalResId);
                    }
                } else {
                    showButton(emotionButton);
                }
                break;
            case 102:
                hideKeyboard(currentInputSource);
                showButton(emotionButton);
                break;
        }
    }

    // Moves the TextView's own text watchers into savedTextWatchers via reflection.
    private void detachTextWatchers(TextView view) {
        if (savedTextWatchers != null) {
            savedTextWatchers.clear();
        }
        try {
            Field field = TextView.class.getDeclaredField("mListeners");
            if (field != null) {
                field.setAccessible(true);
                ArrayList<TextWatcher> watchers = (ArrayList<TextWatcher>) field.get(view);
                if (savedTextWatchers == null) {
                    savedTextWatchers = new ArrayList<>();
                }
                savedTextWatchers.addAll(watchers);
                watchers.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is created on first use and keeps duplicates; no method here removes a listener.
     */
    public void addKeyboardStateListener(IOnKeyboardStateChange listener) {
        if (keyboardStateListeners == null) {
            keyboardStateListeners = new ArrayList<>();
        }
        keyboardStateListeners.add(listener);
    }

    public interface IPanelBtnClickInterceptor {
        boolean beforeClick(View view);
    }

    public interface IOnKeyboardStateChange {
        void onStateChange(int keyboardState);
    }
}
