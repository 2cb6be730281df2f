/*
 * Posted task that broadcasts the centre service's full list of listened keys to this app's
 * processes. It uses the action mmkv_update_listen_records_ plus the cached package name. The
 * control receiver passes the list and the service class name to MmkvComponentManager.replaceKeys.
 */
package com.ximalaya.ting.android.xmlymmkv.component;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

final class RecordsRunnable implements Runnable {
    final Context context;
    final String serviceName;
    /**
     * Raw list sent as value_info_all_records; the callers in MmkvValueInfoCentreService pass a
     * new copy of the registry keys.
     */
    final ArrayList records;

    RecordsRunnable(Context context, String serviceName, ArrayList records) {
        this.context = context;
        this.serviceName = serviceName;
        this.records = records;
    }

    @Override
    public void run() {
        if (context == null) {
            return;
        }

        // Returns without sending if the service name is missing or no package name can be found.
        if (serviceName == null) {
            return;
        }

        if (MmkvControlBroadCastReceiver.getPackage() == null) {
            MmkvControlBroadCastReceiver.setPackage(context.getPackageName());
        }

        if (MmkvControlBroadCastReceiver.getPackage() == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("mmkv_update_listen_records_" + MmkvControlBroadCastReceiver.getPackage());
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_name_service_clazz_name", serviceName);
        intent.putStringArrayListExtra("value_info_all_records", records);
        context.sendBroadcast(intent);
    }

}
