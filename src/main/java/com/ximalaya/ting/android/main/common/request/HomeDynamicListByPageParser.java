/*
 * Shared by the page-based and map-based queryHomeDynamicList overloads; success hands the raw
 * response to DynamicItemList.parse and returns its result, exceptions included.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

final class HomeDynamicListByPageParser implements CommonRequestM.IRequestCallBack<DynamicItemList> {
    HomeDynamicListByPageParser() {
    }

    @Override
    public DynamicItemList success(String response) throws Exception {
        return DynamicItemList.parse(response);
    }
}
