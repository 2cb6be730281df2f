/*
 * Provides toolbox entry points that do nothing: setup, stop and every init have empty bodies,
 * isDebug always returns true and isEnabled always returns false.
 */
package com.ximalaya.apptoolbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.RequiresApi;

import java.util.List;

public class AppToolBox {

    private static final String TAG = "AppToolBox";

    public static void setup() {

    }

    public static boolean isDebug() {
        return true;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void init(Application application) {
        init(application, (List<Object>) null);
    }

    public static void init(Application application, Activity activity) {
        init(application, null, activity);
    }

    /**
     * The activity is dropped; every init overload ends in the two-argument one, whose body is
     * empty.
     */
    public static void init(Application application, List<Object> envs, Activity activity) {
        init(application, envs);
    }

    @SuppressLint("ObsoleteSdkInt")
    @RequiresApi(api = 14)
    public static void init(Application application, List<Object> envs) {
    }

    public static void stop() {

    }

}
