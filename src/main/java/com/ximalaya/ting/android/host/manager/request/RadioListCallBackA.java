/*
 * Takes the response's "data" object, builds a ListModeBase of RadioM from its "data" list, and
 * converts it to Radio entries.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.data.model.live.RadioM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import org.json.JSONObject;

/*package*/ final class RadioListCallBackA implements CommonRequestM.IRequestCallBack<ListModeBase<Radio>> {
    @Override
    public ListModeBase<Radio> success(String str) throws Exception {
        // Without a "data" object, optJSONObject returns null and the toString call throws to the
        // caller.
        return CommonRequestM.convertRaidoMToRadio(new ListModeBase(new JSONObject(str).optJSONObject("data").toString(), RadioM.class, "data"));
    }
}
