package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

/**
 * Parses the response body into a DynamicItemList. Any parse exception propagates to the request
 * layer.
 */
final class DynamicItemListCallback implements CommonRequestM.IRequestCallBack<DynamicItemList> {

    @Override
    public DynamicItemList success(String json) throws Exception {
        return DynamicItemList.parse(json);
    }
}
