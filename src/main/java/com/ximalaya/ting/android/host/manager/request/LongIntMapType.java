/*
 * Subclasses TypeToken so that the Map<Long, Integer> type argument survives erasure and Gson can
 * read it.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class LongIntMapType extends TypeToken<Map<Long, Integer>> {
    final LongIntMapCallback owner;

    LongIntMapType(LongIntMapCallback owner) {
        this.owner = owner;
    }
}
