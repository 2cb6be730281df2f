/*
 * Watches cache writes. When the pay-info key is written, it posts the cached record and the newly
 * written one through the manager as a linked pair.
 */
package com.ximalaya.ting.android.personalevent.manager.payinfo;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.service.ObservableCache;
import com.ximalaya.ting.android.personalevent.PersonalPostManager;

class PayInfoCacheObserver implements ObservableCache.Observer {
    final PayInfoManager manager;
    final Context context;
    final PersonalPostManager postManager;

    PayInfoCacheObserver(PayInfoManager manager, Context context, PersonalPostManager postManager) {
        this.manager = manager;
        this.context = context;
        this.postManager = postManager;
    }

    /**
     * Other keys are ignored. The previous record comes from loadOne and the incoming value is
     * parsed. If only one of the two exists, it is posted alone with next set to null; otherwise
     * old.next and news.pre link them and the older record is posted as the head. Returns false
     * only for another key or when neither record exists.
     */
    @Override
    public boolean interceptPutString(String key, String value) {
        if (!key.equals(manager.key)) {
            return false;
        }
        PayInfoModel old = manager.loadOne(context);
        PayInfoModel news = manager.parseEvent(new Gson(), value, manager.type);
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
