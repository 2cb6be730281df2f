/*
 * Parses the response's data object as a ListModeBase of RadioM with "data" as its key argument,
 * then converts it to Radio items through CommonRequestM.convertRaidoMToRadio. A missing data
 * object throws.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.data.model.live.RadioM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import org.json.JSONObject;

final class ParseRadioList implements CommonRequestM.IRequestCallBack<ListModeBase<Radio>> {
    ParseRadioList() {
    }

    @Override
    public ListModeBase<Radio> success(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        return CommonRequestM.convertRaidoMToRadio(new ListModeBase<RadioM>(jsonObject.optJSONObject("data").toString(), RadioM.class, "data"));
    }
}
