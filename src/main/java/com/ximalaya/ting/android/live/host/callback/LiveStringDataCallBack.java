/*
 * Hands the whole response body, unparsed, to the SceneLiveStatus constructor and returns the
 * result, so that constructor decides how the text is read.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.SceneLiveStatus;

/**
 * 将返回内容构造为 {@link SceneLiveStatus} 的call back
 */
final class LiveStringDataCallBack implements CommonRequestM.IRequestCallBack<SceneLiveStatus> {

    @Override
    public SceneLiveStatus success(String s) {
        return new SceneLiveStatus(s);
    }
}
