/*
 * Reacts to the buttons of the VerifyCodeDialogFragment shown by ShowVerifyCodeTask. On confirm it
 * resends the task's request with the entered code and the check UUID added, by GET or POST as the
 * task says, with answers routed through VerifyCallBackForwarder. It then dismisses and clears the
 * shared dialog instance. On change it dismisses and clears that instance and reports a cancel to
 * the task's callback as error -2.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.remotelog.RemoteLogHelper;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class VerifyCodeButtonListener implements VerifyCodeDialogFragment.DialogFragmentButtonClickListener {
    private static JoinPoint.StaticPart methodCallPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Taken from the task's checkParams when the dialog was built, and sent with every confirm.
     */
    final String checkUuid;
    final ShowVerifyCodeTask owner;

    VerifyCodeButtonListener(ShowVerifyCodeTask owner, String str) {
        this.owner = owner;
        this.checkUuid = str;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VerifyCodeDialogFragment.java", VerifyCodeButtonListener.class);
        methodCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 309);
    }

    @Override // com.ximalaya.ting.android.host.fragment.verify.VerifyCodeDialogFragment.DialogFragmentButtonClickListener
    public void onAffirmButtonClick(String str) {
        try {
            // A fresh map per click, so the task's extraParams is left unmodified.
            Map<String, String> hashMap = new HashMap<>();
            if (this.owner.extraParams != null) {
                hashMap.putAll(this.owner.extraParams);
            }
            // Put after extraParams, so these two keys win over entries of the same name.
            hashMap.put("checkCode", str);
            hashMap.put("checkUUID", this.checkUuid);
            VerifyCallBackForwarder callBackForwarder = new VerifyCallBackForwarder(this);
            if (this.owner.usePost) {
                // Without a raw body the parameters are posted; with one, the body goes as is and
                // checkCode and checkUUID move into the URL query.
                if (TextUtils.isEmpty(this.owner.postBody)) {
                    CommonRequestM.basePostRequest(this.owner.requestUrl, hashMap, callBackForwarder, this.owner.requestCallBack);
                } else {
                    String str2 = this.owner.requestUrl;
                    // The old query is cut off and replaced, not appended to: a/b?x=1 becomes
                    // a/b?checkCode=...&checkUUID=..., and extraParams are not sent on this path.
                    if (this.owner.requestUrl.contains("?")) {
                        String[] split = this.owner.requestUrl.split("\\?");
                        if (split != null && split.length > 0) {
                            str2 = split[0];
                        }
                    }
                    CommonRequestM.basePostRequestWithStr(str2 + "?checkCode=" + str + "&checkUUID=" + this.checkUuid, this.owner.postBody, callBackForwarder, this.owner.requestCallBack);
                }
            } else {
                CommonRequestM.baseGetRequest(this.owner.requestUrl, hashMap, callBackForwarder, this.owner.requestCallBack);
            }
            // Dismissal comes after the request call, so an exception while building or sending
            // skips it and leaves the dialog up; the exception is only logged.
            if (VerifyCodeDialogFragment.instance != null) {
                // Allowing state loss lets this run after the activity saved its state; clearing
                // instance makes the next ShowVerifyCodeTask build a new dialog.
                VerifyCodeDialogFragment.instance.dismissAllowingStateLoss();
                VerifyCodeDialogFragment.instance = null;
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(methodCallPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogHelper.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    @Override // com.ximalaya.ting.android.host.fragment.verify.VerifyCodeDialogFragment.DialogFragmentButtonClickListener
    public void onChangeButtonClick() {
        // The dialog is closed and the instance cleared before the callback runs, so a callback
        // that shows the dialog again gets a new one.
        if (VerifyCodeDialogFragment.instance != null) {
            VerifyCodeDialogFragment.instance.dismissAllowingStateLoss();
            VerifyCodeDialogFragment.instance = null;
        }
        if (this.owner.callBack != null) {
            // The caller sees the cancel as an error with code -2 and a fixed message.
            this.owner.callBack.onError(-2, "取消验证");
        }
    }
}
