/*
 * Checks the raw upload response handed over by UploadPicRunnable and reports it to that
 * runnable's callBack. A response counts as success when it has no "ret" field or ret is 0; any
 * other ret becomes an error with that code and the "msg" text. If parsing fails, the stack trace
 * is printed inside a LogAspect join point and a default error code is reported.
 */
package com.ximalaya.ting.android.host.manager.request;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

/*package*/ class ParsedDataCallBack implements IDataCallBack<String> {

    /**
     * Describes the printStackTrace call site so the catch block can build a join point for
     * LogAspect.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final UploadPicRunnable owner;

    static {
        initPointcut();
    }

    /*package*/ ParsedDataCallBack(UploadPicRunnable uploadPicRunnable) {
        this.owner = uploadPicRunnable;
    }

    // 初始化 AspectJ 连接点信息
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", ParsedDataCallBack.class);
        pointcut = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 5741);
    }

    @Override
    public void onError(int code, String message) {
        if (owner.callBack != null) {
            owner.callBack.onError(code, message);
        }
    }

    @Override
    public void onSuccess(@Nullable String data) {
        // With no callback on the owner, the response is not even parsed.
        if (owner.callBack != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // A ret that cannot be read as a number gives -1, so {"ret":"x"} ends as
                // onError(-1, ...), while {"ret":3,"msg":"busy"} gives onError(3, "busy").
                int ret = jsonObject.optInt("ret", -1);
                if (!jsonObject.has("ret") || ret == 0) {
                    owner.callBack.onSuccess(data);
                } else {
                    owner.callBack.onError(ret, jsonObject.optString("msg", "网络请求失败"));
                }
            } catch (Exception e) {
                JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                owner.callBack.onError(BaseCall.ERROR_CODE_DEFALUT, "数据异常");
            }
        }
    }
}
