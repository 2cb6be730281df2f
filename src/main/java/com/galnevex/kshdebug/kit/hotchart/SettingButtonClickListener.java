/*
 * Opens the hot setting dialog as a float page, seeds it with the setting bar page's mode and
 * dates, and registers a callback that writes the user's choice back to that page.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.text.TextUtils;
import android.view.View;

import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageManager;

class SettingButtonClickListener implements View.OnClickListener {
    final HotViewSettingBarFloatPage page;

    SettingButtonClickListener(HotViewSettingBarFloatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        FloatPageRequest request = new FloatPageRequest(HotViewSettingDialogFloat.class);
        // The same tag is used for attach and getPage, so the dialog is found right after it is
        // attached.
        String pageTag = "hot_setting_dialog";
        request.tag = pageTag;
        PageManager.getInstance().attach(request);
        FloatPage floatPage = PageManager.getInstance().getPage(pageTag);
        // If the page under the tag is not a HotViewSettingDialogFloat, nothing is seeded and no
        // callback is set.
        if (floatPage instanceof HotViewSettingDialogFloat) {
            HotViewSettingDialogFloat hotSettingPage = (HotViewSettingDialogFloat) floatPage;
            hotSettingPage.setPvMode(page.rangeMode);
            // Null or empty dates are not passed, so the dialog keeps its own values for them; for
            // example, with no range chosen yet, only oneDate may be sent.
            if (!TextUtils.isEmpty(page.startDate)) {
                hotSettingPage.setStartDate(page.startDate);
            }
            if (!TextUtils.isEmpty(page.endDate)) {
                hotSettingPage.setEndDate(page.endDate);
            }
            if (!TextUtils.isEmpty(page.oneDate)) {
                hotSettingPage.setSingleDate(page.oneDate);
            }
            // Each click builds a new callback tied to this listener, and through it to the same
            // page.
            hotSettingPage.setCallback(new HotSettingDialogListener(this));
        }
    }
}
