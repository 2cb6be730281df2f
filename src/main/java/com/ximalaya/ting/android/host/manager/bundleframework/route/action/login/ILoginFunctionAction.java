/*
 * Declares an action contract, extending IAction, for login work that is not fragment creation:
 * starting one-key login, building a hint view, initialising quick login and the Weibo SDK,
 * running Weibo authorization and forwarding its result, binding WeChat and Weibo accounts, and
 * handing out bind strategy objects. Results come back through the passed callbacks
 * (IQuickInitCallBack, WbAuthListener, IDataCallBack, IBindCallBack), not through return values.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.ximalaya.ting.android.host.constants.LoginByConstants;
import com.ximalaya.ting.android.host.manager.account.IQuickInitCallBack;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.bindstrategy.AbBindStrategy;
import com.ximalaya.ting.android.loginservice.bindstrategy.IBindCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public interface ILoginFunctionAction extends IAction {

    /**
     * Single-method callback passed to openOneKeyLogin; it takes no arguments and returns nothing,
     * so any data it needs must be held by the implementing object.
     */
    interface ILoginBySelfPage {
        void gotoLoginPage();
    }

    /**
     * loginBy is marked with the LoginByConstants.LoginBy annotation, so lint flags int values
     * outside that set.
     */
    void openOneKeyLogin(Context context, @LoginByConstants.LoginBy int loginBy, Bundle bundle, ILoginBySelfPage iLoginBySelfPage);

    View getLoginHintBottomView(Context context);

    void quickLoginUtilInit(Context context, IQuickInitCallBack quickInitCallBack);

    void initWBSDK(Activity context);

    void xmwbAccessManagerAuthorize(Activity context, WbAuthListener wbAuthListener);

    /**
     * Takes requestCode, resultCode and the Intent in the same shape as Activity.onActivityResult,
     * so a caller can forward them from that hook.
     */
    void wmwbAccessManagerAuthorizeCallBack(Activity context, int requestCode, int resultCode, Intent data);
    /**
     * 客户端手动绑定微信
     */
    void bindWx(FragmentActivity activity, IDataCallBack<BaseResponse> bindCallBack);

    /**
     * Unlike bindWx, this takes a plain Activity and reports through IBindCallBack rather than
     * IDataCallBack<BaseResponse>.
     */
    void wxBind(Activity fragmentActivity, IBindCallBack iBinderManager);

    /**
     * 微博绑定
     */
    void weiboBind(Activity activity, IDataCallBack<BaseResponse> iWeiBoBindCallBack);


    /**
     * Each of these three returns an AbBindStrategy, so callers can treat the QQ, WeChat and Weibo
     * bind models through one type.
     */
    AbBindStrategy getQQBindModel();

    AbBindStrategy getWxBindModel();

    AbBindStrategy getSinaWbBindModel();
}
