/*
 * Handles the server reply to the step-four login request for RegisterStepFourFragment, writing
 * the fragment's state directly. Both outcomes first dismiss the fragment's progress dialog and
 * clear its isSetting flag. On success, a reply whose ret is 0 is re-parsed with Gson into a
 * LoginInfoModel and passed to completeLogin. A null reply, a nonzero ret or a JSON error ends
 * with a toast of the server message instead. Exceptions are printed through RemoteLogAspect hooks
 * whose static join points are built once at class load.
 */
package com.ximalaya.ting.android.account.fragment.register;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResultCallback implements IDataCallBack<JSONObject> {

    final RegisterStepFourFragment fragment;

    LoginResultCallback(RegisterStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }

        // Resetting isSetting on the error path as well as on success keeps the flag from staying
        // set after the request has ended.
        fragment.isSetting = false;
        CustomToast.showFailToast(message);
    }

    @Override
    public void onSuccess(@Nullable JSONObject object) {
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        fragment.isSetting = false;

        // ret defaults to -1 and msg to empty, so a null reply falls through to a toast with empty
        // text.
        int ret = -1;
        String msg = "";
        if (object != null) {
            try {
                ret = object.getInt("ret");
                msg = object.getString("msg");
                if (ret == 0) {
                    try {
                        // The whole JSON object is turned back into text and parsed by Gson, so
                        // LoginInfoModel picks up whichever fields match. A failure in parsing or
                        // in completeLogin is logged and the method still returns, so no toast
                        // appears.
                        fragment.completeLogin(new Gson().fromJson(object.toString(), new LoginInfoTypeToken(this).getType()));
                    } catch (Exception e) {
                        JoinPoint point = Factory.makeJP(exceptionJoinPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            RemoteLogAspect.getInstance().afterPrintStackTrace(point);
                        }
                    }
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

        CustomToast.showToast(msg);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterStepFourFragment.java", LoginResultCallback.class);
        exceptionJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 247);
        jsonExceptionJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 252);
    }

    private static JoinPoint.StaticPart exceptionJoinPoint;
    private static JoinPoint.StaticPart jsonExceptionJoinPoint;

    static {
        initJoinPoints();
    }
}
