/*
 * Configures each firework download connection to resume from the downloader's resumeOffset. It
 * sets a five-second connect timeout, accepts any content type and sends an open-ended Range
 * header.
 */
package com.ximalaya.ting.android.host.manager.firework;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.net.HttpURLConnection;
import java.util.Locale;

class RangeHeaderConnectAttributes implements IFreeFlowService.ISetHttpUrlConnectAttribute {
    final FireworkFileDownloader owner;

    RangeHeaderConnectAttributes(FireworkFileDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void setHttpUrlConnectAttributes(@NonNull HttpURLConnection httpURLConnection) {
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setRequestProperty("Accept", "*/*");
        // For a resumeOffset of 1024 the header is bytes=1024-, which requests that byte through
        // the end. Locale.US keeps the digits ASCII.
        httpURLConnection.setRequestProperty("Range", String.format(Locale.US, "bytes=%d-", owner.resumeOffset));
    }
}
