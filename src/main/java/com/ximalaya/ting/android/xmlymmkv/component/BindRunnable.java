/*
 * Posted task that asks this app's control receivers to bind a service class. It sends the action
 * mmkv_control_bind_service_ plus the package name cached on MmkvControlBroadCastReceiver, with
 * the class name in the extra_name_service_clazz_name extra.
 */
package com.ximalaya.ting.android.xmlymmkv.component;

import android.content.Context;
import android.content.Intent;

final class BindRunnable implements Runnable {
    final Context context;
    final String serviceName;

    BindRunnable(Context context, String serviceName) {
        this.context = context;
        this.serviceName = serviceName;
    }

    @Override
    public void run() {
        if (context == null) {
            return;
        }

        if (serviceName == null) {
            return;
        }

        // Fills the shared package cache from the context when it is unset; the next check returns
        // if it is still null.
        if (MmkvControlBroadCastReceiver.getPackage() == null) {
            MmkvControlBroadCastReceiver.setPackage(context.getPackageName());
        }

        if (MmkvControlBroadCastReceiver.getPackage() == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("mmkv_control_bind_service_" + MmkvControlBroadCastReceiver.getPackage());
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_name_service_clazz_name", serviceName);
        context.sendBroadcast(intent);
    }

}
