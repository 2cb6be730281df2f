/*
 * Provides a one-field text editor for a nickname or a signature, with a length limit and a live
 * "n/limit" counter. The factory methods put the text, title and limits in the arguments, start
 * the fragment, and then attach a commit callback. The Save button is enabled only while the field
 * has text. A tap on Save checks the network and passes the text to the commit callback with a
 * DialogDismissCallback. showProgress and dismissDialog are package-visible so callbacks can show
 * and close the single saving dialog.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class SimpleStringModifyFragment extends TitleBarFragment implements TitleBarFragment.TitleBarClickListener, View.OnClickListener {
    private int mShortest = 0;
    private String mSubTitle;
    private String mInitString;
    private ImageView mClearView;
    private int mLimit;
    private TextView mNumView;
    private SingleMessageProgressDialog mMyProgressDialog;
    EditText mEditText;
    private ModifyRequestCommitCallback mCommitCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults are a limit of 12 and a shortest length of 2. With no arguments at all,
        // mLimit stays 0, the length filter admits no characters, and the counter shows "/0".
        if (getArguments() != null) {
            mInitString = getArguments().getString("content", "");
            mSubTitle = getArguments().getString("title", "");
            mLimit = getArguments().getInt("limit", 12);
            mShortest = getArguments().getInt("short", 2);
        }
    }

    final void dismissDialog() {
        if (mMyProgressDialog != null) {
            mMyProgressDialog.close();
        }
    }

    public static SimpleStringModifyFragment newModifyDescriptionFragment(InfoFillStatus infoFillStatus, int limit, String oldSignature, ModifyCommitCallback callback) {
        SimpleStringModifyFragment fragment = new SimpleStringModifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", oldSignature);
        bundle.putString("title", "个性签名");
        bundle.putInt("limit", limit);
        // The signature editor sets the shortest length to 1, while the nickname editor keeps the
        // default of 2.
        bundle.putInt("short", 1);
        fragment.setArguments(bundle);

        FragmentNavigator.startFragmentNoAnim(fragment);
        // The callback is attached right after the fragment is started. Until it is set, a Save
        // tap does nothing beyond the network check.
        fragment.setCommitCallback(new SignatureCommitCallback(fragment, infoFillStatus, callback));

        return fragment;
    }

    public static SimpleStringModifyFragment newModifyNickNameFragment(InfoFillStatus infoFillStatus, int limit, String oldNick, ModifyCommitCallback callback) {

        SimpleStringModifyFragment fragment = new SimpleStringModifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", oldNick);
        bundle.putString("title", "昵称");
        bundle.putInt("limit", limit);
        fragment.setArguments(bundle);

        FragmentNavigator.startFragmentNoAnim(fragment);

        // The nickname callback also receives the old nickname.
        fragment.setCommitCallback(new NicknameCommitCallback(fragment, infoFillStatus, callback, oldNick));

        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_simple_modify;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle(mSubTitle);
        if (getCenterView() instanceof TextView) {
            ((TextView) getCenterView()).setTextColor(Color.BLACK);
        }

        addRightTextView("保存");
        TextView rightView = (TextView) getRightView();
        // The vertical padding is 5dp, the height wraps its content, and a 10dp right margin keeps
        // the Save text off the screen edge.
        rightView.setPadding(rightView.getPaddingLeft(), BaseUtil.dp2px(mContext, 5), rightView.getPaddingRight(), BaseUtil.dp2px(mContext, 5));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.rightMargin = BaseUtil.dp2px(mContext, 10);

        mEditText = (EditText) findViewById(R.id.main_simple_edit);
        // The initial text is set before the watcher is added, so the counter, clear button and
        // Save state are set by hand further down.
        mEditText.setText(mInitString);

        mNumView = (TextView) findViewById(R.id.main_simple_string_num);
        GradientDrawable stroke = new DrawableUtil.ShapeDrawableBuilder()
                .setStroke(1, Color.parseColor("#F5F5F5"))
                .build();
        mEditText.setBackground(stroke);
        mEditText.addTextChangedListener(new InputCountWatcher());
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLimit)});
        setTitleBarClickListener(this);

        int curr = mInitString != null ? mInitString.length() : 0;
        // The counter starts from the initial text. For example, "abc" with a limit of 12 shows
        // "3/12".
        mNumView.setText(curr + "/" + mLimit);

        mClearView = (ImageView) findViewById(R.id.main_simple_clear);
        mClearView.setOnClickListener(this);


        if (!TextUtils.isEmpty(mInitString)) {
            // The cursor is placed at the end of the existing text.
            mEditText.setSelection(mInitString.length());
            mClearView.setVisibility(View.VISIBLE);

            ((TextView) getRightView()).setTextColor(Color.parseColor("#212121"));
            getRightView().setEnabled(true);

        } else {
            ((TextView) getRightView()).setTextColor(Color.parseColor("#999999"));
            getRightView().setEnabled(false);
        }

    }

    @Override
    protected void loadData() {
        // Focus handling goes to FocusOnReadyListener, run through doAfterAnimation.
        doAfterAnimation(new FocusOnReadyListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == mClearView) {
            // Clearing the text fires the watcher, which hides this button and disables Save.
            mEditText.setText("");
        }
    }

    @Override
    public boolean onTitleBarClick(View v) {
        if (v == getRightView()) {
            // Save taps are consumed even when they fail. Only taps on other title-bar views
            // return false.
            if (!NetworkUtils.isNetworkAvaliable(mContext)) {
                CustomToast.showFailToast("网络连接异常，请检查网络设置");
                return true;
            }


            if (mCommitCallback != null) {
                String content = mEditText.getEditableText().toString();
                if (TextUtils.isEmpty(content)) {
                    CustomToast.showToast("内容不能为空");
                    return true;
                }
                // DialogDismissCallback receives the result of the commit through
                // IDataCallBack<Boolean>.
                mCommitCallback.onCommit(content, new DialogDismissCallback(this));
            }

            return true;
        }
        return false;
    }

    public void setCommitCallback(ModifyRequestCommitCallback callback) {
        mCommitCallback = callback;
    }

    private class InputCountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // These visibility and enable rules repeat the initial setup in initUi, so both paths
            // keep the same state.
            if (s != null && s.length() > 0) {
                mClearView.setVisibility(View.VISIBLE);

                ((TextView) getRightView()).setTextColor(Color.parseColor("#212121"));
                getRightView().setEnabled(true);

            } else {
                mClearView.setVisibility(View.GONE);

                ((TextView) getRightView()).setTextColor(Color.parseColor("#999999"));
                getRightView().setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            // The counter follows every edit. The length filter keeps typed text within mLimit.
            mNumView.setText(length + "/" + mLimit);
        }
    }


    final void showProgress() {
        // One dialog is created the first time, which needs an attached activity. Later calls only
        // show it again if it is hidden.
        if (mMyProgressDialog == null && mActivity != null) {
            mMyProgressDialog = new SingleMessageProgressDialog(mActivity);
            mMyProgressDialog.setMessage("正在为您努力保存中...");
            mMyProgressDialog.show();
        } else if (mMyProgressDialog != null && !mMyProgressDialog.isShowing()) {
            mMyProgressDialog.show();
        }

    }

    /**
     * Gives the caller the saved text.
     */
    public interface ModifyCommitCallback {
        void onCommit(String content);
    }

    /**
     * Receives the edited text and a callback that reports success as a Boolean.
     */
    public interface ModifyRequestCommitCallback {
        void onCommit(String origin, IDataCallBack<Boolean> callback);
    }

}
