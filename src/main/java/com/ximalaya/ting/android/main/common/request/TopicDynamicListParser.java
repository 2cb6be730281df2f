/*
 * Used by queryTopicDynamicList: success passes the response text to DynamicItemList.parse and
 * returns that list, with parse exceptions propagating to the caller.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

final class TopicDynamicListParser implements CommonRequestM.IRequestCallBack<DynamicItemList> {
    TopicDynamicListParser() {
    }

    @Override
    public DynamicItemList success(String response) throws Exception {
        return DynamicItemList.parse(response);
    }
}
