/*
 * Shows a pre-login screen that offers phone-number SMS login, three third-party login buttons and
 * links to the agreement and privacy pages. The login type comes from the "login_by" fragment
 * argument read in onCreate, and initUi wires every clickable view to onClick, builds the button
 * and input backgrounds, and installs listener helper objects. onClick blocks every login path
 * until the agreement box is checked; the SMS path checks the phone number, stores it in
 * phoneNumber and sends the code, and goToSmsCheck later hands that stored number to the next
 * screen. On login success, a toast is shown and the base handling is posted one second later;
 * package-level access helpers let other classes call the private opener and the superclass
 * success handler.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.fragment.login.BaseLoginFragment;
import com.ximalaya.ting.android.account.fragment.login.LoginFragment;
import com.ximalaya.ting.android.account.util.SmsLoginUtil;
import com.ximalaya.ting.android.account.view.PhoneEditLayout;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.constants.UrlConstants;
import com.ximalaya.ting.android.host.manager.handler.HandlerUtil;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.host.util.FragmentArgsUtil;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.RequestGuard;
import com.ximalaya.ting.android.host.util.view.ViewVisibilityUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PreLoginFragment2 extends BaseLoginFragment implements View.OnClickListener {

    //展示产品的文本
    private TextView productDesText;
    //喜马拉雅登录区域
    protected ViewGroup ximaLayout;
    //第三方登录
    private ImageView qqButton;
    /**
     * Login buttons are compared by reference in onClick and isLoginButtonView, so these must stay
     * the same views that initUi found.
     */
    private ImageView wechatButton;
    private ImageView ximaButton;
    //手机输入框
    PhoneEditLayout phoneEditLayout;
    //用户协议选框
    protected CheckBox agreementCheckBox;

    //请求验证码按钮
    private TextView getCodeButton;

    //登录类型
    private int loginType;

    //输入的手机号
    protected String phoneNumber;

    /**
     * Set in initUi but not read anywhere else in this class.
     */
    private ViewGroup preLoginCard;

    //可用状态验证码按钮背景
    protected Drawable getCodeEnabledBackground;
    //不可用状态验证码按钮背景
    protected Drawable getCodeDisabledBackground;

    //有焦点时手机输入框背景
    protected Drawable phoneInputBackground;
    //无焦点时手机输入框背景
    protected Drawable phoneInputDefaultBackground;


    //标识喜马登录是否正在进行
    protected boolean loggingIn;

    /**
     * The bundle becomes the fragment arguments, which is where onCreate later reads "login_by".
     */
    public static PreLoginFragment2 newInstance(Bundle bundle) {
        PreLoginFragment2 fragment = new PreLoginFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    public PreLoginFragment2() {
        super(false, null);
    }

    @Override
    protected boolean darkStatusBar() {
        return true;
    }
    @Override
    public int getContentViewGravity() {
        return Gravity.NO_GRAVITY;
    }

    //创建用户协议样式的 SpannableString
    private SpannableString createAgreementSpan() {
        // The pattern has no regex metacharacters, so it matches literally; find locates its first
        // occurrence, which in this 14-character source runs from index 8 to 14, and both spans
        // cover exactly that range.
        String source = "登录代表你已同意《用户协议》";
        String agreement = "《用户协议》";
        SpannableString spannableString = new SpannableString(source);
        Matcher matcher = Pattern.compile(agreement).matcher(source);
        int color = Color.parseColor("#007fe6");
        if (matcher.find()) {
            int startIndex = matcher.start();
            int stopIndex = matcher.end();
            spannableString.setSpan(new AgreementLinkSpan(this), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_pre_login2;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

        // 4 is the value of View.INVISIBLE, so the back view keeps its space but cannot be seen.
        ViewVisibilityUtil.setVisibility(4, new View[]{getBackView()});

        agreementCheckBox = (CheckBox) findViewById(R.id.main_login_check);

        preLoginCard = (ViewGroup) findViewById(R.id.main_pre_login_card);

        getCodeButton = (TextView) findViewById(R.id.main_login_mobile_get_code);
        qqButton = (ImageView) findViewById(R.id.main_login_qq_btn);
        wechatButton = (ImageView) findViewById(R.id.main_login_wechat_btn);
        ximaButton = (ImageView) findViewById(R.id.main_login_xima_btn);

        ximaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.main_regiset_hint1).setOnClickListener(this);

        phoneEditLayout = (PhoneEditLayout) findViewById(R.id.main_login_mobile);
        productDesText = (TextView) findViewById(R.id.main_login_product_des);
        ximaLayout = (ViewGroup) findViewById(R.id.main_pre_login_xima_layout);

        // A missing "login_by" argument reads as 0 and is replaced by 1.
        if (loginType == 0) {
            loginType = 1;
        }

        AutoTraceHelper.bindData(wechatButton, "default", "");
        AutoTraceHelper.bindData(qqButton, "default", "");
        AutoTraceHelper.bindData(ximaButton, "default", "");
        AutoTraceHelper.bindData(phoneEditLayout, "default", "");

        // In debug builds, the title bar gets an extra right-hand icon and a long-click handler;
        // the icon must be added before getRightView is asked for it.
        if (ConstantsOpenSdk.isDebug) {
            addRightImageView(R.drawable.main_ic_setting);
            setTitleBarClickListener(new DebugTitleBarClickListener(this));
            getRightView().setOnLongClickListener(new DebugTitleBarLongClickListener(this));
        } else {
            setTitleBarClickListener(new TitleBarClickListener(this));
        }

        TextView tvRegisetHint2 = (TextView) findViewById(R.id.main_regiset_hint2);
        tvRegisetHint2.setOnClickListener(this);

        // The first call builds and caches the disabled background so the code button starts
        // greyed out before any phone number is typed.
        updateGetCodeStyle(false);

        // One drawable instance is shared by all three login buttons, so a change to it would show
        // on each of them; the 100dp corner radius turns each button into a fully rounded shape.
        GradientDrawable buttonBackground = DrawableBuilder.create()
                .solidColor(0)
                .stroke(BaseUtil.dp2px(mContext, 1.0F), Color.parseColor("#e0e0e0"))
                .cornerRadius((float) BaseUtil.dp2px(mContext, 100.0F))
                .build();
        qqButton.setBackground(buttonBackground);
        wechatButton.setBackground(buttonBackground);
        ximaButton.setBackground(buttonBackground);
        phoneEditLayout.setInputContentEnable(new PhoneInputContentListener(this));
        phoneEditLayout.setOnFocusChangeListener2(new PhoneFocusChangeListener(this));
        // 8 is the value of View.GONE, so the login area held by ximaLayout takes no layout space
        // at start.
        ViewVisibilityUtil.setVisibility(8, new View[]{ximaLayout});
        updateGetCodeStyle(false);
        updatePhoneInputStyle(false);

        // The runnable is queued on the phone input view, so it runs after that view has been
        // attached and laid out.
        phoneEditLayout.post(new LayoutReadyRunnable(this));
    }



    @Override
    public void onClick(View view) {
        // The agreement check applies only to the four login-related views; the two agreement text
        // links are deliberately left clickable without it.
        if (isLoginButtonView(view)) {
            if (!agreementCheckBox.isChecked()) {
                CustomToast.showToast("请先勾选上方的《用户协议》和《隐私政策》");
                return;
            }
        }
        if (view == getCodeButton) {
            requestSmsCode(view);
        } else if (view.getId() == R.id.main_regiset_hint1) {
            String protocolUrl = UrlConstants.getInstance().getUserAgreementUrl();
            openWebPage(protocolUrl);
        } else if (view.getId() == R.id.main_regiset_hint2) {
            String protocolUrl = UrlConstants.getInstance().getPrivacyPolicyUrl();
            openWebPage(protocolUrl);
        } else if (view == qqButton) {
            if (NetworkType.isNetworkAvailable(mContext)) {
                loginByQQ();
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }
        } else if (view == wechatButton) {
            if (NetworkType.isNetworkAvailable(mContext)) {
                loginByWeChat();
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }
        } else if (view == ximaButton) {
            // The flag is set before the login starts, so further taps while it is true only show
            // a wait toast instead of starting a second login.
            if (loggingIn) {
                CustomToast.showToast("正在登录，请稍等");
                return;
            }
            loggingIn = true;
            showProgressDialog("正在登录");
            loginByXima(new LoginResultCallback(this));
        }
    }

    /**
     * Protected so a subclass can extend the set of views that require the agreement box to be
     * checked.
     */
    protected boolean isLoginButtonView(View view) {
        return view == qqButton || view == wechatButton || view == ximaButton || view == getCodeButton;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so loginType is already set when initUi checks it for the 0 default.
        loginType = FragmentArgsUtil.getInt(this, "login_by");
    }

    @Override
    protected boolean checkInfoFillStatus() {
        // Returning true right away tells the caller the check has been taken over; the request
        // runs asynchronously with empty parameters, and InfoFillStatusCallback handles its result
        // behind the progress dialog.
        showProgressDialog("正在加载");
        NewCommonRequest.getInfoFillStatus(new HashMap<>(), new InfoFillStatusCallback(this));
        return true;
    }

    @Override
    public void onMyResume() {
        super.onMyResume();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Package-level bridge so helper classes outside this fragment can reach the private
     * openWebPage.
     */
    static void accessOpenWebPage(PreLoginFragment2 fragment, String url) {
        fragment.openWebPage(url);
    }

    protected void goToSmsCheck() {
        // Relies on phoneNumber having been set by a successful requestSmsCode.
        FragmentNavigator.startFragment(SmsCheckFragment.newInstance(phoneNumber));
    }

    public void openLoginPage() {
        startFragment(LoginFragment.newInstance(new Bundle()));
    }

    /**
     * Package-level bridge to the superclass success handling, which this class overrides and so
     * cannot be reached directly from outside.
     */
    static void accessSuperOnLoginSuccess(PreLoginFragment2 fragment, LoginInfoModelNew loginInfoModel, boolean z) {
        fragment.superOnLoginSuccess(loginInfoModel, z);
    }

    @Override
    protected void onLoginSuccess(LoginInfoModelNew loginInfoModel, boolean z) {
        CustomToast.showToast("登录成功");
        //延迟1秒，执行登录成功的回调
        HandlerUtil.postDelayed(new LoginSuccessDelayRunnable(this, loginInfoModel), 1000L);
    }

    /**
     * 发送验证码
     */
    public void requestSmsCode(View view) {
        // OneClickHelper rejects taps that come too soon after the previous one; after that, a
        // blocked RequestGuard or an empty number returns silently.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        if (RequestGuard.isBlocked() || TextUtils.isEmpty(phoneEditLayout.getPhoneNum())) {
            return;
        }
        final String phoneNum = phoneEditLayout.getPhoneNum();
        if (!SmsLoginUtil.checkPhoneNumber(phoneNum)) {
            return;
        }
        // The number is stored only after it passes validation, so goToSmsCheck never sees a
        // rejected value; type 1 is passed through to SmsLoginUtil unchanged.
        phoneNumber = phoneNum;
        showProgressDialog("正在发送");
        SmsLoginUtil.sendSmsCode(mActivity, 1, phoneNum, new SmsSendCallback(this));
    }

    /**
     * 打开web页面
     *
     * @param url 页面地址
     */
    private void openWebPage(String url) {
        BaseDeviceUtil.getChannelInApk(mContext);
        // The target page receives the address through the "extra_url" intent extra.
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("extra_url", url);
        startActivity(intent);
    }

    /**
     * Subclasses supply only onClick; the link is always drawn in host_white with an underline,
     * which overrides the link colour that the superclass sets.
     */
    public abstract static class ContextClickableSpan extends ClickableSpan {

        private Context context;

        public ContextClickableSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.host_white));
            ds.setUnderlineText(true);
        }

    }

    /**
     * 根据编辑情况，更新获取短信验证码按钮的样式
     *
     * @param isEnable true 为可用状态，false 为不可用
     */
    protected void updateGetCodeStyle(boolean isEnable) {
        // Each background is built once on first use and then reused; both states keep white text,
        // and only the gradient changes, with the disabled colours carrying a 0x40 alpha prefix
        // that makes them mostly transparent.
        if (isEnable) {
            if (getCodeEnabledBackground == null) {
                getCodeEnabledBackground = DrawableBuilder.create()
                        .startColor(Color.parseColor("#ff728c"))
                        .endColor(Color.parseColor("#ff237b"))
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30.0F)).build();
            }
            getCodeButton.setBackground(getCodeEnabledBackground);
            getCodeButton.setTextColor(Color.WHITE);
        } else {
            if (getCodeDisabledBackground == null) {
                getCodeDisabledBackground = DrawableBuilder.create()
                        .startColor(Color.parseColor("#40ff728c"))
                        .endColor(Color.parseColor("#40ff237b"))
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30.0F)).build();
            }
            getCodeButton.setBackground(getCodeDisabledBackground);
            getCodeButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * 控制手机号输入框背景的样式，根据其状态
     *
     * @param isFocus true：被点击或有输入内容状态，false 为无输入完全无焦点时
     */
    protected void updatePhoneInputStyle(boolean isFocus) {
        // The focused and unfocused backgrounds are cached separately, each built lazily the first
        // time its state is shown.
        if (isFocus) {
            if (phoneInputBackground == null) {
                phoneInputBackground = DrawableBuilder.create()
                        .solidColor(Color.WHITE)
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30.0F)).build();
            }
            phoneEditLayout.setBackground(phoneInputBackground);
        } else {
            if (phoneInputDefaultBackground == null) {
                phoneInputDefaultBackground = DrawableBuilder.create()
                        .solidColor(Color.WHITE)
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30.0F)).build();
            }
            phoneEditLayout.setBackground(phoneInputDefaultBackground);
        }
    }

    // 供外部回调调用父类的登录成功处理
    private void superOnLoginSuccess(LoginInfoModelNew loginInfoModel, boolean z) {
        // Kept private and exposed only through accessSuperOnLoginSuccess, so the delayed success
        // path can run the base behaviour that the override above replaces.
        super.onLoginSuccess(loginInfoModel, z);
    }

}
