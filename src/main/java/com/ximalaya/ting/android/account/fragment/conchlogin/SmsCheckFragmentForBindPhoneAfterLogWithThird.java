/*
 * Second step of binding a phone number to an account: checks the SMS code, then sends a bind
 * request carrying the bizKey this page was created with. newInstanceWithPhone packs bizKey,
 * country code and number into the arguments, and onCreate reads bizKey back. submitVerification
 * shows a progress dialog and starts SMS verification, and onSmsVerified turns a successful reply
 * into a bind request. When the login flow hands a case to handleCustomLogin, it shows a conflict
 * dialog offering another number or a forced bind.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.util.LoginPhoneHelper;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.loginservice.callback.IRequestCallBack;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;
import com.ximalaya.ting.android.main.common.view.dialog.ConchDialogBuilder;

import java.util.HashMap;
import java.util.Map;

public class SmsCheckFragmentForBindPhoneAfterLogWithThird extends SmsCheckFragment {

    /**
     * Sent as the bizKey field of the bind request; stays null when the fragment has no arguments.
     */
    private String bizKey;

    public SmsCheckFragmentForBindPhoneAfterLogWithThird() {

    }

    public static SmsCheckFragmentForBindPhoneAfterLogWithThird newInstanceWithPhone(String bizKey,String countyNum, String phoneNum) {
        SmsCheckFragmentForBindPhoneAfterLogWithThird smsCheckFragment = new SmsCheckFragmentForBindPhoneAfterLogWithThird();
        Bundle bundle = new Bundle();
        bundle.putString("bizKey", bizKey);
        bundle.putString("countryCode", countyNum);
        bundle.putString("phoneNumber", phoneNum);
        smsCheckFragment.setArguments(bundle);
        return smsCheckFragment;
    }

    private void loadBizKey() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            bizKey = arguments.getString("bizKey");
        }
    }

    @Override
    protected void submitVerification(String countyNum, String phoneNum, String smsCode) {
        showProgressDialog("正在绑定");
        // The progress dialog shown here is hidden by onSmsVerified on failure and by
        // handleCustomLogin when a conflict dialog replaces it.
        LoginPhoneHelper.verifySms(phoneNum, smsCode, new VerifySmsCallback(this));
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate so the arguments set by newInstanceWithPhone are loaded before
        // any verification can run.
        loadBizKey();
    }

    protected void onSmsVerified(VerifySmsResponse verifySmsResponse) {
        // Cleared before the reply is inspected, so it happens on success and failure alike.
        ToolUtil.removeLastBindPhoneInfo();
        // Success needs ret 0 and a non-empty key in the reply; a null reply falls to the failure
        // branch.
        if (verifySmsResponse != null && verifySmsResponse.getRet() == 0 && !TextUtils.isEmpty(verifySmsResponse.getBizKey())) {
            String smskey = verifySmsResponse.getBizKey();
            Map<String, String> map = new HashMap<>();
            // The page's own bizKey and the key returned by verification travel as two separate
            // fields.
            map.put("bizKey", bizKey);
            map.put("smsKey", smskey);

            // Only country code 86 sends the bare number; code 852 with number 12345678 gives
            // 852-12345678.
            String mobile = TextUtils.equals("86", countryCode) ? phoneNumber : countryCode + "-" + phoneNumber;
            map.put("mobile", mobile);
            LoginRequest.bindPhone(LoginService.getInstance().getRquestData(), map, new BindLoginCallback(this));
        } else {
            hideProgressDialog();
            String errMsg = "请稍候再试";
            // The reply's message replaces the default text only when it is present.
            if (verifySmsResponse != null && !TextUtils.isEmpty(verifySmsResponse.getMsg())) {
                errMsg = verifySmsResponse.getMsg();
            }
            CustomToast.showFailToast(errMsg);
        }
    }

    @Override
    protected boolean handleCustomLogin(LoginInfoModelNew loginInfo, IRequestData requestData, String key, Map<String, String> sigParams, IDataCallBackUseLogin dataCallback, IRequestCallBack requestCallBack, String contactsUrl) {
        updateBackIcon(false);
        hideProgressDialog();
        // Falls back to a fixed prompt when there is no login info or it carries no message.
        String message = loginInfo == null || TextUtils.isEmpty(loginInfo.getMsg()) ? "该手机已绑定,是否换绑" : loginInfo.getMsg();
        ConchDialogBuilder builder = new ConchDialogBuilder(mActivity);
        builder.setTitle("手机绑定冲突");
        builder.setMessage(message);
        builder.setCancelBtn("换个手机号", new DismissAndFinishCallback(this, builder));
        // The OK callback gets the builder plus the signature params, login info, request data and
        // data callback, so it can act on the original request.
        builder.setOkBtn("强行绑定", new BindPhoneDialogCallback(this, builder, sigParams, loginInfo, requestData, dataCallback));
        builder.showConfirm();
        return true;
    }

}
