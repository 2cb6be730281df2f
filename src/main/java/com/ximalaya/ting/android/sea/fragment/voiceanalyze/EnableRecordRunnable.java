/*
 * Passed as the permission-check callback from the record button's touch listener. Running it
 * marks the fragment as allowed to record.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

class EnableRecordRunnable implements Runnable {
    final RecordTouchListener touchListener;

    EnableRecordRunnable(RecordTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.fragment.hasRecordPermission = true;
    }
}
