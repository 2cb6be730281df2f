/*
 * Identity-check screen that shows a phone number and, when the login button is tapped, asks the
 * login service to send an SMS code to the real number. The arguments supply the displayed number,
 * the real number, where the user came from, and whether the login was by password. The request
 * reports to VerifyIdentityCallback, which is given this fragment and so can reach its
 * sendingDialog.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.Map;

public class VerifyIdentidyFragment extends BaseFragment2 implements View.OnClickListener {
    private EditText phoneEdit;
    private Button loginButton;
    /**
     * PHONE_NUM_REAL is the number sent in the request, while PHONE_NUM is only the text shown in
     * phoneEdit.
     */
    public static final String PHONE_NUM_REAL_KEY = "PHONE_NUM_REAL";
    public static final String PHONE_NUM_KEY = "PHONE_NUM";
    public static final String FROM_KEY = "FROM";

    public static final String LOGIN_IS_PSW_KEY = "LOGIN_IS_PSW";
    String phoneNumberReal;
    String verifyBizKey;
    /**
     * Read from the FROM argument and left at 0 when it is absent; 0 matches neither constant, so
     * the login button then does nothing.
     */
    private int fromType;
    public static final int FROM_VERIFY_SMS = 1;
    public static final int FROM_OTHER = 2;

    SingleMessageProgressDialog sendingDialog;
    private TextView disableCheckView;

    private boolean isLoginPsw;

    public VerifyIdentidyFragment() {
        super(true, 1, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_verify_identidy_lay;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle("验证身份");
        phoneEdit = (EditText) findViewById(R.id.main_phone);
        loginButton = (Button) findViewById(R.id.main_login);
        disableCheckView = (TextView) findViewById(R.id.main_enable_false_check);
        loginButton.setOnClickListener(this);
        disableCheckView.setOnClickListener(this);
        if (getArguments() != null) {
            phoneNumberReal = getArguments().getString(PHONE_NUM_REAL_KEY);
            String phone = getArguments().getString(PHONE_NUM_KEY);
            phoneEdit.setText(phone);
            verifyBizKey = getArguments().getString("verify_bizKey");
            fromType = getArguments().getInt(FROM_KEY);
            isLoginPsw = getArguments().getBoolean(LOGIN_IS_PSW_KEY);

        }
        AutoTraceHelper.bindData((View) loginButton, (Object) "");
        AutoTraceHelper.bindData((View) disableCheckView, (Object) "");
    }

    @Override
    public void onClick(final View v) {
        int i = v.getId();
        if (i == R.id.main_login) {
            // Only a caller from the SMS verification path triggers a send, and an empty real
            // number stops it before any dialog is shown.
            if (fromType == FROM_VERIFY_SMS) {
                if (TextUtils.isEmpty(phoneNumberReal)) {
                    return;
                }
                // The dialog is reused, and cancelled before it is shown again, so there is only
                // ever one instance.
                if (sendingDialog == null) {
                    sendingDialog = new SingleMessageProgressDialog(getActivity());
                } else {
                    sendingDialog.cancel();
                }
                sendingDialog.setMessage("正在为你获取验证码...");
                sendingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phoneNumberReal);
                params.put("sendType", "1");
                // isLoginPsw picks the type argument, 4 when true and 5 otherwise, while the
                // sendType parameter stays "1" either way.
                LoginRequest.sendSms(getActivity(),isLoginPsw?4:5, LoginService.getInstance().getRquestData(), params, new VerifyIdentityCallback(this));
            }
        } else if (i == R.id.main_enable_false_check) {
        }
    }

    @Override
    protected String getPageLogicName() {
        return "verifyIdentidy";
    }

    @Override
    protected void loadData() {

    }
}
