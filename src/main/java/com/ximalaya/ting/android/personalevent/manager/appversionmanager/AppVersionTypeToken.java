/*
 * Captures the generic type List<AppVersion> so Gson can rebuild the typed list from JSON.
 */
package com.ximalaya.ting.android.personalevent.manager.appversionmanager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AppVersionTypeToken extends TypeToken<List<AppVersion>> {
    final AppVersionLoader loader;
    AppVersionTypeToken(AppVersionLoader loader){
        this.loader = loader;
    }
}
