/*
 * Downloads one HLS segment over HTTP into a BufferItem, with up to three attempts, and records
 * per-attempt CDN quality data. download() runs the loop: each attempt requests the current URL,
 * reads the Content-Range header, accepts bodies of 1 to 256 KB and returns their size, while a
 * 404 with a JSON body becomes an HlsExpiredException. Failed attempts are sorted into error types
 * by the catch handlers. The finally block hands each record to recordCdnAttempt, which may ask
 * updateCdnStats to compare it with CdnConfigModel thresholds and can switch collection off for
 * the remaining attempts.
 */
package com.ximalaya.ting.android.player;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.xdcs.CdnConfigModel;
import com.ximalaya.ting.android.player.cdn.CdnCollectDataForPlay;
import com.ximalaya.ting.android.player.cdn.CdnUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HlsDownloadThread {
    /**
     * Receives the downloaded bytes; when null, the body is still read and counted but not kept.
     */
    private BufferItem mBufferItem;

    /**
     * URL for the next attempt; after every request it is overwritten from urls[0], so later
     * attempts use whatever URL the request call wrote back.
     */
    private String mCurrentDownloadUrl;

    public HlsDownloadThread(String playUrl, BufferItem buffer) {
        mCurrentDownloadUrl = playUrl;
        this.mBufferItem = buffer;
    }

    /**
     * Returns the byte count of the first accepted body, either the BufferItem's data size or the
     * raw total, or -1 once all three attempts fail without an HlsExpiredException.
     */
    public int download() throws HlsExpiredException {
        CdnConfigModel cdnConfigModel = CdnUtil.getCdnConfigModel();
        // A null config turns collection off for the whole call; recordCdnAttempt can also set
        // this to true between attempts.
        boolean disableCdn = cdnConfigModel == null;
        int i = 3;
        // Set by every handler except the HlsExpiredException rethrow and never reset, so after
        // one attempt fails with an exception, later attempts skip the threshold check in
        // updateCdnStats.
        boolean hasCollected = false;
        // A single id is shared by the records of all attempts in this call.
        String requestUUID = UUID.randomUUID().toString();
        CdnCollectDataForPlay cdnCollectData = null;
        // these values are carried over between attempts
        long connectTime = 0L;
        float downSpeed = 0.0f;
        long getInputStreamTime = 0L;
        int downloadedLength = 0;
        while (i > 0) {
            i--;
            long beginReadTime = System.currentTimeMillis();
            Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData start:" + beginReadTime);
            Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData mCurrentDownloadUrl:" + mCurrentDownloadUrl);
            if (!disableCdn) {
                // Each attempt gets a new record, so fields set in an earlier attempt do not carry
                // into it.
                cdnCollectData = new CdnCollectDataForPlay();
            }

            // 将字节写入到bufferitem中
            ByteArrayOutputStream byteArrayOutputStream = null;
            Response response = null;
            InputStream in = null;
            try {
                Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread mPlayUrl:" + mCurrentDownloadUrl);
                // Passed as an array so PlayerUtil.getResponse can store a different URL in slot
                // 0, which is read back two lines below.
                String[] urls = new String[]{mCurrentDownloadUrl};
                // The host is read before the request, so the domain names the requested URL while
                // the audio URL and IP below come from the URL written back.
                String cdnDns = TextUtils.isEmpty(mCurrentDownloadUrl) ? "" : Uri.parse(mCurrentDownloadUrl).getHost();
                response = PlayerUtil.getResponse(urls, null, 4, false, "GET");
                // the request may replace the url
                mCurrentDownloadUrl = urls[0];

                // continue inside the try still runs the finally block, so this attempt is
                // recorded, resources are closed and the attempt is used up.
                if (response == null) {
                    continue;
                }
                if (cdnCollectData != null) {
                    connectTime = System.currentTimeMillis() - beginReadTime;
                    cdnCollectData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                    cdnCollectData.setAudioUrl(mCurrentDownloadUrl);
                    cdnCollectData.setCdnIP(CdnUtil.getUrlIp(mCurrentDownloadUrl));
                    cdnCollectData.setCdnDomain(cdnDns);
                    cdnCollectData.setType("play_hls");
                    cdnCollectData.setViaInfo(response.header("via"));
                    cdnCollectData.setRequestUUID(requestUUID);
                }
                // The connect time is taken again after the status code is read and overwrites the
                // value set just above.
                int statusCode = response.code();
                if (cdnCollectData != null) {
                    connectTime = System.currentTimeMillis() - beginReadTime;
                    cdnCollectData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                    cdnCollectData.setViaInfo(response.header("via"));
                    cdnCollectData.setStatusCode(statusCode + "");
                }

                String range;
                String rangeFrom = "";
                String rangeFileSize = "";
                range = response.header("Content-Range");
                if (!TextUtils.isEmpty(range)) {
                    // Example: "bytes 0-1023/4096" splits on "/" into "bytes 0-1023" and "4096",
                    // then the first part splits on a space into range "0-1023", with file size
                    // "4096".
                    String[] spluit = range.split("/");
                    if (spluit != null && spluit.length >= 2) {
                        if (!TextUtils.isEmpty(spluit[0])) {
                            String[] from = spluit[0].split(" ");
                            if (from != null && from.length >= 2) {
                                rangeFrom = from[1];
                            }
                        }
                        if (!TextUtils.isEmpty(spluit[1])) {
                            rangeFileSize = spluit[1];
                        }
                    }
                    if (cdnCollectData != null) {
                        cdnCollectData.setRange(rangeFrom);
                        cdnCollectData.setFileSize(rangeFileSize);
                    }
                }
                // Only full (200) and partial (206) responses are read; any other status except
                // 404 throws an IOException and the loop retries.
                if (statusCode == 200 || statusCode == 206) {
                    long contentLength = 0;
                    try {
                        // A missing header makes Long.parseLong(null) throw NumberFormatException,
                        // which leaves contentLength at 0, so the size check below rejects the
                        // response.
                        contentLength = Long.parseLong(response.header("content-length"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (cdnCollectData != null) {
                        cdnCollectData.setAudioBytes(contentLength);
                    }
                    // Accepts 1 to 262144 bytes; an empty, unknown or larger body ends the attempt
                    // without reading it.
                    if (contentLength > 0 && contentLength <= 256 * 1024) {
                        // Start of the body read; the speed is measured from here, both in this
                        // branch and in the IOException and Throwable handlers.
                        getInputStreamTime = System.currentTimeMillis();
                        ResponseBody respBody = response.body();
                        if (respBody != null) {
                            in = respBody.byteStream();
                        }
                        if (in == null) {
                            Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread fail in is null");
                            continue;
                        }

                        Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread 0");
                        if (mBufferItem != null) {
                            byteArrayOutputStream = new ByteArrayOutputStream();
                        }
                        byte[] buf = new byte[1024];
                        int length;
                        int totalLength = 0;
                        // downloadedLength is updated after every chunk, so a failure partway
                        // through reports the bytes read so far.
                        while ((length = in.read(buf)) != -1) {
                            totalLength += length;
                            if (byteArrayOutputStream != null) {
                                byteArrayOutputStream.write(buf, 0, length);
                            }
                            downloadedLength = totalLength;
                        }

                        if (cdnCollectData != null) {
                            cdnCollectData.setDownloadResult(totalLength > 0 ? "success" : "failed");
                            long downloadTime = System.currentTimeMillis() - getInputStreamTime;
                            if (downloadTime != 0) {
                                // Gives KB/s: for example, 204800 bytes in 500 ms is 200 KB
                                // divided by 0.5 s, which is 400 KB/s; a zero duration keeps the
                                // previous value.
                                downSpeed = (totalLength + 0.0f) / 1024 / ((downloadTime + 0.0f) / 1000);
                            }
                            cdnCollectData.setDownloaded(totalLength + "");
                            cdnCollectData.setDownloadTime(downloadTime + "");
                            cdnCollectData.setDownloadSpeed(CdnUtil.oneDecimal(downSpeed, true) + "");
                            downloadedLength = totalLength;
                        }

                        int size = totalLength;
                        // With a BufferItem the result is its reported data size after setBuffer,
                        // and otherwise the raw byte total.
                        if (byteArrayOutputStream != null && mBufferItem != null) {
                            mBufferItem.setBuffer(byteArrayOutputStream.toByteArray());
                            size = mBufferItem.getDataSize();
                        }
                        // Returning still runs finally, which records and closes, but skips the
                        // report step after the try.
                        return size;
                    } else {
                        Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread fail contentLength:" + contentLength);
                        continue;
                    }
                } else if (statusCode == 404) {
                    // A 404 body is read as UTF-8 JSON; its "ret" and "msg" values go into an
                    // HlsExpiredException that ends the whole download instead of retrying.
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.body().byteStream(), "utf-8"));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        if (builder.length() > 0) {
                            JSONObject json = new JSONObject(builder.toString());
                            int serverReturnCode = json.optInt("ret");
                            String message = json.optString("msg");
                            HlsExpiredException cdnException = new HlsExpiredException();
                            cdnException.setMsg(message);
                            cdnException.setRet(serverReturnCode);
                            throw cdnException;
                        } else {
                            reader.close();
                        }
                    } catch (HlsExpiredException e) {
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    throw new IOException("HlsDownloadThread fail responseCode:" + statusCode);
                } else {
                    Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread fail responseCode:" + statusCode);
                    // The IOException is caught by the handler below, which records it as a failed
                    // attempt before the loop retries.
                    throw new IOException("HlsDownloadThread fail responseCode:" + statusCode);
                }
            } catch (MalformedURLException e) {
                hasCollected = true;
                if (!disableCdn && cdnCollectData != null) {
                    if (cdnCollectData.getConnectedTime() <= 0) {
                        connectTime = System.currentTimeMillis() - beginReadTime;
                        cdnCollectData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                    }
                    cdnCollectData.setErrorType("cdn_connect_fail ");
                    cdnCollectData.setExceptionReason(CdnUtil.exception2String(e));
                    cdnCollectData.setDownloadSpeed("0.0");
                    cdnCollectData.setDownloaded("0");
                    cdnCollectData.setDownloadTime("0");
                    cdnCollectData.setDownloadResult("failed");
                }

                Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread MalformedURLException:" + e.toString());
            } catch (SocketTimeoutException e) {
                hasCollected = true;
                if (!disableCdn && cdnCollectData != null) {
                    cdnCollectData.setDownloadSpeed("0.0");
                    if (cdnCollectData.getConnectedTime() <= 0) {
                        connectTime = System.currentTimeMillis() - beginReadTime;
                        cdnCollectData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                    }
                    if (TextUtils.isEmpty(e.getMessage())) {
                        // An empty message is labeled a socket timeout, and the exception text is
                        // added to the reason; a message present means a connect timeout.
                        cdnCollectData.setErrorType("cdn_socket_timeout");
                        cdnCollectData.setExceptionReason(e + CdnUtil.exception2String(e));
                    } else {
                        cdnCollectData.setErrorType("cdn_connect_timeout");
                        cdnCollectData.setExceptionReason(CdnUtil.exception2String(e));
                    }
                    cdnCollectData.setDownloaded("0");
                    cdnCollectData.setDownloadTime("0");
                    cdnCollectData.setDownloadResult("failed");
                    cdnCollectData.setTimeout(true);
                }
            } catch (UnknownHostException | IllegalArgumentException e) {
                hasCollected = true;
                if (!disableCdn && cdnCollectData != null) {
                    if (cdnCollectData.getConnectedTime() <= 0) {
                        connectTime = System.currentTimeMillis() - beginReadTime;
                        cdnCollectData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                    }
                    cdnCollectData.setErrorType("dns_fail");
                    cdnCollectData.setExceptionReason(CdnUtil.exception2String(e));
                    cdnCollectData.setDownloadSpeed("0.0");
                    cdnCollectData.setDownloaded("0");
                    cdnCollectData.setDownloadTime("0");
                    cdnCollectData.setDownloadResult("failed");
                }
            } catch (FileNotFoundException e) {
                hasCollected = true;
                if (!disableCdn && cdnCollectData != null) {
                    if (cdnCollectData.getConnectedTime() <= 0) {
                        connectTime = System.currentTimeMillis() - beginReadTime;
                        cdnCollectData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                    }
                    cdnCollectData.setErrorType("system_exception");
                    cdnCollectData.setExceptionReason(CdnUtil.exception2String(e));
                    cdnCollectData.setDownloadSpeed("0.0");
                    cdnCollectData.setDownloaded("0");
                    cdnCollectData.setDownloadTime("0");
                    cdnCollectData.setDownloadResult("failed");
                }

                Logger.log(XMediaplayerJNI.Tag, "DownloadThread IOException:" + e.toString());
            } catch (IOException e) {
                hasCollected = true;
                if (!disableCdn && cdnCollectData != null) {
                    // Partial-download figures are computed only when no speed was recorded yet in
                    // this attempt, using the bytes counted by the read loop.
                    if (TextUtils.isEmpty(cdnCollectData.getDownloadSpeed())) {
                        long downloadTime = System.currentTimeMillis() - getInputStreamTime;
                        if (downloadTime != 0) {
                            downSpeed = (downloadedLength + 0.0f) / 1024 / ((downloadTime + 0.0f) / 1000);
                        }
                        cdnCollectData.setDownloadSpeed(CdnUtil.oneDecimal(downSpeed, true) + "");
                        cdnCollectData.setDownloaded("" + downloadedLength);
                        cdnCollectData.setDownloadTime("" + downloadTime);
                    }
                    if (cdnCollectData.getConnectedTime() <= 0) {
                        connectTime = System.currentTimeMillis() - beginReadTime;
                        cdnCollectData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                    }
                    String msg = e.getMessage();
                    // Messages naming the POSIX errors for a full disk (ENOSPC) or denied
                    // permission (EACCES) are local faults, so the download figures are zeroed and
                    // the type is system_exception.
                    if (msg != null && (msg.contains("ENOSPC") || msg.contains("EACCES"))) {
                        cdnCollectData.setDownloaded("0");
                        cdnCollectData.setDownloadTime("0");
                        cdnCollectData.setErrorType("system_exception");
                    } else {
                        cdnCollectData.setErrorType("cdn_io_exception");
                    }
                    cdnCollectData.setExceptionReason(CdnUtil.exception2String(e));
                    cdnCollectData.setDownloadResult("failed");
                }
                Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread IOException:" + e.toString());
            } catch (Throwable throwable) {
                // When an HlsExpiredException reaches this handler it is rethrown, so it ends the
                // call instead of counting as a failed attempt.
                if (throwable instanceof HlsExpiredException) {
                    throw (HlsExpiredException) throwable;
                }
                hasCollected = true;
                if (!disableCdn && cdnCollectData != null) {
                    if (TextUtils.isEmpty(cdnCollectData.getDownloadSpeed())) {
                        long downloadTime = System.currentTimeMillis() - getInputStreamTime;
                        if (downloadTime != 0) {
                            downSpeed = (downloadedLength + 0.0f) / 1024 / ((downloadTime + 0.0f) / 1000);
                        }
                        cdnCollectData.setDownloadSpeed(CdnUtil.oneDecimal(downSpeed, true) + "");
                        cdnCollectData.setDownloaded("" + downloadedLength);
                        cdnCollectData.setDownloadTime("" + downloadTime);
                    }
                    if (cdnCollectData.getConnectedTime() <= 0) {
                        connectTime = System.currentTimeMillis() - beginReadTime;
                        cdnCollectData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
                    }
                    // No download result is set here; recordCdnAttempt then turns any result
                    // without "success" into "failed".
                    cdnCollectData.setDownloaded("failed");
                    cdnCollectData.setErrorType("cdn_unknown_exception");
                    cdnCollectData.setExceptionReason(CdnUtil.exception2String(throwable));
                }
            } finally {
                // The return value of recordCdnAttempt can switch collection off, which stops new
                // records from being created and stops reporting in later attempts.
                if (!disableCdn && cdnCollectData != null) {
                    disableCdn = recordCdnAttempt(cdnCollectData, cdnConfigModel, connectTime, downSpeed, hasCollected);
                }
                closeQuietly(response, in, byteArrayOutputStream);
                Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - beginReadTime));
            }

            // Reached only after a catch handler ran, because every path through the try returns,
            // continues or throws; records with both an error type and a reason are sent.
            if (cdnCollectData != null && !disableCdn && !TextUtils.isEmpty(cdnCollectData.getErrorType())
                    && !TextUtils.isEmpty(cdnCollectData.getExceptionReason())) {
                CdnUtil.statDownLoadCDN(cdnCollectData, cdnConfigModel);
            }
        }
        // All three attempts ended without a returned size.
        return -1;
    }

    // returns true when CDN data collection should be turned off
    private boolean recordCdnAttempt(CdnCollectDataForPlay cdnCollectData, CdnConfigModel cdnConfigModel, long connectTime, float downSpeed, boolean hasCollected) {
        if (cdnCollectData == null) {
            return false;
        }
        if (TextUtils.isEmpty(cdnCollectData.getViaInfo())) {
            cdnCollectData.setViaInfo(null);
        }
        if (TextUtils.isEmpty(cdnCollectData.getStatusCode())) {
            cdnCollectData.setStatusCode("");
        }

        cdnCollectData.setTimestamp(System.currentTimeMillis());
        if (cdnCollectData.getDownloadResult() == null || !cdnCollectData.getDownloadResult().contains("success")) {
            cdnCollectData.setDownloadResult("failed");
        }
        if (hasCollected) {
            return false;
        } else {
            return updateCdnStats(cdnCollectData, cdnConfigModel, connectTime, downSpeed);
        }
    }

    /**
     * Thresholds from the last updateCdnStats call, kept in instance fields and overwritten on
     * each call for a known network type.
     */
    long mLimitConnectTime = 0; // s
    long mLimitDownloadSpeed = 0; // kb/s

    // returns true when the network type is unknown
    private boolean updateCdnStats(CdnCollectDataForPlay cdnCollectData, CdnConfigModel cdnConfigModel, long connOption, float actualSpeed) {
        int netType = cdnConfigModel.getNetType();
        if (netType == -1) {
            return true;
        } else if (netType == 0) {
            mLimitConnectTime = cdnConfigModel.getCdnNotWifiConnectTimeout();
            mLimitDownloadSpeed = cdnConfigModel.getCdnNotWifiAlertRate();
        } else if (netType == 1) {
            mLimitConnectTime = cdnConfigModel.getCdnWifiConnectTimeout();
            mLimitDownloadSpeed = cdnConfigModel.getCdnWifiAlertRate();
            // on wifi the connect threshold is forced to zero
            mLimitConnectTime = 0;
        } else {
            return false;
        }

        // connect time is in ms, the threshold in s
        if (connOption > mLimitConnectTime * 1000) {
            cdnCollectData.setErrorType("cdn_connected_too_slow");
            cdnCollectData.setExceptionReason("connected_time=" + CdnUtil.oneDecimal(connOption, false) + "s, connected_time_threshold=" + mLimitConnectTime + "s");
        } else if (mLimitDownloadSpeed > actualSpeed) {
            cdnCollectData.setErrorType("cdn_download_too_slow");
            cdnCollectData.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(actualSpeed, true) + "KB/s, download_speed_threshold=" + mLimitDownloadSpeed + "KB/s");
        }
        return false;
    }

    /**
     * Closes the response, the body stream and the buffer stream in that order, ignoring close
     * errors so the one in finally does not hide the attempt's result.
     */
    private static void closeQuietly(Response response, InputStream in, ByteArrayOutputStream byteArrayOutputStream) {
        if (response != null) {
            response.close();
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        if (byteArrayOutputStream != null) {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
            }
        }
    }

}
