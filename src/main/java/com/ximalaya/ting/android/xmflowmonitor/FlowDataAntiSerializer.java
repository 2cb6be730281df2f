/*
 * Rebuilds FlowUploadData from stored JSON for logs of type "apm" with data type "flow", and
 * returns null for any other type. A JSON parse failure returns null. A missing key after parsing
 * returns the partly filled object.
 */
package com.ximalaya.ting.android.xmflowmonitor;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import org.json.JSONObject;

public class FlowDataAntiSerializer implements IAntiSerializer {
    @Override
    public AbsStatData antiSerialize(String logType, String dataType, String content) {
        if (!canHandleType(logType, dataType)) {
            return null;
        }
        FlowUploadData data = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            data = new FlowUploadData();
            data.timeStart = jsonObject.getLong("timeStart");
            data.timeEnd = jsonObject.getLong("timeEnd");
            data.trafficCost = jsonObject.getLong("trafficCost");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public boolean canHandleType(String logType, String dataType) {
        if (!"apm".equals(logType)) {
            return false;
        }
        return "flow".equals(dataType);
    }
}
