/*
 * Parses responses for the topic-id queryHomeDynamicList overload by passing the raw text to
 * DynamicItemList.parse, with no catch, so parse errors leave success.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

final class HomeDynamicListByTimeParser implements CommonRequestM.IRequestCallBack<DynamicItemList> {
    HomeDynamicListByTimeParser() {
    }

    @Override
    public DynamicItemList success(String response) throws Exception {
        return DynamicItemList.parse(response);
    }
}
