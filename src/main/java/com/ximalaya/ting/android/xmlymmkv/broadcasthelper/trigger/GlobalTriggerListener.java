/*
 * Listener given to the global trigger store; every callback has an empty body, so save, delete
 * and update events on that store cause no action.
 */
package com.ximalaya.ting.android.xmlymmkv.broadcasthelper.trigger;

import com.ximalaya.ting.android.xmlymmkv.action.MMKVActionEvent;

class GlobalTriggerListener implements MMKVActionEvent {

    final TriggerMMKV owner;

    GlobalTriggerListener(TriggerMMKV owner) {
        this.owner = owner;
    }

    @Override
    public void onDelete(String key, Object value) {}

    @Override
    public void onSave(String key, Object value) {}

    @Override
    public void onUpdate(String key, Object value) {}
}
