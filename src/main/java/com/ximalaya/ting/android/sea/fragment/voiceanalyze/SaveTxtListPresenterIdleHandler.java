/*
 * Idle handler queued by PresenterTxtListCallback. It stores the list's JSON under the same
 * "conch_record_text" key as SaveTxtListIdleHandler, so whichever request's handler runs later
 * wins.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.os.MessageQueue;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.sea.model.VoiceRecordTxtList;

class SaveTxtListPresenterIdleHandler implements MessageQueue.IdleHandler {
    final PresenterTxtListCallback owner;
    final VoiceRecordTxtList list;

    SaveTxtListPresenterIdleHandler(PresenterTxtListCallback owner, VoiceRecordTxtList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public boolean queueIdle() {
        // A null list leaves the stored text unchanged.
        if (list != null) {
            SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                    .saveString("conch_record_text", list.json);
        }
        // Returning false means the save runs once and the handler is then dropped from the queue.
        return false;
    }
}
