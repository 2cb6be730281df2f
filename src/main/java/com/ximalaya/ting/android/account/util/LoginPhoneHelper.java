/*
 * Static helpers for phone login and binding. They format numbers with a country prefix, check
 * numbers and six-digit codes, and send SMS, verify-SMS and change-bind requests through the login
 * service. Each request method builds a parameter map, adds the login service's shared request
 * data, and wraps the caller's callback in one of this package's adapter callbacks. Numbers with a
 * country code other than 86 are sent as "code-number"; numbers with code 86 or no code are sent
 * as typed.
 */
package com.ximalaya.ting.android.account.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.account.request.MainAccountRequest;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.LoginHelper;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LoginPhoneHelper {
    public static void sendSms(FragmentActivity context, @LoginRequest.SendSmsType int sendSmsType, String countryCode, String mobile, @NonNull IDataCallBack<Boolean> callBack) {
        Map<String, String> params = new HashMap<>();
        // With country code 852, the number 12345678 becomes 852-12345678; sendType is fixed at 1
        // in this method.
        mobile = formatMobile(countryCode, mobile);
        params.put("mobile", mobile);
        params.put("sendType", "1");
        LoginRequest.sendSms(context, sendSmsType, LoginService.getInstance().getRquestData(), params, new BoolResultCallback(callBack));
    }

    /**
     * The number is treated as mainland, so it is sent without a prefix, and an empty number is
     * sent as an empty string. The reply reaches the caller only if ret is 0 and bizKey is
     * non-empty.
     */
    public static void verifySms(String mobile, String code, @NonNull IDataCallBack<VerifySmsResponse> callback) {
        Map<String, String> ps = new HashMap<>();
        if (!TextUtils.isEmpty(mobile)) {
            mobile = formatMobile("86", mobile);
            ps.put("mobile", mobile);
        } else {
            ps.put("mobile", "");
        }
        ps.put("code", code);
        LoginRequest.verifySms(LoginService.getInstance().getRquestData(), ps, new VerifySmsCallback(callback));

    }

    /**
     * Accepts exactly six digits because matches() requires the whole string to fit; e.g. 123456
     * passes, while 12345 and 12345a fail.
     */
    public static boolean isValidCode(String code) {
        if (TextUtils.isEmpty(code)) return false;
        Pattern p = Pattern.compile("\\d{6}");
        return p.matcher(code).matches();

    }

    /**
     * Code 86, or an empty or null code, returns the number unchanged; any other code is joined to
     * the number with a hyphen.
     */
    public static String formatMobile(String countryCode, String mobile) {
        if (TextUtils.equals("86", countryCode) || TextUtils.isEmpty(countryCode)) {
            return mobile;
        }
        return countryCode + "-" + mobile;
    }


    /**
     * Sends the old SMS key and the new one, which is passed in as captcha, and forwards the raw
     * response without checking ret.
     */
    public static void changeBind(String smsKey, String captcha, IDataCallBack<BaseResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oldSmsKey", smsKey);
        params.put("newSmsKey", captcha);
        LoginRequest.changeBind(LoginService.getInstance().getRquestData(), params, new ResponseForwardCallback(callback));
    }
    /**
     * Applies the same rule as isValidMobile, 11 digits starting with 1, and also shows a toast
     * that says why the number failed, e.g. for a 10-digit number.
     */
    public static boolean validateMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            CustomToast.showToast("手机号为空");
            return false;
        }
        Pattern phonePattern = Pattern.compile("^(1)\\d{10}$");
        if (!phonePattern.matcher(mobile).matches()) {
            CustomToast.showToast("手机号有错误，请重新输入");
            return false;
        }
        return true;
    }

    /**
     * True only when ConstantsOpenSdk.isDebug is true and the stored skip_login_call_back flag is
     * also true.
     */
    public static boolean isSkipLoginCallback() {
        return ConstantsOpenSdk.isDebug && SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("skip_login_call_back", false);
    }

    /**
     * 是否为大陆手机号
     */
    public static boolean isValidMobile(String mobile) {
        // Requires exactly 11 digits with a leading 1.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        Pattern phonePattern = Pattern.compile("^(1)\\d{10}$");
        if (phonePattern.matcher(mobile).matches()) {
            return true;
        }
        return false;
    }

    /**
     * 国家/地区手机号合法性检查
     */
    public static boolean isValidMobileInCountry(String countryCode, String mobile) {
        // Code 86 applies the mainland rule. Any other code, including an empty one, accepts any
        // non-empty run of digits without checking its length.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        if (TextUtils.equals("86", countryCode)) {
            return isValidMobile(mobile);
        }
        Pattern phonePattern = Pattern.compile("\\d+");
        if (phonePattern.matcher(mobile).matches()) {
            return true;
        }
        return false;
    }

    /**
     * check whether phone number is available
     */
    public static void checkPhoneBeforeBind(String phoneNo, IDataCallBack<Boolean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The number is treated as mainland, so no prefix is added, and it is encrypted with
        // LoginHelper.encryPsw before it is posted.
        phoneNo = formatMobile("86", phoneNo);
        params.put("mobile", LoginHelper.encryPsw(phoneNo));
        MainAccountRequest.checkPhoneNumBeforeBind(params, callBack);
    }
}
