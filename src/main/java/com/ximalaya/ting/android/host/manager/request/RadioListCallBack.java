/*
 * Builds a radio list from a response whose "data" object itself contains a "data" list of RadioM
 * entries, then converts the result to the opensdk Radio type through
 * CommonRequestM.convertRaidoMToRadio.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.data.model.live.RadioM;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import org.json.JSONObject;

final class RadioListCallBack implements IRequestCallBack<ListModeBase<Radio>> {
    @Override
    public ListModeBase<Radio> success(String json) throws Exception {
        JSONObject rootObject = new JSONObject(json);
        JSONObject dataObject = rootObject.optJSONObject("data");
        // The inner object is turned back into text so ListModeBase can parse it and read its own
        // "data" key.
        String value = dataObject.toString();
        ListModeBase<RadioM> ret = new ListModeBase<RadioM>(value, RadioM.class, "data");
        return CommonRequestM.convertRaidoMToRadio(ret);
    }
}
