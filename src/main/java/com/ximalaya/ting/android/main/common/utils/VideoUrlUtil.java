/*
 * Builds an anti-leech video URL by copying the bean's file id, ep, duration, API version and
 * domain into a parameter map, then passing the map to CommonRequestM.getAntiLeechUrl, which
 * produces the URL.
 */
package com.ximalaya.ting.android.main.common.utils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;

import java.util.HashMap;
import java.util.Map;

public class VideoUrlUtil {

    public static String buildAntiLeechUrl(VideoInfoBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("file_id", bean.getFileId());
        params.put("ep", bean.getEp());
        // Duration is turned into text by string concatenation.
        params.put("duration", bean.getDuration() + "");
        params.put("api_version", bean.getApiVersion());
        params.put("domain", bean.getDomain());
        return CommonRequestM.getAntiLeechUrl(params);
    }
}
