/*
 * Sets headers on FreeDownloadProvider's connections. RANGE is always taken from the stored range,
 * and httpdnsType is set to "domain" only when useHttpdns is true. createConnection builds a new
 * instance for each attempt, including host-swap retries, each carrying the same range.
 */
package com.ximalaya.ting.android.host.manager.download;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.net.HttpURLConnection;

class FreeRangeDnsAttribute implements IFreeFlowService.ISetHttpUrlConnectAttribute {
    final FreeDownloadProvider provider;
    final String range;
    final boolean useHttpdns;

    FreeRangeDnsAttribute(FreeDownloadProvider provider, String range, boolean useHttpdns) {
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
