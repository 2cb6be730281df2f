/*
 * A Gson TypeToken subclass whose getType() gives List<DurationRecord>, so Gson can read or write
 * that generic list; it also holds a UserOneDateListenDuration reference.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListenDurationListTypeToken
        extends TypeToken<List<UserOneDateListenDuration.DurationRecord>> {
    final UserOneDateListenDuration duration;

    ListenDurationListTypeToken(UserOneDateListenDuration userOneDateListenDuration1) {
        duration = userOneDateListenDuration1;
    }
}
