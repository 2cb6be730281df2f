/*
 * Delivers delete notifications that arrive as broadcasts to the listener registered for the
 * changed key. The KvMessage in the "KV_Serializable" extra supplies the key, value and type. Only
 * keys held in KeySets.deleteKeys get through, and their listener is looked up in the second
 * listener map of ChangeListenerRegistry.
 */
package com.ximalaya.ting.android.xmlymmkv.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.xmlymmkv.broadcasthelper.KvMessage;
import com.ximalaya.ting.android.xmlymmkv.broadcasthelper.trigger.KeySets;
import com.ximalaya.ting.android.xmlymmkv.listener.ChangeListenerRegistry;
import com.ximalaya.ting.android.xmlymmkv.listener.OnChangeEvent;

public class DeleteBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "XmMMKV_DeleteBroadCastReceiver";

    public static final String ACTION_DELETE = "MMKV_BROADCAST_ACTION_DELETE";

    @Override
    public void onReceive(Context context, Intent intent) {
        KvMessage kvMapInfo = (KvMessage) intent.getSerializableExtra("KV_Serializable");
        String key = kvMapInfo.key;
        // The set check gates the lookup, so a message for a key this process has not put in the
        // delete set is dropped without touching the registry.
        if (KeySets.deleteKeys.contains(key)) {
            OnChangeEvent listener =
                (OnChangeEvent) ChangeListenerRegistry.getInstance().getSecondListeners().get(key);
            listener.onChange(key, kvMapInfo.value, kvMapInfo.type);
        }
    }
}
