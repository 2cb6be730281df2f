/*
 * Re-reads XmLogManager's log switches from the configure center after each successful config
 * fetch; on fetch errors the current switches stay in place.
 */
package com.ximalaya.ting.android.host.manager.xmlog;

import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;

final class ConfigRefreshCallback implements IConfigureCenter.ConfigFetchCallback {
    @Override
    public void onUpdateSuccess() {
        XmLogManager.refreshLogSwitches();
    }

    @Override
    public void onRequestError() {

    }
}
