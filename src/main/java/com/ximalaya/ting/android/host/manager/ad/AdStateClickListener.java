/*
 * Click handler that installs an ad's APK. Each click is first reported to the tracing aspects.
 * The real work is loading the record of downloaded APKs and then installing from the ad's APK
 * URL, and it runs inside a closure handed to LambdaViewClickAspectJ. The static join-point part
 * is built once at class load and reused for every click.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

final class AdStateClickListener implements View.OnClickListener {
        /**
         * Shared by all instances and set once by the static block before any onClick can run.
         */
        private static JoinPoint.StaticPart clickPointcut = null;
        final Context context;
        final Advertis advertis;

        static {
            initPointcuts();
        }

        AdStateClickListener(Context context, Advertis advertis) {
            this.context = context;
            this.advertis = advertis;
        }

        private static void initPointcuts() {
            Factory factory =
                new Factory("AdStateManage.java", AdStateClickListener.class);
            clickPointcut =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.ximalaya.ting.android.host.manager.ad.AdStateManage$13",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                    429);
        }

        @Override
        public void onClick(View v) {
            try {
                // PluginAgent sees the join point before the closure is handed over, so
                // handleClick is reached only through AdStateClickClosure.run, whenever
                // LambdaViewClickAspectJ invokes it.
                JoinPoint point = Factory.makeJP(clickPointcut, this, this, v);
                PluginAgent.aspectOf().onClick(point);
                LambdaViewClickAspectJ.aspectOf()
                    .onClick(new AdStateClickClosure(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                // Whatever the aspects or the handler throw leaves onClick as the same object,
                // checked or not.
                throw rethrow(th);
            }
        }

        static final void handleClick(AdStateClickListener listener, View v, JoinPoint jp) {
            // Runs before installApk, and both get the context captured by this listener.
            AdStateManager.loadDownloadedApks(listener.context);
            AdStateManager.installApk(listener.context, listener.advertis.getApkUrl());

        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }
