/*
 * Receives the dates picked in the hot setting dialog, writes them into the setting bar page,
 * switches it to single-day or range mode, reloads meta ids and refreshes its check text.
 */
package com.galnevex.kshdebug.kit.hotchart;

class HotSettingDialogListener implements HotViewSettingDialogFloat.DateCallback {
    final SettingButtonClickListener owner;

    HotSettingDialogListener(SettingButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(String date) {
        // A single date is passed as both the start and the end of the load; startDate and endDate
        // keep their old values.
        owner.page.rangeMode = false;
        owner.page.oneDate = date;
        owner.page.loadMetaIds(owner.page.oneDate, owner.page.oneDate);
        owner.page.updateCheckText();
    }

    @Override
    public void onDateRangeSelected(String startDate, String endDate) {
        // Range mode replaces both bounds before loading, so the load uses the new pair.
        owner.page.rangeMode = true;
        owner.page.startDate = startDate;
        owner.page.endDate = endDate;
        owner.page.loadMetaIds(owner.page.startDate, owner.page.endDate);
        owner.page.updateCheckText();
    }
}
