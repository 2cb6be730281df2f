/*
 * Hands the whole reply body to the LiveTopicInfo constructor and returns the result. Any
 * exception the constructor throws passes straight out of success.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.topic.LiveTopicInfo;

final class LiveTopicCallback implements CommonRequestM.IRequestCallBack<LiveTopicInfo> {

    public LiveTopicInfo success(String s) {
        return new LiveTopicInfo(s);
    }
}
