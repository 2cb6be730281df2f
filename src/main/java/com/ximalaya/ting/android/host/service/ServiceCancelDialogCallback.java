/*
 * This cancel-button callback records the cancel choice through the service instance's power-save
 * click statistic.
 */
package com.ximalaya.ting.android.host.service;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ServiceCancelDialogCallback implements DialogBuilder.DialogCallback {
    final PlaybackEventService service;

    ServiceCancelDialogCallback(PlaybackEventService service) {
        this.service = service;
    }

    @Override
    public void onExecute() {
        this.service.statPowerSaveClick("取消");
    }
}
