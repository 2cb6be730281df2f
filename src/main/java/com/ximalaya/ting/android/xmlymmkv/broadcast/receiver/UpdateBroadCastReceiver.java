/*
 * Delivers update notifications that arrive as broadcasts to the listener registered for the
 * changed key. The key, value and type come from the KvMessage in the "KV_Serializable" extra.
 * Only keys in KeySets.updateKeys get through, and their listener comes from the third listener
 * map of ChangeListenerRegistry.
 */
package com.ximalaya.ting.android.xmlymmkv.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.xmlymmkv.broadcasthelper.KvMessage;
import com.ximalaya.ting.android.xmlymmkv.broadcasthelper.trigger.KeySets;
import com.ximalaya.ting.android.xmlymmkv.listener.ChangeListenerRegistry;
import com.ximalaya.ting.android.xmlymmkv.listener.OnChangeEvent;

public class UpdateBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "XmMMKV_UpdateBroadCastReceiver";

    public static final String ACTION_UPDATE = "MMKV_BROADCAST_ACTION_UPDATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        KvMessage kvMapInfo = (KvMessage) intent.getSerializableExtra("KV_Serializable");
        String key = kvMapInfo.key;
        // The update set acts as a filter, so a broadcast for any key outside it returns before
        // the registry is read.
        if (KeySets.updateKeys.contains(key)) {
            OnChangeEvent listener =
                (OnChangeEvent) ChangeListenerRegistry.getInstance().getThirdListeners().get(key);
            listener.onChange(key, kvMapInfo.value, kvMapInfo.type);
        }
    }
}
