/*
 * Phone-entry page for SMS login: the user types a number, can pick a region, and taps the button
 * to request a verification code. initUi wires the phone field, restores a saved country code and
 * sets the initial field and button looks; loadData shows the keyboard after the page animation. A
 * click passes through the tracing aspects, and handleClick calls requestSmsCode for the code
 * button, which validates the number, stores it in phoneNum and sends the SMS. launchSmsCheck
 * opens the code-check page with countryCode and phoneNum, and subclasses override it.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.fragment.login.BaseLoginFragment;
import com.ximalaya.ting.android.account.util.LoginPhoneHelper;
import com.ximalaya.ting.android.account.view.PhoneEditLayout;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SmsInputFragment extends BaseLoginFragment implements View.OnClickListener {
    
    /**
     * Preference key under which debug builds keep the last requested phone number.
     */
    public static final String DEBUG_PHONE_NUMBER = "debug_phone_number";

    /**
     * Static part for onClick's join point, set by ajc$preClinit in the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    
    protected TextView title;
    protected TextView subtitle;
    protected TextView tipText;
    protected PhoneEditLayout phoneEditLayout;

    /**
     * Set only after a number passes validation in requestSmsCode; launchSmsCheck reads it.
     */
    protected String phoneNum;

    protected TextView getCodeButton;
    protected ImageView phoneIcon;
    protected BaseKeyboardLayout keyboardLayout;

    /**
     * These backgrounds are built on first use and then reused for the life of the fragment.
     */
    protected Drawable enabledButtonBg, disabledButtonBg;
    protected Drawable focusedInputBg, normalInputBg;

    static {
        ajc$preClinit();
    }

    public SmsInputFragment() {
        super(true, null);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SmsInputFragment.java", SmsInputFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.account.fragment.conchlogin.SmsInputFragment", "android.view.View", "v", "",
                "void"), 247);
    }

    public static SmsInputFragment createInstance() {
        return new SmsInputFragment();
    }

    public static SmsInputFragment newInstance(Bundle bundle) {
        SmsInputFragment fragment = new SmsInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the look changes, not the enabled state: text stays white and the pill background goes
     * from the primary color to the same color at 0.4 alpha, both with a 30dp corner radius.
     */
    protected void setGetCodeButtonEnabled(boolean enabled) {
        if (enabled) {
            if (enabledButtonBg == null) {
                enabledButtonBg = DrawableBuilder.newBuilder().startColor(AppColors.primaryColor()).endColor(AppColors.primaryColor())
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30f)).build();
            }
            getCodeButton.setBackground(enabledButtonBg);
            getCodeButton.setTextColor(0xFFFFFFFF);
        } else {
            if (disabledButtonBg == null) {
                disabledButtonBg = DrawableBuilder.newBuilder().startColor(AppColors.withAlpha(AppColors.primaryColor(), 0.4f))
                        .endColor(AppColors.withAlpha(AppColors.primaryColor(), 0.4f))
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30f)).build();
            }
            getCodeButton.setBackground(disabledButtonBg);
            getCodeButton.setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * Focused gives a white fill with a 1dp #FF4A84 stroke, unfocused a #F9F9F9 fill with no
     * stroke; both use a 30dp corner radius.
     */
    protected void setPhoneInputFocused(boolean focused) {
        if (focused) {
            if (focusedInputBg == null) {
                focusedInputBg = DrawableBuilder.newBuilder().solidColor(0xFFFFFFFF)
                        .stroke(BaseUtil.dp2px(mContext, 1), Color.parseColor("#FF4A84"))
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30f)).build();
            }
            phoneEditLayout.setBackground(focusedInputBg);
        } else {
            if (normalInputBg == null) {
                normalInputBg = DrawableBuilder.newBuilder().solidColor(Color.parseColor("#F9F9F9"))
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30f)).build();
            }
            phoneEditLayout.setBackground(normalInputBg);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_sms_login;
    }

    @Override
    protected String getPageLogicName() {
        // Uses the runtime class name, so subclasses report their own name.
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mTitleBarFragmentRootView.setBackgroundColor(0xFFFFFFFF);
        phoneEditLayout = (PhoneEditLayout) findViewById(R.id.main_sms_login_phone_edit_layout);
        title = (TextView) findViewById(R.id.main_sms_login_top_title);
        subtitle = (TextView) findViewById(R.id.main_sms_login_top_tv1);
        tipText = (TextView) findViewById(R.id.main_sms_login_top_tv2);
        getCodeButton = (TextView) findViewById(R.id.main_login_mobile_get_code);
        getCodeButton.setOnClickListener(this);

        title.setText("输入手机号");
        subtitle.setText("未注册的手机号验证后自动登录");

        keyboardLayout = (BaseKeyboardLayout) findViewById(R.id.main_key_layout);

        // A country code saved for the current user replaces the default only when it is
        // non-empty; the page's country code is the one its phone field shows.
        String reCountyNum = SharedPreferencesUserUtil.forCurrentUser(getActivity().getApplicationContext()).getString("countryCode");
        if (reCountyNum != null && !reCountyNum.isEmpty()) {
            phoneEditLayout.setCountyNum(reCountyNum);
        }
        countryCode = phoneEditLayout.getCountyNum();
        // A chosen region becomes the country code and is saved for the current user.
        phoneEditLayout.setOnRegionCodeSelectedListener(new SmsRegionSelectListener(this));
        phoneEditLayout.setInputContentEnable(new InputEnableListener(this));
        phoneEditLayout.setOnFocusChangeListener2(new SmsFocusChangeListener(this));
        setPhoneInputFocused(true);
        // The button only looks disabled and still takes clicks, which is why requestSmsCode
        // checks the number again itself.
        setGetCodeButtonEnabled(false);

        // Debug builds prefill the phone number entered last time
        if (ConstantsOpenSdk.isDebug) {
            String phone = SharedPreferencesUtil.getInstance(mContext).getString(DEBUG_PHONE_NUMBER);
            if (!TextUtils.isEmpty(phone)) {
                phoneEditLayout.getInputView().setText(phone);
            }
        }
    }

    @Override
    protected void loadData() {
        // Deferred until the entry animation ends, so the keyboard does not appear mid-transition.
        doAfterAnimation(new IHandleOk() {
            @Override
            public void onReady() {
                keyboardLayout.showKeyboard();
            }
        });
    }

    protected void launchSmsCheck() {
        FragmentNavigator.startFragment2(SmsCheckFragment.newInstanceWithPhone(countryCode, phoneNum));
    }

    /**
     * Nothing is sent when checkNetworkAndToast returns true or the field is empty; a number
     * invalid for countryCode gets a toast instead.
     */
    public void requestSmsCode() {
        if (NetworkCheckUtil.checkNetworkAndToast() || TextUtils.isEmpty(phoneEditLayout.getPhoneNum())) {
            return;
        }
        String num = phoneEditLayout.getPhoneNum();
        if (! LoginPhoneHelper.isValidMobileInCountry(countryCode, num)) {
            CustomToast.showFailToast("请输入正确的手机号码");
            return;
        }

        // Stored only after validation, so a rejected number does not replace the previous
        // phoneNum.
        phoneNum = num;

        // Debug builds remember the entered phone number
        if (ConstantsOpenSdk.isDebug) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(mContext);
            sp.saveString(DEBUG_PHONE_NUMBER, phoneNum);
        }

        String content = "正在发送";
        // The progress dialog stays up while the SMS request runs; the result goes to
        // VerifyCodeCallback.
        showProgressDialog(content);
        LoginPhoneHelper.sendSms(mActivity, 3, countryCode, num,
                new VerifyCodeCallback(this));
    }


    @Override
    public void onClick(View v) {
        // Every click builds a join point and passes it to both tracing aspects; the handler is
        // reached through the closure handed to LambdaViewClickAspectJ, not called here.
        try {
            // Route the click through the tracing aspects before it is handled
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(
                    new SmsInputClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onMyResume() {
        // tabIdInBugly is assigned before super.onMyResume runs.
        tabIdInBugly = 38370;
        super.onMyResume();
    }

    /**
     * Clicks rejected by OneClickHelper are dropped; only the get-code button starts a request and
     * other views are ignored.
     */
    static final void handleClick(SmsInputFragment self, View v, JoinPoint joinPoint) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (v == self.getCodeButton) {
            self.requestSmsCode();
        }
    }

    @Override
    protected void onLoginFail(LoginFailMsg loginFailMsg) {
        super.onLoginFail(loginFailMsg);
    }

    @Override
    protected boolean isPhoneLoginPage() {
        return true;
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, since the cast to T is erased at
     * runtime.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
