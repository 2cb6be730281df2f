/*
 * Runs the login flow shared by the login fragments that extend it. Each entry method (password,
 * quick SMS, and several third-party SDK logins) records a numeric login type and an arguments
 * bundle, sets the "login_from_xmly" preference flag, and then passes the request to the
 * LoginService singleton together with a callback adapter. Results come back through finishLogin
 * or onLoginFail. Both release the service state and pass a LoginInfoModelNew to
 * handleLoginResult, whose return code decides whether to finish, open an authorization or mall
 * page, bind a phone, verify identity, or show a message. Static fields hold pending authorization
 * state across instances. onAttach must run before any login call because it stores the host
 * activity and creates the callback.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.Tencent;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.activity.sso.SsoAuthorizeActivity;
import com.ximalaya.ting.android.account.fragment.conchlogin.BaseStyleLoginFragment;
import com.ximalaya.ting.android.account.fragment.conchlogin.SmsInputFragmentForBindPhoneAfterLogWithThird;
import com.ximalaya.ting.android.account.util.AuthConfig;
import com.ximalaya.ting.android.account.util.PhoneAuthManager;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.SmsLoginDialogActivity;
import com.ximalaya.ting.android.host.activity.web.WebActivityDuiBaMall;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.request.ExecutorDelivery;
import com.ximalaya.ting.android.host.model.sso.SsoAuthInfo;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.loginservice.IHandleRequestCode;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.XMLoginCallBack;
import com.ximalaya.ting.android.loginservice.XmLoginInfo;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.base.ILoginStrategy;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.loginservice.base.IThirdLoginStrategyFactory;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;
import com.ximalaya.ting.android.loginservice.callback.IRequestCallBack;
import com.ximalaya.ting.android.loginservice.loginstrategy.QQLogin;
import com.ximalaya.ting.android.loginservice.model.BindLoginInfoModel;
import com.ximalaya.ting.android.main.common.MainSharedPreferences;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.thirdsdk.sina.SinaSdkManager;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.authlogin.AuthCallback;
import com.ximalaya.ting.authlogin.AuthLoginHelper;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面的基类，所有登录的首Fragment 都继承自此
 */

public abstract class BaseLoginFragment extends BaseStyleLoginFragment {

    /**
     * Set to true when a successful login's arguments say not to jump to the main activity;
     * handleLoginResult then returns without finishing anything.
     */
    private boolean stayOnLoginPage = false;

    public BaseLoginFragment() {
        super();
    }

    public BaseLoginFragment(boolean canSlideBack, SlideView.IOnFinishListener finishListener) {
        super(canSlideBack, finishListener);
    }

    protected static final int REQUEST_CODE = 47;
    public static String lastAccount;
    /**
     * One main-looper Handler shared by every instance, so anything posted through it or through
     * executorDelivery runs on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    protected static ExecutorDelivery executorDelivery = new ExecutorDelivery(mainHandler);
    /**
     * Read by onActivityResult to forward QQ results and set back to null by releaseLoginState
     * after each finished or failed login.
     */
    @Nullable
    ILoginStrategy loginStrategy;
    /**
     * Bundle that handleLoginResult reads its routing flags from. Each login entry refreshes it
     * before starting, and loginByWeixin replaces it with a bundle it builds itself.
     */
    protected Bundle arguments;
    /**
     * Numeric code of the login last started. 0 is password login and 6 is quick SMS login
     * (sendSmsCodeWithCheck also sets 6); the others are the SDK codes given to loginWithThirdSdk.
     * It is saved as "preloginway" on success and steers handleLoginResult, showVerifyIdentity and
     * bindPhone.
     */
    private int loginType;
    /**
     * Unformatted account or phone number from the last password or quick login, written to the
     * "account" preference after success.
     */
    private String account;
    private String password;
    /**
     * Country code of the last password or quick login. The fallback error branch of
     * handleLoginResult checks whether it is empty.
     */
    public String countryCode;
    private static final String TAG = BaseLoginFragment.class.getSimpleName();
    private IThirdLoginStrategyFactory thirdLoginFactory;
    /**
     * Static flag shared by all instances, read by isOauthLogin alongside weiXinAuthPending.
     */
    public static Boolean oauthSdkPending = false;
    @Nullable
    public static SoftReference<Activity> loginActivityRef = null;
    /**
     * When true and the arguments mark a Weixin login, a successful result opens
     * SsoAuthorizeActivity on the stored login activity instead of taking any normal route. That
     * branch resets the flag.
     */
    public static boolean weiXinAuthPending = false;
    @Nullable
    public static SsoAuthInfo ssoAuthInfo = null;
    /**
     * Last result given to handleLoginResult, stored before any guard so failures are kept as
     * well.
     */
    private LoginInfoModelNew loginInfo;

    /**
     * 默认国家码
     */
    public String defaultCountryCode = "86";

    /**
     * Set in onAttach. getHostActivity returns null until then, and the login methods call it
     * without a null check.
     */
    private FragmentActivity activity;
    /**
     * Held strongly here because onAttach gives LoginRequest only a WeakReference. This field
     * keeps the handler alive as long as the fragment.
     */
    private IHandleRequestCode requestCodeHandler = new LoginRequestCodeHandler(this);
    XMLoginCallBack loginCallBack;

    /**
     * Prefixes the code with a dash unless it is "86". For example, ("852", "12345678") gives
     * "852-12345678", while ("86", "12345678") returns the account unchanged. A null code gives
     * "null-" plus the account, so every caller here passes only a non-empty code.
     */
    static String formatAccount(String countryCode, String account) {
        if (!TextUtils.equals("86", countryCode)) {
            return countryCode + "-" + account;
        }
        return account;
    }
    public  FragmentActivity getHostActivity() {
        return activity ;
    }

    /**
     * @return 业务的英文名称，定义在各个页面内部，便于后期总参
     */
    @Override
    protected String getPageLogicName() {
        return "baseLogin";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    @Override
    protected void onNoContentButtonClick(View v) {

    }

    /**
     * 关闭进度的对话框
     */
    void dismissProgressDialog() {
        // Setting the field to null after dismissing makes the next showLoginProgress build a new
        // dialog instead of reusing the dismissed one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示进度的对话框
     */

    MessageProgressDialog progressDialog;
    /**
     * Dialog shown while an SMS code is being sent. sendSmsCodeWithCheck creates or reuses it on
     * the fragment held by its soft reference, which may be a different instance from this one.
     */
    MessageProgressDialog sendingDialog;

    @Nullable
    private LoginService getLoginService() {
        // Marked nullable, so every login entry checks the result before use and skips the login
        // silently when it is null.
        return LoginService.getInstance();
    }

    private IThirdLoginStrategyFactory getThirdLoginFactory() {
        // Built on first use and then reused for every third-party login from this fragment.
        if (thirdLoginFactory == null) {
            thirdLoginFactory = new ThirdLoginStrategyFactory(this);
        }
        return thirdLoginFactory;
    }

    /**
     * Unlike the other SDK entries, this one starts without checking the top activity.
     */
    protected void loginBySdk13() {
        arguments = getArguments();
        this.loginType = 13;
        // 标记为不是通过喜马拉雅登陆的
        SharedPreferencesUtil.getInstance(getHostActivity()).saveBoolean("login_from_xmly",
                false);
        if (getLoginService() != null) {
            getLoginService().loginWithThirdSdk(13, getThirdLoginFactory(), getHostActivity(), loginCallBack);
        }
    }

    protected void loginBySdk2() {
        // Returns before changing any state when there is no top activity, no host activity, or
        // the UI can no longer update.
        if (BaseApplication.getTopActivity() == null) {
            return;
        }
        // Both checks are needed because the login runs on the host activity, not on the top
        // activity.
        if (getHostActivity() == null || !canUpdateUi()) {
            return;
        }

        // 标记为不是通过喜马拉雅登陆的
        SharedPreferencesUtil.getInstance(getHostActivity()).saveBoolean("login_from_xmly", false);
        arguments = getArguments();
        loginType = 2;
        if (getLoginService() != null) {
            getLoginService().loginWithThirdSdk(2, getThirdLoginFactory(), getHostActivity(), loginCallBack);
        }
    }

    /**
     * Builds its own bundle instead of reading getArguments. isWeiXinLogin is what lets
     * handleLoginResult take the pending Weixin authorization branch, and jumpToMainActivity is
     * forced to true.
     */
    protected void loginByWeixin() {
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("jumpToMainActivity", true);
        bundle.putBoolean("isWeiXinLogin", true);
        arguments = bundle;
        loginType = 4;
        // 标记为不是通过喜马拉雅登陆的
        SharedPreferencesUtil.getInstance(getHostActivity()).saveBoolean("login_from_xmly", false);

        if (getLoginService() != null) {
            // Runs on the top activity cast to FragmentActivity rather than on the host activity.
            getLoginService().loginWithThirdSdk(4, getThirdLoginFactory(), (FragmentActivity) topActivity, loginCallBack);
        }
    }

    protected void loginBySdk11() {
        // The type and arguments are set before the top-activity check, so an early return still
        // leaves them changed.
        loginType = 11;
        arguments = getArguments();
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }

        // 标记为不是通过喜马拉雅登陆的
        SharedPreferencesUtil.getInstance(getHostActivity()).saveBoolean("login_from_xmly", false);

        if (getLoginService() != null) {
            getLoginService().loginWithThirdSdk(11, getThirdLoginFactory(), getHostActivity(), loginCallBack);
        }
    }

    /**
     * QQ登陆回调App的
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        结果数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(getLoginService() == null) return;
        // qq登陆
        if (loginType == 2 && loginStrategy instanceof QQLogin) {
            // Forwards the result to the Tencent SDK with the QQLogin listener so the SDK can
            // complete the QQ authorization. This happens only while a type 2 login is in
            // progress.
            Tencent.onActivityResultData(requestCode, resultCode, data, ((QQLogin) loginStrategy).getIUiListener());
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, since every SDK login and fragment transaction
        // needs one.
        activity = (FragmentActivity) context;

        // Created only once per instance, so a fragment that detaches and reattaches keeps the
        // same callback adapter.
        if (loginCallBack == null) {
            initLoginCallback();
        }

        // Registered again on every attach, so the handler from the most recently attached
        // fragment is the one LoginRequest sees.
        LoginRequest.setHandleRequestCode(new WeakReference<>(requestCodeHandler));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that return true from needPhoneInfo look up the local phone number at
        // creation time.
        if (needPhoneInfo()) {
            initPhoneAuth();
        }
    }

    /**
     * Stays null unless initPhoneAuth passed its permission and architecture checks. While it is
     * null, sendSmsCodeWithCheck sends the code straight away. onDestroy calls quit on it.
     */
    private PhoneAuthManager phoneAuthManager;

    private AuthConfig authConfig;

    /**
     * Filled only when the auth token passes StringUtil.verifiPhone, so it is either null or a
     * number that passed that check.
     */
    private String verifiedPhone;

    protected String getVerifiedPhone() {
        return verifiedPhone;
    }

    private void initPhoneAuth() {
        // Requires READ_PHONE_STATE to be granted and a non-x86 CPU. Otherwise the manager,
        // authConfig and verifiedPhone all stay unset.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED && !PlayerUtil.isX86Arch()) {
            phoneAuthManager = PhoneAuthManager.getInstance(getHostActivity(), null);
            phoneAuthManager.setLogEnabled(ConstantsOpenSdk.isDebug);
            authConfig = phoneAuthManager.getAuthConfig();
            if (authConfig != null) {
                // The token from the auth config is treated as the phone number itself.
                String phone = authConfig.getToken();
                if (StringUtil.verifiPhone(phone)) {
                    verifiedPhone = phone;
                }
            }
        }
    }

    /**
     * 获得登录回调的callback
     */
    private void initLoginCallback() {
        // The adapter receives every login outcome and calls back into this fragment.
        loginCallBack = new LoginCallbackAdapter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (phoneAuthManager != null) {
            phoneAuthManager.quit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void trackQuickLoginFailed() {
        new UserTracking()
                .setID("6457")
                .setQuickLoginResult("failed")
                .statIting("event", "quickLogin");
    }

    /**
     * 一键登录，手机号码和验证码
     */
    protected void loginQuickDefault(String phoneNumber, String smsCode) {
        // An empty country code means the number is sent without formatting, and the countryCode
        // field becomes empty.
        loginQuick(phoneNumber, smsCode, "");
    }

    public void loginBySdk1(Activity activity, Bundle bundle) {

        // The arguments and type are set before the top-activity check. The login runs on
        // getHostActivity(), not on the activity parameter.
        this.arguments = bundle;
        this.loginType = 1;
        if (BaseApplication.getTopActivity() == null) {
            return;
        }
        // 标记为不是通过喜马拉雅登陆的
        SharedPreferencesUtil.getInstance(getHostActivity()).saveBoolean("login_from_xmly", false);
        if (getLoginService() != null) {
            getLoginService().loginWithThirdSdk(1, getThirdLoginFactory(), getHostActivity(), loginCallBack);
        }

    }

    /**
     * 老式的登录用户名密码
     */
    protected void loginWithPasswordDefault(String account, String password) {
        // Empty country code and no status callback, so the account is sent unformatted and only
        // loginCallBack hears the outcome.
        loginWithPassword(account, password, "", null);
    }

    /**
     * 处理登录结果
     *
     * @param loginInfoModelNew 登录结果
     * @param needToast         是否提示登录成功
     */
    public void handleLoginResult(LoginInfoModelNew loginInfoModelNew, boolean needToast) {
        // Stored before the guards below, so even a result that is ignored because the activity is
        // gone is kept.
        this.loginInfo = loginInfoModelNew;

        if (mActivity == null) {
            return;
        }

        if (mActivity.isFinishing()) {
            return;
        }

        if (loginInfoModelNew == null) {
            return;
        }

        boolean loginFromOauthSdk = false;
        // Return codes handled here are 0 (success), 20000 (frozen account dialog), 20004 (bind
        // phone) and 20005 (verify identity). Any other code shows a message. onLoginFail
        // copies error codes into ret, so failures can reach these branches too.
        if (0 == loginInfoModelNew.getRet()) {
            // On success, loginType is saved as "preloginway" so the next login screen can tell
            // which way was used last.
            if (getLoginService() != null) {
                SharedPreferencesUtil.getInstance(getHostActivity().getApplicationContext())
                        .saveInt("preloginway", loginType);
            }

            // The stale bind-phone info is cleared before the new user is installed, so later bind
            // flows do not reuse it.
            ToolUtil.removeLastBindPhoneInfo();
            UserInfoMannage.getInstance().setUser(loginInfoModelNew);

            Intent data = new Intent();
            String url = null;
            boolean loginFromDuiBa = false;
            boolean needJumpToMainActivity = true;
            boolean loginFromHotline = false;
            SsoAuthInfo oauthInfo = null;
            XmLogger2.log(TAG, "bundle:" + arguments);
            String currentUrl = "";
            // Every routing flag comes from the arguments bundle. With no bundle, url stays null,
            // the other flags keep their defaults, and the flow reaches the main-activity jump.
            if (arguments != null) {
                if (arguments.containsKey("extra_url")) {
                    url = arguments.getString("extra_url");
                }
                loginFromDuiBa = arguments.getBoolean("login_from_duiba", false);
                loginFromOauthSdk = arguments.getBoolean("login_from_oauth_sdk");
                oauthInfo = arguments.getParcelable("oauth_info");
                needJumpToMainActivity = arguments.getBoolean("jumpToMainActivity", true);
                loginFromHotline = arguments.getBoolean("login_from_hotline", false);
                XmLogger2.log(TAG, "needJumpToMainActivity:" + needJumpToMainActivity);
                currentUrl = arguments.getString("currentUrl");
                boolean isFromWxLogin = arguments.getBoolean("isWeiXinLogin");
                // A Weixin login finishing while an authorization is pending hands over to
                // SsoAuthorizeActivity on the stored login activity and clears all pending state.
                if (isFromWxLogin && weiXinAuthPending) {
                    if (loginActivityRef != null) {
                        Activity loginAct = loginActivityRef.get();
                        if (loginAct != null && loginAct instanceof LoginActivity) {
                            Intent intent = new Intent(loginAct, SsoAuthorizeActivity.class);
                            if (ssoAuthInfo != null) {
                                intent.putExtra("oauth_info", ssoAuthInfo);
                            }
                            loginAct.startActivityForResult(intent, 256);
                        }
                        weiXinAuthPending = false;
                        ssoAuthInfo = null;
                        loginActivityRef.clear();
                        loginActivityRef = null;
                    }
                    // Returns even when loginActivityRef is already null, so none of the later
                    // routes, the account save or the toast run in that case.
                    return;
                }
            }
            // A quick login (type 6) that started from the OAuth SDK and still needs a password
            // set goes to authorization and pops one back-stack entry.
            if (loginType == 6 && loginInfoModelNew.getToSetPwd() && getHostActivity() != null
                    && loginFromOauthSdk) {
                Intent intent = new Intent(getHostActivity(), SsoAuthorizeActivity.class);
                if (oauthInfo != null) {
                    intent.putExtra("oauth_info", oauthInfo);
                }
                getHostActivity().startActivityForResult(intent, 256);
                // The host is cast to LoginActivity here, so this route assumes the fragment lives
                // in that activity.
                if (((LoginActivity) getHostActivity()).getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    ((LoginActivity) getHostActivity()).getSupportFragmentManager().popBackStack();
                }
                return;
            }
            // Mall logins load the mall page for currentUrl and finish the host. The account is
            // not saved and no toast is shown.
            if (loginFromDuiBa) {
                requestDuibaMall(getHostActivity(), currentUrl);
                if (getHostActivity() != null) {
                    getHostActivity().finish();
                }
                return;
            }
            // OAuth SDK logins open the authorization screen, pop the login back stack, and finish
            // the top activity when it is not a LoginActivity.
            if (loginFromOauthSdk) {
                if (getHostActivity() == null) {
                    return;
                }

                Intent intent = new Intent(getHostActivity(), SsoAuthorizeActivity.class);
                intent.putExtra("oauth_info", oauthInfo);
                //喜马第三方授权
                getHostActivity().startActivityForResult(intent, 256);

                if (((LoginActivity) getHostActivity()).getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    ((LoginActivity) getHostActivity()).getSupportFragmentManager().popBackStack();
                }

                Activity activity = BaseApplication.getTopActivity();
                if (null != activity && !(activity instanceof LoginActivity)) {
                    activity.finish();
                }
                return;
            }
            // A non-empty extra_url or a hotline login simply finishes the host activity and skips
            // the account save and the toast.
            if (!TextUtils.isEmpty(url)) {
                if (getHostActivity() != null) {
                    getHostActivity().finish();
                }

                return;
            }
            if (loginFromHotline) {
                if (getHostActivity() != null) {
                    getHostActivity().finish();
                }
                return;
            }

            data.putExtra("isLogin", true);

            // Saved here, after the early-return routes, so only logins that reach the normal path
            // update the stored account.
            SharedPreferencesUtil.getInstance(getHostActivity()).saveString("account", account);

            if (needToast) {
                showToastOnActivity("登录成功");
            }

            // Logins started with jumpToMainActivity false stay on the current page after the
            // toast.
            if (!needJumpToMainActivity) {
                stayOnLoginPage = true;
                return;
            }

            // The base returns true and stops here. Only subclasses that return false start the
            // main activity and finish the current one.
            if (isHandledByHost()) return;
            ActivityStarter.startMainIfLoggedIn(mActivity);
            mActivity.finish();

        } else if (20000 == loginInfoModelNew.getRet()) {// 该账号涉嫌违规解封

            XmLogger2.logError("login", loginInfoModelNew.getMsg());
            // Code 20000 opens a confirm dialog. It uses the server message when there is one and
            // a fixed frozen-account text otherwise, and the OK button goes to
            // UnfreezeAccountCallback.
            new DialogBuilder<>(getActivity())
                    .setTitleVisibility(false)
                    .setTitle(TextUtils.isEmpty(loginInfoModelNew.getMsg()) ? "很抱歉，您的账号存在违规操作，已被冻结，"
                            + "请联系客服解封" : loginInfoModelNew.getMsg())
                    .setMsgGravity(Gravity.CENTER)
                    .setCancelBtn("知道了")
                    .setOkBtn("去解封", new UnfreezeAccountCallback(this))
                    .showConfirm();


        } else if (20004 == loginInfoModelNew.getRet()) {// bind phone

            bindPhone(loginInfoModelNew);

        } else if (20005 == loginInfoModelNew.getRet()) {// show verify identity fragment

            showVerifyIdentity(loginInfoModelNew);

        } else {
            XmLogger2.logError("login", loginInfoModelNew.getMsg());
            // The message is always shown unless the fragment is exactly LoginFragment, the type
            // is password (0) and a country code was set. For example, LoginFragment with type 0
            // and code "86" shows nothing here, while the same failure in any other subclass shows
            // the toast.
            if (getClass() != LoginFragment.class || loginType != 0 || TextUtils.isEmpty(countryCode)) {
                showToast(TextUtils.isEmpty(loginInfoModelNew.getMsg()) ? "请稍后再试……" : loginInfoModelNew.getMsg());
            }
        }
    }

    /**
     * Does nothing for a missing or finishing activity. An existing dialog is cancelled and shown
     * again rather than created anew.
     */
    void showLoginProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new MessageProgressDialog(activity);
        } else {
            progressDialog.cancel();
        }
        progressDialog.setMessage("正在登录...");
        progressDialog.show();
    }

    /**
     * The fields keep the raw account, and only the local copy sent to the service is formatted.
     * For example, account "12345678" with code "852" is sent as "852-12345678" but stored as
     * "12345678".
     */
    protected void loginWithPassword(String account, String password, String countryCode, @Nullable ILoginStatueCallBack iLoginStatueCallBack) {
        arguments = getArguments();
        loginType = 0;
        this.account = account;
        this.password = password;
        this.countryCode = countryCode;
        // 标记为通过喜马拉雅登陆的
        SharedPreferencesUtil.getInstance(getHostActivity()).saveBoolean("login_from_xmly", true);
        SharedPreferencesUtil.getInstance(getHostActivity().getApplicationContext())
                .saveString("account", account);
        if (!TextUtils.isEmpty(countryCode)) {
            SharedPreferencesUtil.getInstance(getHostActivity().getApplicationContext())
                    .saveString("countryCode", countryCode);
            account = formatAccount(countryCode, account);
        }

        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        map.put("deviceToken", DeviceUtil.getDeviceToken(BaseApplication.getTopActivity()));
        map.put("rememberMe", "true");
        map.put("device", "android");
        String deviceMac = BaseDeviceUtil.getLocalMacAddress(getHostActivity());
        if (!TextUtils.isEmpty(deviceMac)) {
            map.put("xum", deviceMac);
        }
        if (getLoginService() != null) {
            // The proxy lets the optional status callback hear the outcome in addition to
            // loginCallBack.
            getLoginService().loginWithPswd(getHostActivity(), account, password, new LoginCallBackProxy(loginCallBack, iLoginStatueCallBack));
        }
    }

    protected boolean handleCustomLogin(LoginInfoModelNew loginInfo, IRequestData requestData, String url, Map<String, String> map, IDataCallBackUseLogin iDataCallBackUseLogin, IRequestCallBack iRequestCallBack, String tag) {
        return false;
    }

    /**
     * 是否需要在创建时获取本机号码信息
     */
    protected boolean needPhoneInfo() {
        return false;
    }

    /**
     * 默认是处理登录的
     */
    protected boolean isHandledByHost() {
        // Returning true makes handleLoginResult stop before starting the main activity.
        return true;
    }

    /**
     * 登录前是否须勾选用户协议
     */
    protected boolean isAgreementRequired() {
        return false;
    }

    /**
     * 是否为半屏登录页
     */
    protected boolean isHalfScreenLogin() {
        return false;
    }

    /**
     * 是否由本页自行处理登录结果
     */
    protected boolean interceptLoginResult() {
        return false;
    }

    /**
     * 是否为手机号登录页
     */
    protected boolean isPhoneLoginPage() {
        return false;
    }

    /**
     * Optional listener given to loginWithPassword. LoginCallBackProxy calls onSuccess after an XM
     * login succeeds and onFail when it fails.
     */
    public interface ILoginStatueCallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * When a callback implements this, the proxy calls the overload that takes the failure details
     * instead of the plain onFail.
     */
    public interface ILoginStatueCallbackAndFailMsg extends ILoginStatueCallBack {
        void onFail(LoginFailMsg failMsg);
    }

    /**
     * 一键登录
     *
     * @param phoneNumber 手机号
     * @param smsCode     验证码
     */
    protected void loginQuick(String phoneNumber, String smsCode, String countryCode) {
        // Same steps as the password login, but with type 6 and the SMS code stored in the
        // password field. The number is formatted only when a country code is given.
        arguments = getArguments();
        loginType = 6;
        this.account = phoneNumber;
        this.password = smsCode;
        this.countryCode = countryCode;
        SharedPreferencesUtil.getInstance(getHostActivity()).saveBoolean("login_from_xmly", false);

        SharedPreferencesUtil.getInstance(getHostActivity().getApplicationContext()).saveString("account", phoneNumber);
        if (!TextUtils.isEmpty(countryCode)) {
            SharedPreferencesUtil.getInstance(getHostActivity().getApplicationContext()).saveString("countryCode", countryCode);
            phoneNumber = formatAccount(countryCode, phoneNumber);
        }

        if (getLoginService() != null) {
            getLoginService().loginQuick(getHostActivity(), phoneNumber, smsCode, loginCallBack);
        }
    }

    /**
     * State is released first, so the strategy and the service session are cleared even when
     * handleLoginResult returns early.
     */
    public void finishLogin(LoginInfoModelNew loginInfo, boolean needToast) {
        releaseLoginState();
        handleLoginResult(loginInfo, needToast);
    }

    private void finishLoginWithoutToast(LoginInfoModelNew loginInfo) {
        finishLogin(loginInfo, false);
    }

    /**
     * The failure is turned into a model so that handleLoginResult's return-code branches handle
     * it. needToast is true, but only the success branch reads it.
     */
    protected void onLoginFail(LoginFailMsg msg) {
        releaseLoginState();
        LoginInfoModelNew failLoginInfo = new LoginInfoModelNew();
        failLoginInfo.setRet(msg.getErrorCode());
        failLoginInfo.setMsg(msg.getErrorMsg() + "");
        handleLoginResult(failLoginInfo, true);
    }

    void releaseLoginState() {
        // Clears the strategy, the Sina SDK session and the login service state together, so the
        // next login starts without anything left from this one.
        loginStrategy = null;
        SinaSdkManager.getInstance().clearSession();
        if (getLoginService() != null) {
            getLoginService().release();
        }
    }

    /**
     * 保存使用新注册加强登录的用户
     *
     * @param info
     */

    private void trackNewUserLogin(LoginInfoModelNew info, long userId) {
        if (info == null)
            return;
        String loginType = info.getLoginType();
        new UserTracking()
                .setSrcPage("新用户强制登录页")
                .setItem("user")
                .setItemId(userId)
                .setLoginType(loginType)
                .statIting("event", "login");

    }

    /**
     * isLoginPsw is true for password (0) and quick (6) logins. The masked and encrypted numbers
     * and the bizKey from the result go to the verify fragment.
     */
    void showVerifyIdentity(LoginInfoModelNew loginInfo) {
        if (loginInfo == null) return;

        boolean isLoginPsw = false;
        if (loginType == 0 || loginType == 6)
            isLoginPsw = true;

        Fragment fragment = new VerifyIdentidyFragment();
        Bundle b = new Bundle();
        b.putString("PHONE_NUM", loginInfo.getMobileMask());
        b.putString("PHONE_NUM_REAL", loginInfo.getMobileCipher());
        b.putInt("FROM", 1);
        b.putString("verify_bizKey", loginInfo.getBizKey());
        b.putBoolean("LOGIN_IS_PSW", isLoginPsw);
        fragment.setArguments(b);

        // The fragment is added over the host's content view, with a back-stack entry.
        if (getHostActivity() instanceof FragmentActivity) {
            addFragment((FragmentActivity) getHostActivity(), fragment);
        } else if (getHostActivity() instanceof MainActivity) {
            ((MainActivity) getHostActivity()).startFragment(fragment);
        }

    }

    /**
     * Skips an activity that is finishing or, on API 17 and later, already destroyed.
     * commitAllowingStateLoss keeps a commit made after the state was saved from throwing.
     */
    public void addFragment(FragmentActivity fragmentActivity, Fragment fragment) {
        if (fragmentActivity == null || fragmentActivity.isFinishing()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && fragmentActivity.isDestroyed())
            return;

        if (fragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentActivity.
                getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(android.R.id.content, fragment);

        fragmentTransaction.addToBackStack(null);


        fragmentTransaction.commitAllowingStateLoss();

    }

    private boolean isOauthLogin(Bundle bundle) {
        return (bundle != null ? bundle.getBoolean("login_from_oauth_sdk") : false) || oauthSdkPending || weiXinAuthPending;
    }

    /**
     * Wraps the main callback and an optional status callback. Begin, failure and XM success go to
     * both. onLoginSuccess is left empty, so only onXMLoginSuccess reports success.
     */
    private class LoginCallBackProxy extends XMLoginCallBack {

        private XMLoginCallBack loginCallBack;
        private ILoginStatueCallBack statusCallback;

        public LoginCallBackProxy(@Nullable XMLoginCallBack loginCallBack, @Nullable ILoginStatueCallBack statusCallback) {
            this.loginCallBack = loginCallBack;
            this.statusCallback = statusCallback;
        }

        @Override
        public void onLoginBegin() {
            if (loginCallBack != null) {
                loginCallBack.onLoginBegin();
            }
        }

        @Override
        public void onLoginFailed(LoginFailMsg errorMess) {
            if (loginCallBack != null) {
                loginCallBack.onLoginFailed(errorMess);
            }
            // The failure-details variant takes priority, so a callback that implements both
            // interfaces receives only onFail(LoginFailMsg).
            if (statusCallback instanceof ILoginStatueCallbackAndFailMsg) {
                ((ILoginStatueCallbackAndFailMsg) statusCallback).onFail(errorMess);
            } else if (statusCallback != null) {
                statusCallback.onFail();
            }
        }

        @Override
        public void onLoginSuccess(XmLoginInfo loginInfo) {

        }

        @Override
        public void onXMLoginSuccess(LoginInfoModelNew result, XmLoginInfo loginInfo) {
            if (loginCallBack != null) {
                loginCallBack.onXMLoginSuccess(result, loginInfo);
            }
            if (statusCallback != null) {
                statusCallback.onSuccess();
            }
        }
    }

    /**
     * 用于显示统一的toast，如果当前activity是SmsLoginDialogActivity ，则使用ToastCompat
     *
     * @param text 显示的文本
     */
    void showToast(String text) {
        // Inside SmsLoginDialogActivity the toast goes through ToastCompat, and exceptions are
        // caught and printed. Elsewhere it is a CustomToast fail toast.
        if (getActivity() instanceof SmsLoginDialogActivity) {
            try {
                ToastCompat.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CustomToast.showFailToast(text);
        }
    }

    private void bindPhone(LoginInfoModelNew loginInfo) {
        // The user is installed before binding, so the bind screens run with the new login already
        // active.
        UserInfoMannage.getInstance().setUser(loginInfo);
        // Only password login (type 0) counts as login by account here. That decides the
        // loginByEmail extra and the flags on the saved model.
        boolean isLoginByWay = loginType == 0;

        if (getHostActivity() != null) {
            // Inside LoginActivity the SMS bind fragment is pushed directly. Any other host starts
            // LoginActivity with shouldBindPhone and a bundle holding the bizKey, uid and login
            // flag.
            if (getHostActivity() instanceof LoginActivity) {
                ((LoginActivity) getHostActivity()).startFragment(SmsInputFragmentForBindPhoneAfterLogWithThird.newInstance(loginInfo.getBizKey()));
            } else {
                Intent intent = new Intent(getHostActivity(), LoginActivity.class);
                intent.putExtra("shouldBindPhone", true);
                Bundle bundle = new Bundle();
                bundle.putString("bizKey", loginInfo.getBizKey());
                bundle.putLong("uid" , loginInfo.getUid());
                bundle.putBoolean("loginByEmail", isLoginByWay);
                intent.putExtra("data", bundle);
                getHostActivity().startActivity(intent);
            }
        }
        // Records "<current millis>-<loginType>" under "bindBeforeWay", which gives the time and
        // the way of the login that led to binding.
        MainSharedPreferences
                .getInstance(mContext)
                .saveString("bindBeforeWay",
                        System.currentTimeMillis() + "-" + loginType);

        BindLoginInfoModel bindLoginInfoModel = new BindLoginInfoModel();
        bindLoginInfoModel.setLoginInfoModel(loginInfo);
        bindLoginInfoModel.setLoginByPwd(isLoginByWay);
        bindLoginInfoModel.setCurTimeStamp(System.currentTimeMillis());
        bindLoginInfoModel.setMobile("");
        bindLoginInfoModel.isLoginByEmail(isLoginByWay);
        // The model is serialized with JsonUtil, and BindPhoneJsonSaver receives the result.
        JsonUtil.toJson(bindLoginInfoModel, new BindPhoneJsonSaver(this));
    }

    /**
     * 用于显示统一的toast
     *
     * @param resId 资源id
     */
    public static void showToast(Activity activity, int resId) {
        // Same rule as the instance showToast, but takes a string resource and an explicit
        // activity.
        if (activity instanceof SmsLoginDialogActivity) {
            try {
                ToastCompat.makeText(activity, resId, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CustomToast.showFailToast(resId);
        }
    }

    /**
     * 用于显示统一的toast
     *
     * @param text 显示的文本
     */
    public static void showToast(Activity activity, String text) {
        if (activity instanceof SmsLoginDialogActivity) {
            try {
                ToastCompat.makeText(activity, text, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CustomToast.showFailToast(text);
        }
    }

    protected void sendSmsCode(@LoginRequest.SendSmsType int sendSmsType, String phobeNum, String countryCode, SoftReference<? extends BaseLoginFragment> baseLoginFragmentSoftReference) {
        // Sends without a follow-up step.
        sendSmsCodeWithCheck(sendSmsType, phobeNum, countryCode, baseLoginFragmentSoftReference, null);
    }

    protected void sendSmsCodeWithCheck(@LoginRequest.SendSmsType int sendSmsType, String phobeNum, String countryCode, SoftReference<? extends BaseLoginFragment> baseLoginFragmentSoftReference, IHandleOk onNextStepOk) {
        // Returns silently when the referenced fragment is gone, before changing any state.
        BaseLoginFragment fragment = baseLoginFragmentSoftReference.get();
        if (fragment == null) return;
        // Marks the flow as a quick login and saves the raw number (and the country code when
        // there is one) so a later loginQuick uses the same account.
        loginType = 6;
        SharedPreferencesUtil.getInstance(getHostActivity().getApplicationContext()).saveString("account", phobeNum);
        this.account = phobeNum;
        if (!TextUtils.isEmpty(countryCode)) {
            SharedPreferencesUtil.getInstance(getHostActivity().getApplicationContext()).saveString("countryCode", countryCode);
        }

        // The sending dialog belongs to the referenced fragment and is cancelled and shown again
        // when it already exists.
        if (fragment.sendingDialog == null) {
            fragment.sendingDialog = new MessageProgressDialog(fragment.getActivity());
        } else {
            fragment.sendingDialog.cancel();
        }
        fragment.sendingDialog.setMessage("请稍候");
        fragment.sendingDialog.show();
        if (phoneAuthManager != null) {
            // authConfig is refreshed just before the check, so the choice below uses the
            // manager's current state.
            authConfig = phoneAuthManager.getAuthConfig();
        }
        // 本机号码可用时先等待取号结果，否则直接发送验证码
        if (authConfig != null && authConfig.isAvailable() && phoneAuthManager != null) {
            // When the local number is available, the request is left to TokenResultHandler and
            // this method returns without sending. The wait comes from the "toc"/"login-wait-time"
            // config, with 2000 as the default.
            phoneAuthManager.setListener(new TokenResultHandler(this, sendSmsType, phobeNum, countryCode, onNextStepOk, fragment));
            phoneAuthManager.setTimeout(ConfigureCenter.getInstance().getInt("toc", "login-wait-time", 2000));
            return;
        }
        // With no phone-auth manager, or a config that is missing or unavailable, the code is
        // requested right away.
        requestSmsCode(sendSmsType, phobeNum, countryCode, onNextStepOk, fragment);
    }

    /**
     * Builds the request map and sends it through LoginRequest using the service's request data.
     * BindPhoneSuccessCallback gets the fragment, the next-step handler, the number and the code.
     */
    void requestSmsCode(@LoginRequest.SendSmsType int sendSmsType, String phobeNum, String countryCode, IHandleOk onNextStepOk, BaseLoginFragment fragment) {
        Map<String, String> map2 = new HashMap<>();
        // As in the login calls, the mobile number is formatted only when countryCode is
        // non-empty.
        map2.put("mobile", TextUtils.isEmpty(countryCode) ? phobeNum : formatAccount(countryCode, phobeNum));
        map2.put("sendType", "1");
        LoginRequest.sendSms(getHostActivity(), sendSmsType, LoginService.getInstance().getRquestData(), map2, new BindPhoneSuccessCallback(this, fragment, onNextStepOk, phobeNum, countryCode));
    }

    /**
     * 用于显示统一的toast
     *
     * @param restId 资源id
     */
    void showToastResource(int restId) {
        // Inside SmsLoginDialogActivity the resource is first resolved to a string through that
        // activity, and then both paths show a CustomToast fail toast.
        if (getActivity() instanceof SmsLoginDialogActivity) {
            CustomToast.showFailToast(getActivity().getString(restId));
        } else {
            CustomToast.showFailToast(restId);
        }
    }

    /**
     * 在当前Activity上显示toast
     */
    void showToastOnActivity(String text) {
        // Unlike showToast, this always uses ToastCompat on mActivity and ignores the activity
        // type. Any exception is caught and printed.
        try {
            ToastCompat.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request map, adding currentUrl only when it is non-empty, and lets
     * UrlLoadCallback handle the response with the given activity and a web view from a new
     * WebActivityDuiBaMall.
     */
    private static void requestDuibaMall(Activity activity, String currentUrl) {
        WebActivityDuiBaMall duibaMall = new WebActivityDuiBaMall();
        WebView webView = duibaMall.getWebView();
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(currentUrl)) {
            map.put("currentUrl", currentUrl);
        }

        CommonRequestM.getoDuiBaMall(map, new UrlLoadCallback(activity, webView));
    }

    /**
     * Changes the type that handleLoginResult, bindPhone and showVerifyIdentity later read,
     * without starting any login.
     */
    public void setLoginType(int type) {
        loginType = type;
    }

    /**
     * Authorizes through AuthLoginHelper when it can, using a delegate tied to this fragment.
     * Otherwise the callback is told through onNotInstalled and nothing else runs.
     */
    public void authorizeThird(@NonNull AuthCallback authCallback) {
        if (AuthLoginHelper.canAuthorize(mActivity)) {
            AuthLoginHelper.authorize(mActivity, new LoginCallbackDelegate(this, authCallback));
        } else {
            authCallback.onNotInstalled();
        }
    }
}
