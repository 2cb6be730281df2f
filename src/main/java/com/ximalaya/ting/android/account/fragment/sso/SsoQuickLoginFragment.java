/*
 * Shows a phone-number quick-login screen with an SMS check code. initUi binds the views, attaches
 * the two text watchers, starts the check-code view unclickable and the login button disabled, and
 * builds a 60 second countdown timer. onClick dispatches by view id to clearing a field,
 * requesting a check code, logging in, or opening the agreement page. The fields are
 * package-private, so same-package helpers that receive this fragment (the watchers, timer and
 * callbacks) can reach them. setTitleBar swaps the back button for a cancel action.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.fragment.login.BaseLoginFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.lang.ref.SoftReference;

public class SsoQuickLoginFragment extends BaseLoginFragment implements View.OnClickListener {
    private static final String TAG = SsoQuickLoginFragment.class.getCanonicalName();
    Button mLoginButton;
    EditText mUsernameEdit;
    EditText mPasswordEdit;
    ImageView mClearAccountIv;
    ImageView mClearPwdIv;
    TextView mCheckCodeView;
    private TextView mAgreementView;
    CountDownTimer mCountDownTimer;
    /**
     * Passed this fragment at construction; attached to the password field in initUi.
     */
    private final TextWatcher mPasswordWatcher = new QuickLoginInputWatcher(this);
    boolean mAgreementChecked = false;

    /**
     * Attached to the username field in initUi.
     */
    private final TextWatcher mUsernameWatcher = new CheckCodeInputWatcher(this);

    public SsoQuickLoginFragment() {
        super(true, null);
    }

    /**
     * Unlike newInstance, sets no arguments on the fragment.
     */
    public static SsoQuickLoginFragment create() {
        return new SsoQuickLoginFragment();
    }

    public static SsoQuickLoginFragment newInstance(Bundle bundle) {
        SsoQuickLoginFragment instance = new SsoQuickLoginFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_sso_quick_login;
    }

    @Override
    protected String getPageLogicName() {
        return SsoQuickLoginFragment.class.getSimpleName();
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_head_layout;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle(getResourcesSafe().getString(R.string.main_sso_title_quick_login));
        mUsernameEdit = (EditText) findViewById(R.id.main_username);
        mPasswordEdit = (EditText) findViewById(R.id.main_password);
        mUsernameEdit.addTextChangedListener(mUsernameWatcher);
        mPasswordEdit.addTextChangedListener(mPasswordWatcher);
        mClearAccountIv = (ImageView) findViewById(R.id.main_iv_clear_accout);
        mClearAccountIv.setOnClickListener(this);
        AutoTraceHelper.bindData((View) mClearAccountIv, (Object) "");

        mClearPwdIv = (ImageView) findViewById(R.id.main_iv_clear_pwd);
        mClearPwdIv.setOnClickListener(this);
        AutoTraceHelper.bindData((View) mClearPwdIv, (Object) "");

        mCheckCodeView = (TextView) findViewById(R.id.main_tv_check_code);
        mCheckCodeView.setOnClickListener(this);
        AutoTraceHelper.bindData((View) mCheckCodeView, (Object) "");
        // Starts unclickable, so no check code can be requested from a fresh screen.
        mCheckCodeView.setClickable(false);

        mLoginButton = (Button) findViewById(R.id.main_login);
        mLoginButton.setOnClickListener(this);
        AutoTraceHelper.bindData((View) mLoginButton, (Object) "");
        // Starts disabled, so no login can be sent from a fresh screen.
        mLoginButton.setEnabled(false);

        mAgreementView = (TextView) findViewById(R.id.main_agreement);
        mAgreementView.setOnClickListener(this);
        AutoTraceHelper.bindData((View) mAgreementView, (Object) "");

        // 60 * 1000 ms total with a 1000 ms interval gives 60 one-second ticks.
        mCountDownTimer = new CheckCodeCountDownTimer(this, 60 * 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_iv_clear_accout) {
            if (mUsernameEdit != null) {
                mUsernameEdit.setText("");
            }
        } else if (id == R.id.main_iv_clear_pwd) {
            if (mPasswordEdit != null) {
                mPasswordEdit.setText("");
            }
        } else if (id == R.id.main_tv_check_code) {
            // Checks the network first, then validates the trimmed username as a phone number; an
            // invalid number shows a warning and returns without any request.
            if (NetworkType.isConnected(mContext)) {
                String username = mUsernameEdit.getText().toString().trim();
                if (!StringUtil.verifiPhone(username)) {
                    showWarningDialog("用户手机号输入有误！");
                    return;
                }
                // Passes the fragment through a SoftReference, so the pending request holds it
                // only softly.
                sendSmsCodeWithCheck(1, username, null, new SoftReference<>(this), new CheckCodeSendCallback(this));
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }
        } else if (id == R.id.main_login) {
            // Both inputs are trimmed, so a password of only spaces becomes empty and shows the
            // null-input warning instead of logging in.
            String username = mUsernameEdit.getText().toString().trim();
            String password = mPasswordEdit.getText().toString().trim();
            // The order is network check, then both fields non-empty, then phone validation, and
            // only then loginQuickDefault.
            if (NetworkType.isConnected(mContext)) {
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    if (!StringUtil.verifiPhone(username)) {
                        showWarningDialog("手机号输入有误！");
                        return;
                    }
                    loginQuickDefault(username, password);
                } else {
                    showWarningDialog(getStringSafe(R.string.main_login_verify_toast_null) + "！");
                }
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }
        } else if (id == R.id.main_agreement) {
            // Opens the agreement page in WebActivity, with the address passed under the extra_url
            // key.
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("extra_url", "http://m.app.example/passport/register_rule");
            startActivity(intent);
        }
    }

    @Override
    public void onMyResume() {
        // Set before super.onMyResume so the value is in place when the base resume runs.
        tabIdInBugly = 38524;
        super.onMyResume();
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        // The back action is removed, then a cancel action handled by CancelClickListener is
        // added; update() applies both changes.
        titleBar.removeView("back");
        final TitleBar.ActionType cancelAction = new TitleBar.ActionType("tagCancel", -1, R.string.main_cancel, 0, R.color.main_orange, TextView.class);
        cancelAction.setFontSize(15);
        titleBar.addAction(cancelAction, new CancelClickListener(this));
        titleBar.update();
    }

    private void showWarningDialog(String warningMsg) {
        // With no attached activity the warning is dropped silently.
        if (mActivity != null) {
            new DialogBuilder(mActivity).setMessage(warningMsg).showWarning();
        }
    }
}
