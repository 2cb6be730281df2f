/*
 * Rebuilds a NetworkPerformanceModel from JSON for stored statistics whose category is apm and
 * whose type is network or network_capture.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkperformance;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

public class NetworkPerformanceModelAntiSerializer implements IAntiSerializer {
    @Override
    public boolean canHandleType(String dataCategory, String dataType) {
        if(!"apm".equals(dataCategory)) {
            return false;
        }

        // Both data types map to the same model class.
        return "network".equals(dataType)
                || "network_capture".equals(dataType);
    }

    @Override
    public AbsStatData antiSerialize(String dataCategory, String dataType, String dataJson) {
        if(!canHandleType(dataCategory, dataType)) {
            return null;
        }
        try {
            NetworkPerformanceModel model = new Gson().fromJson(dataJson, NetworkPerformanceModel.class);
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
