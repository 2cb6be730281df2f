/*
 * Gson TypeToken capturing List<PushStat2.PushRecord> as a generic type for deserialization.
 */
package com.ximalaya.ting.android.host.util.common;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ItemListTypeToken extends TypeToken<List<PushStat2.PushRecord>> {}
