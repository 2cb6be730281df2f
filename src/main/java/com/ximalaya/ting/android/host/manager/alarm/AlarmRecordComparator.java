/*
 * Orders alarm records by clock time, hour first and then minute, with ties broken by the reverse
 * of their positions in the manager's list; AlarmRecordManager sorts its list with it before
 * saving.
 */
package com.ximalaya.ting.android.host.manager.alarm;

import com.ximalaya.ting.android.host.model.alarm.AlarmRecord;

import java.util.Comparator;

class AlarmRecordComparator implements Comparator<AlarmRecord> {

    final AlarmRecordManager manager;

    AlarmRecordComparator(AlarmRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(AlarmRecord alarmRecord, AlarmRecord alarmRecord2) {
        if (alarmRecord == alarmRecord2) {
            return 0;
        }
        if (alarmRecord == null || alarmRecord2 == null) {
            return 0;
        }
        // For 7:45 and 8:10, the hour difference of -1 puts 7:45 first; minutes are compared only
        // when the hours match.
        if (alarmRecord.clockHour == alarmRecord2.clockHour) {

            if (alarmRecord.clockMinute == alarmRecord2.clockMinute) {
                //时间相同时，按列表中的位置逆序排列
                if (manager.records.contains(alarmRecord) && manager.records.contains(alarmRecord2)) {
                    // For two records at 7:30 at indices 1 and 4, -(1-4)=3, so the record later in
                    // the list sorts first. Collections.sort works on a copied array, so indexOf
                    // still sees the order from before the sort.
                    return -(manager.records.indexOf(alarmRecord) - manager.records.indexOf(alarmRecord2));
                } else {
                    return 0;
                }
            } else {
                return alarmRecord.clockMinute - alarmRecord2.clockMinute;
            }
        } else {
            return alarmRecord.clockHour - alarmRecord2.clockHour;
        }
    }
}
