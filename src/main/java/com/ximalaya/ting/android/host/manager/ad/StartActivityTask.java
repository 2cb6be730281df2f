/*
 * Runnable that starts the given intent from the given context when run, so the launch can be
 * posted instead of made at once.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Context;
import android.content.Intent;

final class StartActivityTask implements Runnable{

    final Context context;
    final Intent intent;
    StartActivityTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
