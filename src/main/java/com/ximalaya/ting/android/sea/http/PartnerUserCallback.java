/*
 * Completes the voice-pool request without reading the body, so the parsed value handed on is
 * always null.
 */
package com.ximalaya.ting.android.sea.http;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.PartnerUser;

final class PartnerUserCallback implements CommonRequestM.IRequestCallBack<PartnerUser> {
    @Override
    public PartnerUser success(String s) throws Exception {
        return null;
    }
}
