/*
 * Gson TypeToken subclass that keeps the generic type ArrayMap of String to Group available at
 * runtime, for deserializing group maps.
 */
package com.ximalaya.ting.android.configure;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.configurecenter.model.Group;

class GroupMapTypeToken extends TypeToken<ArrayMap<String, Group>> {
    final ConfigureManager configure;

    GroupMapTypeToken(ConfigureManager cm) {
        configure = cm;
    }
}
