/*
 * Runs after the fragment's animation to parse the user info JSON with Gson, store it on the
 * fragment, log a page view, and bind it to the views. A blank string does nothing. Any exception
 * during parsing, tracking or binding is caught, its stack trace printed, and LogAspect notified.
 */
package com.ximalaya.ting.android.main.fragment;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.model.account.UserInfoModel;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class UserInfoReadyCallback implements IHandleOk {
    private static JoinPoint.StaticPart staticPart = null;
    final UserInfoDataCallback owner;
    final String json;

    static {
        initStaticPart();
    }

    UserInfoReadyCallback(UserInfoDataCallback userInfoDataCallback, String str) {
        this.owner = userInfoDataCallback;
        this.json = str;
    }

    @Override
    public void onReady() {
        if (StringUtil.isNotBlank(this.json)) {
            try {
                UserInfoModel userInfoModel = new Gson().fromJson(this.json, UserInfoModel.class);
                // userInfo is set before the tracking call and bindUserInfo, so it stays set if
                // either of them throws.
                owner.fragment.userInfo = userInfoModel;
                new UserTracking().setItem("个人资料编辑页").setUserId(userInfoModel.getUid()).setID("5772").statIting("event", "userView");
                owner.fragment.bindUserInfo(userInfoModel);
            } catch (Exception e) {
                // The join point is only built when an exception happens. The finally block makes
                // sure LogAspect is notified even if printing the stack trace throws.
                JoinPoint joinPoint = Factory.makeJP(staticPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("MyDetailFragment.java", UserInfoReadyCallback.class);
        staticPart = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 426);
    }
}
