/*
 * Runs a full-screen login page where the user signs in with phone and password, phone and SMS
 * code, email and password, or one of five third-party channels. initUi binds the views, picks the
 * starting form with refreshLoginMode from the stored last-login way and account, and only then
 * attaches listeners. loadData can start a third-party channel at once when the "openChannel"
 * argument names one. Each click, real or simulated, goes through the static handleViewClick,
 * which reads loginMode, checks the input and calls login methods inherited from
 * BaseLoginFragment. loginMode, preLoginMode and countryCode carry state between refreshes and
 * clicks, and static flags on UserInfoMannage and BaseLoginFragment are set here and reset in
 * loadData and onDestroy.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.fragment.bind.ChooseCountryFragment;
import com.ximalaya.ting.android.account.model.InternationalCodeModel;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.loginflow.LoginFlowUtil;
import com.ximalaya.ting.android.host.model.sso.SsoAuthInfo;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.image.TouchableImageView;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.lang.ref.SoftReference;

/**
 * Implements both listener interfaces, so the fragment handles clicks on its own views and
 * receives the country picked in ChooseCountryFragment.
 */
public class LoginFragment extends BaseLoginFragment implements View.OnClickListener , ChooseCountryFragment.IChooseCountryListener {

    /**
     * Passed to refreshLoginMode, this value means "choose the form from stored preferences". Held
     * in loginMode, it means no form has been set up yet.
     */
    private static final int LOGIN_MODE_NONE = -1;

    /**
     * 手机号+密码
     */
    private static final int LOGIN_MODE_PHONE_PWD = 1;

    /**
     * 手机号+验证码
     */
    private static final int LOGIN_MODE_PHONE_CODE = 2;

    /**
     * 邮箱
     */
    private static final int LOGIN_MODE_EMAIL= 3;

    /**
     * togglePasswordVisibility switches between this value and PASSWORD_HIDDEN_INPUT_TYPE, and
     * compares the field's current input type with both.
     */
    public static final int PASSWORD_VISIBLE_INPUT_TYPE = 145;

    /**
     * Set on the password field each time refreshLoginMode shows a password form, so that form
     * opens hidden with the closed-eye icon.
     */
    public static final int PASSWORD_HIDDEN_INPUT_TYPE = 129;

    private InputMethodManager inputMethodManager;

    private ImageView titleBackView;
    private TextView cancelActionView;

    private RadioGroup loginTypeGroup;
    private RadioButton pwdLoginRadio;
    private RadioButton codeLoginRadio;
    private TextView regionNumberView;
    private View verticalDividerView;
    private View tabDividerView;
    /**
     * The fields without an access modifier are package-private, so code in this package can reach
     * them as well as this class.
     */
    EditText usernameEdit;
    ImageView clearAccountView;
    EditText passwordEdit;
    private View passwordLayout;
    private ImageView passwordToggleView;
    TextView checkCodeView;
    private View verifyCodeDividerView;
    Button loginButton;
    private TextView assistantLeftView;
    private TextView forgetPasswordView;
    private TouchableImageView weiboLoginView;
    private TouchableImageView qqLoginView;
    private TouchableImageView weixinLoginView;
    private TouchableImageView xiaomiLoginView;
    private TouchableImageView meizuLoginView;

    /**
     * The mode derived from the stored last login. Only a refreshLoginMode(LOGIN_MODE_NONE) call
     * sets it, and it decides whether the stored accountName may prefill the username field.
     */
    private int preLoginMode = -1;

    /**
     * The form that leaving email mode returns to through the assistant link.
     */
    int defaultLoginMode = LOGIN_MODE_PHONE_PWD;

    /**
     * The form on screen now. handleViewClick branches on it for the login button, the
     * forget-password link and the assistant link.
     */
    int loginMode = LOGIN_MODE_NONE;

    /**
     * Stored account name from preferences, read only when the mode is derived from storage.
     */
    private String accountName;

    boolean isLoginPending = false;


    private boolean isVoiceCodeEnabled = false;
    /**
     * Keeps the guide-page view event to one report per fragment instance, however often it
     * resumes.
     */
    private boolean hasTrackedNewUserLogin = false;


    /**
     * Built with the field initializers, before any view exists. setListeners attaches it to the
     * password field later.
     */
    private final TextWatcher passwordWatcher = new PasswordWatcher(this);

    public LoginFragment() {
        super(true ,null);
    }

    /**
     * Must run before refreshLoginMode and setListeners, which both use the views looked up here.
     */
    private void initView() {
        tabDividerView = findViewById(R.id.main_divider_below_tab);
        loginTypeGroup = (RadioGroup) findViewById(R.id.main_login_radio_group);
        pwdLoginRadio = (RadioButton) findViewById(R.id.main_login_with_pwd);
        codeLoginRadio = (RadioButton) findViewById(R.id.main_login_without_pwd);

        regionNumberView = (TextView) findViewById(R.id.main_region_number);
        verticalDividerView = findViewById(R.id.main_vertical_divider);
        usernameEdit = (EditText) findViewById(R.id.main_username);
        clearAccountView = (ImageView) findViewById(R.id.main_iv_clear_accout);
        passwordEdit = (EditText) findViewById(R.id.main_password);
        passwordLayout = findViewById(R.id.main_layout_password);
        passwordToggleView = (ImageView) findViewById(R.id.main_psw_status_switch);
        checkCodeView = (TextView) findViewById(R.id.main_tv_check_code);
        verifyCodeDividerView = findViewById(R.id.main_divider_verifycode);
        loginButton = (Button) findViewById(R.id.main_login);

        assistantLeftView = (TextView) findViewById(R.id.main_assistant_left);
        forgetPasswordView = (TextView) findViewById(R.id.main_forget_password);

        weiboLoginView = (TouchableImageView) findViewById(R.id.main_login_weibo);
        qqLoginView = (TouchableImageView) findViewById(R.id.main_login_qq);
        weixinLoginView = (TouchableImageView) findViewById(R.id.main_login_weixin);
        xiaomiLoginView = (TouchableImageView) findViewById(R.id.main_login_xiaomi);
        meizuLoginView = (TouchableImageView) findViewById(R.id.main_login_meizu);

        // 服务协议

        TextView registrationHintView = (TextView) findViewById(R.id.main_regiset_hint);
        // The prefix length marks where the link starts. The prefix has 23 characters and the
        // protocol text has 6, so the span covers indices 23 to 29 and only the protocol text is
        // clickable.
        SpannableStringBuilder builder = new SpannableStringBuilder("未注册用户登录时将自动创建账号，且代表您已同意");
        int startIndex = builder.length();
        String protocolContent = "《用户协议》";
        builder.append(protocolContent);
        builder.setSpan(new SmsVerificationClickListener(this, mContext), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        registrationHintView.setText(builder);
        // A TextView passes taps to clickable spans only with LinkMovementMethod. The transparent
        // highlight stops the tapped span from being tinted.
        registrationHintView.setMovementMethod(LinkMovementMethod.getInstance());
        registrationHintView.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * Returns false when there are no arguments or the key is missing, because Bundle.getBoolean
     * falls back to false.
     */
    private boolean isFormOAuth2SDK() {
        boolean isfromSDK = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
           isfromSDK = arguments.getBoolean("login_from_oauth_sdk");

        }
        return isfromSDK;
    }

    public static LoginFragment create() {
        return new LoginFragment();
    }

    /**
     * The bundle may carry the keys read later: "login_from_oauth_sdk", "oauth_info",
     * "login_from_guide" and "openChannel".
     */
    public static LoginFragment newInstance(Bundle bundle) {
        LoginFragment loyFragment = new LoginFragment();
        loyFragment.setArguments(bundle);
        return loyFragment;
    }

    @Nullable
    private SsoAuthInfo parseSsoAuthInfoFormBundle() {
        SsoAuthInfo info = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            info = arguments.getParcelable("oauth_info");
        }
        return info;
    }

    /**
     * Each clickable view uses this fragment as its listener, so all taps end up in
     * handleViewClick.
     */
    private void setListeners() {
        regionNumberView.setOnClickListener(this);
        weiboLoginView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);
        weixinLoginView.setOnClickListener(this);
        findViewById(R.id.main_login_xiaomi).setOnClickListener(this);
        findViewById(R.id.main_login_meizu).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        AutoTraceHelper.bindData(regionNumberView, (Object) "");
        AutoTraceHelper.bindData(weiboLoginView, (Object) "");
        AutoTraceHelper.bindData(qqLoginView, (Object) "");
        AutoTraceHelper.bindData(weixinLoginView, (Object) "");
        AutoTraceHelper.bindData(findViewById(R.id.main_login_xiaomi), (Object) "");
        AutoTraceHelper.bindData(findViewById(R.id.main_login_meizu), (Object) "");
        AutoTraceHelper.bindData(loginButton, (Object) "");

        forgetPasswordView.setOnClickListener(this);
        checkCodeView.setOnClickListener(this);
        clearAccountView.setOnClickListener(this);
        AutoTraceHelper.bindData(forgetPasswordView, (Object) "");
        AutoTraceHelper.bindData(checkCodeView, (Object) "");
        AutoTraceHelper.bindData(clearAccountView, (Object) "");
        assistantLeftView.setOnClickListener(this);
        passwordToggleView.setOnClickListener(this);
        AutoTraceHelper.bindData(assistantLeftView, (Object) "");
        AutoTraceHelper.bindData(passwordToggleView, (Object) "");
        // Attached here, after initUi's first refreshLoginMode has already filled the fields, so
        // that first prefill does not reach the watchers. Later mode switches do reach them.
        usernameEdit.addTextChangedListener(usernameWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        loginTypeGroup.setOnCheckedChangeListener(new LoginTypeCheckListener(this));
        AutoTraceHelper.bindData(loginTypeGroup, (Object) "");
    }

    /**
     * False when there are no arguments or the flag is missing. When true, the browse action
     * appears, the back and cancel views are hidden and a different view event is tracked.
     */
    private boolean isLoginFromGuide() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getBoolean("login_from_guide");
        }
        return false;
    }

    /**
     * Xiaomi and Meizu entries are shown only on matching devices. A marker is shown beside the
     * channel stored under "preloginway".
     */
    private void updateLatestLoginIcons() {
        weiboLoginView.setImageType(1);
        qqLoginView.setImageType(1);
        weixinLoginView.setImageType(1);
        xiaomiLoginView.setImageType(1);
        meizuLoginView.setImageType(1);

        if (!DeviceUtil.isMIUI() || Build.VERSION.SDK_INT < 9) {
            findViewById(R.id.main_xiaomi).setVisibility(View.GONE);
        }
        if (!DeviceUtil.isMeizu() || Build.VERSION.SDK_INT < 9) {
            findViewById(R.id.main_meizu).setVisibility(View.GONE);
        }
        // Only the five listed values show a marker. 0, the default when nothing is stored, and
        // any other value, such as 6, leave every marker hidden.
        int way = SharedPreferencesUtil.getInstance(getActivity()).getInt("preloginway", 0);
        switch (way) {
            case 1: // 微博
                findViewById(R.id.main_latest_login_sina).setVisibility(View.VISIBLE);
                break;
            case 2: // qq
                findViewById(R.id.main_latest_login_qq).setVisibility(View.VISIBLE);
                break;
            case 4: // 微信
                findViewById(R.id.main_latest_login_wechat).setVisibility(View.VISIBLE);
                break;
            case 11: // 小米
                findViewById(R.id.main_latest_login_xiaomi).setVisibility(View.VISIBLE);
                break;
            case 13: // 魅族
                findViewById(R.id.main_latest_login_meizu).setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    /**
     * Besides the base finish, closes the host activity and turns off its exit animation with
     * overridePendingTransition(0, 0).
     */
    @Override
    public void finish() {
        super.finish();
        if (mActivity != null) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_login;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_head_layout;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // The flag stays true for this fragment's lifetime, and onDestroy clears it. The order
        // matters: views first, then the form, then the icons, and listeners last.
        UserInfoMannage.hasGotoFullScreenLogin = true;
        initView();
        refreshLoginMode(LOGIN_MODE_NONE);
        updateLatestLoginIcons();
        setListeners();
    }

    @Override
    protected void loadData() {
        // Cleared before any auto-started channel, so a pending flag from earlier does not carry
        // over.
        BaseLoginFragment.oauthSdkPending = false;
        if (getArguments() != null) {
            String openChannel = getArguments().getString("openChannel");
            if (!TextUtils.isEmpty(openChannel)) {

                if ("qq".equals(openChannel)) {
                    if (qqLoginView != null) {
                        // performClick goes through onClick and handleViewClick, including the
                        // OneClickHelper gate, just like a real tap. An unknown channel name
                        // starts nothing.
                        qqLoginView.performClick();
                    }
                } else if ("weibo".equals(openChannel)) {
                    if (weiboLoginView != null) {
                        weiboLoginView.performClick();
                    }
                } else if ("weixin".equals(openChannel)) {
                    if (weixinLoginView != null) {
                        weixinLoginView.performClick();
                    }
                } else if ("xiaomi".equals(openChannel)) {
                    if (xiaomiLoginView != null) {
                        xiaomiLoginView.performClick();
                    }
                } else if ("meizu".equals(openChannel)) {
                    if (meizuLoginView != null) {
                        meizuLoginView.performClick();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All the work is in the static handleViewClick, which is given this instance.
        handleViewClick(this, v);
    }

    @Override
    public void onCountryChosenListener(InternationalCodeModel codeModel) {
        // The chosen code replaces countryCode, which every later phone check uses, and is shown
        // with a "+" prefix.
        if (codeModel != null && regionNumberView != null) {
            countryCode = codeModel.countryCode;
            regionNumberView.setText("+" + codeModel.countryCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the flag set in initUi and clears the stored login URL.
        UserInfoMannage.hasGotoFullScreenLogin = false;
        UserInfoMannage.fromLoginUrl = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38370;
        super.onMyResume();
        // Guide logins report their view event once per instance. Other logins report on each
        // resume.
        if (isLoginFromGuide()) {
            if (!hasTrackedNewUserLogin) {
                hasTrackedNewUserLogin = true;
                new UserTracking()
                        .setItem("新用户强制登录页")
                        .statIting("event","viewItem");
            }
        } else {
            new UserTracking().setItem("accountLogin").statIting("event", "viewItem");
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        // The built-in title is hidden. A cancel action and a browse action are added, and the
        // three cases below pick which of back and cancel is visible.
        titleBar.getTitle().setVisibility(View.GONE);
        TitleBar.ActionType cancel = new TitleBar.ActionType("tagCancel", -1, R.string.main_cancel, 0, R.color.main_orange, TextView.class);
        TitleBar.ActionType browse = new TitleBar.ActionType("browse", 1, R.layout.main_layout_titlebar_browse_first, 0);
        cancel.setFontSize(14);
        titleBar.addAction(cancel, new CancelLoginClickListener(this));
        titleBar.addAction(browse, new BrowseClickListener(this));
        AutoTraceHelper.bindData(titleBar.getActionView("tagCancel"), (Object) "");
        titleBar.update();
        titleBackView = (ImageView) titleBar.getBack();
        cancelActionView = (TextView) titleBar.getActionView("tagCancel");
        // Browse is available only when the page is opened from the guide.
        if (!isLoginFromGuide()) {
            titleBar.getActionView("browse").setVisibility(View.GONE);
        }
        // An OAuth SDK login shows only cancel, a guide login shows neither back nor cancel, and
        // any other login shows only back.
        if (isFormOAuth2SDK()) {
            titleBackView.setVisibility(View.GONE);
            cancelActionView.setVisibility(View.VISIBLE);
        } else if (isLoginFromGuide()) {
            titleBackView.setVisibility(View.GONE);
            cancelActionView.setVisibility(View.GONE);
        } else {
            titleBackView.setVisibility(View.VISIBLE);
            cancelActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Also created at construction. setListeners attaches it to the username field.
     */
    private final TextWatcher usernameWatcher = new LoginInputTextWatcher(this);

    /**
     * The phone number that was in the field when the form last changed away from a phone mode or
     * between phone modes. refreshLoginMode uses it to prefill first.
     */
    String savedUsername = null;

    /**
     * Builds one of three forms. Passing LOGIN_MODE_NONE derives the mode from stored preferences;
     * any other value is used as given, and preLoginMode and accountName stay as they are. The
     * username prefill is chosen next, then the switch sets hints, input types and visibility. An
     * unknown mode matches no case.
     */
    void refreshLoginMode(int loginMode) {
        // The number is saved only while a phone form is showing. Example: type a number on the
        // password tab and go to email. savedUsername keeps the number. Going back to the phone
        // form does not overwrite it, because loginMode is EMAIL at that point, so the number is
        // refilled.
        if (this.loginMode == LOGIN_MODE_PHONE_CODE || this.loginMode == LOGIN_MODE_PHONE_PWD) {
            if (usernameEdit != null && usernameEdit.getText() != null) {
                savedUsername = usernameEdit.getText().toString();
            }
        }
        if (loginMode == LOGIN_MODE_NONE) {
            int lastLoginWay = SharedPreferencesUtil.getInstance(getActivity()).getInt("preloginway", 0);
            // A stored country code replaces countryCode before any phone check, because
            // verifyGlobalPhone validates against it.
            String countryCode = SharedPreferencesUtil.getInstance(getActivity()).getString("countryCode");
            if (!TextUtils.isEmpty(countryCode)) {
                this.countryCode = countryCode;
            }
            // 0 means the last login used an account name. An empty name starts on code login, an
            // email starts on email login, and a valid phone for countryCode starts on password
            // login. A name matching none of these leaves loginMode unchanged. On the first call
            // that value is LOGIN_MODE_NONE, so the switch below matches no case and no view is
            // set up.
            if (lastLoginWay == 0) {
                accountName = SharedPreferencesUtil.getInstance(getActivity()).getString("account");
                if (TextUtils.isEmpty(accountName)) {
                    preLoginMode = LOGIN_MODE_PHONE_CODE;
                    this.loginMode = LOGIN_MODE_PHONE_CODE;
                } else if (StringUtil.verifiEmail(accountName)) {
                    preLoginMode = LOGIN_MODE_EMAIL;
                    this.loginMode = LOGIN_MODE_EMAIL;
                } else if (StringUtil.verifyGlobalPhone(countryCode, accountName)) {
                    preLoginMode = LOGIN_MODE_PHONE_PWD;
                    this.loginMode = LOGIN_MODE_PHONE_PWD;
                }
            } else if (lastLoginWay == 6) {
                preLoginMode = LOGIN_MODE_PHONE_CODE;
                this.loginMode = LOGIN_MODE_PHONE_CODE;
                accountName = SharedPreferencesUtil.getInstance(getActivity()).getString("account");
            } else {
                preLoginMode = LOGIN_MODE_PHONE_CODE;
                this.loginMode = LOGIN_MODE_PHONE_CODE;
            }
        }
        else {
            this.loginMode = loginMode;
        }
        String usernameRemembered = null;

        // Prefill order for the phone modes: first the number carried over from a phone tab. Next
        // comes the stored account, if it came from a phone mode and is valid for countryCode.
        // Last, in code mode only, lastAccount.
        if ((this.loginMode == LOGIN_MODE_PHONE_CODE || this.loginMode == LOGIN_MODE_PHONE_PWD)) {
            if (!TextUtils.isEmpty(savedUsername)) {
                usernameRemembered = savedUsername;
            } else if ((preLoginMode == LOGIN_MODE_PHONE_CODE || preLoginMode == LOGIN_MODE_PHONE_PWD)
                    && StringUtil.verifyGlobalPhone(countryCode, accountName)) {
                usernameRemembered = accountName;
            }
            if (this.loginMode == LOGIN_MODE_PHONE_CODE && TextUtils.isEmpty(usernameRemembered)) {
                usernameRemembered = lastAccount;
            }
        } else if (this.loginMode == LOGIN_MODE_EMAIL && preLoginMode == LOGIN_MODE_EMAIL
                && StringUtil.verifiEmail(accountName)) {
            usernameRemembered = accountName;
        }

        // Only the phone forms show the tab group and region code, and they check the radio button
        // that matches the mode.
        switch (this.loginMode) {
            case LOGIN_MODE_PHONE_PWD:
                loginTypeGroup.setVisibility(View.VISIBLE);
                tabDividerView.setVisibility(View.VISIBLE);
                pwdLoginRadio.setChecked(true);

                regionNumberView.setVisibility(View.VISIBLE);
                regionNumberView.setText("+" + countryCode);
                verticalDividerView.setVisibility(View.VISIBLE);
                usernameEdit.setHint("请输入手机号");
                usernameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                if (!TextUtils.isEmpty(usernameRemembered)) {
                    usernameEdit.setText(usernameRemembered);
                    usernameEdit.setSelection(usernameRemembered.length());
                    clearAccountView.setVisibility(View.VISIBLE);
                } else {
                    usernameEdit.setText(null);
                    clearAccountView.setVisibility(View.INVISIBLE);
                }
                // Switching into a password form clears any typed password.
                passwordEdit.setText(null);
                passwordEdit.setHint("请输入密码");
                passwordEdit.setInputType(PASSWORD_HIDDEN_INPUT_TYPE);
                passwordToggleView.setImageResource(R.drawable.main_eye_close);
                passwordToggleView.setVisibility(View.VISIBLE);
                checkCodeView.setVisibility(View.GONE);
                verifyCodeDividerView.setVisibility(View.GONE);
                assistantLeftView.setText("邮箱登录");
                assistantLeftView.setVisibility(View.VISIBLE);
                forgetPasswordView.setText("忘记密码？");
                forgetPasswordView.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.VISIBLE);
                break;
            case LOGIN_MODE_PHONE_CODE:
                loginTypeGroup.setVisibility(View.VISIBLE);
                tabDividerView.setVisibility(View.VISIBLE);
                codeLoginRadio.setChecked(true);

                regionNumberView.setVisibility(View.VISIBLE);
                regionNumberView.setText("+" + countryCode);
                verticalDividerView.setVisibility(View.VISIBLE);
                usernameEdit.setHint("请输入手机号");
                usernameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                if (!TextUtils.isEmpty(usernameRemembered)) {
                    usernameEdit.setText(usernameRemembered);
                    usernameEdit.setSelection(usernameRemembered.length());
                    clearAccountView.setVisibility(View.VISIBLE);
                    // With a prefilled number, both the code button and the login button are
                    // enabled. The else branch disables only the code button and leaves
                    // loginButton as it was.
                    checkCodeView.setEnabled(true);
                    loginButton.setEnabled(true);
                } else {
                    usernameEdit.setText(null);
                    clearAccountView.setVisibility(View.INVISIBLE);
                    checkCodeView.setEnabled(false);
                }
                passwordToggleView.setVisibility(View.GONE);
                checkCodeView.setVisibility(View.VISIBLE);
                verifyCodeDividerView.setVisibility(View.VISIBLE);
                assistantLeftView.setText("邮箱登录");
                assistantLeftView.setVisibility(View.GONE);
                // In code mode this view becomes the voice-code link. handleViewClick's
                // forget-password branch then sends a voice code instead of opening the reset
                // page.
                forgetPasswordView.setText("接收语音验证码");
                forgetPasswordView.setVisibility(isVoiceCodeEnabled ? View.VISIBLE : View.GONE);
                passwordLayout.setVisibility(View.GONE);
                break;
            case LOGIN_MODE_EMAIL:
                loginTypeGroup.setVisibility(View.GONE);
                tabDividerView.setVisibility(View.GONE);
                regionNumberView.setVisibility(View.GONE);
                verticalDividerView.setVisibility(View.GONE);
                usernameEdit.setHint("请输入邮箱");
                usernameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                if (!TextUtils.isEmpty(usernameRemembered)) {
                    usernameEdit.setText(usernameRemembered);
                    usernameEdit.setSelection(usernameRemembered.length());
                    clearAccountView.setVisibility(View.VISIBLE);
                } else {
                    usernameEdit.setText(null);
                    clearAccountView.setVisibility(View.INVISIBLE);
                }
                passwordEdit.setText(null);
                passwordEdit.setHint("请输入密码");
                passwordEdit.setInputType(PASSWORD_HIDDEN_INPUT_TYPE);
                passwordToggleView.setImageResource(R.drawable.main_eye_close);
                passwordToggleView.setVisibility(View.VISIBLE);
                checkCodeView.setVisibility(View.GONE);
                verifyCodeDividerView.setVisibility(View.GONE);
                assistantLeftView.setText("手机号登录");
                assistantLeftView.setVisibility(View.VISIBLE);
                forgetPasswordView.setVisibility(View.GONE);

                // Debug builds override the prefill with a fixed account chosen by environmentId
                // and enable the login button. The selection index equals the prefilled text
                // length, which puts the cursor at the end.
                if (ConstantsOpenSdk.isDebug) {
                    if (BaseConstants.environmentId == 1) {
                        usernameEdit.setText("usr@m.example");
                        usernameEdit.setSelection(13);
                        clearAccountView.setVisibility(View.VISIBLE);
                        passwordEdit.setText("<password>");
                        loginButton.setEnabled(true);
                    } else {
                        usernameEdit.setText("user2@m.example");
                        usernameEdit.setSelection(15);
                        clearAccountView.setVisibility(View.VISIBLE);
                        passwordEdit.setText("<password>");
                        clearAccountView.setVisibility(View.VISIBLE);
                        loginButton.setEnabled(true);
                    }
                }

                passwordLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Flips between the two password input types, moves the cursor to the end and swaps the eye
     * icon. Any other input type is left as it is, icon included.
     */
    public static void togglePasswordVisibility(EditText passwordEditView, ImageView displayStatusView) {
        int currentType = passwordEditView.getInputType();
        if (currentType == PASSWORD_HIDDEN_INPUT_TYPE) {
            passwordEditView.setInputType(PASSWORD_VISIBLE_INPUT_TYPE);
            passwordEditView.setSelection(passwordEditView.getText().length());
            displayStatusView.setImageResource(R.drawable.main_eye_open);
        } else if (currentType == PASSWORD_VISIBLE_INPUT_TYPE) {
            passwordEditView.setInputType(PASSWORD_HIDDEN_INPUT_TYPE);
            passwordEditView.setSelection(passwordEditView.getText().length());
            displayStatusView.setImageResource(R.drawable.main_eye_close);
        }
    }

    /**
     * Static, but being inside the class it can reach the fragment's private members. It
     * dispatches on view id, and an unknown id does nothing.
     */
    static final void handleViewClick(LoginFragment fragment, View view) {
        // When OneClickHelper rejects the click, nothing happens, tracking included.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.main_login_weibo) {
            new UserTracking("accountLogin", "button")
                    .setSrcModule("thirdPartyLogin")
                    .setItemId("weibo")
                    .statIting("event", "pageClick");
            if (NetworkType.isNetworkConnected(fragment.mContext)) {
                // Each third-party branch clears oauthSdkPending before starting its channel.
                // Without a network it shows a toast and starts nothing, but the click has already
                // been tracked.
                if (BaseLoginFragment.oauthSdkPending != null) {
                    BaseLoginFragment.oauthSdkPending = false;
                }
                fragment.loginBySdk1(fragment.mActivity, fragment.getArguments());
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }

        } else if (viewId == R.id.main_login_qq) {
            new UserTracking("accountLogin", "button")
                    .setSrcModule("thirdPartyLogin")
                    .setItemId("qq")
                    .statIting("event", "pageClick");
            if (NetworkType.isNetworkConnected(fragment.mContext)) {
                if (BaseLoginFragment.oauthSdkPending != null) {
                    BaseLoginFragment.oauthSdkPending = false;
                }
                fragment.loginBySdk2();
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }

        } else if (viewId == R.id.main_login_weixin) {

            new UserTracking("accountLogin", "button")
                    .setSrcModule("thirdPartyLogin")
                    .setItemId("weixin")
                    .statIting("event", "pageClick");
            if (NetworkType.isNetworkConnected(fragment.mContext)) {
                if (BaseLoginFragment.oauthSdkPending != null) {
                    BaseLoginFragment.oauthSdkPending = false;
                }
                // Only weixin stores OAuth SDK state in BaseLoginFragment's statics before
                // starting: the pending flag, a soft reference to the activity and the parsed auth
                // info.
                if (fragment.isFormOAuth2SDK()) {
                    BaseLoginFragment.weiXinAuthPending = true;
                    BaseLoginFragment.loginActivityRef = new SoftReference<>(fragment.getActivity());
                    BaseLoginFragment.ssoAuthInfo = fragment.parseSsoAuthInfoFormBundle();
                }
                fragment.loginByWeixin();
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }

        } else if (viewId == R.id.main_login_xiaomi) {

            new UserTracking("accountLogin", "button")
                    .setSrcModule("thirdPartyLogin")
                    .setItemId("xiaomi")
                    .statIting("event", "pageClick");
            if (NetworkType.isNetworkConnected(fragment.mContext)) {
                if (BaseLoginFragment.oauthSdkPending != null) {
                    BaseLoginFragment.oauthSdkPending = false;
                }
                fragment.loginBySdk11();
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }

        } else if (viewId == R.id.main_login_meizu) {

            new UserTracking("accountLogin", "button")
                    .setSrcModule("thirdPartyLogin")
                    .setItemId("meizu")
                    .statIting("event", "pageClick");
            if (NetworkType.isNetworkConnected(fragment.mContext)) {
                if (BaseLoginFragment.oauthSdkPending != null) {
                    BaseLoginFragment.oauthSdkPending = false;
                }
                fragment.loginBySdk13();
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }

        } else if (viewId == R.id.main_login) {
            // Both fields are trimmed, so input made only of spaces counts as empty. The password
            // field is read even in code mode, where it is hidden.
            String username = fragment.usernameEdit.getText().toString().trim();
            String password = fragment.passwordEdit.getText().toString().trim();
            if (NetworkType.isNetworkConnected(fragment.mContext)) {
                // Empty-field checks return early, which also skips the tracking below. A badly
                // formatted phone number or email shows a dialog but does not return, so tracking
                // still fires.
                if (fragment.loginMode == LOGIN_MODE_PHONE_PWD || fragment.loginMode == LOGIN_MODE_EMAIL) {
                    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                        if (fragment.loginMode == LOGIN_MODE_PHONE_PWD) {
                            fragment.showWarningDialog("手机号或密码为空！");
                        } else if (fragment.loginMode == LOGIN_MODE_EMAIL) {
                            fragment.showWarningDialog("邮箱或密码为空！");
                        }
                        return;
                    }
                } else if (fragment.loginMode == LOGIN_MODE_PHONE_CODE) {
                    if (TextUtils.isEmpty(username)) {
                        fragment.showWarningDialog("手机号为空！");
                        return;
                    }
                }
                // Runs once the empty checks pass. With loginMode still NONE, the only effects are
                // hiding the keyboard and tracking an empty module name.
                fragment.hideSoftKeyboard(fragment);
                if (fragment.loginMode == LOGIN_MODE_PHONE_PWD) {
                    if (StringUtil.verifyGlobalPhone(fragment.countryCode, username)) {
                        fragment.loginWithPassword(username, password, fragment.countryCode, new LoginFailCallback(fragment, username));
                    } else {
                        fragment.showWarningDialog("请输入正确的手机号码");
                    }
                } else if (fragment.loginMode == LOGIN_MODE_PHONE_CODE) {
                    if (StringUtil.verifyGlobalPhone(fragment.countryCode, username)) {
                        // In code mode the login button sends an SMS code, with 1 as the first
                        // argument, just like the check-code link. The fragment is passed through
                        // a SoftReference, which on its own does not keep the fragment reachable.
                        fragment.sendSmsCode(1, username, fragment.countryCode, new SoftReference<>(fragment));
                    } else {
                        fragment.showWarningDialog("请输入正确的手机号码");
                    }
                } else if (fragment.loginMode == LOGIN_MODE_EMAIL) {
                    // Email login passes neither a country code nor a failure callback.
                    if (StringUtil.verifiEmail(username)) {
                        fragment.loginWithPasswordDefault(username, password);
                    } else {
                        fragment.showWarningDialog("请输入正确的邮箱");
                    }
                }
            } else {
                fragment.hideSoftKeyboard(fragment);
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }
            // The module label follows the mode current at tracking time, and is empty when no
            // mode is set.
            String firstClickType = null;
            if (fragment.loginMode == LOGIN_MODE_PHONE_PWD) {
                firstClickType = "密码登录";
            } else if (fragment.loginMode == LOGIN_MODE_PHONE_CODE) {
                firstClickType = "验证码登录";
            } else if (fragment.loginMode == LOGIN_MODE_EMAIL) {
                firstClickType = "邮箱登录";
            } else {
                firstClickType = "";
            }
            new UserTracking("accountLogin", "button").setSrcModule(firstClickType).setItemId("登录").statIting("event", "pageClick");

        } else if (viewId == R.id.main_forget_password) {
            // Password mode opens the forget-password page through an iting URI. A failure from
            // the router is printed and ignored. In email mode this branch does nothing.
            if (fragment.loginMode == LOGIN_MODE_PHONE_PWD) {
                try {
                    Router.getMainActionRouter().getFunctionAction().handleITing(fragment.getActivity(),
                            Uri.parse("iting://open?msg_type=94&bundle=account&pageName=forgetPassword"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new UserTracking("accountLogin", "button").setItemId("忘记密码").statIting("event", "pageClick");
            } else if (fragment.loginMode == LOGIN_MODE_PHONE_CODE) {
                // Code mode checks the typed number against countryCode before asking
                // LoginFlowUtil to send a voice code, and tracks the click either way.
                String username = fragment.usernameEdit.getText().toString().trim();
                if (StringUtil.verifyGlobalPhone(fragment.countryCode, username)) {
                    LoginFlowUtil.sendVerifyCode(fragment.mActivity, username, 1);
                } else {
                    fragment.showWarningDialog("请输入正确的手机号码");
                }
                new UserTracking("accountLogin", "button").setItemId("语音验证码").statIting("event", "pageClick");
            }
        } else if (viewId == R.id.main_tv_check_code) {

            // Unlike the login button, this branch does not hide the keyboard.
            if (NetworkType.isNetworkConnected(fragment.mContext)) {
                String username = fragment.usernameEdit.getText().toString().trim();
                if (StringUtil.verifyGlobalPhone(fragment.countryCode, username)) {
                    fragment.sendSmsCode(1, username, fragment.countryCode, new SoftReference<>(fragment));
                } else {
                    fragment.showWarningDialog("请输入正确的手机号码");
                    // An invalid number returns before tracking. A missing network still reaches
                    // the tracking call below.
                    return;
                }
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }

            new UserTracking("accountLogin", "button")
                    .setSrcModule("验证码登录")
                    .setItemId("获取验证码").statIting("event", "pageClick");

        } else if (viewId == R.id.main_iv_clear_accout) {

            if (fragment.usernameEdit != null) {
                fragment.usernameEdit.setText("");
            }

        } else if (viewId == R.id.main_iv_clear_pwd) {

            if (fragment.passwordEdit != null) {
                fragment.passwordEdit.setText("");
            }

        } else if (viewId == R.id.main_region_number) {
            // The picked code comes back through onCountryChosenListener, which updates
            // countryCode and the region label.
            ChooseCountryFragment fragment1 = new ChooseCountryFragment();
            fragment1.setChooseCountryListener(fragment);
            fragment.startFragment(fragment1);
        } else if (viewId == R.id.main_assistant_left) {

            String pageId = "";
            // Toggles between the phone forms and email. Leaving email goes to defaultLoginMode,
            // not to the phone tab shown before. With loginMode NONE, only an event with an empty
            // item is tracked.
            if (fragment.loginMode == LOGIN_MODE_PHONE_PWD || fragment.loginMode == LOGIN_MODE_PHONE_CODE) {
                fragment.refreshLoginMode(LOGIN_MODE_EMAIL);
                pageId = "邮箱登录";
            } else if (fragment.loginMode == LOGIN_MODE_EMAIL) {
                fragment.refreshLoginMode(fragment.defaultLoginMode);
                pageId = "手机号注册/登录";
            }

            new UserTracking("accountLogin", "button").setItemId(pageId).statIting("event", "pageClick");
        } else if (viewId == R.id.main_psw_status_switch) {
            togglePasswordVisibility(fragment.passwordEdit, fragment.passwordToggleView);
        }
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    public void showWarningDialog(String title) {
        if (mActivity != null) {
            new DialogBuilder<>(mActivity).setTitle(title).showWarning();
        }
    }


    /**
     * Needs a focused view to get a window token. With no focused view, the keyboard is left as it
     * is.
     */
    private void hideSoftKeyboard(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imManager != null) {
                imManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns true, so the base class treats agreement to the user protocol as required on this
     * page.
     */
    @Override
    protected boolean isAgreementRequired() {
        return true;
    }

    @Override
    protected String getPageLogicName() {
        return "login";
    }

}
