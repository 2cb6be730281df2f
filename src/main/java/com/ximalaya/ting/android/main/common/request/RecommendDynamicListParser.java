/*
 * Parser for the paged queryRecommendDynamicList overload with session and direction flags; the
 * raw response goes straight to DynamicItemList.parse, with exceptions uncaught.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

final class RecommendDynamicListParser implements CommonRequestM.IRequestCallBack<DynamicItemList> {
    RecommendDynamicListParser() {
    }

    @Override
    public DynamicItemList success(String response) throws Exception {
        return DynamicItemList.parse(response);
    }
}
