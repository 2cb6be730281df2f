/*
 * Turns a Youzan goods share request into a SimpleShareData and passes it to ShareHelper with the
 * owning fragment's activity. The work is wrapped in CPU-monitor hooks when the event is a
 * Callable.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.youzan.sdk.event.AbsShareEvent;
import com.youzan.sdk.model.goods.GoodsShareModel;

import java.util.concurrent.Callable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareEvent extends AbsShareEvent {
    private static JoinPoint.StaticPart callJoinPoint = null;
    final /* synthetic */ YouzanWebFragment fragment;

    static {
        initJoinPoints();
    }

    ShareEvent(YouzanWebFragment youzanWebFragment) {
        this.fragment = youzanWebFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("YouzanWebFragment.java", ShareEvent.class);
        callJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "call", "com.ximalaya.ting.android.host.fragment.web.YouzanWebFragment$5",
                "android.view.View:com.youzan.sdk.model.goods.GoodsShareModel", "view:data", "", "void"), 203);
    }

    @Override
    public void call(View view, GoodsShareModel data) {
        JoinPoint joinPoint = null;
        try {
            // CPU monitor hooks only apply when this event is Callable
            if (this instanceof Callable) {
                CpuAspect cpuAspect = CpuAspect.getInstance();
                // Both arguments go into the join point as they are, since neither is primitive.
                joinPoint = Factory.makeJP(callJoinPoint, this, this, view, data);
                cpuAspect.beforeCall(joinPoint);
            }
            XmLogger2.log("YouzanWebFragment", "ShareEvent");

            // The content joins the description and the link with one space. For example, desc
            // "Sale" and link "L" give "Sale L". A null desc appears as the text null, while a
            // null data throws here.
            final String text = String.format("%s %s", data.getDesc(), data.getLink());
            SimpleShareData shareData = new SimpleShareData();
            shareData.setTitle(data.getTitle());
            shareData.setPicUrl(data.getImgUrl());
            shareData.setUrl(data.getLink());
            shareData.setContent(text);
            // A fragment that is not attached to an activity skips the share silently.
            if (fragment.getActivity() != null) {
                ShareHelper.shareDataByType(fragment.getActivity(), shareData, 19);
            }
        } finally {
            if (this instanceof Callable) {
                // A fresh join point covers a failure before joinPoint was assigned, so afterCall
                // is never passed null.
                CpuAspect.getInstance().afterCall(joinPoint == null
                        ? Factory.makeJP(callJoinPoint, this, this, view, data) : joinPoint);
            }
        }
    }
}
