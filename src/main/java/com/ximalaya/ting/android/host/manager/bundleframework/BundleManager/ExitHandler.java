/*
 * Handler bound to the looper given at construction; it ends the process with System.exit(0) when
 * it receives a message whose what is 1 and ignores every other message. Handling is wrapped by
 * CpuAspect hooks through an AspectJ join point that carries the message as its argument.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class ExitHandler extends Handler {
    private static JoinPoint.StaticPart handleMessagePoint;
    final XMPatchService service;

    static {
        Factory factory = new Factory("XMPatchService.java", ExitHandler.class);
        handleMessagePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handleMessage", "com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.XMPatchService$1", "android.os.Message", "msg", "", "void"), 83);
    }

    ExitHandler(XMPatchService xMPatchService, Looper looper) {
        super(looper);
        this.service = xMPatchService;
    }

    @Override
    public void handleMessage(Message message) {
        JoinPoint joinPoint = Factory.makeJP(handleMessagePoint, this, this, message);
        try {
            CpuAspect.aspectOf().beforeHandleMessage(joinPoint);
            // System.exit does not return normally, so for what == 1 the afterHandleMessage hook
            // in the finally block is not reached.
            if (message.what == 1) {
                System.exit(0);
            }
        } finally {
            CpuAspect.aspectOf().afterHandleMessage(joinPoint);
        }
    }
}
