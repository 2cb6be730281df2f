/*
 * Caches and parses the combined gift list. The raw response string is first written to shared
 * preferences under a fixed key and then handed to GiftInfoCombine.parse, so the text is stored
 * even when parsing fails or throws.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

final class GiftInfoCombineCallback implements CommonRequestM.IRequestCallBack<GiftInfoCombine> {

    @Override
    public GiftInfoCombine success(String t) {
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("live_gift_list_combine_for_chat_room", t);
        return GiftInfoCombine.parse(t);
    }
}
