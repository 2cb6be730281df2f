/*
 * Turns a JSON string into a NetworkErrorAntiModel with Gson, but only for module "apm" and type
 * "networkerror". antiSerialize checks canHandleType first, so any other pair returns null, and a
 * parse failure is printed and also yields null.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkerror;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

public class NetworkErrorAntiSerializer implements IAntiSerializer {

    private static final String MODULE_NAME = "apm";
    private static final String TYPE_NAME = "networkerror";

    @Override
    public AbsStatData antiSerialize(String moduleType, String type, String data) {

        if (!canHandleType(moduleType, type)) {
            return null;
        }

        try {
            return new Gson().fromJson(data, NetworkErrorAntiModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean canHandleType(String moduleName, String type) {

        if (!MODULE_NAME.equals(moduleName)) {
            return false;
        }

        return TYPE_NAME.equals(type);
    }
}
