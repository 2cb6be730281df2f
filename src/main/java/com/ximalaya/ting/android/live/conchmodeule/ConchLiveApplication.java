/*
 * Application class for the conch live bundle. attachBaseContext instantiates the live apps and
 * then forwards the context through LiveRouterActionUtil, without calling the parent's
 * attachBaseContext. onCreate runs the parent's onCreate first, then registers room, fragment and
 * function action implementations on the LiveActionRouter singleton under string keys. exitApp and
 * initApp only defer to the parent.
 */
package com.ximalaya.ting.android.live.conchmodeule;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.LiveActionRouter;
import com.ximalaya.ting.android.live.LiveApplication;
import com.ximalaya.ting.android.live.conchmodeule.impl.ConchLiveFragmentActionImpl;
import com.ximalaya.ting.android.live.conchmodeule.impl.ConchLiveFunctionActionImpl;
import com.ximalaya.ting.android.live.conchmodeule.impl.ConchLiveRoomImpl;
import com.ximalaya.ting.android.live.manager.LiveRouterActionUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConchLiveApplication extends LiveApplication {
    /**
     * Static descriptor of the printStackTrace call in onCreate, created once when the class
     * loads.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory joinPointFactory = new Factory("ConchLiveApplication.java", ConchLiveApplication.class);
        printStackTracePoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 28);
    }

    @Override // com.ximalaya.ting.android.live.LiveApplication
    public void attachBaseContext(Context context) {
        // The apps are instantiated before callAttachBaseContext hands them the context, so this
        // order must be kept.
        LiveRouterActionUtil.instantiateApps();
        LiveRouterActionUtil.callAttachBaseContext(context);
    }

    @Override // com.ximalaya.ting.android.live.LiveApplication
    public void exitApp() {
        super.exitApp();
    }

    @Override // com.ximalaya.ting.android.live.LiveApplication
    public void initApp() {
        super.initApp();
    }

    @Override // com.ximalaya.ting.android.live.LiveApplication
    public void onCreate() {
        super.onCreate();
        try {
            // The keys are used exactly as written, so a lookup under any other spelling will not
            // find these actions. If one registration throws, the remaining ones are skipped.
            LiveActionRouter.getInstanse().addLiveAction("activity_action", new ConchLiveRoomImpl());
            LiveActionRouter.getInstanse().addLiveAction("fragment_action", new ConchLiveFragmentActionImpl());
            LiveActionRouter.getInstanse().addLiveAction("funtion_action", new ConchLiveFunctionActionImpl());
        }
        catch (Exception e) {
            // The exception is printed and reported to LogAspect. onCreate then returns normally,
            // so startup continues even with some actions unregistered.
            JoinPoint makeJP = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }
}
