/*
 * Hands request results back to callbacks on the thread of the Handler given at construction. Each
 * success or error is wrapped in a runnable and posted through a HandlerExecutor. Success
 * runnables carry the data; error runnables carry a code and a message with null data. Every post
 * method and deliverResponse delegates to deliverSuccess or deliverError, so all paths use the
 * same runnable and the same CPU monitoring.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.os.Handler;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.concurrent.Executor;

import okhttp3.Headers;

import org.aspectj.lang.JoinPoint;

/**
 * 基础异步请求的回调, 通过 handler 分发
 */
public class ExecutorDelivery {

    /**
     * Posts every runnable to the handler; the executor also keeps a reference back to this
     * delivery.
     */
    private final Executor executor;

    public ExecutorDelivery(final Handler handler) {
        executor = new HandlerExecutor(this, handler);
    }

    /**
     * Type 0 means success and calls onSuccess with data; type 1 means error and calls onError
     * with code and message.
     */
    private static class ResponseDeliveryRunnable<T> implements Runnable {

        /**
         * Static join-point description built once in the static initializer and used by run to
         * report each execution to the CPU aspect.
         */
        private static JoinPoint.StaticPart pointcut = null;
        private int type;
        private T data;
        private Headers headers;
        private IDataCallBack<T> callBack;
        private int code;
        private String message;

        static {
            initPointcut();
        }

        public ResponseDeliveryRunnable(int type, T data, IDataCallBack<T> callback, Headers headers) {
            this.type = type;
            this.callBack = callback;
            this.data = data;
            this.headers = headers;
        }

        public ResponseDeliveryRunnable(int type, int code, String message,T data, IDataCallBack<T> callback) {
            this.type = type;
            this.code = code;
            this.message = message;
            this.callBack = callback;
            this.data = data;
        }

        // 初始化 AspectJ 连接点信息
        private static void initPointcut() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ExecutorDeliveryM.java", ResponseDeliveryRunnable.class);
            pointcut = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run",
                    "com.ximalaya.ting.android.host.manager.request.ExecutorDeliveryM$ResponseDeliveryRunnable", "", "",
                    "", "void"), 87);
        }

        @Override
        public void run() {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this);
            // afterRun sits in finally so the monitor is closed even when the callback throws.
            try {
                CpuAspect.getInstance().beforeRun(joinPoint);
                // With a null callback the runnable does nothing apart from the monitoring calls.
                if (this.callBack != null) {
                    if (type == 0) {
                        callBack.onSuccess(data);
                    } else if (type == 1) {
                        callBack.onError(code, message);
                    }
                }
            } finally {
                CpuAspect.getInstance().afterRun(joinPoint);
            }

        }
    }

    public <T> void deliverSuccess(IDataCallBack<T> callback, T data, Headers headers) {
        executor.execute(new ResponseDeliveryRunnable<T>(0, data, callback, headers));
    }

    public <T> void deliverError(int code, String msg, IDataCallBack<T> callback){
        // Data is null for errors; a type 1 runnable never reads it.
        executor.execute(new ResponseDeliveryRunnable<T>(1, code, msg,null, callback));

    }


    /**
     * The names CommonRequestM's callbacks use: the same deliveries as above.
     */
    public <T> void postSuccess(IDataCallBack<T> callback, T data, Headers headers) {
        deliverSuccess(callback, data, headers);
    }

    public <T> void postError(int code, String msg, IDataCallBack<T> callback) {
        deliverError(code, msg, callback);
    }

    /**
     * A third name for a success delivery.
     */
    public <T> void deliverResponse(IDataCallBack<T> callback, T data, Headers headers) {
        deliverSuccess(callback, data, headers);
    }
}
