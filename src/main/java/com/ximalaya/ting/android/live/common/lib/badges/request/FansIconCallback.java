/*
 * Logs the raw fans-group icon response and returns the same string as the parsed result, doing no
 * JSON handling.
 */
package com.ximalaya.ting.android.live.common.lib.badges.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

final class FansIconCallback implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String jr) throws Exception {
        LiveHelper.Logger2.log("icon, fansGroup response: " + jr);
        return jr;
    }
}
