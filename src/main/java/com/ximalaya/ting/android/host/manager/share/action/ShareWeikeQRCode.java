/*
 * Share action that opens the Weike QR code share page. A logged-out user is sent to
 * LoginActivity, and the method returns without reporting a result. Otherwise it registers a
 * WeikeInstallHandler with the Weike router, and that handler opens the page and reports success
 * once the Weike bundle is installed. An exception from the router call is printed through the
 * LogAspect join point and reported as failure with code 6.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;
import android.content.Intent;

import com.ximalaya.ting.android.activity.account.LoginActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.share.model.ShareDataModel;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class ShareWeikeQRCode extends AbstractShareType {
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareAsWeikeQRCode.java", ShareWeikeQRCode.class);
        printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 80);
    }

    public ShareWeikeQRCode(IShareDstType.IShareTypeEnum type) {
        super(type);
    }

    @Override
    protected void startShare(Activity activity) {
        // The login check comes before the model cast, so a logged-out user never touches the
        // share model.
        if (!UserInfoMannage.hasLogined()) {
            Intent intent2 = new Intent();
            intent2.setClass(activity, LoginActivity.class);
            activity.startActivity(intent2);
            return;
        }
        // The model must be a ShareDataModel. The handler reads its share type, content type,
        // content id and cover URL when it fills the route.
        ShareDataModel weikeParams = (ShareDataModel) shareModel;
        try {
            Router.getWeikeActionRouter(new WeikeInstallHandler(this, weikeParams));
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(printStackTraceJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
            shareFail(new ShareFailMsg(6, "分享失败！"));
        }
    }
}
