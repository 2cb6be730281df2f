/*
 * Turns stored statistic records back into StartUpUploadItem objects, accepting only records whose
 * type is "apm" and whose subtype is "startup".
 */
package com.ximalaya.ting.android.apm.startup;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

public class StartUpAntiSerializer implements IAntiSerializer {
    @Override // com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer
    public AbsStatData antiSerialize(String type, String subType, String data) {
        if (canHandleType(type, subType)) {
            return StartUpUploadItem.fromJson(data);
        }
        // Any other type pair yields null, and a matching pair with unparsable JSON also yields
        // null from fromJson.
        return null;
    }

    @Override // com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer
    public boolean canHandleType(String type, String subType) {
        if (!ApmStartUpModule.APM_MODULE_NAME.equals(type)) {
            return false;
        }
        return ApmStartUpModule.START_UP_MODULE_NAME.equals(subType);
    }
}
