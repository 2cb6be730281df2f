/*
 * Converts a verification response into its "ret" field as a string. It returns null when the
 * field is missing or the text is not valid JSON, and parse errors are printed through a LogAspect
 * join point.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

// 与验证码相关
class RetFieldCallBack implements CommonRequestM.IRequestCallBack<String> {

    /**
     * Join-point description of the printStackTrace call, built once for the catch block.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final VerifyCodeButtonListener listener;

    static {
        initPointcut();
    }

    RetFieldCallBack(VerifyCodeButtonListener listener) {
        this.listener = listener;
    }

    // 初始化 AspectJ 连接点信息
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", RetFieldCallBack.class);
        pointcut = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 2834);
    }

    // 成功时
    @Override
    public String success(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // For {"ret":0} this returns "0"; {"msg":"ok"} falls through to null.
            if (jsonObject.has("ret")) {
                return jsonObject.optString("ret");
            }
        } catch (Exception e) {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
    }
}
