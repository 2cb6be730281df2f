/*
 * Applies request headers to a connection on behalf of a DownloadFreeVideoProvider. The RANGE
 * header is always set from the stored range string, and an httpdnsType header with the value
 * "domain" is added only when useHttpdns was true at construction. All fields are fixed once the
 * object is built.
 */
package com.ximalaya.ting.android.host.manager.download;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.net.HttpURLConnection;

class DomainRangeAttribute implements IFreeFlowService.ISetHttpUrlConnectAttribute {
    final DownloadFreeVideoProvider provider;
    final String range;
    final boolean useHttpdns;

    DomainRangeAttribute(DownloadFreeVideoProvider provider, String range, boolean useHttpdns) {
        this.provider = provider;
        this.range = range;
        this.useHttpdns = useHttpdns;
    }

    @Override // com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService.ISetHttpUrlConnectAttribute
    public void setHttpUrlConnectAttributes(@NonNull HttpURLConnection urlConnection) {
        urlConnection.setRequestProperty("RANGE", this.range);
        if (this.useHttpdns) {
            urlConnection.setRequestProperty("httpdnsType", "domain");
        }
    }
}
