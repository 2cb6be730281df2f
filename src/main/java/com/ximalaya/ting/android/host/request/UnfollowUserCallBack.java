/*
 * Turns the unfollow response body into an Integer through SimpleJsonUtil.parseRet, the same
 * parsing that FollowUserCallBack uses.
 */
package com.ximalaya.ting.android.host.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.g.SimpleJsonUtil;

final class UnfollowUserCallBack implements CommonRequestM.IRequestCallBack<Integer> {
    UnfollowUserCallBack() {
    }

    @Override
    public Integer success(String str) throws Exception {
        return SimpleJsonUtil.parseRet(str);
    }
}
