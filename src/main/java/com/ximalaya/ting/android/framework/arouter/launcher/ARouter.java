/*
 * Maps a Postcard's path to a registered class and opens it. An activity class is started with the
 * postcard's extras, and null is returned. Any other class is instantiated and returned, a
 * fragment first getting the extras as its arguments. Unknown paths and failures are logged and
 * give null.
 */
package com.ximalaya.ting.android.framework.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens pages by path. A path's page is a class registered for it; an activity is started with the
 * postcard's extras, a fragment is created with them as its arguments and handed back.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter sInstance = new ARouter();

    private final Map<String, Class<?>> routes = new ConcurrentHashMap<>();
    private Application application;

    private ARouter() {
    }

    public static void init(Application application) {
        sInstance.application = application;
    }

    public static ARouter getInstance() {
        return sInstance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public Object navigation(Context context, Postcard postcard) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            XmLogger2.log(TAG, "no page for path " + postcard.getPath());
            return null;
        }
        // The caller's context comes first, else the Application from init; with neither, an
        // activity can't be started.
        Context ctx = context != null ? context : application;
        try {
            if (Activity.class.isAssignableFrom(target)) {
                if (ctx == null) {
                    return null;
                }
                Intent intent = new Intent(ctx, target);
                intent.putExtras(postcard.getExtras());
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // context that is not an activity, such as the Application.
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
                return null;
            }
            // Needs an accessible no-argument constructor; otherwise the exception is logged below
            // and null returned.
            Object page = target.newInstance();
            if (page instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) page).setArguments(postcard.getExtras());
            }
            return page;
        } catch (Exception e) {
            XmLogger2.logException(e);
            return null;
        }
    }
}
