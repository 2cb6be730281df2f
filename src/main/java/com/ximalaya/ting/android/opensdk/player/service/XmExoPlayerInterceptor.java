/*
 * Opens the player's HTTP connections, patches and parses FLV stream bytes as they arrive, and
 * reports slow or failed CDN downloads. onConnect builds the ranged request, either through the
 * free-flow service when it is active or through a DNS-cached connection otherwise, then times the
 * connect and reports it if it exceeds the configured threshold. onRead accumulates bytes and read
 * time in instance fields and reports download speed each time 64 MB have been read; onConnect
 * resets those counters, so each connection starts a fresh window. onError turns an exception into
 * a failure record classified by exception type and reports it.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.model.xdcs.CdnConfigModel;
import com.ximalaya.ting.android.opensdk.player.flv.FlvBufferParser;
import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.player.StaticConfig;
import com.ximalaya.ting.android.player.cdn.CdnCollectDataForPlay;
import com.ximalaya.ting.android.player.cdn.CdnUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import exo.player.library.upstream.http.DataSourceInterceptor;
import exo.player.library.upstream.http.RequestInfo;
import exo.player.library.upstream.http.util.ConnectionUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.UUID;

public class XmExoPlayerInterceptor implements DataSourceInterceptor {

    /**
     * Bytes read since the last connect or speed check; onRead's parameter has the same name, so
     * onRead must update this field through this.readLength.
     */
    private long readLength;

    /**
     * Sum of stats.readCostTime over the reads counted in readLength; the speed passed to
     * checkSpeed is readLength divided by this sum.
     */
    private long readCostTime;

    /**
     * 数据单位，64M
     */
    private static final long DATA_UNIT_SIZE = 64 * 1024 * 1024;

    /**
     * Created lazily on the first FLV read and kept for later reads; its URL is set again on every
     * read.
     */
    private FlvBufferParser mFlvBufferParser;

    /**
     * Picks the threshold by network type: 0 uses the non-Wi-Fi value and 1 the Wi-Fi value, while
     * any other type leaves the limit at 0, so any positive connect time is reported. The limit is
     * in seconds and the connect time in milliseconds, hence the factor of 1000. For example, a
     * limit of 3.0 means 3000 ms, and a 3500 ms connect is reported as connected_time=3.5s.
     */
    private static void checkConnectCostTime(RequestInfo dataSpec) {
        CdnConfigModel cdnConfigModel = CdnUtil.getCdnConfigModel();
        if (cdnConfigModel == null) {
            return;
        }

        float limit = 0.0f;
        int netType = cdnConfigModel.getNetType();
        if (netType == 0) {
            limit = cdnConfigModel.getCdnNotWifiConnectTimeout();
        } else if (netType == 1) {
            limit = cdnConfigModel.getCdnWifiConnectTimeout();
        }

        if (dataSpec.stats.connectCostTime > limit * 1000) {
            CdnCollectDataForPlay cdnCollectDataForPlay = getCdnCollectData(null, dataSpec);
            cdnCollectDataForPlay.setErrorType("cdn_connected_too_slow");
            cdnCollectDataForPlay.setExceptionReason("connected_time=" + dataSpec.stats.connectCostTime / 1000.0f
                    + "s, connected_time_threshold=" + limit + "s");
            CdnUtil.statDownLoadCDN(cdnCollectDataForPlay, CdnUtil.getCdnConfigModel());
        }
    }

    /**
     * Uses the same network-type choice as checkConnectCostTime, but reports when the speed is
     * below the limit. A limit left at 0 therefore never reports a non-negative speed.
     */
    private static void checkSpeed(float speed, RequestInfo dataSpec) {
        CdnConfigModel cdnConfigModel = CdnUtil.getCdnConfigModel();
        if (cdnConfigModel == null) {
            return;
        }

        float limit = 0.0f;
        int netType = cdnConfigModel.getNetType();
        if (netType == 0) {
            limit = cdnConfigModel.getCdnNotWifiAlertRate();
        } else if (netType == 1) {
            limit = cdnConfigModel.getCdnWifiAlertRate();
        }
        if (speed < limit) {
            CdnCollectDataForPlay cdnCollectDataForPlay = getCdnCollectData(null, dataSpec);
            cdnCollectDataForPlay.setErrorType("cdn_download_too_slow");
            cdnCollectDataForPlay.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(speed, true)
                    + "KB/s, download_speed_threshold=" + limit + "KB/s");
            CdnUtil.statDownLoadCDN(cdnCollectDataForPlay, CdnUtil.getCdnConfigModel());
        }
    }

    /**
     * Returns null when there is no CDN config; otherwise it returns a record marked failed, with
     * the URL, host and IP. Stats fields are filled only when a connection is attached. Without an
     * exception the record is returned with no error type or timestamp, so callers set the type
     * themselves. With an exception, the exception text and a category are added, along with the
     * time.
     */
    private static CdnCollectDataForPlay getCdnCollectData(Exception e, RequestInfo dataSpec) {
        if (CdnUtil.getCdnConfigModel() == null) {
            return null;
        }
        CdnCollectDataForPlay cdnCollectDataForPlay = new CdnCollectDataForPlay();

        cdnCollectDataForPlay.setType("play");
        cdnCollectDataForPlay.setRequestUUID(UUID.randomUUID().toString());
        cdnCollectDataForPlay.setAudioUrl(dataSpec.url);
        cdnCollectDataForPlay.setCdnDomain(Uri.parse(dataSpec.url).getHost());
        cdnCollectDataForPlay.setCdnIP(CdnUtil.getUrlIp(dataSpec.url));

        cdnCollectDataForPlay.setDownloadResult("failed");

        if (dataSpec.stats != null) {
            cdnCollectDataForPlay.setConnectedTime(CdnUtil.oneDecimal(dataSpec.stats.connectCostTime, false));
            HttpURLConnection httpURLConnection = dataSpec.stats.connection;
            if (httpURLConnection != null) {
                cdnCollectDataForPlay.setRange(httpURLConnection.getRequestProperty("Range"));
                cdnCollectDataForPlay.setViaInfo(dataSpec.stats.connection.getHeaderField("via"));
                cdnCollectDataForPlay.setFileSize(String.valueOf(ConnectionUtil.getFileSize(dataSpec.stats.connection)));

                // Reading the response code can throw; catching the exception still lets the
                // record be returned, just without a status code.
                try {
                    cdnCollectDataForPlay.setStatusCode(String.valueOf(dataSpec.stats.connection.getResponseCode()));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                cdnCollectDataForPlay.setDownloaded(String.valueOf(dataSpec.stats.downloadedBytes));
                cdnCollectDataForPlay.setDownloadTime(String.valueOf(dataSpec.stats.downloadTime));

                // Computes KB per second from bytes and milliseconds. For example, 2,048,000 bytes
                // over 2000 ms gives 2000 KB / 2 s = 1000.0.
                cdnCollectDataForPlay.setDownloadSpeed(String.valueOf(CdnUtil.oneDecimal((float) dataSpec.stats.downloadedBytes / 1024 / ((float) dataSpec.stats.downloadTime / 1000), true)));

                cdnCollectDataForPlay.setAudioBytes(dataSpec.stats.connection.getContentLength());
            }
        }

        if (e == null) {
            return cdnCollectDataForPlay;
        }

        cdnCollectDataForPlay.setExceptionReason(CdnUtil.exception2String(e));

        // The subclasses FileNotFoundException, SocketTimeoutException, UnknownHostException and
        // MalformedURLException all extend IOException. They must be tested before the generic
        // IOException branch, or they would be reported as cdn_io_exception.
        if (e instanceof MalformedURLException) {
            cdnCollectDataForPlay.setErrorType("cdn_connect_fail ");
        } else if (e instanceof SocketTimeoutException) {
            cdnCollectDataForPlay.setErrorType("cdn_socket_timeout");
            cdnCollectDataForPlay.setTimeout(true);
        } else if (e instanceof UnknownHostException) {
            cdnCollectDataForPlay.setErrorType("dns_fail");
        } else if (e instanceof IllegalArgumentException) {
            cdnCollectDataForPlay.setErrorType("dns_fail");
        } else if (e instanceof FileNotFoundException) {
            cdnCollectDataForPlay.setErrorType("system_exception");
        } else if (e instanceof IOException) {
            cdnCollectDataForPlay.setErrorType("cdn_io_exception");
        } else {
            cdnCollectDataForPlay.setErrorType("cdn_unknown_exception");
        }
        cdnCollectDataForPlay.setTimestamp(System.currentTimeMillis());
        return cdnCollectDataForPlay;
    }

    /**
     * Disables disk caching whenever ".m3u8" or ".flv" appears anywhere in the URL, including the
     * query string; the position is ignored.
     */
    @Override
    public boolean checkDiskCacheEnable(String url, long position) {
        return !(url.contains(".m3u8") || url.contains(".flv"));
    }

    /**
     * Resets the speed counters, then opens a connection asking for everything from the given
     * position onward. For example, position 1024 gives "bytes=1024-".
     */
    @Override
    public HttpURLConnection onConnect(final String url, final long position) throws IOException {
        HttpURLConnection httpUrlConnect;
        readLength = 0;
        readCostTime = 0;
        RequestInfo dataSpec = new RequestInfo();
        dataSpec.url = url;
        dataSpec.stats = new RequestInfo.ConnectionStats();
        dataSpec.stats.connectStartTime = System.currentTimeMillis();
        final String range = "bytes=" + position + "-";
        if (FreeFlowServiceUtil.getFreeFlowService() != null && FreeFlowServiceUtil.getFreeFlowService().isUsingFreeFlow()) {
            Config config = FreeFlowServiceUtil.getFreeFlowService().createConfig();
            String reqUrl = url;
            // When the free-flow config routes through a proxy host, an https URL is downgraded to
            // http before the connection is made.
            if (config != null && config.useProxy && !TextUtils.isEmpty(config.proxyHost)) {
                if (url != null && url.startsWith("https://")) {
                    reqUrl = url.replaceFirst("https://", "http://");
                }
            }
            httpUrlConnect = FreeFlowServiceUtil.getFreeFlowService().getHttpURLConnection(config,
                    reqUrl, "GET", new IFreeFlowService.ISetHttpUrlConnectAttribute() {
                        @Override
                        public void setHttpUrlConnectAttributes(HttpURLConnection httpUrlConnect) {
                            httpUrlConnect.setConnectTimeout(20 * 1000);
                            httpUrlConnect.setReadTimeout(20 * 1000);
                            httpUrlConnect.setRequestProperty("Range", range);
                            String tmpUA = StaticConfig.mUseragent;
                            httpUrlConnect.setRequestProperty("User-Agent", TextUtils.isEmpty(tmpUA) ? "XExoMediaPlayer" : tmpUA);
                            //非flv格式禁止gzip
                            if (!httpUrlConnect.getURL().toString().contains(".flv")) {
                                httpUrlConnect.setRequestProperty("Accept-Encoding", "identity");
                            }
                        }
                    });
        } else {
            int type = 0;
            if (url.contains(".flv")) {
                type = 3;
            }
            httpUrlConnect = PlayerUtil.getConnectionUseDnsCache(new String[]{url}, range, type, false, "GET");
        }
        dataSpec.stats.connection = httpUrlConnect;
        // 这里connectTimeout可能会抛出异常
        httpUrlConnect.getResponseCode();
        dataSpec.stats.connectEndTime = System.currentTimeMillis();
        dataSpec.stats.connectCostTime = dataSpec.stats.connectEndTime - dataSpec.stats.connectStartTime;
        checkConnectCostTime(dataSpec);
        return httpUrlConnect;
    }

    /**
     * Reports the failure when a record can be built and always returns false.
     */
    @Override
    public boolean onError(Exception e, RequestInfo dataSpec) {
        CdnCollectDataForPlay cdnCollectDataForPlay = getCdnCollectData(e, dataSpec);
        if (cdnCollectDataForPlay != null) {
            CdnUtil.statDownLoadCDN(cdnCollectDataForPlay, CdnUtil.getCdnConfigModel());
        }
        return false;
    }

    @Override
    public int onRead(byte[] buffer, int readLength, RequestInfo dataSpec) {
        if (dataSpec.url.contains(".flv")) {
            // clear the lowest bit of the flags byte in the flv header (offset 4)
            if (dataSpec.stats.readOffset <= 4) {
                // Maps absolute stream offset 4 into this buffer. For example, readOffset 0
                // targets buffer[4] and readOffset 3 targets buffer[1]; once readOffset passes 4
                // the header byte has already gone by.
                int index = (int) (4 - dataSpec.stats.readOffset);
                if (index < buffer.length) {
                    buffer[index] = (byte) (buffer[index] & 0xFE);
                }
            }
            if (mFlvBufferParser == null) {
                mFlvBufferParser = new FlvBufferParser();
            }
            mFlvBufferParser.setUrl(dataSpec.url);
            // Parser errors are printed and swallowed, so the bytes are still counted and
            // returned.
            try {
                mFlvBufferParser.parseFlv(buffer, readLength);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.readLength += readLength;
        readCostTime += dataSpec.stats.readCostTime;
        // A check runs once 64 MB (67,108,864 bytes) have accumulated since the last reset; the
        // counters then restart, so each speed figure covers roughly one 64 MB window.
        if (this.readLength >= DATA_UNIT_SIZE) {
            checkSpeed(((float) this.readLength / readCostTime), dataSpec);
            this.readLength = 0;
            readCostTime = 0;
        }
        // Returns the byte count it was given, unchanged.
        return readLength;
    }
}
