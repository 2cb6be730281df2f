/*
 * Reads the single app-start record stored under 'startTime' and puts it into
 * PersonalEventModel.appStart as a one-element list; reset does nothing.
 */
package com.ximalaya.ting.android.personalevent.manager.appstart;

import android.content.Context;

import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;

import java.util.Collections;

public class AppStartManager extends CachedEventManager<AppStartModel> {

    @Override
    public void reset(Context context) {
    }

    public AppStartManager() {
        super("startTime", AppStartModel.class);
    }

    @Override
    public boolean fillModel(Context context, PersonalEventModel personal) {
        if (context == null || personal == null) {
            return false;
        }
        AppStartModel appStartModel = loadOne(context);
        // When nothing is stored or the line cannot be parsed, appStart stays unchanged and false
        // is returned.
        if (appStartModel == null) {
            return false;
        }
        personal.appStart = Collections.singletonList(appStartModel);
        return true;
    }
}
