/*
 * Turns the raw charge-notice response text into a ChargeNotice by delegating to
 * ChargeNotice.parse; any exception it throws propagates to the caller.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.entity.ChargeNotice;

final class ChargeNoticeCallback implements CommonRequestM.IRequestCallBack<ChargeNotice> {
    @Override
    public ChargeNotice success(String t) throws Exception {
        return ChargeNotice.parse(t);
    }
}
