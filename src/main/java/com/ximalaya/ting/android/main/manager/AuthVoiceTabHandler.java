/*
 * Waits for a bundle-install result from Router and then calls queryAuthAndStartFragment on the
 * main function action with the push model's voice_tab_id. ITingHandler creates one for message
 * type 131 and passes it to Router.getMainActionRouter. onInstallError does nothing. Exceptions
 * from the call are printed and handed to LogAspect rather than thrown.
 */
package com.ximalaya.ting.android.main.manager;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.router.main.ILiveAppMainFunctionAction;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

class AuthVoiceTabHandler implements Router.IBundleInstallHandler {

    final ITingHandler handler;
    final PushModel model;
    /**
     * Describes the printStackTrace call in onInstallSuccess; the catch block builds a JoinPoint
     * from it so LogAspect knows which call fired.
     */
    private static JoinPoint.StaticPart queryAuthPoint;


    AuthVoiceTabHandler(ITingHandler handler, PushModel model) {
        this.handler = handler;
        this.model = model;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ITingHandler.java", AuthVoiceTabHandler.class);
        queryAuthPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 590);
    }


    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {

    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // No bundle name is compared, so this runs on any install success reported to this
        // listener.
        try {
            ((ILiveAppMainFunctionAction) Router.getMainActionRouter().getFunctionAction()).queryAuthAndStartFragment(model.voice_tab_id);
        } catch (Exception e) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(queryAuthPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }
}
