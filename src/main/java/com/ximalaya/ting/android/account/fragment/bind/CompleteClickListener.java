/*
 * Handles taps on the complete action in ModifyPwdFragment's title bar. onClick builds an AspectJ
 * join point, reports it to PluginAgent and hands a closure to LambdaViewClickAspectJ.
 * performComplete holds the checks and the password-change request. It reads the fragment's three
 * EditText fields and its context, so the fragment's initUi must have run before a tap arrives. A
 * request goes out only when the network is connected, all three fields are non-empty, the new and
 * verify entries match, and the new one passes StringUtil.isValidPassword.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.host.util.view.SoftInputUtil;
import com.ximalaya.ting.android.loginservice.LoginHelper;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CompleteClickListener implements View.OnClickListener {

    final ModifyPwdFragment fragment;

    CompleteClickListener(ModifyPwdFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Filled once by the static block through initJoinPoints. Each onClick passes it to
     * Factory.makeJP, so it must be set before the first tap.
     */
    private static JoinPoint.StaticPart clickPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyPwdFragment.java", CompleteClickListener.class);
        clickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.bind.ModifyPwdFragment$2", "android.view.View", "v", "", "void"), 75);
    }

    @Override
    public void onClick(View v) {
        try {
            // The listener is both this and target of the join point, and v is its single recorded
            // argument.
            JoinPoint point = Factory.makeJP(clickPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new CompleteClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // throw rethrow(...) lets a checked Throwable from the aspect calls leave onClick
            // unwrapped. The throw keyword only satisfies Java's flow rules, since rethrow never
            // returns.
            throw rethrow(throwable);
        }
    }

    static final void performComplete(CompleteClickListener listener, View v, final JoinPoint point) {
        if(NetworkType.isNetworkConnected(listener.fragment.mContext)) {
            // TextUtils.isEmpty only rejects zero-length text, so a field holding just spaces
            // passes this check.
            if(!TextUtils.isEmpty(listener.fragment.oldPwdEdit.getText()) && !TextUtils.isEmpty(listener.fragment.newPwdEdit.getText()) && !TextUtils.isEmpty(listener.fragment.verifyPwdEdit.getText())) {
                // The texts are compared without trimming, so 'abc ' and 'abc' count as different
                // here, although both become 'abc' once trimmed below.
                if(!listener.fragment.newPwdEdit.getText().toString().equals(listener.fragment.verifyPwdEdit.getText().toString())) {
                    CustomToast.showFailToast("新密码和确认密码输入不一致");
                } else if(StringUtil.isValidPassword(listener.fragment.newPwdEdit.getText().toString())) {
                    SoftInputUtil.hideSoftInput(listener.fragment);
                    Map<String, String> params = new HashMap<>();
                    // Both old and new passwords are trimmed and then passed through
                    // LoginHelper.encryPsw before going into the request map. The verify field is
                    // never sent.
                    params.put("oldPwd", LoginHelper.encryPsw(listener.fragment.oldPwdEdit.getText().toString().trim()));
                    params.put("newPwd", LoginHelper.encryPsw(listener.fragment.newPwdEdit.getText().toString().trim()));
                    LoginRequest.updatePwd(LoginService.getInstance().getRquestData(), params, new PasswordChangeDataCallback(listener));
                }
            } else {
                CustomToast.showFailToast(listener.fragment.mContext.getString(R.string.main_pwd_toast_null));
            }
        } else {
            CustomToast.showFailToast(listener.fragment.getStringSafe(R.string.main_network_exeption_toast));
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
