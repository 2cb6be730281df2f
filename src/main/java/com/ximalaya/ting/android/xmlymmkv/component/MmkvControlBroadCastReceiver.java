/*
 * Handles the three control broadcasts of the binding handshake. Each action is a fixed prefix
 * plus the app's package name. An introduction is answered with a bind broadcast if this process's
 * centre service is ready. A bind request makes MmkvComponentManager bind the named service. A
 * records broadcast passes the service's listened keys to the manager. The static send methods
 * post the matching runnables through ComponentUtil. The static package name is shared with those
 * runnables, and whichever of them runs first fills it.
 */
package com.ximalaya.ting.android.xmlymmkv.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ximalaya.ting.android.xmlymmkv.component.mmkv.ComponentUtil;

import java.util.ArrayList;

public class MmkvControlBroadCastReceiver extends BroadcastReceiver {
    private static final String UPDATE_RECORDS_PREFIX = "mmkv_update_listen_records_";
    private static final String BIND_SERVICE_PREFIX = "mmkv_control_bind_service_";
    private static final String INTRODUCTION_PREFIX = "mmkv_introduction_";
    /**
     * Null until buildFilter, onReceive or one of the runnables fills it from a context.
     */
    private static String packageName;

    /**
     * Returns null when there is no context or no package name, and init then registers no
     * receiver.
     */
    public static IntentFilter buildFilter(Context context) {
        if (context == null) {
            return null;
        }

        if (packageName == null) {
            packageName = context.getPackageName();
        }

        if (packageName == null) {
            return null;
        }

        IntentFilter controlIntentFilter = new IntentFilter();
        controlIntentFilter.addAction(BIND_SERVICE_PREFIX + packageName);
        controlIntentFilter.addAction(UPDATE_RECORDS_PREFIX + packageName);
        controlIntentFilter.addAction(INTRODUCTION_PREFIX + packageName);
        return controlIntentFilter;
    }

    static String setPackage(String packageName) {
        MmkvControlBroadCastReceiver.packageName = packageName;
        return MmkvControlBroadCastReceiver.packageName;
    }

    static String getPackage() {
        return MmkvControlBroadCastReceiver.packageName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        // Fills the cache here if nothing else has, because the actions below cannot be built
        // without it.
        if (packageName == null) {
            if (context == null) {
                return;
            }

            packageName = context.getPackageName();
        }

        if (packageName == null) {
            return;
        }

        // The actions are rebuilt on each call from the cached name; for a package pkg, the bind
        // action is mmkv_control_bind_service_pkg.
        String BIND_SERVICE_ACTION = BIND_SERVICE_PREFIX + packageName;
        String UPDATE_RECORDS_ACTION = UPDATE_RECORDS_PREFIX + packageName;
        String INTRODUCTION_ACTION = INTRODUCTION_PREFIX + packageName;
        if (BIND_SERVICE_ACTION.equals(action)) {
            if (context != null) {
                String serviceClassName = intent.getStringExtra("extra_name_service_clazz_name");
                // The application context is passed because bindService rejects any other context.
                MmkvComponentManager.getInstance().bindService(context.getApplicationContext(), serviceClassName);
            }
        }
        else if (UPDATE_RECORDS_ACTION.equals(action)) {
            ArrayList<String> keys = intent.getStringArrayListExtra("value_info_all_records");
            String serviceClassName = intent.getStringExtra("extra_name_service_clazz_name");
            // The key list and class name are passed on as received, with no checks here.
            MmkvComponentManager.getInstance().replaceKeys(serviceClassName, keys);
        }
        else if (INTRODUCTION_ACTION.equals(action)) {
            // Only a process whose centre service is bound and ready replies, telling the new
            // process which class to bind.
            if (MmkvValueInfoCentreService.isReady()) {
                sendBindBroadcast(context, MmkvValueInfoCentreService.getServiceClassName());
            }
        }
    }

    public static void sendBindBroadcast(Context context, String serviceName) {
        ComponentUtil.postTask(new BindRunnable(context, serviceName));
    }

    public static void sendRecordsBroadcast(Context context, String serviceName, ArrayList<String> allKeys) {
        ComponentUtil.postTask(new RecordsRunnable(context, serviceName, allKeys));
    }

    public static void sendIntroduction(Context context) {
        ComponentUtil.postTask(new IntroductionRunnable(context));
    }

}
