/*
 * Base for JS SDK account actions that builds the user-info reply for a page.
 * getAccountCallBackParams reads the host of the last loaded URL. It answers isLogin false when no
 * user is logged in, and returns the stored fields and token directly for a fixed set of hosts.
 * For any other host it requests a token through LoginFlowUtil and leaves the reply to
 * UserInfoCallback. JSON errors are printed and reported to LogAspect with static join-point
 * records built once in the static initializer.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.account;

import android.net.Uri;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.LoginFlowUtil;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsSdkAccountAction extends BaseAction{
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * returnIsLogin adds isLogin and isNew to a logged-in reply. The logged-out reply carries only
     * isLogin false.
     */
    protected void getAccountCallBackParams(IHybridContainer container, BaseJsSdkAction.ActionCallback callback, boolean returnIsLogin) {
        try {
            String url = container.getWebViewLastLoadUrl();
            Uri uri = Uri.parse(url);
            // getHost is null for a URL with no authority, and a null host takes the token path
            // below.
            String host = uri.getHost();
            LoginInfoModelNew loginInfoModel = UserInfoMannage.getInstance().getUser();
            // Either signal alone makes the reply "logged out": hasLogined false, or no user
            // model.
            if (!UserInfoMannage.hasLogined() || loginInfoModel == null) { // 未登录
                JSONObject result = new JSONObject();
                result.put("isLogin", false);
                callback.respond(NativeResponse.success(result));
            } else {
                // The host must equal one of two names or end with a dotted suffix. A subdomain of
                // the first name passes, while a name that merely ends with the same letters,
                // without the dot, fails.
                boolean isUserAuthorized = host != null && ("audio-host.example".equals(host) || host.endsWith(".audio-host.example") || "component.xm".equals(host));
                if (!isUserAuthorized) {//非信任域名，先获取 token
                    // The reply is built by UserInfoCallback from loginInfoModel captured here, so
                    // it reflects the user seen when the request was made.
                    LoginFlowUtil.getToken(UserInfoMannage.getInstance().getUser(),
                            UserInfoMannage.getUid(), new UserInfoCallback(this, loginInfoModel, returnIsLogin, callback), true);
                } else {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("uid", loginInfoModel.getUid());
                        result.put("imgUrl", loginInfoModel.getMobileSmallLogo());
                        // Hosts on the list get the token stored in the login model, with no extra
                        // request.
                        result.put("token", loginInfoModel.getToken());
                        result.put("nickName", loginInfoModel.getNickname());
                        if (returnIsLogin) {
                            result.put("isLogin", true);
                            result.put("isNew", loginInfoModel.isFirst());
                        }
                        callback.respond(NativeResponse.success(result));
                    } catch (JSONException e) {
                        // The join point records this instance and the exception. The finally
                        // block makes sure LogAspect is told even if printing the trace throws.
                        JoinPoint j = Factory.makeJP(parseErrorPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(j);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            JoinPoint j = Factory.makeJP(callbackErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(j);
            }
            // JSON failures outside the inner try answer the page with code -1 and the text
            // "JSONException".
            callback.respond(NativeResponse.fail(-1L, "JSONException"));
        }
    }

    /**
     * Set once by initPointcuts from the static initializer and used as the static part for each
     * makeJP call below.
     */
    private static JoinPoint.StaticPart parseErrorPoint = null;
    private static JoinPoint.StaticPart callbackErrorPoint = null;
    /**
     * Both static parts describe a call to JSONException.printStackTrace; they differ only in the
     * trailing number given to makeSJP.
     */
    private static void initPointcuts() {
        Factory jpf = new Factory("BaseJsSdkAccountAction.java", BaseJsSdkAccountAction.class);
        parseErrorPoint = jpf.makeSJP(
                "method-call",
                jpf.makeMethodSig("1",
                        "printStackTrace",
                        "org.json.JSONException",
                        "",
                        "",
                        "",
                        "void"),
                57);
        callbackErrorPoint = jpf.makeSJP(
                "method-call",
                jpf.makeMethodSig("1",
                        "printStackTrace",
                        "org.json.JSONException",
                        "",
                        "",
                        "",
                        "void"),
                89);
    }

    static {
        initPointcuts();
    }

}
