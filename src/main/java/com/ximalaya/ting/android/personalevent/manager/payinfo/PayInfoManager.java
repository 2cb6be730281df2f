/*
 * Manages pay-info records cached under "payInfo". fillModel adds nothing, so records reach events
 * through the observer that onManagerAttached registers, which posts each write. onEventAttached
 * copies a record onto an event, and reset clears the stored key.
 */
package com.ximalaya.ting.android.personalevent.manager.payinfo;

import android.content.Context;

import com.ximalaya.ting.android.apmbase.service.ObservableCache;
import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.PersonalPostManager;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;

public class PayInfoManager extends CachedEventManager<PayInfoModel> {

    public PayInfoManager() {
        super("payInfo", PayInfoModel.class, 1);
    }

    @Override
    public void reset(Context ctx) {
        clearKey(ctx);
    }

    /**
     * Always returns false, so pay info is never filled in here and is only posted by the
     * observer.
     */
    @Override
    public boolean fillModel(Context ctx, PersonalEventModel eventModel) {
        return false;
    }

    /**
     * Tags the event with type "3" and stores the record as its pay info; a null event is left
     * untouched.
     */
    @Override
    public void onEventAttached(PayInfoModel model, PersonalEventModel eventModel) {
        if (eventModel == null)
            return;

        eventModel.type = "3";
        eventModel.payInfo = model;
    }

    /**
     * Registers an observer on the cache for ctx, carrying postManager, so later writes under this
     * key are posted.
     */
    @Override
    public void onManagerAttached(PersonalPostManager postManager, Context ctx) {
        ObservableCache cache = getCache(ctx);
        cache.addObserver(new PayInfoCacheObserver(this, ctx, postManager));
    }
}
