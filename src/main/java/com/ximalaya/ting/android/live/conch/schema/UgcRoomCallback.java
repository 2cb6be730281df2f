package com.ximalaya.ting.android.live.conch.schema;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

import j.b.b.b.e_2;

/**
 * Handed to RoomJoinGuard.checkJoinRoom for modes 4 and 6. When the guard takes over, onExecute
 * opens the UGC room for roomId.
 */
class UgcRoomCallback implements DialogBuilder.DialogCallback {

    private static JoinPoint.StaticPart printStackTracePart = null;

    final ConchSchemaInterceptor interceptor;
    final long roomId;

    static {
        initStaticParts();
    }

    UgcRoomCallback(ConchSchemaInterceptor interceptor, long roomId) {
        this.interceptor = interceptor;
        this.roomId = roomId;
    }

    private static void initStaticParts() {
        e_2 factory = new e_2("ConchLiveSchemaInterceptorImpl.java", UgcRoomCallback.class);
        printStackTracePart = factory.b("method-call",
                factory.b("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 71);
    }

    @Override
    public void onExecute() {
        try {
            LiveRouter.getConchAction().startConchUGCRoomFragment(BaseApplication.getMainActivity(), roomId);
        } catch (Exception e) {
            JoinPoint point = e_2.a(printStackTracePart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().logException(point);
            }
        }
    }
}
