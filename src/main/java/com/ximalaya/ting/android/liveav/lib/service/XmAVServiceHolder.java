/*
 * Abstract holder whose subclasses supply the IXmAVService that callers obtain through
 * getAVService.
 */
package com.ximalaya.ting.android.liveav.lib.service;

import com.ximalaya.ting.android.liveav.lib.api.IXmAVService;

/**
 * 外部与sdk层的通用服务类
 */
public abstract class XmAVServiceHolder {

    public abstract IXmAVService getAVService();

}
