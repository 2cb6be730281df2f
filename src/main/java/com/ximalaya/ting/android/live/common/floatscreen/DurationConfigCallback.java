/*
 * Receives the result of an asynchronous JSON parse of float-screen duration settings. On success
 * it logs the parsed FloatDurationConfig and stores it on the manager passed to the constructor.
 * On failure it prints the stack trace, notifies LogAspect even if printing throws, and shows a
 * debug toast with the exception message.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.base.msgmanager.MessageManager;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

/**
 * 动画时长配置异步返回回调
 */
class DurationConfigCallback implements AsyncGson.IResult<FloatDurationConfig> {
    private static JoinPoint.StaticPart printStackTraceJoinPoint;
    /**
     * Receives the parsed config in its floatDurationConfig field; set once in the constructor and
     * never replaced.
     */
    final FloatScreenMessageManager manager;

    static {
        initJoinPoints();
    }

    DurationConfigCallback(FloatScreenMessageManager manager) {
        this.manager = manager;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FloatScreenMessageManager.java", DurationConfigCallback.class);
        // Built once when the class loads, so each failure only creates a per-call JoinPoint from
        // this shared static part.
        printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 67);
    }

    @Override
    public void postResult(FloatDurationConfig config) {
        MessageManager.log("initFloatDuration, json 异步解析成功: " + config);
        manager.floatDurationConfig = config;
    }

    @Override
    public void postException(Exception e) {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(printStackTraceJoinPoint, this, e);
        try {
            e.printStackTrace();
        } finally {
            LogAspect.aspectOf().afterPrintException(point);
        }
        CustomToast.showDebugFailToast("解析飘屏时间配置出错：" + e.getMessage());
    }
}
