/*
 * Subclassing TypeToken captures List<AlarmRecord>, so getType() can be passed to Gson.fromJson
 * when the stored list is loaded.
 */
package com.ximalaya.ting.android.host.manager.alarm;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.alarm.AlarmRecord;

import java.util.List;

class AlarmRecordListToken extends TypeToken<List<AlarmRecord>> {

    final AlarmRecordManager manager;

    AlarmRecordListToken(AlarmRecordManager manager) {
        this.manager = manager;
    }

}
