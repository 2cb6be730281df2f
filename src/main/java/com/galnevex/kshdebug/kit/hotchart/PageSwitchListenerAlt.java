/*
 * On a switch toggle, turns view selection on the page on or off, stores the checked state in
 * SettingFlags, and calls enable on the overlay in both cases; enable has no effect while no pv
 * tracker is set.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.widget.CompoundButton;

import com.galnevex.kshdebug.settings.SettingFlags;

class PageSwitchListenerAlt implements CompoundButton.OnCheckedChangeListener {
    final HotViewSettingBarFloatPage page;

    PageSwitchListenerAlt(HotViewSettingBarFloatPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        page.setViewSelectEnabled(isChecked);
        if (isChecked) {
            SettingFlags.setSelected(true);
        } else {
            SettingFlags.setSelected(false);
        }
        //蒙层打开
        ForegroundManager.getInstance().enable();
    }
}
