/*
 * Handler bound to the looper passed in; it deletes the fragment's cached avatar when a message
 * with what equal to 1 arrives and ignores other what values. Each message is bracketed by
 * CpuAspect before and after hooks, using a join point built from a static part that is created
 * once at class load.
 */
package com.ximalaya.ting.android.main.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyDetailHandler extends Handler {

    final MyDetailFragment fragment;

    MyDetailHandler(MyDetailFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Built before the try so the same join point object reaches both the before and the after
        // hook.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, msg);
        try {
            CpuAspect.getInstance().beforeHandleMessage(joinPoint);
            // The base handling runs first, then the avatar cleanup for what == 1.
            super.handleMessage(msg);
            if (msg.what == 1) {
                fragment.deleteCachedAvatar();
            }
        } finally {
            // In finally so the after hook runs even when deleting the avatar throws, keeping
            // every before call paired with an after call.
            CpuAspect.getInstance().afterHandleMessage(joinPoint);
        }

    }

    private static void initPointcuts() {
        // Method: method-execution : execution(* *.handleMessage(..))
        Factory factory = new Factory("MyDetailFragment.java",
                MyDetailHandler.class);
        // The signature describes handleMessage(Message) declared on the detail fragment's class.
        pointcut = factory
                .makeSJP("method-execution",
                        factory.makeMethodSig(
                                "1",
                                "handleMessage",
                                "com.ximalaya.ting.android.main.fragment.MyDetailFragment$1",
                                "android.os.Message",
                                "msg",
                                "",
                                "void"
                        ),
                        116);
    }

    /**
     * Shared by all instances; set by the static block before any message can be handled.
     */
    private static JoinPoint.StaticPart pointcut = null;
    static {
        initPointcuts();
    }
}
