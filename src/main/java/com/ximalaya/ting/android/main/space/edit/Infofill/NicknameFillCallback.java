/*
 * Puts a server-made random nickname into the nickname field. A null or empty result, or a request
 * error, shows a failure toast instead, and every path stops once the fragment can no longer
 * update its UI. After filling the text it moves the cursor to the end; any exception from that is
 * printed, with the remote log aspect notified.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NicknameFillCallback implements IDataCallBack<String> {
    /**
     * Static description of the printStackTrace call site, built once in the static initializer
     * and used to create a join point for each caught exception.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final PreMainInfoFillFragment fragment;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("PreMainInfoFillFragment.java", NicknameFillCallback.class);
        joinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 574);
    }

    NicknameFillCallback(PreMainInfoFillFragment preMainInfoFillFragment) {
        this.fragment = preMainInfoFillFragment;
    }

    @Override
    public void onError(int i, String str) {
        if (!this.fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(str);
    }

    @Override
    public void onSuccess(@Nullable String str) {
        if (!this.fragment.canUpdateUi()) {
            return;
        }
        if (str == null || str.isEmpty()) {
            CustomToast.showFailToast("获取随机昵称为空");
            return;
        }
        if (this.fragment.nickEditText != null) {
            this.fragment.nickEditText.setText(str);
            try {
                this.fragment.nickEditText.setSelection(str.length());
            } catch (Exception exc) {
                JoinPoint point = Factory.makeJP(joinPoint, this, exc);
                try {
                    exc.printStackTrace();
                } finally {
                    // Because it is in finally, the log aspect sees the exception even if printing
                    // throws.
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        }
    }
}
