/*
 * This background task creates the service's yaoyiYaoManager once, through the main action router,
 * and calls its onStartCommand. It uses double-checked locking on the PlaybackEventService class.
 * A task that waited on the lock sees the field already set and does not create a second manager.
 * Failures are printed with LogAspect told afterwards, not thrown, so the calling listener never
 * sees them.
 */
package com.ximalaya.ting.android.host.service;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class YaoyiYaoInitTask extends MyAsyncTask<Void, Void, Void> {
    final MainBundleInstallListener owner;
    private static JoinPoint.StaticPart printPoint = null;

    static {
        initJoinPoints();
    }

    YaoyiYaoInitTask(MainBundleInstallListener owner) {
        this.owner = owner;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TingLocalMediaService.java", YaoyiYaoInitTask.class);
        printPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 201);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The first check skips the lock when a manager already exists.
        if (this.owner.service.yaoyiYaoManager == null) {
            synchronized (PlaybackEventService.class) {
                // The second check, inside the lock, catches a manager set by another task while
                // this one waited.
                if (this.owner.service.yaoyiYaoManager == null) {
                    try {
                        // If this call throws, the field stays null and a later task tries again.
                        // If onStartCommand below throws, the field is already set, so later tasks
                        // skip the start and it is not retried.
                        this.owner.service.yaoyiYaoManager = Router.getMainActionRouter().getFunctionAction().getYaoyiYaoManagerInstance(this.owner.context);
                        this.owner.service.yaoyiYaoManager.onStartCommand();
                    } catch (Exception e) {
                        JoinPoint point = Factory.makeJP(printPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(point);
                        }
                    }
                }
            }
        }
        return null;
    }
}
