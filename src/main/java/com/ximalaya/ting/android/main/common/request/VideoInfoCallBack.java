/*
 * When ret is 0, parses the data object into a VideoInfoBean and sets its real URL from
 * VideoUrlUtil.buildAntiLeechUrl applied to that bean. Any other ret yields null.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.main.common.utils.VideoUrlUtil;

import org.json.JSONObject;

final class VideoInfoCallBack implements CommonRequestM.IRequestCallBack<VideoInfoBean> {
    VideoInfoCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public VideoInfoBean success(String str) throws Exception {
        JSONObject jSONObject = new JSONObject(str);
        if (jSONObject.optInt("ret") == 0) {
            VideoInfoBean parse = VideoInfoBean.parse(jSONObject.optJSONObject("data"));
            // The URL is built from the already parsed bean, so parse must run first.
            parse.setRealUrl(VideoUrlUtil.buildAntiLeechUrl(parse));
            return parse;
        }
        return null;
    }
}
