/*
 * Request callback that hands the response body to DynamicItemList.parse and returns the parsed
 * list, propagating any exception that parse throws.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

final class DynamicItemListCallBack implements CommonRequestM.IRequestCallBack<DynamicItemList> {
    DynamicItemListCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public DynamicItemList success(String str) throws Exception {
        return DynamicItemList.parse(str);
    }
}
