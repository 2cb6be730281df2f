package com.ximalaya.ting.android.routeservice.service.freeflow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.routeservice.base.IService;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.OkHttpClient;

/**
 * @description: 免流服务接口
 */
public interface IFreeFlowService extends IService {

    /**
     * Carrier codes for free-flow types; saveChooseMobileType also takes a carrier type as a plain
     * int.
     */
    int FREEFLOW_TYPE_UNICOME = 1; // 免流类型-联通
    int FREEFLOW_TYPE_TELECOM = 2; // 免流类型-电信
    int FREEFLOW_TYPE_CMCC = 3; // 免流类型-移动


    /**
     * Hook that lets the caller set its own attributes on the connection that getHttpURLConnection
     * builds; the connection passed in is never null.
     */
    interface ISetHttpUrlConnectAttribute {
        void setHttpUrlConnectAttributes(@NonNull HttpURLConnection httpURLConnection);
    }

    /**
     * Listener told when the proxy is switched on or off, together with the config in use.
     */
    interface IProxyChange {
        void proxyChange(boolean enable, Config config);
    }

    String getH5Url(boolean isLaunchStatus);

    /**
     * 是否正在使用免流
     */
    boolean isUsingFreeFlow();

    /**
     * 手机号
     */
    String getPhoneForWebView();

    /**
     * @return 是否是订购了流量包用户
     */
    boolean isOrderFlowPackage();

    /**
     * @return 免流状态
     */
    int getFreeFlowState();

    /**
     * Returns an int code for the free-flow type, in the same int form as the carrier constants
     * above.
     */
    int getFreeFlowType();

    /**
     * 设置是否正在使用免流
     */
    void setIsUsingFreeFlow(boolean bIsUsingFreeFlow);

    /**
     * @return 是否是王卡用户
     */
    boolean isKingCard();

    /**
     * @param phone 若是webview请求, 需要传入phone
     * @return 是否是订购了流量包用户
     */
    boolean requestUserOrderStatus(String phone, boolean neeFetchIp);

    boolean hasFlowNecessity();

    /**
     * 当前是否需要免流
     */
    boolean isNeedFreeFlowProxy();

    /**
     * 获取okhttpclient
     */
    OkHttpClient getOkHttpClient(String url);

    /**
     * okhttp代理设置信息加入builder中
     *
     * @param context context
     * @param config  配置
     * @param builder okhttpclient的builder
     */
    OkHttpClient.Builder updateProxyToBuilder(@NonNull Context context, @Nullable Config config, @NonNull OkHttpClient.Builder builder, boolean forThirdAd);

    /**
     * 获取 httpurlconnection
     *
     */
    HttpURLConnection getHttpURLConnection(@Nullable Config config, String urlString, String method, ISetHttpUrlConnectAttribute callBack) throws IOException;

    /**
     * 从流量平台请求免流信息,并且设置代理
     */
    void requestFreeFlowInfoAndSetProxy(boolean urlReplace, int trackId);

    /**
     * Listeners are added here and must be taken out through removeProxyChange.
     */
    void addProxyChanges(IProxyChange iProxyChange);

    void removeProxyChange(IProxyChange iProxyChange);

    /**
     * 使用免流
     */
    void useFreeFlow();

    /**
     * 移除免流
     */
    void removeFreeFlow();

    /**
     * 用户选择的运营商类型存储
     *
     * @param chooseType 运营商类型
     */
    void saveChooseMobileType(int chooseType);

    /**
     * 获取config
     *
     * @return config
     */
    Config createConfig();

    /**
     * 当网页加载完成时调用
     *
     * @param webView webView
     * @param url     loadUrl
     */
    void onWebLoadFinished( WebView webView,
                            String url);

    /**
     * @param context 外围context
     * @param sourceUrl 原始的连接
     * @return 处理后的地址
     */
    String onUseKingCardFlowReplaceHost(Context context, String sourceUrl);

    /**
     *  传入cookie
     * @param url url
     */
    void passCookie(String url);
}
