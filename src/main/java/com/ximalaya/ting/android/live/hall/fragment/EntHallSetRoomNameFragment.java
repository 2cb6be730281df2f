/*
 * Edit screen for a room name, prefilled from the KEY_ROOM_NAME argument and capped at 15
 * characters, with Save and Cancel actions in the title bar. setTitleBar replaces the back button
 * with Cancel, adds Save, and keeps the Save view disabled. initUi reads the arguments, then
 * initView wires the length filter and a watcher that enables Save only for non-empty text,
 * prefills the name, focuses the field and shows the keyboard after 500 ms. Save and Cancel are
 * SaveNameAction and CancelNameAction objects built from this fragment, and the package-private
 * fields initialName, nameInput and saveButton are visible to them. onDestroyView hides the
 * keyboard.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.handler.HandlerUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

/**
 * @Description: 设置房间名称
 */
public class EntHallSetRoomNameFragment extends BaseFragment2 implements View.OnClickListener {

    public static final String KEY_ROOM_NAME = "key_room_name";

    /**
     * Stays an empty string unless the argument carries a non-empty name.
     */
    String initialName = "";
    EditText nameInput;
    TextView saveButton;
    private ImageView clearButton;
    InputMethodManager inputMethodManager;

    /**
     * In milliseconds.
     */
    private static final int SHOW_KEYBOARD_DELAY = 500;
    private static final int MAX_NAME_LENGTH = 15;

    /**
     * LengthFilter returns non-null whenever it trims or rejects input, and that case triggers the
     * toast. Example: with 14 characters present, pasting 3 keeps only 1 of them and shows the
     * toast.
     */
    InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_NAME_LENGTH) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence cs = super.filter(source, start, end, dest, dstart, dend);
            if (cs != null) {
                CustomToast.showToast("最多输入" + MAX_NAME_LENGTH + "个字符");
            }
            return cs;
        }
    };

    public EntHallSetRoomNameFragment() {
        super(true, null);
    }

    private void initView() {
        setTitle("设置房间名称");
        setSlideAble(false);
        // If the service is unavailable, the keyboard is neither shown nor hidden.
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        clearButton = findViewById(R.id.live_iv_clear_room_name);
        clearButton.setOnClickListener(this);
        AutoTraceHelper.bindData((View)clearButton, "");

        // The watcher below uses saveButton, which setTitleBar assigns, so it relies on the title
        // bar being set up before any text change.
        nameInput = findViewById(R.id.live_et_room_name);

        nameInput.setFilters(new InputFilter[]{lengthFilter});
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables Save and any text enables it, so clearing the field or
                // setting the initial name both update the button.
                if (s == null || s.length() == 0) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                }
            }
        });
        if (!TextUtils.isEmpty(initialName)) {
            // setText runs the filters and the watcher, so a name longer than 15 characters is cut
            // with a toast, and any prefilled name enables Save.
            nameInput.setText(initialName);
        }
        nameInput.requestFocus();
        if (inputMethodManager != null) {
            // The keyboard request is delayed so it comes after the field has had time to attach
            // and take focus.
            HandlerUtil.postOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }, SHOW_KEYBOARD_DELAY);
        }
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_hall_set_room_name;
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
    public void onClick(View v) {
        if (v.getId() == R.id.live_iv_clear_room_name) {
            // Clearing the field fires the watcher, which disables Save.
            nameInput.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        if (inputMethodManager != null && nameInput != null) {
            // The keyboard is hidden before super.onDestroyView, while the field still has its
            // window token.
            inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        }
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 139533;
        super.onMyResume();
    }

    @Override
    protected void setTitleBar(TitleBar mTitleBar) {
        super.setTitleBar(mTitleBar);

        TitleBar.ActionType actionType = new TitleBar.ActionType("tagSave",
                1, R.string.live_save, 0
                , R.color.live_color_cccccc, TextView.class, 0, 20);
        actionType.setFontSize(18);
        mTitleBar.addAction(actionType, new SaveNameAction(this));

        // The default back button is removed and replaced by the Cancel action added below.
        mTitleBar.removeView("back");
        TitleBar.ActionType cancelActionType = new TitleBar.ActionType("cancle",
                -1, R.string.live_cancel, 0
                , R.color.live_color_333333, TextView.class, 0, 24);
        cancelActionType.setFontSize(18);
        mTitleBar.addAction(cancelActionType, new CancelNameAction(this));
        mTitleBar.update();
        // The Save view is looked up only after update() has built the actions.
        saveButton = (TextView) mTitleBar.getActionView("tagSave");
        // Save starts disabled, and only the watcher enables it once text is present.
        saveButton.setEnabled(false);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or empty argument keeps the default empty name.
            if (!TextUtils.isEmpty(bundle.getString(KEY_ROOM_NAME))) {
                initialName = bundle.getString(KEY_ROOM_NAME);
            }
        }
    }

    @Override
    protected String getPageLogicName() {
        return "EntHallSetRoomNameFragment";
    }
}
