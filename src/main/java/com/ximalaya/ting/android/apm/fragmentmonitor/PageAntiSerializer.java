/*
 * Turns stored JSON back into page start records. It accepts only module "apm" with type "pages"
 * and delegates parsing to FragmentStartItem.fromJson.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

public class PageAntiSerializer implements IAntiSerializer {

    @Override
    public boolean canHandleType(String module, String type) {

        if (!TextUtils.equals("apm", module)) {
            return false;
        }

        return TextUtils.equals("pages", type);
    }

    @Override
    public AbsStatData antiSerialize(String module, String type, String json) {

        // Any other module/type pair yields null without parsing the JSON.
        if (!canHandleType(module, type)) {
            return null;
        }

        return FragmentStartItem.fromJson(json);
    }

}
