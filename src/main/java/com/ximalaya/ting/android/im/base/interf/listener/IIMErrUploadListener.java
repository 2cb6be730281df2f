package com.ximalaya.ting.android.im.base.interf.listener;

import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;
import com.ximalaya.ting.android.im.base.model.errinfo.IMErrUploadInfo;

/**
 * Receives the error and network reports of an IM connection for upload.
 */
public interface IIMErrUploadListener {
    void onUploadIMCoreErrInfo(IMErrUploadInfo errUploadInfo);

    void onUploadIMNetApmInfo(ImNetApmInfo netApmInfo);
}
