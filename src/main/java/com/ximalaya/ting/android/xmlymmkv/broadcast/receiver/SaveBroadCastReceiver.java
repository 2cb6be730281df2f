/*
 * Delivers save notifications that arrive as broadcasts to the listener registered for the changed
 * key. The key, value and type come from the KvMessage in the "KV_Serializable" extra. Only keys
 * in KeySets.saveKeys get through, and they use the first listener map of ChangeListenerRegistry.
 */
package com.ximalaya.ting.android.xmlymmkv.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.xmlymmkv.broadcasthelper.KvMessage;
import com.ximalaya.ting.android.xmlymmkv.broadcasthelper.trigger.KeySets;
import com.ximalaya.ting.android.xmlymmkv.listener.ChangeListenerRegistry;
import com.ximalaya.ting.android.xmlymmkv.listener.OnChangeEvent;

public class SaveBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "XmMMKV_SaveBroadCastReceiver";

    public static final String ACTION_SAVE = "MMKV_BROADCAST_ACTION_SAVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        KvMessage kvMapInfo = (KvMessage) intent.getSerializableExtra("KV_Serializable");
        String key = kvMapInfo.key;
        // Keys missing from the save set are ignored, so only keys this process put in that set
        // reach the registry lookup.
        if (KeySets.saveKeys.contains(key)) {
            OnChangeEvent listener =
                (OnChangeEvent) ChangeListenerRegistry.getInstance().getFirstListeners().get(key);
            listener.onChange(key, kvMapInfo.value, kvMapInfo.type);
        }
    }
}
