/*
 * Wraps every OkHttp call passing through it. Unless the shared level is NONE, it builds a
 * multi-line text trace of the request, the response or failure, and the resolved IP addresses of
 * the host. It passes that trace to the static Logger and to a per-instance NetworkCaptureLogger.
 * It also reports each call's outcome either to CdnErrorMonitor or to NetworkErrorDataManager,
 * depending on whether NetworkMonitorUtil classifies the URL as CDN. Level and Logger are static,
 * so setLevel and setLogger affect every instance and should be called before requests run. The
 * static parseIpv4/parseIpv6 helpers turn address literals into raw bytes and are independent of
 * the interceptor path.
 */
package com.ximalaya.ting.android.xmnetmonitor.core;

import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.ApmConfig;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmnetmonitor.cdnerror.CdnErrorMonitor;
import com.ximalaya.ting.android.xmnetmonitor.networkcapture.NetworkCaptureLogger;
import com.ximalaya.ting.android.xmnetmonitor.networkerror.NetworkErrorDataManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 网络监控拦截器
 */

public class NetworkMonitorInterceptor implements Interceptor {

    /**
     * Substring searched for in the call's host name. Outside the ENV 8888 branch, a CDN URL is
     * reported only when its host contains this marker, and NetworkMonitorUtil.getCdnName supplies
     * its label.
     */
    public static final String cdnMarker = "xmcdn";
    /**
     * Byte sizes used by the address parsers: an IPv4 address is 4 bytes, an IPv6 address is 16
     * bytes, and each IPv6 colon group writes 2 bytes.
     */
    private static final int IPV4_LENGTH = 4;
    private static final int IPV6_LENGTH = 16;
    private static final int GROUP_BYTES = 2;

    /**
     * Receives each finished trace as one multi-line string. It is called once per monitored
     * request, either after the response is handled or just before a failure is rethrown.
     */
    public interface Logger {
        void log(String message);

        Logger DEFAULT = new NoOpLogger();
    }

    /**
     * NONE passes requests straight through with no trace and no success or failure reporting.
     * BASIC logs start and end lines with body sizes. HEADERS adds request and response headers.
     * BODY adds bodies that look like printable text.
     */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Both fields are static, so they are shared by every interceptor instance. The level is
     * volatile so that a change made on one thread is seen by calls on other threads. intercept
     * reads it once into a local, so a call keeps one level throughout.
     */
    private static Logger logger = Logger.DEFAULT;
    private static volatile Level level = Level.NONE;
    private NetworkErrorDataManager errorDataManager;
    private CdnErrorMonitor cdnErrorMonitor;
    private NetworkCaptureLogger networkCapture;

    /**
     * The error and CDN recorders are singletons shared across instances, while each interceptor
     * gets its own capture logger.
     */
    public NetworkMonitorInterceptor() {
        errorDataManager = NetworkErrorDataManager.getInstance();
        cdnErrorMonitor = CdnErrorMonitor.getInstance();
        networkCapture = new NetworkCaptureLogger();
    }
    public static void setLevel(Level level ) {
        // Null is rejected so that intercept's comparisons always see a real level; NONE is the
        // way to switch monitoring off.
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        NetworkMonitorInterceptor.level = level;
    }

    public static void setLogger(Logger logger) {
        NetworkMonitorInterceptor.logger = logger;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Whether the url points to an audio, video or image file.
     */

    private boolean isMediaUrl(String url) {
        // The extension may appear anywhere in the string, query included, so ".tif" also matches
        // ".tiff". This is only used to skip response body logging.
        if (url.contains(".m4a") || url.contains(".mp3") || url.contains(".aac") || url.contains(".mp4") || url.contains(".flv")
            || url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png") || url.contains(".webp")
            || url.contains(".gif") || url.contains(".tif") || url .contains(".svg") || url.contains(".bmp")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the request part of the trace, then proceeds and times the call. On success it
     * reports to the CDN or API recorder. On an exception it reports only while the network is
     * connected, appends DNS results, emits the trace and rethrows. After a response it appends
     * the status, headers and possibly the body, then the host's addresses, and emits the trace to
     * both loggers.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        StringBuilder monitorBuilder = new StringBuilder();
        monitorBuilder.append("***********************\n");
        Level level = this.level;
        Request request = chain.request();
        // Returning here skips all reporting as well as logging, so the recorders receive nothing
        // at this level.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        String hostName;
        String schema;
        String url;
        String headerHost = request.header("Host");
        String ipTypeByService = request.header("ipType");

        // The "ipType" header is stripped so it is never sent. A value of "1" forces netStatus to
        // 1; a missing or other value derives it from NetworkMonitorUtil.getIpType on the host.
        if (!TextUtils.isEmpty(ipTypeByService)) {
            request = request.newBuilder().removeHeader("ipType").build();
        }

        Connection connection = chain.connection();

        int netStatus = TextUtils.isEmpty(ipTypeByService) || !ipTypeByService.equals("1") ? NetworkMonitorUtil.getIpType(request.url().host()) : 1;

        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + (connection != null ? " " + connection.protocol() : "");
        // Taken from the call's original request rather than the local request variable. The URL
        // string is the key later used for CDN or API classification.
        hostName = chain.call().request().url().host();
        schema = chain.call().request().url().scheme();
        url = chain.call().request().url().toString();
        // The scheme label becomes "http2" when the connection negotiated HTTP/2. In the API
        // branch the response protocol is checked again, which covers a null connection.
        if (connection != null && connection.protocol() != null && connection.protocol() == Protocol.HTTP_2) {
            schema = "http2";
        }
        // Without header logging the body size goes on the start line; an unknown length appears
        // as -1.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        monitorBuilder.append(requestStartMessage);
        monitorBuilder.append("\n");

        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    monitorBuilder.append("Content-Type: ").append(requestBody.contentType()).append("\n");
                }
                if (requestBody.contentLength() != -1) {
                    monitorBuilder.append("Content-Length: ").append(requestBody.contentLength()).append("\n");
                }
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    appendHeader(headers, i, monitorBuilder);
                }
            }
            // Body text is only read at BODY level. Bodies with a non-gzip Content-Encoding, or a
            // content type that is not JSON or plain/HTML text, are marked as omitted without
            // being read.
            if (!logBody || !hasRequestBody) {
                monitorBuilder.append("--> END ").append(request.method()).append("\n");
            } else if (hasEncodedContent(request.headers()) || isBinaryContent(request.headers(), requestBody.contentType())) {
                monitorBuilder.append("--> END ").append(request.method()).append(" (encoded body omitted)").append("\n");
            } else {
                // The body is serialized into a separate buffer just for the trace, and charset
                // falls back to UTF-8 when the media type names none.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                Long gzippedLength = null;
                // These are the request headers. For gzip, the compressed size is kept and a clone
                // is inflated into a fresh buffer. For example, 200 compressed bytes end the trace
                // with "(200-gzipped-byte body)".
                if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                    gzippedLength = buffer.size();
                    GzipSource gzipSource = null;
                    try {
                        gzipSource = new GzipSource(buffer.clone());
                        buffer = new Buffer();
                        buffer.writeAll(gzipSource);
                    } finally {
                        if (gzipSource != null) {
                            gzipSource.close();
                        }
                    }

                }

                // The printable check samples the inflated bytes. Binary bodies are noted with
                // their declared length instead of being decoded.
                if (!isPrintable(buffer)) {
                    monitorBuilder.append("--> END ").append(request.method())
                        .append(" (binary ").append(requestBody.contentLength()).append("-byte body omitted)").append("\n");
                } else {
                    // A declared length of 0 skips the text. An unknown length of -1 still prints
                    // whatever was written.
                    if (requestBody.contentLength() != 0) {
                        monitorBuilder.append(buffer.clone().readString(charset)).append("\n");
                    }
                    if (gzippedLength != null) {
                        monitorBuilder.append("--> END ").append(request.method())
                            .append(" (").append(gzippedLength).append("-gzipped-byte body)").append("\n");
                    } else {
                        monitorBuilder.append("--> END ").append(request.method()).append(" (")
                            .append(requestBody.contentLength()).append("-byte body)").append("\n");
                    }
                }
            }
        }

        // Timing starts after the request trace is built. The reporting calls below run before
        // tookMs is taken, so the logged cost includes them.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
            // When ApmConfig.ENV is 8888, every CDN URL is reported, labelled "net", "tx" or empty
            // by substrings of the URL. Otherwise only hosts containing cdnMarker are reported,
            // labelled by getCdnName.
            if (NetworkMonitorUtil.isCdnUrl(url)) {
                if (ApmConfig.ENV == 8888) {
                    String cdn = "";
                    if (url.contains("m.media-host.example")) {
                        cdn = "net";
                    } else if (url.contains("picsh.myqcloud.com")) {
                        cdn = "tx";
                    }
                    // A non-empty Host header is used as the report key instead of the URL host.
                    // Calls addressed to an IP therefore group under the named host, and any
                    // mismatch is logged separately.
                    if (TextUtils.isEmpty(headerHost)) {
                        cdnErrorMonitor.report(hostName, response.isSuccessful(), response.code() + "", schema, netStatus, cdn);
                    } else {
                        cdnErrorMonitor.report(headerHost, response.isSuccessful(), response.code() + "", schema, netStatus, cdn);
                    }
                    if (!TextUtils.isEmpty(headerHost) && !TextUtils.isEmpty(hostName) && !headerHost.equals(hostName)) {
                        XmLogger2.log("hostnotequalheaderhost", hostName + "  " + headerHost);
                    }
                } else if (hostName.contains(cdnMarker)) {
                    String cdn = NetworkMonitorUtil.getCdnName(hostName);
                    if (TextUtils.isEmpty(headerHost)) {
                        cdnErrorMonitor.report(hostName, response.isSuccessful(), response.code() + "", schema, netStatus, cdn);
                    } else {
                        cdnErrorMonitor.report(headerHost, response.isSuccessful(), response.code() + "", schema, netStatus, cdn);
                    }
                    if (!TextUtils.isEmpty(headerHost) && !TextUtils.isEmpty(hostName) && !headerHost.equals(hostName)) {
                        XmLogger2.log("hostnotequalheaderhost", hostName + "  " + headerHost);
                    }
                }


            } else {
                // Non-CDN calls are recorded only when getApiPath yields a non-empty path. The
                // code recorded is the HTTP status as text, for example "404".
                String api = NetworkMonitorUtil.getApiPath(url, hostName);
                if (!TextUtils.isEmpty(api)) {
                    if (response.protocol() == Protocol.HTTP_2) {
                        schema = "http2";
                    }
                    if (TextUtils.isEmpty(headerHost)) {
                        errorDataManager.recordResult(hostName, api, response.isSuccessful(), "" + response.code(),schema,netStatus);
                    } else {
                        errorDataManager.recordResult(headerHost, api, response.isSuccessful(), "" + response.code(),schema,netStatus);
                    }
                }
            }

        } catch (Exception e) {
            // Failures are recorded only while NetWorkStatusManager reports a connection, so
            // errors while offline are not counted. The code recorded is the exception's simple
            // class name, for example "SocketTimeoutException".
            if (NetWorkStatusManager.getInstance().isConnected()) {
                if (!NetworkMonitorUtil.isCdnUrl(url)) {
                    String api = NetworkMonitorUtil.getApiPath(url, hostName);
                    if (!TextUtils.isEmpty(api)) {
                        if (TextUtils.isEmpty(headerHost)) {
                            errorDataManager.recordResult(hostName, api, false, "" + e.getClass().getSimpleName(),schema,netStatus);
                        } else {
                            errorDataManager.recordResult(headerHost, api, false, "" + e.getClass().getSimpleName(),schema,netStatus);
                        }
                    }
                } else {
                    if (ApmConfig.ENV == 8888) {
                        String cdn = "";
                        if (url.contains("m.media-host.example")) {
                            cdn = "net";
                        } else if (url.contains("picsh.myqcloud.com")) {
                            cdn = "tx";
                        }
                        if (TextUtils.isEmpty(headerHost)) {
                            cdnErrorMonitor.report(hostName, false, e.getClass().getSimpleName() + "", schema, netStatus, cdn);
                        } else {
                            cdnErrorMonitor.report(headerHost, false, e.getClass().getSimpleName() + "", schema, netStatus, cdn);
                        }
                    } else if (hostName.contains(cdnMarker)) {
                        String cdn = NetworkMonitorUtil.getCdnName(hostName);
                        if (TextUtils.isEmpty(headerHost)) {
                            cdnErrorMonitor.report(hostName, false, e.getClass().getSimpleName() + "", schema, netStatus, cdn);
                        } else {
                            cdnErrorMonitor.report(headerHost, false, e.getClass().getSimpleName() + "", schema, netStatus, cdn);
                        }
                    }
                }
            }

            monitorBuilder.append("<-- HTTP FAILED: ").append(e).append("\n");

            // getAllByName performs a DNS lookup on the calling thread and lists every address for
            // the host. If the lookup throws, the stack trace is printed and the trace is still
            // emitted.
            try {
                InetAddress[] ipArray;
                if (TextUtils.isEmpty(headerHost)) {
                    ipArray = InetAddress.getAllByName(hostName);
                    monitorBuilder.append(" host : ").append(hostName).append("\n");
                } else {
                    ipArray = InetAddress.getAllByName(headerHost);
                    monitorBuilder.append(" host : ").append(headerHost).append("\n");
                }
                monitorBuilder.append("ip : ");
                if (ipArray != null) {
                    for (InetAddress inetAddress : ipArray) {
                        monitorBuilder.append(inetAddress.getHostAddress()).append(" ");
                    }
                }
                monitorBuilder.append("\n");
            } catch (Exception e1) {
                // The print is bracketed by a LogAspect callback using the join point built at
                // class load. The finally block makes the aspect run even if printing throws.
                JoinPoint point = Factory.makeJP(ON_FAILURE_TRACE_POINT, this, e1);
                try {
                    e1.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }
            monitorBuilder.append("#####################").append("\n");
            logger.log(monitorBuilder.toString());
            networkCapture.logCapture(request.url().toString(), monitorBuilder.toString());
            // The original exception propagates after the trace is emitted, so the caller sees the
            // same failure with or without monitoring.
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // An unknown length (-1) is shown as "unknown-length" on the status line, and only when
        // headers are not logged.
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        monitorBuilder.append("<-- ").append(response.code()).append(response.message().isEmpty() ? "" : ' ' + response.message())
            .append(' ').append(response.request().url()).append(" (cost ").append(tookMs).append("ms")
            .append(!logHeaders ? ", " + bodySize + " body" : "").append(')').append("\n");

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                appendHeader(headers, i, monitorBuilder);
            }

            // OkHttp's hasBody is false for HEAD requests and for statuses such as 204 and 304,
            // which then get only the end marker.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                monitorBuilder.append("<-- END HTTP").append("\n");
            } else if (hasEncodedContent(response.headers()) || isMediaUrl(request.url().toString())
                || isBinaryContent(response.headers(), responseBody.contentType())) {
                monitorBuilder.append("<-- END HTTP (encoded body omitted)").append("\n");
            } else {
                // request(Long.MAX_VALUE) loads the whole body into the source's buffer without
                // consuming it, so the caller can still read the full body, at the cost of holding
                // it in memory.
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();

                Long gzippedLength = null;
                // Inflating a clone leaves the buffered compressed bytes untouched for the caller.
                // gzippedLength keeps the compressed size, while buffer.size() becomes the
                // inflated size.
                if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                    gzippedLength = buffer.size();
                    GzipSource gzippedResponseBody = null;
                    try {
                        gzippedResponseBody = new GzipSource(buffer.clone());
                        buffer = new Buffer();
                        buffer.writeAll(gzippedResponseBody);
                    } finally {
                        if (gzippedResponseBody != null) {
                            gzippedResponseBody.close();
                        }
                    }
                }

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                // For a non-printable body, this branch appends the host and IP lines, emits the
                // trace and returns early, so it repeats the common tail below on its own.
                if (!isPrintable(buffer)) {
                    monitorBuilder.append("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)").append("\n");
                    try {
                        InetAddress[] ipArray;
                        if (TextUtils.isEmpty(headerHost)) {
                            ipArray = InetAddress.getAllByName(hostName);
                            monitorBuilder.append(" host : ").append(hostName).append("\n");
                        } else {
                            ipArray = InetAddress.getAllByName(headerHost);
                            monitorBuilder.append(" host : ").append(headerHost).append("\n");
                        }
                        monitorBuilder.append("ip : ");
                        if (ipArray != null) {
                            for (InetAddress inetAddress : ipArray) {
                                monitorBuilder.append(inetAddress.getHostAddress()).append(" ");
                            }
                        }
                        monitorBuilder.append("\n");
                    } catch (Exception e3) {
                        JoinPoint point = Factory.makeJP(ON_ERROR_TRACE_POINT, this, e3);
                        try {
                            e3.printStackTrace();
                        } finally {
                            LogAspect.aspectOf().afterPrintStackTrace(point);
                        }
                    }
                    monitorBuilder.append("#####################").append("\n");
                    logger.log(monitorBuilder.toString());
                    networkCapture.logCapture(request.url().toString(), monitorBuilder.toString());
                    return response;
                }

                // Same rule as for requests: a declared length of 0 skips the text, while an
                // unknown length still prints the buffered body.
                if (contentLength != 0) {
                    monitorBuilder.append(buffer.clone().readString(charset));
                }

                if (gzippedLength != null) {
                    // For example, 1000 compressed bytes inflating to 4000 produce "(4000-byte,
                    // 1000-gzipped-byte body)".
                    monitorBuilder.append("<-- END HTTP (" + buffer.size() + "-byte, " + gzippedLength + "-gzipped-byte body)").append("\n");
                } else {
                    monitorBuilder.append("<-- END HTTP (" + buffer.size() + "-byte body)").append("\n");
                }


            }
        }

        // This common tail runs for every response except the binary-body early return, appending
        // the resolved addresses of the Host header or URL host.
        try {
            InetAddress[] ipArray;
            if (TextUtils.isEmpty(headerHost)) {
                ipArray = InetAddress.getAllByName(hostName);
                monitorBuilder.append(" host : ").append(hostName).append("\n");
            } else {
                ipArray = InetAddress.getAllByName(headerHost);
                monitorBuilder.append(" host : ").append(headerHost).append("\n");
            }
            monitorBuilder.append("ip : ");
            if (ipArray != null) {
                for (InetAddress inetAddress : ipArray) {
                    monitorBuilder.append(inetAddress.getHostAddress()).append(" ");
                }
            }
            monitorBuilder.append("\n");
        } catch (Exception e1) {
            JoinPoint point = Factory.makeJP(ON_END_TRACE_POINT, this, e1);
            try {
                e1.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }


        // The same trace goes to the shared Logger and to the capture logger, keyed by the request
        // URL.
        monitorBuilder.append("#####################").append("\n");
        logger.log(monitorBuilder.toString());
        networkCapture.logCapture(request.url().toString(), monitorBuilder.toString());
        return response;
    }

    /**
     * Writes one "Name: value" line per index, so a header repeated in the list appears on
     * separate lines.
     */
    private void appendHeader(Headers headers, int i, StringBuilder monitorBuilder) {
        String value = headers.value(i);
        monitorBuilder.append(headers.name(i)).append(": ").append(value).append("\n");
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */

    private boolean isPrintable(Buffer buffer) {
        // Copies at most the first 64 bytes into a separate buffer, so the caller's buffer is not
        // consumed. It then decodes up to 16 code points; an empty buffer counts as printable. A
        // non-whitespace ISO control character such as NUL makes the whole body count as binary.
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Gzip and identity are excluded because the logging paths inflate gzip themselves. Any other
     * Content-Encoding, such as "br", causes the body to be omitted.
     */
    private boolean hasEncodedContent(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity") && !contentEncoding.equalsIgnoreCase("gzip");
    }

    private boolean isBinaryContent(Headers headers, MediaType contentType) {
        // Prefers the body's media type and falls back to the Content-Type header. A missing type
        // counts as binary. Because of the contains check, "application/json; charset=utf-8"
        // counts as text, while form-encoded or XML bodies count as binary.
        String contentTypeStr = contentType != null ? contentType.toString() : headers.get("Content-Type");
        if (TextUtils.isEmpty(contentTypeStr)) {
            return true;
        }
        return !(contentTypeStr.contains("application/json")
            || contentTypeStr.contains("text/plain")
            || contentTypeStr.contains("text/html")
        );
    }

    /**
     * Static parts describing the three printStackTrace call sites whose join points are handed to
     * LogAspect.
     */
    private static JoinPoint.StaticPart ON_FAILURE_TRACE_POINT;
    private static JoinPoint.StaticPart ON_ERROR_TRACE_POINT;
    private static JoinPoint.StaticPart ON_END_TRACE_POINT;

    /**
     * Runs from the static initializer, so all three parts exist before any instance can reach
     * intercept.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NetworkMonitorInterceptor.java", NetworkMonitorInterceptor.class);
        ON_FAILURE_TRACE_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 359);
        ON_ERROR_TRACE_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 434);
        ON_END_TRACE_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 473);
    }

    static {
        initJoinPoints();
    }

    public static byte[] parseIpv4(String address) {
        byte[] result = new byte[IPV4_LENGTH];
        int len = address.length();
        if (len == 0 || len > 15) {
            return null;
        }

        long value = 0;
        int octetCount = 0;
        for (int i = 0; i < len; i++) {
            char c = address.charAt(i);
            if (c == '.') {
                // Each part before a dot must be 0 to 255, and a fourth dot is rejected.
                if (value < 0 || value > 255 || octetCount == 3) {
                    return null;
                }
                result[octetCount++] = (byte) (value & 0xFF);
                value = 0;
            } else {
                // Any character that is not a decimal digit, such as a space or a sign, rejects
                // the whole string.
                int segValue = Character.digit(c, 10);
                if (segValue < 0) {
                    return null;
                }

                value *= 10;
                value += segValue;
            }
        }

        // 处理最后一段
        if (value < 0 || value >= (1L << (8 * (IPV4_LENGTH - octetCount)))) {
            return null;
        }

        // The limit for the last part shrinks with the dots seen: 2^32 with none, 2^24 with one,
        // 2^16 with two, 2^8 with three. For example, "1.65536" passes at 24 bits and spreads into
        // 1.1.0.0. Three dots need no case because only the last byte remains.
        switch (octetCount) {
            case 0:
                result[0] = (byte) ((value >> 24) & 0xFF);
                result[1] = (byte) ((value >> 16) & 0xFF);
                result[2] = (byte) ((value >> 8) & 0xFF);
                break;
            case 1:
                // a.b, the last part holds three bytes
                result[1] = (byte) ((value >> 16) & 0xFF);
                result[2] = (byte) ((value >> 8) & 0xFF);
                break;
            case 2:
                // a.b.c, the last part holds two bytes
                result[2] = (byte) ((value >> 8) & 0xFF);
                break;
        }
        result[IPV4_LENGTH - 1] = (byte) ((value >> 0) & 0xFF);
        return result;
    }

    /**
     * Verifies an IPv6 address literal.
     */

    public static boolean isValidIpv6(String address) {
        // This is also true for IPv4-mapped addresses, because parseIpv6 then returns a non-null
        // 4-byte array.
        return parseIpv6(address) != null;
    }

    /**
     * Scans hex groups into 16 bytes, remembering where a "::" occurred and optionally ending with
     * a dotted IPv4 tail. It then shifts the bytes after the gap to the end. It returns 4 bytes
     * for an IPv4-mapped address, 16 bytes otherwise, and null for anything malformed.
     */
    public static byte[] parseIpv6(String address) {
        if (address.length() < 2) {
            return null;
        }
        char[] addressCh = address.toCharArray();
        byte[] dst = new byte[IPV6_LENGTH];
        int srcBegin = 0;
        int srcEnd = addressCh.length;
        int srci;
        int dsti;
        boolean sawDigit;
        int value;
        // A zone suffix such as "%eth0" is cut off before parsing, and a lone trailing '%' is
        // rejected.
        int gap = address.indexOf("%");
        if (gap == (srcEnd - 1)) {
            return null;
        } else if (gap != -1) {
            srcEnd = gap;
        }
        // A leading colon must be part of "::". Advancing one character makes the second colon
        // arrive with no digits seen, which records a gap at offset 0.
        if (addressCh[srcBegin] == ':') {
            if (addressCh[srcBegin + 1] != ':') {
                return null;
            }
            srcBegin += 1;
        }
        gap = -1;
        srci = srcBegin;
        dsti = 0;
        sawDigit = false;
        value = 0;
        while (srci < srcEnd) {
            char c;
            c = addressCh[srci++];
            // Hex digits accumulate into the current group. A fifth significant digit pushes the
            // value past 0xffff and rejects the string.
            int charCount = Character.digit(c, 16);
            if (charCount != -1) {
                value = (value << 4) | charCount;
                if (value > 0xffff) {
                    return null;
                }
                sawDigit = true;
                continue;
            }
            if (c == ':') {
                // A colon with no digits before it marks "::". gap holds the byte offset of that
                // point, and a second "::" is rejected.
                if (!sawDigit) {
                    if (gap != -1) {
                        return null;
                    }
                    gap = dsti;
                    srcBegin = srci;
                    continue;
                }
                // A group followed by a colon at the very end, as in "1:2:", is rejected.
                if (srci == srcEnd) {
                    return null;
                }
                if (dsti + GROUP_BYTES > IPV6_LENGTH) {
                    return null;
                }
                dst[dsti++] = (byte) ((value >> 8) & 0xff);
                dst[dsti++] = (byte) ((value >> 0) & 0xff);
                srcBegin = srci;
                sawDigit = false;
                value = 0;
            } else if (c == '.' && (dsti + IPV4_LENGTH) <= IPV6_LENGTH) {
                String ipv4String = address.substring(srcBegin, srcEnd);
                int token_count = 0;
                for (int pos = 0; (pos = ipv4String.indexOf('.', pos) + 1) > 0; ) {
                    token_count++;
                }
                if (token_count != 3) {
                    return null;
                }
                byte[] byteArray = parseIpv4(ipv4String);
                if (byteArray == null) {
                    return null;
                }
                for (int j = 0; j < IPV4_LENGTH; j++) {
                    dst[dsti++] = byteArray[j];
                }
                sawDigit = false;
                break;
            } else {
                return null;
            }
        }
        // Flushes the final hex group, which has no trailing colon to trigger the write.
        if (sawDigit) {
            if (dsti + GROUP_BYTES > IPV6_LENGTH) {
                return null;
            }
            dst[dsti++] = (byte) ((value >> 8) & 0xff);
            dst[dsti++] = (byte) ((value >> 0) & 0xff);
        }
        // Shifts the n bytes written after the gap to the end and zero-fills behind them. For
        // "1::2", bytes 00 01 00 02 with gap 2 become 00 01, then twelve zeros, then 00 02.
        if (gap != -1) {
            int n = dsti - gap;
            // A "::" must stand for at least one zero group, so a gap with all 16 bytes already
            // filled is rejected.
            if (dsti == IPV6_LENGTH) {
                return null;
            }
            for (int i = 1; i <= n; i++) {
                dst[IPV6_LENGTH - i] = dst[gap + n - i];
                dst[gap + n - i] = 0;
            }
            dsti = IPV6_LENGTH;
        }
        if (dsti != IPV6_LENGTH) {
            return null;
        }
        byte[] newdst = extractMappedIpv4(dst);
        if (newdst != null) {
            return newdst;
        }
        return dst;
    }


    /**
     * Returns the last four bytes when the first ten are zero and the next two are 0xff; otherwise
     * it returns null.
     */
    public static byte[] extractMappedIpv4(byte[] ipv6Bytes) {
        if (!isIpv4Mapped(ipv6Bytes)) {
            return null;
        }
        byte[] newdst = new byte[IPV4_LENGTH];
        System.arraycopy(ipv6Bytes, 12, newdst, 0, IPV4_LENGTH);
        return newdst;

    }

    /**
     * Arrays shorter than 16 bytes are never treated as mapped, and only the first 12 bytes are
     * tested.
     */
    private static boolean isIpv4Mapped(byte[] ip) {
        if (ip.length < 16) {
            return false;
        }
        return ip[0] == 0x00 && ip[1] == 0x00 && ip[2] == 0x00 && ip[3] == 0x00 && ip[4] == 0x00 && ip[5] == 0x00 && ip[6] == 0x00
            && ip[7] == 0x00 && ip[8] == 0x00 && ip[9] == 0x00 && ip[10] == (byte) 0xff && ip[11] == (byte) 0xff;
    }

    /**
     * Standalone entry point that prints sample results of getApiPath, URI.getPath, String.split,
     * list copying, isValidIpv6 and UUID bit accessors to standard output.
     */
    public static void main(String[] args) throws URISyntaxException {
        System.out.println(NetworkMonitorUtil.getApiPath("http://upload.bucket.example/mobilemobilemobilemobile/v1/xxx/yyy?ss=3", "upload.bucket.example"));
        List<String> a = new ArrayList<>();
        a.add("1213");
        a.add("fjsod");
        List<String> b = new ArrayList<>(a);
        a.clear();
        for (String c : b) {
            System.out.println(c);
        }
        URI uri = new URI("https://upload.bucket.example/mobilemobilemobilemobile/uploads/cover/v1/sss/11111");
        System.out.println(uri.getPath());
        String url1 = "123/";
        String[] typeArray = url1.split("/");
        // String.split drops trailing empty strings, so "123/" splits into one element and this
        // prints 1.
        System.out.println(typeArray.length);
        List<String> ca = new ArrayList<>();
        ca.add("111");
        ca.add("222");
        ca.add("333");
        ca.add("444");
        List<String> cb = new ArrayList<>(ca);
        ca.clear();
        for (String c : cb) {
            System.out.println("jfosdifjs" + c);
        }
        // The sample is IPv4-mapped, so parseIpv6 returns a 4-byte array and this prints true.
        System.out.println(isValidIpv6("0:0:0:0:0:ffff:aec:10ac"));
        UUID id = UUID.fromString("141fc031-3ba9-3c40-8877-19e970311011");
        System.out.println(id.getMostSignificantBits());
        System.out.println(id.getLeastSignificantBits());
        String dddd = "http://fdfs.media.example/group58/M02/5A/4F/wKgLgl33Iy6DlNU-AAJC2ZjnVv8141.jpg".replaceFirst("[203.0.113.20]", "fdfs.media.example");
        System.out.println(dddd);
        String test2 = "http.//1269789798";
        System.out.println(test2.replace("[1212.121]", "123"));
    }
}
