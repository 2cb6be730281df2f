package com.galnevex.kshdebug;

import android.content.Intent;

import com.ximalaya.ting.android.xmutil.app.IOnAppStatusChangedListener;

/**
 * When the app comes back to the foreground with the debug on, the overlay permission the float
 * pages need is checked again (the user may come back from the settings screen).
 */
class AppStateListener implements IOnAppStatusChangedListener {

    @Override
    public void onForeground(Intent intent) {
        if (TraceDebugManager.isTraceEnabled() && TraceDebugManager.appContext != null) {
            TraceDebugManager.checkOverlayPermission(TraceDebugManager.appContext);
        }
    }

    @Override
    public void onBackground(Intent intent) {
    }
}
