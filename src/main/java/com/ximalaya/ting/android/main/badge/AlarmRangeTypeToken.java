/*
 * Gson type token for reading the configured alarm ranges as a list.
 */
package com.ximalaya.ting.android.main.badge;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AlarmRangeTypeToken extends TypeToken<List<BadgeAlarmManager.AlarmTimeRange>>{
}
