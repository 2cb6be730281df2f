/*
 * Parser that builds a RadioM directly from the whole response body without inspecting it first.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.data.model.live.RadioM;

final class RadioParseCallBack implements CommonRequestM.IRequestCallBack<RadioM> {
    RadioParseCallBack() {
    }

    @Override
    public RadioM success(String str) throws Exception {
        return new RadioM(str);
    }
}
