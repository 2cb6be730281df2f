/*
 * Adapts one mobile carrier's free-data proxy to the IFreeFlow interface. requestProxyServerInfo
 * and getIsOrderFlowPackage send DES-encrypted, token-tagged GET requests through FreeFlowService,
 * and each request's callback object receives this instance. applyServerInfo writes proxy hosts
 * into FreeFlowService's static fields, and createConfig later reads them, so the server info has
 * to arrive before the proxy config points anywhere useful. When a proxied request is challenged,
 * getHeader copies the request headers and adds an HTTP Digest answer built from the response's
 * challenge. The last challenge and a nonce counter are kept across calls, so a retry without a
 * fresh challenge can still be answered.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.DESUtil;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.util.BASE64Encoder;
import com.ximalaya.ting.android.player.MD5;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联通
 */

public class UnicomFreeFlow implements IFreeFlow {


    public final static String CARRIER_NAME = "Unicom";


    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";



    private static final String WWW_AUTHENTICATE_HEADER = "WWW-Authenticate";
    private static final String PROXY_AUTHENTICATE_HEADER = "Proxy-Authenticate";
    private static final String PROXY_AUTHORIZATION_HEADER = "Proxy-Authorization";
    private static final String AUTHORIZATION_HEADER = "Authorization";
    public static final int HTTP_UNAUTHORIZED = 401;//plain http auth
    public static final int HTTP_PROXY_AUTH_REQUIRED = 407;//ssl 连接需要
    private static final String CHECK_VAC_URL = "http://pv.p10155.cn/Xpro/checkVAC.aspx?";
    private static final String CHECK_PROXY_USER_URL = "http://test2.p10155.cn:8075/Xpro/checkProxyUser.aspx?";

    private static final String GET_USER_INFO_URL = "http://pv.p10155.cn/Xpro/getuserinfo.aspx?";
    public static final String INDEX_URL = "http://pv.p10155.cn/Index.aspx?";

    private String apiKey = "YOUR_API_KEY";//参数用的

    /**
     * Digest nonce count. It is set back to 1 whenever a fresh challenge is parsed and is
     * incremented each time a cached challenge is reused. Being atomic, concurrent header builds
     * each get a distinct count.
     */
    public AtomicInteger nonceCount = new AtomicInteger(1);

    Context context;
    FreeFlowService freeFlowService;

    public UnicomFreeFlow(Context context, FreeFlowService freeFlowService) {
        this.context = context;
        this.freeFlowService = freeFlowService;
    }

    /**
     * Builds a proxy config for FreeFlowService.proxyHost, as last stored by applyServerInfo, with
     * HTTP on port 8080, HTTPS on port 8143 and 5000 ms connect, read and write timeouts. It is
     * synchronized on this instance.
     */
    @Override
    public synchronized Config createConfig() {
        String host = FreeFlowService.proxyHost;
        Config config = new Config();
        config.useProxy = true;
        config.proxyHost = host;
        config.proxyPort = 8080;

        config.httpsProxyPort = 8143;
        config.connectionTimeOut = 5000;
        config.readTimeOut = 5000;
        config.writeTimeOut = 5000;
        config.proxyType = 1;

        return config;
    }


    /**
     * Flattens the original request headers, keeping only the last value of each header and
     * dropping headers with no values. It then adds a digest answer: a 407 gets
     * Proxy-Authorization for the proxy's CONNECT challenge, and every other response code, 401
     * included, gets Authorization. If building the answer throws, the copied headers are still
     * returned, with no auth header.
     */
    @Override
    public Map<String, String> getHeader(HttpRequestSnapshot snapshot) {
        Map<String, String> headers = new HashMap<String, String>();

        Map<String, List<String>> oldHeaders = snapshot.requestHeaders;
        if (oldHeaders != null && !oldHeaders.isEmpty()) {
            Iterator<Map.Entry<String, List<String>>> iterator = oldHeaders.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = iterator.next();
                List<String> vs = entry.getValue();
                if (vs != null && vs.size() != 0) {
                    headers.put(entry.getKey(), vs.get(vs.size() - 1));
                }
            }
        }
        try {
            if (snapshot.responseCode == HTTP_PROXY_AUTH_REQUIRED) {
                //代理鉴权
                String authHeader = buildProxyAuthHeader(snapshot);
                if (authHeader != null) {
                    headers.put(PROXY_AUTHORIZATION_HEADER, authHeader);
                    headers.put("Proxy-Connection", "Keep-Alive");
                }
            } else {
                String authHeader = buildAuthHeader(snapshot);
                if (authHeader != null) {
                    headers.put(AUTHORIZATION_HEADER, authHeader);
                    headers.put("Proxy-Connection", "Keep-Alive");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }


    /**
     * Asks whether the phone number has the carrier's data package, and sends nothing for an empty
     * partyId. The query is DES-encrypted with apiKey and sent as the phonenum value, with token
     * and partyId appended in plain text. UnicomOrderStatusCallBack receives the reply together
     * with this instance and the number.
     */
    @Override
    public void getIsOrderFlowPackage(final String partyId) {

        if (TextUtils.isEmpty(partyId)){
            return;
        }
        String parameter = "phonenum=" + partyId + "&key=" + apiKey + "&timestamp=" + FreeFlowService.formatNowDate();
        String url = CHECK_VAC_URL;
        // If encryption or appending throws, url keeps the value it had reached. For example, it
        // stays the bare base URL when encryption fails, and the request is still sent.
        try {
            String parame = DESUtil.desEncrypt(parameter, apiKey);
            url = CHECK_VAC_URL + "phonenum=" + parame;
            url = appendUserParams(url);
        } catch (Exception e) {
            FreeFlowService.logMessage(CARRIER_NAME, " getIsOrderFlowPackage exception=" + e.getMessage());
        }

        FreeFlowService.logMessage(CARRIER_NAME, " getIsOrderFlowPackage url=" + url);

        FreeFlowService.requestGet(url, null, new UnicomOrderStatusCallBack(this, partyId), BaseCall.DEFAULT_TIMEOUT_SHORT);


    }

    /**
     * Follows the same encrypted-query pattern but without a phone number: only the key and
     * timestamp are encrypted, and the result still travels under the phonenum parameter. If
     * encryption throws, the bare base URL is requested. UnicomProxyServerCallBack is handed this
     * instance for the reply.
     */
    @Override
    public void requestProxyServerInfo() {
        String parameter = "key=" + apiKey + "&timestamp=" + FreeFlowService.formatNowDate();
        String url = UnicomFreeFlow.CHECK_PROXY_USER_URL;
        try {
            String parame = DESUtil.desEncrypt(parameter, apiKey);
            url = CHECK_PROXY_USER_URL + "phonenum=" + parame;
            url = appendUserParams(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FreeFlowService.logMessage(CARRIER_NAME, " requestProxyServerInfo url=" + url);

        FreeFlowService.requestGet(url, null, new UnicomProxyServerCallBack(this), BaseCall.DEFAULT_TIMEOUT_SHORT);

    }


    /**
     * authorization Basic
     */
    private String basicAuthHeader() {
        // Produces "Basic " followed by the Base64 of APP_ID:APP_SECRET.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("Basic");
        stringBuffer.append(" ");
        stringBuffer.append(BASE64Encoder.encode((APP_ID + ":" + APP_SECRET).getBytes()));
        return stringBuffer.toString();
    }




    //兼容鉴权失败重试时数据置空
    private String lastNonce;
    /**
     * Together with lastNonce, these fields hold the most recent digest challenge. A later call
     * whose response carries no Digest WWW-Authenticate value answers with them instead.
     */
    private String lastQop;
    private String lastRealm;
    private String lastAlgorithm;

    /**
     * authorization 鉴权
     */
    private String buildAuthHeader(HttpRequestSnapshot httpRequestSnapshot) {

        if (httpRequestSnapshot == null) {
            return null;
        }
        // Every WWW-Authenticate value is scanned. Each one containing Digest overwrites both the
        // parsed fields and the cache, so the last Digest challenge in the list wins.
        String nonce = null;
        String qop = null;
        String realm = null;
        String algorithm = null;
        Map<String, List<String>> headers = httpRequestSnapshot.responseHeaders;
        if (headers != null) {
            List<String> authsList = headers.get(WWW_AUTHENTICATE_HEADER);
            if (authsList != null) {
                for (String header : authsList) {
                    if (header.contains("Digest")) {
                        nonce = extractAuthParam(header, "nonce");
                        qop = extractAuthParam(header, "qop");
                        realm = extractAuthParam(header, "realm");
                        algorithm = extractAuthParam(header, "algorithm");
                        lastNonce = nonce;
                        lastQop = qop;
                        lastRealm = realm;
                        lastAlgorithm = algorithm;
                    }
                }
            }
        }
        String nc = "";

        // With no fresh challenge, the cached one is reused and the nonce count is bumped and
        // zero-padded to eight digits. For example, after a fresh challenge the count is 1, and
        // the next reuse increments it to 2, giving 00000002. A count of eight or more digits is
        // used unpadded. If no challenge has ever been seen, realm, nonce and qop stay null and
        // are concatenated as the text null.
        if (nonce == null) {
            nonce = lastNonce;
            qop = lastQop;
            realm = lastRealm;
            algorithm = lastAlgorithm;

            final int _nc = nonceCount.incrementAndGet();
            int zeroLength = 8 - (_nc + "").length();
            StringBuilder builder = new StringBuilder();
            if (zeroLength > 0) {
                for (int i = 0; i < zeroLength; i++) {
                    builder.append("0");
                }
            }
            nc = builder.append(_nc).toString();
        } else {
            // A fresh challenge restarts the count at 00000001.
            nonceCount.set(1);
            nc = "00000001";
        }

        String method = httpRequestSnapshot.method;
        String uri = "";
        String url = httpRequestSnapshot.url;
        if (url != null) {
            // The digest uri is only the encoded path, so the query string is left out. For
            // example, a URL ending in /a/b?x=1 gives /a/b.
            Uri _uri = Uri.parse(url);
            uri = _uri.getEncodedPath();
        }
        // cnonce is the MD5 of the current Unix second, so calls made within the same second share
        // it.
        String cnonce = MD5.md5(String.valueOf(System.currentTimeMillis() / 1000));
        // HA1 covers user:realm:secret and HA2 covers method:uri. The response is the MD5 of
        // HA1:nonce:nc:cnonce:qop:MD5(HA2), which is the qop form of the digest scheme.
        String ha1 = MD5.md5("YOUR_APP_ID" + ":" + realm + ":" + "YOUR_APP_SECRET");
        String ha2 = method + ":" + uri;
        String digest = ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":" + qop + ":" + MD5.md5(ha2);
        String response = MD5.md5(digest);

        // When MD5.md5 returns null, no header is produced, and getHeader then adds neither the
        // auth header nor Proxy-Connection.
        if (response == null) {
            return null;
        }
        // nc is written unquoted, while every other parameter is quoted.
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("Digest username=\"%s\",", "YOUR_APP_ID"));
        sb.append(String.format("realm=\"%s\",", realm));
        sb.append(String.format("nonce=\"%s\",", nonce));
        sb.append(String.format("uri=\"%s\",", uri));
        sb.append(String.format("algorithm=\"%s\",", algorithm));
        sb.append(String.format("cnonce=\"%s\",", cnonce));
        sb.append(String.format("nc=%s,", nc));
        sb.append(String.format("qop=\"%s\",", qop));
        sb.append(String.format("response=\"%s\"", response));
        return sb.toString();
    }


    /**
     * 接口的返回值
     *
     * @param info
     */
    void applyServerInfo(String info) {

        // Expects a JSON object. A non-empty DomainName becomes both the primary and the backup
        // proxy host. Otherwise NetIP sets the primary and WapIP sets the backup, each only when
        // non-empty. Empty or malformed input leaves both hosts unchanged.
        FreeFlowService.logMessage(CARRIER_NAME, " info=" + info);

        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = new JSONObject(info);

                if (!TextUtils.isEmpty(jsonObject.optString("DomainName"))) {
                    FreeFlowService.proxyHost = jsonObject.optString("DomainName");
                    FreeFlowService.proxyHostBackup = jsonObject.optString("DomainName");
                } else {
                    if (!TextUtils.isEmpty(jsonObject.optString("NetIP"))) {
                        FreeFlowService.proxyHost = jsonObject.optString("NetIP");
                    }

                    if (!TextUtils.isEmpty(jsonObject.optString("WapIP"))) {
                        FreeFlowService.proxyHostBackup = jsonObject.optString("WapIP");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * proxy-authorization鉴权
     *
     * @param authReq
     */
    private String buildProxyAuthHeader(HttpRequestSnapshot authReq) {
        if (authReq == null) {
            return null;
        }

        Map<String, List<String>> headers = authReq.responseHeaders;
        if (headers != null) {
            List<String> authsList = headers.get(PROXY_AUTHENTICATE_HEADER);
            String host = null;
            int port = 0;
            String url = authReq.url;
            if (url != null) {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
                port = uri.getPort();
            }
            String nonce = null;
            String qop = null;
            String realm = null;

            String cnonce = MD5.md5(String.valueOf(System.currentTimeMillis() / 1000));
            if (authsList != null) {
                for (String header : authsList) {
                    if (header.contains("Digest")) {
                        nonce = extractAuthParam(header, "nonce");
                        qop = extractAuthParam(header, "qop");
                        realm = extractAuthParam(header, "realm");
                    }
                }
            }
            String ha1 = MD5.md5("YOUR_APP_ID" + ":" + realm + ":" + "YOUR_APP_SECRET");
            String ha2 = "CONNECT:" + String.format("%s:%d", host, port);
            String digest = ha1 + ":" + nonce + ":" + "00000001" + ":" + cnonce + ":" + qop + ":" + MD5.md5(ha2);
            String response = MD5.md5(digest);

            if (response == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(String.format("Digest username=\"%s\",", "YOUR_APP_ID"));
            sb.append(String.format("realm=\"%s\",", realm));
            sb.append(String.format("nonce=\"%s\",", nonce));
            sb.append(String.format("uri=\"%s:%d\",", host, port));
            sb.append(String.format("cnonce=\"%s\",", cnonce));
            sb.append(String.format("nc=%s,", "00000001"));
            sb.append(String.format("qop=\"%s\",", qop));
            sb.append(String.format("response=\"%s\"", response));
            return sb.toString();
        }
        // With no response headers there is nothing to answer, so no header is returned.
        return null;
    }


    /**
     * Finds key="value" in a challenge and returns the text between the quotes. It returns null
     * when the key is absent, its value is unquoted (such as qop=auth) or the quotes are empty.
     * For example, with Digest realm="r", nonce="n1" and the key nonce, the first pattern matches
     * nonce="n1" and the second strips it down to n1.
     */
    private String extractAuthParam(String header, String key) {
        Pattern pattern = Pattern.compile(key + "=" + "\"[^\"]+\"");
        Matcher matcher = pattern.matcher(header);
        if (matcher.find()) {
            String keyAndValue = matcher.group();
            pattern = Pattern.compile("\"[^\"]+\"");
            matcher = pattern.matcher(keyAndValue);
            if (matcher.find()) {
                String value = matcher.group();
                return value.substring(1, value.length() - 1);
            }
        }
        return null;
    }




    /**
     * Appends the stored token and partyId as &-joined parameters, skipping any that are empty.
     * Nothing here adds a '?', so the URL must already carry a query. Both callers pass a base URL
     * ending in '?' followed by phonenum, which keeps the result well formed.
     */
    public String appendUserParams(String url) {

        String token = FreeFlowDataUtil.getInstance(context).getToken();
        String partyId = FreeFlowDataUtil.getInstance(context).getPartyId();

        if (!TextUtils.isEmpty(token)) {
            url = url + "&token=" + token;
        }

        if (!TextUtils.isEmpty(partyId)) {
            url = url + "&partyId=" + partyId;
        }

        return url;
    }
}
