/*
 * Screen where the user types the SMS code that was sent to a phone number. A single-thread
 * scheduled executor ticks once per second to raise countdownSeconds, and each tick posts a UI
 * task that shows the seconds left and re-enables the resend button at 60. A resend goes through a
 * SoftReference to SendSmsCallback, which resets isSendingSms and restarts the countdown. The code
 * input's listener and VerifySmsCallback reach verifySmsCode and the login finish through the
 * static helpers. A back press is intercepted by a confirm dialog until the user chooses to leave.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.account.view.GridPasswordView;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SmsVerificationCodeFragment extends BaseLoginFragment implements View.OnClickListener {
    TextView timingView;
    private ScheduledExecutorService countdownExecutor;
    /**
     * Seconds elapsed since the countdown started: written on the executor thread, read by the UI
     * task, and reset to 0 by startCountdown.
     */
    int countdownSeconds;
    private final int stateNormal = 1;
    private final int stateError = -1;
    /**
     * Current tip mode: 0 until the first setTipState call, then stateNormal or stateError.
     */
    private int tipState;
    private boolean unusedFlag = false;

    /**
     * True once the user picked leave in the exit dialog, after which back presses go to the base
     * class; it is reset when the dialog is dismissed.
     */
    boolean isExiting = false;
    private TextView phoneTipView;
    GridPasswordView codeInputView;
    String phoneNumber;
    private MyProgressDialog loadingDialog;
    MyProgressDialog sendingDialog;
    /**
     * Set while a resend request is pending, so extra taps on the resend button are ignored.
     */
    boolean isSendingSms = false;
    /**
     * Default country code, kept when the arguments carry no code or an empty one.
     */
    String countryCode = "86";
    private boolean isFullLogin = true;
    boolean isVerifyIdentity = false;
    private String phoneNumberForShow;
    String verifyBizKey = null;

    public SmsVerificationCodeFragment() {
    }

    public static SmsVerificationCodeFragment newInstance(Bundle args) {
        SmsVerificationCodeFragment fragment = new SmsVerificationCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_sms_verification_code_layout;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_top;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle("输入验证码");
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phoneNumber");
            phoneNumberForShow = getArguments().getString("phoneNumberForShow");
            String countryCodeBundle = getArguments().getString("countryCode");
            if (!TextUtils.isEmpty(countryCodeBundle)) {
                countryCode = countryCodeBundle;
            }
            // If the boolean keys are missing, the screen falls back to full login and to the
            // normal, non-identity send path.
            isFullLogin = getArguments().getBoolean("is_full_login", true);
            isVerifyIdentity = getArguments().getBoolean("is_verify_indentidy", false);
            verifyBizKey = getArguments().getString("verify_bizKey");
        }
        // When not in full login, the title bar is hidden.
        if (!isFullLogin) {
            findViewById(R.id.main_top).setVisibility(View.GONE);
        }
        phoneTipView = (TextView) findViewById(R.id.main_phone_number);
        // phoneTipView must be found before this call, because setTipState writes its colour and
        // text.
        setTipState(stateNormal);
        codeInputView = (GridPasswordView) findViewById(R.id.main_verification_code_password);
        codeInputView.requestFocus();
        codeInputView.requestFocusFromTouch();
        codeInputView.setOnPasswordChangedListener(new PasswordInputListener(this));
        codeInputView.clearPassword();
        timingView = (TextView) findViewById(R.id.main_timing);
        timingView.setOnClickListener(this);
        // Created here so that sendSmsCode can reuse it instead of building its own.
        sendingDialog = new MyProgressDialog(getActivity());
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        AutoTraceHelper.bindData((View) timingView, (Object) "");
        // Started last: the first tick runs at once on another thread and posts to timingView, so
        // timingView must already be assigned.
        startCountdown();
    }

    /**
     * Resets the count, then schedules a tick every 1000 ms with no initial delay. An executor
     * that has been shut down cannot take new tasks, so a fresh one is built after stopCountdown.
     */
    final void startCountdown() {
        countdownSeconds = 0;
        if (countdownExecutor == null || countdownExecutor.isShutdown()) {
            countdownExecutor = new ScheduledThreadPoolExecutor(1, new SmsThreadFactory(this));
        }
        countdownExecutor.scheduleAtFixedRate(new CountdownTickTask(this), 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Shutting down a ScheduledThreadPoolExecutor cancels its periodic tick by default, so the
     * count freezes at its current value.
     */
    final void stopCountdown() {
        if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
            countdownExecutor.shutdown();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the press; the dialog's cancel button leaves through
        // ExitDialogCallback, while its OK button only closes the dialog.
        if (!isExiting) {
            DialogBuilder dialog = new DialogBuilder<>(getActivity()).setMessage("验证码短信可能略有延迟，要再等等吗？").setOkBtn("再等等").setcancelApplyToButton(false).setCancelBtn("不等了", new ExitDialogCallback(this));
            dialog.setOnDismissListener(new ExitDialogDismissListener(this));
            dialog.showConfirm();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.main_timing) {
            SoftReference<SmsVerificationCodeFragment> weakReference = new SoftReference<>(this);
            // Identity checks send through sendSmsCode; normal login uses the base class sendSmsCode
            // with the current country code.
            if (isVerifyIdentity) {
                sendSmsCode(phoneNumber, weakReference);
            } else {
                sendSmsCode(1, phoneNumber, countryCode, weakReference);
            }
        }
    }

    /**
     * Called from the executor thread, so the redraw is posted to timingView to run on the UI
     * thread.
     */
    final void updateCountdownView() {
        timingView.post(new CountdownUiTask(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the ticks so no more redraws are posted once the fragment has left its activity.
        stopCountdown();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // After each resume, clears any code left in the input 300 ms later.
        postOnUiThreadDelayed(new ClearCodeTask(this), 300);
    }

    // Lets the separate callback classes reach the private login steps.
    static void finishLogin(SmsVerificationCodeFragment fragment, boolean needBind) {
        fragment.onLoginFinished(needBind);
    }

    /**
     * Forwards to verifySmsCode, which returns without sending a request when purePhone is empty.
     */
    static void verifySms(SmsVerificationCodeFragment fragment, String purePhone, String password, String mCountryCode, String tempToken) {
        fragment.verifySmsCode(purePhone, password, mCountryCode, tempToken);
    }

    /**
     * Skips an activity that is missing or finishing. An existing dialog is cancelled and reused,
     * so repeated calls still show a single dialog.
     */
    void showLoginProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new MyProgressDialog(activity);
        } else {
            loadingDialog.cancel();
        }
        loadingDialog.setTitle("登录");
        loadingDialog.setMessage("正在登录...");
        loadingDialog.show();
    }

    /**
     * Nulling the dialog makes the next showLoginProgress build a fresh one for whatever activity
     * it is given.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Changes the tip only when the new state differs from the current one, so repeated calls keep
     * the text, and values other than 1 and -1 are ignored. For example, after an error, a
     * successful resend calls setTipState(1), which restores the sent-to text.
     */
    final void setTipState(int state) {
        if (state == stateNormal && tipState != stateNormal) {
            tipState = state;
            phoneTipView.setTextColor(Color.parseColor("#666666"));
            // When phoneNumberForShow is given, it replaces the plus-code-and-number form.
            if (!TextUtils.isEmpty(phoneNumberForShow)) {
                phoneTipView.setText("验证码已发送至:" + phoneNumberForShow);
            } else {
                phoneTipView.setText("验证码已发送至+" + countryCode + " " + phoneNumber);
            }
        } else if (state == stateError && tipState != stateError) {
            tipState = state;
            phoneTipView.setTextColor(Color.parseColor("#f43530"));
            phoneTipView.setText("验证码错误，请重新填写");
        }
    }

    final void showErrorMessage(String message) {
        CustomToast.showFailToast(message);
    }

    final void showSuccess(String message) {
        CustomToast.showSuccessToast(message);
    }

    private void verifySmsCode(String purePhone, String password, String mCountryCode, String tempToken) {
        if (TextUtils.isEmpty(purePhone)) {
            return;
        }
        showLoginProgress(getActivity());
        Map<String, String> params = new HashMap<>();
        // Only code 86 is sent as a bare number; other codes are prefixed, so code 852 with
        // 12345678 gives 852-12345678.
        boolean isOverSeas = !TextUtils.equals("86", mCountryCode);
        String mobile = isOverSeas ? mCountryCode + "-" + purePhone : purePhone;
        params.put("mobile", mobile);
        params.put("code", password);
        LoginRequest.verifySms(LoginService.getInstance().getRquestData(), params, new VerifySmsCallback(this));
    }

    /**
     * Does nothing once detached from its activity. Inside MainActivity it goes home; otherwise it
     * starts the main activity and finishes the current one.
     */
    private void onLoginFinished(boolean needBind) {
        if (getActivity() == null) {
            return;
        }
        hideKeyboard();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).goHome();
        } else {
            Intent intent = new Intent();
            ActivityStarter.startMain((Context) getHostActivity(), intent);
            getActivity().finish();
        }
        // 手机登录信息（如果有）置空
        ToolUtil.removeLastBindPhoneInfo();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Resend for the identity-check path. The isSendingSms guard drops taps while a request is
     * pending, and SendSmsCallback clears it on success or error. The dialog is cancelled before
     * it is reused, so only one shows.
     */
    private void sendSmsCode(String phone, SoftReference<SmsVerificationCodeFragment> fragmentWeakReference) {
        SmsVerificationCodeFragment fragment = fragmentWeakReference.get();
        if (fragment == null) {
            return;
        }
        if (fragment.isSendingSms) {
            return;
        }
        fragment.isSendingSms = true;
        if (fragment.sendingDialog == null) {
            fragment.sendingDialog = new MyProgressDialog(fragment.getActivity());
        } else {
            fragment.sendingDialog.cancel();
        }
        fragment.sendingDialog.setMessage("正在为你获取验证码...");
        fragment.sendingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("sendType", "1");
        // The callback reads the fragment through the same soft reference, so a fragment that has
        // been cleared is left untouched.
        LoginRequest.sendSms(mActivity, 1, LoginService.getInstance().getRquestData(), params, new SendSmsCallback(this, fragmentWeakReference));
    }

    /**
     * Link span drawn in the orange theme colour with an underline; subclasses supply onClick.
     */
    public abstract static class ColorLinkSpan extends ClickableSpan {
        private Context context;

        public ColorLinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(this.context, R.color.main_orange));
            ds.setUnderlineText(true);
        }
    }
}
