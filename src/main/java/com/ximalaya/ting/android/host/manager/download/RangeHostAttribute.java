/*
 * Sets the RANGE header from the stored range and overrides the Host header with the newHost of
 * the given DomainInfo. It holds a CdnDownloadProvider. domainInfo must be non-null, because
 * setHttpUrlConnectAttributes reads its newHost without a check.
 */
package com.ximalaya.ting.android.host.manager.download;

import androidx.annotation.NonNull;

import com.sina.util.dnscache.DomainInfo;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.net.HttpURLConnection;

class RangeHostAttribute implements IFreeFlowService.ISetHttpUrlConnectAttribute {
    final CdnDownloadProvider provider;
    final String range;
    final DomainInfo domainInfo;

    RangeHostAttribute(CdnDownloadProvider provider, String range, DomainInfo domainInfo) {
        this.provider = provider;
        this.range = range;
        this.domainInfo = domainInfo;
    }

    @Override // com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService.ISetHttpUrlConnectAttribute
    public void setHttpUrlConnectAttributes(@NonNull HttpURLConnection conn) {
        conn.setRequestProperty("RANGE", this.range);
        conn.setRequestProperty("Host", this.domainInfo.newHost);
    }
}
