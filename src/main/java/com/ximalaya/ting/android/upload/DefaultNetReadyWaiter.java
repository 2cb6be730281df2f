/*
 * Blocks a background thread for up to about three seconds while the network is down, polling
 * connectivity every 500 ms and returning as soon as it is back. On the main thread it returns at
 * once, so the main thread is never put to sleep. As an INetReadyHandler it is what upload
 * completion handlers can call after a network error, before they recheck connectivity themselves.
 */
package com.ximalaya.ting.android.upload;

import android.os.Looper;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.listener.INetReadyHandler;
import com.ximalaya.ting.android.upload.utils.NetworkUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 等待网络重现的实现
 */
class DefaultNetReadyWaiter implements INetReadyHandler {
    private static final JoinPoint.StaticPart interruptPoint;

    static {
        Factory factory = new Factory("UploadOptions.java", DefaultNetReadyWaiter.class);
        // Static join point describing the printStackTrace call below, so the catch block can hand
        // a JoinPoint to LogAspect after the trace is printed.
        interruptPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.InterruptedException", "", "", "", "void"), 82);
    }

    final UploadOptions options;

    DefaultNetReadyWaiter(UploadOptions options) {
        this.options = options;
    }

    @Override
    public void waitReady() {
        // Six rounds of 500 ms give a ceiling of 3 s; connectivity is checked after every sleep,
        // including one cut short by an interrupt.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            for (int i = 0; i < 6; ++i) {
                try {
                    //一次500 ms
                    Thread.sleep(500);//线程调用此方法让出CPU，经过一定时间后，该线程再次处于可执行状态
                } catch (InterruptedException e) {
                    final JoinPoint printPoint = Factory.makeJP(interruptPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(printPoint);
                    }
                }
                //网络连接正常时跳出此循环
                if (NetworkUtils2.isNetworkConnected()) {
                    break;
                }
            }

        }
    }
}
