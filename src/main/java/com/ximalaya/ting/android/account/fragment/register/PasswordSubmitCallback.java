/*
 * Handles the reply to the step-three password submission. Both paths first cancel the progress
 * dialog and clear isLoading. When the JSON reply has ret 0, it builds arguments for
 * RegisterStepFourFragment from the fragment's uuid and OAuth data, starts that fragment from the
 * clicked view and returns. Every other outcome ends in a failure toast carrying whatever msg was
 * read: a null reply, a nonzero ret, or missing fields that raise JSONException.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交设置密码回调
 */
class PasswordSubmitCallback implements IDataCallBack<JSONObject> {

    final RegisterStepThreeFragment fragment;
    final View view;

    PasswordSubmitCallback(RegisterStepThreeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onError(int code, String message) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.cancel();
        }
        fragment.isLoading = false;
        CustomToast.showFailToast(message);
    }

    @Override
    public void onSuccess(@Nullable JSONObject jsonObject) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.cancel();
        }
        fragment.isLoading = false;
        // msg stays empty if the reply is null or parsing fails before msg is read, so the toast
        // then shows only the fixed prefix.
        String msg = "";
        if (jsonObject != null) {
            try {
                // getInt and getString throw JSONException when the key is missing or cannot be
                // converted, which jumps to the catch and then to the failure toast.
                int ret = jsonObject.getInt("ret");
                msg = jsonObject.getString("msg");
                if (ret == 0) {
                    // 设置成功
                    Bundle args = new Bundle();
                    args.putString("uuid", fragment.mUuid);
                    args.putBoolean("login_from_oauth_sdk", fragment.isFormOAuth2SDK());
                    args.putParcelable("oauth_info", fragment.parseSsoAuthInfoFormBundle());
                    fragment.startFragment(RegisterStepFourFragment.newInstance(args), view);
                    return;
                }
            } catch (JSONException e) {
                JoinPoint point = Factory.makeJP(jsonExceptionJoinPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    RemoteLogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        }
        CustomToast.showFailToast("设置密码出错，" + msg);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterStepThreeFragment.java", PasswordSubmitCallback.class);
        jsonExceptionJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 257);
    }

    private static JoinPoint.StaticPart jsonExceptionJoinPoint;

    static {
        initJoinPoints();
    }
}
