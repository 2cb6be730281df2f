/*
 * Parses a radio list. The "data" object is read as a ListModeBase of RadioM under its own "data"
 * key, then converted to Radio items.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.data.model.live.RadioM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import org.json.JSONObject;

final class RadioListCallBack2 implements CommonRequestM.IRequestCallBack<ListModeBase<Radio>> {
    @Override
    public ListModeBase<Radio> success(String content) throws Exception {
        JSONObject json = new JSONObject(content);
        // A body with no "data" object makes this line throw, so parsing fails.
        return CommonRequestM.convertRaidoMToRadio(new ListModeBase(json.optJSONObject("data").toString(), RadioM.class, "data"));
    }
}
