/*
 * Receives the result of the AsyncGson serialization started when records are saved. A JSON string
 * is written to the manager's preferences under KEY_RECORDS_LIST, while a conversion failure is
 * only logged, so the stored list stays as it was.
 */
package com.ximalaya.ting.android.host.manager.alarm;

import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class AlarmRecordSaveCallback implements AsyncGson.IResult<String> {

    final AlarmRecordManager manager;

    AlarmRecordSaveCallback(AlarmRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void postResult(String result) {
        manager.prefs.saveString(AlarmRecordManager.KEY_RECORDS_LIST, result);
        XmLogger2.d("AlarmRecordManager saveData2Local 保存的闹铃记录：" + result);
    }

    @Override
    public void postException(Exception e) {
        XmLogger2.d("闹钟存储json转换失败：" + e.getMessage());
    }
}
