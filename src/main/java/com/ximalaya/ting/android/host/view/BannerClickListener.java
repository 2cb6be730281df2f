/*
 * Handles a tap on one banner page, for a given adapter, BannerModel and position. onClick hands
 * an AspectJ join point for the click to PluginAgent and then to LambdaViewClickAspectJ, wrapped
 * in a closure that carries onClickBody's arguments. onClickBody does the work in four steps: it
 * opens a new-user banner's iting link when there is one, routes the click to the main action
 * router's ad handler with a label chosen by banner type, notifies the banner's item-click
 * listener, and then records a UserTracking event unless that listener intercepts tracking.
 */
package com.ximalaya.ting.android.host.view;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BannerClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart printStackTraceCall = null;
    private static JoinPoint.StaticPart onClickExecution = null;
    /**
     * The model, owning adapter and page index are fixed when the listener is created for one
     * page; onClickBody reaches the banner view through adapter.banner.
     */
    final BannerModel model;
    final BannerView.BannerPagerAdapter adapter;
    final int position;

    static {
        // Runs once when the class loads, so both static parts exist before any click builds a
        // join point from them.
        initJoinPoints();
    }

    BannerClickListener(BannerView.BannerPagerAdapter adapter, BannerModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    // Join point metadata used by the woven aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("BannerView.java", BannerClickListener.class);
        printStackTraceCall = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 819);
        onClickExecution = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.BannerView$BannerAdapter$1",
                "android.view.View", "v", "", "void"), 792);
    }

    @Override
    public void onClick(View v) {
        try {
            // PluginAgent sees the join point first; LambdaViewClickAspectJ then gets a closure
            // whose args array holds this listener, the view and the join point, in the same order
            // as onClickBody's parameters.
            JoinPoint point = Factory.makeJP(onClickExecution, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, point};
            clickAspect.onClick(new ViewClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves onClick unchanged through rethrow instead of
            // being wrapped.
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(BannerClickListener listener, View v, JoinPoint point) {
        // The new-user banner branch needs the model, its new-user banner model, and a fragment
        // reference whose target is a BaseFragment2. It opens the iting link and logs one event,
        // then falls through, so the ad handling and tracking below still run.
        if (listener.model != null && listener.model.getNewUserBannerModel() != null && listener.adapter.banner.fragmentRef != null && listener.adapter.banner.fragmentRef.get() instanceof BaseFragment2) {
            ToolUtil.clickUrlAction((BaseFragment2) listener.adapter.banner.fragmentRef.get(), listener.model.getNewUserBannerModel().getIting(), null);
            new UserTracking()
                    .setSrcPage("首页_推荐")
                    .setItem("iting")
                    .setItemId(listener.model.getNewUserBannerModel().getIting())
                    .setSrcModule("focus")
                    .setId("5496")
                    .setAbTest("testC")
                    .statIting("event", "pageClick");
        }
        try {
            // Every branch passes the same context, model, banner type and position to the ad
            // handler; only the label differs, with two specific banner-type constants getting
            // their own label and "focus" used for every other type.
            if (listener.adapter.banner.bannerType == -73618368) {
                Router.getMainActionRouter().getFunctionAction()
                        .handlerAdClick(listener.adapter.banner.getContext(), listener.model, "tingClick", "waistband", listener.adapter.banner.bannerType, listener.position);
            } else if (listener.adapter.banner.bannerType == -73618369) {
                Router.getMainActionRouter().getFunctionAction()
                        .handlerAdClick(listener.adapter.banner.getContext(), listener.model, "tingClick", "live_banner", listener.adapter.banner.bannerType, listener.position);
            } else {
                Router.getMainActionRouter().getFunctionAction()
                        .handlerAdClick(listener.adapter.banner.getContext(), listener.model, "tingClick", "focus", listener.adapter.banner.bannerType, listener.position);
            }
        } catch (Exception e) {
            // An exception from the router is printed, then reported to RemoteLogAspect in a
            // finally, so the report is made even if printing throws; the click then carries on to
            // the listener and tracking steps.
            JoinPoint exceptionPoint = Factory.makeJP(printStackTraceCall, listener, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().afterPrintStackTrace(exceptionPoint);
            }
        }

        if (listener.adapter.banner.getOnBannerItemClickListener() != null) {
            listener.adapter.banner.getOnBannerItemClickListener().onBannerItemClick(listener.position, listener.model);
            // The listener is always notified first; if interceptUserTrack returns true, both
            // tracking events below are skipped.
            if (listener.adapter.banner.getOnBannerItemClickListener().interceptUserTrack()) {
                return;
            }
        }
        if (listener.adapter.banner.bannerType == 37) {
            UserTracking userTracking = new UserTracking();
            String cityCode = SharedPreferencesUtil.getInstance(listener.adapter.banner.getContext())
                    .getString("City_Code");
            // The stored city code is attached only when it is non-empty; otherwise the event is
            // sent without a source page id.
            if (!TextUtils.isEmpty(cityCode)) {
                userTracking.setSrcPageId(cityCode);
            }

            userTracking.setSrcPage("localTing")
                    .setSrcModule("focus")
                    .setItem("button")
                    .setItemId(listener.model.getName())
                    .setSrcPosition(listener.position)
                    .setFocusId(listener.model.getAdid());
            userTracking.statIting("event", "localTingPageClick");
        } else {
            UserTracking userTracking = new UserTracking();
            // The types -2, -3, -4 and 33 each get their own source page label and every other
            // type gets "category"; setCategory then records the raw type as text, so -2 becomes
            // "-2".
            if (listener.adapter.banner.bannerType == -2) {
                userTracking.setSrcPage("发现_推荐");
            } else if (listener.adapter.banner.bannerType == -3) {
                userTracking.setSrcPage("发现_直播");
            } else if (listener.adapter.banner.bannerType == -4) {
                userTracking.setSrcPage("发现_广播");
            } else if (listener.adapter.banner.bannerType == 33) {
                userTracking.setSrcPage("首页_精品");
            } else {
                userTracking.setSrcPage("category");
            }
            userTracking.setCategory("" + listener.adapter.banner.bannerType)
                    .setSrcModule("焦点图")
                    .setSrcPosition(listener.position)
                    .setSrcTitle(listener.model.getName())
                    .setFocusId(listener.model.getAdid());
            userTracking.statIting("event", "click");
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
