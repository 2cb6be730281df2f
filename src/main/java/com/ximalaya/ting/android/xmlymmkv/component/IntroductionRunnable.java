/*
 * Posted task that announces this process by broadcasting mmkv_introduction_ plus the cached
 * package name. A receiving process whose centre service is ready answers with a bind broadcast.
 */
package com.ximalaya.ting.android.xmlymmkv.component;

import android.content.Context;
import android.content.Intent;

final class IntroductionRunnable implements Runnable {

    final Context context;

    IntroductionRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (context == null) {
            return;
        }

        if (MmkvControlBroadCastReceiver.getPackage() == null) {
            MmkvControlBroadCastReceiver.setPackage(context.getPackageName());
        }

        if (MmkvControlBroadCastReceiver.getPackage() == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("mmkv_introduction_" + MmkvControlBroadCastReceiver.getPackage());
        // Addressed to this app's package, so only its own processes receive the introduction.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
