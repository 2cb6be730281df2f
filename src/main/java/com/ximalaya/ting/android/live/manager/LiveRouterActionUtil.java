/*
 * Drives a fixed list of live sub-module application classes through the host application
 * lifecycle by reflection. The static block builds one LiveComponent per class name.
 * instantiateApps loads and creates each one, after which callAttachBaseContext, callOnCreate,
 * initApps and exitApps forward the matching callback to every component in list order. The static
 * list is shared by all these entry points, so instantiateApps has to run first, or the other
 * methods reach only null applications and do nothing. A class that fails to load or instantiate
 * leaves its component empty, and that component is then skipped without stopping the rest.
 */
package com.ximalaya.ting.android.live.manager;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.util.ArrayList;

public class LiveRouterActionUtil {

    /**
     * Holds the components in registration order, and every lifecycle method iterates them in that
     * order.
     */
    private static ArrayList<LiveComponent> components;

    static {
        // Only class names are stored here and nothing is loaded until instantiateApps, so a
        // module absent from the build cannot fail this static initialization.
        components = new ArrayList<>();
        LiveComponent liveComponent = new LiveComponent();
        liveComponent.applicationClass = "com.ximalaya.ting.android.live.lamia.audience.LamiaApplication";
        components.add(liveComponent);

        liveComponent = new LiveComponent();
        liveComponent.applicationClass = "com.ximalaya.ting.android.live.lamia.host.AnchorApplication";
        components.add(liveComponent);

        liveComponent = new LiveComponent();
        liveComponent.applicationClass = "com.ximalaya.ting.android.live.hall.EntHallApplication";
        components.add(liveComponent);

        liveComponent = new LiveComponent();
        liveComponent.applicationClass = "com.ximalaya.ting.android.live.ktv.KtvApplication";
        components.add(liveComponent);

        liveComponent = new LiveComponent();
        liveComponent.applicationClass = "com.ximalaya.ting.android.live.video.LiveVideoApplication";
        components.add(liveComponent);

        liveComponent = new LiveComponent();
        liveComponent.applicationClass = "com.ximalaya.ting.android.live.listen.LiveListenApplication";
        components.add(liveComponent);

        liveComponent = new LiveComponent();
        liveComponent.applicationClass = "com.ximalaya.ting.android.live.video.host.VideoAnchorApplication";
        components.add(liveComponent);

        liveComponent = new LiveComponent();
        liveComponent.applicationClass = "com.ximalaya.ting.android.live.conch.ConchEntApplication";
        components.add(liveComponent);
    }

    public static void callOnCreate() {
        for (LiveComponent liveComponent: components) {
            liveComponent.onCreate();
        }
    }

    public static void instantiateApps() {
        for (LiveComponent liveComponent: components) {
            LiveHelper.Logger2.log("zsx-debug s2 LiveRouterActionUtil init " + liveComponent.applicationClass);
            liveComponent.instanceApp();
        }
    }

    public static void callAttachBaseContext(Context base) {
        for (LiveComponent liveComponent: components) {
            LiveHelper.Logger2.log("zsx-debug s3 LiveRouterActionUtil callAttachBaseContext " + liveComponent.applicationClass);
            liveComponent.attachBaseContext(base);
        }
    }

    public static void initApps() {
        for (LiveComponent liveComponent: components) {
            liveComponent.initApp();
        }
    }

    public static void exitApps() {
        for (LiveComponent liveComponent: components) {
            liveComponent.exitApp();
        }
    }

    /**
     * Calls the no-arg constructor. Access or instantiation failures are printed and return null,
     * which the caller treats as a missing module.
     */
    private static <T> T createInstance(Class clazz) {
        try {
            return (T) clazz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Forwards application callbacks to an IApplication loaded by class name, if it could be created.
    private static final class LiveComponent implements IApplication {
        /**
         * Stays null until instanceApp succeeds. Every forwarding method checks it, so a missing
         * module turns each callback into a no-op.
         */
        private IApplication application;
        private String applicationClass;

        @Override
        public void onCreate() {
            if (application != null) {
                application.onCreate();
            }
        }

        /**
         * Resolves applicationClass by name and instantiates it. A ClassNotFoundException is
         * printed and leaves application null.
         */
        private void instanceApp() {
            try {
                Class clazz = Class.forName(applicationClass);
                application = createInstance(clazz);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void attachBaseContext(Context base) {
            if (application != null) {
                application.attachBaseContext(base);
            }
        }

        @Override
        public void initApp() {
            if (application != null) {
                application.initApp();
            }
        }

        @Override
        public void exitApp() {
            if (application != null) {
                application.exitApp();
            }
        }
    }
}
