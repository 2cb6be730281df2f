/*
 * Parser for the timestamp-only queryRecommendDynamicList overload; success passes the raw
 * response to DynamicItemList.parse and lets any exception it throws propagate.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

final class RecommendDynamicListByTimeParser implements CommonRequestM.IRequestCallBack<DynamicItemList> {
    RecommendDynamicListByTimeParser() {
    }

    @Override
    public DynamicItemList success(String response) throws Exception {
        return DynamicItemList.parse(response);
    }
}
