package com.ximalaya.ting.android.live.ktv.manager.stream;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.ktv.entity.KtvMediaSideInfo;
import com.ximalaya.ting.android.live.lib.stream.medainfo.sideinfo.BaseMediaSideInfoManager;

/**
 * The KTV room's side-info channel: reads and writes KtvMediaSideInfo as JSON and hands received
 * infos to the receivers. A text that does not parse gives null and is logged.
 */
public class KtvStreamCallback extends BaseMediaSideInfoManager<KtvMediaSideInfo> {

    public String toJson(KtvMediaSideInfo info) {
        try {
            return gson.toJson(info);
        } catch (Exception e) {
            LiveHelper.printException(e);
        }
        return "";
    }

    @Override
    public KtvMediaSideInfo fromJson(String content) {
        try {
            return gson.fromJson(content, KtvMediaSideInfo.class);
        } catch (Exception e) {
            LiveHelper.printException(e);
        }
        return null;
    }
}
