package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.hall.view.input.entity.NobleBulletInfo;

final class NobleBulletCallBack implements CommonRequestM.IRequestCallBack<NobleBulletInfo> {
    @Override
    public NobleBulletInfo success(String response) throws Exception {

        // Empty responses return null before NobleBulletInfo.parse, and any other input is passed
        // on unchanged.
        if (TextUtils.isEmpty(response)) return null;

        return NobleBulletInfo.parse(response);
    }
}
