/*
 * Reloads the current-result list with the manager's display items on each data change, then
 * smooth-scrolls to the newest entry.
 */
package com.galnevex.kshdebug.tracecheck;

class CurrResultDataListener implements TraceCheckDataManager.DataChangeListener {
    final CheckResultFloatPage owner;

    CurrResultDataListener(CheckResultFloatPage owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged() {
        owner.adapter.setItems(TraceCheckDataManager.getInstance().getDisplayItems());

        // Skips scrolling on an empty list, where the last index would be -1.
        if (owner.adapter.getItemCount() > 0) {
            owner.resultList.smoothScrollToPosition(owner.adapter.getItemCount() - 1);
        }
    }
}
