/*
 * Manages play-error records cached under "playError". A PlayErrorCacheObserver registered in
 * onManagerAttached catches writes to that key, and onEventAttached turns a record into the
 * ErrorModel an event carries. fillModel never adds anything, and reset clears the stored key.
 */
package com.ximalaya.ting.android.personalevent.manager.playerror;

import android.content.Context;

import com.ximalaya.ting.android.apmbase.service.ObservableCache;
import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.PersonalPostManager;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;
import com.ximalaya.ting.android.personalevent.model.PlayErrorModel;

public class PlayErrorManager extends CachedEventManager<PlayErrorModel> {

    public PlayErrorManager() {
        super("playError", PlayErrorModel.class, 1);
    }

    @Override
    public void reset(Context ctx) {
        clearKey(ctx);
    }

    @Override
    public boolean fillModel(Context ctx, PersonalEventModel eventModel) {
        return false;
    }

    /**
     * Tags the event with type "1" and builds an ErrorModel from the record: the same time, the
     * play error type as text, and the record's toEvent output as the log. A null event is
     * skipped.
     */
    @Override
    public void onEventAttached(PlayErrorModel model, PersonalEventModel eventModel) {
        if (eventModel == null)
            return;
        eventModel.type = "1";
        ErrorModel errorModel = new ErrorModel();
        errorModel.time = model.getTime();
        errorModel.errorType = String.valueOf(model.getPlayErrorType());
        errorModel.log = model.toEvent();
        eventModel.playError = errorModel;
    }

    @Override
    public void onManagerAttached(PersonalPostManager postManager, Context ctx) {
        ObservableCache cache = getCache(ctx);
        cache.addObserver(new PlayErrorCacheObserver(this, ctx, postManager));
    }

}
