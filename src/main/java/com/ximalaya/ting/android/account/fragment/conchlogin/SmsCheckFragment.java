/*
 * SMS code entry page. onCreate reads the country code and phone number from arguments, and
 * loadData shows them in the tip and phone texts. Input goes to SmsCodeInputListener, tapping the
 * timer view resends the code through LoginPhoneHelper with SmsSendCallback, and
 * submitVerification hands the code to loginQuick. Login failures hide the progress dialog, show
 * the message and clear the typed code. When the host asks, isHandledByHost starts an
 * info-fill-status request whose reply goes to SmsCheckInfoFillCallback.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.fragment.login.BaseLoginFragment;
import com.ximalaya.ting.android.account.util.LoginPhoneHelper;
import com.ximalaya.ting.android.account.view.GridPasswordView;
import com.ximalaya.ting.android.account.view.TimerView;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;

/**
 * <p>
 * 短信验证码输入页
 */
public class SmsCheckFragment extends BaseLoginFragment implements View.OnClickListener {

    public SmsCheckFragment() {
        super(true, null);
    }

    public static SmsCheckFragment newInstance() {
        return new SmsCheckFragment();
    }

    protected GridPasswordView passwordView;
    protected TextView tipText;
    protected TextView phoneText;
    protected TextView titleText;
    protected TimerView timerView;
    protected TextView errorText;
    /**
     * Set in onCreate from the "phoneNumber" argument, alongside the inherited countryCode.
     */
    protected String phoneNumber;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Returns true right after starting the request with a progress dialog, leaving the next step
     * to SmsCheckInfoFillCallback.
     */
    @Override
    protected boolean isHandledByHost() {
        showProgressDialog("");
        NewCommonRequest.getInfoFillStatus(new HashMap<>(), new SmsCheckInfoFillCallback(this));
        return true;
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_sms_check;
    }

    @Override
    protected String getPageLogicName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addBackView(R.drawable.main_ic_nav_back);
        passwordView = findViewById(R.id.main_sms_login_password_view);
        titleText = findViewById(R.id.main_sms_login_top_title);
        tipText = findViewById(R.id.main_sms_login_top_tv1);
        phoneText = findViewById(R.id.main_sms_login_top_tv2);
        timerView = findViewById(R.id.main_sms_login_timer);
        errorText = findViewById(R.id.main_sms_login_error_tv);
        // INVISIBLE rather than GONE keeps the error line's space, so showing an error later does
        // not move the code input.
        errorText.setVisibility(View.INVISIBLE);
        timerView.resetText();
        timerView.setOnClickListener(this);
        passwordView.setOnPasswordChangedListener(new SmsCodeInputListener(this));
        titleText.setText("");
        onSetupDone();
    }

    @Override
    protected void loadData() {
        // countryCode must already be set by onCreate. For example, "86" gives the text 验证码已发送至+86
        // followed by a space.
        tipText.setText("验证码已发送至+" + countryCode + " ");
        phoneText.setText(phoneNumber);
        // SmsCheckReadyHandler is deferred until the page's entry animation ends.
        doAfterAnimation(new SmsCheckReadyHandler(this));
    }

    protected void clearError() {
        errorText.setText("");
        errorText.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the main screen through ActivityStarter.startMainIfLoggedIn, then closes this page.
     */
    protected void closeAndExit() {
        ActivityStarter.startMainIfLoggedIn(mActivity);
        finish();
    }

    /**
     * Hides the progress dialog opened by submitVerification, then shows the failure text and
     * empties the code grid for a new attempt.
     */
    @Override
    protected void onLoginFail(LoginFailMsg loginFailMsg) {
        super.onLoginFail(loginFailMsg);
        hideProgressDialog();
        showError(loginFailMsg.getErrorMsg());
    }

    @Override
    protected boolean interceptLoginResult() {
        return true;
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SmsCheckFragment.java", SmsCheckFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.SmsCheckFragment", "android.view.View", "", "", "void"), 124);
    }

    static {
        ajc$preClinit();
    }

    // Passes the click through the tracing aspects, which then run handleClick.
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, view, point};
            clickAspect.onClick(new SmsCheckClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * The argument keys match those written by newInstanceWithPhone.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryCode = SafeArgs.getStringArg(this, "countryCode");
        phoneNumber = SafeArgs.getStringArg(this, "phoneNumber");
    }

    @Override
    public void onMyResume() {
        // Set before super.onMyResume so the base resume sees this page's id.
        tabIdInBugly = 38370;
        super.onMyResume();
    }

    public static SmsCheckFragment newInstanceWithPhone(String countryCode, String phoneNumber) {
        SmsCheckFragment fragment = new SmsCheckFragment();
        Bundle args = new Bundle();
        args.putString("countryCode", countryCode);
        args.putString("phoneNumber", phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only the timer view is handled. Before a resend it clears any partly typed code, and
     * SmsSendCallback receives the send result.
     */
    static final void handleClick(SmsCheckFragment fragment, View view, JoinPoint point) {
        if (OneClickHelper.getInstance().onClick(view)) {
            if (view == fragment.timerView) {
                if (!NetworkCheckUtil.checkNetworkAndToast()) {
                    fragment.passwordView.clearPassword();
                    LoginPhoneHelper.sendSms(fragment.mActivity, 5, fragment.countryCode, fragment.phoneNumber, new SmsSendCallback(fragment));
                }
            }
        }
    }

    /**
     * The parameter order differs from loginQuick, which takes phone number, code, then country
     * code.
     */
    protected void submitVerification(String countryCode, String phoneNumber, String smsCode) {
        showProgressDialog("");
        loginQuick(phoneNumber, smsCode, countryCode);
    }

    /**
     * Shows the message and wipes the entered code, so the next attempt starts from an empty grid.
     */
    protected void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        passwordView.clearPassword();
    }

    private void onSetupDone() {
    }



    @Override
    public int getContentViewGravity() {
        return 0;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // rethrow$ passes any Throwable on unchanged, checked or not, without wrapping it.
        throw (T) thrown;
    }
}
