/*
 * Runs the half-screen phone-number login view. onCreateView inflates the layout and refills the
 * phone input from shared preferences. It then wires the region label, the login button and the
 * third-party icons to onClick. The region label opens a country chooser whose result, via
 * onActivityResult or onCountryChosenListener, updates the inherited countryCode and the "+code"
 * label. The login button checks the number against that countryCode before requesting an SMS
 * code. loginBy is set once by refreshTitle from the arguments and is read by every tracking event
 * in onClick.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.ChooseCountryActivity;
import com.ximalaya.ting.android.account.fragment.bind.ChooseCountryFragment;
import com.ximalaya.ting.android.account.model.InternationalCodeModel;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.constants.LoginByConstants;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.host.view.image.TouchableImageView;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.NetworkUtil;

import java.io.Serializable;
import java.lang.ref.SoftReference;

/**
 * 国内/国际手机号登录的子fragment
 */
public class SmsLoginFragment extends BaseLoginFragment implements
        View.OnClickListener,
        ChooseCountryFragment.IChooseCountryListener {
    /**
     * Matches the country chooser's result in onActivityResult; SmsLoginProxyFragment forwards
     * every result here, so other request codes must fall through to super.
     */
    public static final int REQUEST_CODE_CHOOSE_COUNTRY = 1002;

    private TextView regionView;

    private EditText phoneInput;
    /**
     * Added to the input in onCreateView and removed in onDestroyView, so each view's add is
     * paired with a removal.
     */
    private TextWatcher textWatcher = new PhoneInputWatcher(SmsLoginFragment.this);
    Button loginButton;
    private TextView titleView;

    private TouchableImageView weiboButton;
    private TouchableImageView qqButton;
    private TouchableImageView weixinButton;
    private TouchableImageView miButton;
    private TouchableImageView meizuButton;
    private TouchableImageView moreButton;

    private MessageProgressDialog dialog;
    /**
     * Defaults to 1 and is overwritten from the "login_by" argument in refreshTitle; it is passed
     * to getSrcPageName for each tracking event.
     */
    private @LoginByConstants.LoginBy
    int loginBy;

    private String getSrcPageName(@LoginByConstants.LoginBy int loginBy) {
        return "";
    }

    @Override
    protected String getPageLogicName() {
        return "smsLogin";
    }

    @Override
    public int getContentViewLayoutId() {
        return 0;
    }

    @Override
    protected boolean isHalfScreenLogin() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_sms_login_layout, null);

        titleView = view.findViewById(R.id.main_sms_login_title);
        // Must follow the titleView lookup, because refreshTitle returns early while titleView is
        // null, and loginBy would then stay unset for later tracking.
        refreshTitle();

        regionView = view.findViewById(R.id.main_region_number);
        regionView.setOnClickListener(this);

        phoneInput = view.findViewById(R.id.main_username);
        loginButton = view.findViewById(R.id.main_login);
        loginButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(textWatcher);
        phoneInput.requestFocus();

        // 输入框初始填充账号
        int lastLoginMethod = SharedPreferencesUtil.getInstance(getActivity()).getInt("preloginway", 0);
        // The saved country code replaces the inherited default before the account check below,
        // because verifyGlobalPhone validates the saved number against countryCode.
        String countryCodeLogin = SharedPreferencesUtil.getInstance(getActivity()).getString("countryCode");
        if (!TextUtils.isEmpty(countryCodeLogin)) {
            countryCode = countryCodeLogin;
        }

        String account = null;
        // With preloginway 0, the saved account is kept only if it is a valid phone number for
        // countryCode. With 6, it is kept unchecked. Any other value ignores it. An empty result
        // falls back to lastAccount.
        if (lastLoginMethod == 0) {
            account = SharedPreferencesUtil.getInstance(getActivity()).getString("account");
            if (!TextUtils.isEmpty(account) && !StringUtil.verifyGlobalPhone(countryCode, account)) {
                // 国内登录的手机号有误, 需清空
                account = null;
            }
        } else if (lastLoginMethod == 6) {
            account = SharedPreferencesUtil.getInstance(getActivity()).getString("account");
        }
        if (TextUtils.isEmpty(account)) {
            // lastAccount is inherited; it is the fallback when preferences give no usable
            // account.
            account = lastAccount;
        }
        phoneInput.setText(account);
        // The cursor is moved to the end only when there is text to place it after.
        if (!TextUtils.isEmpty(account)) {
            phoneInput.setSelection(account.length());
        }

        weiboButton = view.findViewById(R.id.main_login_weibo);
        qqButton = view.findViewById(R.id.main_login_qq);
        weixinButton = view.findViewById(R.id.main_login_weixin);
        miButton = view.findViewById(R.id.main_login_xiaomi);
        meizuButton = view.findViewById(R.id.main_login_meizu);
        moreButton = view.findViewById(R.id.main_login_more);

        weiboButton.setImageType(1);
        qqButton.setImageType(1);
        weixinButton.setImageType(1);
        miButton.setImageType(1);
        meizuButton.setImageType(1);
        moreButton.setImageType(1);

        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        miButton.setOnClickListener(this);
        meizuButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // The Xiaomi button stays visible only on MIUI devices with SDK 9 or higher; the Meizu
        // check below follows the same rule.
        if (!DeviceUtil.isMIUI() || Build.VERSION.SDK_INT < 9) {
            miButton.setVisibility(View.GONE);
        }
        if (!DeviceUtil.isMeizu() || Build.VERSION.SDK_INT < 9) {
            meizuButton.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // 跳转到其他登录方式必须是网络状态良好的情况下
        int id = v.getId();
        // The region chooser is handled before the network check, so the country can be changed
        // while offline.
        if (id == R.id.main_region_number) {
            // 选择国家和区号
            startActivityForResult(new Intent(getActivity(), ChooseCountryActivity.class), REQUEST_CODE_CHOOSE_COUNTRY);
            return;
        }

        // Every remaining action, the login button included, needs a network connection; when
        // offline only the toast is shown and nothing else runs.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showToast(mActivity, R.string.main_network_exeption_toast);
            return;
        }

        if (id == R.id.main_login_weibo) {
            // 启动第三方登录
            new UserTracking()
                    .setSrcModule("半屏登录页弹窗")
                    .setItem("button")
                    .setItemId("weibo")
                    .setSrcPage(getSrcPageName(loginBy)).statIting("event", "pageClick");
            loginBySdk1(mActivity, getArguments());
        } else if (id == R.id.main_login_qq) {
            // 启动第三方登录
            new UserTracking()
                    .setSrcModule("半屏登录页弹窗")
                    .setItem("button")
                    .setItemId("qq")
                    .setSrcPage(getSrcPageName(loginBy)).statIting("event", "pageClick");
            loginBySdk2();
        } else if (id == R.id.main_login_weixin) {
            // 启动第三方登录
            new UserTracking()
                    .setSrcModule("半屏登录页弹窗")
                    .setItem("button")
                    .setItemId("weixin")
                    .setSrcPage(getSrcPageName(loginBy)).statIting("event", "pageClick");
            loginByWeixin();
        } else if (id == R.id.main_login_xiaomi) {
            // 启动第三方登录
            new UserTracking()
                    .setSrcModule("半屏登录页弹窗")
                    .setItem("button")
                    .setItemId("mi")
                    .setSrcPage(getSrcPageName(loginBy)).statIting("event", "pageClick");
            loginBySdk11();
        } else if (id == R.id.main_login_meizu) {
            // 启动第三方登录
            new UserTracking()
                    .setSrcModule("半屏登录页弹窗")
                    .setItem("button")
                    .setItemId("meizu")
                    .setSrcPage(getSrcPageName(loginBy)).statIting("event", "pageClick");
            loginBySdk13();
        } else if (id == R.id.main_login_more) {
            // Opening the full login page is skipped when the activity is gone or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                UserInfoMannage.gotoLogin(getActivity(), 2);
            }
        } else if (id == R.id.main_login) {
            // When the typed number passes verifyGlobalPhone for the current countryCode, the
            // click is tracked and an SMS code is requested with type 1. The fragment is held
            // through a soft reference, and SmsLoginReadyCallback takes the result. A failing
            // number shows a warning dialog and sends nothing.
            if (phoneInput != null && phoneInput.getText() != null) {
                String account = phoneInput.getText().toString();
                if (StringUtil.verifyGlobalPhone(countryCode, account)) {
                    new UserTracking()
                            .setSrcModule("半屏登录页弹窗")
                            .setItem("button")
                            .setItemId("登录")
                            .setSrcPage(getSrcPageName(loginBy)).statIting("event", "pageClick");
                    sendSmsCodeWithCheck(1, account, countryCode, new SoftReference<>(SmsLoginFragment.this), new SmsLoginReadyCallback(SmsLoginFragment.this, account));
                } else if (mActivity != null) {
                    // 手机号有误, 提示输入正确的手机号码
                    new DialogBuilder(mActivity)
                            .setTitle("请输入正确的手机号码")
                            .showWarning();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a REQUEST_CODE_CHOOSE_COUNTRY result with RESULT_OK is handled here; any other
        // result goes to super.
        if (requestCode == REQUEST_CODE_CHOOSE_COUNTRY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Serializable serializable = data.getSerializableExtra("code_model");
                // An extra that is missing or not an InternationalCodeModel is ignored, and
                // countryCode stays unchanged.
                if (serializable instanceof InternationalCodeModel) {
                    InternationalCodeModel internationalCodeModel = (InternationalCodeModel) serializable;
                    // countryCode is updated even if regionView is null, unlike
                    // onCountryChosenListener, which changes nothing when regionView is null.
                    countryCode = internationalCodeModel.countryCode;
                    if (regionView != null) {
                        // A country code of "44" is shown as "+44".
                        regionView.setText("+" + internationalCodeModel.countryCode);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCountryChosenListener(InternationalCodeModel internationalCodeModel) {
        // This is the in-page chooser path; it applies the same update as the activity-result path
        // but requires both the model and regionView to be non-null.
        if (internationalCodeModel != null && regionView != null) {
            countryCode = internationalCodeModel.countryCode;
            regionView.setText("+" + internationalCodeModel.countryCode);
        }
    }

    @Override
    public void onDestroyView() {
        if (phoneInput != null) {
            phoneInput.removeTextChangedListener(textWatcher);
        }
        super.onDestroyView();
    }

    private void refreshTitle() {
        if (titleView == null) {
            return;
        }
        // Stays 1 when there are no arguments or the "login_by" key is absent.
        loginBy = 1;
        if (getArguments() != null) {
            loginBy = getArguments().getInt("login_by", 1);
        }
        new UserTracking().setModuleType("半屏登录页弹窗").setSrcPage(getSrcPageName(loginBy))
                .statIting("event", "dynamicModule");
        // The title text is chosen from loginBy, so a different "login_by" argument changes the
        // heading.
        titleView.setText(LoginByConstants.getLoginTitle(loginBy));
    }
}
