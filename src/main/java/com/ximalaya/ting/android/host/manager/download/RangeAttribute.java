/*
 * Sets only the RANGE header, from the range string given at construction, on connections opened
 * by ChargeDownloadProvider; unlike the free variants, it never adds an httpdnsType header.
 */
package com.ximalaya.ting.android.host.manager.download;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.net.HttpURLConnection;

class RangeAttribute implements IFreeFlowService.ISetHttpUrlConnectAttribute {
    final ChargeDownloadProvider provider;
    final String range;

    RangeAttribute(ChargeDownloadProvider provider, String range) {
        this.provider = provider;
        this.range = range;
    }

    @Override // com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService.ISetHttpUrlConnectAttribute
    public void setHttpUrlConnectAttributes(@NonNull HttpURLConnection conn) {
        conn.setRequestProperty("RANGE", this.range);
    }
}
