/*
 * Watches cache writes. For the play-error key, it posts the previously cached error linked to the
 * newly written one through PlayErrorManager.
 */
package com.ximalaya.ting.android.personalevent.manager.playerror;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.service.ObservableCache;
import com.ximalaya.ting.android.personalevent.PersonalPostManager;
import com.ximalaya.ting.android.personalevent.model.PlayErrorModel;

class PlayErrorCacheObserver implements ObservableCache.Observer {
    final PlayErrorManager manager;
    final Context context;
    final PersonalPostManager postManager;

    PlayErrorCacheObserver(PlayErrorManager manager, Context context, PersonalPostManager postManager) {
        this.manager = manager;
        this.context = context;
        this.postManager = postManager;
    }

    /**
     * A value that fails to parse leaves news null, so only the cached record is posted, with next
     * cleared. With no cached record, the new one is posted alone. Returns true whenever something
     * was posted, and false for another key or when both records are missing.
     */
    @Override
    public boolean interceptPutString(String key, String value) {
        if (!key.equals(manager.key)) {
            return false;
        }
        PlayErrorModel old = manager.loadOne(context);
        PlayErrorModel news = manager.parseEvent(new Gson(), value, manager.type);
        if (old == null && news == null) {
            return false;
        }
        if (old == null) {
            old = news;
            news = null;
        }
        old.next = news;
        if (news != null) {
            news.pre = old;
        }
        manager.postEvent(postManager, old);
        return true;
    }
}
