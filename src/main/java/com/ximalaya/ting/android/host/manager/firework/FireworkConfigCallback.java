/*
 * After the configure center refreshes, copies the android/firework switch (default false) into
 * the manager's fireworkEnabled flag and reloads the native dialog config. Failed fetches are
 * ignored.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.content.Context;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;

class FireworkConfigCallback implements IConfigureCenter.ConfigFetchCallback {
    final FireworkManager owner;
    final Context context;

    FireworkConfigCallback(FireworkManager manager, Context context) {
        this.owner = manager;
        this.context = context;
    }

    @Override
    public void onUpdateSuccess() {
        boolean bool = ConfigureCenter.getInstance().getBool("android", "firework", false);
        // Init runs only on a false-to-true change, so repeated updates with the switch on
        // initialise once. The flag is set before init runs.
        if (bool && !this.owner.fireworkEnabled) {
            this.owner.fireworkEnabled = true;
            FireworkManager.init(this.context);
        }
        // This also turns the flag off when the switch reads false.
        this.owner.fireworkEnabled = bool;
        this.owner.loadNativeDialogConfig();
    }

    @Override
    public void onRequestError() {
    }
}
