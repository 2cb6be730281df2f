/*
 * Answers a Youzan SDK chooser request by starting the supplied Intent for a result on the owning
 * YouzanWebFragment, with CPU-monitor before and after hooks around the work when the event is a
 * Callable.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.youzan.sdk.event.AbsChooserEvent;

import java.util.concurrent.Callable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ChooserEvent extends AbsChooserEvent {
    /**
     * Built once in the static initializer and reused for every call's join point.
     */
    private static JoinPoint.StaticPart callJoinPoint = null;
    final /* synthetic */ YouzanWebFragment fragment;

    static {
        initJoinPoints();
    }

    ChooserEvent(YouzanWebFragment youzanWebFragment) {
        this.fragment = youzanWebFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("YouzanWebFragment.java", ChooserEvent.class);
        callJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "call", "com.ximalaya.ting.android.host.fragment.web.YouzanWebFragment$4",
                "android.view.View:android.content.Intent:int", "view:intent:requestId",
                "android.content.ActivityNotFoundException", "void"), 190);
    }

    /**
     * 以 requestId 启动有赞页面请求的选择器 Intent
     *
     * @param v         点击处的View
     * @param intent    handle data
     * @param requestId request's id
     */

    @Override
    public void call(View v, Intent intent, int requestId) throws ActivityNotFoundException {
        JoinPoint joinPoint = null;
        try {
            // CPU monitor hooks only apply when this event is Callable
            if (this instanceof Callable) {
                CpuAspect cpuAspect = CpuAspect.getInstance();
                // Conversions.intObject boxes requestId so it fits the Object[] argument array of
                // the join point.
                joinPoint = Factory.makeJP(callJoinPoint, this, this, new Object[]{v,intent,Conversions.intObject(requestId)});
                cpuAspect.beforeCall(joinPoint);
            }
            XmLogger2.log("YouzanWebFragment", "AbsChooserEvent");
            // requestId is passed as the request code, so the matching result comes back to the
            // fragment under the same id. An ActivityNotFoundException propagates to the caller
            // after the finally hook has run.
            fragment.startActivityForResult(intent, requestId);
        } finally {
            if (this instanceof Callable) {
                // If the try failed before joinPoint was assigned, a fresh join point is built
                // here, so afterCall is never passed null.
                CpuAspect.getInstance().afterCall(joinPoint == null
                        ? Factory.makeJP(callJoinPoint, this, this, new Object[]{v,intent,Conversions.intObject(requestId)}) : joinPoint);
            }
        }
    }
}
