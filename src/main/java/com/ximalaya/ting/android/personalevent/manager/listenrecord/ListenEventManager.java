/*
 * Cached event manager for listen records, stored under "listen" as ListenModel. reset clears the
 * stored strings, and fillModel copies every loaded record into PersonalEventModel.recentlyListen.
 */
package com.ximalaya.ting.android.personalevent.manager.listenrecord;

import android.content.Context;

import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;

import java.util.List;

public class ListenEventManager extends CachedEventManager<ListenModel> {
    public ListenEventManager() {
        super("listen", ListenModel.class);
    }

    @Override
    public void reset(Context context) {
        clearStrings(context);
    }

    @Override
    public boolean fillModel(Context context, PersonalEventModel personalEventModel) {
        // Returns false for null input or nothing loaded, and leaves recentlyListen untouched in
        // both cases.
        if (context == null || personalEventModel == null) {
            return false;
        }
        List<ListenModel> result = loadAll(context);
        if (result == null || result.isEmpty()) {
            return false;
        }
        personalEventModel.recentlyListen = result;
        return true;
    }
}
