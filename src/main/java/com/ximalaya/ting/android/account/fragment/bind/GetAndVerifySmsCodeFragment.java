/*
 * Runs the phone-binding flow in one fragment with two pages: a get-code page, where the user
 * enters a number and region and asks for an SMS code, and a verify-code page, where that code is
 * typed in and checked. The mIsGetCodePage argument, read in onCreate, picks the page. Both pages
 * are ViewStubs in one layout, inflated from initUi by showGetCodeView or showVerifyCodeView.
 * Clicks pass through onClick, which reports a join point to the tracking aspects before the click
 * is handled. Sending and checking go through LoginRequest with callback objects that hold this
 * fragment, and the verify page runs a one-second countdown on its own executor until onDetach.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.fragment.login.BaseLoginFragment;
import com.ximalaya.ting.android.account.model.InternationalCodeModel;
import com.ximalaya.ting.android.account.view.MainNewPassWordView;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.viewutil.background.ViewBackgrounds;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.loginflow.LoginFlowUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.loginstrategy.QQBind;
import com.ximalaya.ting.android.loginservice.model.BindLoginInfoModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GetAndVerifySmsCodeFragment extends BaseLoginFragment implements ChooseCountryFragment.IChooseCountryListener, View.OnClickListener {
    /**
     * Markers for verifyState. verifyState starts at 0, which is neither marker, so the first
     * updateVerifyState call always takes effect.
     */
    private final int stateInvalid;
    private final int stateValid;
    private int verifyState;
    private SingleMessageProgressDialog progressDialog;
    /**
     * True shows the get-code page and false the verify-code page. readArguments overwrites the
     * constructor's default of true, and a missing key reads as false.
     */
    private boolean getCodePage;

    private ImageView clearAccountIcon;
    private TextView getCodeButton;
    private TextView bindPhoneToast;
    private TextView phoneNumberText;
    /**
     * Single-thread scheduler for countdown ticks. It is rebuilt when it is null or already shut
     * down, so a stopped countdown can start again.
     */
    private ScheduledExecutorService countdownExecutor;

    private TextView bindPhoneHintText;

    private View bindPhoneView;
    private MainNewPassWordView verifyCodeView;

    TextView timingButton;
    TextView voiceCodeButton;

    int countdown;
    EditText phoneInput;

    /**
     * Holds the number without its country code. It comes from the input when the get-code button
     * is pressed, or from the saved last-bind info when none is known yet.
     */
    String phoneNumber;
    /**
     * The code verifySmsCode sends as is.
     */
    String verifyCode;
    /**
     * Dialing code without the '+', 86 by default. The country picker or the saved last-bind info
     * can change it.
     */
    String countryCode;
    String bizKey;
    int bindType;
    InputMethodManager inputMethodManager;
    private long userId;
    private TextView regionNumberText;
    boolean loginByEmail;
    /**
     * Set when an SMS request goes out. While it is true, requestSmsCode ignores further requests.
     */
    boolean sendingCode;

    @Override
    protected String getPageLogicName() {
        return "getAndVerifySmsCode";
    }

    public static GetAndVerifySmsCodeFragment newInstance(boolean getCodePage, int bindType) {
        Bundle args = new Bundle();
        args.putBoolean("mIsGetCodePage", !getCodePage);
        args.putInt("type", bindType);
        GetAndVerifySmsCodeFragment codePage = new GetAndVerifySmsCodeFragment();
        codePage.setArguments(args);
        return codePage;
    }

    /**
     * Builds a page for bindType 2 that also carries the user id, bizKey and the email-login flag.
     * readArguments reads these same keys back.
     */
    public static GetAndVerifySmsCodeFragment newInstance(long userId, String bizKey, boolean getCodePage, boolean loginByEmail) {
        Bundle args = new Bundle();
        args.putBoolean("mIsGetCodePage", getCodePage);
        args.putInt("type", 2);
        args.putBoolean("loginByEmail", loginByEmail);
        args.putLong("uid", userId);
        args.putString("bizKey", bizKey);
        GetAndVerifySmsCodeFragment codePage = new GetAndVerifySmsCodeFragment();
        codePage.setArguments(args);
        return codePage;
    }

    public GetAndVerifySmsCodeFragment() {
        super(false, null);
        stateInvalid = -1;
        stateValid = 1;
        countryCode = "86";
        getCodePage = true;
        loginByEmail = false;
        sendingCode = false;
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onNoContentButtonClick(View v) {

    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void finishFragment() {
        hideKeyboard();
        // Type 2 does not close at once: the user must confirm in a dialog whose ok button is
        // handled by ConfirmExitListener. Every other type closes normally.
        if (bindType == 2) {
            new DialogBuilder<>(getActivity()).setTitleVisibility(false).setTitle("确定退出登录?")
                    .setOkBtn("确定退出", new ConfirmExitListener(this)).setCancelBtn("取消").showConfirm();
        } else {
            super.finishFragment();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds this click's join point from the static part made in initJoinPoints and
            // reports it to PluginAgent. It then gives the click aspect a closure holding this,
            // the view and the join point.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new VerifySmsClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The Throwable is rethrown unchanged, checked ones included, with no wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 这里是真正的点击事件处理
     */
    static final void performClick(GetAndVerifySmsCodeFragment fragment, View v, JoinPoint joinPoint) {
        int id = v.getId();
        // The get-code button is matched by reference rather than id. Its id matches none of the
        // branches below, so this is the only place it is handled.
        if (v == fragment.getCodeButton) {
            // The trimmed input is stored in phoneNumber before it is checked, so later voice-code
            // and verify calls use this value.
            fragment.phoneNumber = fragment.phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(fragment.phoneNumber)) {
                CustomToast.showFailToast("请输入手机号");
                return;
            } else if (!StringUtil.verifyGlobalPhone(fragment.countryCode, fragment.phoneNumber)) {
                CustomToast.showFailToast("请输入正确的手机号");
                return;
            }
            fragment.requestSmsCode();
        }

        if (id == R.id.main_region_number) {
            ChooseCountryFragment chooseCountryFragment = new ChooseCountryFragment();
            chooseCountryFragment.setChooseCountryListener(fragment);
            fragment.startFragment(chooseCountryFragment);
        } else if (id == R.id.main_iv_clear_accout) {
            if (fragment.phoneInput != null) {
                fragment.phoneInput.setText(null);
            }
        } else if (id == R.id.main_tv_get_voice_code) {
            // Voice-code clicks are throttled by OneClickHelper's long-gap check. They use the
            // stored phoneNumber, because the verify page has no input field.
            if (OneClickHelper.getInstance().onLongTimeGapClick(v)) {
                if (StringUtil.verifyGlobalPhone(fragment.countryCode, fragment.phoneNumber)) {
                    LoginFlowUtil.sendVerifyCode(fragment.mActivity, fragment.phoneNumber, 5);
                } else {
                    CustomToast.showFailToast("用户手机号输入有误");
                }
            } else {
                CustomToast.showFailToast(R.string.main_click_voice_code_too_fast);
            }
        } else if (id == R.id.main_timing) {
            fragment.requestSmsCode();
        }
    }

    @Override
    public void onCountryChosenListener(InternationalCodeModel countryCodeModel) {
        // A null model, or a region label that is not yet inflated, leaves countryCode unchanged.
        // This keeps the stored code and the shown "+" prefix in step.
        if (countryCodeModel == null) {
            return;
        }

        if (regionNumberText == null) {
            return;
        }
        countryCode = countryCodeModel.countryCode;
        regionNumberText.setText("+" + countryCodeModel.countryCode);
    }

    void requestSmsCode() {
        // Drops the request while one is already marked as sending.
        if (this.sendingCode) {
            return;
        }
        sendSmsCode();
    }

    /**
     * Watches phoneInput. It shows or hides the clear icon and sets the get-code button's enabled
     * look.
     */
    class SmsCodeTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // The icon shows for any non-empty text. INVISIBLE rather than GONE keeps its space in
            // the layout.
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                if (clearAccountIcon != null) {
                    clearAccountIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (clearAccountIcon != null) {
                    clearAccountIcon.setVisibility(View.INVISIBLE);
                }
            }

            if (s == null) {
                return;
            }

            boolean canClick = false;
            // On the get-code page any non-empty text enables the button, so typing "1" enables
            // it. On the verify page the text must pass StringUtil.verifySmsCode.
            if ((getCodePage && !TextUtils.isEmpty(s.toString()))
                    || (!getCodePage && StringUtil.verifySmsCode(s.toString()))) {
                canClick = true;
            } else {
                canClick = false;
            }
            ViewBackgrounds.setPillButtonBackground(getCodeButton, canClick);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_bindiphone;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_top;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // readArguments has already set getCodePage in onCreate, so this picks which stub to
        // inflate.
        if (getCodePage) {
            showGetCodeView();
        } else {
            showVerifyCodeView();
        }
    }

    private void doNothing() {
    }

    private void showGetCodeView() {
        setTitle("绑定手机号");
        // After a ViewStub is inflated it leaves the hierarchy and this lookup returns null, so a
        // second call does not inflate it twice.
        ViewStub stub = (ViewStub) findViewById(R.id.main_get_code_stub);
        if (stub != null) {
            bindPhoneView = stub.inflate();
            bindPhoneToast = (TextView) findViewById(R.id.main_bind_phone_toast_from_login);
            phoneInput = (EditText) findViewById(R.id.main_iphone_text);
            clearAccountIcon = (ImageView) findViewById(R.id.main_iv_clear_accout);
            getCodeButton = (TextView) findViewById(R.id.main_reg_getvc_btn);
            regionNumberText = (TextView) findViewById(R.id.main_region_number);
            bindPhoneHintText = (TextView) findViewById(R.id.main_bind_iphone_toast);
            phoneInput.addTextChangedListener(new SmsCodeTextWatcher());
            clearAccountIcon.setOnClickListener(this);
            getCodeButton.setOnClickListener(this);
            regionNumberText.setOnClickListener(this);
            AutoTraceHelper.bindData(clearAccountIcon,"");
            AutoTraceHelper.bindData(getCodeButton,"");
            AutoTraceHelper.bindData(regionNumberText,"");

            // Applies the watcher's rule once, so the button's look matches any text already in
            // the field.
            boolean canClick = false;
            CharSequence countrySequence = phoneInput.getText();
            if ((getCodePage && !TextUtils.isEmpty(countrySequence.toString()))
                    || (!getCodePage && StringUtil.verifySmsCode(countrySequence.toString()))) {
                canClick = true;
            } else {
                canClick = false;
            }
            ViewBackgrounds.setPillButtonBackground(getCodeButton, canClick);
            getCodeButton.setText("获取验证码");
        }
        // Shows the current code, for example "+86" by default.
        regionNumberText.setText("+" + countryCode);
        updateHintText();
    }

    private void updateHintText() {
        // This view is null until the get-code stub has been inflated, and then no hint is
        // changed.
        if (bindPhoneHintText == null) {
            return;
        }
        //手机登录的时候，不能显示"为了您的账户安全，请绑定手机号"
        if (bindType == 2) {
            // The configured account/announcementMessage text is shown if present. An empty or
            // missing value falls back to the bundled tip.
            if (getCodePage) {
                bindPhoneHintText.setVisibility(View.GONE);
                bindPhoneToast.setVisibility(View.VISIBLE);
                String annonncementMessage = ConfigureCenter.getInstance().getString("account", "announcementMessage", null);
                if (!TextUtils.isEmpty(annonncementMessage)) {
                    bindPhoneToast.setText(annonncementMessage);
                } else {
                    bindPhoneToast.setText(getStringSafe(R.string.main_bind_tip_content));
                }
            } else {
                bindPhoneToast.setVisibility(View.GONE);
                bindPhoneHintText.setVisibility(View.VISIBLE);

                // A missing number is filled from the saved last-bind info, the same fallback
                // showVerifyCodeView uses.
                if (TextUtils.isEmpty(phoneNumber)) {
                    BindLoginInfoModel lastBindModelInfo = ToolUtil.getLastBindPhoneInfo();
                    if (lastBindModelInfo != null) {
                        phoneNumber = lastBindModelInfo.getMobile();
                        countryCode = lastBindModelInfo.getCountryCode();
                    }
                }

                // The number is shown in orange through HTML. An 86 number appears bare; any other
                // appears as code-number, for example "852-91234567".
                bindPhoneHintText.setText(getCodePage ? "为了您的账户安全,请绑定手机号" : Html.fromHtml("已向手机号<font color='#fc8542'>"
                        + (TextUtils.equals("86", countryCode) ? (phoneNumber) : (countryCode + "-" + phoneNumber)) + "</font>发送短信验证码"));
            }
        } else if (bindType == 3) {
            if (!getCodePage && !TextUtils.isEmpty(phoneNumber)) {
                bindPhoneHintText.setText(Html.fromHtml("已向手机号<font color='#fc8542'>"
                        + (TextUtils.equals("86", countryCode) ? (phoneNumber) : (countryCode + "-" + phoneNumber)) + "</font>发送短信验证码"));
            } else {
                bindPhoneHintText.setVisibility(View.GONE);
            }
        }
    }

    private void readArguments() {
        // Missing keys read as Bundle defaults: false, 0, 0L and null.
        if (getArguments() != null) {
            getCodePage = getArguments().getBoolean("mIsGetCodePage");
            bindType = getArguments().getInt("type");
            userId = getArguments().getLong("uid");
            loginByEmail = getArguments().getBoolean("loginByEmail");
            bizKey = getArguments().getString("bizKey");
        }
    }

    @Override
    public boolean onBackPressed() {
        // For type 2, back goes through the same confirmation as finishFragment and is reported as
        // handled.
        if (bindType == 2) {
            finishFragment();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // A view event is logged only when the get-code page opens.
        if (getCodePage) {
            new UserTracking().setItem("强制绑定手机号").statIting("event", "viewItem");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Shuts down the countdown executor so no ticks run after the fragment is detached.
        stopCountdown();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38395;
        super.onMyResume();
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
    }

    final void showVerifyCodeView() {
        // The saved last-bind info supplies the number and country only when no number is known
        // yet.
        if (TextUtils.isEmpty(phoneNumber)) {
            BindLoginInfoModel lastBindModelInfo = ToolUtil.getLastBindPhoneInfo();
            if (lastBindModelInfo != null) {
                phoneNumber = lastBindModelInfo.getMobile();
                countryCode = lastBindModelInfo.getCountryCode();
            }
        }

        setTitle("输入验证码");
        // The stub is null after its first inflate, so a repeat call only refreshes the state and
        // restarts the countdown.
        ViewStub stub = (ViewStub) findViewById(R.id.main_verify_code_stub);
        if (stub != null) {
            stub.inflate();
            // the get-code view only exists when this page was opened on it
            if (bindPhoneView != null) {
                bindPhoneView.setVisibility(View.GONE);
            }
            phoneNumberText = (TextView) findViewById(R.id.main_phone_number);
            verifyCodeView = (MainNewPassWordView) findViewById(R.id.main_verification_code1);
            // Focus moves to the code entry so typing starts there.
            verifyCodeView.requestFocus();
            verifyCodeView.requestFocusFromTouch();
            timingButton = (TextView) findViewById(R.id.main_timing);
            voiceCodeButton = (TextView) findViewById(R.id.main_tv_get_voice_code);
            timingButton.setOnClickListener(this);
            voiceCodeButton.setOnClickListener(this);
            // VerifyCodeInputListener receives each change to the entered code.
            verifyCodeView.setOnPasswordChangedListener(new VerifyCodeInputListener(this));
            AutoTraceHelper.bindData(timingButton,"");
            AutoTraceHelper.bindData(voiceCodeButton,"");
        }
        // Needs phoneNumberText, which only the verify stub provides. The sent-to line is shown
        // before the countdown starts.
        updateVerifyState(stateValid);
        startCountdown();
    }

    private void startCountdown() {
        countdown = 0;
        if (countdownExecutor == null || countdownExecutor.isShutdown()) {
            countdownExecutor = new ScheduledThreadPoolExecutor(1, new SmsCodeThreadFactory(this));
        }
        // The first tick runs at once, then every 1000 ms at a fixed rate on the executor's single
        // thread, until stopCountdown shuts it down.
        countdownExecutor.scheduleAtFixedRate(new CountdownTickRunnable(this), 0, 1000, TimeUnit.MILLISECONDS);
    }

    final void stopCountdown() {
        if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
            // shutdown cancels the periodic task and lets the thread end. A later startCountdown
            // builds a new executor.
            countdownExecutor.shutdown();
        }
    }

    /**
     * Submits the stored verifyCode through verifySmsCode.
     */
    final void submitVerifyCode() {
        verifySmsCode();
    }

    void updateVerifyState(int state) {
        // Acts only when the state changes. For example, valid then invalid turns the line red
        // with the error text, while a second invalid call does nothing.
        if (state == stateValid && verifyState != stateValid) {
            verifyState = stateValid;
            phoneNumberText.setTextColor(Color.parseColor("#666666"));
            phoneNumberText.setText("验证码已发送至 + " + countryCode + " " + phoneNumber);
        } else if (state == stateInvalid && verifyState != stateInvalid) {
            verifyState = stateInvalid;
            phoneNumberText.setTextColor(Color.parseColor("#f43530"));
            phoneNumberText.setText("验证码错误，请重新填写");
        }
    }

    final void postCountdownUpdate() {
        // Ticks run on the executor thread, so the display update is posted to timingButton and
        // runs on the UI thread.
        timingButton.post(new CountdownDisplayRunnable(this));
    }

    private void sendSmsCode() {
        // A number that does not fit countryCode is rejected before any dialog appears or the flag
        // is set.
        if (!StringUtil.verifyGlobalPhone(this.countryCode, this.phoneNumber)) {
            CustomToast.showFailToast("请输入正确的手机号码");
            return;
        }
        showProgressDialog("正在获取验证码...");
        sendingCode = true;
        // The mobile parameter here is the bare number, without the country prefix that
        // verifySmsCode adds.
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("mobile", this.phoneNumber);
        requestParamsMap.put("sendType", String.valueOf(1));
        LoginRequest.sendSms(mActivity, 3, LoginService.getInstance().getRquestData(), requestParamsMap, new VerifySmsCallback(this));
    }

    private void verifySmsCode() {
        // Clears the saved last-bind info first, so the fallbacks in this class no longer find
        // this number.
        ToolUtil.removeLastBindPhoneInfo();
        showProgressDialog("正在为您校验验证码...");

        Map<String, String> params = new HashMap<>();
        // A non-86 number is sent as code-number, for example "852-91234567"; an 86 number is sent
        // bare.
        params.put("mobile", TextUtils.equals("86", countryCode) ? phoneNumber : (countryCode + "-" + phoneNumber));
        params.put("code", this.verifyCode);
        LoginRequest.verifySms(LoginService.getInstance().getRquestData(), params, new VerifySmsBindPhoneCallback(this));
    }

    public void showProgressDialog(String msg) {
        // Creates a new dialog on each call. The field keeps only the latest one for
        // dismissProgressDialog.
        progressDialog = new SingleMessageProgressDialog(getActivity());
        progressDialog.setMessage(msg);
        SingleMessageProgressDialog dialog = progressDialog;
        JoinPoint joinPoint = Factory.makeJP(showDialogPoint, this, dialog);
        try {
            // afterDialogShow runs in finally, so the tracking hook gets the join point even if
            // show throws.
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when there is no dialog or it is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.close();
        }
    }

    void hideKeyboard() {
        // phoneInput exists only on the get-code layout, so on a page opened straight on verify
        // this does nothing.
        if (phoneInput != null) {
            this.inputMethodManager = (InputMethodManager) phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            this.inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
        }
    }

    void finishAfterAnimation() {
        // ShowKeyboardCallback is deferred until the fragment's animation has finished.
        doAfterAnimation(new ShowKeyboardCallback(this));
    }


    /**
     * Binds again the third-party account the user logged in with before binding the phone
     * ("bindBeforeWay"): 2 is QQ, 4 WeChat; other ways have nothing to bind here.
     */
    final void bindThirdParty(int loginType) {
        // Both bindings need a live activity, so a detached fragment returns without binding.
        if (getActivity() == null) {
            return;
        }
        if (loginType == 4) {
            BindFragment.bindWx2(getActivity(), null);
        } else if (loginType == 2) {
            LoginService.getInstance().bindQQ(getActivity(), new QQBind(), new LoginCallbackWrapper(null));
        }
    }

    void exitToMainPage(boolean isFinishActivity) {
        // Inside MainActivity this goes home. Elsewhere it finishes the current activity and
        // starts the main one if logged in. Either way the saved last-bind info is then cleared.
        if (getActivity() != null) {
            hideKeyboard();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).goHome();
            } else {
                getActivity().finish();
                ActivityStarter.startMainIfLoggedIn(getActivity());
            }
            ToolUtil.removeLastBindPhoneInfo();
        }
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    /**
     * Casts the Throwable to the inferred unchecked type T, so checked exceptions pass without
     * being declared. It never returns; the return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart showDialogPoint;
    private static JoinPoint.StaticPart onClickPoint;

    /**
     * Builds the static join-point parts that onClick and showProgressDialog use. The static block
     * runs it once, before either can be called.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GetAndVerifySmsCodeFragment.java", GetAndVerifySmsCodeFragment.class);
        showDialogPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog", "", "", "", "void"), 614);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.bind.GetAndVerifySmsCodeFragment", "android.view.View", "v", "", "void"), 664);
    }

    static {
        initJoinPoints();
    }
}
