/*
 * Records why a CDN download failed and reports it. A caller sets mStartRequestTime and
 * mEndRequestTime as the reference instants for connect time and download time. On failure it
 * passes the throwable and the downloaded byte count to handleException. That method picks an
 * error type from the exception class and fills timing and speed into the shared cdnData record.
 * It then normalizes a few fields and sends the record to HttpUrlUtil.statDownLoadCDN and the XDCS
 * error log. statMessage sends the same record with a caller-given reason and type, then blanks
 * those two fields.
 */
package com.ximalaya.ting.android.framework.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.cdn.CdnCollectDataForPlay;
import com.ximalaya.ting.android.player.cdn.CdnUtil;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class DownloadCDNManager {
    /**
     * Milliseconds from mStartRequestTime to the moment a failure is handled; the slow-connect
     * check compares it against mLimitConnectTime seconds times 1000.
     */
    public long connectTime = 0;
    /**
     * Milliseconds from mEndRequestTime to the failure, used as the divisor for mDownloadSpeed.
     */
    public long downloadTime = 0;
    public long mStartRequestTime = 0;
    public long mEndRequestTime = 0;
    /**
     * Kilobytes per second; stays at its last value when downloadTime comes out as zero.
     */
    public float mDownloadSpeed = 0;
    /**
     * Limits read from preferences, in seconds and KB/s respectively, chosen by network type.
     */
    public long mLimitConnectTime;
    public long mLimitDownloadSpeed;
    public boolean shouldSendCdnData = false;
    public boolean isSystemException = false;

    public CdnCollectDataForPlay cdnData = new CdnCollectDataForPlay();

    /** The recorded connect time in ms (kept as text in the data); 0 when none or unreadable. */
    private static float connectedTimeOf(CdnCollectDataForPlay data) {
        String time = data.getConnectedTime();
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Float.parseFloat(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public static final String DOWNLOAD_SUCCESS = "success";
    public static final String DOWNLOAD_FAILED = "failed";

    /**
     * Fills cdnData by exception class, then sends it when shouldSendCdnData is set, which each of
     * the six branches does.
     */
    public void handleException(Throwable e, long downloadedLength, Context context) {
        // Branch order matters: every class tested before the IOException branch is itself an
        // IOException subtype, so testing IOException first would file all of them as
        // cdn_io_exception.
        if (e instanceof MalformedURLException) {
            shouldSendCdnData = true;
            isSystemException = true;
            if (cdnData != null) {
                cdnData.setDownloadSpeed("0.0");
                // Connect time is written only when none was recorded yet, so an earlier
                // measurement survives; otherwise a request started 1200 ms ago records 1200.
                if (connectedTimeOf(cdnData) <= 0) {
                    connectTime = System.currentTimeMillis() - mStartRequestTime;
                    cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                }
                cdnData.setErrorType("dns_fail");
                cdnData.setExceptionReason(CdnUtil.exception2String(e));
                cdnData.setDownloadResult(DOWNLOAD_FAILED);
                // Failures that happen before any body arrives report zero bytes and zero download
                // time.
                cdnData.setDownloaded("0");
                cdnData.setDownloadTime("0");
            }
        } else if (e instanceof UnknownHostException) {
            shouldSendCdnData = true;
            isSystemException = true;
            if (cdnData != null) {
                cdnData.setDownloadSpeed("0.0");
                if (connectedTimeOf(cdnData) <= 0) {
                    connectTime = System.currentTimeMillis() - mStartRequestTime;
                    cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                }
                cdnData.setErrorType("dns_fail");
                cdnData.setExceptionReason(CdnUtil.exception2String(e));
                cdnData.setDownloadResult(DOWNLOAD_FAILED);
                cdnData.setDownloaded("0");
                cdnData.setDownloadTime("0");
            }
        } else if (e instanceof ConnectTimeoutException) {
            shouldSendCdnData = true;
            isSystemException = true;
            if (cdnData != null) {
                cdnData.setDownloadSpeed("0.0");
                if (connectedTimeOf(cdnData) <= 0) {
                    connectTime = System.currentTimeMillis() - mStartRequestTime;
                    cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                }
                cdnData.setErrorType("cdn_connect_timeout");
                cdnData.setExceptionReason(CdnUtil.exception2String(e));
                cdnData.setDownloadResult(DOWNLOAD_FAILED);
                cdnData.setDownloaded("0");
                cdnData.setDownloadTime("0");
            }
        } else if (e instanceof SocketTimeoutException) {
            isSystemException = true;
            shouldSendCdnData = true;
            if (cdnData != null) {
                cdnData.setDownloadSpeed("0.0");
                if (connectedTimeOf(cdnData) <= 0) {
                    connectTime = System.currentTimeMillis() - mStartRequestTime;
                    cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                }
                cdnData.setErrorType("cdn_socket_timeout");
                // Unlike the other branches, the reason is prefixed with the exception's own
                // string, and only this branch marks the record as a timeout.
                cdnData.setExceptionReason(e+CdnUtil.exception2String(e));
                cdnData.setTimeout(true);
                cdnData.setDownloadResult(DOWNLOAD_FAILED);
                cdnData.setDownloaded("0");
                cdnData.setDownloadTime("0");
            }
        } else if (e instanceof FileNotFoundException) {
            shouldSendCdnData = true;
            isSystemException = true;
            if (cdnData != null) {
                cdnData.setDownloadSpeed("0.0");
                if (connectedTimeOf(cdnData) <= 0) {
                    connectTime = System.currentTimeMillis() - mStartRequestTime;
                    cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                }
                cdnData.setErrorType("system_exception");
                cdnData.setExceptionReason(CdnUtil.exception2String(e));
                cdnData.setDownloadResult(DOWNLOAD_FAILED);
                cdnData.setDownloaded("0");
                cdnData.setDownloadTime("0");
            }
        }else if (e instanceof IOException) {
            shouldSendCdnData = true;
            isSystemException = true;
            if (cdnData != null) {
                // Speed is derived only when no speed has been stored, so a value set earlier by
                // the caller is kept.
                if(TextUtils.isEmpty(cdnData.getDownloadSpeed())){
                    downloadTime = System.currentTimeMillis() - mEndRequestTime;
                    if (downloadTime != 0) {
                        // Bytes to KB over milliseconds to seconds: 512000 bytes in 2000 ms gives
                        // 500 KB / 2 s = 250 KB/s.
                        mDownloadSpeed = (downloadedLength + 0.0f) / 1024f / ((downloadTime + 0.0f) / 1000f);
                    }
                    cdnData.setDownloadSpeed("" + CdnUtil.oneDecimal(mDownloadSpeed, true));
                    cdnData.setDownloaded("" + downloadedLength);
                    cdnData.setDownloadTime("" + downloadTime);
                }
                if (connectedTimeOf(cdnData) <= 0) {
                    connectTime = System.currentTimeMillis() - mStartRequestTime;
                    cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                }
                // Messages naming no space left or permission denied are treated as local
                // failures, so the byte and time figures are reset to zero.
                if(e.getMessage()!=null && (e.getMessage().contains("ENOSPC")|| e.getMessage().contains("EACCES"))){
                    cdnData.setDownloaded("0");
                    cdnData.setDownloadTime("0");
                    cdnData.setErrorType("system_exception");
                }else{
                    cdnData.setErrorType("cdn_io_exception");
                }
                cdnData.setExceptionReason(CdnUtil.exception2String(e));
                cdnData.setDownloadResult(DOWNLOAD_FAILED);
            }
        } else {
            isSystemException = true;
            shouldSendCdnData = true;
            if (cdnData != null) {
                if (connectedTimeOf(cdnData) <= 0) {
                    connectTime = System.currentTimeMillis() - mStartRequestTime;
                    cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                }
                // Here only a null speed triggers the calculation; an empty string is left as it
                // is.
                if(cdnData.getDownloadSpeed()==null) {
                    downloadTime = System.currentTimeMillis() - mEndRequestTime;
                    if (downloadTime != 0) {
                        mDownloadSpeed = (downloadedLength + 0.0f) / 1024f / ((downloadTime + 0.0f) / 1000f);
                    }
                    cdnData.setDownloadSpeed("" + CdnUtil.oneDecimal(mDownloadSpeed, true));
                    cdnData.setDownloaded("" + downloadedLength);
                    cdnData.setDownloadTime("" + downloadTime);
                }

                cdnData.setErrorType("cdn_unknown_exception");
                cdnData.setExceptionReason(CdnUtil.exception2String(e));
                cdnData.setDownloadResult(DOWNLOAD_FAILED);
            }
        }

        if (cdnData != null) {
            // An empty via info is sent as null, while an empty status code is sent as an empty
            // string.
            if (TextUtils.isEmpty(cdnData.getViaInfo())) {
                cdnData.setViaInfo(null);
            }
            if (TextUtils.isEmpty(cdnData.getStatusCode())) {
                cdnData.setStatusCode("");
            }
            cdnData.setTimestamp(System.currentTimeMillis());
            // Any result not containing "success" becomes "failed", so a null result is never
            // sent.
            if(cdnData.getDownloadResult()==null||!cdnData.getDownloadResult().contains("success")){
                cdnData.setDownloadResult("failed");
            }
            // The threshold check runs only while isSystemException is false, and an invalid
            // network returns before anything is sent.
            if(!isSystemException) {
                if (NetworkType.getNetworkType4(context) == NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
                    return;
                }
                if (NetworkType.NetworkCategory.NETWORKTYPE_WAP == NetworkType.getNetworkType4(context)
                        || NetworkType.NetworkCategory.NETWORKTYPE_2G == NetworkType.getNetworkType4(context)
                        || NetworkType.NetworkCategory.NETWORKTYPE_3G == NetworkType.getNetworkType4(context)) {
                    // On WAP, 2G or 3G the defaults are 10 s and 32 KB/s. For example, 12000 ms
                    // exceeds 10 × 1000, giving cdn_connected_too_slow; otherwise a speed of 20
                    // KB/s is below 32, giving cdn_download_too_slow.
                    mLimitConnectTime = SharedPreferencesUtil.getInstance(context).getInt("cdnNotWifiConnectTimeout", 10);
                    mLimitDownloadSpeed = SharedPreferencesUtil.getInstance(context).getInt("cdnNotWifiAlertRate", 32);
                    if (connectTime > mLimitConnectTime * 1000) {
                        shouldSendCdnData = true;
                        cdnData.setErrorType("cdn_connected_too_slow");
                        cdnData.setExceptionReason("connected_time=" + (float) (connectTime) / (float) (1000) + "s"
                                + ", connected_time_threshold=" + mLimitConnectTime + "s");
                    } else if (mLimitDownloadSpeed > mDownloadSpeed) {
                        shouldSendCdnData = true;
                        cdnData.setErrorType("cdn_download_too_slow");
                        cdnData.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(mDownloadSpeed, true) + "KB/s"
                                + ", download_speed_threshold=" + mLimitDownloadSpeed + "KB/s");
                    }
                } else if (NetworkType.NetworkCategory.NETWORKTYPE_WIFI == NetworkType.getNetworkType4(context)) {
                    // Wi-Fi uses stricter defaults of 2 s and 50 KB/s; other network types get no
                    // threshold check.
                    mLimitConnectTime = SharedPreferencesUtil.getInstance(context).getInt("cdnWifiConnectTimeout", 2);
                    mLimitDownloadSpeed = SharedPreferencesUtil.getInstance(context).getInt("cdnWifiAlertRate", 50);
                    if (connectTime > mLimitConnectTime * 1000) {
                        shouldSendCdnData = true;
                        cdnData.setErrorType("cdn_connected_too_slow");
                        cdnData.setExceptionReason("connected_time=" + (float) (connectTime) / (float) (1000) + "s"
                                + ", connected_time_threshold=" + mLimitConnectTime + "s");
                    } else if (mLimitDownloadSpeed > mDownloadSpeed) {
                        shouldSendCdnData = true;
                        cdnData.setErrorType("cdn_download_too_slow");
                        cdnData.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(mDownloadSpeed, true) + "KB/s"
                                + ", download_speed_threshold=" + mLimitDownloadSpeed + "KB/s");
                    }
                }
            }
        }

        // The exception reason goes to the XDCS log first, then the whole record goes to the CDN
        // statistics call.
        if (shouldSendCdnData) {
            XDCSCollectUtil.statErrorToXDCS("download", cdnData.getExceptionReason());
            HttpUrlUtil.statDownLoadCDN(cdnData);
        }
    }

    /**
     * Sends cdnData with the given reason and type, independent of handleException's flags.
     */
    public void statMessage(String message,String errorType) {
        cdnData.setErrorType(errorType);
        cdnData.setExceptionReason(message);
        cdnData.setTimestamp(System.currentTimeMillis());
        HttpUrlUtil.statDownLoadCDN(cdnData);
        XDCSCollectUtil.statErrorToXDCS("download", message);
        // Type and reason are blanked after sending so a later report does not carry them over.
        cdnData.setErrorType("");
        cdnData.setExceptionReason("");
    }
}
