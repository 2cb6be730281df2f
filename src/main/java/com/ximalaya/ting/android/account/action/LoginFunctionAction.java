/*
 * Routes the host's login calls into the account module: one-key login, quick-login set-up, the
 * Weibo SDK hooks and the WeChat, QQ and Weibo bind strategies. openOneKeyLogin chooses among
 * three routes from state held by ConchQuickLoginUtil and QuickLoginManager. The init and bind
 * methods each hand off to one helper, and the strategy getters build a new object per call. The
 * class has no fields, so its methods can be called in any order, but the one-key route is taken
 * only while ConchQuickLoginUtil.isInitOk() reports true.
 */
package com.ximalaya.ting.android.account.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.fragment.bind.BindFragment;
import com.ximalaya.ting.android.host.manager.account.ConchQuickLoginUtil;
import com.ximalaya.ting.android.host.manager.account.IQuickInitCallBack;
import com.ximalaya.ting.android.host.manager.account.QuickLoginManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.login.ILoginFunctionAction;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.bindstrategy.AbBindStrategy;
import com.ximalaya.ting.android.loginservice.bindstrategy.IBindCallBack;
import com.ximalaya.ting.android.loginservice.loginstrategy.QQBind;
import com.ximalaya.ting.android.loginservice.loginstrategy.WXBind;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.thirdsdk.sina.SinaAuthManager;
import com.ximalaya.ting.android.thirdsdk.sina.SinaManager;

/**
 * The login bundle's functions (the account package). Registered under "funtion_action".
 */
public class LoginFunctionAction implements ILoginFunctionAction {

    /**
     * One-key login needs the quick-login SDK ready with a pre-verify result; LoginActivity then
     * shows the quick login page. Otherwise the caller's own login page is opened, or the normal one.
     */
    @Override
    public void openOneKeyLogin(Context context, int loginBy, Bundle bundle, ILoginBySelfPage iLoginBySelfPage) {
        // All three checks must pass: a null context, a failed isInitOk() or a missing pre-verify
        // result each fall through to the branches below.
        if (context != null && ConchQuickLoginUtil.isInitOk()
                && QuickLoginManager.INSTANCE.getPreVerifyResult() != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // This is put after the caller's extras, so a LOGIN_BY key already in bundle is
            // overwritten by loginBy.
            intent.putExtra(UserInfoMannage.LOGIN_BY, loginBy);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (iLoginBySelfPage != null) {
            iLoginBySelfPage.gotoLoginPage();
        } else {
            UserInfoMannage.gotoLogin(context, loginBy);
        }
    }

    /**
     * The login pages show their hints themselves; there is no separate bottom view.
     */
    @Override
    public View getLoginHintBottomView(Context context) {
        return null;
    }

    /**
     * openOneKeyLogin's first route depends on ConchQuickLoginUtil.isInitOk(). This passes the
     * context and callback straight to that utility's init.
     */
    @Override
    public void quickLoginUtilInit(Context context, IQuickInitCallBack quickInitCallBack) {
        ConchQuickLoginUtil.initQuickLogin(context, quickInitCallBack);
    }

    @Override
    public void initWBSDK(Activity context) {
        SinaAuthManager.getInstance().init(context);
    }

    /**
     * Weibo sign-in is not supported in this build (see SinaAuthManager): the listener gets an error.
     */
    @Override
    public void xmwbAccessManagerAuthorize(Activity context, WbAuthListener wbAuthListener) {
        if (wbAuthListener != null) {
            wbAuthListener.onError(new UiError(-1, "weibo sign-in is not supported", null));
        }
    }

    @Override
    public void wmwbAccessManagerAuthorizeCallBack(Activity context, int requestCode, int resultCode, Intent data) {
        // Forwards an activity result to the activity's Sina SSO handler. With no handler, the
        // result is dropped.
        SinaManager.SsoHandler ssoHandler = SinaManager.getInstance().getSsoHandler(context);
        if (ssoHandler != null) {
            ssoHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * bindWx and weiboBind both hand off to static BindFragment helpers (bindWx2 and bindOther)
     * with the caller's callback, while wxBind runs a new WXBind strategy directly.
     */
    @Override
    public void bindWx(FragmentActivity activity, IDataCallBack<BaseResponse> bindCallBack) {
        BindFragment.bindWx2(activity, bindCallBack);
    }

    @Override
    public void wxBind(Activity fragmentActivity, IBindCallBack iBinderManager) {
        new WXBind().bind(fragmentActivity, iBinderManager);
    }

    @Override
    public void weiboBind(Activity activity, IDataCallBack<BaseResponse> iWeiBoBindCallBack) {
        BindFragment.bindOther(activity, iWeiBoBindCallBack);
    }

    /**
     * Each getter builds a new strategy object, so no instance is handed to two callers.
     */
    @Override
    public AbBindStrategy getQQBindModel() {
        return new QQBind();
    }

    @Override
    public AbBindStrategy getWxBindModel() {
        return new WXBind();
    }

    /**
     * There is no Weibo bind strategy in this build; callers treat null as an unsupported type.
     */
    @Override
    public AbBindStrategy getSinaWbBindModel() {
        return null;
    }
}
