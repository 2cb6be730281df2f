/*
 * Implements IFreeFlow for one carrier in two steps. First, getIsOrderFlowPackage sends a
 * DSA-signed GET request for the user's card info. CmccInfoCallback stores the returned pcId in
 * MMKV and calls requestCmccInfo, which sends that pcId to the proxy-info endpoint with
 * CmccFlowPageCallback. Later calls skip the first step while the static isRequestPhoneInfo flag,
 * shared by all instances, is set and the pcId is still cached. byStatueToDo applies a status code
 * to the FreeFlowService.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import android.content.Context;
import android.util.Base64;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 移动运营商-中国移动
 */
public class CMCCOperator implements IFreeFlow{
    public static final String TAG = "CMCCOperator";

    /**
     * Used only to open the MMKV store that holds the cached pcId.
     */
    Context mContext;

    /**
     * May be null; each use below is guarded by a null check.
     */
    private FreeFlowService mFreeFlowService;

    public CMCCOperator(Context context, FreeFlowService freeFlowService) {
        this.mContext = context;
        this.mFreeFlowService = freeFlowService;
    }

    private static final String REQUEST_USERINFO = "http://wap.cmpassport.com/openapi/wabpGetUseInfo";

    private static final String channelId = "YOUR_CMCC_CHANNEL_ID";

    /**
     * Names both the signature algorithm and the key factory algorithm, so the key text must
     * encode a key of that algorithm.
     */
    private static final String DEFAULT_SIGN_METHOD = "DSA";

    private static final String DEFAULT_CHARSET = "GBK";

    /**
     * Base64 text of a PKCS#8 private key, which getPrivateKey decodes for signing.
     */
    private static final String key = "YOUR_DSA_PRIVATE_KEY";

    /**
     * 是否请求过手机信息
     */
    static boolean isRequestPhoneInfo = false;

    private static final boolean isRelease = true;


    /**
     * 请求手机信息
     * 生成参数接口
     */
    @Override
    public void getIsOrderFlowPackage(String ip) {
        // 已获取到过卡信息时直接请求代理信息
        if (isRequestPhoneInfo) {
            // The request goes straight to the proxy step only when the flag is set and the cached
            // pcId is non-empty; otherwise the card info is fetched again.
            String cmccInfo = MmkvCommonUtil.getInstance(mContext).getString("cmcc_listener_card_info");
            if (!TextUtils.isEmpty(cmccInfo)) {
                requestCmccInfo();
                return;
            }
        }

        // 构造参数
        Map<String, String> map = new TreeMap<>();

        // The TreeMap keeps keys sorted, so map2String produces
        // channelId=<channel>&expandParams=&message=&msgId=<uuid>&openType=1&userId=<uid>, and
        // that exact text is what gets signed.
        map.put("channelId", channelId);
        map.put("msgId", "" + UUID.randomUUID());
        map.put("openType", "1");
        map.put("message", "");
        map.put("userId", UserInfoMannage.getUid() + "");
        map.put("expandParams", "");

        try {
            // 生成的sign
            String sign = buildSign(key, map);
            String urlEncodingSign = URLEncoder.encode(sign, "UTF-8");
            // The sign is added after signing, so it is not part of the signed string. If signing
            // throws, the request is sent without a sign entry.
            map.put("sign", urlEncodingSign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 构造url
        String url = REQUEST_USERINFO;
        // The response goes to CmccInfoCallback, which moves on to requestCmccInfo when the result
        // code is 0.
        FreeFlowService.requestGet(url, map, new CmccInfoCallback(this));
    }


    /**
     * 生成中国移动userInfo请求的sign
     */
    public static String buildSign(String key, Map<String, String> map) throws Exception {
        String data = map2String(map);
        XmLogger2.a(TAG, "看看参数===" + data);
        byte[] bytes = data.getBytes(DEFAULT_CHARSET);
        Signature signature = Signature.getInstance(DEFAULT_SIGN_METHOD);
        signature.initSign(getPrivateKey(key));
        signature.update(bytes);
        byte[] sign = signature.sign();
        // DEFAULT flags let the Base64 output contain line breaks, which the later URL encoding
        // turns into escapes.
        byte[] encode = Base64.encode(sign, Base64.DEFAULT);
        // 生成的sign
        String signstr = new String(encode);
        XmLogger2.a(TAG, "生成之后的值 === " + URLEncoder.encode(signstr, "UTF-8"));
        return signstr;
    }

    private static PrivateKey getPrivateKey(String keyData) throws Exception {
        // Any failure while decoding or parsing the key throws out of buildSign and is caught in
        // getIsOrderFlowPackage.
        byte[] decodedKey = Base64.decode(keyData.getBytes(DEFAULT_CHARSET), Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance(DEFAULT_SIGN_METHOD);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedKey);
        PrivateKey privatekey = keyFactory.generatePrivate(keySpec);
        return privatekey;
    }

    /***
     * 按map的迭代顺序拼接成key=value&key=value形式的字符串
     */
    public static String map2String(Map<String, String> data) {
        // Null or empty input returns null, not an empty string. For example, a TreeMap holding
        // b=2 and a=1 gives a=1&b=2, and values are appended without escaping.
        if (data == null || data.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(entry.getValue());
        }
        return stringBuilder.toString();
    }

    /**
     * 用缓存的卡信息请求代理信息
     */
    final void requestCmccInfo() {
        String pcId = MmkvCommonUtil.getInstance(mContext).getString("cmcc_listener_card_info");
        // Nothing is sent if no pcId has been cached yet.
        if (!TextUtils.isEmpty(pcId)) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("userPseudoCode", pcId);
            CommonRequestM.getCmccProxyInfo(paramsMap, new CmccFlowPageCallback(this));
        }
    }

    /**
     * Status 0 only updates the free-flow type. Statuses 1 and 2 also save mobile type 3 and then
     * call setUserFreeMark. Any other value is ignored.
     */
    final void byStatueToDo(int statue) {
        switch (statue) {
            case 0:
                if (mFreeFlowService != null) {
                    mFreeFlowService.setFreeFlowType2(statue);
                }
                break;
            case 1:
            case 2:
                if (mFreeFlowService != null) {
                    mFreeFlowService.saveChooseMobileType(3);
                    mFreeFlowService.setFreeFlowType2(statue);
                }
                setUserFreeMark();
                break;
            default:
                break;
        }
    }

    private void setUserFreeMark() {
        if (mFreeFlowService != null) {
            mFreeFlowService.removeFreeFlow();
            mFreeFlowService.setIsUsingFreeFlow(true);
        }
    }

    @Override
    public void requestProxyServerInfo() {
        requestCmccInfo();
    }

    @Override
    public Config createConfig() {
        return null;
    }

    @Override
    public Map<String, String> getHeader(HttpRequestSnapshot httpRequestSnapshot) {
        // Returns null, which UnicomDigestAuthenticator treats as no headers to add.
        return null;
    }
}
