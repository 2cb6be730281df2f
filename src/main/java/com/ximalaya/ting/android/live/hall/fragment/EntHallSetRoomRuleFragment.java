/*
 * Edit screen for a room's play rules, prefilled from the KEY_ROOM_RULE argument and capped at 500
 * characters, with Save and Cancel actions in the title bar. initUi reads the arguments, then
 * initView installs the filter and a watcher that enables Save only for non-empty text, prefills,
 * focuses, and shows the keyboard after a 500 ms delay. setTitleBar swaps back for Cancel, adds
 * Save and captures its view disabled. SaveRuleAction and CancelRuleAction are built from this
 * fragment and can reach the package-private initialRule, ruleInput and saveButton. onDestroyView
 * hides the keyboard.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.handler.HandlerUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.live.hall.R;

/**
 * @Description: 设置房间玩法
 */
public class EntHallSetRoomRuleFragment extends BaseFragment2 {

    public static final String KEY_ROOM_RULE = "key_room_rule";

    /**
     * Null unless the argument carries a non-empty rule. The prefill step checks for that with
     * TextUtils.isEmpty.
     */
    String initialRule;
    EditText ruleInput;
    TextView saveButton;
    InputMethodManager inputMethodManager;

    /**
     * In milliseconds.
     */
    private static final int SHOW_KEYBOARD_DELAY = 500;
    private static final int MAX_RULE_LENGTH = 500;

    /**
     * The toast shows only when LengthFilter trims or rejects input. Example: with 499 characters
     * present, typing 2 keeps 1 and shows the toast.
     */
    InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_RULE_LENGTH) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence cs = super.filter(source, start, end, dest, dstart, dend);
            if (cs != null) {
                CustomToast.showToast("最多输入" + MAX_RULE_LENGTH + "个字符");
            }
            return cs;
        }
    };

    public EntHallSetRoomRuleFragment() {
        super(true, null);
    }

    private void initView() {
        setTitle("设置房间玩法");
        setSlideAble(false);
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        ruleInput = findViewById(R.id.live_et_room_rule);

        ruleInput.setFilters(new InputFilter[]{lengthFilter});
        // The watcher uses saveButton, assigned in setTitleBar, so the title bar must be set up
        // before any text change.
        ruleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save follows the text: disabled when the field is empty, enabled otherwise.
                if (s == null || s.length() == 0) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                }
            }
        });
        if (!TextUtils.isEmpty(initialRule)) {
            // setText passes through the filter and the watcher, so an over-long rule is cut to
            // 500 characters and Save becomes enabled.
            ruleInput.setText(initialRule);
        }
        ruleInput.requestFocus();
        if (inputMethodManager != null) {
            // The delay gives the field time to attach and take focus before the keyboard is
            // requested.
            HandlerUtil.postOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(ruleInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }, SHOW_KEYBOARD_DELAY);
        }
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_hall_set_room_rule;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.live_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        readArguments();
        initView();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    public void onDestroyView() {
        if (inputMethodManager != null && ruleInput != null) {
            // Runs before super.onDestroyView so the field's window token is still valid.
            inputMethodManager.hideSoftInputFromWindow(ruleInput.getWindowToken(), 0);
        }
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 139534;
        super.onMyResume();
    }

    @Override
    protected void setTitleBar(TitleBar mTitleBar) {
        super.setTitleBar(mTitleBar);

        TitleBar.ActionType actionType = new TitleBar.ActionType("tagSave",
                1, R.string.live_save, 0
                , R.color.live_color_cccccc, TextView.class, 0, 20);
        actionType.setFontSize(18);
        mTitleBar.addAction(actionType, new SaveRuleAction(this));

        // Cancel takes the place of the removed back button.
        mTitleBar.removeView("back");
        TitleBar.ActionType cancelActionType = new TitleBar.ActionType("cancle",
                -1, R.string.live_cancel, 0
                , R.color.live_color_333333, TextView.class, 0, 24);
        cancelActionType.setFontSize(18);
        mTitleBar.addAction(cancelActionType, new CancelRuleAction(this));
        mTitleBar.update();
        // The Save view exists only after update(), so it is fetched here and kept disabled until
        // text is present.
        saveButton = (TextView) mTitleBar.getActionView("tagSave");
        saveButton.setEnabled(false);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An empty or missing argument leaves initialRule null, so nothing is prefilled.
            if (!TextUtils.isEmpty(bundle.getString(KEY_ROOM_RULE))) {
                initialRule = bundle.getString(KEY_ROOM_RULE);
            }
        }
    }

    @Override
    protected String getPageLogicName() {
        return "EntHallSetRoomRuleFragment";
    }
}
