/*
 * Handles crash records stored under the "crash" key. They are not pulled into periodic models. A
 * CrashCacheObserver registered when the manager attaches reacts to cache writes and posts linked
 * crash records. onEventAttached then places a posted record on the model.
 */
package com.ximalaya.ting.android.personalevent.manager.crash;

import android.content.Context;

import com.ximalaya.ting.android.apmbase.service.ObservableCache;
import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.PersonalPostManager;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;

public class CrashManager extends CachedEventManager<CrashModel> {
    public CrashManager(){
        super("crash", CrashModel.class, 1);
    }
    @Override
    public void reset(Context appContext) {
        clearKey(appContext);
    }

    @Override
    public boolean fillModel(Context context, PersonalEventModel model) {
        // Crash records never fill a model here. They reach a model only through onEventAttached.
        return false;
    }

    @Override
    public void onEventAttached(CrashModel event, PersonalEventModel model) {
        if (model == null)
            return;
        // Tags the model as a crash report before attaching the record.
        model.type = "2";
        model.crash = event;
    }

    @Override
    public void onManagerAttached(PersonalPostManager manager, Context context) {
        // The observer holds this context and post manager for every later write to the cache.
        ObservableCache cache = getCache(context);
        cache.addObserver(new CrashCacheObserver(this, context, manager));
    }

}
