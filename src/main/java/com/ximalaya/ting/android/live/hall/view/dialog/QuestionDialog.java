/*
 * Bottom dialog fragment that lists live-room questions in two tabs, unanswered and answered. Each
 * tab is an EntHallQuestionListFragment built from a Bundle carrying the anchor flag, the room id
 * and the tab kind. newInstance stores the role and room id; onCreateView styles the window and
 * inflates the layout, then onActivityCreated runs initView, which wires the views, the pager and
 * the tab strip. Anchors get a clear-all button and no input row, while other users get the input
 * row for submitting a question through HallApi.submitQuestion. The list fragments report back
 * through IQuestionListener, set on each one as the adapter creates it, and these callbacks
 * together with page scrolling decide when clear-all is shown.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.fragment.EntHallQuestionListFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @description question dialog
 */
public class QuestionDialog extends BaseDialogFragment implements View.OnClickListener,
        EntHallQuestionListFragment.IQuestionListener {

    /**
     * Pager positions of the two tabs; they must match the order in which initView adds the
     * fragment holders, unanswered list first.
     */
    private static final int QUES_LIST_INDEX = 0;
    private static final int ASKED_LIST_INDEX = 1;

    /**
     * Going past it only raises a toast from the text watcher; the submit check in onClick
     * separately asks for at least 5 characters after trimming.
     */
    private static final int INTRO_COUNT_LIMIT = 60;  /* intro len limit */

    /**
     * Clear-all button for anchors. initView shows it to anchors at first; after that the page
     * listener, onDataUpdate and a successful clear set it from the tab position and whether that
     * list has questions.
     */
    private TextView mTvClearAll;

    /**
     * 未回答问题页面和已回答问题的ViewPager
     */
    private ViewPager mPager;

    /**
     * 提问和气泡提示的容器
     */
    private View mAskContainer;


    /**
     * 滑动标签指示器
     */
    private PagerSlidingTabStrip mStrip;

    /**
     * edit text
     */
    private EditText mAskEt;

    /**
     * 提交按钮
     */
    private TextView mAskConfirmTv;


    /**
     * Fetched at the end of initView and null before that, which hideSoftInput and onScroll both
     * check for.
     */
    private InputMethodManager mInputMethodManager;

    /**
     * 是否是主播角色
     */
    private boolean mIsAnchor;
    /**
     * Sent as the roomId parameter of both the clear and submit requests, and passed to each list
     * fragment in its Bundle.
     */
    private long mRoomId;

    /**
     * Holds the two list fragments; the page listener and the clear callback both look up the
     * unanswered list through getFragmentAtPosition.
     */
    private TabCommonAdapter mTabCommonAdapter;

    /**
     * @param isAnchor is anchor
     * @param roomId   room id
     * @return instance
     */
    public static QuestionDialog newInstance(boolean isAnchor, long roomId) {
        // Both values are held in fields and also in the arguments Bundle, from which initView
        // restores them when the system recreates the dialog.
        QuestionDialog dialog = new QuestionDialog();
        dialog.mIsAnchor = isAnchor;
        dialog.mRoomId = roomId;
        Bundle args = new Bundle();
        args.putBoolean("key_is_anchor", isAnchor);
        args.putLong("key_room_id", roomId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 配置dialog
     */
    void configureDialogStyle() {
        // Called from onCreateView, before the dialog gets its content view, which
        // requestWindowFeature requires; it returns early when there is no dialog or no window.
        Dialog dialog = getDialog();

        if (dialog == null) {
            return;
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        // Zero dim leaves the screen behind uncovered, and the full-screen flag hides the status
        // bar while the dialog is up.
        window.setDimAmount(0f);
        window.setBackgroundDrawableResource(R.color.host_transparent);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    public void hideSoftInput() {
        // Returns quietly if the field is not set up yet or canUpdateUi reports false; focus is
        // cleared first, then the keyboard is hidden with the field's window token.
        if (mAskEt == null || !canUpdateUi()) {
            return;
        }
        mAskEt.clearFocus();
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(mAskEt.getWindowToken(), 0);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        configureDialogStyle();
        return inflater.inflate(R.layout.live_dialog_question, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private int mCurIndex = QUES_LIST_INDEX;
    private void initView() {
        // Arguments take precedence over the fields set in newInstance, so role and room id
        // survive re-creation; the fields serve as defaults if a key is absent.
        Bundle args = getArguments();
        if (args != null) {
            mIsAnchor = args.getBoolean("key_is_anchor", mIsAnchor);
            mRoomId = args.getLong("key_room_id", mRoomId);
        }
        mStrip = (PagerSlidingTabStrip) findViewById(R.id.live_question_psts);
        mTvClearAll = (TextView) findViewById(R.id.live_clear_tv);
        mTvClearAll.setOnClickListener(this);
        mPager = (ViewPager) findViewById(R.id.live_question_vp);

        mAskContainer = findViewById(R.id.live_question_bottom_ll);
        mAskContainer.setOnClickListener(this);
        mAskEt = (EditText) findViewById(R.id.live_content_et);
        mAskEt.setOnClickListener(this);
        // Counts the raw length, spaces included; e.g. at 61 characters a toast appears on this
        // and every further change while the text stays over 60, and the text itself is not cut.
        mAskEt.addTextChangedListener(new InnerTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int curCount = TextUtils.isEmpty(s) ? 0 : s.toString().length();
                if (curCount > INTRO_COUNT_LIMIT) {
                    CustomToast.showFailToast(String.format(Locale.US,"不能超过%d个字", INTRO_COUNT_LIMIT));
                }
            }
        });
        // Returning true for an Enter key event consumes it, so Enter goes no further; other
        // actions, including those with a null event, return false.
        mAskEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode());
            }
        });
        mAskConfirmTv = (TextView) findViewById(R.id.live_question_tv);
        mAskConfirmTv.setOnClickListener(this);

        // Anchors get clear-all and no input row; other users get the input row and a clear-all
        // that keeps its space but is hidden.
        if (mIsAnchor) {
            mTvClearAll.setVisibility(View.VISIBLE);
            mAskContainer.setVisibility(View.GONE);
        } else {
            mTvClearAll.setVisibility(View.INVISIBLE);
            mAskContainer.setVisibility(View.VISIBLE);
        }

        // Both tabs use the same fragment class; only key_is_asked_ques differs, false for the
        // unanswered list and true for the answered list.
        Bundle queBundle = new Bundle();
        queBundle.putBoolean("key_is_anchor", mIsAnchor);
        queBundle.putBoolean("key_is_asked_ques", false);
        queBundle.putLong("key_room_id", mRoomId);

        Bundle askedBundle = new Bundle();
        askedBundle.putBoolean("key_is_anchor", mIsAnchor);
        askedBundle.putBoolean("key_is_asked_ques", true);
        askedBundle.putLong("key_room_id", mRoomId);

        List<TabCommonAdapter.FragmentHolder> fragmentHolders = new ArrayList<>();
        // The title of the first tab gets an extra prefix for anchors only.
        fragmentHolders.add(
                new TabCommonAdapter.FragmentHolder(
                        EntHallQuestionListFragment.class,
                        ((mIsAnchor ? "观众" : "") + "提问"),
                        queBundle));
        fragmentHolders.add(new TabCommonAdapter.FragmentHolder(EntHallQuestionListFragment.class, "已回答", askedBundle));

        FragmentManager supportFragmentManager = getChildFragmentManager();
        // The subclass attaches this dialog as question listener to each fragment as it is
        // created.
        mTabCommonAdapter = new MyTabCommonAdapter(supportFragmentManager, fragmentHolders);
        mPager.setAdapter(mTabCommonAdapter);
        mPager.setCurrentItem(mCurIndex);
        // With a limit equal to the page count, both list fragments are kept while switching tabs.
        mPager.setOffscreenPageLimit(fragmentHolders.size());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the leftmost visible page, so mCurIndex can read 0
                // while moving toward the answered tab; clear-all shows only when that page is the
                // anchor's unanswered list and hasQuestions returns true.
                mCurIndex = position;
                if (position == QUES_LIST_INDEX && mIsAnchor) {
                    Fragment fragment = mTabCommonAdapter.getFragmentAtPosition(position);
                    if (fragment instanceof EntHallQuestionListFragment) {
                        boolean hasQue = ((EntHallQuestionListFragment) fragment).hasQuestions();
                        mTvClearAll.setVisibility(hasQue ? View.VISIBLE : View.INVISIBLE);
                    }
                } else {
                    mTvClearAll.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mStrip.setViewPager(mPager);

        // Done last, after all views are wired; until then hideSoftInput skips the keyboard call.
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 每次显示的时候调整dialog尺寸
     */
    @Override
    public void onStart() {
        // Each start applies full width, a height of 390 dp converted by dp2px, and a keyboard
        // that starts hidden but resizes the window when it opens.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        try {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = BaseUtil.dp2px(getContext(), 390);
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            layoutParams.windowAnimations = R.style.host_popup_window_from_bottom_animation;
            window.setAttributes(layoutParams);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by OneClickHelper are dropped before any branch runs.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.live_clear_tv) {
            showClearConfirmDialog();
        } else if (id == R.id.live_content_et) {
            mAskEt.setCursorVisible(true);
        } else if (id == R.id.live_question_tv) {
            String content = getSearchContent();
            // Null or blank text fails, and so does text under 5 characters after trimming; e.g. "
            // abcd " trims to 4 and is refused. The untrimmed text is what gets sent.
            if (TextUtils.isEmpty(content) || content.trim().length() < 5) {
                CustomToast.showFailToast("请输入5-60个字");
            } else {
                requestSubmitQuestion(content);
            }
        }

    }

    /**
     * 键盘滚动收起
     */
    @Override
    public void onScroll() {
        // Called by the list fragments while scrolling; only non-anchors have the input row, so
        // the keyboard is closed only for them and only while the input method manager reports
        // active.
        if (!mIsAnchor && mInputMethodManager != null && mInputMethodManager.isActive()) {
            hideSoftInput();
        }
    }

    @Override
    public void onDataUpdate(boolean hasData) {
        // Any update from either list fragment resets clear-all: it is shown only for an anchor
        // currently on the unanswered tab whose update has data, and hidden otherwise.
        if (mIsAnchor && mCurIndex == QUES_LIST_INDEX && hasData) {
            mTvClearAll.setVisibility(View.VISIBLE);
        } else {
            mTvClearAll.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onQuestionAnswered() {
        // A list fragment reporting an answered question closes the whole dialog.
        dismiss();
    }

    private String getSearchContent() {
        // Returns null when the field or its text is missing; onClick treats null like empty text.
        String content = null;
        if (mAskEt != null && mAskEt.getText() != null) {
            content = mAskEt.getText().toString();
        }
        return content;
    }

    /**
     * 清空问题
     */
    private void requestClearQuestion() {
        Map<String, String> params = new HashMap<>();
        // Room id is sent as a decimal string.
        params.put("roomId", "" + mRoomId);
        HallApi.clearQuestions(params, new IDataCallBack<Integer>() {
            @Override
            public void onError(int code, String msg) {
                CustomToast.showFailToast(TextUtils.isEmpty(msg) ? "清空问题失败" : msg);
            }

            @Override
            public void onSuccess(@Nullable Integer integer) {
                // Only a result of 0 counts as success; then the local unanswered list is emptied
                // and clear-all is hidden. Any other value, null included, is appended to a
                // failure toast.
                if (integer != null && integer == 0) {
                    Fragment fragment = mTabCommonAdapter.getFragmentAtPosition(QUES_LIST_INDEX);
                    if (fragment instanceof EntHallQuestionListFragment) {
                        ((EntHallQuestionListFragment) fragment).clearQuestions();
                        mTvClearAll.setVisibility(View.INVISIBLE);
                    }
                } else {
                    CustomToast.showFailToast("清空问题失败：" + integer);
                }
            }
        });
    }

    /**
     * submit
     *
     * @param content content
     */
    private void requestSubmitQuestion(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", "" + mRoomId);
        params.put("question", content);
        HallApi.submitQuestion(params, new IDataCallBack<Integer>() {
            @Override
            public void onError(int code, String msg) {
                CustomToast.showFailToast(TextUtils.isEmpty(msg) ? "提问失败" : msg);
            }

            @Override
            public void onSuccess(@Nullable Integer integer) {
                // A result of 0 shows a success toast and closes the dialog; anything else, null
                // included, keeps the dialog open with that value in the failure toast.
                if (integer != null && integer == 0) {
                    CustomToast.showToast("提问成功");
                    dismiss();
                } else {
                    CustomToast.showFailToast("提问失败：" + integer);
                }
            }
        });
    }

    /**
     * 显示清空问题重新确认dialog
     */
    private void showClearConfirmDialog() {
        // Clearing runs only from the OK button; cancel passes no listener. The confirm dialog
        // goes into this dialog's child fragment manager under the tag answer-clear.
        new ConfirmDialog.Builder()
                .setContext(getContext())
                .setFragmentManager(getChildFragmentManager())
                .setTitle("")
                .setCancelable(true)
                .setMessage("确定清除所有的提问?")
                .setCancelButton("再想想", null)
                .setOkButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestClearQuestion();
                    }
                }).build()
                .show("answer-clear");
    }

    /**
     * 在{@link TabCommonAdapter#getItem(int)}创建列表Fragment时设置问题监听
     */
    private class MyTabCommonAdapter extends TabCommonAdapter {

        public MyTabCommonAdapter(FragmentManager fragmentManager, List<FragmentHolder> fragmentHolders) {
            super(fragmentManager, fragmentHolders);
        }

        @Override
        public Fragment getItem(int position) {
            // Runs when the pager needs a new fragment; the listener is set before the fragment is
            // returned, so its callbacks reach this dialog.
            Fragment item = super.getItem(position);
            if (item instanceof EntHallQuestionListFragment) {
                ((EntHallQuestionListFragment) item).setQuestionListener(QuestionDialog.this);
            }
            return item;
        }
    }

    /**
     * Empty TextWatcher, so the anonymous watcher in initView overrides only afterTextChanged.
     */
    class InnerTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
