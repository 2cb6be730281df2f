/*
 * Rebuilds InflateUploadItem records from their serialized JSON for the statistics framework. It
 * accepts only module apm with type inflate and returns null for anything else.
 */
package com.ximalaya.ting.android.apm.inflate;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

public class InflateAntiSerializer implements IAntiSerializer {

    @Override
    public AbsStatData antiSerialize(String module, String type, String serialStr) {
        if (!canHandleType(module, type)) {
            return null;
        }

        // Also null when the JSON cannot be parsed, since fromJson then returns null.
        return InflateUploadItem.fromJson(serialStr);
    }

    @Override
    public boolean canHandleType(String module, String type) {
        if (!ApmLayoutInflaterModule.APM_MODULE_NAME.equals(module)) {
            return false;
        }

        return ApmLayoutInflaterModule.INFLATER_MODULE_NAME.equals(type);
    }

}
