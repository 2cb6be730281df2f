/*
 * Rebuilds a FlowUploadData from stored JSON for module "apm" and type "flow". Only timeStart and
 * timeEnd are read back, so the system and statistics parts of the record come back null.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import org.json.JSONObject;

/**
 * @description 用于反序列流量数据.
 */

public class FlowDataAntiSerializer implements IAntiSerializer {
    @Override
    public AbsStatData antiSerialize(String moduleType, String type, String data) {

        if (!canHandleType(moduleType, type)) {
            return null;
        }

        // a partially filled result is still returned if a field is missing
        FlowUploadData result = null;
        try {
            // Invalid JSON throws here, before result is created, so null is returned rather than
            // an empty record.
            JSONObject jsonObject = new JSONObject(data);
            result = new FlowUploadData();
            // timeStart is read first, so a record missing only timeEnd keeps its start time and
            // has an end of 0.
            result.timeStart = jsonObject.getLong("timeStart");
            result.timeEnd = jsonObject.getLong("timeEnd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean canHandleType(String moduleName, String type) {

        if (!"apm".equals(moduleName)) {
            return false;
        }

        return "flow".equals(type);
    }
}
