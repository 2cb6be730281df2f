/*
 * Edits a room's rules text and follows the same flow as the room-name screen, without a clear
 * button. initUi reads the optional starting text from the arguments before initView puts it into
 * a field capped by MaxLengthInputFilter. initView also attaches RoomRuleWatcher, focuses the
 * field, and shows the keyboard after a delay. The title bar gets a save action handled by
 * RuleOkClickListener that starts disabled, and a cancel action handled by
 * RuleCancelClickListener. onDestroyView hides the keyboard.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.live.conchugc.R;

public class EntHallSetRoomRuleFragment extends BaseFragment2 {

    public static final String KEY_ROOM_RULE = "key_room_rule";
    private static final int SHOW_KEYBOARD_DELAY = 500;
    /**
     * Limit passed to MaxLengthInputFilter, the only filter set on ruleInput.
     */
    private static final int MAX_RULE_LENGTH = 500;

    EditText ruleInput;
    TextView saveButton;
    /**
     * Stays null unless a non-empty argument arrives; initView's isEmpty check covers both null
     * and "".
     */
    String roomRule;
    InputFilter lengthFilter = new MaxLengthInputFilter(this, MAX_RULE_LENGTH);
    InputMethodManager inputMethodManager;

    public EntHallSetRoomRuleFragment() {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_hall_set_room_rule;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.live_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        loadArguments();
        initView();
    }

    private void initView() {
        setTitle("设置房间玩法");
        setSlideAble(false);
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        ruleInput = (EditText) findViewById(R.id.live_et_room_rule);
        ruleInput.setFilters(new InputFilter[]{lengthFilter});

        // The watcher is attached before setText, so a preset rule also reaches RoomRuleWatcher.
        ruleInput.addTextChangedListener(new RoomRuleWatcher(this));
        if (!TextUtils.isEmpty(roomRule)) {
            ruleInput.setText(roomRule);
        }
        ruleInput.requestFocus();
        // The delayed keyboard request is queued only when the input service exists;
        // ShowRuleSoftInputRunnable runs after 500 ms.
        if (inputMethodManager != null) {
            ThreadUtil.postMainDelayed(new ShowRuleSoftInputRunnable(this), SHOW_KEYBOARD_DELAY);
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        TitleBar.ActionType save = new TitleBar.ActionType("tagSave", 1, R.string.live_save, 0, R.color.live_color_cccccc, TextView.class, 0, 20);
        save.setFontSize(18);
        // Save uses tag "tagSave", which must match the getActionView lookup below.
        titleBar.addAction(save, new RuleOkClickListener(this));
        titleBar.removeView("back");
        TitleBar.ActionType CancelBack = new TitleBar.ActionType("cancle", -1, R.string.live_cancel, 0, R.color.live_color_333333, TextView.class, 0, 24);
        CancelBack.setFontSize(18);
        titleBar.addAction(CancelBack, new RuleCancelClickListener(this));
        titleBar.update();

        saveButton = (TextView) titleBar.getActionView("tagSave");
        // The save view starts disabled.
        saveButton.setEnabled(false);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Keeps roomRule null when the key is missing or holds an empty string.
        if (!TextUtils.isEmpty(bundle.getString(KEY_ROOM_RULE))) {
            roomRule = bundle.getString(KEY_ROOM_RULE);
        }
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 139534;
        super.onMyResume();
    }

    @Override
    public void onDestroyView() {
        // Guards against a view destroyed before initView assigned the manager or the field.
        if (inputMethodManager != null && ruleInput != null) {
            inputMethodManager.hideSoftInputFromWindow(ruleInput.getWindowToken(), 0); //强制隐藏键盘
        }
        super.onDestroyView();
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getPageLogicName() {
        return "EntHallSetRoomRuleFragment";
    }
}
