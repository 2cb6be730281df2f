/*
 * Re-serializes the data object of the response, builds a ListModeBase of RadioM from it with key
 * "data", and returns the list converted to Radio items by CommonRequestM; the data object is
 * required.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.data.model.live.RadioM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import org.json.JSONObject;

final class ParseRadioListData implements CommonRequestM.IRequestCallBack<ListModeBase<Radio>> {
    ParseRadioListData() {
    }

    @Override
    public ListModeBase<Radio> success(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        return CommonRequestM.convertRaidoMToRadio(new ListModeBase<>(jsonObject.optJSONObject("data").toString(), RadioM.class, "data"));
    }
}
