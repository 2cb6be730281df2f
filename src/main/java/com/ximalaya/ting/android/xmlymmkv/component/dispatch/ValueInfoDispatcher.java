/*
 * Unpacks a ValueInfo received from another process and calls the matching callback on each local
 * ValueChangeListener in a ListenerRegistry. dispatchInfo reads the key, action code and file name
 * from the extras bundle, and dispatch maps codes 1, 2 and 3 to save, delete and update.
 */
package com.ximalaya.ting.android.xmlymmkv.component.dispatch;

import android.os.Bundle;

import com.ximalaya.ting.android.xmlymmkv.aidlbean.ValueInfo;
import com.ximalaya.ting.android.xmlymmkv.component.state.ListenerRegistry;
import com.ximalaya.ting.android.xmlymmkv.listener.ValueChangeListener;

public class ValueInfoDispatcher {
    public void dispatchInfo(ListenerRegistry registry, ValueInfo info) {
        if (info == null || info.getExtras() == null || registry == null) {
            return;
        }
        Bundle bundle = info.getExtras();
        String key = bundle.getString("value_info_key", null);
        if (key == null) {
            return;
        }
        // A non-broadcast notice is passed on only if this registry lists the key. An enabled
        // notice reaches the listeners whatever keys they registered.
        if (!info.isEnabled() && !registry.getKeys().contains(key)) {
            return;
        }
        // A missing action type reads as 0, which dispatch ignores, so the listeners see nothing.
        int actionType = bundle.getInt("value_info_action_type", 0);
        String fileName = bundle.getString("value_info_file_name", null);

        // The type is the sender's pid, as ChangeNotifier fills it.
        this.dispatch(registry, info.getType(), info.getTime(), fileName, key, actionType);
    }

    public void dispatch(ListenerRegistry registry,int type,long time,String fileName,String key,int actionType){
        if (key == null || registry == null || registry.getListeners() == null || registry.getListeners().size() == 0) {
            return;
        }
        // The registry's list is copy-on-write, so listeners added or removed during a callback do
        // not disturb this loop.
        for (ValueChangeListener listener : registry.getListeners()) {
            if (listener == null) {
                continue;
            }
            // 1 = save, 2 = delete, 3 = update
            switch (actionType) {
                case 1:
                    listener.onRecordSave(type, time, fileName, key);
                    break;
                case 2:
                    listener.onRecordDelete(type, time, fileName, key);
                    break;
                case 3:
                    listener.onRecordUpdate(type, time, fileName, key);
                    break;
                default:
                    break;
            }
        }
    }
}
