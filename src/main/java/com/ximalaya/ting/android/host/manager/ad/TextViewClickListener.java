/*
 * Handles a click on a native ad's text view by reporting it both to the native ad object and to
 * AdManager. onClick builds a join point, notifies the tracing aspect and hands a
 * ClickHandlerClosure to the click aspect, which runs handleAdClick. ReadyClickHandler makes the
 * same two reports after the user confirms a dialog; this listener makes them straight away.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.thirdsdk.gdt.NativeADDataRef;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class TextViewClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickPart = null;
    final Advertis advertis;
    final String adTag;
    final Context context;
    final NativeADDataRef nativeAd;
    /**
     * The native ad receives this view's parent, not the clicked view, as the clicked view.
     */
    final TextView titleView;

    TextViewClickListener(TextView textView, NativeADDataRef nativeADDataRef, Context context, Advertis advertis, String adTag) {
        this.titleView = textView;
        this.nativeAd = nativeADDataRef;
        this.context = context;
        this.advertis = advertis;
        this.adTag = adTag;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order listener, view, join point must match the casts in
            // ClickHandlerClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new ClickHandlerClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleAdClick(TextViewClickListener textViewClickListener, View view, JoinPoint joinPoint) {
        ViewParent parent = textViewClickListener.titleView.getParent();
        // When the title view has no View parent, for example while detached, the click is dropped
        // silently and neither report happens.
        if (parent instanceof View) {
            textViewClickListener.nativeAd.onClicked((View) parent);
            // Runs after the native ad is told, using the context, ad and tag captured at
            // construction.
            AdManager.handlerAdClick(textViewClickListener.context, textViewClickListener.advertis, textViewClickListener.adTag);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AdStateManage.java", TextViewClickListener.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.AdStateManage$8", "android.view.View", "v", "", "void"), 295);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticParts();
    }
}
