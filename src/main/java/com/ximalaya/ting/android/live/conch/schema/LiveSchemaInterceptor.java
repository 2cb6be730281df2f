/*
 * Schema message interceptor for live rooms. Message type 136 asks Router for the live action
 * router with a LiveBundleInstallHandler. Type 137 reads liveroom_id from the uri and passes it to
 * an EntHallInstallListener that opens that room once the live bundle installs. Other types are
 * ignored, and every call returns false.
 */
package com.ximalaya.ting.android.live.conch.schema;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.schema.MessageInterceptor;
import com.ximalaya.ting.android.schema.model.SchemaData;
import com.ximalaya.ting.android.schema.parse.SchemaParseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class LiveSchemaInterceptor implements MessageInterceptor {
    /**
     * Shared log tag, also used by EntHallInstallListener.
     */
    final public static String TAG = LiveSchemaInterceptor.class.getSimpleName();

    @Override
    public boolean messageIntercepted(SchemaData schemaData) {
        switch (schemaData.msgType) {
            case 136:
                openLiveRouter();
                break;
            case 137:
                startEntHallRoom(SchemaParseUtil.getLongParam(schemaData.uri , "liveroom_id"));
                break;
        }
        return false;
    }

    @Override
    public int messageScope() {
        return 4;
    }


    private void openLiveRouter() {
        // Exceptions from the router request are caught and printed, so the schema call still
        // returns normally.
        try {
            Router.getLiveActionRouter(new LiveBundleInstallHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startEntHallRoom(final long roomId) {
        // As in openLiveRouter, a failed router request is caught; here the error message is also
        // logged under TAG.
        try {
            XmLogger2.log(TAG, "handStartEntHallRoomFragment, start, roomId = " + roomId + ", isBundleDevMode = false");
            Router.getLiveActionRouter(new EntHallInstallListener(this, roomId));
        }catch (Exception e){
            e.printStackTrace();
            XmLogger2.log(TAG, "handStartEntHallRoomFragment, Exception, bundleName = live, errorMsg = " + e.getMessage());
        }
    }
}
