/*
 * Module entry for the conch entertainment feature. It registers its single action object with
 * LiveRouter at attach time, adds two schema interceptors to the MessageDispatcher in initApp, and
 * removes them in exitApp. onCreate does nothing.
 */
package com.ximalaya.ting.android.live.conch;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.live.conch.schema.ConchSchemaInterceptor;
import com.ximalaya.ting.android.live.conch.schema.LiveSchemaInterceptor;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.schema.MessageDispatcher;

public class ConchEntApplication implements IApplication {

    protected ConchSchemaInterceptor mConchLiveSchemaInterceptor;
    protected LiveSchemaInterceptor mLiveSchemaInterceptor;

    @Override
    public void onCreate() {

    }

    /**
     * The hall and conch actions are registered at the earliest hook, so LiveRouter has them before
     * initApp or any room entry runs. One instance serves both.
     */
    @Override
    public void attachBaseContext(Context context) {
        ConchEntActionImpl action = new ConchEntActionImpl();
        LiveRouter.setHallAction(action);
        LiveRouter.setConchAction(action);
    }

    @Override
    public void initApp() {
        // The interceptors are kept in fields so exitApp can remove these exact instances, which
        // means exitApp relies on initApp having run first.
        mConchLiveSchemaInterceptor = new ConchSchemaInterceptor();
        mLiveSchemaInterceptor = new LiveSchemaInterceptor();
        MessageDispatcher.getInstance().addInterceptor(mConchLiveSchemaInterceptor);
        MessageDispatcher.getInstance().addInterceptor(mLiveSchemaInterceptor);

    }

    @Override
    public void exitApp() {
        // Removal uses the stored references, and the fields are not cleared afterwards.
        MessageDispatcher.getInstance().removeInterceptor(mConchLiveSchemaInterceptor);
        MessageDispatcher.getInstance().removeInterceptor(mLiveSchemaInterceptor);
    }
}
