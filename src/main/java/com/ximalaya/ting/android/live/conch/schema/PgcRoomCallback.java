package com.ximalaya.ting.android.live.conch.schema;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

import j.b.b.b.e_2;

/**
 * Handed to RoomJoinGuard.checkJoinRoom for mode 9. When the guard takes over, onExecute opens the
 * PGC room for roomId.
 */
class PgcRoomCallback implements DialogBuilder.DialogCallback {

    private static JoinPoint.StaticPart printStackTracePart = null;

    final ConchSchemaInterceptor interceptor;
    final long roomId;

    static {
        initStaticParts();
    }

    PgcRoomCallback(ConchSchemaInterceptor interceptor, long roomId) {
        this.interceptor = interceptor;
        this.roomId = roomId;
    }

    private static void initStaticParts() {
        e_2 factory = new e_2("ConchLiveSchemaInterceptorImpl.java", PgcRoomCallback.class);
        printStackTracePart = factory.b("method-call",
                factory.b("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 90);
    }

    @Override
    public void onExecute() {
        try {
            LiveRouter.getConchAction().startConchPGCRoomFragment(BaseApplication.getMainActivity(), roomId);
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
