package com.ximalaya.reactnative.statistics;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.reactnative.services.statistics.StatData;
import com.ximalaya.reactnative.services.statistics.StatItemData;

/**
 * Gives Gson the full generic type StatData<StatItemData> through getType, which a plain class
 * literal cannot express.
 */
class StatDataTypeToken extends TypeToken<StatData<StatItemData>> {

    StatDataTypeToken(StatisticsManager manager) {
    }
}
