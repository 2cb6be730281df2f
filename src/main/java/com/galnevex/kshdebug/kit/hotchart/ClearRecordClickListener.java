/*
 * Handles a click by closing the hot chart through PageEvents and then having the setting bar page
 * unregister its listeners, in that order.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.View;

import com.galnevex.kshdebug.ui.base.PageEvents;

class ClearRecordClickListener implements View.OnClickListener {
    final HotViewSettingBarFloatPage page;

    ClearRecordClickListener(HotViewSettingBarFloatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PageEvents.closeHotChart();
        page.unregisterListeners();
    }
}
