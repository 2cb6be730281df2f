/*
 * Runnable that WebPlayerStatusListenerImpl posts to the WebView when playback pauses. On the
 * WebView's thread it passes the captured status JSON to the page's
 * nativeCall.onAudioStatusChange, if the page defines nativeCall. CpuAspect.beforeRun and afterRun
 * bracket each run, and a failing script call is printed and reported through LogAspect instead of
 * propagating.
 */
package com.ximalaya.ting.android.host.fragment.web;

import com.google.gson.JsonObject;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayPauseNotifier implements Runnable {

    final WebPlayerStatusListenerImpl owner;
    final JsonObject statusJson;

    static {
        initJoinPoints();
    }

    PlayPauseNotifier(WebPlayerStatusListenerImpl owner, JsonObject statusJson) {
        this.owner = owner;
        this.statusJson = statusJson;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try{
            CpuAspect cpuAspect = CpuAspect.getInstance();
            cpuAspect.beforeRun(joinPoint);
            // Unlike the start and complete notifiers, this check also requires canUpdateUi, so a
            // pause that arrives after the host can no longer update its UI is dropped.
            if (owner.statusListener != null && owner.statusListener.canUpdateUi() && owner.statusListener.getWebView() != null) {
                try {
                    // The typeof guard turns the script into a no-op on pages without nativeCall.
                    // The JSON holds only a number and a boolean, for example
                    // {"soundId":42,"isPlaying":false}, so it has no single quote that could end
                    // the quoted argument.
                    owner.statusListener.getWebView().loadUrl("javascript:typeof nativeCall !== 'undefined'&&nativeCall.onAudioStatusChange('" + statusJson.toString() + "')");
                } catch (Exception e) {
                    JoinPoint e1 = Factory.makeJP(exceptionPoint, this, e);
                    try{
                        e.printStackTrace();
                    }finally {
                        LogAspect logAspect = LogAspect.getInstance();
                        logAspect.afterPrintStackTrace(e1);
                    }
                }
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static JoinPoint.StaticPart exceptionPoint;
    private static JoinPoint.StaticPart runPoint;

    // Static parts for the woven run and printStackTrace join points
    private static void initJoinPoints() {
        Factory factory = new Factory("WebPlayerStatusListenerImpl.java", PlayPauseNotifier.class);
        exceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 83);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.fragment.web.WebPlayerStatusListenerImpl$2", "", "", "", "void"), 77);
    }

}
