/*
 * Watches cache writes for the crash manager's key and turns each write into a linked pair of
 * crash records that it posts. The stored record and the incoming value are linked through next
 * and pre, with the stored one as head when present, and the head is handed to
 * CrashManager.postEvent.
 */
package com.ximalaya.ting.android.personalevent.manager.crash;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.service.ObservableCache;
import com.ximalaya.ting.android.personalevent.PersonalPostManager;
import com.ximalaya.ting.android.personalevent.manager.EventRecord;

class CrashCacheObserver implements ObservableCache.Observer {
    final CrashManager owner;
    final Context context;
    final PersonalPostManager postManager;

    CrashCacheObserver(CrashManager owner, Context context, PersonalPostManager manager){
        this.owner = owner;
        this.context = context;
        this.postManager = manager;
    }
    @Override
    public boolean interceptPutString(String key, String value) {
        // key must be non-null, since equals is called on it. Writes to other keys return false
        // without further work.
        if (!key.equals(this.owner.key))
            return false;
        EventRecord prevPayload;
        // The record already in the cache, which becomes the head of the chain when present.
        EventRecord nextPayload = (CrashModel) owner.loadOne(context);
        Gson gson = new Gson();
        // The value being written, parsed with the manager's record type.
        prevPayload = owner.parseEvent(gson, value, owner.type);
        if (prevPayload == null && nextPayload == null)
            return false;
        // with nothing stored, the new value becomes the head of the chain
        if (nextPayload == null) {
            EventRecord swap = prevPayload;
            prevPayload = nextPayload;
            nextPayload = swap;
        }
        // When both records exist, the stored one points to the incoming one and back. When only
        // one exists, it is posted alone with a null next.
        nextPayload.next = prevPayload;
        if (prevPayload != null)
            prevPayload.pre = nextPayload;
        owner.postEvent(postManager, nextPayload);
        return true;
    }
}
