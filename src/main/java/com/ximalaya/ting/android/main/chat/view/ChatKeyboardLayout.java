/*
 * Drives the chat page's bottom input bar: a text row with left, face, right and send icons, plus
 * a FrameLayout of switchable panels below it. The constructor inflates the bar layout into this
 * view, wires every child listener and builds the emoticon panel; later `addMediaLayout` can add a
 * media panel. `selectBottomPanel` keeps one panel child visible at a time. Face and right icon
 * clicks branch on the base class's `keyboardState` (100, 101 or 102) to pick a panel or bring
 * back the soft keyboard. A search mode saves the typed text, swaps the row's buttons and shows a
 * popup list of results above the input row; `exitSearchMode` puts all of it back.
 * `inputSilenceState` and `keyboardStyle` decide which controls may show and respond.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.adapter.emotion.ChatEmotionPagerAdapter;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.view.keyboard.CenterRadioButton;
import com.ximalaya.ting.android.host.view.keyboard.EmotionPagerIndicator;
import com.ximalaya.ting.android.host.view.keyboard.PreviewImageView;
import com.ximalaya.ting.android.host.view.keyboard.SoftHandleLayout;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.main.chat.media.MediaBean;
import com.ximalaya.ting.android.main.chat.media.MediaLayout;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 聊天页底部的键盘：输入栏、表情面板、语音输入和表情搜索
 */
public class  ChatKeyboardLayout extends SoftHandleLayout {

    private static final int CHOSE_NONE = 0x00;
    private static final int CHOSE_ONE = 0x01;
    private static final int CHOSE_MULTI = 0x02;

    /**
     * Set in initViews only when the view's context is an Activity; setAdjustResizeMode writes the
     * soft input mode through this activity's window.
     */
    private Activity activity;

    /**
     * The whole input row. It is hidden when the showInputLayout attribute is false, and
     * setShowInputLayout toggles it later.
     */
    private LinearLayout inputLayout;
    private ImageView leftIcon;
    /**
     * Shows emojiIcon while the emoticon panel is not chosen and keyboardIcon while it is, with
     * selected set to match. Search mode hides it and exitSearchMode shows it again.
     */
    private ImageView faceIcon;

    /**
     * Package-visible. It is shown in place of sendButton whenever showRightIcon is true.
     */
    ImageView rightIcon;
    private ImageView redDot;
    ImageView sendButton;
    /**
     * Visible only in search mode, between startEmotionSearch and exitSearchMode. Its clicks go to
     * InputClickListener.
     */
    private TextView clearSearchText;

    /**
     * The press-to-talk bar used in voice mode. TalkTouchListener sends its touch gestures to
     * talkListener and swaps its text and background.
     */
    private TextView recordingBar;
    /**
     * Shown only while the input is silenced, and it carries the single-user or all-members
     * message.
     */
    private TextView silenceBar;

    private RelativeLayout inputContainer;
    HadEditText inputEditText;
    /**
     * Used for two things: the multi-choose images button in normal mode, and a clear-input image
     * (set invisible at first) during search. exitSearchMode restores both its image and its saved
     * visibility.
     */
    ImageView functionButton;
    /**
     * The container for the bottom panels. It is registered with the base class through
     * setAutoHeightLayoutView, and each panel is added to it as a full-size child.
     */
    private FrameLayout bottomPanelLayout;


    private IInputTalkListener inputTalkListener;
    private ITalkListener talkListener;
    /**
     * Any non-zero value makes the face, right and left click handlers return at once.
     * setInputSilenceState is the only writer.
     */
    private int inputSilenceState = 0;// 0 没有，1 单人禁言， 2 全员禁言

    public static final int PANEL_NONE = 0;
    public static final int PANEL_EMOTICON = 1;
    public static final int PANEL_MEDIA = 2;
    public static final int PANEL_FIVE = 5;
    public static final int PANEL_SIX = 6;


    /**
     * selectBottomPanel compares these ids with the ids that addEmoticonPanel and addMediaLayout
     * give to the panel views they add.
     */
    private int emoticonViewId = R.id.chat_keyboard_emoticon_view_id;
    private int mediaViewId = R.id.chat_keyboard_media_view_id;
    /**
     * The search result view most recently passed to showEmojiPopup as an anchor. It keeps its
     * highlight until another anchor replaces it.
     */
    PreviewImageView previewImage;

    /** adapter of emoticon view pager */
    private ChatEmotionPagerAdapter emotionPagerAdapter;

    /** 页面切换监听器 */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /** view pager */
    ViewPager emotionViewPager;

    /**
     * Stays -1 until selectBottomPanel finds a matching child. Keyboard state 101 compares it with
     * a panel id to decide between showing the keyboard and switching panels.
     */
    private int currentPanelId = -1;

    /**
     * The field starts true, but the attribute constructor overwrites it with a default of false.
     * STYLE_B and STYLE_C force it to false. toggleVoiceInput and setKeyboardStyle(STYLE_D) read
     * it to choose between the right icon and the send button.
     */
    boolean showRightIcon = true;
    private boolean hasPendingUpdate = false;
    /**
     * 键盘底部面板的样式，可选参数有STYLE_A、STYLE_B、STYLE_C和STYLE_D
     */
    int keyboardStyle = 0;
    @KeyboardStyle
    public static final int STYLE_A = 0;
    @KeyboardStyle
    public static final int STYLE_B = 1;
    @KeyboardStyle
    public static final int STYLE_C = 2;
    @KeyboardStyle
    public static final int STYLE_D = 3;
    /**
     * STYLE_E and STYLE_A have no case in setKeyboardStyle. Selecting either only clears the text,
     * shows the edit text and closes the panels, and it leaves the icon visibility as it was.
     */
    public static final int STYLE_E = 4;

    int defaultMode = 0;

    /**
     * -1 means no group. The click handlers send group tracking events only when this holds a real
     * id.
     */
    long groupId = -1;


    /**
     * Added to inputEditText in initViews, so every setText or clear on the edit text also reaches
     * this watcher.
     */
    private TextWatcher inputTextWatcher = new ChatKeyboardInputTextWatcher(this);

    /**
     * 是否显示输入父layout
     */
    boolean showInputLayoutFlag = true;
    /**
     * Set true by addMediaLayout when any added item has type 3. Nothing in this class ever resets
     * it.
     */
    private boolean mediaHasVoice = false;

    /**
     * When null, left and right icon clicks only record tracking, and send clicks outside search
     * mode do nothing.
     */
    OnChatKeyBoardListener keyBoardListener;
    TextWatcher emotionTextWatcher;

    /**
     * leftDefaultIcon marks text mode and leftSecondIcon marks voice mode. The attribute
     * constructor loads fallbacks; the plain constructor leaves both null.
     */
    private Drawable leftDefaultIcon;
    private Drawable leftSecondIcon;
    private Drawable emojiIcon;
    private Drawable keyboardIcon;

    EmotionHandler emotionHandler;

    /**
     * The search popup's views, all created on the first showEmojiPopup call. emotionSearchAdapter
     * stays null until then, and updateEmotionSearchResults ignores results while it is null.
     */
    private RecyclerView searchRecyclerView;
    EmotionSearchAdapter emotionSearchAdapter;
    private PopupWindow previewPopup;
    private TextView searchEmptyText;
    private ProgressBar searchLoadingBar;

    /**
     * 1 means a fresh search: results replace the list and the loading and empty states update.
     * Any other value appends results without touching those states. searchEmotions also passes
     * this value to the request as the direction.
     */
    int searchType = 1;

    String searchKeyword = "";

    /**
     * True from startEmotionSearch until exitSearchMode. While true, the send button runs a search
     * instead of sending, and several hide paths leave search mode.
     */
    boolean searching = false;

    /**
     * Stores functionButton's visibility outside search mode. startEmotionSearch saves it before
     * hiding the button, and exitSearchMode restores it.
     */
    private int multiChoseButtonVisibility = View.GONE;
    IMultiChoseGroupListener multiChoseGroupListener;
    /**
     * The text typed before a search started. exitSearchMode puts it back into the edit text and
     * then resets it to the empty string.
     */
    private String savedInputContent = "";


    /**
     * Static join point descriptors, built once when the class loads. They are passed to the
     * aspect classes around the inflate, showAtLocation and printStackTrace calls.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;
    private static JoinPoint.StaticPart showAtLocationJoinPoint = null;
    private static JoinPoint.StaticPart printStackTraceJoinPoint1 = null;
    private static JoinPoint.StaticPart printStackTraceJoinPoint2 = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // One Factory is keyed to this class and file name. Each makeSJP call records the
        // signature of the call it describes, so the aspects receive the method name, owner type
        // and parameters.
        Factory joinPointFactory = new Factory("ChatKeyboardLayout.java", ChatKeyboardLayout.class);
        inflateJoinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 328);
        showAtLocationJoinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "showAtLocation", "android.widget.PopupWindow", "android.view.View:int:int:int", "parent:gravity:x:y", "", "void"), 1815);
        printStackTraceJoinPoint1 = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1926);
        printStackTraceJoinPoint2 = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1949);
    }

    /**
     * Only builds the views. No attribute defaults run here, so the four icon drawables stay null
     * and keyboardStyle stays 0, which is STYLE_A.
     */
    public ChatKeyboardLayout(Context context) {
        super(context, null);
        initViews(context);
    }

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

        // All attribute reads must happen between obtainStyledAttributes and recycle. Drawables
        // fetched here remain usable after the recycle call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatKeyboardLayout);
        showInputLayoutFlag = a.getBoolean(R.styleable.ChatKeyboardLayout_showInputLayout, true);
        if (!showInputLayoutFlag) {
            inputLayout.setVisibility(GONE);
        } else {
            inputLayout.setVisibility(VISIBLE);
        }
        Drawable sendBackground = a.getDrawable(R.styleable.ChatKeyboardLayout_sendButtonBackground);
        a.getString(R.styleable.ChatKeyboardLayout_sendButtonText);
        a.getColorStateList(R.styleable.ChatKeyboardLayout_sendButtonTextColor);
        // Read before setKeyboardStyle because the STYLE_D branch checks showRightIcon to choose
        // between the right icon and the send button.
        showRightIcon = a.getBoolean(R.styleable.ChatKeyboardLayout_showRightIcon, false);
        // The default is 3 (STYLE_D). The field starts at 0, so any style other than 0 gets
        // through the early return and applies its branch. With the default, the face and left
        // icons show, and the right icon or the send button shows depending on showRightIcon.
        int keyboardStyle = a.getInt(R.styleable.ChatKeyboardLayout_keyboardStyle, 3);
        setKeyboardStyle(keyboardStyle);
        leftDefaultIcon = a.getDrawable(R.styleable.ChatKeyboardLayout_leftDefaultIcon);
        leftSecondIcon = a.getDrawable(R.styleable.ChatKeyboardLayout_leftSecondIcon);
        Drawable rightIconDrawable = a.getDrawable(R.styleable.ChatKeyboardLayout_rightIcon);
        Drawable faceIconDrawable = a.getDrawable(R.styleable.ChatKeyboardLayout_faceIcon);
        if(faceIconDrawable!=null){
            faceIcon.setImageDrawable(faceIconDrawable);
        }
        a.recycle();

        if (sendBackground != null) {
            sendButton.setBackgroundDrawable(sendBackground);
        }
        // A given attribute icon is applied to leftIcon at once. Without one, only the fallback
        // sound drawable is stored; leftIcon keeps its layout image until the silence,
        // keyboard-state or voice-toggle code sets leftDefaultIcon.
        if (leftDefaultIcon != null) {
            leftIcon.setImageDrawable(leftDefaultIcon);
        }else {
            leftDefaultIcon = ContextCompat.getDrawable(mContext, R.drawable.chat_ic_tool_sound);
        }

        // leftSecondIcon is what toggleVoiceInput shows on the left icon while the recording bar
        // is visible.
        if (leftSecondIcon == null) {
            leftSecondIcon = ContextCompat.getDrawable(mContext, R.drawable.chat_ic_tool_keyboard);
        }
        if (rightIconDrawable != null) {
            rightIcon.setImageDrawable(rightIconDrawable);
        }

        // These are the two images the face icon swaps between: emoji while the emoticon panel is
        // not chosen, keyboard while it is. Both fall back to built-in drawables here.
        if (emojiIcon == null) {
            emojiIcon = ContextCompat.getDrawable(mContext, R.drawable.chat_ic_tool_emoji);
        }
        if (keyboardIcon == null) {
            keyboardIcon = ContextCompat.getDrawable(mContext, R.drawable.chat_ic_tool_keyboard);
        }
        faceIcon.setImageDrawable(emojiIcon);
    }

    /**
     * True makes the edit text focusable, including by touch, and requests focus. False removes
     * focusability, so taps can no longer place the cursor until this is called with true.
     */
    final void setEditableState(boolean show) {
        if (show) {
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
        } else {
            inputEditText.setFocusable(false);
            inputEditText.setFocusableInTouchMode(false);
        }
    }

    /**
     * Back is consumed only while the bottom panel is on screen. The face icon is reset, the base
     * class offset is updated, and restoreInput runs, which exits search mode and hides the
     * keyboard. Returning true stops the key from closing the page. Otherwise the key goes to the
     * normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (bottomPanelLayout != null && bottomPanelLayout.isShown()) {
                updateKeyboardOffset();
                faceIcon.setSelected(false);
                faceIcon.setImageDrawable(emojiIcon);
                restoreInput();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public String getInputContent() {
        return inputEditText.getText().toString();
    }

    public HadEditText getInputEditText() {
        return inputEditText;
    }

    /**
     * keyboardState is owned by the base layout. This class only reads it, in the click handlers,
     * applyKeyboardState, onInterceptTouchEvent and isPanelOpen.
     */
    public int getKeyboardState() {
        return keyboardState;
    }

    public ImageView getSendButton() {
        return sendButton;
    }

    /**
     * The adapter's emotion listener is removed before super runs, so the detached view stops
     * getting emotion callbacks.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (emotionPagerAdapter != null) {
            emotionPagerAdapter.removeEmotionListener();
        }
        super.onDetachedFromWindow();
    }

    /**
     * In state 101, a down or move makes bottomPanelLayout ask its parents not to intercept. That
     * flag travels up through this layout, so swipes inside a panel stay with the panel's own
     * views. Up and cancel clear the flag so the next gesture starts normally. The method always
     * returns the base class's decision.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if(keyboardState==101){
                    bottomPanelLayout.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bottomPanelLayout.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Empty here. Callers pass true when the right icon is shown or voice media is added, and
     * false when the send button takes the right icon's place.
     */
    public void onAudioStateChanged(boolean enabled) {
    }

    public void onPause() {
    }

    public void setEmotionHandler(EmotionHandler handler) {
        this.emotionHandler = handler;
    }

    /**
     * Takes effect only when a multi-choose listener is set. Any positive state shows the pressed
     * image and zero or below shows the normal one; for example, 3 gives the pressed image and 0
     * gives the plain one.
     */
    public void setGroupChoseState(int state) {
        if (multiChoseGroupListener != null) {
            if (state > 0) {
                functionButton.setImageResource(R.drawable.host_ic_chosed_imgs_press);
            } else {
                functionButton.setImageResource(R.drawable.host_ic_chosed_imgs);
            }
        }
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * setText also runs inputTextWatcher and any text change interface attached to the edit text.
     */
    public void setInputContent(String content) {
        inputEditText.setText(content);
    }

    /**
     * 设置输入框的禁言状态：0 未禁言，1 单人禁言，2 全员禁言
     */
    public void setInputSilenceState(int silence) {
        // Repeating the current state returns early, so the text is not cleared again and the
        // panels are not closed twice.
        if (silence == inputSilenceState) {
            return;
        }

        inputSilenceState = silence;
        // For 1 or 2, any open panel is closed first, the left icon goes back to text mode, the
        // typed text is dropped, and only the silence bar remains. Values other than 0, 1 and 2
        // are still stored, and because the handlers test for non-zero, they still block clicks.
        if (1 == silence || 2 == silence) {
            // 单人或全员禁言 -> 隐藏键盘
            if (isPanelOpen()) {
                closeKeyboardPanels();
            }

            leftIcon.setImageDrawable(leftDefaultIcon);
            inputEditText.setText("");// 禁言时，输入框不能有文字
            inputEditText.setVisibility(View.GONE);
            recordingBar.setVisibility(View.GONE);
            silenceBar.setVisibility(View.VISIBLE);
            // For example, 1 shows the single-user message and 2 shows the all-members message.
            silenceBar.setText(1 == silence ? R.string.host_groupchat_silence_single : R.string.host_groupchat_silence_all);
        }
        // Going back to 0 shows the edit text again. It does not restore the dropped text or
        // reopen any panel.
        if (silence == 0) {
            inputEditText.setVisibility(View.VISIBLE);
            recordingBar.setVisibility(View.GONE);
            silenceBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置键盘的样式
     */
    public void setKeyboardStyle(int style) {
        // keyboardStyle starts at 0, so setKeyboardStyle(STYLE_A) on a new view returns here
        // without the reset below.
        if (keyboardStyle == style) {
            return;
        }
        // 切换样式要把所有内容都设为空
        clearInput();
        // 输入条默认展示出来
        inputEditText.setVisibility(VISIBLE);
        // Every style starts from text mode with the recording bar hidden, and closeKeyboardPanels
        // also leaves search mode if it is active.
        recordingBar.setVisibility(View.GONE);

        closeKeyboardPanels();
        switch (style) {
            // Only the edit text and the send button remain; the face, left and right icons are
            // all hidden.
            case STYLE_B:
                faceIcon.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
                onAudioStateChanged(false);

                sendButton.setVisibility(View.VISIBLE);
                leftIcon.setVisibility(View.GONE);
                showRightIcon = false;
                break;
            // Face icon plus send button. The left and right icons are hidden, and showRightIcon
            // is forced false, which later voice toggles also respect.
            case STYLE_C:
                showFaceButton();
                rightIcon.setVisibility(View.GONE);
                onAudioStateChanged(false);
                sendButton.setVisibility(View.VISIBLE);
                leftIcon.setVisibility(View.GONE);
                showRightIcon = false;
                break;
            // The full bar. The face and left icons show, and showRightIcon picks the right icon
            // (send hidden) or the send button (right icon hidden).
            case STYLE_D:
                showFaceButton();
                if (showRightIcon) {
                    rightIcon.setVisibility(View.VISIBLE);
                    onAudioStateChanged(true);
                    sendButton.setVisibility(View.GONE);
                } else {
                    rightIcon.setVisibility(View.GONE);
                    onAudioStateChanged(false);
                    sendButton.setVisibility(View.VISIBLE);
                }
                leftIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The style is stored only after its branch has run. A style with no case is still stored,
        // so calling again with the same value returns early.
        keyboardStyle = style;
    }

    /**
     * 显示或者隐藏多选按钮
     */
    public void setMultiChoseButton(boolean visible) {
        if (functionButton == null) return;
        functionButton.setVisibility(visible ? VISIBLE : GONE);
        // Remembered so that exitSearchMode can restore the button after search mode hides it.
        multiChoseButtonVisibility = visible ? VISIBLE : GONE;
        // Starts from the edit text's current right padding and, when the button is visible, adds
        // 25dp so the text does not run under it. The other three paddings are written back
        // unchanged.
        int paddingRight = inputEditText.getPaddingRight();
        if (visible) {
            paddingRight += BaseUtil.dp2px(getContext(),25);
        }
        inputEditText.setPadding(
                inputEditText.getPaddingLeft(),
                inputEditText.getPaddingTop(),
                paddingRight,
                inputEditText.getPaddingBottom()
        );

    }

    /**
     * A null listener hides the function button and a non-null one shows it. The keyboard-state
     * and voice-toggle code use the same null test.
     */
    public void setMultiChoseGroupListener(IMultiChoseGroupListener multiChoseGroupListener) {
        this.multiChoseGroupListener = multiChoseGroupListener;
        setMultiChoseButton(multiChoseGroupListener != null);
    }

    public void setOnChatKeyBoardListener(OnChatKeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    public void setOnEmotionTextChange(TextWatcher watcher) {
        this.emotionTextWatcher = watcher;
    }

    /**
     * state is a View visibility constant. It is written only when it differs from the current
     * value, and a null inputLayout is ignored.
     */
    public void setShowInputLayout(int state) {
        if (inputLayout != null && inputLayout.getVisibility() != state) {
            inputLayout.setVisibility(state);
        }
    }

    /**
     * 切换右侧按钮与发送按钮的显示
     */
    public void setShowRightIcon(boolean showRightIcon) {
        // Any typed text is cleared first. Then exactly one of the right icon and the send button
        // becomes visible.
        clearInput();
        this.showRightIcon = showRightIcon;
        if (showRightIcon) {
            rightIcon.setVisibility(VISIBLE);
            onAudioStateChanged(true);

            sendButton.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.GONE);
            onAudioStateChanged(false);

            sendButton.setVisibility(View.VISIBLE);
        }
    }

    public void setTalkListener(ITalkListener talkListener) {
        this.talkListener = talkListener;
    }

    /**
     * 设置键盘中左边的icon点击的回调
     */
    public void setTalkSelectorListener(@NonNull IInputTalkListener listener) {
        this.inputTalkListener = listener;
    }

    /**
     * Each child whose id matches is shown and every other child is hidden. currentPanelId changes
     * only on a match, so an unknown id hides all panels and leaves the old id. For example, with
     * the emoticon and media panels added, passing mediaViewId shows the media panel and stores
     * mediaViewId.
     */
    private void selectBottomPanel(int id) {
        int childCount = bottomPanelLayout.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View v = bottomPanelLayout.getChildAt(i);
                if (id == v.getId()) {
                    v.setVisibility(View.VISIBLE);
                    currentPanelId = id;
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets the same soft input mode that initViews sets; prepareForResume calls this to set it
     * again. It needs activity, which is set only when the context was an Activity.
     */
    private void setAdjustResizeMode() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 0 shows the "no results" text, 1 shows the loading bar, and 2 hides both so the results
     * show. Any other value leaves the views as they are. INVISIBLE keeps their place in the
     * popup's FrameLayout.
     */
    private void setSearchViewState(int state) {
        switch (state) {
            case 0:
                searchEmptyText.setVisibility(View.VISIBLE);
                searchLoadingBar.setVisibility(View.INVISIBLE);
                break;
            case 1:
                searchEmptyText.setVisibility(View.INVISIBLE);
                searchLoadingBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                searchEmptyText.setVisibility(View.INVISIBLE);
                searchLoadingBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void showFaceButton() {
        faceIcon.setVisibility(View.VISIBLE);
        checkPendingState();
    }

    private void checkPendingState() {
        if (hasPendingUpdate) {
        }
    }

    /**
     * The callback passed with each click lets the receiver report a permission result through
     * reject or hasPermission.
     */
    public interface IInputTalkListener {
        /**
         * @description 传话按钮被选中
         */
        void onTalkSelectorClicked(CheckPermissionCallback callback);
    }

    /**
     * Its presence alone decides whether functionButton shows in text mode and whether
     * setGroupChoseState changes its image.
     */
    public interface IMultiChoseGroupListener {
        int choose();
    }

    /**
     * The moveTalk and looseTalk values are the touch event's Y relative to the recording bar, so
     * values below zero mean the finger is above the bar.
     */
    public interface ITalkListener {
        // 手指已经按上去了
        void pressTalk();

        //手指按着不放，滑动录音框
        void moveTalk(float moveDown);

        // 已经抬起手指了
        void looseTalk(float moveDown);
    }

    /**
     * Always calls exitSearchMode with the keyboard closed. Even outside search mode, this
     * replaces the edit text's content with savedInputContent.
     */
    final void restoreInput() {
        exitSearchMode(true);
    }

    /**
     * Builds the emoticon panel: one tab per emotion category, a ViewPager on a shared adapter, a
     * dot indicator, and a page listener that links the pager to the tabs and dots. It finishes by
     * adding the panel to bottomPanelLayout.
     */
    private void initEmotionPanel() {
        View view = View.inflate(mContext, R.layout.host_layout_emotion_panel, null);
        emotionViewPager = (ViewPager) view.findViewById(R.id.host_emotion_view_pager);
        EmotionPagerIndicator indicator = (EmotionPagerIndicator) view.findViewById(R.id.host_indicator_dot);
        RadioGroup tabs = (RadioGroup) view.findViewById(R.id.host_emotion_pkg_tab);
        // 添加表情包的切换标签，列表可能为空
        List<EmotionManage.EmotionTab> emotionCategories = EmotionManage.getInstance().getTabs();
        // A null category list adds no tabs, but the pager, the indicator and the panel are still
        // built.
        if (emotionCategories != null) {
            for (int i = 0; i < emotionCategories.size(); i++) {
                RadioButton rb = createPackageTab(emotionCategories.get(i));
                // Each button's id is its category index, so check(0) below selects the first
                // category's tab.
                rb.setId(i);
                tabs.addView(rb);
            }
        }

        emotionPagerAdapter = new ChatEmotionPagerAdapter(mContext);
        emotionViewPager.setAdapter(emotionPagerAdapter);

        // The indicator's total comes from the adapter count and is set before the listeners are
        // attached.
        indicator.setTotalPageCount(emotionPagerAdapter.getCount());
        emotionViewPager.addOnPageChangeListener(indicator);

        tabs.check(0);
        EmotionManage.EmotionTab tab = EmotionManage.getInstance().getTab(0);
        if (tab != null) {
            // The dots at first cover only the first category's pages; for example, with a first
            // tab of 3 pages, the visible range is 0 to 3.
            indicator.setVisibleRange(0, tab.pageCount);
        }
        // The listener is created once, and it is the only object given both the tabs and the
        // indicator.
        if (pageChangeListener == null) {
            pageChangeListener = new ChatKeyboardEmotionPageChangeListener(this, tabs, indicator);
        }
        emotionViewPager.addOnPageChangeListener(pageChangeListener);
        emotionPagerAdapter.setOnEmotionClickListener(new ChatEmotionClickListener(this));
        addEmoticonPanel(view);
    }

    public void clearInput() {
        inputEditText.setText("");
    }

    /**
     * A made-up DEL key-down is passed straight to the edit text's onKeyDown, so deleting goes
     * through the same code as a real backspace. No key-up is sent.
     */
    public void deleteLastInput() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    /**
     * Resets the face icon and asks the base class to update its offset and hide the keyboard. It
     * also leaves search mode if a search is active, which restores the saved text.
     */
    public void closeKeyboardPanels() {
        updateKeyboardOffset();
        faceIcon.setSelected(false);
        faceIcon.setImageDrawable(emojiIcon);
        hideKeyboard(inputEditText);
        if (searching) {
            restoreInput();
            searching = false;
        }
    }

    /**
     * Closes panels and the keyboard first, then hides the container that showKeyboardLayout and
     * updateOffsetWithScreen measure.
     */
    public void hideKeyboardLayout() {
        closeKeyboardPanels();
        findViewById(R.id.host_keyboard_layout_id).setVisibility(View.GONE);
    }

    public boolean isKeyboardLayoutVisible() {
        return findViewById(R.id.host_keyboard_layout_id).getVisibility() == View.VISIBLE;
    }

    public void showInputKeyboard() {
        showKeyboardLayout();
        showKeyboard(inputEditText);
        updateOppoOffset();
    }

    /**
     * The height is read right after the container becomes visible, before a new layout pass. It
     * is the size from the last layout and can be 0 if the view had never been laid out.
     */
    public void showKeyboardLayout() {
        findViewById(R.id.host_keyboard_layout_id).setVisibility(View.VISIBLE);
        int height = findViewById(R.id.host_keyboard_layout_id).getHeight();
        if (keyBoardListener != null) {
            keyBoardListener.onKeyboardHeightChanged(height);
        }
    }

    /**
     * Run when the right icon's listener does not take the click. State 100 resets the row to text
     * mode and shows the media panel. State 101 shows the keyboard if the media panel is already
     * chosen, and otherwise switches to it. State 102 hides the keyboard and shows the media
     * panel.
     */
    protected void applyKeyboardState(View view) {
        switch (keyboardState) {
            case 100:
                faceIcon.setSelected(false);
                faceIcon.setImageDrawable(emojiIcon);
                inputContainer.setVisibility(View.VISIBLE);
                inputEditText.setVisibility(View.VISIBLE);
                functionButton.setVisibility(multiChoseGroupListener == null ? View.GONE : View.VISIBLE);
                recordingBar.setVisibility(View.GONE);
                silenceBar.setVisibility(View.GONE);
                leftIcon.setImageDrawable(leftDefaultIcon);
                setEditableState(true);
                updateOppoOffset();
                selectBottomPanel(mediaViewId);
                break;
            case 101:
                faceIcon.setSelected(false);
                faceIcon.setImageDrawable(emojiIcon);
                if (currentPanelId == mediaViewId) {
                    showKeyboard(inputEditText);
                    break;
                }
                selectBottomPanel(mediaViewId);
                break;
            case 102:
                hideKeyboard(inputEditText);
                selectBottomPanel(mediaViewId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onKeyboardHidden() {
        if (searching) {
            restoreInput();
        }
        if (previewPopup != null && previewPopup.isShowing()) {
            previewPopup.dismiss();
        }
        super.onKeyboardHidden();
    }

    /**
     * A static entry point that forwards a raw list to updateEmotionSearchResults. The element
     * type is not checked here.
     */
    static void dispatchSearchResults(ChatKeyboardLayout layout, List emotions) {
        layout.updateEmotionSearchResults(emotions);
    }

    /**
     * The button visibility and the typed text are saved before anything changes, because
     * exitSearchMode restores exactly these. searchType is set to 1 so the results replace the
     * popup list. An empty keyword opens the keyboard so the user can type a query, while the
     * trending list loads in the meantime.
     */
    final void startEmotionSearch(String keyword, View v) {
        multiChoseButtonVisibility = functionButton.getVisibility();
        savedInputContent = inputEditText.getEditableText().toString();
        searching = true;
        inputEditText.setHint("请搜索表情");
        // Clearing through the editable still reaches inputTextWatcher, just as setText does.
        inputEditText.getEditableText().clear();

        functionButton.setImageResource(R.drawable.chat_ic_clear_input);
        // INVISIBLE rather than GONE keeps the button's space in the row.
        functionButton.setVisibility(View.INVISIBLE);

        faceIcon.setVisibility(View.GONE);
        clearSearchText.setVisibility(View.VISIBLE);

        searchType = 1;
        searchEmotions(keyword, searchType, v);
        if (TextUtils.isEmpty(keyword)) {
            showKeyboard(inputEditText);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context) {
        // Every Throwable raised while building the views is rethrown unchanged through rethrow,
        // with no wrapping.
        try {
            if (getContext() instanceof Activity) {
                this.activity = (Activity) getContext();
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            LayoutInflater inflater = LayoutInflater.from(context);

            int layoutId = R.layout.chat_keyboard_bar_layout;
            JoinPoint joinPoint = Factory.makeJP(inflateJoinPoint, this, inflater, Conversions.intObject(layoutId), this);
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
            Object[] closureArgs = {this, inflater, Conversions.intObject(layoutId), this, joinPoint};
            // The layout is inflated into this view as its root, through the inflate aspect's
            // around advice. Because it is attached, the findViewById calls below find the bar's
            // children on this view.
            View bottomView = (View) inflaterAspect.aroundInflate(new InflateClosure(closureArgs).linkClosureAndJoinPoint(4112));

            //--- inputs layout views
            inputLayout = (LinearLayout) findViewById(R.id.chat_ll_keyboard_input);
            inputContainer = (RelativeLayout) findViewById(R.id.view_keyboard_input_layout);
            faceIcon = (ImageView) findViewById(R.id.view_keyboard_face_icon);
            clearSearchText = (TextView) findViewById(R.id.view_keyboard_clear_search);

            leftIcon = (ImageView) findViewById(R.id.view_keyboard_left_icon);
            rightIcon = (ImageView) findViewById(R.id.view_keyboard_right_icon);
            redDot = (ImageView) findViewById(R.id.view_keyboard_red_dot);
            sendButton = (ImageView) findViewById(R.id.view_keyboard_send_button);
            recordingBar = (TextView) findViewById(R.id.view_keyboard_recording_bar);
            silenceBar = (TextView) findViewById(R.id.view_keyboard_silence_bar);

            functionButton = (ImageView) findViewById(R.id.btn_edit_function);
            // The cast assumes the layout declares HadEditText for this id.
            inputEditText = (HadEditText) findViewById(R.id.et_chat);
            leftIcon.setOnClickListener(new LeftIconClickListener());
            rightIcon.setOnClickListener(new RightIconClickListener());
            AutoTraceHelper.bindData(leftIcon, "");
            AutoTraceHelper.bindData(rightIcon, "");
            rightIcon.setVisibility(VISIBLE);
            faceIcon.setOnClickListener(new FaceClickListener());
            AutoTraceHelper.bindData(faceIcon, "");
            faceIcon.setVisibility(VISIBLE);
            sendButton.setOnClickListener(new SendClickListener());
            AutoTraceHelper.bindData(sendButton, "");
            sendButton.setVisibility(View.GONE);
            recordingBar.setOnTouchListener(new TalkTouchListener());
            inputEditText.setOnTouchListener(new ChatKeyboardInputTouchListener(this));
            inputEditText.setOnFocusChangeListener(new ChatKeyboardInputFocusListener(this));
            inputEditText.setOnTextChangedInterface(new InputTextChangeListener(this));
            // The focus, touch, click and text listeners are all set here, before any style or
            // silence change can run.
            inputEditText.addTextChangedListener(inputTextWatcher);
            inputEditText.setOnClickListener(new BottomBarClickListener(this));
            AutoTraceHelper.bindData(inputEditText, "");
            functionButton.setOnClickListener(new ImageButtonClickListener(this));
            AutoTraceHelper.bindData(functionButton, "");
            clearSearchText.setOnClickListener(new InputClickListener(this));
            AutoTraceHelper.bindData(clearSearchText, "");

            // right bottom keyboard layout main view
            bottomPanelLayout = (FrameLayout) findViewById(R.id.view_keyboard_bottom);
            // Hands bottomPanelLayout to the base class. updateOffsetWithScreen later reads the
            // registered view as autoHeightView.
            setAutoHeightLayoutView(bottomPanelLayout);
            // add emoticon panel
            initEmotionPanel();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Any state other than 100 counts as open, so both 101 and 102 return true.
     */
    public boolean isPanelOpen() {
        return keyboardState != 100;
    }

    /**
     * The resize mode is set again before the base class's onResume runs.
     */
    public void prepareForResume() {
        setAdjustResizeMode();
        onResume();
    }

    /**
     * The saved text comes back through setText, so watchers fire. The function button returns to
     * its normal multi-choose image even if setGroupChoseState had set the pressed one.
     * closeKeyboard is false when the keyboard should stay as it is, as in onLayoutReady.
     */
    private void exitSearchMode(boolean closeKeyboard) {
        searching = false;
        if (closeKeyboard) {
            hideKeyboard(inputEditText);
        }
        inputEditText.setHint("");
        inputEditText.setText(savedInputContent);
        savedInputContent = "";

        functionButton.setImageResource(R.drawable.host_ic_chosed_imgs);
        functionButton.setVisibility(multiChoseButtonVisibility);
        faceIcon.setVisibility(VISIBLE);
        clearSearchText.setVisibility(View.GONE);

        if (previewPopup != null && previewPopup.isShowing()) {
            previewPopup.dismiss();
        }
    }

    /**
     * The direct inflate call that the around advice in initViews can run. The join point argument
     * is not used here.
     */
    static final View inflateLayout(ChatKeyboardLayout layout, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        if (searching && previewPopup != null && previewPopup.isShowing()) {
            exitSearchMode(false);
        }
    }

    /**
     * 更新表情搜索结果
     */
    void updateEmotionSearchResults(@NonNull List<EmotionM.Emotion> emotions) {
        // Results that arrive before the popup exists are dropped. For a fresh search (searchType
        // 1), an empty list shows the "no results" text and a non-empty one shows the list. For
        // any other value, results are appended without changing those states.
        if (emotionSearchAdapter == null) {
            return;
        }
        if (searchType == 1) {
            emotionSearchAdapter.replaceEmotions(emotions);
            if (emotions.isEmpty()) {
                setSearchViewState(0);
            } else {
                setSearchViewState(2);
            }
        } else {
            emotionSearchAdapter.appendEmotions(emotions);
        }
    }

    /**
     * The new media panel fills bottomPanelLayout under the media id. Only the first item of type
     * 3 matters: it sets mediaHasVoice and reports audio before the loop stops.
     */
    public void addMediaLayout(List<MediaBean> contents) {
        MediaLayout mediaLayout = new MediaLayout(mContext);
        mediaLayout.setContents(contents);

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mediaLayout.setId(R.id.chat_keyboard_media_view_id);
        bottomPanelLayout.addView(mediaLayout, param);

        for (MediaBean m : contents) {
            if (m.getType() == 3) {
                mediaHasVoice = true;
                onAudioStateChanged(true);
                break;
            }
        }
    }

    /**
     * Any id the panel already had is replaced with the emoticon id, which is what
     * selectBottomPanel and the face handler look for.
     */
    public void addEmoticonPanel(View emoticonPanel) {
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        emoticonPanel.setId(R.id.chat_keyboard_emoticon_view_id);
        bottomPanelLayout.addView(emoticonPanel, param);
    }

    @Override
    protected void onKeyboardHeightChanged2(int height) {
        super.onKeyboardHeightChanged2(height);
        faceIcon.setSelected(false);
        faceIcon.setImageDrawable(emojiIcon);
    }

    /**
     * The popup is shown before the request is sent, because it creates emotionSearchAdapter,
     * which updateEmotionSearchResults needs. The loading bar appears only for a fresh search. An
     * empty name asks for trending emotions and any other name runs a search; searchDirection goes
     * to the request in both cases.
     */
    final void searchEmotions(String name, int searchDirection, View view) {
        searchKeyword = name;
        showEmojiPopup(view);
        if (searchType == 1) {
            setSearchViewState(1);
        }
        if (TextUtils.isEmpty(name)) {
            CommonRequestM.getTrendingEmotion(searchDirection, new EmotionFetchCallback(this));
        } else {
            CommonRequestM.searchEmotion(name, searchDirection, new EmotionFetchFallbackCallback(this));
        }
    }

    /**
     * Builds one square category tab. It has a vertical line divider on its right, a selector
     * background and an icon that is either bundled or downloaded.
     */
    private RadioButton createPackageTab(EmotionManage.EmotionTab tab) {
        CenterRadioButton button = new CenterRadioButton(mContext);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new GroupTabClickListener(this, button));
        AutoTraceHelper.bindData(button, "");
        Drawable background = null;
        Drawable divider;
        // If the drawable cannot be loaded through mContext, the trace is logged and the same
        // resource is tried through the top activity. With no top activity, the tab has no
        // divider.
        try {
            divider = ContextCompat.getDrawable(mContext, R.drawable.chat_v_line);
        } catch (Exception ex) {
            JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint1, this, ex);
            try {
                ex.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
            // 取不到时改用栈顶 Activity 加载
            Activity topActivity = BaseApplication.getTopActivity();
            if (topActivity != null) {
                divider = ContextCompat.getDrawable(topActivity, R.drawable.chat_v_line);
            } else {
                divider = null;
            }
        }
        if (divider != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable's intrinsic size
            // is set first.
            divider.setBounds(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
            button.setCompoundDrawables(null, null, divider, null);
        }
        // The background follows the same fallback, and it stays null if both attempts fail.
        try {
            background = ContextCompat.getDrawable(mContext, R.drawable.host_bg_pkg_tab_selector);
        } catch (Exception ex) {
            JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint2, this, ex);
            try {
                ex.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
            Activity topActivity = BaseApplication.getTopActivity();
            if (topActivity != null) {
                background = ContextCompat.getDrawable(topActivity, R.drawable.host_bg_pkg_tab_selector);
            }
        }
        if (background != null) {
            button.setBackground(background);
        }
        // The dimension is converted to whole pixels and used for both width and height.
        int tabSize = (int) mContext.getResources().getDimension(R.dimen.host_emotion_pkg_tab_height);
        button.setLayoutParams(new ViewGroup.LayoutParams(tabSize, tabSize));
        int iconResId = tab.iconRes;
        // -1 means no bundled icon, and the icon is then downloaded from the subtitle address. With
        // neither, the tab has no icon.
        if (iconResId != -1) {
            button.setMyButtonDrawable(iconResId);
        } else if (!TextUtils.isEmpty(tab.subtitle)) {
            // The download finishes later, and EmotionImageCallback gets the button so it can set
            // the downloaded image.
            ImageManager.from(mContext).downloadBitmap(tab.subtitle, new EmotionImageCallback(this, button));
        }
        return button;
    }

    /**
     * The popup and its views are built once. Each time it is not showing, it is resized and
     * placed directly above the input row. The anchor decides which result view is highlighted.
     */
    private void showEmojiPopup(View anchor) {
        if (previewPopup == null) {
            previewPopup = new PopupWindow(mContext);
            FrameLayout contentView = new FrameLayout(mContext);
            contentView.setBackgroundResource(R.color.host_white);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );

            searchRecyclerView = new RecyclerView(mContext);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            searchRecyclerView.setLayoutManager(layoutManager);
            searchRecyclerView.addOnScrollListener(new KeyboardScrollListener(this));
            emotionSearchAdapter = new EmotionSearchAdapter();
            searchRecyclerView.setAdapter(emotionSearchAdapter);
            contentView.addView(searchRecyclerView, layoutParams);


            // The empty text and the loading bar fill the same FrameLayout as the list;
            // setSearchViewState switches between them.
            if (searchEmptyText == null) {
                searchEmptyText = new TextView(mContext);
                searchEmptyText.setTextColor(ContextCompat.getColor(mContext, R.color.host_color_e8e8e8));
                searchEmptyText.setTextSize(14);
                searchEmptyText.setGravity(Gravity.CENTER);
                searchEmptyText.setText("没有搜索到相关表情~");
                searchEmptyText.setVisibility(View.INVISIBLE);
            }
            contentView.addView(searchEmptyText, layoutParams);

            if (searchLoadingBar == null) {
                searchLoadingBar = new ProgressBar(mContext);
                searchLoadingBar.setIndeterminate(false);
                searchLoadingBar.setIndeterminateDrawable(ContextCompat.getDrawable(mContext, R.drawable.host_custom_loading));
                searchLoadingBar.setVisibility(INVISIBLE);
            }
            FrameLayout.LayoutParams barLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            barLayoutParams.gravity = Gravity.CENTER;
            contentView.addView(searchLoadingBar, barLayoutParams);

            previewPopup.setContentView(contentView);
        }

        // A popup that is already showing is not moved or resized, and it gets no new dismiss
        // listener.
        if (!previewPopup.isShowing()) {
            int height = BaseUtil.dp2px(mContext, 70);
            previewPopup.setHeight(height);
            previewPopup.setWidth(BaseUtil.getScreenWidth(mContext));
            previewPopup.setBackgroundDrawable(new ColorDrawable(0));
            int[] location = new int[2];
            inputContainer.getLocationOnScreen(location);
            PopupWindow popup = previewPopup;

            int gravity = 0;
            int x = location[0];
            // The popup's bottom edge sits on the input row's top. For example, if the row starts
            // at screen y 1800 and 70dp is 210px, the popup is drawn from y 1590. Gravity 0 makes
            // x and y screen coordinates.
            int y = location[1] - height;
            JoinPoint joinPoint = Factory.makeJP(showAtLocationJoinPoint, this, popup, new Object[]{this, Conversions.intObject(gravity), Conversions.intObject(x), Conversions.intObject(y)});

            try {
                popup.showAtLocation(this, gravity, x, y);
            } finally {
                PluginAgent.aspectOf().afterShowAtLocation(joinPoint);
            }


            previewPopup.setOnDismissListener(new KeyboardDismissListener(this));
        }
        // The old highlight is cleared only when a new anchor arrives. A null anchor, as from the
        // send button, leaves the current highlight in place.
        if (anchor != null && previewImage != null) {
            previewImage.setHighlighted(false);
        }
        if (anchor != null) {
            previewImage = (PreviewImageView) anchor;
            previewImage.setHighlighted(true);
        }
    }

    /**
     * A visible edit text switches the row to voice mode: the keyboard is hidden, the recording
     * bar is shown and the send button is hidden. Otherwise the row goes back to text mode with
     * the keyboard open.
     */
    protected void toggleVoiceInput(final View v) {
        if (inputEditText.isShown()) {
            updateKeyboardOffset();
            hideKeyboard(inputEditText);

            inputEditText.setVisibility(View.GONE);
            functionButton.setVisibility(View.GONE);

            recordingBar.setVisibility(View.VISIBLE);
            silenceBar.setVisibility(View.GONE);
            leftIcon.setImageDrawable(leftSecondIcon);

            sendButton.setVisibility(View.GONE);
            if (showRightIcon) {
                rightIcon.setVisibility(VISIBLE);
                onAudioStateChanged(true);
            }
        } else {
            recordingBar.setVisibility(View.GONE);
            inputEditText.setVisibility(View.VISIBLE);
            functionButton.setVisibility(multiChoseGroupListener != null ? View.VISIBLE : View.GONE);
            silenceBar.setVisibility(View.GONE);
            setEditableState(true);
            showKeyboard(inputEditText);
            leftIcon.setImageDrawable(leftDefaultIcon);

            // After going back to text mode with text present, the send button replaces the right
            // icon. With showRightIcon false, the send button is shown regardless.
            if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
                rightIcon.setVisibility(View.GONE);
                onAudioStateChanged(false);

                sendButton.setVisibility(View.VISIBLE);
            }
            if (!showRightIcon){
                sendButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void updateOffsetWithScreen(int offset) {
        super.updateOffsetWithScreen(offset);
        if (findViewById(R.id.host_keyboard_layout_id).getVisibility() != View.VISIBLE) {
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardHeightChanged(0);
            }
        } else {
            int dynamicHeight = findViewById(R.id.host_keyboard_layout_id).getHeight();
            if (autoHeightView.getVisibility() != View.VISIBLE) {
                if (previewPopup != null && previewPopup.isShowing()) {
                    previewPopup.dismiss();
                }
            }
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardHeightChanged(dynamicHeight);
            }
        }
    }

    /**
     * The generic cast lets any Throwable, including checked ones, leave a method that declares
     * none, without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // 录音操作的状态
    public enum RecordingState {
        PERMISSION_NOT_GRANTED,
        START,      // 开始
        COMPLETE,   // 结束录音
        CANCELED,   // 取消
        READY_CANCEL,        // 准备取消
        RESTORE     //回到录音到状态
    }

    /**
     * Kept only in source, so it has no runtime effect. It marks STYLE_A to STYLE_D; STYLE_E
     * carries no such mark.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyboardStyle {
    }

    public interface CheckPermissionCallback {
        void reject();
        void hasPermission();
    }

    public interface EmotionHandler {
        void editEmotion();
        void sendEmotion(EmotionM.Emotion emotion);
    }

    /**
     * The boolean click callbacks decide whether the default runs. If onRightIconClicked returns
     * false, applyKeyboardState runs; if onLeftIconClicked returns false, the talk selector runs.
     */
    public interface OnChatKeyBoardListener {
        void onInputTextChanged(String content);
        /**
         * @return true:停止该功能的默认实现，false:不停止默认实现
         */
        boolean onLeftIconClicked(View view);
        /**
         * Called from showKeyboardLayout and updateOffsetWithScreen, with 0 whenever the keyboard
         * container is hidden.
         */
        void onKeyboardHeightChanged(int height);
        void onRecordingAction(RecordingState state);
        boolean onRightIconClicked(View view);
        void onSendButtonClicked(String content);
        void onUserDefEmoticonClicked(String name, String num);

    }

    /**
     * The numbers match STYLE_A to STYLE_D, so either set can be passed to setKeyboardStyle.
     */
    public static class KeyboardStyleConstants {
        public static final int STYLE_NONE = 0;
        public static final int STYLE_SEND_ONLY = 1;
        public static final int STYLE_FACE_SEND = 2;
        public static final int STYLE_FULL = 3;

        private KeyboardStyleConstants() {
        }
    }

    /**
     * Holds the search results shown in the popup's horizontal list. Each item is a 70dp white
     * square with one thumbnail image.
     */
    class EmotionSearchAdapter extends RecyclerView.Adapter<EmotionSearchAdapter.EmotionViewHolder> {
        private List<EmotionM.Emotion> emotions = new ArrayList<>();
        final ChatKeyboardLayout layout = ChatKeyboardLayout.this;

        public EmotionSearchAdapter() {
            emotions = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(EmotionViewHolder viewHolder, int position) {
            // Animated emotions show their GIF thumbnail and others show the still one, with a
            // default image until loading finishes.
            EmotionM.Emotion emotion = emotions.get(position);
            ImageManager.from(mContext).displayImage(
                    viewHolder.emotionImage,
                    emotion.is_animated ? emotion.gif_thumb : emotion.thumb,
                    R.drawable.chat_image_default_64);

            // A new click listener is bound on every bind, so a reused holder always points at its
            // current emotion.
            viewHolder.emotionImage.setOnClickListener(new SearchResultClickListener(this, emotion));
            AutoTraceHelper.bindData(viewHolder.emotionImage,emotion);
        }

        /**
         * The list is cleared and refilled in place, keeping the same instance, and the whole list
         * is then redrawn.
         */
        public void replaceEmotions(List<EmotionM.Emotion> emotions) {
            if (this.emotions != null) {
                this.emotions.clear();
                this.emotions.addAll(emotions);
            } else {
                this.emotions = new ArrayList<>(emotions);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return emotions == null ? 0 : emotions.size();
        }

        @Override
        public EmotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EmotionViewHolder(new FrameLayout(getContext()));
        }

        /**
         * Adds to the end of the list and redraws it. A null list makes this do nothing.
         */
        public void appendEmotions(List<EmotionM.Emotion> emotions) {
            if (this.emotions != null) {
                this.emotions.addAll(emotions);
                notifyDataSetChanged();
            }
        }

        /**
         * The 60dp image is centred in a 70dp square, which leaves a 5dp white border on each
         * side.
         */
        public class EmotionViewHolder extends RecyclerView.ViewHolder {
            public ImageView emotionImage;

            public EmotionViewHolder(View itemView) {
                super(itemView);
                FrameLayout container = (FrameLayout) itemView;
                container.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                BaseUtil.dp2px(mContext, 70),
                                BaseUtil.dp2px(mContext, 70)
                        )
                );
                container.setBackgroundResource(R.color.host_white);

                emotionImage = new ImageView(mContext);
                emotionImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int contentSize = BaseUtil.dp2px(mContext, 60);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        contentSize,
                        contentSize
                );
                layoutParams.gravity = Gravity.CENTER;
                container.addView(emotionImage, layoutParams);
            }
        }
    }

    /**
     * Both click callbacks return false, so the layout's default left and right icon behaviour
     * always runs.
     */
    public static class EmptyKeyboardListener implements OnChatKeyBoardListener {
        @Override
        public void onInputTextChanged(String content) {
        }

        @Override
        public boolean onLeftIconClicked(View view) {
            return false;
        }

        @Override
        public void onKeyboardHeightChanged(int height) {

        }

        @Override
        public void onRecordingAction(RecordingState state) {

        }

        @Override
        public boolean onRightIconClicked(View view) {
            return false;
        }

        @Override
        public void onSendButtonClicked(String content) {
        }

        @Override
        public void onUserDefEmoticonClicked(String name, String num) {
        }
    }

    /**
     * Down shows the "release to send" text with the pressed background and calls pressTalk. Move
     * reports the finger's Y. Up and cancel both restore the idle text and background and call
     * looseTalk. Returning true for every action keeps the later events of the gesture coming to
     * this bar.
     */
    private class TalkTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) { // 手指按上去了
                recordingBar.setText(com.ximalaya.ting.android.host.R.string.host_talk_send);
                LocalImageUtil.setBackgroundDrawable(recordingBar, LocalImageUtil.getDrawable(getContext(), R.drawable.host_bg_voice_input_press));
                if (talkListener != null) {
                    talkListener.pressTalk();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                recordingBar.setText(com.ximalaya.ting.android.host.R.string.host_press_talk);
                LocalImageUtil.setBackgroundDrawable(recordingBar, LocalImageUtil.getDrawable(getContext(), R.drawable.host_bg_voice_input));
                if (talkListener != null) {
                    talkListener.looseTalk(event.getY());
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) { // 手指按着不放，滑动录音框
                if (talkListener != null) {
                    talkListener.moveTalk(event.getY());
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                recordingBar.setText(com.ximalaya.ting.android.host.R.string.host_press_talk);
                LocalImageUtil.setBackgroundDrawable(recordingBar, LocalImageUtil.getDrawable(getContext(), R.drawable.host_bg_voice_input));
                if (talkListener != null) {
                    talkListener.looseTalk(event.getY());
                }
            }

            return true;
        }
    }

    /**
     * onClick builds a join point, reports the click to PluginAgent, and then hands a closure
     * holding this listener and the view to LambdaViewClickAspectJ.
     */
    class FaceClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                PluginAgent.aspectOf().onClick(joinPoint);
                LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
                Object[] closureArgs = {this, view, joinPoint};
                lambdaViewClickAspectJ.onClick(new FaceClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        private FaceClickListener() {
        }

        /**
         * One static join point per listener class, built when the class loads, with the onClick
         * signature used by the click aspects.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory registryWrapper = new Factory("ChatKeyboardLayout.java", FaceClickListener.class);
            clickJoinPoint = registryWrapper.makeSJP("method-execution", registryWrapper.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout$FaceClickListener", "android.view.View", "view", "", "void"), 887);
        }

        /**
         * Does nothing while the input is silenced, and records a tracking event only inside a
         * group. State 102 hides the keyboard and shows the emoticon panel. State 101 toggles
         * between the emoticon panel and the keyboard. State 100 resets the row to text mode and
         * then shows the emoticon panel.
         */
        static final void handleFaceClick(FaceClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.outer().inputSilenceState != 0) {
                return;
            }
            if (listener.outer().groupId != -1) {
                UserTracking userTracking = new UserTracking();
                userTracking.setSrcPage("group");//page_id
                userTracking.setSrcPageId(listener.outer().groupId);//page_item_id
                userTracking.setSrcModule("底部功能栏");//module
                userTracking.setItem("button");//item
                userTracking.setItemId("emoji");//itemId
                userTracking.statIting("event", "groupPageClick");
            }
            switch (listener.outer().keyboardState) {
                case 102:
                    // 切换键盘到表情页
                    listener.outer().hideKeyboard(listener.outer().inputEditText);
                    listener.outer().selectBottomPanel(listener.outer().emoticonViewId);
                    listener.outer().faceIcon.setSelected(true);
                    listener.outer().faceIcon.setImageDrawable(listener.outer().keyboardIcon);
                    break;
                case 101:
                    // A second tap while the emoticon panel is chosen brings the keyboard back and
                    // returns the icon to emoji.
                    if (listener.outer().currentPanelId == listener.outer().emoticonViewId) {
                        // 切换键盘到输入页
                        listener.outer().faceIcon.setSelected(false);
                        listener.outer().faceIcon.setImageDrawable(listener.outer().emojiIcon);
                        listener.outer().showKeyboard(listener.outer().inputEditText);
                    } else {
                        // 切换键盘到表情页
                        listener.outer().selectBottomPanel(listener.outer().emoticonViewId);

                        listener.outer().faceIcon.setSelected(true);
                        listener.outer().faceIcon.setImageDrawable(listener.outer().keyboardIcon);
                    }
                    break;

                case 100:
                    // 显示自身并切换键盘到表情页
                    listener.outer().faceIcon.setSelected(true);
                    listener.outer().faceIcon.setImageDrawable(listener.outer().keyboardIcon);

                    listener.outer().inputContainer.setVisibility(View.VISIBLE);
                    listener.outer().inputEditText.setVisibility(VISIBLE);
                    listener.outer().functionButton.setVisibility(listener.outer().multiChoseGroupListener != null ? View.VISIBLE : View.GONE);
                    listener.outer().recordingBar.setVisibility(View.GONE);
                    listener.outer().silenceBar.setVisibility(View.GONE);
                    listener.outer().leftIcon.setImageDrawable(listener.outer().leftDefaultIcon);
                    listener.outer().setEditableState(true);
                    listener.outer().setEditableState(true);
                    listener.outer().updateOppoOffset();
                    listener.outer().selectBottomPanel(listener.outer().emoticonViewId);
                    break;
                default:
                    break;
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Gives the static handle method a way to reach this listener's enclosing layout.
         */
        private ChatKeyboardLayout outer() {
            return ChatKeyboardLayout.this;
        }
    }

    class RightIconClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                PluginAgent.aspectOf().onClick(joinPoint);
                LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
                Object[] closureArgs = {this, view, joinPoint};
                lambdaViewClickAspectJ.onClick(new RightIconClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        private RightIconClickListener() {
        }

        private static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory registryWrapper = new Factory("ChatKeyboardLayout.java", RightIconClickListener.class);
            clickJoinPoint = registryWrapper.makeSJP("method-execution", registryWrapper.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout$RightIconClickListener", "android.view.View", "view", "", "void"), 949);
        }

        /**
         * Does nothing while the input is silenced. If the listener is missing or returns true,
         * the click stops after tracking. Otherwise applyKeyboardState runs and any active search
         * is ended.
         */
        static final void handleRightIconClick(RightIconClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.outer().inputSilenceState != 0) {
                return;
            }
            if (listener.outer().groupId != -1) {
                UserTracking userTracking = new UserTracking();
                userTracking.setSrcPage("group");//page_id
                userTracking.setSrcPageId(listener.outer().groupId);//page_item_id
                userTracking.setSrcModule("底部功能栏");//module
                userTracking.setItem("button");//item
                userTracking.setItemId("more");//itemId
                userTracking.statIting("event", "groupPageClick");
            }
            if (listener.outer().keyBoardListener != null &&
                    !listener.outer().keyBoardListener.onRightIconClicked(view)) {
                listener.outer().applyKeyboardState(view);
                if (listener.outer().searching) {
                    listener.outer().restoreInput();
                }
            }

        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private ChatKeyboardLayout outer() {
            return ChatKeyboardLayout.this;
        }
    }

    class LeftIconClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                PluginAgent.aspectOf().onClick(joinPoint);
                LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
                Object[] closureArgs = {this, view, joinPoint};
                lambdaViewClickAspectJ.onClick(new LeftIconClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        private LeftIconClickListener() {
        }

        private static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory registryWrapper = new Factory("ChatKeyboardLayout.java", LeftIconClickListener.class);
            clickJoinPoint = registryWrapper.makeSJP("method-execution", registryWrapper.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout$LeftIconClickListener", "android.view.View", "view", "", "void"), 845);
        }

        /**
         * Does nothing while silenced, or when the keyboard listener is missing or returns true.
         * Tracking and the talk selector run only when inputTalkListener is set. The permission
         * callback gets both this listener and the view.
         */
        static final void handleLeftIconClick(LeftIconClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.outer().inputSilenceState != 0) {
                return;
            }
            if (listener.outer().keyBoardListener != null &&
                    !listener.outer().keyBoardListener.onLeftIconClicked(view)) {
                if (listener.outer().inputTalkListener == null) {
                    return;
                }
                if (listener.outer().groupId != -1) {
                    UserTracking userTracking = new UserTracking();
                    userTracking.setSrcPage("group");//page_id
                    userTracking.setSrcPageId(listener.outer().groupId);//page_item_id
                    userTracking.setSrcModule("底部功能栏");//module
                    userTracking.setItem("button");//item
                    userTracking.setItemId("voice");//itemId
                    userTracking.statIting("event", "groupPageClick");
                }
                listener.outer().inputTalkListener.onTalkSelectorClicked(new LeftIconPermissionCallback(listener, view));
            }

        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        ChatKeyboardLayout outer() {
            return ChatKeyboardLayout.this;
        }
    }

    class SendClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                PluginAgent.aspectOf().onClick(joinPoint);
                LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
                Object[] closureArgs = {this, view, joinPoint};
                lambdaViewClickAspectJ.onClick(new SendClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        private SendClickListener() {
        }

        private static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory registryWrapper = new Factory("ChatKeyboardLayout.java", SendClickListener.class);
            clickJoinPoint = registryWrapper.makeSJP("method-execution", registryWrapper.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout$SendClickListener", "android.view.View", "view", "", "void"), 830);
        }

        /**
         * In search mode, the current text runs a fresh search (type 1) with no anchor, so the
         * result highlight stays. Otherwise the text goes to the listener; the edit text is not
         * cleared here.
         */
        static final void handleSendClick(SendClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.outer().searching) {
                listener.outer().searchType = 1;
                listener.outer().searchEmotions(listener.outer().inputEditText.getText().toString(), listener.outer().searchType, null);
            } else if (listener.outer().keyBoardListener != null) {
                listener.outer().keyBoardListener.onSendButtonClicked(listener.outer().inputEditText.getText().toString());
            }

        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private ChatKeyboardLayout outer() {
            return ChatKeyboardLayout.this;
        }
    }
}
