/*
 * A chat input bar that pairs a text field with two bottom panels, an emoji pager and a
 * hold-to-talk record pad, plus buttons for sending text, photos, a greeting and a question.
 * Construction inflates the bar, wires every button to onClick and adds both panels as children of
 * one bottom container, where selectPanel keeps just one visible. onClick reads the parent's
 * keyboardState to choose between the soft keyboard and a panel, and swaps the emoji and record
 * icons to match. User actions are reported to the host through OnChatKeyBoardListener,
 * ITalkListener and the other callbacks, each set through its setter.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.adapter.emotion.ChatEmotionPagerAdapter;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.view.keyboard.CenterRadioButton;
import com.ximalaya.ting.android.host.view.keyboard.EmotionPagerIndicator;
import com.ximalaya.ting.android.host.view.keyboard.SoftHandleLayout;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

public class NewChatKeyboardLayout extends SoftHandleLayout implements View.OnClickListener {

    /**
     * Hint shown while a held recording is still inside the record button; TalkTouchListener
     * compares the tip text against it to avoid rewriting the same text.
     */
    private static final String releaseSendHint = "松手发送 上划取消";
    /**
     * Hint shown once the finger is dragged outside the record button; setRecordCountDown checks
     * for it so a countdown does not overwrite the cancel warning.
     */
    private static final String releaseCancelHint = "松开手指 取消发送";

    private RelativeLayout inputLayout;
    private FrameLayout bottomLayout;

    HadEditText inputEditText;
    private TextWatcher textWatcher;
    private TextView recordTipText;

    ImageView emojiButton, recordButton;

    private ImageView recordIv;
    private ImageView photoButton, questionButton,greetButton;
    TextView sendButton;
    private Activity activity;

    private EmotionHandler emotionHandler;
    private RecordVoiceLevelView leftVoiceLevelView;
    private RecordVoiceLevelView rightVoiceLevelView;
    ViewPager emotionViewPager;
    private ChatEmotionPagerAdapter emotionPagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Id given to the emoji panel in addEmotionPanel; selectPanel and onClick compare against it
     * to tell which panel is showing.
     */
    private int emoticonViewId = R.id.chat_keyboard_emoticon_view_id;
    int recordViewId = R.id.chat_keyboard_record_view_id;

    /**
     * Id of the bottom panel made visible most recently by selectPanel; -1 until the first panel
     * is selected.
     */
    int currentPanelId = -1;
    private ITalkListener talkListener;
    private IInputTalkListener talkSelectorListener;
    protected ISoftKeyBoardListener softKeyBoardListener;
    TextWatcher emotionTextWatcher;
    /**
     * Group page id used only for click tracking; while it stays -1 the emoji tracking event is
     * skipped.
     */
    long groupId = -1;
    /**
     * Time of the last accepted question click, used by the one-second throttle in onClick.
     */
    private long lastQuestionClickTime = 0;
    private long lastGreetClickTime = 0;

    public NewChatKeyboardLayout(Context context) {
        super(context, null);
        // The watcher must exist before initView, which registers it on the input field.
        this.textWatcher = new InputTextWatcher(this);
        initView(context);
    }

    private void initView(Context context) {
        // The window mode is only set when the view sits directly in an Activity; otherwise
        // activity stays null.
        if (getContext() instanceof Activity) {
            this.activity = (Activity) getContext();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        View root = LayoutInflater.from(context).inflate(R.layout.chat_keyboard_bar_layout_new, this);
        inputLayout = root.findViewById(R.id.view_keyboard_input_layout);
        emojiButton = (ImageView) root.findViewById(R.id.view_keyboard_emoji);
        recordButton = (ImageView) root.findViewById(R.id.view_keyboard_record);
        photoButton = (ImageView) root.findViewById(R.id.view_keyboard_photo);
        questionButton = (ImageView) root.findViewById(R.id.view_keyboard_question);
        greetButton = (ImageView) root.findViewById(R.id.view_keyboard_greet);
        sendButton = root.findViewById(R.id.chat_sent_tv);
        inputEditText = root.findViewById(R.id.chat_et);

        sendButton.setOnClickListener(this);
        greetButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        inputEditText.setOnTouchListener(new InputTouchListener(this));
        inputEditText.setOnFocusChangeListener(new InputFocusListener(this));
        inputEditText.setOnTextChangedInterface(new InputTextListener(this));
        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.setOnClickListener(new GroupPageClickListener(this));
        // Binds empty trace data to the input field for automatic click tracking.
        AutoTraceHelper.bindData((View) inputEditText, (Object) "");

        //底部区域
        bottomLayout = findViewById(R.id.view_keyboard_bottom);
        setAutoHeightLayoutView(bottomLayout);
        // The field starts unfocusable so the soft keyboard does not open on its own;
        // setEditableState(true) enables it later.
        inputEditText.setFocusable(false);
        inputEditText.setFocusableInTouchMode(false);
        inputEditText.clearFocus();

        // The emoji panel is added first and the record panel second, so they are the first two
        // children selectPanel iterates over.
        initEmotionPanel();
        initRecordPanel();
    }

    public NewChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textWatcher = new InputTextWatcher(this);
        initView(context);
    }

    @Override
    protected void onKeyboardHeightChanged2(int height) {
        // Whenever the keyboard reports a new height, both tool icons go back to their unselected
        // images because no panel is in front.
        super.onKeyboardHeightChanged2(height);

        emojiButton.setImageResource(R.drawable.chat_ic_tool_emoji_new);
        recordButton.setImageResource(R.drawable.chat_ic_tool_record);

        if (softKeyBoardListener != null) {
            softKeyBoardListener.onSoftKeyBoardPop();
        }
    }

    @Override
    protected void onKeyboardHidden() {
        super.onKeyboardHidden();

        if (softKeyBoardListener != null) {
            softKeyBoardListener.onSoftKeyBoardClose();
        }
    }

    public void setEmotionHandler(EmotionHandler handler) {
        this.emotionHandler = handler;
    }

    /**
     * Toggles both focus flags together and requests or clears focus, so the field can be typed
     * into only while editable.
     */
    final void setEditableState(boolean editable) {
        if (editable) {
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
        } else {
            inputEditText.setFocusable(false);
            inputEditText.setFocusableInTouchMode(false);
            inputEditText.clearFocus();
        }
    }

    public int getAutoViewHeight() {
        // Returns the keyboard height tracked by the parent class, which the bottom panels are
        // sized to.
        return keyboardHeight2;
    }

    /**
     * Returns the bottom container's top edge in window coordinates, taken from the second element
     * of getLocationInWindow.
     */
    public int getBottomLayoutY() {
        int[] location = new int[2];
        bottomLayout.getLocationInWindow(location);
        return location[1];
    }

    /**
     * Measured size is 0 until the record button has been through a layout pass.
     */
    public int getRecordIvHeight() {
        return recordIv.getMeasuredHeight();
    }

    public int getRecordIvWidth() {
        return recordIv.getMeasuredWidth();
    }

    @Override
    public void onClick(View v) {
        // Returns early when the helper rejects the click, which filters out repeated taps on the
        // same view.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (v.getId() == R.id.chat_sent_tv) {
            if (chatKeyBoardListener != null) {
                // The current text is handed over as is; this method does not clear the field,
                // clearInput does that.
                chatKeyBoardListener.onSendButtonClicked(inputEditText.getText().toString());
            }
        } else if (v.getId() == R.id.view_keyboard_record) {
            // When the remote flag is off (default false), voice is allowed only when the listener
            // reports a follow relation of 2; with no listener the check is skipped.
            if(!ConfigureCenter.getInstance().getBool("live", "chat_msg_allow_send_audio", false)){
                if(chatKeyBoardListener != null){
                    if(chatKeyBoardListener.getFollowRelationType() != 2){
                        CustomToast.showToast("互相关注才能发送语音");
                        return;
                    }
                }
            }
            // A user who is on a seat gets a toast and no recording; if the lookup throws, the
            // exception is printed and the flow continues to the permission request.
            try {
                if(Router.getLiveActionRouter().getFunctionAction().isUserOnSeat(UserInfoMannage.getUid())){
                    CustomToast.showToast("在麦上不能发送语音");
                    return;
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Recording starts through the host's permission check, with a callback that receives
            // the result.
            talkSelectorListener.onTalkSelectorClicked(new RecordPermissionCallback(this));
        } else if (v.getId() == R.id.view_keyboard_photo) {
            if (chatKeyBoardListener != null) {
                // Same relation check as for voice, but it runs only when a listener is set, and
                // the photo path does nothing otherwise.
                if(!ConfigureCenter.getInstance().getBool("live", "chat_msg_allow_send_pic", false)){
                    if(chatKeyBoardListener.getFollowRelationType() != 2){
                        CustomToast.showToast("互相关注才能发送图片");
                        return;
                    }
                }
                // Input is collapsed before the host opens its photo flow so the keyboard is
                // hidden.
                resetInputState();
                this.chatKeyBoardListener.onPhotoClicked();
            }
        } else if (v.getId() == R.id.view_keyboard_emoji) {

            if (groupId != -1) {
                new UserTracking()
                    .setSrcPage("group")
                    .setSrcPageId(groupId)
                    .setSrcModule("底部功能栏")
                    .setItem("button")
                    .setItemId("emoji")
                    .statIting("event", "groupPageClick");
            }

            // The field becomes editable first, so a later showKeyboard has a focused target.
            setEditableState(true);
            // Each of the three keyboard states from the parent takes its own path; any other
            // value leaves the panels unchanged.
            switch (this.keyboardState) {
                case 100:
                    emojiButton.setImageResource(R.drawable.chat_ic_tool_select_emoji);
                    updateOppoOffset();
                    selectPanel(emoticonViewId);
                    break;
                case 101:
                    // A second tap while the emoji panel is showing switches back to the soft
                    // keyboard; otherwise the emoji panel replaces the record panel and the record
                    // icon is reset.
                    if (currentPanelId == emoticonViewId) {
                        emojiButton.setImageResource(R.drawable.chat_ic_tool_emoji_new);
                        showKeyboard(inputEditText);
                    } else {
                        emojiButton.setImageResource(R.drawable.chat_ic_tool_select_emoji);
                        recordButton.setImageResource(R.drawable.chat_ic_tool_record);
                        selectPanel(emoticonViewId);
                    }
                    break;
                case 102:
                    // Here the keyboard is hidden before the emoji panel is selected.
                    emojiButton.setImageResource(R.drawable.chat_ic_tool_select_emoji);
                    hideKeyboard(inputEditText);
                    selectPanel(emoticonViewId);
                    break;
            }
        }else if (v.getId() == R.id.view_keyboard_question) {
            // Clicks within 1000 ms of the last accepted one are dropped; for example, after an
            // accepted click at 5000, a click at 5800 (diff 800) is ignored and one at 6001 (diff
            // 1001) passes. The time is only saved when a listener is set.
            if(System.currentTimeMillis() - lastQuestionClickTime <= 1000){
                return;
            }
            if (this.chatKeyBoardListener != null) {
                lastQuestionClickTime = System.currentTimeMillis();
                this.chatKeyBoardListener.onTacitQuestionClicked();
            }
        }else if (v.getId() == R.id.view_keyboard_greet) {
            // Same 1000 ms throttle as the question button, but a rejected greet click shows a
            // toast.
            if(System.currentTimeMillis() - lastGreetClickTime <= 1000){
                CustomToast.showToast("发送频率过快");
                return;
            }
            if (this.chatKeyBoardListener != null) {
                lastGreetClickTime = System.currentTimeMillis();
                this.chatKeyBoardListener.onSendGreetButtonClicked();
            }
        }
    }

    /**
     * Walks every child of the bottom container, showing those whose id equals id and hiding the
     * rest; if none matches, all are hidden and currentPanelId keeps its old value.
     */
    final void selectPanel(int id) {
        int childCount = bottomLayout.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View temp = bottomLayout.getChildAt(i);
                if (id == temp.getId()) {
                    temp.setVisibility(VISIBLE);
                    currentPanelId = id;
                } else {
                    temp.setVisibility(GONE);
                }
            }
        }
    }

    private void initEmotionPanel() {
        // Uses the inherited context; the shared emotion panel layout is reused with its top
        // divider hidden.
        View emotionPanel = View.inflate(context, R.layout.host_layout_emotion_panel, null);
        emotionPanel.findViewById(R.id.host_emotion_top_line).setVisibility(GONE);

        emotionViewPager = emotionPanel.findViewById(R.id.host_emotion_view_pager);
        EmotionPagerIndicator indicator = emotionPanel.findViewById(R.id.host_indicator_dot);

        RadioGroup emotionPkgGroup = emotionPanel.findViewById(R.id.host_emotion_pkg_tab);
        List<EmotionManage.EmotionTab> tabs = EmotionManage.getInstance().getTabs();
        if (tabs != null) {
            // Each tab button gets its list index as view id, so check(0) below selects the first
            // tab.
            for (int i = 0; i < tabs.size(); i++) {
                RadioButton radioButton = createPkgTab(tabs.get(i));
                radioButton.setId(i);
                emotionPkgGroup.addView(radioButton);
            }
        }
        emotionPagerAdapter = new ChatEmotionPagerAdapter(context);
        emotionViewPager.setAdapter(emotionPagerAdapter);
        // The indicator's total comes from the adapter's full page count, while its visible dots
        // are then the first tab's pages.
        indicator.setTotalPageCount(emotionPagerAdapter.getCount());
        emotionViewPager.addOnPageChangeListener(indicator);
        // The first tab is checked and the indicator limited to its pages, matching the pager's
        // starting page 0.
        emotionPkgGroup.check(0);
        EmotionManage.EmotionTab emotionTab = EmotionManage.getInstance().getTab(0);
        if (emotionTab != null) {
            indicator.setVisibleRange(0, emotionTab.pageCount);
        }

        // The listener is created only once and links page changes back to the tab group and the
        // indicator.
        if (pageChangeListener == null) {
            pageChangeListener = new EmotionPageChangeListener(this, emotionPkgGroup, indicator);
        }

        emotionViewPager.addOnPageChangeListener(pageChangeListener);
        // Emoji taps in the pager are routed back through this layout by EmotionClickListener.
        emotionPagerAdapter.setOnEmotionClickListener(new EmotionClickListener(this));
        addEmotionPanel(emotionPanel);
    }

    /**
     * Sizes the given view to fill the container and gives it the emoji panel id, so selectPanel
     * treats it as the emoji panel. Calling it again adds a second child with the same id, and
     * selectPanel then shows each such child together.
     */
    public void addEmotionPanel(View customPanel) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        customPanel.setId(R.id.chat_keyboard_emoticon_view_id);
        bottomLayout.addView(customPanel, lp);
    }

    /**
     * Builds one square package tab: a divider on its right side, a selector background, and
     * either a bundled icon or a bitmap downloaded from the tab's subtitle.
     */
    private RadioButton createPkgTab(EmotionManage.EmotionTab emotionPkgM) {
        CenterRadioButton radioButton = new CenterRadioButton(context);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setOnClickListener(new EmotionTabClickListener(this, radioButton));
        AutoTraceHelper.bindData((View) radioButton, (Object) "");

        Drawable drawable = null;
        // If loading through the view's context throws, the top activity is tried instead; if that
        // is null too, the tab has no divider.
        try {
            drawable = ContextCompat.getDrawable(context, R.drawable.chat_v_line);
        } catch (Exception exception) {
            exception.printStackTrace();
            Activity activity = BaseApplication.getTopActivity();
            if(activity != null){
                drawable = ContextCompat.getDrawable(activity, R.drawable.chat_v_line);
            }
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            radioButton.setCompoundDrawables(null, null, drawable, null);
        }

        drawable = null;
        try {
            drawable = ContextCompat.getDrawable(context, R.drawable.host_bg_pkg_tab_selector);
        } catch (Exception exception) {
            exception.printStackTrace();
            Activity activity = BaseApplication.getTopActivity();
            if(activity != null){
                drawable = ContextCompat.getDrawable(activity, R.drawable.host_bg_pkg_tab_selector);
            }
        }
        if (drawable != null) {
            radioButton.setBackground(drawable);
        }
        // The tab's height dimension is used as both width and height of the button.
        int translationY = (int) context.getResources().getDimension(R.dimen.host_emotion_pkg_tab_height);
        radioButton.setLayoutParams(new ViewGroup.LayoutParams(translationY, translationY));
        // An iconRes of -1 means no bundled icon; then an empty subtitle leaves the tab without an
        // image.
        if (emotionPkgM.iconRes != -1) {
            radioButton.setMyButtonDrawable(emotionPkgM.iconRes);
        } else {
            if (!TextUtils.isEmpty(emotionPkgM.subtitle)) {
                ImageManager.from(context).downloadBitmap(emotionPkgM.subtitle, new RadioButtonDisplayCallback(this, radioButton));
            }
        }
        return radioButton;
    }

    /**
     * Reapplies the same window mode as initView, which resumeInput needs when the screen comes
     * back.
     */
    private void adjustSoftInputMode() {
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void clearInput() {
        inputEditText.setText("");
    }

    public void deleteLastChar() {
        // Sends a synthetic delete key-down so the editor's own delete-key handling removes text,
        // instead of editing the string here.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }


    /**
     * Makes the field unfocusable, updates the parent's offset and hides the keyboard, then puts
     * both tool icons back to their unselected images.
     */
    public void resetInputState() {
        setEditableState(false);
        updateKeyboardOffset();

        hideKeyboard(inputEditText);

        emojiButton.setImageResource(R.drawable.chat_ic_tool_emoji_new);
        recordButton.setImageResource(R.drawable.chat_ic_tool_record);
    }

    /**
     * Hides the keyboard and closes the open bottom panel (emoji or record).
     */
    public void collapsePanel() {
        resetInputState();
        hideAutoView();
    }

    public void resumeInput() {
        // The window mode is set again before the parent's onResume runs.
        adjustSoftInputMode();
        onResume();
    }

    public void onPause() {

    }

    /**
     * Returns the record pad to its idle look: idle image, default prompt in grey, and both level
     * meters hidden.
     */
    public void resetRecordButton() {
        recordIv.setImageResource(R.drawable.chat_ic_record);
        recordTipText.setText("按住开始说话");
        recordTipText.setTextColor(getResources().getColor(R.color.host_color_999999));
        rightVoiceLevelView.setVisibility(GONE);
        leftVoiceLevelView.setVisibility(GONE);
    }

    /**
     * Set by setRecordCountDown; while true, moving back inside the button shows the countdown
     * instead of the send hint.
     */
    private boolean recordCountingDown;
    /**
     * Seconds left, as last passed to setRecordCountDown.
     */
    private int recordCountDown;

    public void setRecordCountDown(int countDown) {
        this.recordCountingDown = true;
        this.recordCountDown = countDown;
        // While the cancel hint is shown, only the stored values change; the countdown text
        // appears once the finger moves back inside.
        if (releaseCancelHint.equals(recordTipText.getText().toString())) {
            return;
        }
        // For example, countDown 5 gives the text "5s后结束 将自动发出".
        recordTipText.setText(countDown + "s后结束 将自动发出");
        recordTipText.setTextColor(getResources().getColor(R.color.host_color_999999));
    }

    /**
     * Drives the hold-to-talk gesture on the record button, switching image, tip text and meters,
     * and forwarding press, move and release with coordinates to talkListener.
     */
    private class TalkTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A new press always starts without the countdown, so the send hint is shown.
                recordCountingDown = false;
                recordIv.setImageResource(R.drawable.chat_ic_recording);
                if (!recordCountingDown) {
                    recordTipText.setText(releaseSendHint);
                    recordTipText.setTextColor(getResources().getColor(R.color.host_color_999999));
                }

                rightVoiceLevelView.setVisibility(VISIBLE);
                leftVoiceLevelView.setVisibility(VISIBLE);
                if (talkListener != null) {
                    talkListener.pressTalk();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Release and cancel both reset the pad, and the last coordinates go to looseTalk
                // so the listener can tell a send from a cancel.
                recordCountingDown = false;
                recordIv.setImageResource(R.drawable.chat_ic_record);
                recordTipText.setText("按住开始说话");
                recordTipText.setTextColor(getResources().getColor(R.color.host_color_999999));

                rightVoiceLevelView.setVisibility(GONE);
                leftVoiceLevelView.setVisibility(GONE);
                if (talkListener != null) {
                    talkListener.looseTalk(event.getX(), event.getY());
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Coordinates are local to the button, so inside means 0 to its measured width and
                // height; with width 200, x = -10 counts as outside and shows the cancel hint.
                if (event.getX() >= 0 && event.getX() <= recordIv.getMeasuredWidth() && event.getY() >= 0 && event.getY() <= recordIv.getMeasuredHeight()) {
                    // The tip is rewritten only when it is not already the send hint; during a
                    // countdown it is rewritten on each move, refreshing the shown seconds.
                    if (!releaseSendHint.equals(recordTipText.getText().toString())) {
                        recordIv.setImageResource(R.drawable.chat_ic_recording);
                        recordTipText.setTextColor(getResources().getColor(R.color.host_color_999999));

                        if (!recordCountingDown) {
                            recordTipText.setText(releaseSendHint);
                        } else {
                            recordTipText.setText(recordCountDown + "s后结束 将自动发出");
                        }
                    }
                } else {
                    if (!releaseCancelHint.equals(recordTipText.getText().toString())) {
                        recordIv.setImageResource(R.drawable.chat_ic_cancel_record);
                        recordTipText.setText(releaseCancelHint);
                        recordTipText.setTextColor(getResources().getColor(R.color.main_fe5656));
                    }
                }

                // Every move is forwarded with raw coordinates, whether the finger is inside or
                // outside.
                if (talkListener != null) {
                    talkListener.moveTalk(event.getX(), event.getY());
                }
            }
            // Returning true consumes the gesture, so the button keeps receiving the later move
            // and up events.
            return true;
        }
    }

    public void setOnChatKeyBoardListener(OnChatKeyBoardListener chatKeyBoardListener) {
        this.chatKeyBoardListener = chatKeyBoardListener;
    }

    /**
     * Host callbacks for this bar; many onClick branches do nothing or skip checks while it is
     * null.
     */
    OnChatKeyBoardListener chatKeyBoardListener;

    public void setOnEmotionTextChange(TextWatcher textWatcher) {
        this.emotionTextWatcher = textWatcher;
    }

    public void setTalkListener(ITalkListener talkListener) {
        this.talkListener = talkListener;
    }

    public void setTalkSelectorListener(@NonNull IInputTalkListener talkListener) {
        this.talkSelectorListener = talkListener;
    }

    /**
     * Both meters always show the same level.
     */
    public void setVoiceLevel(int level) {
        rightVoiceLevelView.setVoiceLevel(level);
        leftVoiceLevelView.setVoiceLevel(level);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setSoftKeyBoardListener(ISoftKeyBoardListener l) {
        softKeyBoardListener = l;
    }

    /**
     * Receives emoji picks and the request to edit emojis from the emoji panel.
     */
    public interface EmotionHandler {

        void sendEmotion(EmotionM.Emotion selectedEmotion);

        void editEmotion();
    }

    /**
     * Builds the record pad and adds it to the bottom container under the record panel id, after
     * the emoji panel.
     */
    private void initRecordPanel() {
        View recordView = View.inflate(context, R.layout.chat_layout_record_panel, null);
        recordIv = recordView.findViewById(R.id.chat_iv_record);
        recordIv.setOnTouchListener(new TalkTouchListener());
        recordTipText = recordView.findViewById(R.id.chat_tv_record);
        leftVoiceLevelView = recordView.findViewById(R.id.chat_leve_left_view);
        rightVoiceLevelView = recordView.findViewById(R.id.chat_leve_right_view);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recordView.setId(R.id.chat_keyboard_record_view_id);
        bottomLayout.addView(recordView, lp);
    }

    /**
     * Told when the soft keyboard opens (each height change) and when it closes.
     */
    public interface ISoftKeyBoardListener {

        void onSoftKeyBoardPop();

        void onSoftKeyBoardClose();
    }

    /**
     * Result of a recording permission request: hasPermission when granted, reject when refused.
     */
    public interface CheckPermissionCallback {

        void hasPermission();

        void reject();
    }

    /**
     * Follows one hold-to-talk gesture: press, each move with local coordinates, and release or
     * cancel with the final coordinates.
     */
    public interface ITalkListener {
        void pressTalk();

        void moveTalk(float x, float y);

        void looseTalk(float x, float y);
    }

    public interface IInputTalkListener {

        /**
         * The callback type here is the interface nested in ChatKeyboardLayout, not the
         * CheckPermissionCallback declared in this class.
         */
        void onTalkSelectorClicked(ChatKeyboardLayout.CheckPermissionCallback callback);
    }

    /**
     * Host side of the bar; getFollowRelationType is read in onClick, where only the value 2
     * permits voice and photos while the remote flags are off.
     */
    public interface OnChatKeyBoardListener {
        void onSendButtonClicked(String content);

        void onInputTextChanged(String newContent);

        void onUserDefEmoticonClicked(String name, String content);

        void onRecordingAction(ChatKeyboardLayout.RecordingState state);

        void onPhotoClicked();

        void onKeyboardHeightChanged(int newKeyboardHeight);

        void onSendGreetButtonClicked();

        int getFollowRelationType();

        void onTacitQuestionClicked();
    }
}
