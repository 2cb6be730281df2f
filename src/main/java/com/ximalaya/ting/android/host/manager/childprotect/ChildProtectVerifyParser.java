/*
 * Parses the reply to the password check: a new Gson per call maps the JSON body onto
 * ChildProtectRsp, and a malformed body throws out of success to the request layer.
 */
package com.ximalaya.ting.android.host.manager.childprotect;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectRsp;

final class ChildProtectVerifyParser implements CommonRequestM.IRequestCallBack<ChildProtectRsp> {
    @Override
    public ChildProtectRsp success(String json) throws Exception {
        Gson gson = new Gson();
        ChildProtectRsp childProtectRsp = gson.fromJson(json, ChildProtectRsp.class);
        return childProtectRsp;
    }
}
