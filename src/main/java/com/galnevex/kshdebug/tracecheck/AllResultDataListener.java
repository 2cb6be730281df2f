/*
 * Refreshes the all-results float view whenever the shared trace-check data changes: it recounts
 * the filter labels, then reloads the list with all items, whichever filter is selected.
 */
package com.galnevex.kshdebug.tracecheck;

class AllResultDataListener implements TraceCheckDataManager.DataChangeListener {
    final AllResultFloatView owner;

    AllResultDataListener(AllResultFloatView owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged() {
        owner.refreshCounts();
        owner.adapter.setItems(TraceCheckDataManager.getInstance().getAllItems());
    }
}
