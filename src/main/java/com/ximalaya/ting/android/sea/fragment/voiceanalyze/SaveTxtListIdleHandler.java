/*
 * Idle handler queued by TxtListCallback. It writes the fetched list's JSON to shared preferences
 * under "conch_record_text", so the write runs only when the message queue has nothing else to do.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.os.MessageQueue;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.sea.model.VoiceRecordTxtList;

class SaveTxtListIdleHandler implements MessageQueue.IdleHandler {
    final TxtListCallback owner;
    final VoiceRecordTxtList list;

    SaveTxtListIdleHandler(TxtListCallback owner, VoiceRecordTxtList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public boolean queueIdle() {
        // A null list writes nothing, and the previously stored text stays.
        if (list != null) {
            SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                    .saveString("conch_record_text", list.json);
        }
        // Returning false removes the handler after a single run, so each queued save happens
        // once.
        return false;
    }
}
