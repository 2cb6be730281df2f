/*
 * Opens a UGC room for a fixed room id when a dialog callback fires; this is the deferred path the
 * interceptor gives its join guard for modes 4 and 6. Routing failures are printed and then logged
 * through LogAspect, using a static join-point part created once at class load.
 */
package com.ximalaya.ting.android.live.conch.schema;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class UgcRoomCallback implements DialogBuilder.DialogCallback {

    private static JoinPoint.StaticPart printStackTracePart = null;

    final ConchSchemaInterceptor interceptor;
    /**
     * Captured when the guard was consulted, so the room opened later is the one from the original
     * schema URI.
     */
    final long roomId;

    static {
        initStaticParts();
    }

    UgcRoomCallback(ConchSchemaInterceptor interceptor, long roomId) {
        this.interceptor = interceptor;
        this.roomId = roomId;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ConchLiveSchemaInterceptorImpl.java", UgcRoomCallback.class);
        printStackTracePart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 71);
    }

    @Override
    public void onExecute() {
        try {
            LiveRouter.getConchAction().startConchUGCRoomFragment(BaseApplication.getMainActivity(), roomId);
        } catch (Exception e) {
            // The join point pairs the static part with this callback and the exception; logging
            // sits in finally so it runs even if printing fails.
            JoinPoint point = Factory.makeJP(printStackTracePart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().logException(point);
            }
        }
    }
}
