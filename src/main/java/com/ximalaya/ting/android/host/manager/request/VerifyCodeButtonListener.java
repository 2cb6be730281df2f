/*
 * Handles the two buttons of the verification-code dialog opened by ShowVerifyCodeDialogRunnable.
 * Confirming sends the entered code with the task's params to the task's verifyUrl and closes the
 * dialog. The other button closes it and reports a cancel error to the task's callBack. Both paths
 * dismiss the shared dialog and null the static field, so a later runnable can show a new one.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.fragment.verify.VerifyCodeDialogFragment;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

class VerifyCodeButtonListener implements VerifyCodeDialogFragment.DialogFragmentButtonClickListener {

    final ShowVerifyCodeDialogRunnable task;

    VerifyCodeButtonListener(ShowVerifyCodeDialogRunnable task) {
        this.task = task;
    }

    private static JoinPoint.StaticPart pointcut;

    static {
        initPointcut();
    }

    // 初始化 AspectJ 连接点信息
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", VerifyCodeButtonListener.class);
        pointcut = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 2846);
    }

    @Override
    public void onAffirmButtonClick(String str) {
        try {
            // A fresh map leaves the task's params untouched; with params {"a":"1"} and code "x7",
            // the request sends a=1 and checkCode=x7.
            Map<String, String> hashMap = new HashMap<>();
            if (this.task.params != null) {
                hashMap.putAll(this.task.params);
            }
            hashMap.put("checkCode", str);
            // VerifyCodeForwardCallBack relays the outcome to the task's callBack, and
            // RetFieldCallBack converts the response text to its ret value.
            CommonRequestM.baseGetRequest(this.task.verifyUrl, hashMap, new VerifyCodeForwardCallBack(this), new RetFieldCallBack(this));
            if (CommonRequestM.verifyCodeDialogFragment != null) {
                CommonRequestM.verifyCodeDialogFragment.dismissAllowingStateLoss();
                CommonRequestM.verifyCodeDialogFragment = null;
            }
        } catch (Exception e) {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    @Override
    public void onChangeButtonClick() {
        if (CommonRequestM.verifyCodeDialogFragment != null) {
            CommonRequestM.verifyCodeDialogFragment.dismissAllowingStateLoss();
            CommonRequestM.verifyCodeDialogFragment = null;
        }
        if (this.task.callBack != null) {
            // Code -2 marks that the user cancelled verification.
            this.task.callBack.onError(-2, "取消验证");
        }
    }
}
