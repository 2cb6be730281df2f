/*
 * Password step of registration. initUi reads "uuid", "flag" (stored as loginWithoutPwd) and
 * "phoneNumber" from the arguments, masks the field, disables Next and attaches a
 * NextButtonTextWatcher. Tapping Next validates the text and calls setPassword. setPassword shows
 * a progress dialog and, by flag, sends either an encrypted password through LoginRequest.setPwd
 * or a hashed one with the uuid through CommonMainRequest.setPassword. onClick reports a join
 * point to tracking aspects, and handleClick dispatches by view id.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.fragment.login.LoginFragment;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.loginservice.LoginHelper;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RegisterStepThreeFragment extends BaseRegisterFragment implements View.OnClickListener {
    /**
     * Join point descriptors for onClick, the dialog show call and printStackTrace, built once in
     * ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private ImageView mShowPassword;
    private EditText mPassword;
    Button mNextBtn;
    /**
     * Created on the first setPassword call and reused afterwards.
     */
    MyProgressDialog progressDialog;
    String mUuid;
    /**
     * isLoading makes setPassword return at once while set. loginWithoutPwd selects the request
     * path, the button label and the back behavior.
     */
    boolean isLoading = false;
    boolean loginWithoutPwd = false;
    private String phoneNum;

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_register_step_three;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_top;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected void onNoContentButtonClick(View view) {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle(R.string.main_set_password);
        if (getArguments() != null) {
            mUuid = getArguments().getString("uuid");
            // Without arguments, loginWithoutPwd stays false and the string fields stay null.
            loginWithoutPwd = getArguments().getBoolean("flag");
            phoneNum = getArguments().getString("phoneNumber");
        }

        mPassword = (EditText) findViewById(R.id.main_password);
        // Starts masked, with the closed-eye icon matching that state.
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mShowPassword = (ImageView) findViewById(R.id.main_show_password);
        mShowPassword.setImageResource(R.drawable.main_eye_close);
        mNextBtn = (Button) findViewById(R.id.main_next);

        mPassword.requestFocus();
        // In flag mode the Next button reads "确认" and the step title is made visible.
        if (loginWithoutPwd) {
            mNextBtn.setText("确认");
            findViewById(R.id.main_reg_step_title).setVisibility(View.VISIBLE);
        }
        mNextBtn.setEnabled(false);
        mPassword.addTextChangedListener(new NextButtonTextWatcher(this));
        mShowPassword.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);

        AutoTraceHelper.bindModuleData(mShowPassword,"default","");
        AutoTraceHelper.bindModuleData(mNextBtn,"default","");
    }

    @Override
    protected void loadData() {

    }

    public static RegisterStepThreeFragment newInstance(Bundle args) {
        RegisterStepThreeFragment fragment = new RegisterStepThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // In flag mode inside LoginActivity, the fragment finishes itself and consumes the press.
        // Otherwise the base handling applies.
        if (loginWithoutPwd && getActivity() instanceof LoginActivity) {
            finishFragment(true);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new StepThreeClickClosure(new Object[] {this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Show-password toggles masking through LoginFragment. Next returns silently when
     * StringUtil.isValidPassword rejects the text, so neither a request nor a tracking event
     * happens. Otherwise setPassword runs, then a page-click event is logged.
     */
    static final void handleClick(RegisterStepThreeFragment fragment, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.main_show_password) {
            LoginFragment.togglePasswordVisibility(fragment.mPassword, fragment.mShowPassword);
        } else if (id == R.id.main_next) {
            String password = fragment.mPassword.getText().toString();
            if (!StringUtil.isValidPassword(password)) {
                return;
            }
            fragment.setPassword(v);

            new UserTracking("register", "button").setSrcModule("设置密码").setItemId("下一步").statIting("event", "pageClick");
        }
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38566;
        super.onMyResume();
    }

    /**
     * isLoading is set before anything else, so repeated taps return at once. An existing dialog
     * is cancelled before it is reused.
     */
    private void setPassword(final View v) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(getActivity());
        } else {
            progressDialog.cancel();
        }
        progressDialog.setMessage("正在为您设置密码");
        Map<String, String> params;
        // The text is trimmed here, so " abc " is submitted as "abc". An empty result shows a
        // toast and returns before the dialog appears.
        String password = mPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            CustomToast.showFailToast("密码为空,请重新输入");
            return;
        }
        JoinPoint showJoinPoint = Factory.makeJP(ajc$tjp_1, this, progressDialog);
        try {
            progressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(showJoinPoint);
        }
        params = new HashMap<>();
        // Flag mode sends LoginHelper.encryPsw of the password with the login service request data
        // and no uuid. Otherwise the password is MD5-hashed, passed through EncryptUtil.hashAlt
        // and sent with the uuid.
        if (loginWithoutPwd) {
            params.put("password", LoginHelper.encryPsw(password));
            LoginRequest.setPwd(LoginService.getInstance().getRquestData(), params, new PasswordSetCallback(this));
        } else {
            try {
                Log.i("RegisterStepThree", "设置密码？");
                params.put("password", EncryptUtil.getInstance(BaseApplication.getMyApplicationContext()).hashAlt(MD5.md5(password)));
            } catch (Exception e) {
                JoinPoint traceJoinPoint = Factory.makeJP(ajc$tjp_2, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(traceJoinPoint);
                }
            }
            params.put("uuid", mUuid);
            CommonMainRequest.setPassword(params, new PasswordSubmitCallback(this, v));
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        titleBar.removeView("back");
        titleBar.addAction(TitleBar.ActionType.BACK(), new StepThreeClickListener( this));
        AutoTraceHelper.bindData(titleBar.getActionView("back"),"");
        titleBar.update();
    }

    /**
     * The erased cast to T lets checked throwables pass out of onClick unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }

    /**
     * Called from the static initializer, so the descriptors exist before any call site wraps
     * them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("RegisterStepThreeFragment.java", RegisterStepThreeFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.register.RegisterStepThreeFragment", "android.view.View", "v", "", "void"), 150);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 184);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 231);
    }
}
