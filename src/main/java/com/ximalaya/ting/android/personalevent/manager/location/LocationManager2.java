/*
 * Supplies the cached location record to an outgoing personal event; records are kept under the
 * key "location" by the cached-event base class.
 */
package com.ximalaya.ting.android.personalevent.manager.location;

import android.content.Context;

import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;

import java.util.Collections;

public class LocationManager2 extends CachedEventManager<LocationModel> {

    public LocationManager2() {
        super("location", LocationModel.class);
    }


    /**
     * Fails on a null context or event, or when loadOne finds nothing cached; otherwise the
     * event's location list becomes a one-element list holding that record.
     */
    @Override
    public boolean fillModel(Context ctx, PersonalEventModel model) {
        if (ctx ==null || model == null) {
            return false;
        }
        LocationModel one = loadOne(ctx);
        if (one == null) {
            return false;
        }
        model.location = Collections.singletonList(one);
        return true;
    }

    /**
     * Has an empty body, so a reset leaves the cached location in place.
     */
    @Override
    public void reset(Context ctx) {

    }

}
