/*
 * Turns the raw body of the circle feed response into a DynamicItemList by passing the whole
 * string to DynamicItemList.parse.
 */
package com.ximalaya.friend.zone.home.http;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

final class ZoneFeedParser implements CommonRequestM.IRequestCallBack<DynamicItemList> {
    @Override
    public DynamicItemList success(String s) throws Exception {
        return DynamicItemList.parse(s);
    }
}
